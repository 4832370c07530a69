/*
 * Stores a custom name for a peripheral whose real name is kept in fPeripheralName, and pushes
 * that name into the target CPU's resource table. The stored text is empty whenever the custom
 * name equals the peripheral name, and getText then returns the peripheral name.
 * validateCustomPeripheralName is the shared gate used by check, setEditedText, setCustomName and
 * the code that applies the name to the CPU. It returns a message prefixed with '!' or '?', which
 * check turns into an error or a warning. Renames are also carried into other components through
 * the project.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorPeripheralNameItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TNamePrev;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

/**
 * Peripheral name item, stores a custom peripheral name
 */
public class TPrphNameItem extends TNamePrev implements IPEInspectorPeripheralNameItem
{
	public void _init()
    {
        if(_init_called)
            return;	
        super._init();
	}
/**
 * <b>WARNING!</b>
 * Do not use directly! Use constructor instead.
 */
public TPrphNameItem()
{
    super();
    _init();
}
public void _copy(TPrphNameItem _origin)
{
    super._copy(_origin);
    // The peripheral name goes through the setter, so its null assertion also applies to clones.
    setPeripheralName(_origin.getPeripheralName());
}
public Object _clone()
{
    TPrphNameItem dest = new TPrphNameItem();
    dest._copy(this);
    return dest;
}
    public TPrphNameItem(TInspList List)
	{
		super(List);
		_init();
	}


    @NonNull
    private String fPeripheralName /*ITEM*/ = ""; /* assumed true peripheral name*/
    /**
     * Storage key under which loadItem and saveItem keep the peripheral name.
     */
    @NonNull
    private static final String ITEMDEF_PERIPHERAL_NAME /*ITEM*/ = "PeripheralName";


    @NonNull
    /*VIRTUAL*/
    public String getPeripheralName()
    {
        return fPeripheralName;
    }


    /**
     * Assumed true peripheral name
     */
    /*VIRTUAL*/
    public void setPeripheralName(@NonNull String name)
    {
        assert name != null;
        fPeripheralName = name;
    }


    /**{@inheritDoc} */
    @Override
	/*VIRTUAL*/
    public void loadItem(TAbstractStorage strg)
	{
	super.loadItem(strg);
        // The peripheral name is loaded before the custom name is applied, because applying reads
        // it to find the CPU resource.
        setPeripheralName(strg.loadString(ITEMDEF_PERIPHERAL_NAME, getPeripheralName()));
        applyCustomNameToTargetProcessor();
	}


    /**{@inheritDoc} */
    @Override
    /*VIRTUAL*/
    public void saveItem(TAbstractStorage strg, int options)
    {
        super.saveItem(strg, options);
        strg.saveString(ITEMDEF_PERIPHERAL_NAME, getPeripheralName());
    }


    /**{@inheritDoc} */
    @Override
    /*VIRTUAL*/
    public void loadState(TAbstractStorage strg, int options)
    {
        super.loadState(strg, options);

        TPE_Sts peSts = getPE_Sts();
        TCpu targetCpu = (peSts != null) ? peSts.TgtCpu : null;
        if(targetCpu != null) {
            // When the CPU's default name for the current text differs from it, references using
            // the default name are renamed to the current text across the project's components and
            // the owner component's properties.
            String defaultName = targetCpu.getDefaultName(getText());
            if((defaultName.length() > 0) && (!defaultName.equals(getText()))) {
                assert peSts != null;

                TProject project = peSts.Project;
                if(project != null)
                    project.changePeripheralNameInAllComponents(defaultName, getText());

                TCompnt ownerCompnt = getOwnerComponent();
                if(ownerCompnt != null) {
                    ownerCompnt.changePeripheralNameInAllProperties(defaultName, getText());
                }
            }
        }
    }


    /**
     * Writes the name to the given CPU only when there is no non-script error, the auto-test
     * renaming flag is clear, a peripheral name is known, the text differs from it and validation
     * passes.
     */
    public void setCustomName(@NonNull TCpu cpu)
    {
        if(!isNonScriptError()) {
            if(!cpu.peSts.isPeripheralNamesRenamedForComponentAutoTest()) {
                String curValue = getText();
                String periphery = getPeripheralName();
                if(periphery.length() > 0 && (!curValue.equals(periphery))) {
                    String errStr = validateCustomPeripheralName(curValue);
                    if(errStr == null)
                        cpu.setResCustomName(getPeripheralName(), curValue);
                }
            }
        }
    }


