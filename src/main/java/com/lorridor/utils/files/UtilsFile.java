package com.lorridor.utils.files;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.errors.ProblemReportHelper;
import com.lorridor.utils.text.UtilsText;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class UtilsFile {
  
  public static final @NonNull String MACRO_WORKSPACE = "${workspace_loc}";
  
  public static InputStream readFile(@NonNull String fileName) {
    fileName = UtilsFile.convertToOSPathFormat(fileName);
    final File file = new File(fileName);
    if (file.exists()) {
      FileInputStream fileInputStream;
      try {
        fileInputStream = new FileInputStream(file);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
      }
      final BufferedInputStream result = new BufferedInputStream(fileInputStream);
      return result;
    }
    return null;
  }

  public static String readFileToString(@NonNull String fileName) {
    fileName = UtilsFile.convertToOSPathFormat(fileName);
    final File file = new File(fileName);
    if (file.exists()) {
      // The buffer is sized once from the length on disk, so the whole file is held in memory at
      // once.
      final int fileSize = (int) file.length();
      byte[] buffer = new byte[fileSize];
      FileInputStream fileInputStream;
      int numRead = 0;
      try {
        fileInputStream = new FileInputStream(file);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
      }
      try {
        // Loops until the buffer is full or read() returns -1; a file that shrinks after length()
        // was taken leaves the tail of the buffer as zero bytes, and the cast to int limits this
        // to files under 2 GB.
        int totalRead = 0;
        while (numRead != -1 && totalRead < fileSize) {
          numRead = fileInputStream.read(buffer, totalRead, fileSize - totalRead);
          totalRead += Math.max(numRead, 0);
        }
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      } finally {
        try {
          fileInputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Bytes are decoded with the platform default charset.
      return new String(buffer);
    }
    return null;
  }

  public static String readProjectFile(IFile file) throws CoreException, IOException {
    if (file.exists()) {
      InputStream inputStream;
      inputStream = file.getContents(true);
      // available() is taken as the full size of the stream; if the stream reports fewer bytes
      // than the file holds, only that many bytes are read.
      final int fileSize = inputStream.available();
      byte[] buffer = new byte[fileSize];
      int numRead = 0;
      int totalRead = 0;
      while (numRead != -1 && totalRead < fileSize) {
        numRead = inputStream.read(buffer, totalRead, fileSize - totalRead);
        totalRead += Math.max(numRead, 0);
      }
      inputStream.close();
      // Bytes are decoded with the platform default charset, as in readFileToString.
      return new String(buffer);
    }
    return null;
  }

  /**
   * Helper method to convert generic path to OSs path.
   * 
   * @param winFileName
   * @return
   */
  public static @NonNull String convertToOSPathFormat(@NonNull final String winFileName) {

    if (winFileName == null) {
      assert (false);
      return null;
    }

    // Only the foreign separator is replaced: on Windows '/' becomes '\', on other systems '\'
    // becomes '/', for example "src\\main.c" becomes "src/main.c" on Linux.
    if (File.separatorChar == '\\') {
      return winFileName.replace('/', File.separatorChar);
    } else if (File.separatorChar == '/') {
      return winFileName.replace('\\', File.separatorChar);
    } else {
      // Fallback for any other separator character: both slash styles are mapped to it.
      return winFileName.replace('\\', File.separatorChar).replace('/', File.separatorChar);
    }
  }

  /**
   * @deprecated Use convertToOSPathFormat instead
   * @param winFileName
   * @return
   */
  @Deprecated
  public static @NonNull String normalizeToNativePath(@NonNull final String winFileName) {
    return convertToOSPathFormat(winFileName);
  }

  
  /**
   * @deprecated Use convertToOSPathFormat instead
   * @param fileName
   * @return
   */
  @Deprecated
  public static @NonNull String normalizeToNativePathSeparatorEnding(@NonNull String fileName) {
    fileName = convertToOSPathFormat(fileName);
    if (!fileName.endsWith(File.separator)) {
      fileName += File.separator;
    }
    return fileName;
  }


  /**
   * Helper method to convert to windows path format. Handles network file paths.
   * 
   * @param javaFileName
   * @return
   */
  public static @NonNull String convertToWinPathFormat(@NonNull final String javaFileName) {
    if (javaFileName == null) {
      assert (false);
      return null;
    }
    // A leading pair of slashes marks a network path; the prefix is kept as "\\\\" and the rest is
    // converted recursively, so "//host/share/a" becomes "\\\\host\\share\\a".
    if ((javaFileName.startsWith("\\\\")) || (javaFileName.startsWith("//"))) {
      String result = "\\\\" + convertToWinPathFormat(javaFileName.substring(2));
      return result;
    } else {
      String result = javaFileName.replace('/', '\\');
      if (result.indexOf("\\\\") >= 0) {
        assert (false);
      }
      // Doubled backslashes inside the path are collapsed to one, for example "a//b" becomes
      // "a\\b"; this is why the network prefix is split off first.
      result = result.replace("\\\\", "\\");
      return result;
    }
  }

  
  /**
   * Converts the buffer contents in place, so the caller's StringBuffer holds the result.
   */
  public static void convertToWinPathFormat(StringBuffer fileName) {
    String converted = convertToWinPathFormat(fileName.toString());
    fileName.setLength(0);
    fileName.append(converted);
  }

  /**
   * @deprecated Use 'convertToWinPathFormat' instead
   * @param javaFileName
   * @return
   */
  @Deprecated
  public static String normalizeToWindowsPath(String javaFileName) {
    return convertToWinPathFormat(javaFileName);
  }

  /**
   * Converts path to Eclipse path format (i.e. path includes / separators)
   * 
   * @param fileName
   * @return
   */
  public static String convertToEclipsePathFormat(String fileName) {
    if (fileName == null) {
      return null;
    }
    return fileName.replace('\\', '/');
  }

  /**
   * Writes file to specified path
   * 
   * @param fileName
   * @param fileContent
   * @return
   */
  public static boolean writeFile(String fileName, byte[] fileContent) {
    if ((fileName == null) || (fileContent == null)) {
      return false;
    }
    fileName = UtilsFile.convertToOSPathFormat(fileName);
    final File file = new File(fileName);
    try {
      // A failure to create the parent directories is only printed; the write below then fails and
      // returns false.
      final String path = file.getParent();
      if (path != null) {
        File directory = new File(path);
        if (!directory.exists()) {
          directory.mkdirs();
        }
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    FileOutputStream fileOutputStream;
    try {
      // Any exception while opening or writing returns false without closing the stream.
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(fileContent);
      fileOutputStream.close();
    } catch (final Exception e) {
      return false;
    }
    return true;
  }

  public static boolean writeFile(@NonNull String fileName, @NonNull InputStream fileContent) {
    if ((fileName == null) || (fileContent == null)) {
      return false;
    }
    fileName = UtilsFile.convertToOSPathFormat(fileName);
    final File file = new File(fileName);
    try {
      final String path = file.getParent();
      if (path != null) {
        File directory = new File(path);
        if (!directory.exists()) {
          directory.mkdirs();
        }
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
    FileOutputStream fileOutputStream;
    try {
      fileOutputStream = new FileOutputStream(file);

      // Copies in 4096-byte blocks until end of stream; the input stream is not closed here and
      // stays owned by the caller.
      final byte[] buffer = new byte[4096];
      int bytesRead;
      while ((bytesRead = fileContent.read(buffer)) != -1) {
        fileOutputStream.write(buffer, 0, bytesRead);
      }

      fileOutputStream.close();
    } catch (final Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Writes file to specified path, using String file content
   * 
   * @param fileName
   * @param fileContent
   * @return
   */
  @Deprecated
  public static boolean writeFile(String fileName, String fileContent) {
    // Encodes with the platform default charset; a null fileContent throws NullPointerException
    // here, not false.
    return writeFile(fileName, fileContent.getBytes());
  }

  /**
   * Helper method to create specified relative directory path
   * 
   * @param dirToCreate
   * @param project
   */
  public static void forceDirectories(IFolder dirToCreate, IProject project) throws CoreException {
    IFolder fld, folder;
    String folderStr = "";

    fld = dirToCreate;
    folder = dirToCreate;
    // Segment 0 of the full path is the project name, so indices 1..n of the full path match the n
    // project-relative segments; each prefix folder is created in order, parents first.
    for (int i = 1; i <= fld.getProjectRelativePath().segmentCount(); i++) {
      folderStr += File.separator + fld.getFullPath().segment(i);
      folder = project.getFolder(folderStr);

      if (!folder.exists()) {
        // The force flag is true, so the folder is created even if the file system is out of sync
        // with the workspace.
        folder.create(true, true, null);
      }
    }
  }

  public static void forceDirectories(File file) {
    if (file == null)
      return;
    
    file.mkdirs();
    
  }

  
  /**
   * Helper method to delete specified relative directory path
   * 
   * @param dirToDelete
   * @param project
   */
  public static void deleteDirectories(
      IFolder dirToDelete, 
      IProject project, 
      boolean deleteNonEmptyDirs) throws CoreException {
    
    IFolder fld, folder;
    String folderStr = "";
    IResource[] members;
    
    fld = dirToDelete;
    folder = dirToDelete;

    int segmentCnt = fld.getProjectRelativePath().segmentCount();
    // Walks from the deepest folder up to the top-level one, rebuilding each prefix path, so child
    // folders are handled before their parents.
    for (int i = segmentCnt; i >= 1; i--) {
      folderStr = "";
      for (int j = 1; j <= i; j++) {
        folderStr += File.separator + fld.getFullPath().segment(j);
      }
      folder = project.getFolder(folderStr);
      if (folder.exists()) {
        members = null;
        try {
          members = folder.members();
        } catch (CoreException e) {
        }
        // A folder is deleted when it is empty, when its members cannot be read, or when
        // deleteNonEmptyDirs is set; delete failures are ignored.
        if ((members == null) || (members.length == 0) || (deleteNonEmptyDirs)) {
          try {
            folder.delete(true, new NullProgressMonitor());  // Delete folder content
          } catch (CoreException e) {
          }
        }
      }
      // Reached on the first pass, because the longest prefix is dirToDelete itself, so only that
      // folder is ever handled and its parents are left.
      if (folder.equals(dirToDelete)) {
        break;
      }
    }
  }

  /**
   * Writes specified file with relative path to specified project. Creates all directories required.
   * 
   * @param fileName
   * @param fileContent
   * @param project
   * @return
   */
  public static boolean writeProjectFile(String fileName, InputStream fileContent, IProject project) {
    return writeProjectFile(fileName, fileContent, project, false);
  }

  /**
   * Writes specified file with relative path to specified project. Creates all directories required.
   * File content is appended to the existing file, if file already exists.
   * 
   * @param fileName
   * @param fileContent
   * @param project
   * @return
   */
  public static boolean appendProjectFile(String fileName, InputStream fileContent, IProject project) {
    return writeProjectFile(fileName, fileContent, project, true);
  }

  /**
   * Writes specified file with relative path to specified project. Creates all directories required.
   * 
   * @param fileName
   * @param fileContent
   * @param project
   * @param append
   *          If true, file content is appended if file already exists, otherwise it is overwritten.
   * @return
   */
  public static boolean writeProjectFile(
      String fileName, 
      InputStream fileContent, 
      IProject project, 
      boolean append) {
    
    if ((fileName == null) || (fileContent == null)) {
      return false;
    }
    // The name is converted to OS separators before it is passed to project.getFile as a
    // project-relative path.
    fileName = convertToOSPathFormat(fileName);
    // Workspace und Projekt-spezifisches File anlegen

    final IFile projectFile = project.getFile(fileName);

    return writeProjectFile(projectFile, fileContent, project, append);
  }

  /**
   * Retuns true if passed resource is a virtual folder, or a "group", since these aren't always
   * modeled properly per the available API.
   * 
   * Returns false if resource is not a folder.
   * 
   * @param resource
   *          resource to check if is a virtual folder
   * @return true if the resource is a virtual folder, false otherwise
   */
  public static boolean isResourceFolderGroup(final IResource resource) {
    if (resource == null) {
      throw new IllegalArgumentException("The resource cannot be null.");
    }

    Method isVirtual = null;
    
    // See if this is in fact a "virtual folder"
    try {
      // Looked up by reflection so the same code runs whether or not the resource class offers
      // isVirtual.
      isVirtual = resource.getClass().getMethod("isVirtual"); //$NON-NLS-1$
      if ((isVirtual != null) && (resource instanceof IFolder)) {
        // The purpose of all this stuff is just to invoke this method, if it exists,
        // and return the result, if the resource is a virtual folder. However, we don't
        // want so blow up if something weird happens trying to invoke the method.
        try {
          final Object res = isVirtual.invoke(resource);
          // Any failure during the reflective call counts as not virtual rather than an error.
          return ((Boolean)res).booleanValue();
        } catch (IllegalArgumentException e) {
          return false;
        } catch (IllegalAccessException e) {
          return false;
        } catch (InvocationTargetException e) {
          return false;
        }
      }
    } catch (SecurityException e) {
    } catch (NoSuchMethodException e) {
    }
    
    // if we couldn't see "isVirtual" exists, maybe this is a "group" from another type
    // of project
    try {
      // Second probe for an isGroup method, used only when isVirtual was missing or the resource
      // is not an IFolder.
      final Method isGroup = resource.getClass().getMethod("isGroup"); //$NON-NLS-1$
      if ((isGroup != null) && (resource instanceof IFolder))  {
        try {
          return ((Boolean)isGroup.invoke(resource)).booleanValue();
        } catch (IllegalArgumentException e) {
          return false;
        } catch (IllegalAccessException e) {
          return false;
        } catch (InvocationTargetException e) {
          return false;
        }
      }
    } catch (NoSuchMethodError e) {
      return false;
    } catch (NoSuchMethodException e) {
      return false;
    }

    return false;
  }
  
  /**
   * @param file
   * @param fileContent
   * @param project
   * @return
   */
  public static boolean writeProjectFile(final IFile file, final InputStream fileContent,
      final IProject project, final boolean append) {

    return writeProjectFileAdvanced(file, fileContent, project, append, 0, null);

  }

  /**
   * @param file
   * @param fileContent
   * @param project
   * @return
   */
  public static boolean writeProjectFileAdvanced(
          final IFile file, 
          final InputStream fileContent,
          final IProject project, 
          final boolean append, 
          int updateFlags, 
          StringBuffer errorMessage) {
    
    try {
      if (!file.exists()) {
        //
        // Parent folders have to be created first.
        //
        // Some Eclipse-based products may contain "virtual" folders (groups). Creating a
        // resource in such a folder causes a "Resource exists" exception, therefore the
        // parent folders are only created for regular folders.
        final IContainer parentDir = file.getParent();
        // Parent folders are created only for regular folders; creating them under a virtual
        // folder group fails with a "resource exists" error.
        if (!isResourceFolderGroup(parentDir)) {
          if (parentDir instanceof IFolder) {
            UtilsFile.forceDirectories((IFolder) parentDir, project);
          }
        }
        
        // FORCE is always added to the caller's flags.
        file.create(fileContent, IResource.FORCE | updateFlags, null);

      } else {
        if (append) {
          // Existing files keep local history for both append and overwrite; updateFlags is not
          // used on this path.
          file.appendContents(fileContent, IResource.KEEP_HISTORY, null);
        } else {
          file.setContents(fileContent, IResource.KEEP_HISTORY, null);
        }
      }
    } catch (final Exception e) {
      // Every failure is reported as an error marker on the file, and the message is also copied
      // into errorMessage when one is given.
      ProblemReportHelper.reportCommonProblem(e.getMessage(), file, IMarker.SEVERITY_ERROR, file
              .getFullPath().toString(), null);
      if (errorMessage != null) {
        errorMessage.setLength(0);
        errorMessage.append(e.getMessage());
      }
      // fileContent is not closed on any path; the caller owns it.
      return false;
    }
    return true;
  }

  /**
   * Compares two Project Assets. Returns reason, why IFiles are not same.
   * 
   * @param inputFile
   *          Input file
   * @param outputFile
   *          Output file
   * @return Error text message, if files do have different content
   */
  public static String sameProjectFileContent(
      @NonNull final IFile inputFile, 
      @NonNull final IFile outputFile) {
    
    if (!inputFile.exists()) {
      return "Input file not found: " + inputFile.getFullPath().toOSString();
    }
    if (!outputFile.exists()) {
      return "Output file not found: " + outputFile.getFullPath().toOSString();
    }

    // Open input and output file, and compare content byte by byte
    InputStream inputStream = null;
    InputStream outputStream = null;
    try {

      /***************************
       * Open input and output stream files
       ****************************/
      try {
        inputStream = inputFile.getContents();
      } catch (CoreException e) {
        ProblemReportHelper.reportCommonProblem(e.getMessage(), inputFile, IMarker.SEVERITY_ERROR, inputFile
                .getFullPath().toString(), null);
        return "Failed to read input file";
      }

      try {
        outputStream = outputFile.getContents();
      } catch (CoreException e) {
        ProblemReportHelper.reportCommonProblem(e.getMessage(), outputFile, IMarker.SEVERITY_ERROR,
                outputFile.getFullPath().toString(), null);
        return "Failed to read output file";
      }

      if ((inputStream == null) || (outputStream == null)) {
        return "Input or Output stream is null";
      }

      /*******************************
       * Compare content of both streams
       *********************************/
      try {
        // Returns null only when the contents match; every other path returns a text explaining
        // why they differ.
        if (sameStreamsContent(inputStream, outputStream)) {
          return null;
        }
      } catch (IOException e) {
        ProblemReportHelper.reportCommonProblem(e.getMessage(), outputFile, IMarker.SEVERITY_ERROR,
                outputFile.getFullPath().toString(), null);
        return "I/O exception: " + e.getLocalizedMessage();
      }
    } finally {
      /*******************
       * Close streams
       ********************/
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // Reached when both streams were read but their contents differ.
    return "File content is different";
  }

  /**
   * Checks if a project file is same to given content
   * 
   * @param prjFileName
   * @param fileContent
   * @param project
   * @return
   */
  public static boolean sameProjectFileContent(
          String prjFileName,
          String fileContent,
          IProject project) {
    if ((prjFileName == null) || (fileContent == null)) {
      return false;
    }
    prjFileName = convertToOSPathFormat(prjFileName);

    final IFile projectFile = project.getFile(prjFileName);

    try {
      if (!projectFile.exists()) {
        return false;
      }

      InputStream origInputStream;
      // The expected text is encoded with the platform default charset before the byte comparison.
      final ByteArrayInputStream newInputStream = new ByteArrayInputStream(fileContent.getBytes());

      origInputStream = projectFile.getContents();

      if (origInputStream == null) {
        return false;
      }

      try {
        return sameStreamsContent(newInputStream, origInputStream);
      } finally {
        origInputStream.close();
        newInputStream.close();
      }
    } catch (final Exception e) {
      ProblemReportHelper.reportCommonProblem(e.getMessage(), projectFile, IMarker.SEVERITY_ERROR,
              projectFile.getFullPath().toString(), null);
      return false;
    }
  }

  /**
   * Compare two streams (byte by byte). Return true, if contents is same.
   * 
   * @param input1
   * @param input2
   * @return
   */
  public static boolean sameStreamsContent(
        @NonNull final InputStream input1, 
        @NonNull final InputStream input2) throws IOException {
    
    boolean filesAreSame = true;

    byte buffer1[] = new byte[1024];
    byte buffer2[] = new byte[1024];
    int b1 = 0, b2 = 0;
    do {
      // Each read may return fewer bytes than the buffer holds, so two streams with the same
      // content but different chunking can compare as different.
      b1 = input1.read(buffer1);
      b2 = input2.read(buffer2);

      if (b1 > -1) {
        if (b2 != b1) {
          return false;
        }
        // The whole 1024-byte buffers are compared, including bytes left over from earlier reads
        // past b1; this works because equal counts mean both tails hold data from the previous
        // equal block.
        if (!Arrays.equals(buffer1, buffer2)) {
          return false;
        }
      } else {
        // input1 has ended; the streams are the same only if input2 has also ended.
        if (b2 >= 0) {
          filesAreSame = false;
        }
        break;
      }

    } while ((b1 > -1) && (b2 > -1));

    return filesAreSame;
  }

  /**
   * Checks if a project file is same to given content
   * 
   * @param prjFileName
   * @param fileContent
   * @param project
   * @param ignoreLineIdent
   *          String which identify a line, which can be ignored (for instance Date/Time)
   * @return
   */
  public static boolean sameProjectFileContent(
        String prjFileName, 
        InputStream fileContent,
        IProject project, 
        String ignoreLineIdent) {
    
    if ((prjFileName == null) || (fileContent == null)) {
      return false;
    }
    prjFileName = convertToOSPathFormat(prjFileName);

    final IFile projectFile = project.getFile(prjFileName);

    try {
      if (!projectFile.exists()) {
        return false;
      }

      InputStream origInputStream;

      origInputStream = projectFile.getContents();

      // compare line by line
      BufferedReader newBuffReader = new BufferedReader(new InputStreamReader(fileContent));
      BufferedReader origBuffReader = new BufferedReader(new InputStreamReader(origInputStream));
      String line1, line2;
      boolean filesAreSame = true;

      try {
        do {
          line1 = newBuffReader.readLine();
          line2 = origBuffReader.readLine();

          // The loop ends when the new content runs out; the check after the loop then requires
          // that the original has ended too.
          if (line1 == null) {
            break;
          }

          // A line that contains ignoreLineIdent is skipped even if the original line differs or
          // is missing, for example a generated timestamp line.
          if (((ignoreLineIdent == null) || (!line1.contains(ignoreLineIdent)))
              && ((line2 == null) || (!line1.equals(line2)))) {
            filesAreSame = false;
            break;
          }

        } while (true);

        if (filesAreSame) {
          // Extra lines left in the original file make the contents count as different.
          filesAreSame = (line2 == null);
        }

        return filesAreSame;
      } finally {
        origInputStream.close();
      }
    } catch (final Exception e) {
      // CoreException is not reported as a marker, for example when the file cannot be read; it
      // still returns false.
      if (!(e instanceof CoreException)) {
        ProblemReportHelper.reportCommonProblem(e.getMessage(), projectFile, IMarker.SEVERITY_ERROR,
                projectFile.getFullPath().toString(), null);
      }
      return false;
    }
  }

  /**
   * helper method to extract the extension of the file
   * 
   * @param fileName
   * @return
   */
  public static String getFileExtension(String fileName) {
    String ext = "";

    int i = fileName.lastIndexOf('.');

    // A dot at index 0 or at the last position gives no extension, so ".project" and "name." both
    // return "".
    if ((i > 0) && (i < (fileName.length() - 1))) {
      ext = fileName.substring(i + 1);
    }
    return ext;
  }

  public static String getFileNameWithExtension(String fileName) {
    String file = fileName;

    int i = fileName.lastIndexOf(File.separator);

    // A separator at index 0 is not treated as a split point, so "/a" is returned unchanged.
    if ((i > 0) && (i < (fileName.length() - 1))) {
      file = fileName.substring(i + 1);
    }
    return file;
  }

  public static @NonNull String getFileNameWithoutExtension(@NonNull final String fileName) {
    String file = fileName;

    // The separator is searched in the converted copy, but substrings are taken from the original
    // string; this works because the conversion only replaces characters and keeps the length.
    int i = UtilsFile.convertToOSPathFormat(fileName).lastIndexOf(File.separator);
    int j = fileName.lastIndexOf('.');

    // No separator: strip the extension, for example "main.c" gives "main".
    if ((i == -1) && (j > 0)) {
      file = fileName.substring(0, j);
    } else if ((i >= 0) && (j > 0) && (i < (fileName.length() -1)) && (j < (fileName.length() -1))
          && (i < j)) {
      file = fileName.substring(i + 1, j);
    } else if (((i >= 0) && (j == -1) && (i < (fileName.length() - 1))) || (i >= j)) {
      file = fileName.substring(i + 1);
    }
    return file;
  }
  
  public static @NonNull String changeFileExtension(
        @NonNull final String fileName,
        @NonNull final String newExtension) {
    
    int j = fileName.lastIndexOf('.');

    // newExtension must include its dot; "a.txt" with ".c" gives "a.c", while "a" or ".x" get it
    // appended.
    if ((j > 0) && (j < (fileName.length() - 1))) {
      return fileName.substring(0, j) + newExtension;
    } else {
      return fileName + newExtension;
    }
  }


  public static @NonNull String getFilePath(@NonNull final String fileName) {
    int i = UtilsFile.convertToOSPathFormat(fileName).lastIndexOf(File.separator);

    // A separator at index 0 or at the end gives "", so "/file" and "dir/" both return an empty
    // path.
    if ((i > 0) && (i < (fileName.length() - 1))) {
      return fileName.substring(0, i);
    } else {
      return "";
    }
  }
  
  public static @NonNull String makeFullPath(@NonNull String dir, @NonNull String fileName) {
    String normDir = UtilsFile.convertToOSPathFormat(dir);
    String normFileName = UtilsFile.convertToOSPathFormat(fileName);
    // This is a plain substring test, not a prefix test: a fileName that contains dir anywhere is
    // returned unchanged.
    if (normFileName.contains(normDir)) {
      return normFileName;
    } else if ((normFileName.charAt(1) == ':') || (normFileName.startsWith(File.separator))) {  // the filename includes the directory
      return normFileName;
    } else { 
      // File name is relative. Add file to given path
      if (!normDir.endsWith(File.separator)) {
        // The separator is appended to the original dir, and the result is converted again
        // afterwards.
        dir += File.separator;
      }
      return UtilsFile.convertToOSPathFormat(dir + fileName);
    }
  }

  public static boolean isPathRelative(final String path) {
    if (path == null) {
      return false;
    }
    // Paths of length 0 or 1 are always reported as relative, including "/".
    if (path.length() > 1) {
      if ("/".equals(path.substring(0, 1))) {
        return false;
      }
      if ("\\".equals(path.substring(0, 1))) {
        return false;
      }
      // A colon in the second position marks a drive path such as "C:foo".
      if (":".equals(path.substring(1, 2))) {
        return false;
      }
    }
    return true;
  }
  
  public static void copyFolderFiles(
          IFolder sourceFolder,
          IFolder targetFolder,
          IProgressMonitor monitor,
          boolean recurse) throws CoreException {

    for (IResource res : sourceFolder.members()) {
      if (res instanceof IFile) {
        IFile file = (IFile) res;
        IFile newFile = targetFolder.getFile(file.getName());
        // An existing target file is overwritten, so the rest of the copy continues.
        if (newFile.exists()) {
          newFile.setContents(file.getContents(), true, false, monitor);
        } else {
          newFile.create(file.getContents(), true, monitor);
        }
      } 
      else if (res instanceof IFolder) {
        if (recurse) {
          IFolder newFld = targetFolder.getFolder(res.getName());
          if (!newFld.exists()) {
            newFld.create(true, true, monitor);
          }
          copyFolderFiles((IFolder) res, newFld, monitor, recurse);
        }
      }
    }
  }

  /**
   * Method to rename either a file or a folder.
   * 
   * @param resource - the resource to be renamed
   * @param newName - the new name
   * @param monitor
   * @throws CoreException
   */

  public static void renameResource(
          IResource resource, 
          String newName, 
          @NonNull IProgressMonitor monitor)
      throws CoreException {
    
    // Keeps the parent path and replaces only the last segment, so the resource stays in the same
    // container.
    IPath destination = resource.getFullPath().removeLastSegments(1).append(newName);
    resource.move(destination, IResource.SHALLOW | IResource.FORCE, monitor);
  }


  /**
   * Renames the file (especially to change letter cases).
   * 
   * @param originalName
   * @param newName
   * @param project
   * @return
   */
  public static boolean renameFileIfDifferentCase(
                          String originalName,
                          String newName,
                          IProject project) {
    
    if ((originalName == null) || (newName == null)) {
      return false;
    }
    originalName = convertToOSPathFormat(originalName);
    newName = convertToOSPathFormat(newName);

    if (originalName.equals(newName)) {
      return false;
    }

    // Absolute names under the project location are reduced to project-relative paths before
    // getFile is called.
    final String projectPath = convertToOSPathFormat(project.getLocation().toString());
    if (originalName.startsWith(projectPath)) {
      originalName = originalName.substring(projectPath.length());
    }
    final IFile originalFile = project.getFile(originalName);

    if (newName.startsWith(projectPath)) {
      newName = newName.substring(projectPath.length());
    }
    final IPath newFile = project.getFile(newName).getFullPath();

    if (originalFile.exists()) {
      try {
        originalFile.move(newFile, IResource.FORCE | IResource.KEEP_HISTORY, null);
        return true;
      } catch (final Exception e) {
        ProblemReportHelper.reportCommonProblem(e.getMessage(), originalFile, IMarker.SEVERITY_ERROR,
                originalFile.getFullPath().toString(), null);
        return false;
      }
    }
    return false;
  }


  public static long convertJavaTimeToWin32(long javaFileDate) {
    final Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(javaFileDate);

    // Packs the date in DOS format: 7 bits of years since 1980, then 4 bits of month (1-12), then
    // 5 bits of day; for example 2000-01-01 gives (20<<9)|(1<<5)|1 = 0x2821.
    final int Hi = (((cal.get(Calendar.YEAR) - 1980) << 9) & 0xFE00)
        | ((((cal.get(Calendar.MONTH) + 1) << 5)) & 0x1E0) | (cal.get(Calendar.DATE) & 0x1F);
    // Packs the time as 5 bits of hour, 6 bits of minute, and 5 bits of seconds/2, so odd seconds
    // round down.
    final int Lo = (((cal.get(Calendar.HOUR_OF_DAY) << 11)) & 0xF800)
        | (((cal.get(Calendar.MINUTE)) << 5) & 0x7E0) | ((cal.get(Calendar.SECOND) / 2) & 0x1F);

    // Hi is an int, so the shift happens in 32 bits; for years from 2044 on bit 31 is set and the
    // long result is sign-extended to a negative value.
    return (Hi << 16) | Lo;
  }

  public static long convertWin32TimeToJava(long dosFileDate) {
    // Reverses the packing in convertJavaTimeToWin32; the result is local time with second
    // precision in steps of 2 seconds.
    final int Hi = (int) ((dosFileDate & 0xFFFF0000) >> 16);
    final int Lo = (int) (dosFileDate & 0xFFFF);

    final Calendar cal = Calendar.getInstance();
    // clear() resets every field so that no leftover milliseconds or time zone fields from the
    // current time remain.
    cal.clear();

    cal.set(((Hi & 0xFE00) >> 9) + 1980,
            ((Hi & 0x1E0) >> 5) - 1, // zero-based month
            Hi & 0x1F, // day
            ((Lo & 0xF800) >> 11), // hour
            ((Lo & 0x7E0) >> 5), // minute
            ((Lo & 0x1F) * 2) // second
    );
    cal.set(Calendar.MILLISECOND, 0);
    final Date d = cal.getTime();

    return d.getTime();
  }

  /**
   * Copies src file to dst file. If the dst file does not exist, it is created
   * 
   * @throws IOException
   */
  public static void copyFile(
      final File src, 
      final File dest, 
      final boolean setLastModified) throws IOException {
    
    if ((src == null) || (dest == null)) {
      throw new IllegalArgumentException();
    }
    // Copying a file onto itself is rejected; opening the output would truncate the source before
    // it is read.
    if (src.getCanonicalPath().equals(dest.getCanonicalPath())) {
      throw new IllegalArgumentException();
    }

    // getParentFile is null for a bare relative name, which throws NullPointerException here.
    final File dir = dest.getParentFile();
    if (!dir.exists()) {
      if (!dir.mkdirs()) {
        throw new FileNotFoundException("Could not created directory: " + dir.toString());
      }
    }
    final InputStream in = new FileInputStream(src);
    final OutputStream out = new FileOutputStream(dest);

    final byte[] buf = new byte[1024];
    int len;
    // The streams are not closed if read or write throws.
    while ((len = in.read(buf)) > 0) {
      out.write(buf, 0, len);
    }
    in.close();
    out.close();
    if (setLastModified) {
      dest.setLastModified(src.lastModified());
    }
  }

  /**
   * Copies src file to dst file. If the dst file does not exist, it is created
   * 
   * @throws IOException
   */
  public static void copyFile(final File src, final IFile destFile, IProject project)
      throws IOException {

    if ((src == null) || (destFile == null)) {
      throw new IllegalArgumentException();
    }

    InputStream in = new FileInputStream(src);

    try {
      if (destFile.exists()) {
        // FORCE overwrites even when the workspace is out of sync with the disk; a CoreException
        // is rethrown to the caller as an IOException.
        destFile.setContents(in, IResource.FORCE, new NullProgressMonitor());
      } else {
        if (destFile.getParent() instanceof IFolder) {
          forceDirectories((IFolder) destFile.getParent(), project);
        }
        destFile.create(in, IResource.FORCE, new NullProgressMonitor());
      }
    } catch (CoreException e) {
      in.close();
      throw new IOException(MessageFormat.format("Could not copy file {0}: {1}", new Object[] {
          destFile.toString(), e.getMessage() }), e);
    }

    // The input is closed here only if no unchecked exception was thrown above.
    in.close();
  }

  /**
   * Copies all files under src to dst. If src is a directory, then the method applies itself
   * recursively to its children; if src is a file, then dst is overwritten, if it exists.
   * 
   * @throws IOException
   */
  public static void copy(
      final File src, 
      final File dest, 
      final boolean setLastModified) throws IOException {
    
    if ((src == null) || (dest == null)) {
      throw new IllegalArgumentException();
    }

    if (src.isDirectory()) {
      if (!dest.exists()) {
        if (!dest.mkdirs()) {
          throw new FileNotFoundException("Could not create directory: " + dest.toString());
        }
      }
      final String[] children = src.list();
      // For an empty source directory only the destination type is checked; if dest already
      // existed as a plain file, mkdirs was skipped above and this throws.
      if (children.length == 0) {
        if (dest.exists()) {
          if (!dest.isDirectory()) {
            throw new FileNotFoundException("Expected directory is a file: " + dest.toString());
          }
        }
      } else {
        for (final String child : children) {
          copy(new File(src, child), new File(dest, child), setLastModified);
        }
      }
    } else {
      copyFile(src, dest, setLastModified);
    }
  }

  /**
   * Deletes the file or directory and all its contents
   * 
   * @param elem
   *          File or directory to delete
   * @return True, if delete was successful
   */
  public static boolean deleteDirectory(final File elem) {
    if (elem.isDirectory()) {
      // Children are deleted first, depth first; the first failure stops the walk and leaves the
      // rest in place.
      for (final String child : elem.list()) {
        if (!deleteDirectory(new File(elem, child))) {
          return false;
        }
      }
    }
    return elem.delete();
  }

  /**
   * Helper method to match a file name against a wildcard mask ('*' and '?'). The mask '*.*'
   * matches any file name.
   * 
   * 
   * @param fileName
   *          String to match with wildcard
   * @param mask
   *          String with wildcard
   * @param caseSensitive
   *          true, if string match is case-sensitive
   * @return
   */
  public static boolean wildcardMatch(
        String fileName, 
        String mask, 
        boolean caseSensitive) {
    
    if (mask == null) {
      throw new IllegalArgumentException("The wildcard mask must not be null");
    }
    if (fileName == null) {
      throw new IllegalArgumentException("The fileName mask must not be null");
    }
    if ("*.*".equals(mask)) {
      return true;
    }

    String regex = null;

    // Backslashes in both the name and the mask are turned into '/' so that they do not act as
    // regex escapes.
    fileName = fileName.replace("\\", "/");
    mask = mask.replace("\\", "/");
    // Only '.', '?' and '*' are translated; other regex metacharacters in the mask keep their
    // regex meaning. '?' becomes ".?", so it also matches no character.
    regex = mask.replace(".", "\\.");
    regex = regex.replace("?", ".?");
    regex = regex.replace("*", ".*?");

    // matches() requires the whole name to match; for a case-insensitive match both sides are
    // lower-cased.
    return (caseSensitive ? fileName.matches(regex) : fileName.toLowerCase().matches(
        regex.toLowerCase()));
  }


  /**
   * Tries to find file from full file name. File should be in current workspace
   * 
   * @param fullFileName
   * @return
   */
  public static IFile getProjectFileFromAbsPath(String fullFileName) {

    String ecliFileName = fullFileName.replace('\\', '/');
    IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot(); 
    IFile[] files = workspaceRoot.findFilesForLocationURI(URIUtil.toURI(ecliFileName));
    // A location linked into several projects gives more than one match, and that is treated as
    // not found.
    if (files.length != 1) {
      return null;
    }
    return files[0];

  }

  /**
   * Retuns file from full file name. File should already be in specified project
   * 
   * @param fullFileName
   * @param project
   *          Assuming project is already open
   * @return
   */
  public static IFile getProjectFileFromAbsPath(String fullFileName, IProject project) {
    String ecliFileName = fullFileName.replace('\\', '/');
    if (ecliFileName.endsWith("/")) {
      return null;
    }

    IPath location = project.getLocation();
    if (location == null) {
      return null;
    }

    String projectPath = location.toString();
    String projectFileName = ecliFileName;
    // The project location uses '/' separators, so the input was converted to '/' above before
    // this prefix test.
    if (projectFileName.startsWith(projectPath)) {
      projectFileName = ecliFileName.substring(projectPath.length());
    }

    // An unchanged name means the path is outside the project, and null is returned.
    if (ecliFileName.equals(projectFileName)) {
      return null;
    }

    if ("".equals(projectFileName)) {
      return null;
    }

    IFile file = project.getFile(projectFileName);

    return file;
  }

  /**
   * Wraps each line in project file that matches at least one entry of search pattern with the
   * given start and end comment.
   * 
   * @param resource
   * @param searchPatterns
   *          Must not contain regular expression characters
   * @param startComment
   * @param endComment
   */
  public static void commentLinesMatchingPatterns(
        IFile resource, 
        String[] searchPatterns,
        String startComment, 
        String endComment) {
    
    try {

      BufferedReader reader = new BufferedReader(new InputStreamReader(resource.getContents()));

      ByteArrayOutputStream ous = new ByteArrayOutputStream();
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ous));
      String line = null;
      boolean changed = false;

      while ((line = reader.readLine()) != null) {

        for (String searchLine : searchPatterns) {
          // Plain substring match; each line is wrapped at most once, by the first pattern that
          // matches.
          if (line.indexOf(searchLine) != -1) {
            line = startComment + line + endComment;
            changed = true;
            break;
          }
        }
        writer.write(line);
        writer.newLine();
      }
      writer.flush();

      // The file is rewritten only when a line was wrapped; any rewrite also normalizes line
      // endings to the platform default.
      if (changed) {
        ByteArrayInputStream resultStream = new ByteArrayInputStream(ous.toByteArray());
        resource.setContents(resultStream, true, false, null);

        resource.refreshLocal(IResource.DEPTH_ZERO, null);
      }

      writer.close();
      reader.close();

    } catch (CoreException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the workspace relative path, if applicible 'path' is inside the Eclipse
   * workspace. The workspace location is replaced with the workspace macro.
   * 
   * @param path
   * @return
   */
  public static String getWorkspaceRelativePath(String path) {
    
    if (path == null) {
      return null;
    }
    String OSpath = convertToOSPathFormat(path);
    IPath workspaceLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation();

    String workspacePath = convertToOSPathFormat(workspaceLocation.toString());
    // Replaces every occurrence, not only a leading one.
    OSpath = OSpath.replace(workspacePath, MACRO_WORKSPACE);

    return OSpath;

  }

  @Nullable
  public static String getFullWorkspacePath(@NonNull String path) {
    
    if (path == null) {
      assert(false);
      return null;
    }
    IPath workspaceLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation();
    String workspacePath = convertToOSPathFormat(workspaceLocation.toString());
    return path.replace(MACRO_WORKSPACE, workspacePath);
  }


  /**
   * Unzips the sourceZipFile to the destinationDir
   * 
   * @param sourceZipFile
   * @param destinationDir
   * @return true for succes, otherwise false
   */
  public static boolean unziFile(@NonNull String sourceZipFile,
        @NonNull String destinationDir) {
    
    final File file = new File(sourceZipFile);
    if (file.exists()) {
      try {
        FileInputStream fileInputStream = new FileInputStream(file);
        return unzipStream(fileInputStream, destinationDir);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return false;
      }
    }
    return false;
  }

  /**
   * Unzips the sourceZipStream to the destinationDir
   * 
   * @param sourceZipStream
   * @param destinationDir
   * @return true for success, otherwise false
   */
  public static boolean unzipStream(InputStream sourceZipStream, 
          String destinationDir) {

    try {
      int BUFFER = 2048;

      // Zip-Datei oeffnen
      ZipInputStream zip = new ZipInputStream(sourceZipStream);
      ZipEntry entry;

      File dir = new File(destinationDir);
      forceDirectories(dir);
      // The canonical base path ends with a separator so that the prefix test in
      // ensureInsideDirectory does not accept a sibling such as "out2" for base "out".
      String basePath = new File(destinationDir + File.separator).getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        basePath += File.separator;
      }

      // solange es Eintraege gibt
      while ((entry = zip.getNextEntry()) != null) {

        String entryName = entry.getName();
        File destFile = new File(destinationDir + File.separator + entryName);
        // Checked before any directory or file is created, so an entry whose name leads outside
        // the target with ".." throws and stops the whole unzip.
        ensureInsideDirectory(destFile, basePath, entryName);
        File parentDir = destFile.getParentFile();
        if (!parentDir.exists()) {
          forceDirectories(parentDir);
        }

        if (entry.isDirectory()) {
          forceDirectories(destFile);
        } else {
          // Strom zum Schreiben erzeugen
          byte[] data = new byte[BUFFER];
          // Existing files are overwritten; an exception during a write leaves that output stream
          // open.
          FileOutputStream fos = new FileOutputStream(destFile);
          BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
          int currentByte;
          while ((currentByte = zip.read(data, 0, BUFFER)) != -1) {
            dest.write(data, 0, currentByte);
          }

          dest.flush();
          dest.close();
        }
      }
      zip.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  private static void ensureInsideDirectory(File destFile, String basePath, String entryName)
      throws IOException {
    String destPath = destFile.getCanonicalPath();
    // The second test accepts an entry that resolves to the base directory itself.
    if (!destPath.startsWith(basePath) && !(destPath + File.separator).equals(basePath)) {
      throw new IOException("Zip entry is outside of the target directory: " + entryName);
    }
  }

  @NonNull
  public static String removeRelativePath(@NonNull String fullPath) {
    if (!fullPath.contains("..")) {
      return fullPath;
    }
    // Splitting uses the current OS separator, so the path must already be in OS format.
    String[] segments = fullPath.split("\\" + File.separator); // separator escaped for regex
    int stack = 0;
    for (int i = 0; i < segments.length; i++) {
      if (".".equals(segments[i])) {
        continue;
      }
      if ("..".equals(segments[i])) {
        // Drops the previous segment; more ".." than segments makes stack negative and the next
        // store throws ArrayIndexOutOfBoundsException.
        stack--;
      } else {
        segments[stack++] = segments[i];
      }
    }
    StringBuilder sb = new StringBuilder(fullPath.length());
    // A leading empty segment from an absolute "/a/.." path is kept, but the separator between
    // segments is only added inside the loop, so "/a/b/../c" gives "/a/c".
    for (int i = 0; i < stack; i++) {
      sb.append(segments[i]);
      if (i < (stack - 1)) {
        sb.append(File.separator);
      }
    }
    return UtilsText.safeToString(sb);
  }

  /**
   * Creates a temporary directory with the specified prefix
   * 
   * @param prefix
   *          Prefix of temporary directory
   * @return Temp directory if successful.
   * @throws IOException
   */
  public static File createTempDirectory(String prefix) throws IOException {
    final File temp;

    // Creates a unique file, then deletes it and makes a directory with the same name; another
    // process could take the name between the two steps.
    temp = File.createTempFile(prefix, Long.toString(System.nanoTime()));

    if (!(temp.delete())) {
      throw new IOException("Could not delete temporary file: " + temp.getAbsolutePath());
    }

    if (!(temp.mkdir())) {
      throw new IOException("Could not create temporary directory: " + temp.getAbsolutePath());
    }

    return (temp);
  }

  /**
   * Retrieves list of files in project. Uses file mask to filter out folders and files
   * 
   * @param project
   *          Current project
   * @param fileMask
   *          Mask
   * @param includeDirs
   *          Set to true if directories shall be included in list of returned files
   * @return Collection of string, containing project relative paths
   */
  public static @Nullable Collection<String> getAllFilesInProject(
            @Nullable final IProject project,
            @NonNull final String fileMask, 
            boolean includeDirs) {
    
    if (project == null) {
      return null;
    }

    final ArrayList<String> result = new ArrayList<String>();
    try {
      for (IResource resource : project.members()) {
        // check whether it is a FOLDER or a FILE and add
        // the path to a List
        if (resource.getProjectRelativePath().toString().matches(fileMask)) {
          if (resource instanceof IFolder) {
            if (includeDirs) {
              result.add(resource.getProjectRelativePath().toString());
            }
          } else {
            result.add(resource.getProjectRelativePath().toString());
          }
        }
        // Folders are always searched recursively, whether or not they matched the mask.
        if (resource instanceof IFolder) {
          result.addAll(getAllFilesInProjectFolder(project, resource.getProjectRelativePath()
              .toString(), fileMask, includeDirs));
        }
      }
      return result;
    } catch (final CoreException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Retrieves list of files in folder in a project. Uses file mask to filter out folders and files
   * 
   * @param project
   *          Current project
   * @param fileMask
   *          Mask
   * @param includeDirs
   *          Set to true if directories shall be included in list of returned files
   * @return Collection of string, containing project relative paths
   */
  public static Collection<String> getAllFilesInProjectFolder(
                                    IProject project,
                                    String folder, 
                                    String fileMask, 
                                    boolean includeDirs) {
    
    if (project == null) {
      return null;
    }

    final ArrayList<String> result = new ArrayList<String>();
    try {
      IFolder iFolder = project.getFolder(folder);
      for (IResource resource : iFolder.members()) {
        // check whether it is a FOLDER or a FILE and add
        // the path to a List
        if (resource.getProjectRelativePath().toString().matches(fileMask)) {
          if (resource instanceof IFolder) {
            if (includeDirs) {
              result.add(resource.getProjectRelativePath().toString());
            }
          } else {
            result.add(resource.getProjectRelativePath().toString());
          }
        }
        if (resource instanceof IFolder) {
          result.addAll(getAllFilesInProjectFolder(project, resource.getProjectRelativePath()
              .toString(), fileMask, includeDirs));
        }
      }
      return result;
    } catch (final CoreException e) {
      e.printStackTrace();
    }
    return result;
  }
  
  @NonNull
  public static List<String> findAllPaths(
                @NonNull String rootDirectory, 
                @NonNull String fileName) {
    
    List<String> paths = new ArrayList<>();

    Deque<File> directoriesToVisit = new ArrayDeque<>();
    File root = new File(rootDirectory);

    if (root.isDirectory() && root.canRead()) {
      directoriesToVisit.addFirst(root);
    }

    while (!directoriesToVisit.isEmpty()) {
      File currentDirectory = directoriesToVisit.pop();
      // listFiles can return null even after the canRead check, for example when an I/O error
      // occurs.
      for (File ancestor : currentDirectory.listFiles()) {
        if (ancestor.isDirectory()) {
          if (ancestor.canRead()) {
            directoriesToVisit.addFirst(ancestor);
          }
        } else if (ancestor.getName().equals(fileName)) {
          // Adds the directory that holds the file, not the file path itself; the order is depth
          // first.
          paths.add(currentDirectory.getAbsolutePath());
        }
      }
    }

    return paths;
  }

  @NonNull
  // remove all the paths not containing the given file
  public static List<String> filterPathsContainingFile(
                      @NonNull List<String> paths, 
                      @NonNull String fileName) {
    
    List<String> filteredPaths = new ArrayList<>();
    // Produces the platform separator followed by the name, for example "/name" on Linux.
    String fileNameWithDelimiter = UtilsFile.convertToOSPathFormat("\\") + fileName;
    for (String currentPath : paths) {
      File currentFile = new File(currentPath + fileNameWithDelimiter);
      if (currentFile.isFile()) {
        filteredPaths.add(currentPath);
      }
    }
    return filteredPaths;

  }

  /**
   * Method to determine if a file is inside of a project. Input has to be a full filename;
   * 
   * @param fileName
   * @param eclipseProject
   * @return
   */
  public static boolean isProjectFile(
          @NonNull String fileName,
          @NonNull final IProject eclipseProject) {

    fileName = convertToOSPathFormat(fileName);
    // Every relative name is reported as a project file.
    if (isPathRelative(fileName)) {
      return true;
    }

    // This compares with the project's location on disk.
    String projectPath = eclipseProject.getLocation().toOSString();

    if (fileName.startsWith(projectPath)) {
      return true;
    }

    return false;
  }

  @Nullable
  public static File fixFileNameCase(
                    @NonNull File startingDirectory, 
                    @NonNull String relativeName) {
    
    File result = null;

    // Case 1: relativeName exists on current file system with name relativeName
    result = new File(startingDirectory.getAbsolutePath() + File.separator + relativeName); 
    try {
      // The canonical path ending with relativeName means the name on disk already has this exact
      // case.
      if (result.exists() && result.getCanonicalFile().getAbsolutePath().endsWith(relativeName)) {
        return result;
      }
    } catch (IOException e) {
      // Do nothing
    }

    result = null;

    // Case 2: Does not exist with exact name
    int p = relativeName.indexOf(File.separatorChar);
    String searchForFile = null;
    if (p == -1) {
      searchForFile = relativeName;
    } else {
      // Takes the first segment for a case-insensitive lookup, and the remainder is resolved
      // recursively inside the matching directory.
      searchForFile = relativeName.substring(0, p);
      relativeName = UtilsText.safeString(relativeName.substring(p + 1));
    }

    File[] files = startingDirectory.listFiles();
    if (files != null) {
      for (File f : files) {
        // The first case-insensitive match wins when several entries differ only in case.
        if (f.getName().equalsIgnoreCase(searchForFile)) {
          result = f;
          break;
        }
      }
    }

    if (p == -1) {
      return result;
    }

    if (result == null) {
      return null;
    } else {
      return fixFileNameCase(result, relativeName);
    }
  }
}
