/*
 * Static helpers for the application layer. initializeModule brings up a fixed list of dependent
 * modules exactly once, guarded by a static flag, and then fills the DRVINFO_PARAM_SEPARATOR
 * buffer. updatePEfilesForProgramFiles chooses a target directory, optionally regenerates the
 * supported-derivatives configuration there, and reports progress through an Eclipse SubMonitor.
 */
package com.lorridor.core.application;

import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InhrItms;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEserver;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.ProjExt;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TProject;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class PExAppMngrUtils {
/**
 * Set to true before any dependent module is initialized, so a re-entrant call to initializeModule
 * during that sequence returns at once instead of recursing.
 */
static boolean BeanMngrUtils_loaded = false;
@NonNull
static final String INVALID_READY_XXX = "Invalid %-readyXXX directive";
/**
 * Stays all zero until initializeModule copies the computed 32 bytes into this same array object.
 */
static byte[] DRVINFO_PARAM_SEPARATOR = new byte[32];
@NonNull
static final String CPUDB_VERSION_COMMENT_PREFIX = ";- CPU DB version: ";

/**
 * Only bit 0 of updateFlags is tested here. When the directory string is empty or does not exist,
 * no work is reported and nothing else happens.
 */
public static void updatePEfilesForProgramFiles(int updateFlags, boolean storeToSysDir, @Nullable IProgressMonitor monitor) {
SubMonitor subMonitor;
String temporaryPESaveSysDir;
TProject vProject = new TProjectWithLicenses();

boolean updateSupportedDerivatives = (updateFlags & 0x1) != 0;

// The 105 progress units split into 100 for the generation step and 5 for the teardown that
// follows it.
subMonitor = SubMonitor.convert( monitor, 105 );
subMonitor.setTaskName("Updating list of supported processors");

// storeToSysDir picks the system directory; otherwise the all-users configuration directory is
// used.
if( storeToSysDir )
    temporaryPESaveSysDir  = Config.SystemDirectory.toString();
else
    temporaryPESaveSysDir  = Config.AllUsersConfigDirectory;

if( temporaryPESaveSysDir.length() != 0 && SysUtilsReplacement.directoryExists(temporaryPESaveSysDir) )
    {
    // The path returned by Utils_Files.skonciLomitkem replaces the directory string before it is
    // handed to the generator.
    temporaryPESaveSysDir = Utils_Files.skonciLomitkem(temporaryPESaveSysDir);
    if( updateSupportedDerivatives )
        PEserver.generateSupportedDerivativesConfiguration(vProject.FPE_Sts, temporaryPESaveSysDir, subMonitor.newChild(100));
    else subMonitor.worked(100);
    vProject.Destroy();
    subMonitor.worked(5);
    subMonitor.done();
    }
}

@Deprecated
public static void main(String[] _args)
{
initializeModule();
}

public static void initializeModule() {
if( BeanMngrUtils_loaded) return;
else BeanMngrUtils_loaded = true;
SYSTEM.initializeModule();
Classes.initializeModule();
Utils_StrList.initializeModule();
Utils_Console.initializeModule();
Utils_StorageTxt.initializeModule();
Utils_Text.initializeModule();
Utils_Convert.initializeModule();
PEtypes.initializeModule();
TPE_Sts.initializeModule();
UtilsArrays.initializeModule();
Beans.initializeModule();
CpuComponents.initializeModule();
Utils_System.initializeModule();
CompVariants.initializeModule();
SysUtils.initializeModule();
Utils_Files.initializeModule();
Utils_Mem.initializeModule();
Config.initializeModule();
CDB.initializeModule();
Idea2Text.initializeModule();
ErrorAdapter.initializeModule();
Devices.initializeModule();
PE_Compiler.initializeModule();
CompntUtils.initializeModule();
IdeaTypes.initializeModule();
SimpleSyntax.initializeModule();
Utils.initializeModule();
Insp.initializeModule();
Hw_Items.initializeModule();
InhrItms.initializeModule();
CompClsReg.initializeModule();
CPUindex.initializeModule();
PEserver.initializeModule();
Project.initializeModule();
ProjExt.initializeModule();
Cmpnts.initializeModule();
// Starting from a fresh 32-byte array, six nested SYSTEM.Set1 calls each take the result of the
// previous call. The final 32 bytes are copied into the existing array, so code already holding
// that reference sees the new contents.
System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1( SYSTEM.Set1( SYSTEM.Set1(SYSTEM.Set1(new byte[32], 32), 0), 9), 61), 59), 37), 0, DRVINFO_PARAM_SEPARATOR, 0, 32);
}

} /* class PExAppMngrUtils */
