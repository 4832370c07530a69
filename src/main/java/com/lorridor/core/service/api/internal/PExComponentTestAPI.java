/*
 * Each autotest call is passed straight to the wrapped component. The wrapper adds only two rules:
 * a configuration counts as default while it is neither on disk nor modified, and changing the
 * auto-connect mode marks it modified.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.api.IPExComponentTestAPI;
import com.lorridor.utils.NonNull;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Implementation of {@link IPExComponentTestAPI}. It extends {@link PExComponentAPI} with methods necessary
 * for autotest.
 */
public class PExComponentTestAPI extends PExComponentAPI implements IPExComponentTestAPI {

	public PExComponentTestAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TCompnt component) {
		super(scriptType, component);
		
	}
	
	@Override
	public boolean isAutoTestConfigDefault() {
		// For example, a component never loaded from disk and never changed gives true; after
		// setAutoConnectTestMode it gives false.
		if(!fComponent.isAutoTestConfigOnDisk() && !fComponent.isAutoTestConfigModified())
			return true;
		return false;
	}
	
	@Override
	public boolean isAutoTestConfigOnDisk() {
		return fComponent.isAutoTestConfigOnDisk();
	}

	@Override
	public boolean isAutoConnnectTestMode() {
		return fComponent.isAutoConnnectTestMode();
	}

	@Override
	public void setAutoConnectTestMode(boolean newMode) {
		fComponent.setAutoConnnectTestMode(newMode);
		// The flag is set even when the mode is unchanged, which makes isAutoTestConfigDefault
		// return false afterwards.
		fComponent.setAutoTestConfigModified(true);
	}

	@Override
	public boolean checkPropertiesTestModes() {
		return fComponent.checkItemsTestModes();
	}

	/**
	 * Run auto test on this component.
	 */
	@Override
	public void runAutoTest(String restartFromPrjName, IProgressMonitor monitor) {
		boolean restartTest = false;
		// A non-empty project name turns on restart and is passed through; null or an empty string
		// starts the test without restart.
		if(restartFromPrjName != null && !restartFromPrjName.isEmpty()) {
			restartTest = true;
		}
		AutoTest.runTest(fComponent.peSts, fComponent, restartTest, restartFromPrjName, monitor);
	}

	@Override
	public String getAutoTestNumOfCombinationsGuess() {
		return fComponent.getAutoTestNumOfCombinationsGuess(false);
	}

	@Override
	public boolean setItemsAutoTestMode(IPEAutoTestItemData.TItemTestMode newMode) {
		return fComponent.setItemsAutoTestMode(newMode);
	}

	@Override
	public boolean loadComponentAutoTestConfig(String configFileName) {
		return fComponent.initAutoTestData(null, configFileName);
	}
}
