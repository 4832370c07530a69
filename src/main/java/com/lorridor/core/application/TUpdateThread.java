package com.lorridor.core.application;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.Config;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.TSearchRec;
import com.lorridor.utils.Nullable;

import org.eclipse.core.runtime.IProgressMonitor;

public class TUpdateThread extends TObject 
{
	private String SystemDirectory;
	
	private String AllUsersConfigDirectory;
	
	/**
	 * Bare file names, not paths; a new list replaces it on every check.
	 */
	public TStringList SystemUpdatesFilesList;
	
	/**
	 * Bit 0x1 is set when any pending descriptor has update_supported_derivatives equal to "true",
	 * in any letter case.
	 */
	public int UpdateFlags;
	
	public boolean UpdateSysDir;
	
	public TUpdateThread()
	{
    	_init();
	}
		
	@Override
	public void _init()
	{
		// Returns at once when _init_called is already set, so repeated calls keep the directories
		// from the first call.
		if(_init_called)return;
		super._init();
		SystemDirectory=SysUtilsReplacement.includeTrailingBackslash(PEConfiguration.getSystemDirectory());
		AllUsersConfigDirectory=SysUtilsReplacement.includeTrailingBackslash(PEConfiguration.getAllUsersConfigDirectory());
	}
	
	/**
	 * The list is assigned by reference, so both objects share one list; the directory fields come
	 * from the new object's own _init.
	 */
	public void _copy(TUpdateThread _origin)
	{
			SystemUpdatesFilesList=_origin.SystemUpdatesFilesList;
			UpdateFlags=_origin.UpdateFlags;
			UpdateSysDir=_origin.UpdateSysDir;
	}

	public Object _clone()
	{
		TUpdateThread dest = new TUpdateThread();
		dest._copy(this);
		return dest;
	}

	public boolean checkIfUpdateNeeded()
	{
		boolean Result;
		TStringList StrList;
		StrList=null;
		TSearchRec SR = new TSearchRec();
		int Err=0;
		int Ind=0;
		TXMLDOC_Storage XmlDocLdr;
		XmlDocLdr=null;
		StringBuffer SR_Name = new StringBuffer();
		String Value;
		UpdateFlags=0;
		SystemUpdatesFilesList = new TStringList();
		// The first pass collects every matching entry whose attribute lacks bit 0x10.
		Err=SysUtilsReplacement.findFirst(new StringBuilder(SystemDirectory).append("Config\\update\\").append("*.").append("xml").toString(), 0x0000003F, SR);
		if(Err==0)
		{
			try
			{
				 do {
					SR_Name.setLength(0);
					SR_Name.append(SR.SRName);
					if((SR.Attr&0x00000010)==0)
					SystemUpdatesFilesList.add(SR_Name.toString());
					Err= SysUtilsReplacement.findNext(SR);
				 } while(Err==0);
			}
			finally
			{
				SysUtilsReplacement.findClose(SR);
			}
		}
		// The second pass removes names also found under all-users; for example, system {a.xml,
		// b.xml} and all-users {b.xml} leave [a.xml].
		Err=SysUtilsReplacement.findFirst(new StringBuilder(AllUsersConfigDirectory).append("Config\\update\\").append("*.").append("xml").toString(), 0x0000003F, SR);
		if(Err==0)
		{
			try
			{
				 do {
					SR_Name.setLength(0);
					SR_Name.append(SR.SRName);
					if((SR.Attr&0x00000010)==0)
					{
						Ind=SystemUpdatesFilesList.indexOf(SR_Name.toString());
						if(Ind>=0)
						SystemUpdatesFilesList.delete(Ind);
					}
					Err= SysUtilsReplacement.findNext(SR);
				 } while(Err==0);
			}
			finally
			{
				SysUtilsReplacement.findClose(SR);
			}
		}
		for(Ind=0; Ind<=SystemUpdatesFilesList.count()-1; Ind++)
		{
			SR_Name.setLength(0);
			SR_Name.append(SystemUpdatesFilesList.get(Ind));
			// A null result skips the file.
			StrList=Idea2Text.loadSysFileToStringList(new StringBuilder("Config\\update\\").append(SR_Name).toString(), NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
			if(StrList!=null)
			{
				XmlDocLdr=new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
				XmlDocLdr.setData(StrList.getTextStr());
				try
				{
					if(XmlDocLdr.loadCorrectSection("servicepack"))
					{
						if(XmlDocLdr.loadCorrectSection("header"))
						{
							XmlDocLdr.loadCorrectSectionEnd("", "header");
						}
						if(XmlDocLdr.loadCorrectSection("actions"))
						{
							Value=XmlDocLdr.loadString("update_supported_derivatives", "false");
							if(Value.equalsIgnoreCase("true"))
							{
								UpdateFlags=UpdateFlags|0x00000001;
							}
							XmlDocLdr.loadCorrectSectionEnd("", "actions");
						}
						XmlDocLdr.loadCorrectSectionEnd("", "servicepack");
					}
				}
				catch(Exception e)
				{
					// A parse failure skips only this file, and flags set by earlier files stay.
					PEDebug.printStackTraceForDebug(e);
					continue;
				}
				XmlDocLdr.Destroy();
			}
		}
		// Continuing the example, if a.xml sets update_supported_derivatives to true, UpdateFlags
		// is 1 and the result is true; with no pending files it is false.
		if(UpdateFlags>0)
		Result=true;
		else
		Result=false;
		return Result;
	}

	public boolean proceedUpdatePE(@Nullable IProgressMonitor monitor)
	{
		boolean Result;
		String curFileName;
		int Ind=0;
		Result=true;
		try
		{
			// This is set before the status check, so it stays set even when the method returns
			// false.
			Config.CnfCheckListDisabled=true;
			if(Config.InitSysDirStatus==false)
			return false;
			PExAppMngrUtils.updatePEfilesForProgramFiles(UpdateFlags, UpdateSysDir, monitor);
		}
		catch(Exception e)
		{
			PEDebug.printStackTraceForDebug(e);
			Result=false;
		}
		// Copying runs even if the update call threw, and Result is then false. Once a descriptor
		// has been copied, a later check finds it in both folders and no longer lists it.
		if((SystemUpdatesFilesList!=null)&&(SystemUpdatesFilesList.count()>0))
		{
			if(SysUtilsReplacement.directoryExists(new StringBuilder(AllUsersConfigDirectory).append("Config\\update\\").toString())==false)
			{
				SysUtilsReplacement.forceDirectories(new StringBuilder(AllUsersConfigDirectory).append("Config\\update\\").toString());
			}
			for(Ind=0; Ind<=SystemUpdatesFilesList.count()-1; Ind++)
			{
				curFileName=SystemUpdatesFilesList.get(Ind);
				Utils_Files.copyFileIfNewer(new StringBuilder(SystemDirectory).append("Config\\update\\").append(curFileName).toString(), new StringBuilder(AllUsersConfigDirectory).append("Config\\update\\").append(curFileName).toString());
			}
			return Result;
		}
		return Result;
	}
}
