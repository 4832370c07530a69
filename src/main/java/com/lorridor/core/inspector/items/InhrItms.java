/*
 * Loads interface definitions from "Beans\<name>.int" files and registers each interface twice in
 * the shared TPE_Sts state: once as a TInhrSpec type spec holding its template names, and once as
 * a TInterfaceObject in peSts.Interfaces holding its method and event names with mode and scope.
 * registerInterface reads either of two storage layouts, a section-per-item text layout
 * (TStringsStorage) or a nested layout read through temporary TMthdItem/TEvntItem objects. A
 * second call for a registered name reuses the cached object while the file age is unchanged, and
 * otherwise refreshes that object in place. The deprecated helpers only read from
 * peSts.Interfaces, and initializeModule brings up dependent modules once.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TTypeSpec;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.ProjExt;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import mhc.runtime.pas.SYSTEM;

/**
 * 
 * <p>Module: <code>InhrItms</code></p>
 *
 */
public class InhrItms {

    /**
     * Set at the start of initializeModule, so later or re-entrant calls return at once.
     */
    static boolean InhrItms_loaded = false;

    @NonNull
    static final String INTERFACE_TYPE_PREFIX = "@I@";


    /**
     * Highest FileVersion accepted by registerInterface; a file without the key reads as 0 and
     * passes, while a file declaring 3 is rejected.
     */
    public static final int INTERFACE_FILE_VERSION = 2;

    /**
     * Finds the interface by name in peSts.Interfaces and returns its method list, or null when
     * the name is absent or its entry carries no object.
     */
    @Nullable
    @Deprecated
    public static TStringList getInterfaceMethods(@NonNull TPE_Sts peSts, @NonNull String intrfcName){
        final int intIndex = peSts.Interfaces.indexOf(intrfcName);
        if(intIndex>=0){
            final  TObject intObject = (TObject)(peSts.Interfaces.getObject(intIndex));
            if(intObject != null)
                return ((TInterfaceObject)intObject).FMthds;
        }
        return null;
    }

    /**
     * Same lookup as getInterfaceMethods, returning the event list instead.
     */
    @Nullable
    @Deprecated
    public static TStringList getInterfaceEvents(@NonNull TPE_Sts peSts, @NonNull String intrfcName){
        final int Ind = peSts.Interfaces.indexOf(intrfcName);
        if(Ind >= 0){
            final  TObject intObject = (TObject)(peSts.Interfaces.getObject(Ind));
            if(intObject != null)
                return((TInterfaceObject)intObject).FEvnts;
        }
        return null;
    }

    /**
     * Unlike the two list getters, this returns an empty string rather than null when the
     * interface is not registered.
     */
    @Nullable
    @Deprecated
    public static String getInterfaceHint(@NonNull TPE_Sts peSts, @NonNull String intrfcName){
        final int Ind = peSts.Interfaces.indexOf(intrfcName);
        if(Ind >=0){
            final  TObject intObject =  (TObject)(peSts.Interfaces.getObject( Ind));
            if(intObject != null)
                return ((TInterfaceObject)intObject).getHint();
        }
        return "";
    }

    /**
     * Wraps the full registerInterface with no component subdirectory and the state's own package
     * filter, returning "" on success or the collected failure text.
     */
    @Nullable
    @Deprecated
    public static String registerInterface(@NonNull TPE_Sts peSts, @NonNull String relIntrfcName){
        final StringBuilder failureMsg = new StringBuilder();
        if(null==registerInterface(peSts, "", relIntrfcName, peSts.getPackageFilter(), failureMsg)){
            return failureMsg.toString();
        }
        return "";
    }

