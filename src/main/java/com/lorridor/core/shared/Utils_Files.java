/*
 * Helpers for backslash-separated paths: splitting names, trimming components, resolving relative
 * directories against a base, building relative paths back from subdirectories, recursive deletion
 * and copy-if-newer. dirUp trims one trailing component and feeds getExistingAbsDir,
 * getExistingAbsDirFromRelDir and expandRelDir, while skonciLomitkem gives results a trailing
 * backslash. fsplit, expandRelDir and the relDirFromSubDir pair split only on '\', and the pair
 * rewrite the StringBuffers passed in. TempDir is set only by Utils_Files_initialization, which
 * initializeModule does not call.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.TSearchRec;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;

import java.io.File;

import mhc.runtime.pas.SYSTEM;

public class Utils_Files
{

static boolean Utils_Files_loaded = false;

/**
 * Temp directory with a trailing backslash after Utils_Files_initialization has run; empty before
 * that.
 */
public static String TempDir = "";


/**
 * Removes one trailing component but keeps the separator before it, with '/' and '\' both
 * counting. "C:\a\b\" gives "C:\a\", a string without separators becomes "", and so does "C:\";
 * input under two characters is returned unchanged.
 */
public static String dirUp(String baseDir)
{
  StringBuilder Result = new StringBuilder();
  int len;

  if (baseDir.length() < 2)
  {
    return baseDir;
  }

  Result.setLength(0);
  Result.append(baseDir);

  len = Result.length();
  if (Result.charAt(len - 1) == '/' || Result.charAt(len - 1) == '\\')
  {
    SYSTEM.Delete(Result, len, 1);
    len = Result.length();
    if (len < 2)
    {
      return Result.toString();
    }
  }

  while (len > 0 && (Result.charAt(len - 1) != '/' && Result.charAt(len - 1) != '\\'))
  {
    SYSTEM.Delete(Result, len, 1);
    len = Result.length();
  }

  return Result.toString();
}

/**
 * Dir must end with a separator, since "*.*" and entry names are appended directly. Subdirectories
 * are emptied recursively and then removed, Dir itself stays, and any failure gives false without
 * stopping the walk.
 */
public static boolean deleteAllFiles(String Dir)
{
  boolean Result;
  int Res;
  TSearchRec SR;
  String SR_Name;
  int FileAttr;

  Result = true;

  SR = new TSearchRec();
  FileAttr = 0;

  // 63 = any file attribute
  Res = SysUtilsReplacement.findFirst(new StringBuilder(String.valueOf(Dir)).append("*.*").toString(), SysUtils.faAnyFile, SR);
  while (Res == 0)
  {
    SR_Name = SR.SRName;
    if ((SR.Attr & SysUtils.faDirectory) != 0)
    {
      // The "." and ".." entries are skipped, so only real subdirectories go to the recursive call
      // and to removeDir, and any failure there clears Result.
      if (!".".equals(SR_Name) && !"..".equals(SR_Name))
      {
        if (!deleteAllFiles(new StringBuilder(String.valueOf(Dir)).append(SR_Name).append("\\").toString()))
        {
          Result = false;
        }
        if (!SysUtilsReplacement.removeDir(new StringBuilder(String.valueOf(Dir)).append(SR_Name).toString()))
        {
          Result = false;
        }
      }
    }
    else
    {
      // One retry follows, after clearing the read-only flag if it is set; when the flag was not
      // set, Result is already false even if the retry succeeds.
      if (!SysUtilsReplacement.deleteFile(new StringBuilder(String.valueOf(Dir)).append(SR_Name).toString()))
      {
        FileAttr = SysUtilsReplacement.fileGetAttr(new StringBuilder(String.valueOf(Dir)).append(SR_Name).toString());
        if ((SysUtils.faReadOnly & FileAttr) != 0)
        {
          FileAttr = FileAttr & ~SysUtils.faReadOnly;
          SysUtilsReplacement.fileSetAttr(new StringBuilder(String.valueOf(Dir)).append(SR_Name).toString(), FileAttr);
        }
        else
        {
          Result = false;
        }

        if (!SysUtilsReplacement.deleteFile(new StringBuilder(String.valueOf(Dir)).append(SR_Name).toString()))
        {
          Result = false;
        }
      }
    }

    Res = SysUtilsReplacement.findNext(SR);
  }
  SysUtilsReplacement.findClose(SR);

  return Result;
}

/**
 * t and p are the 1-based positions of the last '.' and the last '\'. Example: "C:\a\b.txt" gives
 * l=10, t=7, p=5, so dir "C:\a\", name "b", ext "txt". A dot before the last '\' is ignored by
 * resetting t to l+1. Always returns true.
 */
