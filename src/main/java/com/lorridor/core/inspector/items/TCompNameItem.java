/*
 * Inspector item that edits the name of a component or program node, stored under symbol
 * DeviceName at the advanced level. setText sends a new name into the owner component, detaching
 * the shared-bean interface around the rename, or into the node of a node list; during template
 * loading or inherited-name handling it only records or drops the name. check validates the text
 * by the kind of owning list: components against processor support, identifier rules and name
 * clashes, program modules against identifier rules, duplicates and the module file. In MCU-init
 * state the item is hidden and reports the init peripheral, and it is kept out of automated
 * testing.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.componentautotest.AutoTestItemData;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TNamePrev;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.text.UtilsText;

public class TCompNameItem extends TNamePrev 
{
    @Override
    public void _init() {
        // _init_called turns repeated calls into no-ops, so each constructor can call _init
        // without reinitialising.
        if (_init_called)
            return;
        super._init();   
      }
 
    public TCompNameItem() {
        _init();
      }
    /**
     * The class adds no fields of its own, so copying is left entirely to TNamePrev.
     */
    public void _copy(TCompNameItem _origin) {
        super._copy(_origin);
     
    }
   
    @Override
    public Object _clone() {
        TCompNameItem dest = new TCompNameItem();
        dest._copy(this);
        return dest;
    }
 public  TCompNameItem(TInspList List) {
      super(List);
      _init();
      
    } 
      
   @Override
