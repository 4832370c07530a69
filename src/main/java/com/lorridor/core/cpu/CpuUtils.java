/*
 * Finds the components that use a CPU resource (a peripheral, port or pin) and collects the pins
 * that belong to a peripheral. findBeansAllocatingPrph picks one of three sources for the
 * inspector items that own the resource: pin signal owners, the project's GPIO port usage, or the
 * CPU's owner items. Each item then goes through findComponentAllocatingPeripheralForItem, which
 * maps it to its component and, in the CPU package view with McuInit, filters it through
 * isCompShownOnPrphInMcuInit. getPinsForPeripheral reads pins from the CPU pins model when one is
 * available, otherwise it walks the device tree using the child kinds in TPins4Prphs_ChildType.
 */
package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.Project;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

import org.eclipse.core.runtime.jobs.Job;

/**
 * unit CpuUtils
 */
public class CpuUtils
{
    /**
     * Kinds of child devices of a peripheral whose pins are collected as pins of the peripheral.
     * Each kind has a set of required device attributes, a set of forbidden device attributes
     * and a flag telling whether the pins of the child are searched recursively.
     */
    enum TPins4Prphs_ChildType
    {
        /**
         * getPinsForPeripheral walks these constants in declaration order; only chtCOUNTER
         * searches its children's pins recursively, and only chtADRESREG has a forbidden attribute
         * set that is not EMPTY_DEVICE.
         */
        chtCOUNTER(TAnyDevice.CPU_DEVICES_TimerCounter, TAnyDevice.EMPTY_DEVICE, true),
        chtCOMPARE(TAnyDevice.CPU_DEVICES_TimerCompare, TAnyDevice.EMPTY_DEVICE, false),
        chtCAPTURE(TAnyDevice.CPU_DEVICES_TimerCapture, TAnyDevice.EMPTY_DEVICE, false),
        chtADRESREG(TAnyDevice.CPU_DEVICES_ADconverter, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, false);
        
        /*
        * Set of the devices, required for the type of child.
        */
        private Set<TAnyDevice.TCPUDevices> requiredAccess;
        /*
        * Set of the devices, which banned for the type of child.
         */
        private Set<TAnyDevice.TCPUDevices> forbiddenAccess;
        private boolean searchPinsRecursively;
        
        private TPins4Prphs_ChildType(Set<TAnyDevice.TCPUDevices> access, Set<TAnyDevice.TCPUDevices> notAccess, boolean searchPinsRecursively)
        {
            // The required set is held as a read-only view, so callers of getRequiredAccess cannot
            // change it.
            this.requiredAccess = Collections.unmodifiableSet(access);
            // This is an identity check: the shared EMPTY_DEVICE instance is kept as it is rather
            // than wrapped, so getForbiddenAccess returns that same instance for those constants.
            if (notAccess == TAnyDevice.EMPTY_DEVICE) {
                this.forbiddenAccess = TAnyDevice.EMPTY_DEVICE;
            } else {
                this.forbiddenAccess = Collections.unmodifiableSet(notAccess);
            }
            this.searchPinsRecursively = searchPinsRecursively;
        }
        /**
         * Calling next on the last constant, or prev on the first, indexes outside values() and
         * throws ArrayIndexOutOfBoundsException.
         */
        public TPins4Prphs_ChildType next()
        {
            return values()[this.ordinal() + 1];
        }
        
        public TPins4Prphs_ChildType prev()
        {
            return values()[this.ordinal() - 1];
        }
        
        public static TPins4Prphs_ChildType first()
        {
            return values()[0];
        }
        
        public static TPins4Prphs_ChildType last()
        {
            return values()[values().length - 1];
        }
        
        
        public Set<TAnyDevice.TCPUDevices> getRequiredAccess()
        {
            return requiredAccess;
        }
        
        public Set<TAnyDevice.TCPUDevices> getForbiddenAccess()
        {
            return forbiddenAccess;
        }
        