public static boolean fsplit(String fileName, StringBuffer dir, StringBuffer name, StringBuffer ext)
{
  boolean result;
  int l, p, t;

  l = fileName.length();

  t = l;
  while ((t > 0) && (fileName.charAt(t - 1) != '.'))
  {
    --t;
  }
  p = l;
  while ((p > 0) && (fileName.charAt(p - 1) != '\\'))
  {
    --p;
  }
  if (t < p)
  {
    t = 0;
  }
  if (t == 0)
  {
    t = l + 1;
  }
  dir.setLength(0);
  dir.append(SYSTEM.Copy(fileName, 1, p));

  name.setLength(0);
  name.append(SYSTEM.Copy(fileName, p + 1, t - p - 1));

  ext.setLength(0);
  ext.append(SYSTEM.Copy(fileName, t + 1, l - t));

  result = true;
  return result;
}

/**
 * Cuts the name part at its last dot: "dir\report.v2.txt" gives "report.v2", a dotless name stays
 * whole, and ".cfg" gives "".
 */
@NonNull
public static String extractFileNameOnly(@NonNull String fileName)
{
  StringBuilder Result;
  int Ind;

  Result = new StringBuilder(SysUtilsReplacement.extractFileName(fileName));
  Ind = Result.length();
  while ((Ind >= 1) && (Result.charAt(Ind - 1) != '.'))
  {
    --Ind;
  }
  if (Ind > 0)
  {
    SYSTEM.Delete(Result, Ind, Result.length());
  }
  return UtilsText.safeToString(Result);
}

public static String extractFileExtWithoutDot(String fileName)
{
  String result;

  result = SysUtilsReplacement.extractFileExt(fileName);
  if (result.length() != 0)
  {
    result = result.substring(1);
  }

  return result;
}

/**
 * Climbs with dirUp until directoryExists accepts the path or the path is empty. If only "C:\a\"
 * exists, "C:\a\b\c\" yields "C:\a\".
 */
public static String getExistingAbsDir(String baseDir)
{
  String result;

  result = baseDir;
  if (result.length() == 0)
  {
    return result;
  }

  if (!SysUtilsReplacement.directoryExists(baseDir))
  {
    result = getExistingAbsDir(dirUp(baseDir));
  }

  return result;
}

/**
 * Absolute and UNC relDir ignore the base, a root-relative one borrows the base's drive, a leading
 * "..\" drops the base's last component and recurses, and anything else is appended to baseDir,
 * which should therefore end with a separator.
 */
public static String getExistingAbsDirFromRelDir(@NonNull String baseDir, @NonNull String relDir)
{
  String result;
  String BD, FileName;

  result = "";
  BD = "";
  FileName = "";

  if (relDir.length() == 0)
  {
    result = getExistingAbsDir(baseDir);
    return result;
  }

  if (isAbsoluteDirectory(relDir))
  {
    result = getExistingAbsDir(relDir);
    return result;
  }

  // UNC path
  if (relDir.startsWith("\\\\"))
  {
    result = getExistingAbsDir(relDir);
    return result;
  }

  if (relDir.charAt(0) == '/' || relDir.charAt(0) == '\\')
  {
    if (isAbsoluteDirectory(baseDir) && baseDir.length() >= 2 && baseDir.charAt(1) == ':')
    {
      result = getExistingAbsDir(SYSTEM.Copy(baseDir, 1, 2) + relDir);
    }
    else
    {
      result = getExistingAbsDir(relDir);
    }
    return result;
  }

  // ".." counts only alone or before a separator. Example: base "C:\a\b\" with rel "..\c\"
  // recurses with "C:\a\" and "c\", then resolves "C:\a\c\".
  if (relDir.startsWith(".."))
  {
    if ((relDir.length() == 2) || (relDir.charAt(2) == '/' || relDir.charAt(2) == '\\'))
    {
      BD = SysUtilsReplacement.excludeTrailingBackslash(baseDir);
      FileName = SysUtilsReplacement.extractFileName(BD);
      if (FileName.length() != 0)
      {
        result = getExistingAbsDirFromRelDir(SysUtilsReplacement.extractFilePath(BD), SYSTEM.Copy(relDir, 4, relDir.length()));
        return result;
      }
    }
  }

  result = getExistingAbsDir(baseDir + relDir);

  return result;
}

/**
 * Only the directory part is resolved; the name is appended unchecked, directly onto a base that
 * should end with a separator.
 */
