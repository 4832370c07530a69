package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.List;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * Contains priority of the interrupt (indexes - see FSelPriority)<br>
 */
public class TPrioItem extends TVrntItem
{
	/**
	 * value displayed
	 */
	private String symbolValue; 
	
	/**
	 * true if only priorities supported by hardware (plus "disabled" and "default" where available) should be offered
	 */
	public boolean FHW_PrioritiesOnly;
	
	/**
	 * assigned interrupt
	 */
	public TIntrItem FInterrupt; // when assigned to FInterrupt, it must also acquire FPriority

	/**
	 * special register HW priority disabled interrupt.
	 */
	@NonNull private static final String SPECREG_HWPRIOR_DISABLED_INTERRUPT = "HWpriorOnly_DisabledInterrupt";

	/**
	 * special register HW priority default priority number
	 */
	@NonNull private static final String SPECREG_HWPRIOR_DEFAULT_PRIORITY = "DefaultPriority";
	
	/**
	 * The index of the value selected in the last call of the check() procedure
	 */
	public int FSelPriority;

	public TPrioItem() {
		_init();
	}

	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();

		symbolValue = "";
	}

	public void _copy(TPrioItem _origin)
	{
		super._copy(_origin);

		this.symbolValue = _origin.symbolValue;
		this.FHW_PrioritiesOnly = _origin.FHW_PrioritiesOnly;
		this.FInterrupt = _origin.FInterrupt;
		this.FSelPriority = _origin.FSelPriority;

	}

	@Override
	public Object _clone()
	{
		TPrioItem dest = new TPrioItem();
		dest._copy(this);
		return dest;
	}


	public TPrioItem(TInspList List)
	{
		super(List);
		_init();
	}


	@Override
	public void init()
	{
		super.init();
		// -1 means no priority has been selected yet.
		FSelPriority = -1;
	}	
	
	
	@Override
	public void assign(TPersistent Source)
	{
		if (Source instanceof TPrioItem ) {
			TPrioItem S = (TPrioItem)Source;

			// Only the interrupt link is copied here; all other state comes from the parent class.
			FInterrupt = S.FInterrupt;
		};
		super.assign(Source);
	}
	
	

	@Override
	public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue()
	{
		if(this.FHW_PrioritiesOnly){
			return super.getUI_DisplayExtraText_DefaultValue();
		}

		return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
	}
	
	@Override
	public String getTextValue() 
	{				
	  return symbolValue;		
	}	
	
	
	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) 
	{		
		TStringList Result=null;
	     
		int Pocet = 0;
	    TPLimit Limits = null;
	    TCpu mainCpu = getTargetProcessor();
	    TIntrItem Intr = getIntrItem(new SYSTEM_PBOOLEAN(false));
	    if (Intr != null && mainCpu != null){
	    	SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
			Limits = mainCpu.getPriority(Intr.getText(), pocetRef);
			Pocet = pocetRef.val;	            
	    } 
	    if(mainCpu != null){
	    	if(Intr != null){
	    		Result = mainCpu.getIntPriorList(Intr.getText(), Pocet, Limits);
	    	} else {
	    		Result = mainCpu.getIntPriorList("", Pocet, Limits);
	    	}
	    } else {
	    	Result = DevsProc.default_getPriorList(Pocet,Limits,false, false);	    	
	    }
	    if (Limits != null)
	    	Limits.Destroy();

		if(this.FHW_PrioritiesOnly)
		{
			if(mainCpu != null && Intr != null)
			{
				// Insert "disabled" and "default" special values
				if (!"#".contentEquals(mainCpu.getSpecialRegisterByFunction(Intr.getText(), SPECREG_HWPRIOR_DISABLED_INTERRUPT, true)))
				{
			        if (Pocet <= 0)
			          Utils_Console.logConsole_Internal("Interrupt vector cannot specify special register \""+SPECREG_HWPRIOR_DISABLED_INTERRUPT+"\" if it does not support priority");
			        // Each special value is inserted at index 5, just ahead of the first hardware
			        // priority, so both survive the removal of the first five entries below;
			        // "default" is inserted after "disabled" and therefore ends up in front of it.
			        Result.insert(5, "disabled");
				}
		      
				if (!"#".contentEquals(mainCpu.getSpecialRegisterByFunction(Intr.getText(), SPECREG_HWPRIOR_DEFAULT_PRIORITY, true)))
				{
			        if (Pocet <= 0)
			          Utils_Console.logConsole_Internal("Interrupt vector cannot specify special register \""+SPECREG_HWPRIOR_DEFAULT_PRIORITY+"\" if it does not support priority");
			          // Only this insert belongs to the if; the indentation suggests the log call
			          // covers it as well.
			          Result.insert(5, "default");
		      }
			}
			// Remove the first 5 entries, which are not hardware priorities
			for(int i = 0; i < 5; i++)
			{
				Result.delete(0);
			}
		}
		
		if (imageIndexes != null)
			imageIndexes.setLen(Result.count());
		return Result;
	}	
	
	
	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);

		this.FHW_PrioritiesOnly = Strg.loadBoolean("HWPriorOnly", false);
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);

		// Defaults: false
		if (this.FHW_PrioritiesOnly) 
			Strg.saveBoolean("HWPriorOnly", true);
	}

	@Override
	public void loadLinks(TAbstractStorage Strg)
	{
		super.loadLinks(Strg);

		this.FInterrupt = (TIntrItem)loadLink(Strg, "IntrLink", this.FInterrupt);
		// Reference to interrupt was deserialized (not nil)
		// need to update this object in the FInterrupt
		if (get_Error() && FInterrupt != null)
			checkIt();
	}

	@Override
	public void saveLinks(TAbstractStorage Strg)
	{
		super.saveLinks(Strg);

		saveLink(Strg, "IntrLink", this.FInterrupt);
	}

	@Override
	public void itemChanged(TInspItem Item)
	{
		super.itemChanged(Item);

		// A null Item counts as a general change and is handled like a change of the linked
		// interrupt.
		if ((Item == null) || (Item == FInterrupt))
		{
			// when assigns interrupt and priority is empty and is HW priority only, then automatic autoconnect priority.
			if (getText().length() == 0 && this.FHW_PrioritiesOnly && !getReadOnly())
			{
				if (FInterrupt != null
					&& FList.PE_Sts.TgtCpu != null && !FList.PE_Sts.McuInit_NotAutoSetISRbeforeAutoconnect)
				{
					// priority is assigned an interrupt which has default priority
			        if (!"#".contentEquals(FList.PE_Sts.TgtCpu.getSpecialRegisterByFunction(FInterrupt.getText(), SPECREG_HWPRIOR_DEFAULT_PRIORITY, true)))
			        {
			        	setText("default");
			        }
				}
			}

			checkIt_Ex();
		}
	}

	@Nullable
	public TIntrItem getIntrItem(SYSTEM_PBOOLEAN exists)
	{
		TIntrItem intrVectItem = null;
		
    	// A directly linked interrupt wins; the back link must point to this item, otherwise the
    	// item is flagged as a configuration error but the interrupt is still returned.
    	if (FInterrupt != null)
    	{
    		intrVectItem = FInterrupt;
    		/*if signed FInterrupt but FInterrupt does not assign FPriority item=wrong*/
    		if (intrVectItem.FIntPriority != this)
    		{
    			setError("Error in the component configuration: Invalid priority item settings (compare link from priority to interrupt and link from interrupt to priority)");
    		}
    		exists.val = true;
    		return intrVectItem;
    	} 
    	else 
    	{
    		exists.val = false;
    	}
		// Without a direct link, enabled vector items that refer back to this priority are
		// searched. exists becomes true on any match, but only a match with non-empty text is
		// returned, so the result can be null while exists is true.
		List<TIntrItem> intrVectItems = new ArrayList<>();
		getMainList().getAllItems(intrVectItems, Insp.interruptVectorEnabledItemsFilter);
		for(TIntrItem item : intrVectItems)
		{
			if(item.FIntPriority == this)
			{
				/*if UnassignedInt, search could be continue, but previous code set to return first Intritem previously signed priority*/
				exists.val = true;
				if (item.getText().length() != 0)
				{
					intrVectItem = item;
					break;
				}
			}
		}

		return intrVectItem;
	}	

	@Override
	public void check() 
	{		
		int Pocet = 0;		
		TPLimit Limits = null;
		TStringList SList = null;
		boolean SomeInt = false;
		int OldSelPriority = this.FSelPriority;
		TCpu targetCpu = getTargetProcessor();
		String userText;

		// Reset first so that every early exit leaves a known displayed value and index.
		this.symbolValue = "undef";
		FSelPriority = -1;
		
	    super.check();
	
	    SYSTEM_PBOOLEAN someIntRef = new SYSTEM_PBOOLEAN(SomeInt);
	    TIntrItem intrVectItem = getIntrItem(someIntRef);
	    SomeInt = someIntRef.val;
	 
	    if (targetCpu != null)
	    {
			// Under automatic assignment the processor property model supplies the value; a
			// missing model value becomes "", which later reports "Automatic priority selection
			// failed".
			if (isPropertyModelAutomaticValueAssigned())
			{
				if ((targetCpu.getCompEnabled()) && (isPropertyModelAssigned(targetCpu)))
				{
					userText = targetCpu.getPropertyModel().getValueForPropertyModel(getPropertyModelIdentifier());
					if (userText == null)
						userText = "";
				} else
					userText = "";
			}
			else
				userText = getText();
	    
			// An interrupt links to this priority but no assigned vector is found: the item is
			// shown as not applicable and the check stops early, so FSelPriority stays -1 and
			// do_changed is not called here.
			if (SomeInt && ((intrVectItem == null) || (intrVectItem.getText().length() == 0)))
			{
				this.symbolValue = "peripheral does not support interrupt";
				setExtraTextOK("peripheral does not support interrupt");
				// Test whether the interrupt item will not accept this output as correct
				if ((intrVectItem != null) && (intrVectItem.FIntSrcPeriphery!=null) && (intrVectItem.FIntSrcPeriphery instanceof TCfpiItem)) 
					((TCfpiItem)intrVectItem.FIntSrcPeriphery).checkInt();
				return;
	
			} else if (intrVectItem != null) {
				SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);				
				Limits = targetCpu.getPriority(intrVectItem.getText(), pocetRef);
				Pocet = pocetRef.val;
	
		        // Zero priorities means the vector cannot take a priority; the text of the vector
		        // decides what is shown.
		        if (Pocet == 0)
		        {        	           
		            if (intrVectItem.getText().length() == 0)
		            {          
		            	setExtraTextOK(""); //unassigned
		            }
		            else if ("Shared RTI interrupt".equals(intrVectItem.getText()))
		            {              
		                  // getItems allocates a new list, which is destroyed in the finally block
		                  // even when indexOf throws.
		                  SList = this.getItems(null);
		                  try
		                  {
		                      if (SList.indexOf(getText()) < 0)
		                      {
		                    	  setError("Error in priority setting");
		                      }
		                      else
		                      {
		                    	  setExtraTextOK("not used for shared RTI interrupt");
		                      }
		                  }
		                  finally
		                  {
		                      if (SList != null)
		                          SList.Destroy();
		                  }
		              }
		              else if ("no overflow mode".equals(intrVectItem.getText()))
		              {
		            	  setExtraTextOK("counter holds maximal value");
		              }
		              else if (targetCpu.PrioritySupported) //{Pocet == 0} and {exists in getPriority result}
		              {              
	                    this.symbolValue = "non maskable interrupt or priority not supported";
	                    setExtraTextOK("non maskable interrupt or priority not supported");                
		              }
		              else
		              {
		            	  this.symbolValue = "not supported";
		            	  setExtraTextOK("not supported");
		              }
		        }
		        else if (userText.length() == 0)
		        {
		        	if (isPropertyModelAutomaticValueAssigned())
		        		setError("Automatic priority selection failed");
		        	else
		        		setError("Unassigned priority");
		        }
		        else
		        {
					// This caption maps to index 0 without asking the processor.
					if ("peripheral does not support interrupt".contentEquals(userText))
					{
						FSelPriority = 0;
					}
					else
					{				
			            if ("default".contentEquals(userText))
			            	FSelPriority = SysUtilsReplacement.strToIntDef(targetCpu.getSpecialRegisterByFunction(intrVectItem.getText(), SPECREG_HWPRIOR_DEFAULT_PRIORITY, true), -1);
			            else if ("disabled".contentEquals(userText))
			              this.FSelPriority = SysUtilsReplacement.strToIntDef(targetCpu.getSpecialRegisterByFunction(intrVectItem.getText(), SPECREG_HWPRIOR_DISABLED_INTERRUPT, true), -1);
			            else
			              this.FSelPriority = targetCpu.getSelPriorityValue(userText, Pocet, Limits);
		            }
			        // Negative means no value could be resolved: strToIntDef falls back to -1 when
			        // a special register is not numeric.
			        if (FSelPriority < 0)
			        	setError("Failed to set requested priority");
			        else if (FSelPriority == Integer.MAX_VALUE)
			        {
			        	setExtraTextOK("disabled");
			            this.symbolValue = "disabled";
			        }
			        else if (FSelPriority >= 4096) //this reach when userText.length()>0 and not hard coded
			        {            
	                    setExtraTextOK(userText);
			            this.symbolValue = userText;
			        }
			        else // priority related to CPU/Interrupt
			        {
			        	this.symbolValue = String.valueOf(FSelPriority);
			        	setExtraTextOK(targetCpu.getIntPriority4DisplayOnly(FSelPriority) );
			        }		
		        }
		        if (Limits != null)
		        	Limits.Destroy();
			} 
			else
			{
				setError("Unassigned interrupt");
			}
	    }	
	    else
	    {
	    	setExtraTextOK("");
	    }		
		
	    // When the item is in error and read-only, autoconnect it if only one priority is supported
	    if ((get_Error()) && getItemReadOnly() && (targetCpu != null) && (intrVectItem != null) && (this.FHW_PrioritiesOnly))
	    {
	      // Get the list of supported priorities
	    	SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
			Limits = targetCpu.getPriority(intrVectItem.getText(), pocetRef);
			Pocet = pocetRef.val;
	      
			// Autoconnect only when exactly one priority exists and its limits span a single
			// value, so the choice is unambiguous.
			if (Pocet == 1 && Limits.getCurFrom() == Limits.getCurTill())
			{
				this.autoconnect(null, false, false, false);
			}
	      
			   SysUtils.DestroyNotNil(Limits);
			   Limits = null;
	    }
	    
	    // Listeners are notified only when the selected index actually changes, which avoids
	    // needless change cascades.
	    if (OldSelPriority != FSelPriority)
	    {
	    	do_changed();
	    }
	}

	
	@Override
	public boolean isVisibleForDisplay(Insp.TViewItemLevel ViewItemLevel, int Mode)
	{
		boolean Result = super.isVisibleForDisplay(ViewItemLevel, Mode);
		
		TCpu Cpu = getTargetProcessor();
		
		// Hidden below the advanced view level when the processor has no interrupt priorities or
		// priorities are not supported.
		if ((Cpu != null && Cpu.NoInterruptPriority) || (("not supported".equals(getExtraText()))))
	        if (ViewItemLevel.isLssThan(Insp.TViewItemLevel.itvlADVANCED))
	        {
	          Result = false;
	          return Result;
	        }
	        
		return Result;			
	}	
	
	@Override
	public void makeDefines(TMP_Bindings mpBinding)
	{
		// These texts mean no real priority exists, so no defines are produced.
		if (("non maskable interrupt or priority not supported".equals(getTextValue()))
			|| ("not supported".equals(getTextValue()))
			|| ("peripheral does not support interrupt".contentEquals(getTextValue())))
		{
			// don't set any value
			// interrupt devisor will decide on its own whether to set or not to set value for vector enabled bit
			// so priority symbol should not participate on vector enabled bit decision.
			// for example "Timer modulo counter" of TPM timer does not support priority,
			// but this time-out is covered by interrupt "TPM overflow interrupt"
			return;
		}

		super.makeDefines(mpBinding);
	}

	/**
	 * {@inheritDoc}
	 * Additionally selects the first hardware priority when the item is empty in MCU init mode
	 * or when it is in error with hardware priorities only.
	 */
	@Override
	public @NonNull PEtypes.TAutoConnectResult autoconnect(@Nullable TStringList ResList, boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly){
		TStringList Itms = null;		
		boolean WasHWPrio = false;
		PEtypes.TAutoConnectResult Result = super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly);

		// A read-only value the user set is kept as it is, unless the item itself is read-only or
		// the text is empty.
		if (KeepReadOnly && getUserReadOnly() && !getItemReadOnly()  && getText().length() != 0){//do not set if unassigned with value not matching item
			return Result;
		}
		//Autoconnect priority if there is no text value and autoconnect is called in MCUinit mode
		if ((getText().length() == 0 && FList.PE_Sts.McuInit)       
			|| (get_Error() && this.FHW_PrioritiesOnly)){
			
			WasHWPrio = this.FHW_PrioritiesOnly;
			try
			{
				// getItems honours FHW_PrioritiesOnly, so it is forced on temporarily to get only
				// hardware priorities; the finally block restores the caller's setting even if
				// getItems throws.
				this.FHW_PrioritiesOnly = true;
				Itms = getItems(null);//In case HW priorities only, only those are return.
				if (Itms != null && Itms.count() > 0)
				{
					// The first hardware priority becomes the value; Result turns into acrSET only
					// when the text actually changes.
					String curItemStr = Itms.get(0);
					if (!getText().equals(curItemStr)){
						setText(curItemStr); 
						Result = PEtypes.TAutoConnectResult.acrSET;
					}
				}
				if (Itms != null)
					Itms.Destroy();
			}
			finally
			{
				this.FHW_PrioritiesOnly = WasHWPrio;
			}
		}
		return Result;
	}
	
	/**
	 * Returns <b>true</b>: the priority item can take its value from the processor property model.
	 * @return boolean
	 */
	@Override
	public boolean isPropertyModelAssignableToThePropertyType()
	{
		return(true);
	}

	/**
	 * Returns the property model requirement of the parent class if there is one,
	 * otherwise the processor property model state mapped from the item text
	 * or, failing that, from the displayed value.
	 */
	@Override
	public Object getPropertyModelRequirement()
	{
		Object result = super.getPropertyModelRequirement();
		if (result != null)
			return (result);

		TCpu targetCpu=this.getTargetProcessor();
		if (targetCpu==null)
			return null;
		IPropertyModel propModel=targetCpu.getPropertyModel();
		if (propModel!=null)
		{
			// The item text is mapped first, and the displayed value is used only if that finds
			// nothing.
			result = propModel.mapEnumPropertyCaptionToState(getPropertyModelIdentifier(), getText());
			if (result!=null)
				return(result);
			return propModel.mapEnumPropertyCaptionToState(getPropertyModelIdentifier(), getTextValue());
		}
		return null;
	}

	@Override
	public String getText()
	{
		// In automatic mode the fixed automatic caption is reported instead of the stored text.
		if (isPropertyModelAutomaticValueAssigned())
			return(CommonStrings.AUTOMATIC_ITEM_VALUE);
		return(super.getText());
	}

	@Override
	public void setText(String newText)
	{
		// Choosing the automatic value clears the stored text and notifies listeners only on the
		// switch into automatic mode; any other text leaves automatic mode.
		if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(newText))
		{
			if (!isPropertyModelAutomaticValueAssigned())
			{
				setPropertyModelAutomaticValueAssigned(true);
				this.FValue.setLength(0);
				do_changed();
			}
		}
		else
		{
			super.setText(newText);
			setPropertyModelAutomaticValueAssigned(false);
		}
	}

}
