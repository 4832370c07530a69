/*
 * Supplies a boolean group item that is live only when PEDebug.isFSLdebug() is true. Outside that
 * mode the group is hidden, switched off and read-only. Its stored child states are skipped rather
 * than loaded, nothing is saved except in CDE mode, and no macro symbols are emitted. In debug
 * mode it defers to TBoolGrupItem, and loading makes it visible and editable again.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;

public class TDebugBoolGrupItem extends TBoolGrupItem
{

public void _init()
{
    if (_init_called) return;
    super._init();
    //inherited been called
}

public TDebugBoolGrupItem()
{
    _init();
}
    
public void _copy(TDebugBoolGrupItem _origin)
{
    super._copy(_origin);
}

public Object _clone()
{
    TDebugBoolGrupItem dest = new TDebugBoolGrupItem();
    dest._copy(this);
    return dest;
}

public TDebugBoolGrupItem(TInspList List)
{
    super(List);
    _init();
}

public void init()
{    
    super.init();
    // Outside debug mode the group is forced off and its children are disabled.
    if (!PEDebug.isFSLdebug())
    {
        setVisible(false);
        setValue(false);
        FChildsEnabled = false;
        FBoolGroupValue = false;
    }
    else
        setVisible(true);
    
    // Read-only in both modes; in debug mode loadItem and loadState lift this afterwards.
    setItemReadOnly(true);
    setReadOnly(true);
}

/**
 * A newly created item in this path starts hidden but switched on, with its children enabled.
 */
public void initBWnewItem(){
    super.initBWnewItem();
    setVisible(false);
    setValue(true);
    FChildsEnabled = true;
    FBoolGroupValue = true;
    setItemReadOnly(true);
    setReadOnly(true);    
}

public void loadState(TAbstractStorage strg, int options)
{
    boolean WasClearSkipSectionEnds = false;
    if (PEDebug.isFSLdebug()) 
    {
        super.loadState(strg, options);
        setReadOnly(false);
        setUserReadOnly(false);
    }
    else
    {
        // Child states are consumed without being applied, so the storage ends up positioned past
        // this group's section.
        if (strg.loadCorrectSection("Childs"))
        {
            while (strg.loadCorrectSection("ItemState"))
            {
                FList.skipItemState(strg, false, options);
            }
            // If the child states left a string storage before the proper section end, the main
            // list skips the rest.
            if ((strg instanceof TStringsStorage) && !strg.isCorrectSectionEnd("EndOfChilds", "Childs")) getMainList().skipItemState(strg, true, options);
            
            // The skip-end pairs are registered only when the list is empty, and only then cleared
            // afterwards, so entries a caller set are left alone.
            if ((strg instanceof TStringsStorage) && ((TStringsStorage)strg).SkipSectionEnds.count() == 0)
            {
	      WasClearSkipSectionEnds = true;
	      ((TStringsStorage)strg).SkipSectionEnds.add("Childs=EndOfChilds");
	      ((TStringsStorage)strg).SkipSectionEnds.add("InheritedBeanProperties=EndOfInheritedBeanProperties");
            }
            else
              WasClearSkipSectionEnds = false;
            try
            {
                strg.skipUntilSectionEnd("EndOfChilds", "Childs");
            }
            finally
            {
                // The finally clause clears the registered pairs even if skipping throws.
                if (WasClearSkipSectionEnds)
                {
                  ((TStringsStorage)strg).SkipSectionEnds.clear();
                }
            }
        }
    }	
}

public void saveState(TAbstractStorage Strg, int options)
{
    // No state is written outside debug mode, which matches the skipping in loadState.
    if ( PEDebug.isFSLdebug()) 
        super.saveState(Strg, options);
}

public void loadItem(TAbstractStorage Strg)
{
    super.loadItem(Strg);
    if ( PEDebug.isFSLdebug())
    {
        setVisible(true);
        setReadOnly(false);
        setItemReadOnly(false);
        setUserReadOnly(false);
    }
    else
    {
        //Do nothing, it is loaded as it was
    }
}

public void saveItem(TAbstractStorage Strg, int options)
{
    // Outside debug mode the item definition is still saved when CDE is set.
    if ( PEDebug.isFSLdebug())
        super.saveItem(Strg, options);
    else if (getPE_Sts().CDE)
        super.saveItem(Strg, options);
}

public void makeDefines(TMP_Bindings mpBinding)
{
    // Outside debug mode the group contributes no macro symbols.
    if ( PEDebug.isFSLdebug()) super.makeDefines(mpBinding);
}

/*Returns reason (in plain text form - expects to be customer readable) why the group content is disabled.*/
public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons)
{
    // The text starts with a comma, so it continues a message the caller has already begun.
    return ", it is for internal development only";
}
}
