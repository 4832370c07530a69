package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.TPackageFilter;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * An abstract class for mechanism of file synchronizing (static and generated
 * files).
 * <p>
 * Generated files are files, which are generated on changed project or altered
 * target compilation. If anything has been changed that effect gptions of the
 * generated file, new file is generated and old file is removed. The source
 * files belongs to the packages that may be under source control.
 * <p>
 * The static file are directly distributed with Processor Expert packages and
 * added user project, if some components are added. These files are protected
 * from CPU compatibility issues by the package system, so warnings are not
 * nesessary. The file are optionally copied into the project and updated if
 * this project has the same or older version of this file. The user may edit
 * these files on own risk.
 * 
 */
public abstract class SynchronizedFile {
  /**
   * Marker returned in place of a hash when the file does not exist; it cannot collide with a real
   * hash, which holds only uppercase hex digits.
   */
  @NonNull public final static String HASH_FILE_CONTENT_FILE_NOT_FOUND = "{file-not-found}"; //$NON-NLS-1$
  /**
   * Marker returned when the file exists but no hash could be computed, or when there is no
   * environment.
   */
  @NonNull public final static String HASH_FILE_CONTENT_NOT_AVAILABLE  = "{hash-not-available}"; //$NON-NLS-1$

  // Source file name.
  @NonNull protected String srcFileName;
  @Nullable protected String srcFileHash; // Lazy loaded hash of source file content.
public @NonNull String getSrcFileName() {
  return srcFileName;
}