@NonNull
public static String getExistingAbsDirFromRelFile(@NonNull String baseDir, @NonNull String relFile)
{
  return getExistingAbsDirFromRelDir(baseDir, SysUtilsReplacement.extractFilePath(relFile)) + SysUtilsReplacement.extractFileName(relFile);
}

/**
 * Uses java.io.File.isAbsolute on the converted path, so the answer follows the running platform's
 * rules.
 */
public static boolean isAbsoluteDirectory(@NonNull String dir)
{
  boolean result;

  result = (new File(UtilsFile.convertToOSPathFormat(dir))).isAbsolute();

  return result;
}

/**
 * Without mustExist this works on strings only: it peels ".\" and "..\" prefixes, then moves one
 * component from relDir onto the base per recursive call. Non-empty results end in '\'.
 */
@NonNull
public static String expandRelDir(@NonNull String baseDir, @NonNull String relDir, boolean mustExist)
{
  String result;
  StringBuilder newRelDir = new StringBuilder();

  int P = 0;
  String newBaseDir;

  result = "";

  if (mustExist)
  {
    result = getExistingAbsDirFromRelDir(getExistingAbsDir(baseDir), relDir);
  }
  else
  {
    if (relDir.length() == 0)
    {
      result = baseDir;
    }
    else
    {
      if (relDir.charAt(0) == '\\')
      {
        // With base "D:\work\", "\x" gives "D:\x"; a "\\" prefix or a base without a drive letter
        // keeps relDir as given.
        if (isAbsoluteDirectory(baseDir) && baseDir.length() > 1 && baseDir.charAt(1) == ':' && (relDir.length() < 2 || relDir.charAt(1) != '\\'))
        {
          result = SYSTEM.Copy(baseDir, 1, 2) + relDir;
        }
        else
        {
          result = relDir;
        }
      }
      else
      {
        if (isAbsoluteDirectory(relDir))
        {
          result = relDir;
        }
        else
        {
          newBaseDir = baseDir;

          newRelDir.setLength(0);
          newRelDir.append(relDir);

          while (true)
          {
            if (newRelDir.toString().startsWith(".\\"))
            {
              SYSTEM.Delete(newRelDir, 1, 2);
            }
            else if (newRelDir.toString().startsWith("..\\"))
            {
              // An absolute base of three characters or fewer, like "C:\", is not climbed, so
              // extra "..\" steps stop at the drive root.
              if (!isAbsoluteDirectory(newBaseDir) || newBaseDir.length() > 3)
              {
                newBaseDir = dirUp(newBaseDir);
              }
              SYSTEM.Delete(newRelDir, 1, 3);
            }
            else
            {
              break;
            }

          }

          // P is the 1-based position of the first '\', or one past the end. Base "C:\" with rel
          // "b\c" gives P=2 and a recursive call with "C:\b\" and "c".
          if (newRelDir.length() != 0)
          {
            P = 1;
            while ((P <= newRelDir.length()) && (newRelDir.charAt(P - 1) != '\\'))
            {
              ++P;
            }

            result = expandRelDir(skonciLomitkem(newBaseDir) + SYSTEM.Copy(newRelDir, 1, P), SYSTEM.Copy(newRelDir, P + 1, newRelDir.length()), false);
          }
          else
          {
            result = newBaseDir;
          }
        }
      }
    }
  }

  result = skonciLomitkem(result);
  return result;
}

/**
 * Case-insensitive: base "C:\Data\" and dir "c:\data\x\" give "x\"; other dirs come back
 * unchanged.
 */
@NonNull
public static String getSubDirOrDir(@NonNull String baseDir, @NonNull String dir)
{
  String result;

  if (Utils_Text.beginsWith_CaseInsens(dir, baseDir))
  {
    result = UtilsText.safeSubString(dir, baseDir.length());
  }
  else
  {
    result = dir;
  }
  return result;
}

@NonNull
public static String skonciLomitkem(@NonNull String Dir)
{
  if (Dir.length() == 0)
  {
    return "";
  }

  return SysUtilsReplacement.includeTrailingBackslash(Dir);
}

/**
 * One "..\" per component: "a\b\" and "a\b" both give "..\..\". SubDir is consumed, leaving it
 * empty or holding its last component.
 */
