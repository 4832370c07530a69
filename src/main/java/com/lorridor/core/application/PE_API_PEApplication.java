/*
 * Starts the PE service in the background and exposes it to clients as the application object.
 * doInitApplication checks the system directory and runs the one-time global module setup under a
 * shared lock. It then schedules an Eclipse Job that loads configuration, compilers and
 * categories, picks a license file, optionally runs an update, and finally sets isInited; any
 * failure is recorded in Config.CriticalErrorCode and becomes a workspace error marker. Job
 * progress is mirrored through ShadowProgressMonitor into initedProgress, which waitUntilInited
 * polls so callers such as openProject can block for up to 15 minutes. Close runs the matching
 * global finalization.
 */
package com.lorridor.core.application;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.compiler.AHWT;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.components.Progs;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.CpuComponents_XML;
import com.lorridor.core.cpu.CpuUtils;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.MRegister;
import com.lorridor.core.cpu.MemMapDef;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpu.cpus.MQorIQ;
import com.lorridor.core.cpu.cpus.Mhcs12;
import com.lorridor.core.cpu.cpus.ModelCpuDataDriven;
import com.lorridor.core.cpu.cpus.mhcs12_pred;
import com.lorridor.core.cpu.cpus.test.Model;
import com.lorridor.core.cpumodel.ClockPath;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.MODELRD;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.ModelCPU;
import com.lorridor.core.cpumodel.ModelCPUsupport;
import com.lorridor.core.cpumodel.ModelLdr;
import com.lorridor.core.cpumodel.Model_GDN;
import com.lorridor.core.cpumodel.Modeldev;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.HwEx_Items;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InhrItms;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.OthrItms;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.license.PELicenseManager;
import com.lorridor.core.license.TPE_LicenseManager;
import com.lorridor.core.macrolanguage.BWDriverMarks;
import com.lorridor.core.macrolanguage.BWLex;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.SomeUtils;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.InitSeqUtils;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEserver;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.ProjExt;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TProject;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.service.Messages;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.StringTokenizer;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.shared.cs_primes;
import com.lorridor.core.shared.prime;
import com.lorridor.debug.Logging;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.runtime.Rap;
import com.lorridor.utils.text.UtilsText;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ProgressMonitorWrapper;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Instance state (isInited, initedProgress, shadowProgressMonitor) is written by the init job
 * thread and read by threads waiting in waitUntilInited, so those fields are volatile; the static
 * flags and synchronizer are shared by every instance.
 */
public class PE_API_PEApplication extends IPEApplication {

	/**
	 * Appended directly to a directory path, either the system directory or the MCU_ProductDir
	 * value, so it carries its own leading slash.
	 */
	private static final String FILE_NAME_LICENSE_DAT = "/license.dat";

	@NonNull
	private static final String ENVI_VARIABLE_LM_LICENSE_FILE = "LM_LICENSE_FILE";
	@NonNull
	private static final String ENVI_VARIABLE_MCU_PRODUCT_DIR = "MCU_ProductDir";
	
	/**
	 * Scale of the wait dialog; ShadowProgressMonitor maps job progress onto 0..1000 so it can be
	 * fed straight into the dialog monitor.
	 */
	private static final int WAIT_DLG_TOTAL_WORK= 1000;
	/**
	 * 15 * 60 * 1000 = 900000 ms; each polling pass subtracts 200, so a wait gives up after 4500
	 * passes.
	 */
	private static final int WAIT_INITIALIZATION_TIMEOUT = 15 * 60 * 1000; //ms = 15 min.
	
	/**
	 * Guarded by synchronizer; each is set only at the end of its sequence, so once a sequence
	 * completes later calls return at once.
	 */
	private static boolean globalInitializationDone = false;
	private static boolean globalFinazationDone = false;
	private static Object synchronizer = new Object();

	/**
	 * If it is true then PE appliaction (service only) is ready to receive commands from clients, 
	 * say from IDE plugin which provides UI.
	 */
	volatile boolean isInited = false;
	/**
	 * Some progress value, which PE service provides to its client for keeping a progress dialog updated if PE not inited.  
	 */
	volatile int initedProgress = 0; //0...1000, WAIT_DLG_TOTAL_WORK
	/**
	 * Currect progress monitor to be used for showing progress on PExApplicaiton initialization.
	 */
	volatile ShadowProgressMonitor shadowProgressMonitor = null;
	
	/**
	 * Set while a progress dialog is waiting, so a nested waitUntilInited call polls silently
	 * instead of opening a second dialog.
	 */
	static boolean waitingForInitedDlgShown = false;
	
    /**
     * Prefixes console log messages with the current date and time.
     */
    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    /**
     * Client passed to doInitApplication; the init job writes its timeStampStartComplete once
     * configuration, compilers and license setup have finished.
     */
    PEApplication applicationClient;
    
