package com.lorridor.core.license;

import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

/**
 * A license key bound to one family, or to all families, with an optional cap on allocated
 * components.
 */
class TLicense extends TObject {
	
	@NonNull
	public static final String LICENSE_VALID_4_ALL_FAMILIES_IDSTR = "{all}";
	
	// possible allocation types
	enum LicenseType {FLEX_NATIVE , SW, INVALID};
		
	LicenseType licenseType;
	
	private String key;	
	
  private String family;

  // Specifies the maximum number of components allowed to be used for this license
  int FMaxNumberOfCompnts;
  
  // Helper variable to prevent multiple allocations of components only allowed once
  int FAvailableNumberOfCompnts;

	@Override
	public void _init() {
		if (_init_called) return;
		super._init();	
		key = "";
		family = "";
	}
	
	public TLicense(String key_, String family_, LicenseType Type) {
		assert key_ != null && family_ != null;
		_init();
		// Zero makes a new license unlimited until a cap is set.
		setMaxNumberOfAllocatedComponents(0);
		key = key_;
		family = family_;
		licenseType = Type;
	}	
	
	public boolean isValid()
	{		
		// Only INVALID is rejected; FLEX_NATIVE and SW both count as valid.
		if (licenseType == LicenseType.INVALID) return false;	
		return true;
	}
	
	public String getKey() {
		return key;
	}
	
	public boolean isValidForAllFamilies()
	{
		// Comparison ignores case, so "{ALL}" also matches every family.
		return getFamily().equalsIgnoreCase(LICENSE_VALID_4_ALL_FAMILIES_IDSTR);
	}
	
	public String getFamily()
	{
		return family;
	}
  
  /**
   * Set the maximum number of components allowed to be used for this license
   */
  public void setMaxNumberOfAllocatedComponents(int Val) {    
    FMaxNumberOfCompnts = Val;
    clearAllocatedComponents();
  }
  
  public void clearAllocatedComponents() {
    // A positive maximum resets the remaining count to the full cap; zero or a negative maximum
    // sets it to -1, which allocateComponent never reads.
    if (FMaxNumberOfCompnts > 0) FAvailableNumberOfCompnts = FMaxNumberOfCompnts;
    else FAvailableNumberOfCompnts = -1; // Not used
  }
  
  public boolean allocateComponent() {
    // Zero means unlimited, so every allocation succeeds and nothing is counted.
    if (FMaxNumberOfCompnts == 0) {
      // No allocation limit
      return true;
    } else if (FMaxNumberOfCompnts > 0 && FAvailableNumberOfCompnts > 0) {
      FAvailableNumberOfCompnts --;
      return true;
    } else {
      // Limit exceeded, no more available components from this license
      return false;
    }
  }
	
  public void setLicenseType(LicenseType licenseType) {
    this.licenseType = licenseType;
  }
  
  
}