public static String relDirFromSubDir(StringBuffer SubDir)
{
  StringBuilder Result = new StringBuilder();

  // this works only if subdirectory does not start with .\ or ..\

  int PP = 0;

  while (SubDir.length() != 0)
  {
    DelphiSystem.Assert(!SubDir.toString().startsWith("..\\"), "relDirFromSubDir does not support ..\\; relDirFromSubDirEx must be use instead");
    DelphiSystem.Assert(!SubDir.toString().startsWith(".\\"), "relDirFromSubDir does not support .\\; relDirFromSubDirEx must be use instead");

    Result.append("..\\");

    PP = 1 + SubDir.indexOf("\\");
    if (PP <= 0)
    {
      break;
    }

    SYSTEM.Delete(SubDir, 1, PP);

  }

  return Result.toString();
}

/**
 * MainDir, ending in '\', is where SubDir starts. ".\" is skipped; "..\" moves MainDir up and
 * prepends the name left behind; other components prepend "..\" and extend MainDir. Example:
 * "C:\a\b\" with "..\c\" returns "..\b\" and leaves MainDir as "C:\a\c\".
 */
public static String relDirFromSubDirEx(StringBuffer MainDir, StringBuffer SubDir)
{
  String result;

  int PP = 0;
  int MD = 0;

  result = "";

  while (SubDir.length() != 0)
  {
    PP = 1 + SubDir.indexOf("\\");

    DelphiSystem.Assert(PP > 1, "Invalid parameter format");

    if (PP != 2 || !SubDir.toString().startsWith(".\\"))
    {
      if (PP == 3 && SubDir.toString().startsWith("..\\"))
      {
        DelphiSystem.Assert(MainDir.length() > 3, "Invalid parameter format, MainDir too short");
        DelphiSystem.Assert(MainDir.charAt(MainDir.length() - 1) == '\\', "Invalid parameter format, missing backslash");

        // MD lands on the '\' before the last component, so for "C:\a\b\" the copied text is "b\".
        MD = MainDir.length() - 1;
        while ((MD > 0) && (MainDir.charAt(MD - 1) != '\\'))
        {
          --MD;
        }

        DelphiSystem.Assert(MD > 0, "Invalid parameter format");

        result = SYSTEM.Copy(MainDir, MD + 1, 1024) + result;

        SYSTEM.Delete(MainDir, MD + 1, 1024);
      }
      else
      {
        result = "..\\" + result;

        if (PP > 0)
        {
          MainDir.append(SYSTEM.Copy(SubDir, 1, PP));
        }
      }
    }

    if (PP <= 0)
    {
      break;
    }

    SYSTEM.Delete(SubDir, 1, PP);

  }

  return result;
}

@Deprecated
public static int fileGetAge(String fileName)
{
  int result;

  result = SysUtilsReplacement.fileAge(fileName);

  return result;
}

/**
 * True when possiblyNewFile exists and oldFile is missing or has a strictly smaller fileAge; equal
 * ages give false.
 */
static boolean isFileNewer(String oldFile, String possiblyNewFile)
{
  boolean Result;
  int TimeOld, TimeNewer;

  Result = false;

  if (!SysUtilsReplacement.fileExists(possiblyNewFile))
  {
    return Result;
  }

  if (!SysUtilsReplacement.fileExists(oldFile))
  {
    Result = true;
    return Result;
  }

  TimeOld = SysUtilsReplacement.fileAge(oldFile);
  TimeNewer = SysUtilsReplacement.fileAge(possiblyNewFile);

  if (TimeNewer > TimeOld)
  {
    Result = true;
  }
  else
  {
    Result = false;
  }

  return Result;
}

/**
 * Returns false both when the source is not newer and when the copy fails.
 */
public static boolean copyFileIfNewer(String sourceFileName, String destFileName)
{
  boolean result;

  result = isFileNewer(destFileName, sourceFileName);

  if (result)
  {
    result = SysUtilsReplacement.copyFileOnDisk(sourceFileName, destFileName, false);
  }
  return result;
}

public static void Utils_Files_initialization()
{
  TempDir = System.getProperty("java.io.tmpdir");
  SysUtilsReplacement.forceDirectories(TempDir);
  TempDir = skonciLomitkem(TempDir);
}

/*
Empty finalization section
*/
@Deprecated
public static void Utils_Files_finalization()
{
}

@Deprecated
public static void main(String[] args)
{
  initializeModule();
}

/**
 * The flag is set before dependencies load, so repeated or cyclic calls return at once.
 */
public static void initializeModule()
{
  if(Utils_Files_loaded)
  {
    return;
  }

  Utils_Files_loaded = true;
  SYSTEM.initializeModule();
  Classes.initializeModule();
  SysUtils.initializeModule();
  Utils_Text.initializeModule();
  Utils_System.initializeModule();
}


}