public  void initBWnewItem()
    {
    // Base defaults are set first, so the name, symbol, hint and level below override them.
    super.initBWnewItem();
    setItemName("Component name");
    
    
    setSymbol("DeviceName");
    setHint("Name of the component.");
    setItemLevel(Insp.TItemLevel.itlADVANCED);
    
    }
    
   
    @Override
    public void setText(String newText) 
    {
      TInspList Lst = null;
      TCompnt ownrCompnt = getOwnerComponent();

      // while loading a template or ignoring inherited names, only remember the name
      if ((FList.PE_Sts.LoadingTemplateState ||
          (FList.PE_Sts.BeanItems_IgnoreInheritedCompNames
          && ownrCompnt != null
          && ownrCompnt.NodeInfo.InheritsFrom != null))
          && !newText.equals("$_Inhr"))
      {
        // Only the "$_Inhr" marker passes on to the steps below; any other text is parked in
        // BeanItems_LoadingTemplateName and the item itself stays unchanged.
        FList.PE_Sts.BeanItems_LoadingTemplateName = newText;
        return;
      }

    if (FList.PE_Sts.BeanItems_IgnoreInheritedCompNames) 
      {
        // While inherited names are ignored, a component marked Predecessor keeps its name unless
        // the text is "$_Inhr"; with no owner component the text falls through.
        if(   !newText.contentEquals("$_Inhr")
              && ownrCompnt!=null
                &&  ownrCompnt.NodeInfo.Predecessor)
          { 
          return;
          }
        
      }
      
    // An empty name is never applied; the error beep sounds only when it would clear a non-empty
    // name, so empty over empty stays silent.
    if (newText.length() == 0) 
    {                                                                                                              
     if(this.getText().length() !=0) Insp.errorBeep(FList.PE_Sts);
      return;
    }
                                    
    if (ownrCompnt != null)
      {
    
      // The shared-bean interface is detached here and reapplied once both the node name and the
      // item text are set, and checkInhrLinkItems runs after that.
      FList.PE_Sts.Project.disableInterfaceToSharedBean(ownrCompnt);

      // FValue briefly holds newText so getCompName runs while the item carries the proposed text;
      // the old content is restored before the node and super.setText are updated.
      String wasFValue = String.valueOf(FValue);
      FValue.setLength(0);
      FValue.append(newText);
      String newName = ownrCompnt.getCompName();

      FValue.setLength(0);
      FValue.append(wasFValue);
      // The node gets the name computed by getCompName, while super.setText stores newText itself.
      ownrCompnt._setNodeName(newName);
      super.setText(newText);

                
      FList.PE_Sts.Project.applyInterfaceToSharedBeans(ownrCompnt);
      FList.PE_Sts.Project.checkInhrLinkItems();
      }
    else
      {
      // Without an owner component the name is applied only when the main list is a TNodeList; for
      // any other list the call has no effect.
      Lst = getMainList();
      if (Lst instanceof TNodeList)
        { 
        ((TNodeList)Lst).Node._setNodeName(newText);
        super.setText(newText);
        }
      }
    
    
    }
    
    @Override
    public String getTextValue() 
    {
      // The stored text is returned unchanged unless the list exists and MCU-init state is on;
      // then a peripheral-init component reports its init peripheral instead.
      String Result = super.getTextValue();
      if (this.FList == null || !this.FList.PE_Sts.McuInit)
          { return Result;}
     TCompnt ownerCompnt = getOwnerComponent();

     if ((ownerCompnt != null) && ownerCompnt.getPeripheralInitBean())
        {  
            Result = ownerCompnt.getInitCompPeripheral();
        }
     
      return Result;
    }
    
   
    
    
    @Override
    public void check() 
    {
	super.check();
    
    // The match ignores case, so "pe_Timer" and "PE_TIMER" are both rejected before any other
    // check.
    if (Utils_Text.beginsWith_CaseInsens(this.getText(), "PE_"))
        {
        setError("Prefix \"PE_\" is reserved for internal usage only");
        return;
        }
     int Ind = 0;
    
     TInspList ML = getMainList();
    
    StringBuffer ModuleName = new StringBuffer();
    StringBuffer ChybaStr = new StringBuffer();

    
    // Three cases follow: a component list, a node list whose node is an enabled TProgram, and
    // anything else, which is marked OK.
    if (ML instanceof TCompntList)
      { 
      TCompnt compnt = ((TCompntList)ML).getBean();

      if ( compnt.getCompEnabled())
        {
            // The support check runs only for non-processor components with a processor-filterable
            // header and a selected target processor that is not unsupported.
            if (!compnt.getComponentReference().isProcessor())
            {
			    IComponentHeader compntHeader = compnt.getComponentReference().getComponentHeader();
				if (compntHeader !=null && compntHeader.isFilterableByProcessor())
				{
			    TCpu targetProcessor = this.getTargetProcessor();

				if(targetProcessor != null && !targetProcessor.isUnsupported())
					{
					CpuDBInformation procInfo = CpuDBInformation.getCpuDBInformation ( targetProcessor.getComponentReference() );
					if( ! procInfo.isComponentSupported( compnt.getComponentReference() ))
						{
						// When supported derivatives came from the CDB file, an unsupported
						// component is no error; only debug mode sets an internal error, and
						// checking goes on.
						if (!procInfo.wasSupportedDerivativesLoadedFromCDBFile())
							{
							setError("The component is not supported for selected processor");
							return;
							}
						else
							{
							if (PEDebug.isFSLdebug())
								{ setError("{{INTERNAL}} The component is not supported for selected processor");
								}
							}
						}
					}
				}
            }
	
	 
		  // Component names are checked as file names; a warning is set only if no error exists
		  // yet, so it never hides one from super.check or the debug branch, while an error ends
		  // the check.
		  Config.TCheckIdentResult tmpCheckIdentRes = Config.checkIdent(Config.TIdentifierType.idtFILENAME, getText(), ChybaStr, ML.PE_Sts);
		switch (tmpCheckIdentRes)
		{
			case chirWARN:
				if (!get_Error())
				 setWarning( UtilsText.safeToString(ChybaStr));
				break;

			case chirERROR:
				setError(Utils_Text.firstLetterCapital(UtilsText.safeToString(ChybaStr)));
				return;

			default:
				break;
  		}
	
       // The clash checks below are skipped in MCU-init state, and each stops the check at its
       // first error.
       if (!ML.PE_Sts.McuInit)
       {
       if ( FList.PE_Sts.PeslModules.indexOf(getText()) >= 0)
         {    
             setError("Component name conflicts with an existing PESL module.");
             return;
         }
                
        // A clash with a peripheral name is an error only for components whose type is RTIshared,
        // compared ignoring case.
        if ( (FList.PE_Sts.TgtCpu != null) && FList.PE_Sts.TgtCpu.existRes(getText()) && 
        		(compnt.getCompType().equalsIgnoreCase("RTIshared")) )
          {
        	setError("Component name conflicts with a peripheral name. It's not allowed for components creating virtual peripherals.");
            return;
            }

    
        // The threshold is above one, so a single occurrence of the name is accepted.
        if (Names.numberOfCompNames(FList.PE_Sts, getText()) > 1) {
              setError("Component name conflicts with another source code module name.");
              return;
              }
        TPE_Sts peSts = getPE_Sts();
          
         if ( peSts != null &&
              (getText().equalsIgnoreCase(peSts.projectMainModuleName)) )
         {
        	 setError("Component name conflicts with the name of the project main module");
             return;
           }
       }
      }
    else 
      {
       // A disabled component skips every name check and is marked OK.
       setExtraTextOK("");
      }
      
      }
    else 
    	if (ML instanceof TNodeList && ((TNodeList)ML).Node instanceof TProgram && ((TProgram)((TNodeList)ML).Node).getProgEnabled())
      {
      // For a user program a leading digit is replaced by 'U' only for the identifier check, e.g.
      // "2ndModule" is checked as "UndModule"; the item text is not changed.
      ModuleName.setLength(0); ModuleName.append(getText());
      if (((TNodeList)ML).Node instanceof TUserProgram && (ModuleName.length() > 0) && Character.isDigit(ModuleName.charAt(0)))
       { ModuleName.setCharAt(0, 'U');
       }
      
     Config.TCheckIdentResult tmpCheckIdentRes = Config.checkIdent(Config.TIdentifierType.idtFILENAME, ModuleName.toString(), ChybaStr, ML.PE_Sts);
	     switch (tmpCheckIdentRes)
			{
				case chirWARN:
					if (!get_Error())
					 setWarning(UtilsText.safeToString(ChybaStr));
					break;

				case chirERROR:
					setError(Utils_Text.firstLetterCapital(UtilsText.safeToString(ChybaStr)));
					return;

				default:
					break;
	  		}
      
      
      // Only the entries directly before and after the found index are compared, e.g. with
      // DeviceNames [Adc, Main, main] and text "Main", index 1 and its neighbour "main" raise the
      // error.
      Ind = FList.PE_Sts.DeviceNames.indexOf(this.getText());
    
      // a neighbouring entry with the same name means the module name is duplicated
      if (Ind >= 0 && ((Ind > 0 && FList.PE_Sts.DeviceNames.get(Ind - 1).equalsIgnoreCase(getText()))
            || (Ind + 1 < FList.PE_Sts.DeviceNames.count()
            && FList.PE_Sts.DeviceNames.get(Ind + 1).equalsIgnoreCase(getText()))))
        { 
        setError("User module name is duplicated with another module");
        }
      else if (((TNodeList)ML).Node instanceof TUserProgram)
        {
        // User programs are checked in order: target CPU, compiler, then the module file, whose
        // absence is an error only when FGenUserModule is false.
        if (FList.PE_Sts.TgtCpu == null)
          {
          setError(Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL));
          }
        else if (FList.PE_Sts.DestCompilerDesc == null)
          {
          setError("Target compiler is not selected");
          }
        else if (!Idea2Text.prjFileExists(FList.PE_Sts, ((TUserProgram)((TNodeList)ML).Node).getFileNameWithPath()))
          {
          if (!((TUserProgram)((TNodeList)ML).Node).FGenUserModule)
            {
            setError("External module does not exist on the disk");
            }
          }
        else
          {
          setExtraTextOK("");
          }
        }
      else
        {
        setExtraTextOK("");
        }
      }
    else
      {
      setExtraTextOK("");
      }
    }

    @Override
    public boolean isVisibleForDisplay(Insp.TViewItemLevel ViewItemLevel, int Mode)
    {
      // In MCU-init state the item is hidden whatever the view level or mode.
      if (FList != null && FList.PE_Sts != null && FList.PE_Sts.McuInit)
        {
        return false;
        }
      return super.isVisibleForDisplay(ViewItemLevel, Mode);
    }

    @Override
    public void checkTest()
    {
      if ((getItemTestModeMask() & 0x31) == 0)
        {
        FList.PE_Sts.ErrAdapter.addOwnerError(1281, "AutoTest Pre-Checker", "Component name can't be tested");
        }
    }

	@Override
    public AutoTestItemData createAutoTestData() 
  {
			// Auto-test data is created once through super and forced to itmNONE; later calls
			// return the cached object unchanged.
			AutoTestItemData result = this.autoTestData;
			if (result == null)
			{
				super.createAutoTestData();

				result = this.autoTestData;
				assert result != null;
				result.itemTestMode = IPEAutoTestItemData.TItemTestMode.itmNONE;
			}
			return result;
		}
  
	

    @Override
    public void setItemTestMode(IPEAutoTestItemData.TItemTestMode Mode) {
        // The requested mode is ignored and itmNONE is always passed on, matching
        // createAutoTestData, so the name item is never switched into a test mode.
        super.setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmNONE);
    }

}
