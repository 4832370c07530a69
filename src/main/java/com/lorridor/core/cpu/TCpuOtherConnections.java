/*
 * Holds the CPU resources (pins, ports and peripherals) of the special-signal node as items in
 * FPropList. Every add method goes through addRes. addRes returns the existing item with the same
 * text, or creates a read-only, allocated port or peripheral item, then inserts it while the
 * project's PrjSetTmngFlgToFamDisabled flag is held at true. Without a target CPU in peSts, the
 * add methods do nothing or return null. Queries about methods, events and properties answer with
 * empty lists, zero, empty strings, false or selNEVER, and setRes and resetRes switch allocation
 * on every item.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TCpuOtherConnections extends TCompPred {

	@Override
	protected void initTypesFiles(String fileList) {
		initTypesFiles(fileList, "", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
	}

	
    /**Resource items (pins, ports, peripherals) of other connections*/
	TInspList FPropList;
    /**
     * Kept in step with the inherited name: setCompName updates it only when the superclass
     * accepts the new name.
     */
    @NonNull
    String FCompName = ""; 
    
    @Override
	public void _init() {
	    if (_init_called) return;

	    super._init();
	}
    
    public void _copy(TCpuOtherConnections _origin) {
		super._copy(_origin);
        // The property list is shared with the origin, not duplicated.
        FPropList = _origin.FPropList;
        FCompName = _origin.FCompName;
    }
	
    public TCpuOtherConnections( @NonNull String CompName, @NonNull TPE_Sts PE_Sts ) {
		super(CompName, PE_Sts);
		_init();
		FCompName = CompName;

        setCompEnabled( true);
        FPropList = new TInspList(PE_Sts);
		clear();
	}
	
	@Override
	public void Destroy() {

		clear();
        SysUtils.DestroyNotNil(FPropList);
        FPropList=null;
        
		super.Destroy();
	}
	
    public  void clear() {
        // The flag is saved and restored in finally, so an exception during clear still puts back
        // the caller's value.
        boolean wasTmngFD = peSts.PrjSetTmngFlgToFamDisabled;
        peSts.PrjSetTmngFlgToFamDisabled = true;
        try {
            FPropList.clear();
        } finally {
            peSts.PrjSetTmngFlgToFamDisabled = wasTmngFD;
        }
    }

    TPrphItem addRes( @NonNull String resName,  boolean pinPort) {
	    TPrphItem Result = null;
	
	    // Returns null without a target CPU. Each caller that chains setHint on the result checks
	    // TgtCpu itself first.
	    if (peSts.TgtCpu == null) {
	        return Result;
	    }
	    // Items are matched by text in a linear search. An existing match is returned whatever
	    // pinPort says, so no two items share a name.
	    for( TInspItem item : FPropList) {
	    	if( item.getText().equals( resName) ) {
	    		return (TPrphItem)item;
	    	}
	    }
	    
	    
	    if (pinPort)
	        Result  = new TPortItem(FPropList);
	    else
	        Result = new TPrphItem(FPropList);
	    Result.init();
	    // With a component type "X" and resource "PTA0", the symbol becomes "X_PTA0".
	    Result.setSymbol( getCompType() + "_" + resName); //start from type name
	    Result.setItemName(resName);
	    Result.setItemReadOnly(true);
	    Result.setAllocate(true);
	    Result.setHint( peSts.TgtCpu.getResHint(resName)); 
	    boolean WasTmngFD = peSts.PrjSetTmngFlgToFamDisabled;
	    peSts.PrjSetTmngFlgToFamDisabled = true;
	    try {
	        FPropList.add( Result);
	        // The text is set after the item is added, while the flag is still held at true.
	        Result.setText( resName);
	    } finally {
	        peSts.PrjSetTmngFlgToFamDisabled = WasTmngFD;
	    }
	
	    return Result;
	}

	public void addPeripheral( @NonNull String prphName, String description) {
	    if( peSts.TgtCpu == null) {
	        return;
	    }
	    // The given description replaces the hint that addRes took from the target CPU.
	    addRes( prphName, false).setHint( description); 
	}

	public void addPin( short pinNo) {
	    if( peSts.TgtCpu == null) {
	        return;
	    }
	    // The pin number is turned into a name by the target CPU, and both lookup and item text
	    // use that name.
	    addRes( peSts.TgtCpu.getPinName(pinNo), true);

	}

	public TPortItem addPin( @NonNull String pinName) {
	    if( peSts.TgtCpu == null) {
	        return null;
	    }
	    return (TPortItem)addRes( pinName, true);
	}
	
	
	public void addPinWithDesc( short pinNo,  String pinDesc)
	{
	    if( peSts.TgtCpu == null)
	        {
	         return;
	        }
	    addRes( peSts.TgtCpu.getPinName(pinNo), true).setHint( pinDesc);
	}

	
	public void addPort( @NonNull String portName) {
	
	  if( peSts.TgtCpu!=null) {
	  // The name passed to addRes is the one returned by getActiveFromDefault, so lookup and item
	  // text use that form, not portName.
	  addRes( peSts.TgtCpu.getActiveFromDefault( portName), true);
	  }
	
	}

	public void addPortWithDesc( @NonNull String portName,  String portDesc) {
	    if( peSts.TgtCpu!=null) {
	        addRes( peSts.TgtCpu.getActiveFromDefault( portName), true).setHint(portDesc);
	    }
	}

	@Override
	public String getProjectNodeName()
	{
	    return "special signal";
	}

	/**
	 * Starts from the component's own hint. A non-empty PortName wins over PinNo. When a stored
	 * item has that text and a non-empty hint, the item's hint with HTML tags removed is returned
	 * instead.
	 */
	public String getOtherHint( short PinNo, String PortName) {
	
	  String Result;
	  String resName = "";
	  String itmHintStr = "";
	  Result = get_Hint();
	  if( PortName.length()!=0) {
		  resName = PortName;
	  } else {
		  if( peSts.TgtCpu ==null) {
			  resName = "";
		  } else { 
			    resName = peSts.TgtCpu.getPinName(PinNo);
		  }
	  }
	  // An empty port name with no target CPU ends here with the component hint.
	  if( resName.length() ==0 ) {
	    return Result;
	  }
	  for( TInspItem item : FPropList) {
	      if(item.getText().equals(resName)) {
	          itmHintStr = Utils_XML_Cnv.removeHtmlTags( item.getHintWithoutVersionSpecificInfo());
	          if( itmHintStr.length() !=0  ) {
	              Result = itmHintStr;
	          }
	          // Stops at the first item with matching text, even if its hint was empty.
	          break;
	      }
	  }
	  return Result;
	}

	
	 @Override
	 public  void setRes() {
		  // Every item is cast to TPrphItem, which holds because addRes creates only TPrphItem or
		  // TPortItem objects, and TPortItem is assigned to a TPrphItem variable there.
		  for( TInspItem item : FPropList) {
		      ((TPrphItem)item).setAllocate(true);
		  }
	 }

	  @Override
	  public  void resetRes() {
		  for( TInspItem item : FPropList) {
			  ((TPrphItem)item).setAllocate(false);
		  }
	  }
	  
	  /**
	   * Returns the text of the first stored item found in Family, or an empty string when none is
	   * found.
	   */
	  public String findFamilyOwner(TStringList Family) {
		  String Result;
		  Result="";
		  for( TInspItem item : FPropList) {
		      if ( Family.indexOf( item.getText()) >= 0 )
		    	  return item.getText();
		  }
		  return Result;
	  }

	  @Override
	  public TInspItem findBySymbol(String symbol, boolean caseSensitiveOnly) {
		  // Only FPropList is searched, and caseSensitiveOnly is not passed on.
		  return FPropList.findBySymbol(symbol);
	  }

	  @Override
	  public String getCompName() {
		  return FCompName;
	  }

	  @Override
	  public boolean setCompName(String newName) {
		  assert newName != null;
		  boolean Result = super.setCompName(newName);
		  if (Result) {
			  FCompName = newName;
		  }
		  return Result;
	  }

	  /**
	   * Each call returns a new empty list, so callers may change it freely.
	   */
	  @Override
	  public List<TInspItem> getAllProperties(boolean onlyEnabled) {
		  return new ArrayList<>();
	  }

	  @Override
	  public List<TMthdItem> getAllMethodItems(boolean onlyEnabled) {
		  return new ArrayList<>();
	  }

	  @Override
	  public List<TEvntItem> getAllEventItems(boolean onlyEnabled) {
		  return new ArrayList<>();
	  }

	  @Override
	  public List<TInspItem> getSynchronizedProperties() {
		  return new ArrayList<>();
	  }

	  @Override
	  public List<TInspItem> getSynchronizedMethodItems() {
		  return new ArrayList<>();
	  }

	  @Override
	  public List<TInspItem> getSynchronizedEventItems() {
		  return new ArrayList<>();
	  }

	  // Other connections have no methods or events.
	  @Override
	  @Deprecated
	  public int getEventsNum() {
		  return 0;
	  }

	  @Override
	  @Deprecated
	  public int getMethodsNum() {
		  return 0;
	  }

	  @Override
	  @Deprecated
	  public int getAllMethodsNum() {
		  return 0;
	  }

	  @Override
	  @Deprecated
	  public int getAllEventsNum() {
		  return 0;
	  }

	  @Override
	  @Deprecated
	  public String getMethodOrigName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getMethodUserName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getAllMethodOrigName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getAllMethodUserName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public boolean getMethodVisible(int Ind) {
		  return false;
	  }

	  @Override
	  @Deprecated
	  public PEtypes.TSelection getMethodSelected(int Ind) {
		  return PEtypes.TSelection.selNEVER;
	  }

	  @Override
	  @Deprecated
	  public String getMethodOrigHint(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public PEtypes.TSelection getEventSelected(int Ind) {
		  return PEtypes.TSelection.selNEVER;
	  }

	  @Override
	  @Deprecated
	  public String getEventName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getAllEventName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getEventOrigName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getAllEventOrigName(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public boolean getEventVisible(int Ind) {
		  return false;
	  }

	  @Override
	  @Deprecated
	  public String getEventOrigHint(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getEventSyntax(int Ind, boolean Intrfc) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public String getEventPrior(int Ind) {
		  return "";
	  }

	  @Override
	  @Deprecated
	  public void setEventPrior(int Ind, String NewPrior) {}

	  @Override
	  public TStringList getEventCodePtr(String Event, PEtypes.TEventCodeType EventCodeType) {
		  // No event code list exists, so callers get null here.
		  return null;
	  }

	  @Override
	  public void getEventCode(String Event, PEtypes.TEventCodeType EventCodeType, TStringList Code) {
		  // The caller's list is cleared, so it always comes back empty.
		  Code.clear();
	  }

	  @Override
	  public void clearEventCode() {}

	  @Override
	  public boolean getSpeedModeEnabled(Types.TSpeedMode Speed, boolean ignoreInherited) {
		  return false;
	  }

	  @Override
	  public void setSpeedModeEnabled(Types.TSpeedMode Speed, boolean Ena) {}

	  @Override
	  public String getEventModule() {
		  return "";
	  }

	  @Override
	  public void setEventModule(String NewName) {}

	  @Override
	  @Deprecated
	  public String getEventModuleForEvent(int Ind) {
		  return "";
	  }

	  @Override
	  public boolean addResError(PEtypes.TErrorType EType, String ResName, String ErrorStr, StringBuffer BeanList) {
		  return false;
	  }

	  @Override
	  public void dontCareTiming() {}

	  @Override
	  public String getSrcDriverRelFileName(boolean includeComponentSubDir, boolean evenIfNotExists) {
		  // With assertions enabled this call throws AssertionError. Otherwise it returns an empty
		  // string.
		  assert false;
		  return "";
	  }

}
