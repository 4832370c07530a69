package com.lorridor.core.service.api;

import com.freescale.lorridor.docgenerator.documentation.MethodDocumentation;
import com.freescale.lorridor.docgenerator.documentation.Visibility;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.utils.Nullable;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Extends the component scripting API with AutoTest operations; every method here is marked
 * internal visibility, so the generated documentation treats them as not public API.
 */
public interface IPExComponentTestAPI extends IPExComponentAPI {
	  
	/**
	 * Checks whether the AutoTest configuration of the component is default. So the AutoTest setting of any
	 * item within the component has not been modified yet. The Item can be either loaded from the
	 * AutoTest configuration file or modified within AutoTestView.
	 * @return <code>true</code> if the component AutoTest configuration was not modified yet, otherwise 
	 * <code>false</code>
	 */
	@MethodDocumentation(
		description = "Indicates whether the AutoTest configuration of the component is default. So the AutoTest setting of any item within the component has not been modified yet. The Item can be either loaded from the AutoTest configuration file or modified within AutoTestView.",
		paramDescriptions = "",
		paramNames = "",
		exceptionDescription = "",
		example = "<code>if (PExComponent.isAutoTestConfigDefault()) {<br/>&nbsp;&nbsp;// AutoTest settings not modified<br/>}</code>",
		returnDescription = "<code>true</code> if the component AutoTest configuration was not modified yet, otherwise <code>false</code>",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = "AutoTest",
		deprecated = "")
	public boolean isAutoTestConfigDefault();
	
	/**
	 * Indicates whether the AutoTest configuration for the component is available on disk.
	 * @return <code>true</code> if configuration available on disk, otherwise <code>false</code>
	 */
	@MethodDocumentation(
		description = "Indicates whether the AutoTest configuration for the component is available on disk.",
		paramDescriptions = "",
		paramNames = "",
		exceptionDescription = "",
		example = "<code>if (PExComponent.isAutoTestConfigOnDisk()) {<br/>&nbsp;&nbsp;// AutoTest settings on the disk<br/>}</code>",
		returnDescription = "<code>true</code> if configuration available on disk, otherwise <code>false</code>",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = "AutoTest",
		deprecated = "")
	public boolean isAutoTestConfigOnDisk();	
	
	/**
	 * Returns whether the auto connect test mode is set and AutoTest is done in auto connect way, 
	 * or not and AutoTest is done in classic property combinations way.
	 * 
	 * @return <code>true</code> if auto connect mode is set, otherwise <code>false</code>
	 */
	@MethodDocumentation(
		description = "Returns whether the auto connect test mode is set and AutoTest is done in auto connect way, or not and AutoTest is done in classic property combinations way.",
		paramDescriptions = "",
		paramNames = "",
		exceptionDescription = "",
		example = "<code>if (PExComponent.isAutoConnnectTestMode()) {<br/>&nbsp;&nbsp;// AutoTest auto connect mode<br/>}</code>",
		returnDescription = "<code>true</code> if auto connect mode is set, otherwise <code>false</code>",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = {"AutoTest", "property auto connect test mode", "property combinations test mode"},
		deprecated = "")
	public boolean isAutoConnnectTestMode();
	
	/**
	 * Sets component auto connect test mode.
	 * @param autoConnect <code>true</code> to set auto connect mode, <code>false</code> to reset the mode
	 * (AutoTest is done in classic property combinations way)
	 */
	@MethodDocumentation(
		description = "Sets component auto connect test mode.",
		paramDescriptions = "<code>true</code> to set auto connect mode, <code>false</code> to reset the mode (AutoTest is done in classic property combinations way)",
		paramNames = "autoConnect",
		exceptionDescription = "",
		example = "<code>PExComponent.setAutoConnectTestMode(true); // enable auto connect test mode<br/>PExComponent.setAutoConnectTestMode(false); // enable combinations test mode</code>",
		returnDescription = "",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = {"AutoTest", "property auto connect test mode", "property combinations test mode"},
		deprecated = "")
	public void setAutoConnectTestMode(boolean autoConnect);
	
