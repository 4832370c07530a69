/*
 * Extends PEApplication with a client that forwards work to a PE_API_PEApplication service object
 * and owns one EventsThread shared by every project it creates. The constructor starts the event
 * thread, installs the client bean loader, publishes itself through PEApi, registers listeners and
 * loads packages, and only then initializes the service. Several getters answer from the service
 * side when the service object exists and otherwise fall back to the superclass.
 */
package com.lorridor.core.client;

import com.lorridor.core.BeanManager;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEServiceConfig;
import com.lorridor.core.ProjectManager;
import com.lorridor.core.UtilsXML;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.pe.Config;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.debug.Logging;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.jdom.Element;

public class PEApplicationClient extends PEApplication {
	/** optimization flag to avoid creating debug messages **/
	public static boolean logDebugInformation = false;
	
	/**
	 * Started in the constructor and handed to each ProjectPEclient this class creates, so all of
	 * them receive events through one thread.
	 */
	protected EventsThread eventsThread;
	
	public long ID; // client identification
	/**
	 * EventsThread compares this value with the ObjectEventID header to route events to this
	 * object.
	 */
	public long objectEventID; // ID for communicating events between the client and the server
	
	/**
	 * Assigned only in the constructor, so the null checks below matter only for calls made before
	 * that assignment.
	 */
	@SuppressWarnings("deprecation")
	private PE_API_PEApplication PEAppService; 
	
	public PE_API_PEApplication getPEAppService() {
		return PEAppService;
	}

	private IPEServiceConfig serviceConfig;
	
	@Override
	public void close() {
		// super.close() runs first, then the open ProjectPEclient projects are closed with
		// close(false), and the service is closed last.
		super.close();
		for (IPEProject project : ProjectManager.getDefault().getProjectList().getProjects()) {
			if (project instanceof ProjectPEclient) {
				final ProjectPEclient projectClient = (ProjectPEclient) project;
				projectClient.close(false);
			}
		}
		if (PEAppService != null) {
			PEAppService.Close();
		}
	}
	
	public PEApplicationClient() {
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM);
		Calendar cal = Calendar.getInstance();
		Logging
				.logConsole(df.format(cal.getTime())
						+ " Starting Processor Expert service",
						"com.freescale.lorridor.core.service");
		BeanManager.setBeanLoader(new com.lorridor.core.client.BeanLoaderClient());
		// start events thread
		eventsThread = new EventsThread("Processor Expert events");
		eventsThread.start();	
		
		// create service object ID
		ID = this.hashCode();
		
		PEAppService = new PE_API_PEApplication();
		
		// set the service object as static for lower layers
		PEApi.setPEApplication(this);
		
		// register the listeners
		BeanManager.getDefault().registerListeners();
		
		loadPackages();
		
		// Runs last, so the service sees an application whose thread, bean loader and packages are
		// already set up.
		PEAppService.doInitApplication(this); // and run init on the service									
		timeStampStartComplete = System.currentTimeMillis();
	}
	
	public IPEProject getNewProject(){
		// create project client
		return new ProjectPEclient(eventsThread);		
	}
	
	@Deprecated
	public IPEProject openProject (IFile file, IProgressMonitor monitor) {
		// An inaccessible file returns null at once, and a null file skips loading and also
		// returns null; a failed load closes the new project before returning null.
		if (( file != null ) && !file.isAccessible()) {
			return null;
		}
		ProjectPEclient project = new ProjectPEclient(eventsThread);
 		if ( file != null ) {
 			boolean ret = project.loadProject(file, monitor);
 			if (ret) {
 				projectOpened(project);
 				return project;
 			}
 			project.close(false);
 		}
 		return null;
	}
	
	/**
	 * loads a new project assigning it to the passed project object
	 * @param file
	 * @param project
	 * @param monitor
	 * @return true if opening was sucessful, false otherwise
	 */
	public boolean openProject (IFile file, IPEProject project, IProgressMonitor monitor) {
		if (( file != null ) && !file.isAccessible()) {
			return false;
		}
 		if ( file != null ) {
 			boolean ret = project.loadProject(file, monitor);
 			// Cancellation is checked before the load result, so a cancelled load returns false
 			// without calling projectOpened or closing the project; monitor must be non-null
 			// whenever file is.
 			if (monitor.isCanceled()) {
 				return false;
 			}
 			if (ret) {
 				projectOpened(project);
 				return true;
 			}
 			project.close(false);
 		}
 		return false;
	}
	
	public String getBeans() {
		return null;
	}
	
	public IPEProject getActiveProject(StringBuffer FileName) {
		return null;
	}

	@Override
	public InputStream getSystemFile(Object packageFilter,String fileName) {
		InputStream ret = super.getSystemFile(packageFilter,fileName);
		if ( ret != null ) {
			return ret;
		}
		return null;
	}
	
	public Element getAppInfo (String informationName, String path){
		// The service call takes StringBuffer arguments, so both strings are copied into buffers,
		// and the reply text is parsed into an Element.
		StringBuffer appInfoName = new StringBuffer();
		appInfoName.append(informationName);
		StringBuffer appInfoPath = new StringBuffer();
		appInfoPath.append(path);
		StringBuffer strBuff = PEAppService.getAppInfo(appInfoName,appInfoPath);
		return UtilsXML.stringToElement(strBuff.toString(),null);
	}

	public boolean waitUntilInited (String waitForGroup) {
		if (PEAppService == null) {
			return false;
		}else {
			return PEAppService.waitUntilInited(waitForGroup);
		}
	}

	@Override
	public Collection<String> getProcessorFeatures(
			IComponentReference processorCompRef) {
		if (PEAppService != null) {
			IProcessorDBInfo cpuDB = Config.getProcessorComponentDBInfo(processorCompRef);
			if (cpuDB != null) {
				return cpuDB.getFeatureSpecRegs();
			}
		}
		return super.getProcessorFeatures(processorCompRef);
	}

	@Override
	public String getProductVersion() {
		if (PEAppService != null) {
			return Config.ProductVersionNumber.toString();
		}
		return super.getProductVersion();
	}

	@Override
	public String getProductInfo() {
		if (PEAppService != null) {
			return Config.ProductSpecificVersionForInfoName.toString();
		}
		return super.getProductInfo();
	}

	public boolean isInited() {
		if (PEAppService == null) {
			return false;
		}else {
			return PEAppService.isInited();
		}
	}

	@Override
	public IPEServiceConfig getServiceConfig() {
		if (PEAppService == null) {
			return super.getServiceConfig();
		}
		// Created on first use, and the same instance is returned from then on.
		if (serviceConfig == null) {
			serviceConfig = new ServiceConfig();
		}
		return serviceConfig;
	}

}
