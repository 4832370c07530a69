/*
 * Loads a bitmap from a project file path into FImage, optionally reduces it to a two-colour
 * palette, and packs its pixels into a byte buffer for the macro environment. readFile reloads
 * only when the file is newer than the last load, and check triggers a load and validates the
 * size. getData serializes either one bit per pixel or one byte per pixel depending on
 * FBitmapFormat. FBitmapFormat is persisted by loadItem and saveItem, and loadItem reapplies the
 * conversion to any image already held.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.TInt8DArray;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.File;

import javax.imageio.ImageIO;

import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 TBtmpFileItem is an inspector item referencing an external bitmap file.
 The loaded image is optionally converted to black and white.
 */
public class TBtmpFileItem extends TFileItem {
  /**
   * Decoded image, or null before a successful read or after delFile; replaced by an indexed copy
   * when converted to black and white.
   */
  public BufferedImage /*TBitmap*/     FImage;
  public OthrItms.TBtmpFormat   FBitmapFormat = OthrItms.TBtmpFormat.Any;

  @Override
  public void _init() {
    if(_init_called) return;
    super._init();
  }
  public TBtmpFileItem(){
    _init();
  }
  public void _copy(TBtmpFileItem _origin){
     super._copy(_origin);
     // The clone shares the same image object rather than a copy.
     FImage = _origin.FImage;
     FBitmapFormat = _origin.FBitmapFormat;
  }
  @Override
  public Object _clone() {
     TBtmpFileItem dest = new TBtmpFileItem();
    dest._copy(this);
    return dest;
  }
  public TBtmpFileItem(TInspList List){
    super(List);
    _init();
  }

  @Override
   public void init(){
    super.init();
    // Replaces any inherited filter text so the file dialog offers only .bmp files, and requires
    // the file to exist.
    FFilter.setLength(0);
    FFilter.append("Bitmap file (*.bmp)|*.bmp");
    FFileMustExist = true;
  }
  @Override
  public void Destroy(){
    super.Destroy();
  }
  @Override
  public void assign(TPersistent Source){
    // The format is copied before the inherited assign runs.
    if((Source instanceof TBtmpFileItem)){
      FBitmapFormat = ((TBtmpFileItem)Source).FBitmapFormat;
    }
    super.assign(Source);
  }
  
  public void convertPicture(){
    // Only the BW format converts; other formats keep the image as read.
    if (FBitmapFormat == OthrItms.TBtmpFormat.BW){
      convertToBW();
    }
  }

  @Override
  public void delFile(){
    // Drops the image so the next readFile treats the item as unloaded.
    FImage = null;
    super.delFile();
  }

  @Override
  public void readFile(){
    final String fileName = getFileName4Content();
    // Skips loading when no text or file name is set, when the file is absent, or when an image is
    // already held and the file is not newer than FFileAge; a newer file forces a reload.
    if(
        (getText().length() == 0) || (fileName.length() == 0   ) ||
            !Idea2Text.prjFileExists(FList.PE_Sts, fileName)           || 
            (FImage != null && Idea2Text.prjFileGetAge(FList.PE_Sts, fileName) <= FFileAge) 
      ){
      return;
    }

    try {
      if(FImage != null) {
        // Releases the old image first, so a failed reload leaves FImage null.
        delFile();
      }
      
      final File file = new File(UtilsFile.convertToOSPathFormat(fileName));
      if(file.exists()) {
        FImage = ImageIO.read(file); 
        // Records the file age so later calls can skip unchanged files.
        FFileAge = Idea2Text.prjFileGetAge(FList.PE_Sts, fileName);
        
        convertPicture();
      }
    } catch (Exception e) {
      // Read errors are only logged; the item stays without an image and check reports it.
      PEDebug.printStackTraceForDebug(e);
    }
  }
  