	/**
	 * Checks whether the test modes of items within the component meet the conditions needed for the auto
	 * connect mode. The check makes sense only in case when the auto connect mode is set
	 * (no conditions are specified for the classic test mode).
	 * 
	 * @return <code>true</code> if the conditions are met or if the auto connect mode is not set, 
	 * otherwise <code>false</code>
	 */
	@MethodDocumentation(
		description = "Checks whether the test modes of items within the component meet the conditions needed for the auto connect mode. The check makes sense only in case when the auto connect mode is set (no conditions are specified for the classic test mode).",
		paramDescriptions = "",
		paramNames = "",
		exceptionDescription = "",
		example = "<code>if (PExComponent.isAutoConnnectTestMode() && PExComponent.checkPropertiesTestModes()) {<br/>&nbsp;&nbsp;// AutoTest auto connect mode can be used<br/>}</code>",
		returnDescription = "<code>true</code> if the conditions are met or if the auto connect mode is not set, otherwise <code>false</code>",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = {"AutoTest", "property auto connect test mode"},
		deprecated = "")
	public boolean checkPropertiesTestModes();	
	
	/**
	 * Runs the AutoTest on the component. If <b>restartFromPrjName</b> is specified, then the test is restarted.
	 * @param restartFromPrjName name of the file, where the state of an unfinished test is stored. If not 
	 * <code>null</code> and not empty then the test is restarted from the stored state.
	 * @param monitor progress monitor
	 */
	@MethodDocumentation(
		description = "Runs the AutoTest on the component. If <b>restartFromPrjName</b> is specified, then the test is restarted.",
		paramDescriptions = {"name of the file, where the state of an unfinished test is stored. If not <code>null</code> and not empty then the test is restarted from the stored state.",
				"progress monitor"},
		paramNames = {"restartFromPrjName", "monitor"},
		exceptionDescription = "",
		example = "",
		returnDescription = "",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = "AutoTest",
		deprecated = "")
	public void runAutoTest(@Nullable String restartFromPrjName, IProgressMonitor monitor);
	
	/**
	 * Returns approximate number of test combinations for the current AutoTest setting. The guessed number of
	 * combinations is either a single number or can be a range of numbers, <code>from .. to</code>. If the guess was not
	 * successful then the text <code>Unknown number of combinations...</code> is returned.
	 * 
	 * @return Text with guessed number
	 */
	@MethodDocumentation(
		description = "Returns approximate number of test combinations for the current AutoTest setting. The guessed number of combinations is either a single number or can be a range of numbers, <code>from .. to</code>. If the guess was not successful then the text <code>Unknown number of combinations...</code> is returned.",
		paramDescriptions = "",
		paramNames = "",
		exceptionDescription = "",
		example = "",
		returnDescription = "Text with guessed number",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = "AutoTest",
		deprecated = "")
	public String getAutoTestNumOfCombinationsGuess();	

	/**
	 * Sets AutoTest mode to all items within the component.
	 * 
	 * @param newMode new mode to be set, see <code>TItemTestMode</code>
	 * @return <code>true</code> when at least one property mode has been changed, otherwise <code>false</code>
	 */
	@MethodDocumentation(
		description = "Sets AutoTest mode to all items within the component.",
		paramDescriptions = "new mode to be set, see <code>TItemTestMode</code>",
		paramNames = "newMode",
		exceptionDescription = "",
		example = "",
		returnDescription = "<code>true</code> when at least one property mode has been changed, otherwise <code>false</code>",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = "AutoTest",
		deprecated = "")
	public boolean setItemsAutoTestMode(IPEAutoTestItemData.TItemTestMode newMode);
	
	/**
	 * Loads the AutoTest configuration for the component from the specified configuration file. 
	 * The file is expected in XML format.
	 * 
	 * @param configFileName Absolute path of the configuration file
	 * @return <code>true</code> if the configFile successfully loaded, otherwise <code>false</code> 
	 */
	@MethodDocumentation(
		description = "Loads the AutoTest configuration for the component from the specified configuration file. The file is expected in XML format.",
		paramDescriptions = "Absolute path of the configuration file",
		paramNames = "configFileName",
		exceptionDescription = "",
		example = "",
		returnDescription = "<code>true</code> if the configFile successfully loaded, otherwise <code>false</code> ",
		since = "",
		visibility = Visibility.VISIBILITY_INTERNAL,
		keywords = "AutoTest",
		deprecated = "")
	public boolean loadComponentAutoTestConfig(String configFileName); 	
}