    /**
     * Returns the registered interface object, or null with the reason left in failureMsg. Each
     * exit path destroys the storage and any method and event lists not handed over to a
     * TInterfaceObject.
     */
    @Nullable
    public static TInterfaceObject registerInterface(@NonNull TPE_Sts peSts, @NonNull String componentSubDir, @NonNull final String _relIntrfcName, @NonNull IPackageFilter packageFilter, @NonNull StringBuilder failureMsg){

        String sectName;
        TMthdItem mthd = null;
        TEvntItem evnt = null;
        TInhrSpec Typ = null;
        int Cnt;
        TAbstractStorage strg = null;
        TCompntList dummyBeanList;
        TInterfaceObject result = null;
        TInhrSpec reloadInterfaceTypeSpec = null;
        TInterfaceMthdEvntInfo intfInfo = null;
        boolean newSectionLoaded;
        String relFileName;
        String name, description;
        int fileAge;
        TStringList mthds = null, evnts = null;
        // Cleared first so the buffer holds only this call's message; the recursive call below
        // clears it again.
        failureMsg.setLength(0);
        if(_relIntrfcName.isEmpty()){
            failureMsg.append("No interface specified");
            return null;
        }
        if(!componentSubDir.isEmpty()){
            // Example: subdirectory "Pkg\" and name "IFoo" retry as "Pkg\IFoo" if
            // "Beans\Pkg\IFoo.int" exists and the name does not already start with the
            // subdirectory (case-insensitively).
            if(!Utils_Text.beginsWith_CaseInsens(_relIntrfcName, componentSubDir) && 
                    (Idea2Text.sysfileExists("Beans\\"+componentSubDir+_relIntrfcName+"."+"int", packageFilter))){
                return registerInterface(peSts, "", componentSubDir+_relIntrfcName, packageFilter, failureMsg);
            }
        }
        reloadInterfaceTypeSpec = null;
        result = null;
        intfInfo = null;
        // Three cases follow: the name is a TInhrSpec type (already registered, maybe reload), the
        // name is only an interface (conflict), or the name is new.
        TTypeSpec typeSpec = Insp.get_TypeSpec(peSts, _relIntrfcName);
        if( (null!=typeSpec) && (typeSpec instanceof TInhrSpec) ){
            int intrfcIndex = peSts.Interfaces.indexOf(_relIntrfcName);
            // A TInhrSpec type with no matching interface entry means the type name came from
            // elsewhere, so the interface is refused.
            if(intrfcIndex<0){
                failureMsg.append("Name \"").append(_relIntrfcName).append("\" already used as type name, cannot be used for interface");
                return null;
            }
            result = (TInterfaceObject)peSts.Interfaces.getObject(intrfcIndex);
            assert null!=result;
            // Compared against the age stored when the object was built; any difference triggers a
            // full re-read into the existing object.
            fileAge = Idea2Text.sysfileAge("Beans\\"+_relIntrfcName+"."+"int", packageFilter);
            if((result.FFileAge ==fileAge)){
                // interface file unchanged since it was loaded
                return result;
            }
            // Keeping the existing spec makes the Registration step update it and the cached
            // object instead of registering new ones.
            reloadInterfaceTypeSpec = (TInhrSpec)typeSpec;
        }else if(peSts.Interfaces.indexOf(_relIntrfcName)>=0){
            failureMsg.append("Name \"").append(_relIntrfcName).append("\" already used as interface bad no type name defined");
            return null;
        }
        // Owned locally until handed to a new TInterfaceObject; on a reload or a failure the
        // finally block destroys them.
        mthds = new TStringList();
        evnts = new TStringList();
        relFileName = "Beans\\"+_relIntrfcName+"."+"int";
        // A storage that cannot be created from the stream is reported below as "Interface not
        // found".
        strg = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(relFileName, packageFilter));
        try{
            if(null==strg){
                failureMsg.append("Interface not found: \"").append(relFileName).append("\"");
                return null;
            }
            fileAge = Idea2Text.sysfileAge(relFileName, packageFilter);
            sectName = strg.loadSection();
            if(strg instanceof TStringsStorage){
                // Either the full relative name or its bare file name is accepted, so "Pkg\IFoo"
                // matches a section named "IFoo".
                if(!sectName.equalsIgnoreCase(_relIntrfcName) && !sectName.equalsIgnoreCase(Utils_Files.extractFileNameOnly(_relIntrfcName))){
                    failureMsg.append("Error in interface format: \"").append(relFileName).append("\"");
                    return null;
                }
            }else{
                if(!"Interface".contentEquals(sectName)){
                    failureMsg.append("Error in interface format: \"").append(relFileName).append("\"");
                    return null;
                }
                sectName = strg.loadCorrectString("Name", "");
                if(!sectName.equalsIgnoreCase(_relIntrfcName) && !sectName.equalsIgnoreCase(Utils_Files.extractFileNameOnly(_relIntrfcName))){
                    failureMsg.append("Error in interface format: \"").append(relFileName).append("\"");
                    return null;
                }
            }
            description = strg.loadCorrectString("Description", "");
            // Author and Version are read but not kept.
            strg.loadCorrectString("Author", "");
            strg.loadCorrectString("Version", "");
            if(strg.loadInteger("FileVersion", 0) > INTERFACE_FILE_VERSION){
                failureMsg.append("Unknown interface file format (FileVersion exceeds currently supported version ")
                .append(INTERFACE_FILE_VERSION).append("): \"").append("Beans\\")
                .append(_relIntrfcName).append(".").append("int").append("\"");
                return null;
            }
            // Set when an inner Methods/Events loop has already read the next section header, so
            // the outer loop must process that header instead of reading another.
            newSectionLoaded = false;
            if(strg instanceof TStringsStorage){
                do{
                    if(newSectionLoaded){
                        newSectionLoaded = false;
                    }else{
                        sectName = strg.loadSection();
                    }
                    if("Methods".contentEquals(sectName)){
                        // Reads Method sections until EndOfMethod; Declarations sections are
                        // ignored and entries with an empty Name are dropped.
                        MethProcessing:
                        while(true){
                            sectName = strg.loadSection();
                            if("Declarations".contentEquals(sectName)){
                                // skip
                            }else if("EndOfMethod".contentEquals(sectName)){
                                break MethProcessing;
                            }else if("Method".contentEquals(sectName)){
                                name = strg.loadString("Name", "");
                                strg.loadString("Hint", "");
                                if(name.length()!=0){
                                    intfInfo = new TInterfaceMthdEvntInfo();
                                    // A missing or unrecognised Mode or Scope keeps the field's
                                    // initial value in TInterfaceMthdEvntInfo.
                                    intfInfo.Mode = Utils_Text.string2enum(strg.loadString("Mode", ""), ComponentItems.MthdEvntIntfMode2Str, intfInfo.Mode);
                                    intfInfo.Scope = Utils_Text.string2enum(strg.loadString("Scope", ""), ComponentItems.MthdEvntScope2Str, intfInfo.Scope);
                                    mthds.addObject(name, intfInfo);
                                }
                            }else{
                                // An unexpected header ends the method list but is kept for the
                                // outer loop to dispatch.
                                newSectionLoaded = true;
                                break MethProcessing;
                            }

                        }// while
                        // Goes back to the loop condition, so a header of "_end_" or an empty
                        // header still ends the outer loop.
                        continue;
                    }
                    if("Events".contentEquals(sectName)){
                        EvntsProcessing:
                        while(true){
                            sectName = strg.loadSection();
                            if(("GrupItem".contentEquals(sectName) || "EndOfGrupItem".contentEquals(sectName) ||
                                    "Declarations".contentEquals(sectName))){
                                // skip
                            }else if("EndOfEvent".contentEquals(sectName)){
                                break EvntsProcessing;
                            }else if("Event".contentEquals(sectName)){
                                // Events whose Type is not TEvntItem are read over and not
                                // recorded.
                                if("TEvntItem".contentEquals(strg.loadString("Type", ""))){
                                    name = strg.loadString("Name", "");
                                    strg.loadString("Hint", "");
                                    if(name.length()!=0){
                                        intfInfo = new TInterfaceMthdEvntInfo();
                                        // Unlike methods, events default explicitly to
                                        // meiALWAYS_REQUIRED mode and mePRIVATE scope.
                                        intfInfo.Mode = Utils_Text.string2enum(strg.loadString("Mode", ""), ComponentItems.MthdEvntIntfMode2Str, ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED);
                                        intfInfo.Scope = Utils_Text.string2enum(strg.loadString("Scope", ""), ComponentItems.MthdEvntScope2Str, ComponentItems.TMthdEvntScope.mePRIVATE);
                                        evnts.addObject(name, intfInfo);
                                    }
                                }//if
                            }else{
                                newSectionLoaded = true;
                                break EvntsProcessing;
                            }
                        }// while
                        continue;
                    }
                    if("Registration".contentEquals(sectName)){
                        // template names registered for the interface type
                        Typ = new TInhrSpec();
                        Typ.FItems = new TStringList();
                        // A positive count reads exactly that many Template values, skipping empty
                        // ones (3 reads three). A negative count reads until the first empty
                        // value. A count of 0 reads none.
                        Cnt = strg.loadInt32("TemplateCount", 0);
                        while( Cnt!=0 ){
                            name = strg.loadCorrectString("Template", "");
                            if(name.length()==0){
                                if( Cnt<0 ){
                                    break;
                                }
                            }else{
                                Typ.FItems.add(name);
                            }
                            if( Cnt>0 ){
                                Cnt--;
                            }
                        }//while
                        if(null!=reloadInterfaceTypeSpec){
                            // refresh data in the TypesTable and interface
                            assert null!=result;
                            // The reload path copies the new templates, hint, methods and events
                            // into the existing spec and object, so references held elsewhere stay
                            // valid.
                            reloadInterfaceTypeSpec.FItems.assign(Typ.FItems);
                            Typ.Destroy();
                            result.setHint(description);
                            Utils_Mem.clearStringsWithObjects(result.FEvnts);
                            result.FEvnts.assign(evnts);
                            Utils_Mem.clearStringsWithObjects(result.FMthds);
                            result.FMthds.assign(mthds);
                            result.setAnyMethodOrEvent_();
                        }else{
                            // Registers the type spec first, then the interface object that takes
                            // over the method and event lists.
                            Insp.registerTypeSpec(peSts, _relIntrfcName, Typ);
                            result = new TInterfaceObject(_relIntrfcName, fileAge, mthds, evnts, description, packageFilter);
                            peSts.Interfaces.addObject(_relIntrfcName, result);
                            // Nulled so the finally block does not destroy lists now owned by the
                            // new object.
                            mthds = evnts = null;
                        }
                        // Returning here means any section after Registration is never read, so
                        // Methods and Events must come before it.
                        return result;
                    }//if("Registration")
                }while(!("_end_".contentEquals(sectName)) && (sectName.length()!=0));
                // Reached without a Registration section: a new interface yields null, while a
                // reload returns the existing object unrefreshed.
                return result;
            }//if(strg instanceof TStringsStorage)
            // Temporary owner for the TMthdItem/TEvntItem objects built only to read their mode
            // and scope, given the global types files before items load.
            dummyBeanList = new TCompntList(null, peSts);
            dummyBeanList.setTypesFiles(peSts.getGlobalTypesFiles());
            try{

                if(strg.loadCorrectSection("MethodList")){
                    while ( strg.loadCorrectSection("Method") ){
                        if(strg.loadCorrectSection("TMthdItem")){
                            mthd = new TMthdItem(dummyBeanList);
                            mthd.init();
                            mthd.loadItem(strg);
                            intfInfo = new TInterfaceMthdEvntInfo();
                            intfInfo.Mode = mthd.FMode;
                            intfInfo.Scope = mthd.FMthdScope;
                            strg.skipUntilSectionEnd("", "TMthdItem");
                            // The item's name, mode and scope are copied out before the item is
                            // destroyed.
                            mthds.addObject(mthd.getItemName(), intfInfo);
                            mthd.do_destroy();

                        }
                        strg.skipUntilSectionEnd("", "Method");
                    }//while
                    strg.skipUntilSectionEnd("", "MethodList");
                }
                if( strg.loadCorrectSection("EventList") ){
                    while(strg.loadCorrectSection("Event")){
                        if(strg.loadCorrectSection("TEvntItem")){
                            evnt = new TEvntItem(dummyBeanList);
                            evnt.init();
                            evnt.loadItem(strg);
                            intfInfo = new TInterfaceMthdEvntInfo();
                            intfInfo.Mode = evnt.FMode;
                            intfInfo.Scope = evnt.FEvntScope;
                            strg.skipUntilSectionEnd("", "TEvntItem");
                            evnts.addObject(evnt.getItemName(), intfInfo);
                            evnt.do_destroy();
                        }
                        strg.skipUntilSectionEnd("", "Event");
                    }// while
                    strg.skipUntilSectionEnd("", "EventList");

                }
                if( strg.loadCorrectSection("Registration") ){
                    Typ = new TInhrSpec();
                    Typ.FItems = new TStringList();
                    TemplateListLoading:
                    while(true){
                        // When no further Template entry exists this default comes back, and its
                        // match with NON_EXISTING_TEMPLATE_COMPONENT_NAME ends the list.
                        name = strg.loadCorrectString("Template", "PEx_@@@{/,]invalid-non-existing-template}");
                        // the default value marks the end of the template list
                        if(NON_EXISTING_TEMPLATE_COMPONENT_NAME.equals(name)){
                            break TemplateListLoading;
                        }
                        Typ.FItems.add(name);
                    }
                    // Same reload-or-register step as the text layout, but reading continues
                    // afterwards to skip the remaining sections.
                    if(null!=reloadInterfaceTypeSpec){
                        // refresh data in the TypesTable and interface
                        assert null!=result;
                        reloadInterfaceTypeSpec.FItems.assign(Typ.FItems);
                        Typ.Destroy();
                        result.setHint(description);
                        Utils_Mem.clearStringsWithObjects(result.FEvnts);
                        result.FEvnts.assign(evnts);
                        Utils_Mem.clearStringsWithObjects(result.FMthds);
                        result.FMthds.assign(mthds);
                        result.setAnyMethodOrEvent_();
                    }else{
                        Insp.registerTypeSpec(peSts, _relIntrfcName, Typ);
                        result = new TInterfaceObject(_relIntrfcName, fileAge, mthds, evnts, description, packageFilter);
                        peSts.Interfaces.addObject(_relIntrfcName, result);
                        mthds = evnts = null;
                    }
                    strg.skipUntilSectionEnd("", "Registration");
                }//if Registration

                if( strg.loadCorrectSection("UserTypes") ) {
                    strg.skipUntilSectionEnd("", "UserTypes");
                }
                // Consumes the rest of the enclosing Interface section.
                strg.skipUntilSectionEnd("", "Interface");

            }finally{
                // Destroyed even when reading throws, after the temporary items are gone.
                dummyBeanList.Destroy();
            }

        }finally{
            // Runs for every exit, including the early returns for format errors.
            if(strg!=null){
                strg.Destroy();
            }
            if(mthds!=null)
                mthds.Destroy();
            if(evnts!=null)
                evnts.Destroy();
        }// try

