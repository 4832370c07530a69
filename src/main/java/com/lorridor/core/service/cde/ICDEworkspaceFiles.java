package com.lorridor.core.service.cde;

import java.io.InputStream;

/**
 * This interface is used by <em>core</em> to get files which are available in
 * current CDE workspace.
 * <p>
 * It is possible to open a file but also get an age of file.
 */
public interface ICDEworkspaceFiles {

  /**
   * Open input stream for file with given name available in current workspace.
   * @param fileName name of a file.
   * @return Input stream of the file.
   */
  public InputStream openInputStreamFromCdeWorkspace(String fileName);

  /**
   * Return age of the file with given name available in current workspace.
   * 
   * @param fileName
   *          name of the file to be checked
   * @return age of the file
   */
  public int getFileAgeFromCdeWorkspace(String fileName);
}