  public void convertToBW(){
    
    // There is nothing to convert without an image.
    if (FImage == null) return;
    
    // The byte -1 is 0xFF, so the palette holds pure black and pure white in all three channels.
    final byte[] bw = new byte[]{0,-1};
    
    // This is a 1-bit palette with entry 0 black and entry 1 white. Drawing the image into
    // it maps each pixel to the nearest palette index.
    final IndexColorModel colorModel = new IndexColorModel(2, 2, bw, bw, bw);
    
    // The new image has the same size as the source, and drawing into it lets the color model
    // choose the palette index for each pixel.
    final BufferedImage newImage = new BufferedImage(FImage.getWidth(), FImage.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, colorModel);
    
    final Graphics2D g = newImage.createGraphics();
    g.drawImage(FImage, 0, 0, null);
    g.dispose();
    
    FImage = newImage;
  }
  
  
  //BW format: 1 bit per pixel, each row padded to whole bytes.
  //Other formats: 3b Red 3b Green 2b Blue .. 8 bits per pixel
  @Override
  public int   getData(SYSTEM_PPOINTER /*PByteArray*/ Buffer){
    int                    Result = 0;
    int                    Bt;              //temp
    int                  Bits; //Integer;         //bits count
    int                  X;  //Integer;
    int                  Y;  // int
    int                  BufSize;  //Integer;          //pattern's data size in bytes
    int                  DstInd;  //Integer;         //used for indexing DataBuffer array
    int                  Width;  //Integer;
    int                  Height;  //Integer;
    boolean                isBlack;
    
    Result = 0;
    // Buffer.val is cleared first, so every early return leaves the caller without a buffer.
    Buffer.val = null;
    
    if(FImage == null) return 0;

    // Images over 1048576 pixels (1024 x 1024) produce no data and a result of 0.
    if(FImage.getWidth()* FImage.getHeight() > 1048576){
      //too big
      return 0;
    }
    
    Width  = FImage.getWidth();
    Height = FImage.getHeight();
    
    final WritableRaster raster = FImage.getRaster();
    
    if  (FBitmapFormat == OthrItms.TBtmpFormat.BW){
      // Each row is padded to whole bytes: a 10-pixel row takes (10+7)/8 = 2 bytes, so a 10x4
      // image needs 8 bytes.
      BufSize = ((Width + 7) / 8) * Height;
      Buffer.val = new TInt8DArray(BufSize);
      DstInd     = 0;
      Result     = 0;
      Bits       = 0;
      Bt         = 0;

      for  (Y = 0; Y <= Height - 1; Y++){ //'Horizontal' scanlines
        for(X = 0;  X <= Width - 1; X++){       //'Logo'            pixels
          
          final int[] pixel = raster.getPixel(X, Y, (int[])null);
          
          // A zero first sample counts as black; after convertToBW this sample is the palette
          // index, where 0 is black.
          isBlack = (pixel[0] == 0);
          
          //Shift one bit to the left and add one new bit
          if((isBlack)){
            // Black sets the new low bit and white clears it, so the first pixel of each group of
            // eight ends up in the highest bit.
            Bt = (Bt << 1) | 1; //prepare next bit in symbol
          }else{
            Bt = (Bt << 1) & 0xFE;
          }

          // After eight pixels the byte is complete and is written out.
          if(++Bits == 8){
            ((TInt8DArray)Buffer. val).a[DstInd] = (byte)Bt;
            DstInd++;
            Result++;
            Bits  = 0;
            Bt    = 0;
          }
        } // FOR
        // A partial row byte is shifted left to fill from the top: with 2 bits left over in a
        // 10-pixel row, they move up by 6 bits.
        if((Bits > 0)){
          ((TInt8DArray)Buffer. val).a[(DstInd)] = (byte)(Bt << (8 - Bits));
          
          DstInd ++;
          Result ++;
          Bits   = 0;
          Bt     = 0;
        }
      } // FOR
    } else{
      BufSize = Width * Height;
      Buffer.val = new TInt8DArray(BufSize);
      DstInd = 0;
      Result = 0;

      for(Y = 0; Y <=  Height - 1; Y++){ //'Horizontal' scanlines
        
        for(X = 0; X <= Width - 1; X++){ //'Logo'            pixels
          
          final int origColor = FImage.getRGB(X, Y); 
          final byte red        = (byte)((origColor >>> 16) & 0xFF);
          final byte green      = (byte)((origColor >>> 8 ) & 0xFF);
          final byte blue       = (byte)( origColor         & 0xFF);

          // Packs one byte per pixel: the low three bits of red fill bits 0-2, the low three bits
          // of green fill bits 3-5, and the low two bits of blue fill bits 6-7; red 7, green 1 and
          // blue 1 give 0x07 + 0x08 + 0x40 = 0x4F.
          Bt =    (byte)(                      (red   & 0x07) +    // 3b Red
                                               ((green << 3) & 0x38) +     // 3b Green
                    ((blue  << 6) & 0xC0));      // 2b Blue

          ((TInt8DArray)Buffer. val).a[DstInd] = (byte)Bt;
          DstInd++;
          Result++;
        } // FOR
      } // FOR
    }
    
    // The buffer is kept as FDefineBuffer only for binary file defines when none is held yet;
    // otherwise it is destroyed and Buffer.val is nulled, so the caller gets only the byte count.
    if((FFileDefine == OthrItms.TFileDefine.fdBINARY && FDefineBuffer == null)){
      FDefineBuffer = (TInt8DArray)Buffer. val;
    }else{
      SysUtils.DestroyNotNil((TObject)Buffer. val);
      Buffer. val = null;
    }
    return Result;
  } // of proc...