        public boolean isPinSearchedRecursively()
        {
            return searchPinsRecursively;
        }
    }
    /**
     * Once-only guard for initializeModule.
     */
    static boolean CpuUtils_loaded = false;

    /**
    * Function determining, whether component is peripheral initialized in MCUinit
    */
    static boolean isCompShownOnPrphInMcuInit(@NonNull TCpu Cpu, @NonNull TCompnt ownerComp, @NonNull String prphName)
    {
        // CPU bean always shows on the init peripheral code
        if ("CPU".contentEquals(prphName) && ownerComp instanceof TCpu) {
            return true;
        }
        // Without CPU database information no filtering is possible, so the component is treated
        // as shown.
        CpuDBInformation cdb = Cpu.getCDB();
        if (cdb == null) {
            return true;
        }
    
        Collection<String> peripherals = cdb.getSupportedPeripherals(ownerComp.getComponentReference());
        // A null or non-matching list of supported peripherals means this component does not
        // initialize prphName at all.
        if (!(peripherals != null && peripherals.contains(prphName))) {
            return false;
        }
        // Component initializes peripheral 'prphName'
    

        
        // update periphInit for all supported components
        Job updateJob = cdb.updateForAllComponentsOnBackground(false);
        // The method waits for the background refresh so that isPeripheralInit below reads updated
        // data; if the wait is interrupted, the trace is logged and counting goes on with whatever
        // data is present.
        if (updateJob != null) {
            try {
                updateJob.join();
            } catch (InterruptedException e) {
                PEDebug.printStackTraceForDebug(e);
            }
        }
        
        // find number of components who supports peripheral init
        int numPrphInit = 0;
        Collection<IComponentReference> supportedComponents = cdb.getComponentsForPeripheral(prphName);
        // The assertion is checked only when assertions are enabled; otherwise a null collection
        // fails in the loop.
        assert supportedComponents != null;
        // The count check runs on every iteration and stops at the second peripheral-init
        // component. Example: components A (init) and B (not init) end with 1, so the result is
        // true. With A and C both init, the method returns false at C. With none, the result is
        // false.
        for(IComponentReference compRef : supportedComponents){
            IComponentHeader compDescr = compRef.getComponentHeader();
            
            if(compDescr != null)
                if(compDescr.isPeripheralInit())
                    numPrphInit++;
                
                if(numPrphInit > 1) {
                    return false;
                }
        }
    
        // peripheral isn't shared and is initialized in Mcuinit
        return numPrphInit == 1;
    }

    /**
     * Resolves the owner of one inspector item and records it. With no owner or no target CPU
     * nothing is added. TCompnt owners pass when the view is not the CPU package, McuInit is off,
     * the resource is a pin, or isCompShownOnPrphInMcuInit agrees; other owners pass only under
     * the first three conditions. The item goes into items whenever it passes, but the owner
     * enters Result only once, so items may hold several items for one component.
     */
    private static void findComponentAllocatingPeripheralForItem(TPE_Sts peSts, boolean forCpuPackage, @NonNull String prphName, boolean isPin, TObjectList Result, TObjectList items, TInspItem Itm)
    {
        TCompPred CompOw;
        TCpu Cpu;
        CompOw = Beans.getCompFromItem(Itm, peSts);
        if (CompOw != null) {
            Cpu = peSts.TgtCpu;
            if (Cpu == null) {
                return;
            }
        
            if (CompOw instanceof TCompnt) {
                if (!forCpuPackage || !peSts.McuInit || isPin || isCompShownOnPrphInMcuInit(Cpu, (TCompnt) CompOw, prphName))
                {
                    if (items != null) {
                        items.add(Itm);
                    }
                    
                    if (Result.indexOf(CompOw) < 0) {
                        Result.add(CompOw);
                    }
                }
            } else {
                if (!forCpuPackage || !peSts.McuInit || isPin) {
                    if (items != null) {
                        items.add(Itm);
                    }
                    
                    if (Result.indexOf(CompOw) < 0) {
                        Result.add(CompOw);
                    }
                }
            }
        }
    } 