  // The hash code of the source item, that has been reviewed (used or ignored because the project file is a new and different file) last time.
  @Nullable protected String reviewedSrcFileHash = null;
public @Nullable String getReviewedSrcFileHash() {
  return reviewedSrcFileHash;
}

/**
 * Computes the hash once and caches it, so later changes to the source file are not seen by this
 * instance.
 */
public @NonNull String getSrcFileHash() {
  if (srcFileHash != null)
    return srcFileHash;
  
  // File name must exist.
  String result = null;
  // With no environment, the project hash is also fixed to not-available, so getPrjFileHash never
  // opens the project file.
  if (peSts == null) {
    //TODO: Review this case? Replace with hash-not-found?
    result = HASH_FILE_CONTENT_NOT_AVAILABLE;
    prjFileHash = HASH_FILE_CONTENT_NOT_AVAILABLE;
  }
  else if(SysUtilsReplacement.fileExists(srcFileName)) {
    final TPE_Sts curPeSts = this.peSts;
    
    // RELATIVE PATH
    final String srcFileNameOsPath = UtilsFile.convertToOSPathFormat(srcFileName);
    java.io.InputStream inpStrm = null;
    TPackageFilter packFilter = null;
    String repositoryPath = null;
    
    // ABSOLUTE PATH
    // Search package and its path, to which the source file is reffering.
    for (IComponentRepository repository: PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().getRepositories()) {
      repositoryPath = repository.getLocalPath();
      // The first repository whose local path prefixes the source path wins; the remainder of the
      // path is then read through the package system.
      if (repositoryPath != null && srcFileNameOsPath.startsWith(repositoryPath)) {
        packFilter = new TPackageFilter(repository);
        if (curPeSts != null) {
          packFilter.setTargetCpu(curPeSts.TgtCpu);
        }
        break;
      }
    }
    
    if (packFilter != null) { // Absolute path to package and its path.
      assert repositoryPath != null;
      inpStrm = PEApi.getPEApplicationNonNull().getSystemFile(packFilter, UtilsText.safeSubString(srcFileNameOsPath, repositoryPath.length()));
    }
    else if (srcFileName.toUpperCase().startsWith(Config.SystemDirectory.toString().toUpperCase())) { // Configuration file? //FIXME: path qualifier should not be only virtual disk. Could be any OS disk.
      packFilter = new TPackageFilter(null);
      if (curPeSts != null) {
        packFilter.setTargetCpu(curPeSts.TgtCpu);
      }
      inpStrm = PEApi.getPEApplicationNonNull().getSystemFile(packFilter, UtilsFile.convertToOSPathFormat(UtilsText.safeSubString(srcFileName, Config.SystemDirectory.length())));
    }
    else { // MCU package fails - try to open the file from file system.
      // Only a plain, readable file is opened; otherwise the hash becomes not-available.
      final File file = SysUtilsReplacement.openFileForWinFileName(srcFileName);
      final boolean neededReadableFile = file.exists() && file.isFile() && file.canRead();
      try {
        inpStrm = neededReadableFile ? new FileInputStream(file) : null;
      }
      catch (final FileNotFoundException e) {
        inpStrm = null;
      }
    }
    
    // File found...
    if (inpStrm != null) {
      // The stream is closed here whether or not hashing succeeded.
      result = calculateHashForFileContent(inpStrm);
      try {
        inpStrm.close();
      }
      catch (final IOException e) {/*Nothing to do.*/PEDebug.printStackTraceForDebug(e);}
    }
    
    // File not found or it is not possible to calculate hash for the file.
    if (result == null) {
      result = HASH_FILE_CONTENT_NOT_AVAILABLE;
    }
  }
  else {
    // Source code does not exists.
    result = HASH_FILE_CONTENT_FILE_NOT_FOUND;
  }
  
  // Both markers are cached too, so a missing file is not searched for again.
  return srcFileHash = result;
}

// Project file name.
@NonNull protected String prjFileName;
/**
Returns the project file name.

@return
The destination path.
Example: {@code \Project_Settings\Startup\FreeCodeWarrior\Application.PpcMwcFreeSettings}.
*/
public @NonNull String getPrjFileName() {
  return prjFileName;
}

// Lazy loaded hash of project file content.
protected String prjFileHash;
/**
Returns the hash code of the destination (project) file content.

@return
Generated hash code of the project file or hash-not-available or file-not-found.
*/
public String getPrjFileHash() {
  // Return predetermined has or UNKNOWN VALUE.
  if (prjFileHash != null)
    return prjFileHash;
  else if (peSts == null)
    return prjFileHash = HASH_FILE_CONTENT_NOT_AVAILABLE;
  
  // Project files are opened relative to the project of the environment; a null stream means the
  // file was not found.
  InputStream inpStrm = null;
  // File is a relative path to project (absolute path to file).
  inpStrm = Idea2Text.openPrjInputStream(peSts, prjFileName);
  // Load and hash the content.
  if (inpStrm == null) {
    prjFileHash = HASH_FILE_CONTENT_FILE_NOT_FOUND;
  }
  else {
    prjFileHash = calculateHashForFileContent(inpStrm);
    // A read or digest failure is recorded as not-available rather than left null, so the cached
    // value is never null after this point.
    if (prjFileHash == null) {
      prjFileHash = HASH_FILE_CONTENT_NOT_AVAILABLE;
    }
    try {
      inpStrm.close();
    }
    catch (final IOException e) {/*Nothing to do.*/PEDebug.printStackTraceForDebug(e);}
  }
  
  // Return newly calculated hash.
  return prjFileHash;
}

/**
This is filled during synchronization and empty until synchronization is complete.
*/
@NonNull protected String creationPrjFileHash = HASH_FILE_CONTENT_NOT_AVAILABLE;
public @NonNull String getCreationPrjFileHash() {
  return creationPrjFileHash;
}

// Current environment
protected @Nullable TPE_Sts peSts;

public SynchronizedFile(@Nullable TPE_Sts peSts, @NonNull String srcFileName, @NonNull String prjFileName) {
  // Holds unless both names are null while an environment is given.
  assert peSts != null || (srcFileName != null && prjFileName != null);
  this.peSts = peSts;
  this.srcFileName = srcFileName;
  this.prjFileName = prjFileName;
}

@Override public String toString() {
  return getPrjFileName();
}

/**
Method for calculating hash code of stream content.

@param input Input stream, which hash code should be checked.
@return
Hash code of input stream content created by used digest algorithm. Or null when input stream could not be read.
 */
public static @Nullable String calculateHashForFileContent(@Nullable InputStream input) {
  // Returns null rather than throwing for a null stream, an unavailable algorithm or a read error.
  if (input == null)
    return null;
  
  // GET MESSAGE DIGEST FOR SPECIFIED ALGORITHM
  final MessageDigest digest; 
  try { 
    digest = MessageDigest.getInstance("SHA-512"); //$NON-NLS-1$
  }
  catch (final NoSuchAlgorithmException e) {
    return null;
  }
  
  // COMPUTE A HASH OF THE CONTENT 
  final DigestInputStream stream = new DigestInputStream(input, digest);
  final byte[] buffer = new byte[4096];
  // Reading to the end is what feeds the digest; the buffer content itself is discarded.
  try { while (stream.read(buffer, 0, buffer.length) != -1); } 
  catch (final IOException e) { return null; }
  final byte[] digestResult = digest.digest();
  
  // STRING REPRESNTATIO OF THE RESULT
  final StringBuilder result = new StringBuilder();
    // Each byte becomes two uppercase hex digits, so a SHA-512 digest yields 128 characters; the
    // byte 0x0A becomes "0A".
    for (int index = 0; index < digestResult.length; index++) {
      final String hexDigits = Integer.toHexString(digestResult[index] & 0xFF).toUpperCase(Locale.ENGLISH);
      if (hexDigits.length() == 1) {
        result.append('0');
      }
      result.append(hexDigits);
    }
  
  return result.toString();
}

/**
 * Returns the first file whose project name matches after OS path conversion, or else one that
 * matches exactly once a leading backslash is added or removed, for example "a\b.c" against
 * "\a\b.c".
 */
public static <T extends SynchronizedFile> @Nullable T findStaticFile(Collection<T> synchronizedStaticFiles, String fileName) {
  // HINT: File name should be alredy normalized.;
  
  // File synchronization could not be prepared.
  if (synchronizedStaticFiles != null) {
    // A) OS specific search.
    for (final T staticFile: synchronizedStaticFiles) {
      if (UtilsFile.convertToOSPathFormat(staticFile.getPrjFileName()).equals(UtilsFile.convertToOSPathFormat(fileName))) {
        return staticFile;
      }
    }
    
    // B) Windows specific search.
    fileName = fileName.startsWith("\\") ? fileName.substring(1) : new StringBuilder("\\").append(fileName).toString();
    for (final T staticFile : synchronizedStaticFiles) {
      if (staticFile.getPrjFileName().equals(fileName)) {
        return staticFile;
      }
    }
  }
  return null;
}
}