    /**
     * Function checks if the custom peripheral name is valid or not.
     * @param customName name to check
     * @return null if the name is valid, otherwise a message prefixed with '!' for an error or '?' for a warning
     */
    public String validateCustomPeripheralName(String customName)
    {
       if(customName.equals(getPeripheralName())) {
            //The current custom name is the peripheral default name, nothing to check
            return null;
        }
        // Checks run in order: the reserved "PE_" prefix in any letter case, the identifier rules,
        // the presence of a target CPU, and the CPU accepting the name. Only then comes an
        // identifier warning, which is dropped when the inherited item already has an error.
        if(Utils_Text.beginsWith_CaseInsens(customName, "PE_")) {
            return "!Prefix \"PE_\" is reserved for internal usage only";
        } else {
            StringBuffer errStr = new StringBuffer();

            Config.TCheckIdentResult tmpCheckIdentRes = Config.checkIdent(Config.TIdentifierType.idtPERIPHERAL, customName, errStr, FList.PE_Sts);
            if(tmpCheckIdentRes == Config.TCheckIdentResult.chirERROR) {
                // The identifier message is capitalised and marked '!' as an error.
                return "!" + Utils_Text.firstLetterCapital(UtilsText.safeToString(errStr));
            } else {
                TCpu targetCpu = getTargetProcessor();
                if(targetCpu == null) {
                    //No target processor, cannot change peripheral names in this case
                    return "!Target processor is not selected, custom name cannot be applied";
                }
                String errFromCpu = targetCpu.isCustomNameApplicableForPeripheral(getPeripheralName(), customName);
                if(errFromCpu != null) {
                    //The custom name cannot be used for this peripheral
                    return "!" + errFromCpu;
                }
                if((tmpCheckIdentRes == Config.TCheckIdentResult.chirWARN) && (!super.get_Error())) {
                    return "?" + errStr.toString();
                }
                return null;
            }
        }
    }


    /**{@inheritDoc} */
    @Override
    public void check()
    {
        super.check();
                 String customName = this.getText();
        String err = validateCustomPeripheralName(customName);
        if(err != null) {
            // The first character only selects error or warning and is stripped before display.
            if(err.charAt(0) == '!') {
                setError(UtilsText.safeSubString(err,1));
            } else if(err.charAt(0) == '?') {
                setWarning(UtilsText.safeSubString(err, 1));
            } else {
                assert false;
            }
        } else {
            TPE_Sts peSts = getPE_Sts();
            TProject project = (peSts != null) ? peSts.Project : null;
            // A valid name shows the peripheral name as OK extra text, except while the project is
            // loading.
            if(project != null && !project.ProjectLoading) {
                String prphName = getPeripheralName();
                this.setExtraTextOK(prphName);
            }
        }
    }


    /**
     * Applies the current text to the target CPU when the item is fully enabled, a peripheral name
     * and a CPU exist, and the auto-test renaming flag is clear. A valid name is set on the CPU,
     * with an internal console error if the CPU does not know the peripheral. An invalid one
     * reverts the CPU's active name to the peripheral name unless it already is that.
     */
    void applyCustomNameToTargetProcessor()
    {
        String customName = this.getText();
        if(isFullyEnabled()) {
            String periphery = getPeripheralName();
            if(periphery != null && periphery.length() > 0) {
                TCpu targetCpu = getTargetProcessor();
                if(targetCpu != null) {
                    if(!targetCpu.peSts.isPeripheralNamesRenamedForComponentAutoTest()) {
                        String errStr = validateCustomPeripheralName(customName);
                        if(errStr == null) {
                            if(!targetCpu.setResCustomName(periphery, customName)) {
                                Utils_Console.logConsoleError_Internal(String.valueOf(targetCpu.getCpuDatabaseName())
                                            + ": Peripheral '" + periphery + "' not found in the processor database, custom name cannot be applied.");
                            }
                        } else {
                            if(!periphery.equals(targetCpu.getActiveFromDefault(periphery))) {
                                //revert custom name to peripheral name
                                targetCpu.setResCustomName(periphery, periphery);
                            }
                        }
                    }
                }
            }
        }
    }


    /*VIRTUAL*/
    @Override
    public void setText(String newVal)
    {
        // A null or empty value, or one equal to the peripheral name, is stored as "", so getText
        // then yields the peripheral name; e.g. for peripheral "P1", setText("P1") stores "". Each
        // call then re-applies the name to the CPU.
        if(newVal == null || ("").equals(newVal) || newVal.equals(getPeripheralName())) {
            //do not save the new text
            super.setText("");
        } else {
            super.setText(newVal);
        }
        applyCustomNameToTargetProcessor();
    }


    /**{@inheritDoc} */
    @Override
    public void setEditedText(String newName)
    {

        String oldName = null;
        // The old active name is taken from the CPU before the edit, since getText afterwards
        // already returns the new one.
        TCpu targetCpu = getTargetProcessor();
        if(targetCpu != null) {
            oldName = targetCpu.getActiveFromDefault(getPeripheralName());
        }

        super.setEditedText(newName);

        // Reading back through getText turns an empty edit into the peripheral name.
        newName = getText();

        if((oldName != null) && (!oldName.equals(newName))) {
            TPE_Sts peSts = getPE_Sts();
            TProject project = (peSts != null) ? peSts.Project : null;
            if(project != null) {
                String errStr = validateCustomPeripheralName(newName);
                // A valid new name replaces the old one in all project components; an invalid one
                // moves them back to the peripheral name, unless the old name already was that.
                if(errStr == null) {
                    project.changePeripheralNameInAllComponents(oldName, newName);
                } else {
                    if(!oldName.equals(getPeripheralName())) {
                        project.changePeripheralNameInAllComponents(oldName, getPeripheralName());
                    }
                }
            }
        }

    }


    @Override
    public String getText()
    {
        String propVal =  super.getText();
        if(("").contentEquals(propVal)) { // empty value stands for the peripheral name
            return getPeripheralName();
        } else {
            return propVal;
        }
    }


}