    /**
    * Function determining which components use the peripheral as their resource.
    * The icon index for the result is returned in <code>Ikona</code>.
    * <br/>
    * The result of this function (vector of components) should not be used outside synchronization.
    */
    @Nullable
    public static TObjectList findBeansAllocatingPrph(@Nullable TPE_Sts peSts, @NonNull String prphName, boolean forCpuPackage, TObjectList items, @NonNull SYSTEM_PLONGINT Ikona)
    {
        TObjectList Result = null;
        TCpu Cpu = null;
        TInspItem Itm = null;
        TObjectList List1 = null;
        int Ind = 0;
        boolean isPin;
        IPinsModel pinsModel = null;
        IPinSignal pin = null;
        List<IReqOwner> owners = null;
        // Null status, target CPU or project, or a name that is not a CPU resource, gives null and
        // leaves Ikona unchanged.
        if (peSts == null) {
            return Result;
        }
        if (peSts.TgtCpu == null) {
            return Result;
        }
        if (peSts.Project == null) {
            return Result;
        }
        
        Cpu = peSts.TgtCpu;
        // peripheral isn't a resource of the CPU
        if (!Cpu.existRes(prphName)) {
            return Result;
        }
        
        Set<TAnyDevice.TCPUDevices> PrphAttrs = Cpu.getResAttr(prphName);
        isPin = PrphAttrs.contains(TAnyDevice.TCPUDevices.d_Pin);
        pinsModel = Cpu.getPinsModel();
    
        // Pin in the CPU package view: owners are scanned in two passes. Port items with an
        // automatically assigned value are used only when the first pass found no component.
        // Example: a pin owned by a timer item and an auto-assigned port item yields only the
        // timer's component. Owners that are not TInspItem are skipped.
        if (forCpuPackage && pinsModel !=null && isPin) {
      
            Result = TObjectList.create(false);
            pin = pinsModel.getPinInfo(prphName);
            if (pin != null) {
                owners = pin.getAllPinSigOwners();
                if (owners != null) {
                    for (IReqOwner item : owners) {
                        if (((item instanceof TInspItem)) && !(((item instanceof TPortItem) && ((TPortItem) item).isAutomaticValueAssigned()))) {
                            findComponentAllocatingPeripheralForItem(peSts, forCpuPackage, prphName, true, Result, items, (TInspItem) item);
                        }
                    }
                    if (Result.count() == 0) {
                        for (IReqOwner item : owners) {
                            if (((item instanceof TInspItem)) && (((item instanceof TPortItem) && ((TPortItem) item).isAutomaticValueAssigned()))) {
                                findComponentAllocatingPeripheralForItem(peSts, forCpuPackage, prphName, true, Result, items, (TInspItem) item);
                            }
                        }
                    }
                }
            }
        } else
        if (forCpuPackage && ((peSts.McuInit || Cpu.isPinsModelSupported())) && (((PrphAttrs.contains(TAnyDevice.TCPUDevices.d_IOport)) && !((PrphAttrs.contains(TAnyDevice.TCPUDevices.d_Pin))))))
        {
            Result = peSts.Project.findPortUsageByInitGPIO(prphName);
        } else {
            Result = TObjectList.create(false);
            List1 = Cpu.getOwnerItems(prphName);
            if (List1 != null) {
                try {
                    Ind = List1.count();
                    // Walking from the last item to the first means Result lists owners in the
                    // reverse of the CPU's order.
                    while (true) { // walks the owner items from the last one
                        if (!((--Ind >= 0))) break;
                        Itm = (TInspItem) (List1.get(Ind));
                        findComponentAllocatingPeripheralForItem(peSts, forCpuPackage, prphName, isPin, Result, items, Itm);
                    }
                } finally {
                    // The owner list belongs to this method and is destroyed even if the walk
                    // throws.
                    List1.Destroy();
                }
            }
        }   // icon configuration
        // Icon choice: no owner gives 0, exactly one owner gives that component's image index, and
        // two or more give 6.
        if (Result.count() == 0) {
            Ikona.val = 0;
        } else if (Result.count() == 1) {
            Ikona.val = ((TCompPred)(Result.get(0))).getImageIndex();
        } else {
            Ikona.val = 6; // icon for more owners
        }
        return Result;
    }

