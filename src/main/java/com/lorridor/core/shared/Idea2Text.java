/*
 * Reads, writes, copies, moves, deletes and searches text files held as string lists, through
 * three routes: the application's package-filtered system files, the Eclipse workspace project
 * reached through a TPE_Sts, or plain disk paths. System-file calls go through the application
 * object from PEApi and pass it a package filter, and most deprecated overloads taking a TPE_Sts
 * substitute the shared system-files filter when it is null. Project-file calls map a path to an
 * IFile in the client project and fall back to plain disk operations when there is no project
 * context or no matching IFile. A static flag makes initializeModule run its chain of module
 * initializers once.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEinterface.IPEApplication;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.debug.Logging;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.runtime.sysutils.TSearchRec;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;

import java.io.IOException;
import java.io.InputStream;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public class Idea2Text 
{

	/// Reads a system file into a string list
	/// Operates on a relative path, not an absolute path!
	@Deprecated
	public static @Nullable TStringList loadRelFileToStringList(TPE_Sts peSts, String sysDir, @NonNull String relFileName)
	{
		IPEApplication pea = PEApi.getPEApplicationNonNull();
		// A null peSts selects the shared system-files filter. The path is converted to OS
		// separators before the lookup, and a null stream is returned as a null result without
		// building a list.
		InputStream in = pea.getSystemFile((peSts==null)?NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER:peSts.getPackageFilter(), UtilsFile.convertToOSPathFormat(relFileName));
		if (in==null)
			return null;
		
		TStringList Result = new TStringList();
		try
		{
			Result.loadFromStream(in);
		}
		catch (IOException e)
		{
			PEDebug.printStackTraceForDebug(e);			
			// A read failure drops the partly filled list, so callers get null rather than partial
			// contents.
			Result = null;
		}
			
		// The stream is closed after both success and failure. A failure to close is only logged
		// and does not change the result.
		try
		{
			in.close();
		}
		catch(IOException e)
		{
			PEDebug.printStackTraceForDebug(e);
		}
			
		return Result;
	}
	
	/// Reads a system file selected by the given package filter
	public static @Nullable TStringList loadSysFileToStringList(@NonNull String fileName, @NonNull IPackageFilter packageFilter)
	{
		
		IPEApplication pea = PEApi.getPEApplicationNonNull();
		// Same flow as loadRelFileToStringList, except that the caller chooses the filter: a null
		// stream gives null, a read error gives null, and the stream is closed either way.
		InputStream in = pea.getSystemFile(packageFilter, UtilsFile.convertToOSPathFormat(fileName));
		if (in==null)
			return null;
		
		TStringList Result = new TStringList();
		try
		{
			Result.loadFromStream(in);
		}
		catch (IOException e)
		{
			PEDebug.printStackTraceForDebug(e);			
			Result = null;
		}
			
		try
		{
			in.close();
		}
		catch(IOException e)
		{
			PEDebug.printStackTraceForDebug(e);
		}
			
		return Result;
	}
	
	/// Reads a file packed in the latest package
	@Deprecated
	public static @Nullable TStringList loadLatestSysFileToStringList(@NonNull String fileName)
	{
		return loadSysFileToStringList(fileName, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
	}
	
	@Deprecated
	public static @Nullable TStringList loadSysFileToStringList(TPE_Sts peSts, @NonNull String fileName)
	{
		return loadSysFileToStringList(fileName, (peSts==null)?NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER:peSts.getPackageFilter());
	}

	@Deprecated
	public static InputStream openSysInputStream(TPE_Sts peSts, @NonNull String fileName)
	{
		return openSysInputStream(fileName, (peSts==null)?NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER:peSts.getPackageFilter());
	}

	/// Opens a system file selected by the given package filter
	/// Operates on a relative path, not an absolute path!
	public static @Nullable InputStream openSysInputStream(@NonNull String fileName, @NonNull IPackageFilter packageFilter)
	{
		IPEApplication pea = PEApi.getPEApplicationNonNull();
		return pea.getSystemFile(packageFilter, UtilsFile.convertToOSPathFormat(fileName));
	}

	
	/// Reads a path relative to the project, not an absolute path!
	public static @Nullable InputStream openPrjInputStream(TPE_Sts peSts, @NonNull String fileName)
	{
		// A missing link anywhere in the chain from peSts to its client project yields null
		// instead of an exception.
		if(peSts == null || peSts.Project == null || peSts.Project.getClientProject() == null)
		{
			return null;
		}
		IProject project = peSts.Project.getClientProject().getProjectFile().getProject();
		if (project == null)
			return null;
		// getFile only builds a resource handle and does not check that the file exists. A missing
		// file shows up as a CoreException from getContents, which is turned into null.
		final IFile file = project.getFile( UtilsFile.convertToOSPathFormat(fileName) );
		try
		{
			return file.getContents();
		}
		catch (CoreException e)
		{
			return null;
		}
	}
	
	/**
	 * Writes the list either to the project resource matching the absolute path or straight to
	 * disk, retrying only when an exception is thrown. Each path out of the loop either sets
	 * Result or sets Abort.
	 */
	public static boolean saveToFileEnh(TPE_Sts peSts, TStringList strList, @NonNull String fileName, boolean fast, boolean askIfError)
	{
		boolean Result = false;
		// WrtCount is the retry budget checked at each caught exception. With fast false, failures
		// at counts 5,4,3,2,1 are retried and a failure at 0 aborts, giving 6 attempts. With fast
		// true, failures at 5 and 4 are retried and a failure at 3 aborts, giving 3 attempts.
		byte WrtCount = 5;
		boolean Abort = false;
		String Dir = SysUtilsReplacement.extractFilePath(fileName);
		Do_Write:
		do
		{
			// An empty directory part means the path has no directory to create. A directory that
			// cannot be created aborts at once without writing.
			if (Dir.length() == 0 || SysUtilsReplacement.forceDirectories(Dir))
			{
				try
				{
					// Without a project context the list is saved straight to disk.
					if(peSts == null || peSts.Project == null || peSts.Project.getClientProject() == null)
					{
						strList.saveToFile(fileName);
						Result = true;
						break Do_Write;
					}

					IProject project = peSts.Project.getClientProject().getProjectFile().getProject();
					// A path that does not map into the project gives null and is also written
					// straight to disk.
					IFile projectFile = UtilsFile.getProjectFileFromAbsPath(fileName, project);
					if (projectFile == null)
					{
						strList.saveToFile(fileName);						
						Result = true;
					}
					else
					{
						// A false return from writeProjectFile sets Abort, so this failure is not
						// retried. Only thrown exceptions lead to another attempt.
						if (!UtilsFile.writeProjectFile(projectFile,
								strList.getContentStream(),
								projectFile.getProject(),
								false))
						{
							Result = false;
							Abort = true;
						}
						else
							Result = true;
					}
					// Success and non-exception failures leave through the label. The loop
					// condition is therefore reached only after a caught exception, with Result
					// and Abort both false.
					break Do_Write;
				} catch (Exception e)
				{
					if (Abort || !(WrtCount > 0 && !fast || WrtCount > 3))
					{
						Abort = true;
						Result = false;
						break Do_Write;
					}
					WrtCount--;
					// The retry is noted in the test protocol only when the debug switch is on and
					// a protocol exists.
					if (PEDebug.isFSLdebug())
					{
						if (peSts != null && peSts.TestProtocol != null)
							peSts.TestProtocol.add("###INTERNAL ERROR>>> Cannot write to file: \"" + fileName + "\", automatic repeat.");
					}
					Result = false;
				}
			} else
			{
				Result = false;
				Abort = true;
			}
		} while (!(Result || Abort));		

		return Result;
	}
	
	/**
	 * Skips the write when the file already exists with the same content, and otherwise delegates
	 * to saveToFileEnh.
	 */
	public static boolean saveToFileIfDiff(TPE_Sts peSts, @NonNull TStringList strList, @NonNull String fileName, boolean fast, boolean askIfError)
	{
		TStringList CmpStr = null;
			
		try
		{
			if(prjFileExists(peSts, fileName))
			{
				CmpStr = new TStringList();
				try
				{
					// The comparison copy is loaded from the disk path directly, even when
					// existence was checked through the project.
					CmpStr.loadFromFile(fileName);
					if (Utils_StrList.compareStringLists(strList, CmpStr))
					{
						// Returning here still runs the finally block, so CmpStr is destroyed on
						// every path.
						return true;
					}
				}
				finally
				{
					CmpStr.Destroy();
				}
			}
		} 
		catch (Exception e)
		{
			// Any failure while comparing is only logged, and the method goes on to write the
			// file.
			PEDebug.printStackTraceForDebug(e);
		}
			
		return saveToFileEnh(peSts, strList, fileName, fast, askIfError);
	}
	
	public static boolean saveToFile(TPE_Sts peSts, @NonNull TStringList strList, @NonNull String fileName)
	{
		// fast is false, so the full retry budget of saveToFileEnh applies.
		return saveToFileEnh(peSts, strList, fileName, false, true);
	}

	
	
	public static boolean copyPrjFile(@Nullable TPE_Sts peSts, @NonNull String sourceFileName, @NonNull String targetFileName)
	{
		if(peSts != null && peSts.Project != null && peSts.Project.getClientProject() != null)
		{
			// Without a project context the copy falls back to a plain disk copy.
			IProject project = peSts.Project.getClientProject().getProjectFile().getProject();
			if(SysUtilsReplacement.copyFileToProject(sourceFileName, targetFileName, project))
			{					
				return true;
			}
			else
				return false;
		}	
		else
			return SysUtilsReplacement.copyFileOnDisk(sourceFileName, targetFileName, false);
	}
	
	/**
	 * Writes the list to a path relative to the project root, not an absolute path mapped into it
	 * as in saveToFileEnh.
	 */
	public static boolean savePrjFile(TPE_Sts peSts, @NonNull TStringList stringList, @NonNull String fileName)
	{
		if(peSts==null)
		{
			return false;
		}
		try
		{
			// Only peSts is checked for null. A null Project or client project throws, the generic
			// handler below catches it, and the method returns false.
			IProject project = peSts.Project.getClientProject().getProjectFile().getProject();
			if (project == null)
				return false;
			
			InputStream contentStream = stringList.getContentStream();
			IFile file = project.getFile(UtilsFile.convertToOSPathFormat(fileName));
			if (!UtilsFile.writeProjectFileAdvanced(
					file, // The target
					contentStream, // Content
					project,
					false,
					1,
					null))
			{
				// The content stream is closed whether the write reports success or failure.
				contentStream.close();
				return false;
			}
			
			contentStream.close();
			return true;
		} 
		catch (Exception e)
		{
			PEDebug.printStackTraceForDebug(e);
			return false;
		}				
	}
	
	public static void loadFromFileOnDisk(@NonNull TStringList strList, @NonNull String fileName)
	{
		// The assert only takes effect when assertions are enabled.
		assert strList != null;
		
		strList.loadFromFile(UtilsFile.convertToOSPathFormat(fileName));
	}
	
	/**
	 * fileName is an absolute path that is mapped into the client project. The result is false
	 * when the path is outside the project or cannot be read.
	 */
	public static boolean loadFromPrjFile(@NonNull TPE_Sts peSts, @NonNull TStringList strList, @NonNull String fileName)
	{
		if(peSts!=null && peSts.Project!=null && peSts.Project.getClientProject()!=null)
		{
			boolean Result = true;
			IProject project = peSts.Project.getClientProject().getProjectFile().getProject();
			IFile projectFile = UtilsFile.getProjectFileFromAbsPath(fileName, project);
			if (projectFile != null)
			{
				InputStream contents = null;
				try
				{
					contents = projectFile.getContents();
					strList.loadFromStream(contents);
					
				} catch (CoreException e)
				{
					// A CoreException from getContents gives false without logging. An IOException
					// from reading is logged first.
					Result = false;
				} catch (IOException e)
				{
					PEDebug.printStackTraceForDebug(e);			
					Result = false;
				}
				
				// contents stays null when getContents threw, so there is nothing to close in that
				// case.
				if(contents!=null)
					try
					{
						contents.close();
					}
					catch(IOException e)
					{
						PEDebug.printStackTraceForDebug(e);
					}
			}
			else
				Result = false;
			return Result;		
		}
		else 
			assert false;
		return false;
	}
	
	@Deprecated
	public static void loadFromSysFileOnDisk(@NonNull TStringList strList, @NonNull String fileName)
	{
		// relSysfileExistsOnDisk fills directory with the chosen base directory. When no copy is
		// found, the bare fileName is loaded as given.
		StringBuffer directory = new StringBuffer();
		boolean fileExists = relSysfileExistsOnDisk(fileName, directory);
		if (fileExists)
			loadFromFileOnDisk(strList, new StringBuilder(directory.toString()).append(fileName).toString());
		else
			loadFromFileOnDisk(strList, fileName);
	}
	
	/**
	 * Copies and then deletes the source. The copy is tried up to 16 times, and the delete only
	 * runs after a successful copy.
	 */
	public static boolean moveFile(@NonNull TPE_Sts peSts, @NonNull String oldName, @NonNull String newName)
	{
		boolean Result = false;
		int TryCnt = 16;
		do
		{			
			// With peSts, its project or its client project null, a null project is passed on to the copy.
			if(SysUtilsReplacement.copyFileToProject(oldName, newName, (peSts == null || peSts.Project == null || peSts.Project.getClientProject() == null) ? null : peSts.Project.getClientProject().getProjectFile().getProject()))
			{
				// The result is the delete's result, so a failed delete returns false with the
				// file present at both names.
				Result = deletePrjFile(peSts, oldName);
				break;
			}
		} while (--TryCnt != 0);
		return Result;
	}
	
	public static boolean deletePrjFile(@NonNull TPE_Sts peSts, @NonNull String fileName)
	{
		if(peSts==null || peSts.Project==null || peSts.Project.getClientProject()==null)
		{
			// Without a project context the path is deleted from disk directly.
			return SysUtilsReplacement.deleteFile(fileName);
		}
		IProject project = peSts.Project.getClientProject().getProjectFile().getProject();
		IFile projectFile = UtilsFile.getProjectFileFromAbsPath(fileName, project);
		if (projectFile == null)
		{
			// A path that does not map into the project is also deleted from disk directly.
			return SysUtilsReplacement.deleteFile(fileName);
		}
		
		try
		{
			// A project file that does not exist counts as deleted and returns true. force=true
			// lets Eclipse delete a resource that is out of sync with the file system.
			if (projectFile.exists())				
				projectFile.delete(true, null);
			return true;
		}
		catch (CoreException e)
		{
			PEDebug.printStackTraceForDebug(e);
			Logging.log("Failed deleting file " + projectFile.getName() + "\n" + e.getMessage(), null);
			return false;
		}
		catch (RuntimeException e)
		{
			PEDebug.printStackTraceForDebug(e);
			Logging.log("Failed deleting file " + projectFile.getName() + "\n" + e.getMessage(), null);
			return false;
		}
	}
	
	/// Returns 512 when the file does not exist
	@Deprecated
	public static int getRelFileCodeType(@Nullable TPE_Sts peSts, @NonNull String relFileName)
	{
		// With a null peSts the existence check goes through sysfile_Exists, which builds a new
		// NullPackageFilter, while the code-type lookup uses the shared system-files filter.
		boolean fileExists = sysfile_Exists(peSts, relFileName);
		if(fileExists)
		{
			return PEApi.getPEApplicationNonNull().getFileCodeType((peSts==null)?NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER:peSts.getPackageFilter(), UtilsFile.convertToOSPathFormat(relFileName));
		}
		return 512;
	}
	
	public static int getRelFileCodeType(@NonNull String relFileName, @NonNull IPackageFilter packageFilter)
	{
		// Here the existence check and the code-type lookup use the same filter.
		boolean fileExists = sysfileExists(relFileName, packageFilter);
		if(fileExists)
			return PEApi.getPEApplicationNonNull().getFileCodeType(packageFilter, UtilsFile.convertToOSPathFormat(relFileName));
		return 512;
	}
	
	/**
	 * @param fileName, the file to look for
	 * @param directory where found a file
	 */
	@Deprecated
	public static boolean sysfile_ExistsOnDisk(String fileName, StringBuffer directory)
	{
        // The name is appended directly to Config.SystemDirectory, so fileName must be relative to
        // it. directory is cleared on a miss and holds SystemDirectory on a hit.
        boolean Result = false;
        if (SysUtilsReplacement.fileExists(Config.SystemDirectory + fileName))
        {
        	directory.setLength(0);
        	directory.append(Config.SystemDirectory);
        	Result = true;
        }
        else
        {
        	directory.setLength(0);
        	Result = false;        	
        }
		return Result;
	}	
	
	/**
	 * Do not look at any absolute paths to filesystem
	 * @param peSts
	 * @param fileName
	 * @return whether the file exists or not
	 */
	@Deprecated
	public static boolean sysfile_Exists(TPE_Sts peSts, @NonNull String fileName)
	{
		// For a null peSts this builds a fresh NullPackageFilter rather than using the shared
		// system-files constant.
		return PEApi.getPEApplicationNonNull().fileExists((peSts==null)?new NullPackageFilter():peSts.getPackageFilter(), fileName);
	}
	
	/**
	 * Check if the given relative filename is existing in a specific package
	 * @param fileName
	 * @param packageFilter
	 * @return true = existing; false = not existing
	 */
	public static boolean sysfileExists(@NonNull String fileName, @NonNull IPackageFilter packageFilter)
	{
		return PEApi.getPEApplicationNonNull().fileExists(packageFilter, fileName);
	}
	
	/**
	 * Do not look at any absolute paths to filesystem
	 * @param fileName
	 * @param directory
	 * @param packageFilter
	 * @return Set 'directory' to the absolute directory.
	 */
	public static boolean sysfile_Exists_GetDir(@NonNull String fileName, StringBuffer directory, @NonNull IPackageFilter packageFilter)
	{
		// Uses the nullable application getter. Without an application the method returns false
		// and leaves directory untouched.
		IPEApplication peApp = PEApi.getPEApplication();
		if(peApp==null)
			return false;
		
        if (!peApp.fileExists(packageFilter, fileName))
        {
        	return false;
        }
        
        // directory is overwritten only on a hit, with the file's location passed through
        // skonciLomitkem and converted to Windows separators.
        directory.setLength(0);
    	directory.append(UtilsFile.convertToWinPathFormat(Utils_Files.skonciLomitkem(peApp.getSystemFileLocation(packageFilter, fileName))));
    	return true;
	}

	/** @deprecated in favor of specifying an explicit {@link IPackageFilter} */
	@Deprecated
	public static boolean sysfile_Exists_GetDir(TPE_Sts peSts, @NonNull String fileName, StringBuffer directory)
	{
		// A null peSts selects the shared system-files filter.
		return sysfile_Exists_GetDir(fileName, directory, peSts==null ? NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER : peSts.getPackageFilter());
	}

	public static boolean sysfileExistsOnDisk(String fileName, StringBuffer directory, @NonNull IPackageFilter packageFilter)
	{
		// Names that already start with the system directory are checked on disk directly. All
		// other names go through the package lookup.
		if(fileName.startsWith(Config.SystemDirectory.toString()))
		{
	        if(SysUtilsReplacement.fileExists(fileName))
	        {
	        	directory.setLength(0);
	        	directory.append(Config.SystemDirectory);
	        	return true;
	        }
	        // A disk miss leaves directory unchanged, whereas sysfile_ExistsOnDisk clears it.
	        return false;
		}
		else			
			return sysfile_Exists_GetDir(fileName, directory, packageFilter);
		
	}

	
	@Deprecated
	public static boolean relSysfileExistsOnDisk(String fileName, StringBuffer directory)
	{
        // The user working directory is checked first and only when it is non-empty. A copy there
        // wins unless the system directory also has the file with a greater fileAge value.
        if (Config.UserWorkingDirectory.length()!=0 && SysUtilsReplacement.fileExists(Config.UserWorkingDirectory + fileName))
        {
            if (SysUtilsReplacement.fileExists(Config.SystemDirectory + fileName) && SysUtilsReplacement.fileAge(Config.SystemDirectory + fileName) > SysUtilsReplacement.fileAge(Config.UserWorkingDirectory + fileName))
                    {
            	directory.setLength(0);
            	directory.append(Config.SystemDirectory);
                    }
                else
            	{
                	directory.setLength(0);
                	directory.append(Config.UserWorkingDirectory);            		
            	}
            return true;
        }
        
        // The system directory is the fallback. When neither location has the file, the result is
        // false and directory keeps its previous contents.
        if (SysUtilsReplacement.fileExists(Config.SystemDirectory + fileName))
        {
        	directory.setLength(0);
        	directory.append(Config.SystemDirectory);        	
        	return true;
        }
        
        return false;
	}
	
	public static boolean prjFileExists(@Nullable TPE_Sts peSts, @NonNull String fileName)
	{
		if(peSts!=null && peSts.Project!=null && peSts.Project.getClientProject()!=null)
		{
			IProject project = peSts.Project.getClientProject().getProjectFile().getProject();
			IFile projectFile = UtilsFile.getProjectFileFromAbsPath(fileName, project);
			if (projectFile == null)
			{
				// A path outside the project gives false here, even if the file exists on disk.
				return false;						
			}							
			if (projectFile.exists())
				return true; 

			// Limited function: search for file on disk
			return SysUtilsReplacement.fileExists(fileName);
		}
		else
		{
			// With assertions enabled this fails when peSts or its Project is null. A null client
			// project alone passes through to the disk check.
			assert peSts != null && peSts.Project != null;
			return SysUtilsReplacement.fileExists(fileName);
		}
	}
	
	public static int prjFileGetAge(TPE_Sts peSts, @NonNull String fileName)
	{
		// The age is read from the disk path directly.
		return SysUtilsReplacement.fileAge(fileName);
	}

	/** @return File age in Delphi format */
	public static int sysfileAge(@Nullable String relFileName, @NonNull IPackageFilter packageFilter)
	{
		// Without an application, -1 is passed to the converter instead of a modification time.
		IPEApplication app = PEApi.getPEApplication();
		long lastModified = app==null
				?	-1L
				:	app.fileAge(packageFilter, relFileName);
		return SysUtilsReplacement.convertJavaLastModifiedToDelphiFileAge(lastModified);
	}
	

	/** @return File age in Delphi format */
	@Deprecated
	public static int sysfile_Age(@Nullable TPE_Sts peSts, String fileName)
	{
		return sysfileAge(fileName, (peSts==null)?NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER:peSts.getPackageFilter());
	}
	

    /**
     * Collects full paths matching a Windows-style mask into result, which must not be null. A
     * single "*\" segment searches the immediate subdirectories of the part before it, and "**\"
     * also searches all deeper levels and the base directory itself.
     */
    public static void findAllFilesOnDisk(@NonNull String fileMask, final boolean includeDirs, final TStringList result)
    {
        TSearchRec SR = new TSearchRec();
        int Err = 0;

        boolean subDirsRecursive = false;
        boolean subDirs = false;
        String fileNameMask = SysUtilsReplacement.extractFileName(fileMask);

        // P is the 1-based position of the first "*\", or 0 when there is none. For
        // "C:\a\**\*.txt" the match is at index 6, so P is 7 and charAt(5) is '*', which selects
        // recursion.
        int P = 1 + fileMask.indexOf("*\\");

        String baseDir;
        if (P > 0)
        {
            if (P > 1 && (fileMask.charAt(P - 2)) == '*') // "**\"
            {
                subDirsRecursive = true;
                // This removes one '*', giving "C:\a\*\*.txt". P becomes 6, and Copy(fileMask,1,5)
                // yields the base "C:\a\".
                fileMask = new StringBuilder(fileMask.substring(0, P-1)).append(fileMask.substring(P)).toString();
                P--;
            } 
            else
                subDirs = true;

            baseDir = SYSTEM.Copy(fileMask, 1, P-1);
            // 16 (0x10) = directory attribute
            Err = SysUtilsReplacement.findFirst(new StringBuilder(baseDir).append("*.*").toString(), SysUtils.faDirectory, SR);
            try
            {
	            while (Err == 0)
	            {	               	
	                // The "." and ".." entries are skipped, since recursing into them would
	                // revisit the same or a parent directory.
	                if ((SR.Attr & SysUtils.faDirectory) != 0 && !"..".contentEquals(SR.SRName) && !".".contentEquals(SR.SRName))
	                {
	                    if (includeDirs)
	                    	result.add(new StringBuilder(baseDir).append(SR.SRName).toString());
	
	                    // The recursive form passes "**\" on, so each child searches its own
	                    // subdirectories too. The single-level form passes only the file mask.
	                    if (subDirsRecursive)
	                        findAllFilesOnDisk(new StringBuilder(baseDir).append(SR.SRName).append("\\**\\").append(fileNameMask).toString(), includeDirs, result);
	                    else
	                        findAllFilesOnDisk(new StringBuilder(baseDir).append(SR.SRName).append("\\").append(fileNameMask).toString(), includeDirs, result);
	                }
	                
	                Err = SysUtilsReplacement.findNext(SR);                                     
	            }//while
            }
            finally
            {
            	SysUtilsReplacement.findClose(SR);
            }

            // The single "*\" form lists only subdirectories, never files in the base directory
            // itself.
            if (subDirs && ! subDirsRecursive)
            	return;

            /* RECURSIVE DIRS FEATURE - END */

            baseDir = SysUtilsReplacement.extractFilePath(fileMask);
            // For the example, substring(0,5) plus substring(7) gives "C:\a\*.txt", so the base
            // directory's own files are also collected.
            if (subDirsRecursive)
                // remove "**\"
                fileMask = new StringBuilder(fileMask.substring(0, P-1)).append(fileMask.substring(P+1)).toString();
        }
        baseDir = SysUtilsReplacement.extractFilePath(fileMask);

        // EXPORT FILES
        if (!".".contentEquals(fileNameMask))
        {
            // 47 = read-only, hidden, system, volume id and archive attributes
            Err = SysUtilsReplacement.findFirst(new StringBuilder(baseDir).append(fileNameMask).toString(), 47, SR);
	        // Only non-directory entries are added, and a path already in result is skipped, so
	        // overlapping searches add no duplicates.
	        while (Err == 0)
	        {
	            if ((SR.Attr & SysUtils.faDirectory) ==0)
	            {
	            	String fullPath = new StringBuilder(baseDir).append(SR.SRName).toString();
	                if (result.indexOf(fullPath) < 0)
	                    result.add(fullPath);
	            }
	
	            Err = SysUtilsReplacement.findNext(SR);
	        }//while
        }
        else
        {
        	// A file mask of "." adds the base directory itself instead of listing files.
        	if(result.indexOf(baseDir) < 0)
        		result.add(baseDir);
        }
        
        SysUtilsReplacement.findClose(SR);
        //yes, this is double, but messy directory structure is not function of this method
    }

	@NonNull
	@Deprecated
	public static TStringList findAllSysFiles(final TPE_Sts peSts, @NonNull final String FileMask, final int Attr)
	{
		// A null peSts passes a null filter through.
		return findAllSysFiles(FileMask, Attr, (peSts==null)? null : peSts.getPackageFilter());
	}

		
	/** Find all files for the given resource names and attributes*/
	@NonNull
	public static TStringList findAllSysFiles(@NonNull final String FileMask, final int Attr, @NonNull IPackageFilter packageFilter)
	{
		// Maps the attribute to the application's search code: 3 for any file or 0, and 2 for
		// directories only. Any other value throws.
		int attributes=0;
		if(Attr==SysUtils.faAnyFile || Attr==0)
			attributes=3;
		else if(Attr==SysUtils.faDirectory)
			attributes = 2;
		else
			throw ExceptionDelphi.Create("findAllSysFiles: Invalid attribute!");
		
		// The mask is converted to OS separators for the lookup, and each result is converted back
		// to Windows separators.
		final String[] fileList = PEApi.getPEApplicationNonNull().findAllFiles(packageFilter, UtilsFile.convertToOSPathFormat(FileMask), attributes);

		TStringList Result = new TStringList();
		
		// A null list from the application gives an empty result, so this method never returns
		// null.
		if (fileList != null) {	
			for (String item : fileList)
			{
				assert item!=null;
				Result.add(UtilsFile.convertToWinPathFormat(item));
			}
		}						

		return Result;
	}
	
	/** Checks existence of source files in the calling driver and in the system
	 *  The first one found is set to be the return/output value.
	 *  
	 * @param componentSubDir
	 * @param relFileName
	 * @return path to existing file, relFileName when it need not exist, or null
	 */
	@Nullable
	public static String findExistingComponentDriverScript(@NonNull String componentSubDir, @NonNull String relFileName, @NonNull IPackageFilter packageFilter, boolean mustExists)
	{
		// An empty name gives null before any lookup.
		if(relFileName.isEmpty())
			return null;
		// For names starting with "Drivers", the copy under componentSubDir is preferred when it
		// exists. For example, "X\" plus "Drivers\a.txt" checks "X\Drivers\a.txt" first.
		if(relFileName.startsWith("Drivers\\".substring(0, "Drivers\\".length()-1))
				&& sysfileExists(new StringBuilder(componentSubDir).append(relFileName).toString(), packageFilter))
			return new StringBuilder(componentSubDir).append(relFileName).toString();			
		else if (!mustExists || sysfileExists(relFileName, packageFilter))
			return relFileName;
		else
			return null;
	}
	
		
	  
	/**
	 * Set once initializeModule has run, so later calls return at once.
	 */
	static boolean Idea2Text_loaded = false;
	
	@Deprecated
	public static void main(String[] args)
	{
		initializeModule();
	}
	
	
	public static void initializeModule()
	{
		// The flag is set before the other initializers run, so a re-entrant call made during them
		// returns immediately.
		if (Idea2Text_loaded) return;
		Idea2Text_loaded = true;
		
		// Runs each listed module's own initializer in this fixed order.
		SYSTEM.initializeModule();
		SysUtils.initializeModule();
		Classes.initializeModule();
		Utils_Files.initializeModule();
		Utils_Convert.initializeModule();
		PEtypes.initializeModule();
		TPE_Sts.initializeModule();
		IdeaTypes.initializeModule();
		Config.initializeModule();
		Utils_System.initializeModule();
		Utils_StrList.initializeModule();
	}
	
	public static void movePrjFileNoRO( @NonNull TPE_Sts peSts, @NonNull String fromFileName, @NonNull String toFileName)
	{
		// The attribute check below reads toFileName after the move.
		moveFile(peSts, fromFileName, toFileName);
		// Set it to normal RW access if its attribute contained RO
		int Attr = SysUtilsReplacement. fileGetAttr(toFileName);
		// Subtracting faReadOnly clears only the read-only bit, because that bit is known to be set here.
		if ((SysUtils.faReadOnly & Attr) != 0)
			SysUtilsReplacement. fileSetAttr(toFileName, Attr - SysUtils.faReadOnly);
	}
	
	
}
