/*
 * Binds an inspector item's text to a file path inside the project, caches the file's bytes, and
 * exports its name parts and optionally its contents as macro defines. Text is normalised to
 * backslash separators and resolved against the project directory by getFileName4Content. readFile
 * reloads the cache only when the file is newer than FFileAge, and getData hands out a fresh copy
 * capped at MAX_FSIZE. makeDefines combines these: it publishes name, path and extension defines,
 * then turns the copy into a byte list or a list of text lines, as FFileDefine selects. delFile
 * clears the whole cache whenever the text, define mode or file state changes.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.TInt8DArray;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.files.UtilsFile;

import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.eclipse.core.resources.IProject;

public class TFileItem extends TXtrnEditItem {

    /**
     * Size limit of 1 MiB (1024 * 1024 = 1048576 bytes). Above it, getData returns no content, and
     * check reports the file as too big when it is exported; MAX_FSIZE_KB is the same limit in
     * kilobytes, used only for that error text.
     */
    public static final int MAX_FSIZE = 1024 * 1024;
    public static final int MAX_FSIZE_KB = 1024;

    /**
     * Cached define buffer, released when the file define changes
     */
    public TInt8DArray FDefineBuffer;
    /**
     * Internal value, size of data; used by "makeDefines"
     */
    public int FDataSize;

    /**
     * Content of file
     */
    public TInt8DArray FFileData;
    /**
     * Size of file
     */
    public long FFileSize;
    /**
     * Age of file
     */
    public int FFileAge;
    protected boolean FInsideLoading;
    /**
     * How to export the file to PE code
     */
    public OthrItms.TFileDefine FFileDefine = OthrItms.TFileDefine.fdNONE;
    /**
     * True if file must exist
     */
    public boolean FFileMustExist;
    /**
     * Extension used by open dialog to specify the type of file
     */
    public StringBuffer FFilter;

    // constructors
    @Override
    public void _init() {
        // The _init_called check keeps a repeated call from replacing FFilter with a new empty
        // buffer.
        if (_init_called) return;
        super._init();
        FFilter = new StringBuffer();
    }

    public TFileItem() {
        _init();
    }

    /**
     * The copy shares the origin's FFileData and FDefineBuffer objects by reference, while the
     * filter text is copied into this item's own StringBuffer.
     */
    public void _copy(TFileItem _origin) {
        super._copy(_origin);
        TFileItem src = _origin;
        FDefineBuffer = src.FDefineBuffer;
        FDataSize = src.FDataSize;
        FFileData = src.FFileData;
        FFileSize = src.FFileSize;
        FFileAge = src.FFileAge;
        FFileDefine = src.FFileDefine;
        FFileMustExist = src.FFileMustExist;
        FFilter.setLength(0);
        FFilter.append(src.FFilter);
    }

    @Override
    public Object _clone() {
        TFileItem dest = new TFileItem();
        dest._copy(this);
        return dest;
    }

    public TFileItem(TInspList List) {
        super(List);
        _init();
    }

    @Override
    public void Destroy() {
        // Releases the cached file and define buffers before the base item is torn down.
        delFile();
        super.Destroy();
    }

    // methods
    @Override
    public void setText(String NewText) {
        String NewFileName;
        // indexOf returns -1 when there is no slash, so 1 + index > 0 holds for any slash. The
        // name is then rewritten with backslashes and passed back through setText, whose second
        // pass takes the else branch; e.g. "res/img.bin" becomes "res\img.bin".
        if (1 + NewText.indexOf("/") > 0) {
            NewFileName = Utils_Text.replaceChar(NewText, '/', '\\');
            setText(NewFileName);
        } else {
            NewFileName = NewText;
            // Any text change drops the cached data, since it may belong to a different file.
            delFile();
            super.setText(NewFileName);
        }
    }

    public String getAbsoluteFileName() {
        String Result;
        // Only the directory part is expanded against the project directory; the bare file name is
        // appended afterwards.
        Result = Utils_Files.expandRelDir(FList.PE_Sts.getProjectDirectory(),
                                                                               SysUtilsReplacement.extractFilePath(getText()),
                                                                               false);
        Result += SysUtilsReplacement.extractFileName(getText());
        return Result;
    }

    public void setFileDefine(OthrItms.TFileDefine FD) {
        // Only a real change of mode releases the cached define buffer; setting the same mode
        // again keeps it.
        if (FD != FFileDefine) {
            FFileDefine = FD;
            if (FDefineBuffer != null) {
                SysUtils.DestroyNotNil(FDefineBuffer);
                FDefineBuffer = null;
            }
        }
    }

    /**
     * Resolves the name the same way as getAbsoluteFileName; readFile, check and makeDefines use
     * this name to test for and read the file.
     */
    public String getFileName4Content() {
        String fileName = getText();
        return Utils_Files.expandRelDir(FList.PE_Sts.getProjectDirectory(), SysUtilsReplacement.extractFilePath(fileName), false)
                + SysUtilsReplacement.extractFileName(fileName);
    }

    public void readFile() {
        String fileName;
        int size = 0;
        fileName = getFileName4Content();
        // An empty item text, an empty resolved name or a file absent from the project clears the
        // cache instead of reading.
        if (getText().length()== 0 ||
	            fileName.length() == 0 ||
	            !Idea2Text.prjFileExists(FList.PE_Sts, fileName)) {
                delFile();
        }
        else
        if (FFileData == null ||
            Idea2Text.prjFileGetAge(FList.PE_Sts, fileName) > FFileAge) {
            try {
                // Clearing first resets FFileAge to 0, so a failed or short read leaves age 0 and
                // no data, and the next call tries again.
                delFile();
                FFileSize = SysUtilsReplacement.fileGetSize(fileName);
                // An empty file leaves FFileData null, so every later call reads the file again.
                if (FFileSize > 0) {
                    if (FFileData == null)
                        FFileData = new TInt8DArray((int) FFileSize);
                    size = SysUtilsReplacement.fileReadContent(fileName, FFileData.a, (int) FFileSize);
                    // A short read, e.g. 100 of 120 bytes, discards the partial buffer; the age is
                    // recorded only after a full read.
                    if (size < FFileSize) delFile();
                        else FFileAge = Idea2Text.prjFileGetAge(getPE_Sts(), fileName);
                }
            }
            catch (Exception e) {
                // Any read failure clears the cache and sets the item error, so callers see no
                // data rather than an exception.
                PEDebug.printStackTraceForDebug(e);
                delFile();
                setError("No access to selected file");
            }
        }
    }

    /**
     * Size and age are reset along with the buffers, so readFile treats the next call as a first
     * read.
     */
    public void delFile() {
        SysUtils.DestroyNotNil(FFileData);
        FFileData = null;
        FFileSize = 0;
        FFileAge = 0;
        SysUtils.DestroyNotNil(FDefineBuffer);
        FDefineBuffer = null;
    }

    /**
     * Returns the byte count and, through Buffer, a new copy of the cached bytes that the caller
     * owns. Buffer stays null and 0 is returned when the file is missing, empty or larger than
     * MAX_FSIZE; e.g. a 2 MiB file yields 0.
     */
    public int getData(SYSTEM_PPOINTER Buffer) {
        int Result = 0;
        Buffer.val = null;
        readFile();
        if (FFileData != null && FFileData.len() > 0 && FFileSize > 0)
            if (FFileSize > MAX_FSIZE) return Result;
            else {
                Buffer.val = new TInt8DArray((int) FFileSize);
                System.arraycopy(FFileData.a, 0, ((TInt8DArray) Buffer.val).a, 0, (int) FFileSize);
                Result = (int) FFileSize;
            }
        return Result;
    }

    // Checking of validity (path)
    @Override
    public void check() {
        setExtraTextOK("external file");
        super.check();
        // Checks run in order and only the first failing one sets an error: empty name, outside
        // the project, missing while required, then too big for export. The size test uses
        // FFileSize from the last read, because check does not read the file.
        if (getText().length()== 0) {
            setError("Unassigned file name");
        }
        else
        if (!isProjectFile(null)) {
            setError("File must be located in the project directory");
        }
        else
        if (FFileMustExist &&
	        !Idea2Text.prjFileExists(FList.PE_Sts, getFileName4Content())) {
                setError("Unknown file name, file not found");
        }
        else
        if (FFileSize > MAX_FSIZE &&
		    FFileDefine != OthrItms.TFileDefine.fdNONE) {
                setError(new StringBuilder(
			"File too big, exceeds limit ").append(MAX_FSIZE_KB).append("KB").toString());
        }
    }

    protected boolean isProjectFile(String fileName) {
        IProject eclipseProject = getPE_Sts().Project.getEclipseProject();
        // A null argument means the item's current text is checked.
        if (fileName==null) fileName=getText();
        return UtilsFile.isProjectFile(fileName,eclipseProject);
    }

    @Override
    public void makeDefines(TMP_Bindings mpBinding) {
        int SrcInd = 0;
        TInt8DArray Buffer = null;
        String symbolPrefix = "";
        StringBuilder Line = new StringBuilder();
        TStringList TextContent = null;
        String fileName;
        fileName = getFileName4Content();
        super.makeDefines(mpBinding);
        // Defines are produced only when the name is set and the file exists; otherwise FDataSize
        // is reset to 0 and nothing is added.
        if (getText().length()!= 0 &&
	            fileName.length()!= 0 &&
	            Idea2Text.prjFileExists(FList.PE_Sts, fileName)) {
        // The symbol becomes a prefix unless it is empty or starts with an underscore. E.g. symbol
        // "Cfg" and text "res\a.txt" give CfgFileName = "a.txt", while symbol "_x" gives plain
        // FileName.
        if (FSymbol.length() > 0 && FSymbol.charAt(0) != '_') {
            symbolPrefix = getSymbol();
        }
        mpBinding.addDefine(new StringBuilder(String.valueOf(symbolPrefix)).append("FileName").toString(), SysUtilsReplacement.extractFileName(getText()));
        mpBinding.addDefine(new StringBuilder(String.valueOf(symbolPrefix)).append("FilePath").toString(), getAbsoluteFileName());
        mpBinding.addDeprecatedDefine(new StringBuilder(String.valueOf(symbolPrefix)).append("ShortPath").toString(), getAbsoluteFileName());
        mpBinding.addDefine(new StringBuilder(String.valueOf(symbolPrefix)).append("FileExt").toString(), SysUtilsReplacement.extractFileExt(getText()));
        mpBinding.addDefine(new StringBuilder(String.valueOf(symbolPrefix)).append("File_Ext").toString(), Utils_Files.extractFileExtWithoutDot(getText()));
        if (FFileDefine != OthrItms.TFileDefine.fdNONE) {
            // A file newer than the last read is reloaded, and the project is marked as not
            // generated.
            if (Idea2Text.prjFileGetAge(getPE_Sts(), fileName) > FFileAge) {
                delFile();
                readFile();
                if (FList.PE_Sts.Project != null)
                    FList.PE_Sts.Project.setPrjNotGenerated(true);
            }
            // Without a cached define buffer, a fresh copy comes from getData and its size is kept
            // in FDataSize. With a cached buffer, that buffer is used and FDataSize is left
            // unchanged.
            if (FDefineBuffer == null) {
                SYSTEM_PPOINTER bufferRef = new SYSTEM_PPOINTER(Buffer);
                FDataSize = getData(bufferRef);
                Buffer = (TInt8DArray) bufferRef.getValUnchecked();
            }
            else
                Buffer = FDefineBuffer;
            if (Buffer != null) {
                try {
                    switch (FFileDefine) {
                        case fdBINARY:
                            mpBinding.addList(new StringBuilder(String.valueOf(symbolPrefix)).append("Value").toString(), new TListInfo(Macros.TListType.ltBYTEARRAY,Buffer));
                            break;
                        case fdTEXT:
                            TextContent = new TStringList();
                            SrcInd = 0;
                            // split the buffer into lines at CR, LF, CR LF or NUL
                            do {
                                Line.setLength(0);
                                while (SrcInd < Buffer.len() && (Buffer.a[SrcInd]!= 10 && Buffer.a[SrcInd]!= 13 && Buffer.a[SrcInd]!= 0))
                                {
                                    // Each byte becomes one char directly, with no character-set
                                    // decoding.
                                    Line.append((char)Buffer.a[SrcInd]);
                                    SrcInd++;
                                }
                                TextContent.add(Line.toString());
                                if(SrcInd>=Buffer.len()) break;
                                // A CR directly followed by LF counts as one break, while a lone
                                // CR, LF or NUL each end a line. E.g. "a\r\nb\n" gives "a","b",
                                // and "a\n\nb" gives "a","","b"; no empty line is added after a
                                // final break.
                                if (Buffer.a[SrcInd] == 13) {
                                    SrcInd++;
                                    if(SrcInd>=Buffer.len()) break;
                                    if (Buffer.a[SrcInd] == 10) SrcInd++;
                                } else SrcInd++;
                            } while(SrcInd < Buffer.len());
                            mpBinding.addList(new StringBuilder(String.valueOf(symbolPrefix)).append("ValueList").toString(), new TListInfo(Macros.TListType.ltSTRINGLIST,TextContent));
                            TextContent=null;
                            break;
                        case fdNONE:
                            //we do not care for this case
                            break;
                        default:
                            break;
                    }
                } finally {
                    // Only the per-call copy from getData is destroyed; the cached FDefineBuffer
                    // survives for later calls.
                    if (Buffer != FDefineBuffer && Buffer != null) Buffer.Destroy();
                }
            }
		} else
		    FDataSize = 0;
        }
    }

    @Override
    public void loadItem(TAbstractStorage Strg) {
        super.loadItem(Strg);
        // Goes through setFileDefine, so a changed mode also releases the cached define buffer;
        // the current mode is passed as the fallback value.
        setFileDefine(Utils_Text.string2enum(Strg.loadString("FileDefine", ""),
                                                                                  OthrItms.FILE_DEFINE_2_IDSTR, FFileDefine));
        FFileMustExist = Strg.loadBoolean("FileMustExist", FFileMustExist);
        FFilter.setLength(0);
        FFilter.append(Strg.loadString("Filter", ""));
    }

    @Override
    public void saveItem(TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);
        // The mode is written as the id string at its ordinal in FILE_DEFINE_2_IDSTR, the same
        // table loadItem maps back from.
        Strg.saveString("FileDefine", OthrItms.FILE_DEFINE_2_IDSTR[FFileDefine.ordinal()].toString());
        Strg.saveBoolean("FileMustExist", FFileMustExist);
        Strg.saveString("Filter", FFilter.toString());
    }

}
