/*
 * Renders CPU description data as XML text, each public method building and returning its own
 * fragment. getCpuPackage fills a TCpuLookup through getCpuLookup and writes its package geometry
 * fields. getPackagePins walks pins 1 to getPins() and writes the name, hint, coordinates and
 * index of each. getXmlPeripheralAllocation lists the components and signals that CpuUtils reports
 * as allocating one peripheral. getUsedPeripheralsStructure groups resources by TUsedPrphGroups
 * and marks each as used or not, releasing the string and object lists it gets from helpers with
 * Destroy once read.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TCpuWithXmlInterface  extends TCpu 
{
   @Override
   public void _init() {
	   // Returns at once when _init has already run, so only the first call reaches super._init().
	   if (_init_called) {
		   return;
	   }
	   super._init();
   }

   /**
    * NoBean is passed unchanged to the TCpu constructor, and _init runs only after the superclass
    * constructor has finished.
    */
   public TCpuWithXmlInterface(@NonNull  IComponentReference compRef,  @NonNull  TPE_Sts PE_Sts,int NoBean) {
	   super(compRef, PE_Sts,  NoBean);
	   _init();
}
   
   public TCpuWithXmlInterface(@NonNull IComponentReference compRef,  @NonNull TPE_Sts PE_Sts) {
	   super(compRef, PE_Sts);
	   _init();
}
    
    //XML methods
    
    public String getCpuPackage()
    {
        String Result = new String();
        TCpuLookup CpuLookup = new TCpuLookup();
        
        // getCpuLookup fills the lookup object in place, so it must run before any of its fields
        // are read below.
        getCpuLookup(CpuLookup);
        
        // The opening tag gets no indent or line break of its own. Each child element below is
        // indented two spaces and ends with CRLF, and the closing tag has no trailing CRLF.
        Result = Result + Utils_XML_Cnv.strToXMLTag("CpuPackage");
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Name") + PackageName + 
          Utils_XML_Cnv.strToXMLTagEnd("Name") + PE_API_constants.CRLF;
        // Enum fields (PcgType here, and Pin1_Side, Pin1_Pos and Sign_Side below) are written as
        // their ordinal. The constant declared third appears as 2, so reordering an enum changes
        // the output.
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PcgType") + CpuLookup.PcgType.ordinal()
         + Utils_XML_Cnv.strToXMLTagEnd("PcgType") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PcgWidth") + String.valueOf(CpuLookup.PcgWidth) +  
          Utils_XML_Cnv.strToXMLTagEnd("PcgWidth") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PcgHeight") + String.valueOf(CpuLookup.PcgHeight) +  
           Utils_XML_Cnv.strToXMLTagEnd("PcgHeight") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PcgLT") + String.valueOf(CpuLookup.PcgLT) +
          Utils_XML_Cnv.strToXMLTagEnd("PcgLT") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PcgLB") + String.valueOf(CpuLookup.PcgLB) +
          Utils_XML_Cnv.strToXMLTagEnd("PcgLB") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PcgRT") + String.valueOf(CpuLookup.PcgRT) +
          Utils_XML_Cnv.strToXMLTagEnd("PcgRT") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PcgRB") + String.valueOf(CpuLookup.PcgRB) + 
          Utils_XML_Cnv.strToXMLTagEnd("PcgRB") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("NPinsHoriz") + String.valueOf(CpuLookup.NPinsHoriz) +
          Utils_XML_Cnv.strToXMLTagEnd("NPinsHoriz") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("NPinsVert") + String.valueOf(CpuLookup.NPinsVert) +
          Utils_XML_Cnv.strToXMLTagEnd("NPinsVert") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PinLen") + String.valueOf(CpuLookup.PinLen) +
          Utils_XML_Cnv.strToXMLTagEnd("PinLen") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("PinWdth") + String.valueOf(CpuLookup.PinWdth) +
          Utils_XML_Cnv.strToXMLTagEnd("PinWdth") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Pin2PinHoriz") + 
          String.valueOf(CpuLookup.Pin2PinHoriz) + Utils_XML_Cnv.strToXMLTagEnd("Pin2PinHoriz") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Pin2PinVert") + 
          String.valueOf(CpuLookup.Pin2PinVert) + Utils_XML_Cnv.strToXMLTagEnd("Pin2PinVert") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Pin2EdgeHoriz") + 
          String.valueOf(CpuLookup.Pin2EdgeHoriz) + Utils_XML_Cnv.strToXMLTagEnd("Pin2EdgeHoriz") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Pin2EdgeVert") + 
          String.valueOf(CpuLookup.Pin2EdgeVert) + Utils_XML_Cnv.strToXMLTagEnd("Pin2EdgeVert") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("ClockNumbering") + 
          String.valueOf(CpuLookup.ClockNumbering) + Utils_XML_Cnv.strToXMLTagEnd("ClockNumbering") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Pin1_Side") + 
          String.valueOf(CpuLookup.Pin1_Side.ordinal()) + 
          Utils_XML_Cnv.strToXMLTagEnd("Pin1_Side") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Pin1_Pos") + 
                 String.valueOf(CpuLookup.Pin1_Pos.ordinal()) + 
                 Utils_XML_Cnv.strToXMLTagEnd("Pin1_Pos") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Sign_Side") + String.valueOf(CpuLookup.Sign_Side.ordinal()) +
          Utils_XML_Cnv.strToXMLTagEnd("Sign_Side") + PE_API_constants.CRLF;
        Result = Result + "  " + Utils_XML_Cnv.strToXMLTag("Sign_Size") + String.valueOf(CpuLookup.Sign_Size)  +
          Utils_XML_Cnv.strToXMLTagEnd("Sign_Size") + PE_API_constants.CRLF;
        Result = Result + "" + Utils_XML_Cnv.strToXMLTagEnd("CpuPackage") + "";     
        
        return Result;
    }
    
    public String getPackagePins()
    {
        StringBuilder Result = new StringBuilder();
        short PinIndex = 0;
        String PinName = new String("");
        
        Result.setLength(0);
        Result.append(Utils_XML_Cnv.strToXMLTag("Pins"));
        Result.append(Utils_Text.CRLF);
        // Pins are numbered from 1 to getPins() inclusive. When getPins() returns 0 the loop body
        // never runs and only the empty Pins element with its line break is produced.
        for(PinIndex = 1 ;PinIndex<=getPins();PinIndex++)
        {
            Result.append("  ");
                               Result.append(Utils_XML_Cnv.strToXMLTag("Pin"));
            Result.append(Utils_Text.CRLF);
            // The name is fetched once per pin and reused as the key for both the hint and the
            // coordinate string.
            PinName = getPinName(PinIndex);
            Result.append("    ");
                               Result.append(Utils_XML_Cnv.strToXMLTag("Name"));
            // The name and the hint pass through toXMLformat before being written, whereas the
            // coordinate string below is appended as returned.
            Result.append(Utils_XML_Cnv.toXMLformat(PinName));
            Result.append(Utils_XML_Cnv.strToXMLTagEnd("Name"));
            Result.append(Utils_Text.CRLF);
            Result.append("    ");
                               Result.append(Utils_XML_Cnv.strToXMLTag("Hint"));
            Result.append(Utils_XML_Cnv.toXMLformat(getResHint(PinName)));
            Result.append(Utils_XML_Cnv.strToXMLTagEnd("Hint"));
            Result.append(Utils_Text.CRLF);
            Result.append("    ");
                               Result.append(Utils_XML_Cnv.strToXMLTag("Coordinates"));
           Result.append(getPinNumStr(PinName));
            Result.append(Utils_XML_Cnv.strToXMLTagEnd("Coordinates"));
            Result.append(Utils_Text.CRLF);
            Result.append("    ");
                               Result.append(Utils_XML_Cnv.strToXMLTag("Index"));
           // Index repeats the 1-based loop counter, so the first pin writes 1.
           Result.append(String.valueOf(PinIndex));
            Result.append(Utils_XML_Cnv.strToXMLTagEnd("Index"));
            Result.append(Utils_Text.CRLF);
            Result.append("  ");
                               Result.append(Utils_XML_Cnv.strToXMLTagEnd("Pin"));
            Result.append(Utils_Text.CRLF);
        }
        // The closing Pins tag is not followed by CRLF.
        Result.append(Utils_XML_Cnv.strToXMLTagEnd("Pins"));
        return Result.toString();
    }
    
    public String getXmlPeripheralAllocation( @NonNull   String Peripheral,  boolean ForCpuPackage)
    {
        StringBuilder Result = new StringBuilder(); 
        int ik = 0, BInd = 0;
        TObjectList BeanList;
        TObject SelBeanListObj;
        
        Result.setLength(0);
        // The wrapper and Peripheral tags are written as literal text rather than through
        // Utils_XML_Cnv, and Peripheral is inserted as given.
        Result.append("<DeviceAllocation>");
        Result.append("<Peripheral>");
        Result.append(Peripheral);
        Result.append("</Peripheral>");
        
        // findBeansAllocatingPrph hands back an int through the SYSTEM_PLONGINT holder as well as
        // returning its list, and that value is copied back into ik. ForCpuPackage is passed
        // through unchanged and the fourth argument is null.
        final SYSTEM_PLONGINT ikRef = new SYSTEM_PLONGINT(ik);
        BeanList = CpuUtils.findBeansAllocatingPrph(peSts, Peripheral, ForCpuPackage, null, ikRef );
        ik = ikRef.val;
        
        // A null list yields only the Peripheral element inside DeviceAllocation.
        if (BeanList!=null)
        {
            // The list is walked from its last element to its first, so entries appear in reverse
            // list order. With three entries the indices visited are 2, 1, 0.
            for(BInd= BeanList.count()-1;BInd>= 0;BInd--)
            {
                SelBeanListObj = BeanList.get(BInd);
                // A TCompnt is written as its CompNumb inside CompID, and a TCompPred as its
                // getCompType() text inside Signal. Any other class fails the assertion.
                if (SelBeanListObj instanceof TCompnt)
                {
                    Result.append( Utils_XML_Cnv.strToXMLTag("CompID"));
                    Result.append( String.valueOf(((TCompnt)SelBeanListObj).CompNumb));
                    Result.append( Utils_XML_Cnv.strToXMLTagEnd("CompID"));
                } else if (SelBeanListObj instanceof TCompPred)
                {
                    Result.append( Utils_XML_Cnv.strToXMLTag("Signal"));
                    Result.append( ((TCompPred)SelBeanListObj).getCompType());
                    Result.append( Utils_XML_Cnv.strToXMLTagEnd("Signal"));
                } else
                {
                    DelphiSystem.Assert  ( false, "getXmlPeripheralAllocation:Unexpected class type!");
                }
            }
            // This method disposes of the list returned by the finder once every entry has been
            // written.
            BeanList.Destroy();
        }
        Result.append("</DeviceAllocation>");
        
        return Result.toString();
    }
    
    public String getUsedPeripheralsStructure()
    {
        StringBuilder Result = new StringBuilder();
        TStringList Ress = null, Ress2 = null;
        int Ind = 0, ModInd = 0;
        // Modules holds the peripherals on the package. It is consumed below, either handed to the
        // timer group or trimmed by the port group, and it is destroyed in the outer finally only
        // if it is still held here.
        TStringList Modules = getPeripheralsOnPackage();
        int UG;
        Result.setLength(0);
        Result.append("<UsedPeripheralsStructure>");
        Result.append(Utils_Text.CRLF);
        
        try
        {
            // Groups are processed in enum declaration order. UG, the ordinal, indexes
            // UsedPrphGrpExpanded and both the name and hint arrays, so each array needs one entry
            // per constant.
            for ( CpuComponents.TUsedPrphGroups UgTmp : CpuComponents.TUsedPrphGroups.values() ) {
                UG = UgTmp.ordinal();
                // A group whose required access is empty is skipped and produces no Group element.
                if (!UgTmp.getRequiredAccess().isEmpty()) {
                    // The timer group takes the module list itself, minus any "CPU" entry. Setting
                    // Modules to null hands ownership to Ress, so the inner finally destroys the
                    // list and the outer finally does not. If Modules was already null, Ress is
                    // null and the group is skipped.
                    if (UgTmp == CpuComponents.TUsedPrphGroups.ugTIMERs) {
                        if (Modules != null){
                            ModInd = Modules.indexOf( "CPU");
                            if (ModInd >= 0)
                           {
                                Modules.delete( ModInd);
                            }
                        }
                        Ress = Modules;
                        Modules = null;
                    } else if (UgTmp == CpuComponents.TUsedPrphGroups.ugIOPINs && isPinsModelSupported() ) {
                        Ress = null;
                    } else {
                        // Other groups collect the resources that match the required access and
                        // not the forbidden access.
                        Ress = getRes( UgTmp.getRequiredAccess(), UgTmp.getForbiddenAccess(), null);
                    }
                    
                    if (Ress != null){
                        try
                        {
                            // Resources that match the variant access are merged in, each one
                            // added only when not already present, so a name found by both lookups
                            // appears once.
                            if (!  UgTmp.getVariantAccess().isEmpty()){
                                Ress2 = getRes( UgTmp.getVariantAccess(), UgTmp.getForbiddenVariantAccess(), null);
                                if (Ress2 != null){
                                    try
                                   {
                                        for(Ind= 0;Ind<=Ress2.count()-1;Ind++)
                                        {
                                            if (Ress.indexOf( Ress2.get(Ind)) < 0)
                                                Ress.add( Ress2.get(Ind));
                                        }
                                    } finally{
                                        Ress2.Destroy();
                                    }
                                }
                            }
                            
                            // Sorting before output lists the items in sorted order, whatever
                            // order the lookups produced.
                            Ress.setSorted(true);
                            
                            // A group left with no resources after merging writes nothing at all.
                            if (Ress.count()> 0){
                                Result.append("<Group expanded=\"");
                                // The expanded attribute is true or false from the per-group flag
                                // at the same ordinal.
                                Result.append(  UsedPrphGrpExpanded[UG]==true?"true":"false");
                                Result.append("\">");
                                Result.append( "<Name>");
                                Result.append(  CpuComponents_XML.CPU_XML_PRPH_STRUCT_UG2NAME[UG]);
                                Result.append( "</Name>");
                                Result.append( "<Hint>");
                                Result.append(  CpuComponents_XML.CPU_XML_PRPH_STRUCT_UG2HINT[UG]);
                                Result.append( "</Hint>");
                                Result.append(Utils_Text.CRLF);
                                {
                                    for(Ind= 0;Ind<=Ress.count()-1;Ind++)
                                    {
                                        // While ports are listed, each port name is removed from
                                        // Modules. If the port group comes before the timer group
                                        // in the enum, those names are therefore absent from the
                                        // timer list.
                                        if (UgTmp == CpuComponents.TUsedPrphGroups.ugPORTs && Modules != null)
                                        {
                                            ModInd = Modules.indexOf(Ress.get(Ind));
                                            if (ModInd>= 0) {
                                                Modules.delete( ModInd);
                                            }
                                        }
                                        String curRess = Ress.get(Ind);
                                        Result.append( "<Item>");
                                        Result.append( "<Hint>");
                                        Result.append( getResHint(curRess));
                                        Result.append( "</Hint>");
                                        Result.append( "<ItemName>");
                                        Result.append(curRess);
                                        Result.append( "</ItemName>");
                                        Result.append( "<TypeSpecName>typePE_USEDPERIPHERY</TypeSpecName>");
                                        Result.append( "<Value>");
                                        // Value is true when the resource name is in
                                        // UsedPeripheries, and false otherwise.
                                        if (UsedPeripheries.indexOf( curRess) >= 0) Result.append( "true"); else Result.append( "false");
                                        Result.append( "</Value>");
                                        Result.append( "</Item>");
                                        Result.append(Utils_Text.CRLF);
                                    }
                                }
                                Result.append("</Group>");
                                Result.append(Utils_Text.CRLF);
                            }
                        }finally
                        {
                            // Runs even when writing fails, and it also destroys the module list
                            // when the timer group took that list over.
                            Ress.Destroy();
                        }
                    }
                }
            }
            
        }finally{
            // Modules is still non-null here only when no timer group took it, for example when
            // that group's required access is empty.
            if (Modules != null){
                Modules.Destroy();
            }
            // The closing tag is appended in finally, but if an exception occurs the builder is
            // discarded, because the method then does not return.
            Result.append("</UsedPeripheralsStructure>");
            Result.append(Utils_Text.CRLF);
        }
        return Result.toString();
    }

}
