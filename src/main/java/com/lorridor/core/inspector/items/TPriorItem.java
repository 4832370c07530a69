/*
 * Holds an event priority choice for an inspector property: it offers the priority levels the
 * target CPU supports and checks the chosen text against them. getItems builds the choice list
 * from the CPU's event priority limits. When a linked interrupt priority item FMainPriority is
 * set, it can start that range just above the interrupt's priority. check resolves the text to a
 * number in selectedPriorityValue and reports it, a warning or an error, and getTextValue reads
 * that number back. The link is saved under "PrioLink" and decides both disabling and re-checking.
 * After loading, an unknown text may be swapped for "interrupts enabled".
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * Event priority property item.
 *
 */
public class TPriorItem extends TVrntItem
{
    /**
     * Selected priority value, -1 when it could not be resolved.
     */
    private int selectedPriorityValue;

	public void _init()
    {
        // Returns at once when _init_called is already set, so repeated calls along the
        // constructor chain do nothing further.
        if(_init_called)
            return;
        super._init();
	}
/**
 * <b>WARNING!</b>
 * Do not use directly! Use constructor instead.
 */
public TPriorItem()
{
    super();
    _init();
}
public void _copy(TPriorItem _origin)
{
    super._copy(_origin);
    selectedPriorityValue = _origin.selectedPriorityValue;
    // The clone refers to the same linked FMainPriority object, not a copy of it.
    FMainPriority = _origin.FMainPriority;
}
public Object _clone()
{
    TPriorItem dest = new TPriorItem();
    dest._copy(this);
    return dest;
}
    public TPriorItem(TInspList List)
	{
		super(List);
		_init();
	}

	/**
	 * Linked item whose FSelPriority and enabled state this item depends on; null means no link,
	 * which makes "same as interrupt" an error and skips both the range trimming in getItems and
	 * the ordering check in check.
	 */
	public TPrioItem FMainPriority;

	public void init()
	{
		super.init();
		/* Empty Item - Interrupt Disabled */
		setText("interrupts disabled");
	}