    /**
     * Keeps showServiceConfigurationPage from queuing more than one prompt; the dialog code resets
     * it when the prompt closes.
     */
    boolean configurationPageOpened = false;
    
    
    /**
     * Created by the init job after the license file lookup; it stays null until the job reaches
     * that step.
     */
    public TPE_LicenseManager PE_LicenseManager;
	/**
	 * Filled only when debug bit 0x800 is set during startup, otherwise it stays 0.
	 */
	static long serviceOnlyStartupTime;
	
	/**
	 * Registers this instance as the global PE_API.PEApplication, so the most recently constructed
	 * instance is the one reachable there.
	 */
	public PE_API_PEApplication() 
	{
		super();
		
		PE_API.PEApplication = this;
	}

	/**
	 * Returns soon after scheduling the init job; isInited becomes true later on the job thread,
	 * so callers that need the service must go through waitUntilInited. If the directory check
	 * fails or globalInitialization throws, no job is scheduled at all.
	 */
	public void doInitApplication(PEApplication application) 
	{
		// The explicit check that follows makes a repeated call return without work in case the
		// assertion does not stop execution.
		DelphiSystem.Assert(!isInited, Messages.PE_API_PEApplication_assert_PEAppAlreadyInited);
				
		if (isInited)
			return;
				
		//Check for problems of workspace, local paths, etc.
		boolean wkspcOk = checkForWorkspaceAndLocalPathProblems();
		// On failure a configuration prompt has already been queued and isInited stays false, so
		// waiters run until their timeout unless an error code is set.
		if (!wkspcOk)
			return;

		this.applicationClient = application;
		
        // A missing bean cache directory is treated as a first start and makes the startup count
        // as long.
        File beanCacheDir = new File(PEConfiguration.getAllUsersConfigDirectory()+File.separator+"beancache");
		final TUpdateThread updateThread = 
			new TUpdateThread(); 
		// This flag only picks the job title and whether the job is shown to the user; the job
		// calls checkIfUpdateNeeded again itself to decide whether to update.
		final boolean longServiceStartup = !beanCacheDir.exists() || updateThread.checkIfUpdateNeeded();
		
		try {
			// Runs on the calling thread before the job is scheduled, so every module is
			// initialized before any job step touches it.
			globalInitialization(); // call units initialization block and do other global initialization.
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			// A positive code makes waitUntilInited stop polling and return false.
			Config.CriticalErrorCode = 160;
			Config.CriticalErrorMessage = e.getMessage();
			return;
		} catch (AssertionError ae) {
			PEDebug.printStackTraceForDebug(ae);
			return;
		}
	
		Job job = new Job(
			(longServiceStartup ? Messages.PE_API_PEApplication_job_InitialSetupLong : Messages.PE_API_PEApplication_job_InitialSetup)) 
		{
			protected IStatus run(IProgressMonitor jobMonitor) 
			{
				// Wraps the job monitor so every progress step also updates initedProgress and the
				// last task names for waitUntilInited; it is cleared again in the finally block.
				shadowProgressMonitor = new ShadowProgressMonitor(jobMonitor);
				// Without an update the steps add up to the 100 units: 12 + 6 + 12 (compilers) + 6
				// + 6 + 58 = 100. With an update the remaining work is enlarged to 900 units and
				// the update step claims a child of 958.
				SubMonitor monitor = SubMonitor.convert(shadowProgressMonitor, 100);
				monitor.subTask(Messages.PE_API_PEApplication_task_StartingPExService);

				long timeStampStartServiceOnly = System.currentTimeMillis(); //for performance measurements
				try {

					// Re-checked inside the job so the decision reflects the state when the job
					// actually runs.
					final boolean updateNeeded = updateThread.checkIfUpdateNeeded();
					if (updateNeeded)
						monitor.setWorkRemaining(15 * 60);
					
					monitor.worked(12);
					
					// The same status object is passed to configuration loading, compiler loading
					// and category reading, and is freed once categories have been read.
					TPE_Sts peSts = TPE_Sts.createPE_Status();

					try{
						// Returning CANCEL_STATUS on failure still runs the finally block, which
						// turns code 1 into the "configuration not found or corrupted" marker; an
						// AssertionError is only printed and startup continues.
						Config.loadPE_Config(peSts);	
					}catch (FileNotFoundException e) {

						Config.CriticalErrorCode = 1;
						Config.CriticalErrorMessage = e.getMessage();
						return Status.CANCEL_STATUS;
					}catch(Exception e){
						PEDebug.printStackTraceForDebug(e);
						Config.CriticalErrorCode = 1;
						Config.CriticalErrorMessage = e.getMessage();
						return Status.CANCEL_STATUS;
					}catch(AssertionError ae){
						PEDebug.printStackTraceForDebug(ae);
					}
					
					// Published after loadPE_Config because the values come from Config.
					PEApplication.setProductVersion(Config.ProductVersionNumber.toString());
					PEApplication.setProductInfo(Config.ProductSpecificVersionForInfoName.toString());
					PEApplication.setCoreVersion(Config.getPE_VersionShort().toString());

					// Show info dialog (if required) about Configure 3rd Party Tools Summary)
					if (Config.CnfShowThirdPartyToolsSummary)
					 if (PEApplication.allowShowThirdPartyToolsSummary)
					  if (Config.ThirdPartyToolsSummaryURL != null)
					   if (!Config.ThirdPartyToolsSummaryURL.isEmpty())
					   {
							// All four nested conditions must hold: the configuration asks for the
							// summary, the user has not opted out, and the URL is non-null and
							// non-empty. The dialog is built through UIJobHelper on the UI side.
							UIJobHelper.runUIJobSystem(new Runnable() {

								public void run() {
									Display display = PEApi.getDefault().getDisplay();
									assert (display != null);
									MessageDialogWithToggle messageDialog =
										MessageDialogWithToggle.openYesNoQuestion(
												display.getActiveShell(),
												Messages.PE_API_PEApplication_title_Configure3rdPartyTools, 
												MessageFormat.format(Messages.PE_API_PEApplication_message_Configure3rdPartyTools, Config.ThirdPartyToolsSummaryURL),
												Messages.PE_API_PEApplication_dontShowAgain,
												true, null, null);
									 
									// A ticked toggle is persisted, so later startups skip this
									// dialog.
									if (messageDialog.getToggleState()){
										PEApplication.allowShowThirdPartyToolsSummary = false;
										PEApplication.saveSettings();
									}
									
									//Show Summary label
									if (messageDialog.getReturnCode() == IDialogConstants.YES_ID){	// Yes is pressed	
										// The summary is looked up first under the user working
										// directory, then under the system directory; if neither
										// file exists the setting is treated as a URL, and a
										// malformed one lands in the catch and is shown as an
										// error dialog.
										File f = new File(PEConfiguration.UserWorkingDirectory+File.separator+Config.ThirdPartyToolsSummaryURL);
										if (!f.exists())
											f = new File(PEConfiguration.SystemDirectory+File.separator+Config.ThirdPartyToolsSummaryURL);
										
										try {
											
											if (f.exists()){
												PEApi.showHtmlInExternalBrowser(f.toURI().toURL());
											}
											else {
												PEApi.showHtmlInExternalBrowser(new URL(Config.ThirdPartyToolsSummaryURL));
											}
										} catch (Exception e) {
											e.printStackTrace();
											MessageDialog.openError(display.getActiveShell(), Messages.PE_API_PEApplication_Error, e.getMessage());
										}
									}
								}
							});
					   } //if (Config.ThirdPartyToolsSummaryURL != null)
					
					monitor.worked(6);
					
					try{
						// Compiler loading reports into its own 12-unit child of the main monitor.
						PE_Compiler.loadCompilers(peSts, monitor.newChild(12, SubMonitor.SUPPRESS_NONE));

						monitor.subTask(Messages.PE_API_PEApplication_task_UpdatingCategories);
						Config.readCategoriesInfo(peSts);
						monitor.worked(6);
						
						peSts.freePE_status();
						monitor.worked(6);
						
					}catch(Exception e){
						// Sets code 160 and cancels; the finally block then builds a marker whose
						// message ends with this exception's message.
						if (PEDebug.isFSLdebug()) 
							e.printStackTrace();
						
						Config.CriticalErrorCode = 160;
						Config.CriticalErrorMessage = e.getMessage();
						return Status.CANCEL_STATUS;
					}catch(AssertionError ae){
						if (PEDebug.isFSLdebug()) 
							ae.printStackTrace();
					}
					
					monitor.subTask(Messages.PE_API_PEApplication_task_InitLicenseManager);
					// License lookup order is license.dat in the system directory, then the file
					// named by LM_LICENSE_FILE, then license.dat under MCU_ProductDir; if none
					// exists the manager is created with no file name.
					String licenseFileNameStr = UtilsFile.convertToOSPathFormat(PEConfiguration.SystemDirectory+FILE_NAME_LICENSE_DAT);
					File licenseFile = new File(licenseFileNameStr);
					String licenseFileName = licenseFile.toString();
					if (!licenseFile.exists()) {
						licenseFileName = "";
						String enviVariableUsed = null;
						boolean found = false;
						// getenv returns null for an unset variable, which skips this source.
						String lmFlicenceFile = System.getenv(ENVI_VARIABLE_LM_LICENSE_FILE);
						if (lmFlicenceFile != null) {
							licenseFile = new File(UtilsFile.convertToOSPathFormat(lmFlicenceFile));
							if (licenseFile.exists()) {
								licenseFileName = licenseFile.toString();
								enviVariableUsed = ENVI_VARIABLE_LM_LICENSE_FILE;
								found = true;
							}
						}
						if (!found) {
							String mcuProductDir = System.getenv(ENVI_VARIABLE_MCU_PRODUCT_DIR);
							if (mcuProductDir != null) {
								licenseFileNameStr = UtilsFile.convertToOSPathFormat(mcuProductDir+FILE_NAME_LICENSE_DAT);
								licenseFile = new File(licenseFileNameStr);
								if (licenseFile.exists()) {
									licenseFileName = licenseFile.toString();
									enviVariableUsed = ENVI_VARIABLE_MCU_PRODUCT_DIR;
								}
							}
						}
						// Logged only when the license came from an environment variable, not when
						// it came from the system directory.
						if (enviVariableUsed != null)
							Logging.logConsole(MessageFormat.format(
								Messages.PE_API_PEApplication_Info_UsingLicenseFileFromEnviVar, 
								enviVariableUsed), "com.freescale.lorridor.core.service");
					}
					PE_LicenseManager = new TPE_LicenseManager(licenseFileName);
					
					if (PE_LicenseManager == null)
						ServiceActivator.logAppend(IStatus.ERROR, Messages.PE_API_PEApplication_error_CouldNotFindLicenseFile+licenseFileNameStr);
						
											
					// Marks startup as successful before the optional update, so an update failure
					// below only logs and does not change the code.
					Config.CriticalErrorCode = 0;
					Logging.logConsole(format.format(Calendar.getInstance().getTime())+Messages.PE_API_PEApplication_message_SuccessStart, "com.freescale.lorridor.core.service");
					applicationClient.timeStampStartComplete = System.currentTimeMillis();
					// Bit 0x800 of the debug level switches on timing output on standard out.
					if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
						serviceOnlyStartupTime = System.currentTimeMillis() - timeStampStartServiceOnly;
						System.out.println(MessageFormat.format(Messages.PE_API_PEApplication_performance_StartPExService, String.valueOf(serviceOnlyStartupTime)));
					}							
					
					
					try {
						// The update gets 958 units; otherwise 58 units are added so the no-update
						// total reaches 100.
						if (updateNeeded) {
							monitor.subTask(Messages.PE_API_PEApplication_task_UpdateCDB);
							Logging.logConsole(format.format(Calendar.getInstance().getTime())+Messages.PE_API_PEApplication_message_updateCDB, "com.freescale.lorridor.core.service");
							long timeStampStartUpdate = System.currentTimeMillis(); //performance measurements
							updateThread.proceedUpdatePE(monitor.newChild(958));
							if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
								long timeStampUpdated = System.currentTimeMillis();
								long updateDuration = timeStampUpdated - timeStampStartUpdate;
								System.out.println(MessageFormat.format(Messages.PE_API_PEApplication_performance_UpdateCDBaction, String.valueOf(updateDuration)));
							}
							Logging.logConsole(format.format(Calendar.getInstance().getTime())+Messages.PE_API_PEApplication_message_UpdateFinished, "com.freescale.lorridor.core.service");
						} else
							monitor.worked(58);
					} catch (Exception e) {
						if (PEDebug.isFSLdebug()) 
							e.printStackTrace();
						
						Logging.logConsole(format.format(Calendar.getInstance().getTime())+
								Messages.PE_API_PEApplication_error_UpdateCDBFailed+e.getMessage(), "com.freescale.lorridor.core.service");
					}
					
					// Reached only when the try block runs to its end; every early return leaves
					// isInited false.
					isInited  = true; //PEApplication is inited
				} // finish main try {...} for service initialization 
				finally {
					//update monitor before exit
					monitor.done();					
					// Clearing this means a wait dialog started afterwards gets no source for task
					// names.
					shadowProgressMonitor = null;
					
					//final processing
					if (Config.CriticalErrorCode == -1) //PE startup was not completed
						Config.CriticalErrorCode = 160;
					
					// Any non-zero code produces an error marker on the workspace root; for
					// example code 1 gives the fixed "configuration not found" text, while code
					// 160 appends CriticalErrorMessage.
					if (Config.CriticalErrorCode != 0) 	{
						Logging.logConsole(Messages.PE_API_PEApplication_error_FAILURE_FAILURE, "com.freescale.lorridor.core.service");
						Logging.logConsole(format.format(Calendar.getInstance().getTime())+	Messages.PE_API_PEApplication_error_StartPExFailed + Config.CriticalErrorMessage, "com.freescale.lorridor.core.service");
						final IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
						IMarker marker = null;
						try	{
							marker = workspaceRoot.createMarker("com.lorridor.errors.audit");
						} catch (CoreException e) {
							if (PEDebug.isFSLdebug()) 
								e.printStackTrace();
									
							// A return inside finally replaces any CANCEL_STATUS already returned
							// from the try block, so in this case the job reports OK and no marker
							// is created.
							return Status.OK_STATUS;
						}
						String msg;
						// Codes that are not listed, such as any other positive value, fall to the
						// default message, which appends the numeric code.
						switch (Config.CriticalErrorCode) {
							case 160: // Unable to init service
								msg = Messages.PE_API_PEApplication_error_PExUnableInitService + Config.CriticalErrorMessage;
								break;
							
							case 254:// Failed to initialize XMLDOMDocument - PE does not work without MSXML
								msg = Messages.PE_API_PEApplication_error_PExInitNoMSXML;
								break;
								
							case 1:// could not find PExpert.cfg or it is corrupted
								msg = Messages.PE_API_PEApplication_error_PExCfgNotFoundCorrupted;
								break;
								
							case 3:// IDE version mismatch
									msg = Messages.PE_API_PEApplication_error_PExIDEversionMismatch;
									break;
									
							case 2:// Registration failed: invalid config file format or query permission lacking 
								msg = Messages.PE_API_PEApplication_error_PExRegistrationFailed + Config.CriticalErrorMessage;
								break;
								
							case 130: // Internal ("PE service") Error:
								msg = Config.CriticalErrorMessage;
								break;
								
							default:
								msg = Messages.PE_API_PEApplication_error_PExCriticalError+String.valueOf(Config.CriticalErrorCode);
								break;
						}
						
						try {
							marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
							marker.setAttribute(IMarker.MESSAGE,  msg);			
							marker.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_HIGH);
							marker.setAttribute(IMarker.LOCATION, Messages.PE_API_PEApplication_locatoin_PExService);
						} catch (CoreException e) {
							if (  PEDebug.isFSLdebug() ) 
								e.printStackTrace();
						}
					}//if (...) 
				}//finally
				// Reached only when the try block completes normally, or when its early return is
				// overridden by the finally block.
				return Status.OK_STATUS;
			}//run
			
			@Override
			protected void canceling() 
			{
				super.canceling();
			}
		}; //Job
		
		// The job is hidden by default; it becomes a user job only for a long startup outside RAP,
		// and it is never scheduled when the service activator is inactive.
		job.setUser(false);
		if (ServiceActivator.isActive()) 
		   try {
			   if (!Rap.isActive()) 
				   job.setUser(longServiceStartup); //false: run job and avoid showing progress after 0.5 sec. delay, true otherwise
			   job.schedule();
		   } catch(Exception e){
			   ServiceActivator.logAppend(IStatus.ERROR,  e.getMessage());
		   }
	} //doInitApplication				
	
    /**
     * Runs two phases in a fixed order: initializeModule on each unit, then the *_initialization
     * step of a smaller perimeter subset. The done flag is set only after both phases, so an
     * exception midway leaves it false and the next call starts over from the beginning.
     */
    public static void globalInitialization() 
    {
    	synchronized (synchronizer) {
    		if (globalInitializationDone)
    			return;
    		
    		// Call all initializations.
    		// Unit finalization occurs on application stop.
    		// Do not change order
	    	{
			    	AHWT.initializeModule();
			    	Beans.initializeModule();
			    	BWDriverMarks.initializeModule();
			    	BWLex.initializeModule();
					Cmpnts.initializeModule();
					ComponentItems.initializeModule(); 
			    	Classes.initializeModule();
			    	ClockPath.initializeModule();
			    	CDB.initializeModule();
			    	Cmpnts.initializeModule();
			    	Cnfgrtns.initializeModule();
			    	CompClsReg.initializeModule();
			    	Config.initializeModule();
			    	Contnrs.initializeModule();
					CompntUtils.initializeModule();
					ComponentItems.initializeModule(); 
					CompVariants.initializeModule();
			    	CpuCnct.initializeModule();
			    	CpuComponents.initializeModule();
			    	CpuComponents_XML.initializeModule();
			    	CPUindex.initializeModule();
			    	CpuItems.initializeModule();
			    	CpuUtils.initializeModule();
			    	cs_primes.initializeModule();
			    	Devices.initializeModule();
			    	DevsProc.initializeModule();
			    	EclipseUIintfc.initializeModule();
			    	ErrorAdapter.initializeModule();
			    	Hw_Items.initializeModule();
			    	HwEx_Items.initializeModule();
			    	Idea2Text.initializeModule();
			    	IdeaTypes.initializeModule();
			    	InfoWin.initializeModule();
			    	InhrItms.initializeModule();
			    	InitSeqUtils.initializeModule();
			    	Insp.initializeModule();
			    	InspItms.initializeModule();
			    	IOTypes.initializeModule();
			    	Utils_System.initializeModule();
			    	Utils_Text.initializeModule();
			    	Macros.initializeModule();
			    	MemMapDef.initializeModule();
			    	MemMapView.initializeModule();
			    	Messgs.initializeModule();
			    	Mhcs12.initializeModule();
				    	mhcs12_pred.initializeModule();
			    	Model.initializeModule();
			    	Model_GDN.initializeModule();
			    	ModelBnd.initializeModule();
			    	ModelCPU.initializeModule();
					ModelCpuDataDriven.initializeModule();
			    	ModelCPUsupport.initializeModule();
			    	Modeldev.initializeModule();
			    	ModelLdr.initializeModule();
			    	MODELRD.initializeModule();
					MQorIQ.initializeModule();
			    	MRegister.initializeModule();
			    	Names.initializeModule();
			    	OthrItms.initializeModule();
			    	PE_API_constants.initializeModule();
			    	PE_API_definition.initializeModule();
			    	PE_Compiler.initializeModule();
			    	PELicenseManager.initializeModule();
			    	PEserver.initializeModule();
			    	TPE_Sts.initializeModule();
			    	PEtypes.initializeModule();
			    	PExAppMngrUtils.initializeModule();
			    	prime.initializeModule();
			    	Progs.initializeModule();
			    	Project.initializeModule();
			    	ProjExt.initializeModule();
			    	PrphInspUtils.initializeModule();
			    	SimpleSyntax.initializeModule();
			    	SomeUtils.initializeModule();
			    	StringTokenizer.initializeModule();
			    	SYSTEM.initializeModule();
			    	SysUtils.initializeModule();
			    	Timing.initializeModule();
			    	Tmg_Items.initializeModule();
			    	Utils.initializeModule();
			    	Utils_Console.initializeModule();
			    	Utils_Convert.initializeModule();
			    	Utils_Files.initializeModule();
			    	Utils_Mem.initializeModule();
			    	Utils_StorageTxt.initializeModule();
			    	Utils_StrList.initializeModule();
			    	Utils_System.initializeModule();
			    	Utils_Text.initializeModule();
			    	Utils_XML_Cnv.initializeModule();
			    	UtilsArrays.initializeModule();
			    	Utils_XML_Cnv.initializeModule();
			    	
			    	
				//perimeter initialization
	    		Utils_Files.Utils_Files_initialization();
	    		InfoWin.InfoWin_initialization();
	    		PEtypes.PEtypes_initialization();
	    		Project.Project_initialization();
	    		Timing.Timing_initialization();
	    		CDB.CDB_initialization();
	    		Hw_Items.Hw_Items_initialization();
				ComponentItems.ComponentItems_initialization();
				ComponentVariants.CompVariants_initialization();
	    		InhrItms.InhrItms_initialization();
	    		prime.Prime_initialization();
	    		CompClsReg.CompClsReg_initialization();
	    		Modeldev.Modeldev_initialization();
			    MODELRD.ModelRD_initialization();
			    Devices.Devices_initialization();
			    Config.Config_initialization();
			    CpuItems.CpuItems_initialization();
			    Macros.Macros_initialization();
			    ErrorAdapter.ErrorAdapter_initialization();
			    Insp.Insp_initialization();
			    InspItms.InspItms_initialization();
			    OthrItms.OthrItms_initialization();
	    		globalInitializationDone = true;
	    	}//scoping block
		}//sync-block
	}//globalInitialization
    
    /**
     * Stays 0 unless debug bit 0x800 was set while the init job ran.
     */
    public static long getServiceOnlyStartupTime() {
		return serviceOnlyStartupTime;
	}
    
	/**
	 * Ignores FileName and always returns null.
	 */
	@Override
	public IPEProject getActiveProject(StringBuffer FileName) {

		return null;
	}

	/**
	 * Only the "GetCompilersIndex" request is recognized and answered with the compilers index
	 * XML; any other InfoType returns the fixed "unknown request" result. Param is not read.
	 */
	@Override
	public StringBuffer getAppInfo(StringBuffer InfoType, StringBuffer Param) {

		StringBuffer Result = new StringBuffer("<Result>Unknown PE application information request command!</Result>");
		String infoType = InfoType.toString();
		if ("GetCompilersIndex".equals(infoType)) //$NON-NLS-1$
			Result = new StringBuffer().append(PE_Compiler.getCompilersIndexXML());

		return Result;
	}

	@Override
	public StringBuffer getConfigFileContent(StringBuffer FileName) {
		return null;
	}

	@Override
	public int getLicense(StringBuffer ToolName) {
		return super.getLicense(ToolName);
	}

	@Override
	public IPEProjectList getProjects() {
		return super.getProjects();
	}

	/**
	 * Blocks through waitUntilInited if the service is still starting. On timeout or init failure
	 * it logs the path and returns null. Otherwise each call builds a new licensed project and
	 * clears it completely. Any exception is printed in debug mode and yields null.
	 */
	@Override
	public TProject openProject(StringBuffer FilePath) {

		if (!isInited) {
			this.waitUntilInited(Messages.PE_API_PEApplication_message_WaitForPExStartup);
			if (!isInited){ //Not inited within the timeout
				Logging
				.logConsole(
						format.format(Calendar.getInstance().getTime())
						+ MessageFormat
						.format(
								Messages.PE_API_PEApplication_error_CouldNotOpenProjectPExNotInited,
								FilePath.toString()), "com.freescale.lorridor.core.service");
				return null;
			}
		}
		
		try {
			TProjectWithPEAPI project = new TProjectWithLicenses();
			synchronized (project) {
				boolean b;
				b = project.clearProject(Project.TClearProjectMode.cpmCLEAR_ALL);
				// projectOpened runs only when clearProject succeeds, but OpenedByCOMAPI is set
				// either way.
				if (b)
					projectOpened(project);
				
				project.OpenedByCOMAPI = true;
			}
			
			return project;
		} catch (Exception e) {
			if (  PEDebug.isFSLdebug() ) 
				e.printStackTrace();
			return null;
		}
	}

	/**
	 * Two modes: silent polling every 200 ms, or the same loop inside a non-cancelable progress
	 * dialog that mirrors initedProgress. Both stop on isInited, on a positive CriticalErrorCode,
	 * on timeout or when the workbench is closing. The result is true only when the service is
	 * inited and the code is 0.
	 */
	public boolean waitUntilInited(final String waitMessage) {
		// Display.getCurrent returns null off the UI thread, so calls from other threads always
		// take the silent polling path.
		Display display = Display.getCurrent(); 
		Shell shell;
		try {
			shell = (display != null) ? display.getActiveShell() : null;
		} catch (Exception e) {
			shell = null;
		}
		// Polls without UI when there is no shell, no message, or a wait dialog is already open.
		if ((shell == null) || (waitMessage == null) || waitingForInitedDlgShown){
			int safeExit = WAIT_INITIALIZATION_TIMEOUT;
			while (!isInited && safeExit>0){
				// A positive code means the init job failed; the -1 "not completed" value is not
				// positive, so waiting continues in that case.
				if (Config.CriticalErrorCode > 0)
					break; //PExApplication init fault
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					if (PEDebug.isFSLdebug()) 
						e.printStackTrace();
				}
				safeExit -= 200;
				if (PlatformUI.isWorkbenchRunning()){
					if (PlatformUI.getWorkbench().isClosing())
						break; //waiting stopped immediately
				}
			}
		}
		else {
			// Set before the dialog opens so a nested call made while it runs falls back to
			// polling.
			waitingForInitedDlgShown = true;
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
			try {
				// With fork set to true the runnable runs outside the UI thread, and with
				// cancelable set to false the user cannot abort the wait.
				dialog.run(true, false, new IRunnableWithProgress(){
	
					public void run(final IProgressMonitor monitor) {
						monitor.beginTask(waitMessage, WAIT_DLG_TOTAL_WORK);
						int internalTotalWorked = 0; 
						int safeExit = WAIT_INITIALIZATION_TIMEOUT;
						int delay = 200;
						// Copied once at the start; a monitor created or cleared later is not seen
						// by this loop.
						ShadowProgressMonitor copyMonitor = shadowProgressMonitor;
						while (!isInited && safeExit>0){
							if (Config.CriticalErrorCode > 0)
								break; //PExApplication init fault
							int currentWork = initedProgress;
							// Reports only the delta since the last pass; for example,
							// initedProgress 420 after 300 already reported gives worked(120). A
							// negative delta is skipped, but the baseline still moves.
							int worked = (currentWork - internalTotalWorked);
							internalTotalWorked = currentWork;
							if (worked > 0) {
								monitor.worked(worked);
								if (copyMonitor != null) {
									String lastTaskName = copyMonitor.getLastTaskName();
									if (lastTaskName == null)
										lastTaskName = Messages.PE_API_PEApplication_task_Initialization;
									monitor.subTask(lastTaskName+" - "+copyMonitor.getLastSubTaskName()); //$NON-NLS-1$
								}
							}
							try {
								Thread.sleep(delay);
							} catch (InterruptedException e) {
								if (PEDebug.isFSLdebug()) 
									e.printStackTrace();
							}
							safeExit -= delay;
							// The dialog path runs only with an active shell, so the workbench is
							// assumed to be running here.
							if (PlatformUI.getWorkbench().isClosing())
								break; //waiting stopped immediately
						}
						monitor.done();
						waitingForInitedDlgShown = false;
					}});
			} catch (Exception e) {
				if (PEDebug.isFSLdebug()) 
					e.printStackTrace();
			} finally {
				// Also resets the flag when run throws, so later calls can open a dialog again.
				waitingForInitedDlgShown = false;
			}
		}
		if (isInited && Config.CriticalErrorCode == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Hook run by openProject after a successful clear; it does nothing.
	 */
	private void projectOpened(TProjectWithPEAPI project) {
	}

	@Override
	public int releaseEventHandler(IPEApplicationEvents EventHandler) {

		return super.releaseEventHandler(EventHandler);
	}

	@Override
	public void setEventHandler(IPEApplicationEvents EventHandler) {
		super.setEventHandler(EventHandler);
	}
    /**
     * Finalizes the perimeter units once under the same lock as initialization; a second call
     * asserts in debug mode and returns. The done flag is set only after every finalizer returns.
     */
    private static void globalFinalization() 
    {
    	synchronized (synchronizer) {
			if (globalFinazationDone){
				if (PEDebug.isFSLdebug()) 
					DelphiSystem.Assert(false, Messages.PE_API_PEApplication_assert_AttemptCallFinalization);
				
				return;
			}
			
    		//finalizing perimeter units
    		{
		    	InfoWin.InfoWin_finalization();
	    		PEtypes.PEtypes_finalization();
	    		Project.Project_finalization();
	    		Timing.Timing_finalization();
	    		CDB.CDB_finalization();
	    		PE_Compiler.PE_Compiler_finalization();
				ComponentVariants.CompVariants_finalization();
	    		InhrItms.InhrItms_finalization();
	    		prime.Prime_finalization();
	    		CompClsReg.CompClsReg_finalization();
	    		Modeldev.Modeldev_finalization();
	    		Config.Config_finalization();
	    		Macros.Macros_finalization();
	    		ErrorAdapter.ErrorAdapter_finalization();
	    		Insp.Insp_finalization();
	    		OthrItms.OthrItms_finalization();
    		}
    		
    		{
		    	globalFinazationDone = true; 
    		}
		}
	}//globalFinalization		
    
	/**
	 * The base close runs first; because finalization works on static state, closing any instance
	 * finalizes the modules shared by all of them.
	 */
	public void Close() {
		super.Close();
		
		globalFinalization(); 
	}	
	
	/**
	 * Empty hook; it does nothing.
	 */
	public void projectClosed(TProjectWithPEAPI project) {
		
	}
	
	/**
	 * Returns false without a prompt if one is already pending or under RAP; otherwise it queues
	 * the dialog and returns true without waiting for the user's choice.
	 */
	public boolean showServiceConfigurationPage() {
		if (configurationPageOpened)
			return false;
		configurationPageOpened = true;
		if (Rap.isActive()) {
			ServiceActivator.logAppend(IStatus.ERROR, Messages.PE_API_PEApplication_error_CantShowConfigurationPage); 
			return false;
		}
		
		UIJobHelper.runUIJobSystem(new Runnable() {
			public void run() {
				Display display = Display.getCurrent();
				// Falls back to any available shell parent when no shell is active, so the dialog
				// still gets a parent.
				Shell shell = display.getActiveShell();
				if (shell == null)
					shell = ShellProvider.getAnyShellParent(display);
				
				MessageDialog dialog = new MessageDialog(shell, Messages.PE_API_PEApplication_Label_Service, null, 
						MessageFormat.format(Messages.PE_API_PEApplication_Error_PEdirNotFound, PEConfiguration.getSystemDirectory()),
						MessageDialog.ERROR, new String[] { Messages.PE_API_PEApplication_OpenPreferences, 
								Messages.PE_API_PEApplication_Error_Ignore}, 0);
				int result = dialog.open();
				// Button 1 is Ignore; any other result, including 0 for the first button, goes on
				// to open the preference page.
				if (result == 1) {
					configurationPageOpened = false;
					return;
				}
				if (result == 2) {
					configurationPageOpened = false;
					return;
				}
				
				// Opens the service preference page by its id; a null result means no dialog could
				// be created and nothing is shown.
				PreferenceDialog pref = PreferencesUtil.createPreferenceDialogOn(
						shell, "com.lorridor.core.client.page", null, null); //$NON-NLS-1$
				if (pref != null)
					pref.open();
				
				configurationPageOpened = false;
			}
		}, PEApi.getDefault().getDisplay());
		
		return true;
	}
	
	/**
	 * Requires a non-empty system directory that contains a Config subdirectory; otherwise it
	 * queues the configuration prompt and returns false, which stops doInitApplication.
	 */
	private boolean checkForWorkspaceAndLocalPathProblems() {
        String systemDirectory = PEConfiguration.SystemDirectory;
        if (UtilsText.isEmpty(systemDirectory)) {
        	showServiceConfigurationPage();
        	return false;
        }
                
        File file = new File(UtilsFile.convertToOSPathFormat(systemDirectory+"/Config")); //$NON-NLS-1$
		if (!file.exists()) {
			showServiceConfigurationPage();
        	return false;
		}
		
		return true;
	}

	/**
	 * isInited is volatile, so this sees the job thread's write without locking.
	 */
	public boolean isInited() {
		return isInited;
	}


	/**
	 * Forwards every call to the wrapped job monitor and records the running worked total plus the
	 * latest task and subtask names for the wait dialog.
	 */
	class ShadowProgressMonitor extends ProgressMonitorWrapper {
		private int totalWorked;
		private int totalWorkCopy;
		private String lastTaskName;
		private String lastSubTaskName; 
		protected ShadowProgressMonitor(IProgressMonitor monitor) {
			super(monitor);
		}
		
		public void beginTask(String name, int totalWork) {
			super.beginTask(name, totalWork);
			// A total of zero or less is replaced by 100, so the division in worked never divides
			// by zero once beginTask has run.
			totalWorkCopy = (totalWork > 0) ? totalWork : 100;
		}

		public void worked(int work) {
			totalWorked += work;
			super.worked(work);
			// Scales the cumulative work to 0..1000; for example, 42 worked of a total of 100
			// gives 42 * 1000 / 100 = 420.
			initedProgress = (totalWorked * WAIT_DLG_TOTAL_WORK) / totalWorkCopy ;
		}
		
		public void setTaskName(String name) {
			// Remembered so the wait dialog can show it as the main part of its subtask line.
			lastTaskName = name;
			super.setTaskName(name);
		}
		
		public void subTask(String name) {
			// Remembered so the wait dialog can show it after the task name.
			lastSubTaskName = name;
			super.subTask(name);
		}
		
		public String getLastTaskName() {
			return lastTaskName;
		}

		public String getLastSubTaskName() {
			return lastSubTaskName;
		}

	}
}