    /**
     * Returns pins assigned to the specified CPU device.
     */
    public static TStringList getPinsForPeripheral(TPE_Sts peSts, String prphName)
    {
        // The status must be non-null; this is enforced only when assertions are enabled.
        assert peSts != null;
        TCpu Cpu = peSts.TgtCpu;
        // Without a target CPU there are no pins, so an empty list is returned.
        if (Cpu == null) {
            return new TStringList();
        }
    
        IPinsModel requestedModels =
        Cpu.getPinsModelIfLoaded();
        // Checks the normal cpu-specific way.
        Collection<IPinSignal> pins;
        if (requestedModels != null) {
            pins = requestedModels.getPinSigList(1, prphName, null, null, null);
            // Any non-null result from the model, even an empty one, is returned as final; only a
            // null result falls through to the device tree walk.
            if(pins != null) {
                TStringList result = new com.lorridor.runtime.classes.TStringList();
                for(IPinSignal pin : pins){
                    result.add(pin.getName());
                }
                return result;
            }
        }
        // Fallback/old look - still needed for other cpu types.
        TStringList result = Cpu.getChilds(prphName, TAnyDevice.CPU_DEVICES_Pin,
        TAnyDevice.EMPTY_DEVICE, null);
    
        for (TPins4Prphs_ChildType childType : TPins4Prphs_ChildType.values())
        {
            TStringList childrenDevs = Cpu.getChilds(prphName, childType.getRequiredAccess(),
            childType.getForbiddenAccess(), null);
            for (String childName : childrenDevs)
            {
                TStringList childrenPins;
                // Counter children are resolved through the whole method again, model check
                // included; other kinds contribute only their cooperating pins.
                if (childType.isPinSearchedRecursively())
                    childrenPins = getPinsForPeripheral(peSts, childName);
                else
                    childrenPins = Cpu.getCooperatives(childName, TAnyDevice.CPU_DEVICES_Pin, TAnyDevice.EMPTY_DEVICE);
                result.addStrings(childrenPins);
            }
        }
    
        // Add pins cooperating with the peripheral.
        TStringList coopPins = Cpu.getCooperatives(prphName, TAnyDevice.CPU_DEVICES_Pin, TAnyDevice.EMPTY_DEVICE);
        result.addStrings(coopPins);
        
       
        return result;
    }

    @Deprecated
    public static void main(String[] _args)
    {
        initializeModule();
    } 

    /**
    * Module's main initializer.
    * <br/>
    * It is important to initialize modules which are used in static module parts before this module itself is initialized
    * to preserve precedence of initializations.
    */
    public static void initializeModule()
    {
        // Runs once; dependent modules are initialized after the flag is set, so a cyclic call
        // back here returns at once.
        if (CpuUtils_loaded) {
            return;
        }
        CpuUtils_loaded = true;
        SYSTEM.initializeModule();
        Classes.initializeModule();
        TPE_Sts.initializeModule();
        Contnrs.initializeModule();
        Utils_System.initializeModule();
        Devices.initializeModule();
        Beans.initializeModule();
        Cmpnts.initializeModule();
        CpuComponents.initializeModule();
        SysUtils.initializeModule();
        Cnfgrtns.initializeModule();
        Insp.initializeModule();
        Project.initializeModule();
        CDB.initializeModule();
    } 

    /**
    * Module's main finalizer.
    */
    static void classFinalize() throws Throwable
    {
    } 

} // CpuUtils