    /**{@inheritDoc} */
    @Override
    public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
        return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
    }
	
	/**
	 * Values from 65536 up are reported by their low 16 bits, e.g. 65541 & 0xffff gives "5";
	 * smaller values, including -1 for an unresolved priority, are returned unchanged.
	 */
	public String getTextValue()
	{
		// Dealing with 16-bit supported priority
		if(selectedPriorityValue >= 65536 )
		  return String.valueOf(selectedPriorityValue & 0xffff) ;
		else
		  return String.valueOf(selectedPriorityValue);
	}

    /**{@inheritDoc} */
    @Override
	public TStringList getItems(TImgIndxsArr imageIndexes)
	{
        TStringList Result = null;

        int Pocet = 0;
        TPLimit Limits = null;
        TPLimit IntrLimits = null;
        TPLimit MyLimitsArr = null;
        TIntrItem IntrItem = null;
        int IntrPocet = 0;
        boolean FlagNewArray;
                
        // The CPU is the owner component when that is itself a TCpu, otherwise the target CPU of
        // the list's PE_Sts.
        TCompnt bean = getOwnerComponent();
        FlagNewArray = false;
        TCpu tgtCpu = null;
        if(bean != null && (bean instanceof TCpu)) {
            tgtCpu = (TCpu)bean;
        }
        else
            tgtCpu = FList.PE_Sts.TgtCpu;
        if(tgtCpu != null) {
            Pocet = 0;
            // Get a list of All Available Priority Levels
            SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
            Limits = tgtCpu.getEventPriorList(pocetRef);
            Pocet = pocetRef.val;
            // ----------------------------------------------
            // Compare the interrupt priority settings with the event priority range
            if(FMainPriority != null) {
                // Trimming is only tried when PrioritySwap is clear and the interrupt item's text
                // names a resource the CPU knows.
                if(!tgtCpu.PrioritySwap) {
                    IntrItem = FMainPriority.getIntrItem(new SYSTEM_PBOOLEAN(false));
                    if(IntrItem != null) {
                        if(tgtCpu.existRes(IntrItem.getText())) {
                            IntrPocet = 0;
                            SYSTEM_PLONGINT intrPocetRef = new SYSTEM_PLONGINT(IntrPocet);
                            IntrLimits = tgtCpu.getPriority(IntrItem.getText(), intrPocetRef);
                            IntrPocet = intrPocetRef.val;
                            if(IntrLimits != null) {
                                // Is_Intr_Priority  in Raw Mode  is Included in Event_Prio_Range
                                // Exclude currently selected Interrupt_Priority from the range
                                if(Limits.getCurFrom() <= IntrLimits.getCurFrom() && IntrLimits.getCurFrom() < Limits.getCurTill()) {
                                    // Only PriorityLess CPUs cut the range. For example, event
                                    // limits from 0 till 8 with an interrupt CurFrom of 3 become a
                                    // copy starting at 4, so levels up to the interrupt's own are
                                    // no longer offered.
                                    if(tgtCpu.PriorityLess) {
                                        MyLimitsArr = new TPLimit(Limits.c.duplicate()); // work on a copy of the original limits
                                        MyLimitsArr.setCurFrom(IntrLimits.getCurFrom() + 1);
                                        // The original limits are destroyed and replaced;
                                        // FlagNewArray records that the duplicated c must be
                                        // released separately at the end.
                                        Limits.Destroy();
                                        Limits = MyLimitsArr;
                                        FlagNewArray = true;
                                    }
                                }// endif
                                IntrLimits.Destroy();
                            }// endif
                        }// endif
                    }// endif
                }// endif
            }// endif
            Result = tgtCpu.getEventPriorStrList(Pocet, Limits, FMainPriority != null);
            // The duplicated c is destroyed and cleared before Limits itself is destroyed.
            if(FlagNewArray) {
                Limits.c.Destroy();
                Limits.c = null;
            }// endif
            if(Limits != null) Limits.Destroy();
        } 
        else {
            Pocet = 0;
            Limits = null;
            // Without any CPU the list comes from DevsProc with a zero count and no limits.
            Result = DevsProc.devsproc_getEventPriorList(Pocet, Limits, FMainPriority != null);
        }
        if(imageIndexes != null) {
            // Image indexes are only sized to the list length, one entry per choice.
            imageIndexes.setLen(Result.count());
        }
        return Result;
	}

    /**{@inheritDoc} */
    @Override
    public boolean isDisabled()
	{
		// Besides the inherited state, the item counts as disabled whenever the linked priority
		// item is not enabled.
		boolean Result= super.isDisabled();
		if(!Result)
        {
			if(FMainPriority != null)
				if(!FMainPriority.isEnabled())
					return true;
		}
		return Result;
	}

    /**{@inheritDoc} */
    @Override
	public void itemChanged(TInspItem Item)
	{
		// After the inherited handling, a null Item or a change of the linked priority item
		// re-runs checkIt_Ex; only the null case also tries autoConvertValue.
		super.itemChanged(Item);

//Changing of PriorityList
        if(Item == null || Item == FMainPriority) checkIt_Ex();
        if(Item == null) autoConvertValue();
	}

    /**{@inheritDoc} */
    @Override
    public void check()
    {
        int Pocet = 0;
        TPLimit Limits = null;
        TCpu Cpu = null;
        StringBuffer WarnMsg = new StringBuffer();
        // Disabled items are not checked at all, so selectedPriorityValue keeps its previous
        // value.
        if (isDisabled()) { return; }
        super.check();
        // Reset first so every failing path below leaves -1, which getTextValue then reports.
        selectedPriorityValue = -1;
        // Is Empty
        if(getText().length() == 0) {
            setError("Unassigned event priority");
            return;
        }
        // Get List of All Available Priority Levels
        Cpu = getTargetProcessor();
        if(Cpu != null) {
            Pocet = 0;
            SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
            Limits = Cpu.getEventPriorList(pocetRef);
            Pocet = pocetRef.val;
            // A CPU reporting zero levels is shown as OK text, not as an error.
            if(Pocet == 0) {
                setExtraTextOK("priority not supported");
                if(Limits != null) Limits.Destroy();
                return;
            }// endif
            WarnMsg.setLength(0);
            if("same as interrupt".contentEquals(getText())) {
                if(FMainPriority == null) {
                    selectedPriorityValue = -1;
                    setError("Interrupt priority not known");
                    if(Limits != null) Limits.Destroy();
                    return;
                }// endif
                // The fallback to "interrupts disabled" applies only when resolution gave a
                // negative value and the linked item's extra text is one of the two listed
                // reasons.
                selectedPriorityValue = Cpu.getSameAsIntEventPriority(Pocet, Limits, FMainPriority.FSelPriority);//'same as interrupt' priority
                // Fall back to the 'interrupts disabled' selection when the interrupt priority is not supported or not used
                if(selectedPriorityValue < 0 && ("not supported".equals(FMainPriority.getExtraText())
                        || "not used for shared RTI interrupt".equals(FMainPriority.getExtraText())))
                    selectedPriorityValue = Cpu.getSelEventPriorityValue("interrupts disabled", Pocet, Limits, FMainPriority.FSelPriority, WarnMsg);
            } else {
                // Without a linked item, -2 is passed in place of FSelPriority.
                if(FMainPriority != null)
                    selectedPriorityValue = Cpu.getSelEventPriorityValue(getText(), Pocet, Limits, FMainPriority.FSelPriority, WarnMsg);
                else
                    selectedPriorityValue = Cpu.getSelEventPriorityValue(getText(), Pocet, Limits, -2, WarnMsg);
            }
            // Event priority must be greater than the interrupt priority
            if(selectedPriorityValue >= 0) {
                // The ordering check runs only with a linked item whose FSelPriority is at least
                // 0, a text other than "interrupts disabled", and either more than one level, an
                // upper limit above 1 or a PriorityLess CPU. Otherwise a pending warning wins.
                // Failing that, the extra text shows the number: values from 65536 by their low 16
                // bits, "same as interrupt" values from 4096 by the linked item's text, and the
                // rest by their low 12 bits, e.g. 4100 & 0xfff gives 4.
                if(FMainPriority != null && FMainPriority.FSelPriority >= 0 && !"interrupts disabled".contentEquals(getText())
                        && (Pocet>1 || Limits.getCurTill()>1 || Cpu.PriorityLess) && !Cpu.isEventPriorGtrThanIntrPrior(selectedPriorityValue, FMainPriority.FSelPriority)) {
                    // One level with upper limit 1 on a PriorityLess CPU is reported as
                    // unsupported instead of as an ordering error.
                    if((Pocet==1 && Limits.getCurTill()==1) && Cpu.PriorityLess) {
                        setError("Selected value is not supported for this CPU");
                    } else {
                        setError("Event priority should be greater than interrupt priority (property: \"" + FMainPriority.getItemName() + "\", priority=" + FMainPriority.getExtraText() + ")");
                    }// endif
                } else if(WarnMsg.length() != 0)
                    setWarning(UtilsText.safeToString(WarnMsg));
                // Set Extra Text to Current Priority Number
                else if (selectedPriorityValue >= 65536)
                    setExtraTextOK(String.valueOf(selectedPriorityValue & 0xffff));
                else if (selectedPriorityValue >= 4096 && FMainPriority != null && "same as interrupt".contentEquals(getText()))
                    setExtraTextOK(FMainPriority.getText());
                else
                    setExtraTextOK(String.valueOf(selectedPriorityValue & 0xfff));
            } else {
                // A negative result from the CPU lookups ends in a generic settings error.
                setError("Error in settings");
            }// endif
            // Limits is destroyed on each path that fetched it, including the early returns above.
            if(Limits != null) Limits.Destroy();
        } else {
            // Without a target CPU the extra text is cleared and selectedPriorityValue stays -1.
            setExtraTextOK("");
        }// endif
    }

	/**
	 * A text that is not among the current choices and contains "priority" is replaced by
	 * "interrupts enabled", but only when that choice exists; 1+indexOf > 0 is the same as indexOf
	 * >= 0. The list from getItems is destroyed in the finally block even if the body throws.
	 */
	public void autoConvertValue()
	{
		// Replace an unknown priority value with "interrupts enabled" when that one is available
		TStringList Itms = getItems(null);
            try {
		if(Itms != null && Itms.indexOf(getText()) < 0) {
			if(1+getText().indexOf("priority") > 0) {
				if(Itms.indexOf("interrupts enabled") >= 0)
					setText("interrupts enabled");
			}
		}
            } finally {
                if(Itms != null) {
                    Itms.Destroy();
                    Itms = null;
                }
            }
	}

    /**{@inheritDoc} */
    @Override
	public void loadState(TAbstractStorage strg, int options)
	{

		super.loadState(strg, options);
		// The conversion runs only for enabled items, after the inherited state is loaded.
		if(isEnabled())
			autoConvertValue();

	}

    /**{@inheritDoc} */
    @Override
	public void loadItem(TAbstractStorage Strg)
  	{
		// An item stored without a value falls back to "interrupts disabled", the same text init
		// sets.
		super.loadItem(Strg);
		// Default to "interrupts disabled" when no value was stored
		if(getText().length() == 0)
			setText("interrupts disabled");
	}

    /**{@inheritDoc} */
    @Override
  	public void loadLinks(TAbstractStorage Strg)
	{
  		super.loadLinks(Strg);
		// The link is read under the same "PrioLink" key that saveLinks writes, so the two keys
		// must stay equal.
		FMainPriority = (TPrioItem)loadLink(Strg,"PrioLink",FMainPriority);
	}

    /**{@inheritDoc} */
    @Override
  	public void saveLinks(TAbstractStorage Strg)
	{
  		super.saveLinks(Strg);
		saveLink(Strg,"PrioLink", FMainPriority);
	}

    /**{@inheritDoc} */
    @Override
	public void makeDefines(TMP_Bindings mpBinding)
	{
		// Disabled items contribute no defines.
		if(isDisabled()) return ;
        super.makeDefines(mpBinding);
   	}

    /**{@inheritDoc} */
    @Override
    public String getIdSymbol()
    {
        // An item whose symbol is exactly "Priority" and whose list has a parent item takes the
        // parent's id with "Priority" appended, e.g. parent id "Tmr" gives "TmrPriority";
        // otherwise the inherited id is used.
        if (getSymbol().equals("Priority") &&
                getList() != null) {
            TInspItem parentItem = getList().getParentItem();
            if (parentItem != null) {
                return parentItem.getIdSymbol() + "Priority";
            }
        }
        return super.getIdSymbol();
    }

}