        return result;
    }

    //--------------------------------------------------------------------------------------------

    private static final @NonNull String NON_EXISTING_TEMPLATE_COMPONENT_NAME = "PEx_@@@{/,]invalid-non-existing-template}";


    @SuppressWarnings("unused")
    public static void InhrItms_initialization()
    {                 //initialization part
        // Maps each class name to its Java class name in ClassRegistration.
        ClassRegistration.registerClass("TInhrItem","com.lorridor.core.inspector.items.TInhrItem");
        ClassRegistration.registerClass("TInhrLinkItem","com.lorridor.core.inspector.items.TInhrLinkItem");
        ClassRegistration.registerClass("TInhrSpec","com.lorridor.core.inspector.items.TInhrSpec");
    }

    @SuppressWarnings("unused")
    public static void InhrItms_finalization()
    {                 //finalization part
    }

    @Deprecated
    public static void main(String[] _args) {
        initializeModule();
    }

    /**
     * Module initialization method
     */
    public static void initializeModule() {
        // Flag set before the dependency calls so a re-entrant call from a dependency returns
        // immediately.
        if(InhrItms_loaded) return;
        InhrItms_loaded = true;
        SYSTEM.initializeModule();
        Classes.initializeModule();
        Utils.initializeModule();
        Utils_Mem.initializeModule();
        Utils_StorageTxt.initializeModule();
        PEtypes.initializeModule();
        TPE_Sts.initializeModule();
        UtilsArrays.initializeModule();
        Utils_Console.initializeModule();
        Insp.initializeModule();
        InspItms.initializeModule();
        Beans.initializeModule();
        ComponentItems.initializeModule();
        Utils_System.initializeModule();
        Cmpnts.initializeModule();
        Idea2Text.initializeModule();
        Cnfgrtns.initializeModule();
        ErrorAdapter.initializeModule();
        Macros.initializeModule();
        Project.initializeModule();
        CpuComponents.initializeModule();
        ProjExt.initializeModule();
        CompntUtils.initializeModule();
        CompVariants.initializeModule();
        Config.initializeModule();
        SysUtils.initializeModule();
        Utils_Files.initializeModule();
        Utils_Text.initializeModule();
        Utils_XML_Cnv.initializeModule();
    }

}
