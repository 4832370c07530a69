/*
 * Supplies the inspector item that picks the CPU variant of its owning TCpu component and stores
 * nothing of the variant itself. getText, setText and getItems read and write the variant through
 * the owner, and do nothing when the owner is not a TCpu. A successful variant change invalidates
 * the owner's macro defines and may trigger a project check. When the persisted flag is set,
 * getDropDownValuesWithStatus lists every variant and package pair instead of the inherited
 * drop-down values.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.types.InspectorDropDownValueAndStatusForCPU;
import com.lorridor.runtime.classes.TStringList;

import java.text.MessageFormat;

public class TCpuVariantItem extends TVrntItem
{
/**
 * Persisted flag choosing between the full variant-and-package drop-down list and the inherited
 * one.
 */
public boolean FListAllVariants_4_MasterToolMcuName;

public void _init()
{
    if (_init_called) return;
    super._init();
    //inherited been called
}

public TCpuVariantItem()
{
    _init();
}
    
public void _copy(TCpuVariantItem _origin)
{
    super._copy(_origin);
    FListAllVariants_4_MasterToolMcuName = _origin.FListAllVariants_4_MasterToolMcuName;
}

public Object _clone()
{
    TCpuVariantItem dest = new TCpuVariantItem();
    dest._copy(this);
    return dest;
}

public TCpuVariantItem(TInspList List)
{
    super(List);
    _init();
}

public void loadItem(TAbstractStorage Strg)
{
    super.loadItem(Strg);
    // Only a symbol of exactly "Cpu" is renamed to "CPU"; any other symbol is kept as loaded.
    if (!"Cpu".equals(getSymbol())) ; else
	setSymbol("CPU");
    // The current value is the default, so a missing key keeps the flag as it was before loading.
    FListAllVariants_4_MasterToolMcuName = Strg.loadBoolean("ListAllVariants_4_MasterToolMcuName", getListAllVariants_4_MasterToolMcuName());
}

public void saveItem(TAbstractStorage Strg, int options)
{
    super.saveItem(Strg, options);
    // The key is written only when true, so a saved false shows up as a missing key on load.
    if (getListAllVariants_4_MasterToolMcuName()) Strg.saveBoolean("ListAllVariants_4_MasterToolMcuName", true);
}

public String getText()
{
    String result;
    result = "";
    
    com.lorridor.core.components.TCompnt ownerComp = getOwnerComponent();
    if (ownerComp != null && ownerComp instanceof TCpu) result = ((TCpu)ownerComp).getCpuVariant();
    return result;
}

public void setText(String NewText)
{
    // Empty text is ignored, so the variant can never be cleared through this item.
    if (NewText.length() == 0) return;
    
    com.lorridor.core.components.TCompnt ownerComp = getOwnerComponent();
    if (ownerComp != null && ownerComp instanceof TCpu)
    {
	// The previous text is captured so that follow-up work runs only if the variant really
	// changed.
	String WasGetText = getText();
	try
	{
	    if (!((TCpu)ownerComp).setVariant(new StringBuffer().append(NewText)))
	    {
		// A rejected variant is logged only while debugging and loading a template, and the method
		// then returns with nothing invalidated.
		if (com.lorridor.configuration.debug.PEDebug.isCDEdebug() && ownerComp.peSts.LoadingTemplateState) 
		    com.lorridor.core.shared.Utils_Console.logConsole_CDE("ERROR: " + "Template " + ownerComp.getTemplate() + " [" + ownerComp.getCompType() + "] " + "contains invalid CPU variant: " + NewText);
		return;
	    }
	}
	catch (Exception _e)
	{
	    com.lorridor.configuration.debug.PEDebug.printStackTraceForDebug(_e);
	    // After an exception the comparison below still runs, so any change made before the
	    // failure still propagates.
	    com.lorridor.core.inspector.Insp.errorBeep(FList.PE_Sts);
	}
	
	if (!WasGetText.equals(getText()))
	{
	    ownerComp.invalidateMacroDefines(false);
	    // The project check runs only for the project's target CPU, and not while bean state is
	    // loading.
	    if (ownerComp == FList.PE_Sts.TgtCpu && !FList.PE_Sts.BeanStateLoading) FList.PE_Sts.Project.check();
	    invalidate();
	}
    }
}

public TStringList getItems(TImgIndxsArr imageIndexes)
{
    TStringList result;
    result = new TStringList();
    
    com.lorridor.core.components.TCompnt ownerComp = getOwnerComponent();
    if (ownerComp != null && ownerComp instanceof TCpu)
    {
	result.addStrings(((TCpu)ownerComp).getCpuVariants());
	// Sizes the image index array to match the item count, so each listed variant has one slot.
	if (imageIndexes != null) imageIndexes.setLen(result.count());
    }
    
    return result;
}

public boolean getListAllVariants_4_MasterToolMcuName(){
    return FListAllVariants_4_MasterToolMcuName;
}

public  void setListAllVariants_4_MasterToolMcuName(boolean newValue){
    FListAllVariants_4_MasterToolMcuName = newValue;
}

public java.util.List<com.lorridor.core.types.IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus()
{
    java.util.List<com.lorridor.core.types.IInspectorDropDownValueAndStatus> result;
    result = new java.util.ArrayList<com.lorridor.core.types.IInspectorDropDownValueAndStatus>();
    
    TStringList packages;
    packages = new TStringList();
    TStringList variants = null;
    
    
    com.lorridor.core.components.TCompnt ownerComp = getOwnerComponent();
    // Without a TCpu owner, or with the flag off, the inherited list is used unchanged.
    if (ownerComp == null || !(ownerComp instanceof TCpu) || !getListAllVariants_4_MasterToolMcuName())
    {

        // listing of all variants is not enabled, use the inherited drop-down values
    	
    	
    	return super.getDropDownValuesWithStatus();
    }
    
    
    // ok, get the list of all variants available
    variants = ((TCpu)ownerComp).getCpuPackageVariants(packages);
    // getCpuPackageVariants fills packages as an output list, and a null result yields an empty
    // list.
    if (variants == null) return result;
    
    // Entry i of variants and entry i of packages must describe the same choice.
    com.lorridor.runtime.system.DelphiSystem.Assert(variants.count() == packages.count(), "Invalid packages count");
    
    int varCnt = variants.count() - 1;
    for(int i = 0; i <= varCnt; i++)
    {
        // The integer attached to package i is used as the pin count; a value of 1 or less omits
        // the pin suffix.
        int pinsNum = packages.getIntVal(i);
        
        // For variant A in package QFP with pinsNum 48 this gives "Processor A in QFP 48-pin
        // package", and with pinsNum 0 it gives "Processor A in QFP package".
        String description = MessageFormat.format("Processor {0} in {1}{2} package", variants.getName(i), packages.get(i),pinsNum > 1? (" " + String.valueOf(pinsNum) + "-pin")	: "");
        
        String valueForUI = com.lorridor.utils.text.UtilsText.safeString(MessageFormat.format("{0} in {1}{2} package", variants.getName(i), packages.get(i),pinsNum > 1 ?(" " + String.valueOf(pinsNum) + "-pin") : "" ));
        
        InspectorDropDownValueAndStatusForCPU itemDesc = new InspectorDropDownValueAndStatusForCPU(0, variants.getName(i), valueForUI, description);
        
        
        // Extra info joins the variant's value and its package with a semicolon.
        itemDesc.setExtraValueInfo(String.valueOf(variants.getValue(i)) + ";" + packages.get(i));
        result.add(itemDesc);
    }
    return result;
}
}
