/*
 * Wraps a package file so that named files inside it can be read or written. The boolean
 * constructor opens an existing package for reading, or creates a new one for writing; if creating
 * fails, the exception is only printed and fPack stays null. Reads return each file's bytes as an
 * in-memory stream, and addItem writes a string list into the package under a name.
 */
package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class TPrsrvUsrChngsFilePakAdapter extends TObject  {
  private com.lorridor.packages.Package fPack;

  public void _init() {
    if(_init_called) return;
    super._init();
  }
  
  public TPrsrvUsrChngsFilePakAdapter() {
    _init();
  }
  
  /**
   * Copies nothing, so a clone has no package attached.
   */
  public void _copy(TPrsrvUsrChngsFilePakAdapter _origin) {
  }
  
  public Object _clone() {
    TPrsrvUsrChngsFilePakAdapter dest = new TPrsrvUsrChngsFilePakAdapter();
    dest._copy(this);
    return dest;
  }
        public TPrsrvUsrChngsFilePakAdapter(String fullFileName, boolean Read)  {
          _init();
            if(Read)  fPack = new com.lorridor.packages.Package(fullFileName, "");
            else try {
                fPack = new com.lorridor.packages.Package(true, fullFileName, "");
            } catch(IOException e) {
              PEDebug.printStackTraceForDebug(e);
            }
        }
        
        public boolean fileExists(String fileName) {
          return fPack.fileExists(fileName);
        }
        public InputStream getInputStream(String fileName) {
            // The whole file is held in memory; the stream reads from the byte array returned by
            // getFile.
            return new ByteArrayInputStream(fPack.getFile(fileName)); 
        }
        
        /**
         * Stores the list as the file's bytes, using the platform default charset of
         * OutputStreamWriter. An IOException is thrown on as a RuntimeException, so the caller sees
         * that the item was not saved.
         */
        public void addItem(@NonNull String fileName, TStringList content) {
          ByteArrayOutputStream bas = new ByteArrayOutputStream ();
          OutputStreamWriter wrt = new OutputStreamWriter(bas); 
          try {
            content.write(wrt);
            fPack.addFile(fileName, bas.toByteArray());
          } catch(IOException ioe) {
            throw new RuntimeException("Error writing \"" + fileName + "\" into the package", ioe);
          }
        }

}
