/*
 * Declares the accessors of a cached component description: header strings such as author, icon
 * and shortcut, flags read from the component's options, its licence, category and variant lists,
 * and its file age. Besides the accessors it declares lifecycle methods (_init, _copy, _clone,
 * Destroy) and persistence through a TAbstractStorage with loadState and saveState, so an
 * implementation can be written to and restored from the component list cache.
 */
package com.lorridor.core.pe;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

/**
 * Cached description of a component (its header, licences and categories), kept by Config in
 * the component list; implemented by TSavedCompDescr.
 */
@Deprecated
public interface ISavedCompDescr {
	void setFLicences(TStringList newFLicences);
	TStringList getFLicences();
	void setDeviceName(String newDeviceName);
	String getDeviceName();
	void setBaseDevice(String newBaseDevice);
	String getBaseDevice();
	void setAuthor(String newAuthor);
	String getAuthor();
	String getDescription();
	void setDescription(String newDescr);
	void setIcon(String newIconName);
	String getIcon();
	void setShortcut(String newShortcut);
	String getShortcut();
	String getOneBeanInstance();
	void setOneBeanInstance(String newOneBeanInstance);
	String getLevel();
	void setLevel(String newComponentLevel);
	boolean isDemoDriver();
	String getContainsPrphSettingsForCpu();
	void setContainsPrphSettingsForCpu(String newContainsPrphSettingsForCpu);
	String getDefaultLicence();
	void setDefaultLicence(String newDefaultLicence);
	boolean isFullBean();
	void setFullBean(boolean newFullBean);
	boolean isForSharingOnly();
	void setForSharingOnly(boolean newOnlyForInheritanceSharing);
	boolean isVariantOfAnotherComponent();
	void setVariantOfAnotherComponent(boolean newVariantOfAnotherComponent);
	boolean isPeripheralInitBean();
	void setPeripheralInitBean(boolean newPeripheralInitBean);
	boolean isSharedDriverSupport();
	void setSharedDriverSupport(boolean newSharedDriverSupport);
	int getBeanFileAge();
	void setBeanFileAge(int newBeanFileAge);
	TStringList getCategories();
	void setCategories(TStringList newCategories);
	/**
	 * Adds one name to the category list, next to setCategories which replaces the whole list.
	 */
	void addCategoriesItem(String newCategoriesItem);
	TStringList getPrphInitCompVariants();
	void setPrphInitCompVariants(TStringList newPrphInitCompVariants);
	void addPrphInitCompVariantsItem(String newPrphInitCompVariantsItem);
	void _init();
	/**
	 * _copy takes its values from another description of the same interface, while _clone returns
	 * a new object typed as Object, so callers cast the result.
	 */
	void _copy(ISavedCompDescr _origin);
	Object _clone();
	void Destroy();
	/**
	 * Takes only the component name and reports the outcome as a boolean.
	 */
	boolean loadComponentHeader(String componentName);
	void loadCorrectLicences(TAbstractStorage Strg);
	void loadCorrectLicences();
	String getLicenceForCpu(String Cpu, String Family);
	void loadState(TAbstractStorage Strg);
	void saveState(TAbstractStorage Strg);
}