  @Override
  public void check(){
    int Width  = 0;
    int Height = 0;

    super.check();

    // Runs only if the inherited checks passed; an unloaded image is read on demand.
    if(! get_Error()){
      if(FImage == null) {
        readFile();
      }

      if (FImage == null){
        setError("File is no accessible or invalid/unsupported bitmap format");
        return;
      }

      Width  = FImage.getWidth();
      Height = FImage.getHeight();

      // The size limit applies only when the file produces a define; with fdNONE a large image
      // still passes and shows its dimensions.
      if((Width* Height > 1048576)
      && (FFileDefine != OthrItms.TFileDefine.fdNONE)){ // too big
        setError("Bitmap too big, exceeds limit " + String.valueOf(1024) + "KB");
      }else{
        setExtraText("external bitmap file " + String.valueOf(Width) + "x"+ String.valueOf(Height));
      }
    }
  }

  
  @Override
  public void makeDefines(final TMP_Bindings mpBinding){
    final String symb;
    super.makeDefines(mpBinding);

    // Symbols that are empty or begin with an underscore give unprefixed names such as Width;
    // otherwise a symbol such as Logo yields LogoWidth, LogoHeight and LogoSize.
    if(getSymbol().length() == 0 || getSymbol().charAt(0) == '_') {
      symb = "";
    }else {
      symb = getSymbol();
    }

    // Without an image, only the inherited defines are made.
    if (FImage == null) return;
    
    mpBinding.addDefine(symb+"Width",  UtilsText.intToString(FImage.getWidth() ));
    mpBinding.addDefine(symb+"Height", UtilsText.intToString(FImage.getHeight()));
    mpBinding.addDefine(symb+"Size",   UtilsText.intToString(FDataSize));
  }
  
  @Override
  public void saveItem(TAbstractStorage Strg,
                          int Options){
    // Turns the existence requirement on before the inherited save writes the item.
    FFileMustExist = true;
    super.saveItem(Strg, Options);
    Strg.saveString("BitmapFormat", OthrItms.BITMAP_FORMAT_2_IDSTR[FBitmapFormat.ordinal()].toString());
  }
  
  @Override
  public void loadItem(TAbstractStorage Strg){
    super.loadItem(Strg);
    // The current format serves as both the default string and the fallback value.
    FBitmapFormat = Utils_Text.string2enum(Strg.loadString("BitmapFormat", OthrItms.BITMAP_FORMAT_2_IDSTR[FBitmapFormat.ordinal()]),
                                           OthrItms.BITMAP_FORMAT_2_IDSTR, FBitmapFormat); 
         FFileMustExist = true;
         // Reapplies the conversion to an image already held, since the loaded format may now be
         // BW.
         convertPicture();
  }
  
} // class..
