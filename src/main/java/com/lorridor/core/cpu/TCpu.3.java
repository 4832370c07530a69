package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType;
import com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RunnableEmfValidator;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQueryWithAliases;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.cpumodel.propertymodel.PropertyModelFactory;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuCondGrupItem;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {
    public TStringList FRenamedPeripherals;
    public TStringList FCPU_variant_SpecRegList;
    public TCompntList CompilerProperties;
    private boolean indexedSpeedModes;
    private TListItemFromFile FSpeedModeList_ListProperty;
    private RegisterConfigurations registersConfig = null;
    private boolean peripheralModelsInited = false;
    @Nullable private IPropertyModel propertyModel = null;
    @Nullable private IPinsModel pinsModel = null;
    private int enablingDisablingProcessor = 0;
    /** afterResetValuesEnabled is set only when initPeripheralsModel() is called. Otherwise its value is false.
     */
    private boolean afterResetValuesEnabled = false;

    /**
     * Rename peripheral in component according to the RenamedPeripherals list
     * @param Itm
     * @return true if the item was renamed
     */
    public boolean renameItemPeripheralAfterLoading(TPrphItem Itm){
        assert Itm!=null;
        boolean Result=false;
        TStringList Itms=null;
        String Value=Itm.getText();
        String TmpStr="";
        // A null rename list or empty item text leaves the item unchanged and returns false.
        if ((FRenamedPeripherals!=null) && Value.length()!=0) {
            int Ind=FRenamedPeripherals.findName(Value);
            if (Ind>=0){
                // When the resource exists, the item is renamed only if the old name is no longer
                // among the item's choices and the new name is. Otherwise it is renamed
                // unconditionally.
                if (existRes(Value)){
                    Itms=Itm.true_getItems(null, null, null);
                    try{
                        TmpStr=FRenamedPeripherals.getValue(Ind);
                        if ((Itms.indexOf(Value)<0) && (Itms.indexOf(TmpStr)>=0)) {
                            Itm.setText(TmpStr); 
                            Result=true;
                        }
                    }finally{ Itms.Destroy(); }
                } else { 
                    Itm.setText(FRenamedPeripherals.getValue(Ind)); Result=true; 
                }
            }
            return Result;
        }
        return Result;
    }

    /**
     * Return cpu variant SpecificCPUFunction
     * @param FunctionName
     * @return value assigned to FunctionName, or "#" if there is none
     */
    public String getCpuVariantSpecReg(String FunctionName){
        String Result="";
        int Ind=0;
        Result="#";
        if (FCPU_variant_SpecRegList!=null){
            // Returns "#" when the list is null or the function name is absent.
            if ((Ind=FCPU_variant_SpecRegList.findName(FunctionName))>=0) return FCPU_variant_SpecRegList.getValue(Ind);
        }
        return Result;
    }
    
    
    // custom getters
    @Override
    public String getProjectNodeName() {
        return "CPU component";
    }

    @Override
    public String getCompTypeTag() {
        return "CPU";
    }

    @Nullable
    public CpuDBInformation getCDB(){
        return CpuDBInformation.getCpuDBInformation(getComponentReference());
    }

    @Override
    public void setActiveCpu(){
        super.setActiveCpu();
        // refresh compiler properties for the new CPU
        if (CompilerProperties!=null) { CompilerProperties.itemChanged(null); }
    }
    @Override
    public TAbstractStorage loadBeanFile() {
        TAbstractStorage Result=super.loadBeanFile();
        // When the CPU has no bean file of its own, the "GeneralCPU" bean is loaded instead.
        if (Result==null){
            StringBuffer BeanName=new StringBuffer("GeneralCPU");
            StringBuffer copiedFromBeanRef = new StringBuffer(beanCopiedFromBean);
            Result=CompntUtils.loadComponentFile(getSubDirectory(),BeanName, copiedFromBeanRef, false, PEDebug.isFSLdebug(), this);
            // The buffer is read back after loading, so beanCopiedFromBean takes whatever value
            // loading left in it.
            beanCopiedFromBean = UtilsText.safeToString(copiedFromBeanRef);
        }
        return Result;
    }
    @Override
    public void loadBeanOption(TAbstractStorage Strg){
        super.loadBeanOption(Strg);
        // The stored value defaults to the current field when the key is absent.
        indexedSpeedModes=Strg.loadCorrectBoolean("PE_SpeedModeList", indexedSpeedModes);
    }

    @Override
    public boolean loadBean(TAbstractStorage Strg) {
        boolean Result = super.loadBean(Strg);
    
        if (indexedSpeedModes){
            try {
                // Only for indexed speed modes. A failed lookup or cast leaves the property null
                // rather than failing the load.
                FSpeedModeList_ListProperty = (TListItemFromFile) findBySymbol("SpeedModeList");
            } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e); FSpeedModeList_ListProperty=null;
            }
        }
        return Result;
    }

    /**
     * Check if item is valid for current cpu
     */    
    public boolean isItemValidForTheCpu(TInspItem Item){
        // groups may be nested - check whether any of them blocks the item
        while(Item != null){
            if (Item instanceof TCpuCondGrupItem) {
                 if (!((TCpuCondGrupItem)Item).isSupported(1)) return false;
            }
            else if (Item instanceof TCpuPrphFeatureCondGrupItem) {
                 if (!((TCpuPrphFeatureCondGrupItem)Item).isSupported(1)) return false;
            }
            // Walks up through enclosing lists, so a condition group at any nesting level can
            // block the item.
            Item = Item.FList.InItem;
        }
        return true;
    }

    /**
     * Check if feature model is support or not.
     * Initializes peripheral model via getter method if it is supported. Otherwise does nothing.
     */
    public boolean isPropertyModelSupported(){
        // Unlike isPropertyModelInitialized(), this triggers loading of all peripheral models.
        if (getPropertyModel() != null) return true;
        return false;
    }
    
    public boolean isPropertyModelSupportedToBeLoaded(){
        // Before initialization this checks only that the file exists. Afterwards it reflects
        // whether loading actually produced a model.
        if (peripheralModelsInited) {
            if (propertyModel != null) return true;
            return false;
        }
        return Idea2Text.sysfileExists(getPropertyModelRelFileName(), this);
    }

    /**
     * Returns true value only if feature model is loaded and therefore it is supported.
     * Does not initialize peripheral model.
     * @see #isPropertyModelSupportedToBeLoaded()
     */
    public boolean isPropertyModelInitialized(){
        if (propertyModel != null) return true;
        return false;
    }
    
    /**
     * Lazy getter - if peripheral models were not loaded yet - it loads them.
     * So you don't have to do it manually. If resource for peripheral model does not exists, method returns null.
     * You should always first call one of method isPropertyModelSupportedToBeLoaded() or isPropertyModelSupported() or
     * guarantee by other means that model is supported.
     */
    @Override
    @Nullable
    public final IPropertyModel getPropertyModel(){
        // Models may be read only for an enabled component, or while at least one
        // enabling/disabling processor section is open.
        assert (enablingDisablingProcessor>0 || getCompEnabled());
        if (!peripheralModelsInited) initPeripheralsModel(false);
        return propertyModel; 
    }

    public boolean isPinsModelSupported(){
        // This triggers loading of all peripheral models if they are not loaded yet.
        if (getPinsModel() != null) return true;
        return false;
    }

    public boolean isPinsModelSupportedToBeLoaded(){
        if (peripheralModelsInited) {
            if (pinsModel != null) return true;
            return false;
        }
        return Idea2Text.sysfileExists(getPinsModelRelFileName(), this);
    }
    /**
     * Returns true value only if pins model is loaded and therefore it is supported.
     * Does not initialize pins model.
     * @see #isPinsModelSupportedToBeLoaded()
     */
    public boolean isPinsModelInitialized(){
        if (pinsModel != null) return true;
        return false;
    }

    public boolean isPinFunctionalPropertiesModelSupported(){
        IPinsModel pins_Model = getPinsModel();
        if (pins_Model!=null && pins_Model.isPinFunctionalPropertiesModelSupported()) return true;
        return false;
    }

    /**
     * While the enabling/disabling processor is on, pins and properties models can be accessed even
     * when this component is not enabled.
     */
    public void turnOnEnablingDisablingProcessor(){
        // This is a counter, so sections can nest. Every turnOn must be matched by exactly one
        // turnOff.
        enablingDisablingProcessor++;
    }
    public void turnOffEnablingDisablingProcessor(){
        // An unmatched turnOff would drive the counter negative and silently disable the bypass.
        assert enablingDisablingProcessor > 0;
        enablingDisablingProcessor--;
    }

    /**
     * Lazy getter - if pins model was not loaded yet - it loads it.
     * So you don't have to do it manually. If resource for pins model does not exists, method returns null.
     * You should always first call one of method isPinsModelSupportedToBeLoaded() or isPinsModelSupported() or
     * guarantee by other means that model is supported.
     */
    @Override
    public IPinsModel getPinsModel(){
        assert (enablingDisablingProcessor>0 || getCompEnabled());
        if (!peripheralModelsInited) initPeripheralsModel(false);
        return pinsModel;
    }
    /**
     * Return available pinsModel without load it if it is not inited.
     * May return null.
     */
    public @Nullable IPinsModel getPinsModelIfLoaded(){
        // Never triggers loading, so it is usable from code that must not load the models.
        return pinsModel;
    }

    /**
     * Return pinSig owner icon using pinsModel;
     * 0 if there is no owner component, 6 if there are more owner components.
     */
    public int getPinSignalOwnerIconFromPinsModel(IPinSignal pinSig){
        assert isPinsModelSupported() && pinSig!=null;
        List<TCompPred> compList = new ArrayList<TCompPred>();
        List<IReqOwner> owners = pinSig.getAllPinSigOwners();
        for (IReqOwner owner : owners) {
            if (owner instanceof TInspItem) {
                TInspItem itm = (TInspItem) owner;
                TCompPred ownerComp = Beans.getCompFromItem(itm, peSts);
                // Several pin owners from the same component count once, and owners that are not
                // inspector items are ignored.
                if (ownerComp != null && !compList.contains(ownerComp)) {
                    compList.add(ownerComp);
                }
            }
        }
        // With one owning component its image index is returned, e.g. two items of the same
        // component still give that component's icon.
        switch (compList.size()) {
        case 0:
            return 0;
        case 1:
            return compList.get(0).getImageIndex();
        default:
            return 6;
        }
    }
    
    @NonNull 
    private String getPeripheralModelRelFileName(){
        return getComponentSubDirectory()+"peripherals_model_info.xml";
    }
    
    @NonNull 
    private String getPinsModelRelFileName(){
        return getComponentSubDirectory()+"signal_configuration.xml";
    }

    @NonNull 
    private String getPropertyModelRelFileName(){
        return getComponentSubDirectory()+"property_model_configuration.xml";
    }

    @Override
    public synchronized void initPeripheralsModel(boolean forceLoadEvenIfDisabled){
        // Synchronized and idempotent: concurrent or repeated calls load the models at most once
        // per init cycle.
        if (peripheralModelsInited) return; // if already inited - do nothing
        assert forceLoadEvenIfDisabled || getCompEnabled(); // models are loaded only for enabled components unless forced
        String relFileName_PeripheralsModel = getPeripheralModelRelFileName();
        boolean peripheralsModelInited = false;
        if (Idea2Text.sysfileExists(relFileName_PeripheralsModel, this)) {
            InputStream is = null;
            try {
                is = Idea2Text.openSysInputStream(relFileName_PeripheralsModel, this);
                if (is != null) {
                    IPeripheralsModelInfoType peripheralsInfoModel = RegisterConfigurations.loadPeripheralsInfoModel(is, relFileName_PeripheralsModel);
                    if (peripheralsInfoModel!=null){
                        IConfigurationSequenceType configurationSequence = peripheralsInfoModel.getConfigurationSequence();
                        // The configuration sequence is stored in the register configurations
                        // before the pins and property models are built from that same object.
                        getRegistersConfigurations().setConfigurationSequence(configurationSequence);
                        peripheralsModelInited=true;
                        IGlobalConfigurationType globalConfiguration = peripheralsInfoModel.getGlobalConfiguration();
                        if (globalConfiguration!= null) {
                            IAfterResetValues afterResetValues = globalConfiguration.getAfterResetValues();
                            if (afterResetValues != null) {
                                // The value is changed only when both the global configuration and
                                // its after-reset values are present; otherwise the field keeps
                                // its current value.
                                afterResetValuesEnabled = afterResetValues.isEnable();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e);
                Utils_Console.logConsoleError("FAILURE: Initialization of peripherals info model failed: "+relFileName_PeripheralsModel+"; "+e.getLocalizedMessage());
            }
            // The stream is closed after the catch, so it is released whether parsing succeeded or
            // threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    PEDebug.printStackTraceForDebug(e);
                }
                is = null;
            }
        }
        if (pinsModel==null) {
            String relFileName = getPinsModelRelFileName();
            if (Idea2Text.sysfileExists(relFileName, this)) {
                // A missing peripherals info model is only logged. The pins model is still loaded
                // against whatever register configurations exist.
                if (!peripheralsModelInited){
                    Utils_Console.logConsoleError("FAILURE: Peripherals info model for pins model not available: "+relFileName_PeripheralsModel);
                }
                InputStream is = null;
                try {
                    is = Idea2Text.openSysInputStream(relFileName, this);
                    if (is != null) {
                        this.pinsModel = PinsModelQueryWithAliases.initModel(this, is, relFileName, getRegistersConfigurations());
                    }
                } catch (Exception e) {
                    PEDebug.printStackTraceForDebug(e);
                    Utils_Console.logConsoleError("FAILURE: Initialization of pins model failed: "+relFileName+"; "+e.getLocalizedMessage());
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        PEDebug.printStackTraceForDebug(e);
                    }
                }
            }
        }
        if (propertyModel==null) {
            String relFileName = getPropertyModelRelFileName();
            if (Idea2Text.sysfileExists(relFileName, this)){
                if (!peripheralsModelInited){
                    Utils_Console.logConsoleError("FAILURE: Peripherals info model for property model not available: "+relFileName_PeripheralsModel);
                }
                InputStream is = null;
                try {
                    is = Idea2Text.openSysInputStream(relFileName, this);
                    if (is != null) {
                        RegisterConfigurations regConfig = getRegistersConfigurations();
                        assert (regConfig!=null);
                        propertyModel = PropertyModelFactory.initPeripheralModel(this, regConfig, is, relFileName, this);
                        // The property model takes the signal functional properties from the pins
                        // model. So the pins model must be loaded first, and if it is absent the
                        // property model is left without them.
                        IPinsModel curPinsModel = pinsModel;
                        if (curPinsModel!=null && propertyModel!=null){
                            propertyModel.setSignalFunctionalProperties(curPinsModel.getSignalFunctionalProperties());
                        }
                    }
                } catch (Exception e) {
                    PEDebug.printStackTraceForDebug(e);
                    Utils_Console.logConsoleError("FAILURE: Initialization of peripheral feature model failed: "+relFileName+"; "+e.getLocalizedMessage());
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        PEDebug.printStackTraceForDebug(e);
                    }
                }
            }
        }
       
        // Background validation runs only in FSL debug mode, and only when bit 0x800 of the debug
        // level is clear.
        if (PEDebug.isFSLdebug() && (PEDebug.getDebugLevel() & 0x800L)==0L) {
            final TCpu cpu = this;
            Runnable validationRunnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable is scheduled to run later, so the enabled state is checked when
                    // it runs, not when it was scheduled.
                    if (cpu.getCompEnabled()) {
                        TStringList problems = new TStringList();
                        RegisterConfigurations.validatePinsAndPropertyModels(cpu, cpu.getCpuVariant(), problems, null, cpu, false);
                        for (String problem : problems) {
                            // Only problems starting with "ERROR:" go to the error console; the
                            // rest are logged as plain messages.
                            if (problem.startsWith("ERROR:")) {
                                Utils_Console.logConsoleError_Internal(problem);
                            } else {
                                Utils_Console.logConsole_Internal(problem);
                            }      
                        }
                    }
                }
            };
            RunnableEmfValidator.scheduleValidation(validationRunnable);
        }
        // The flag is set even when a file was missing or failed to load, so a failed load is not
        // retried on later getter calls until deinitPeripheralsModel() clears it. After that, the
        // isXxxSupportedToBeLoaded() methods report the real load result instead of file
        // existence.
        peripheralModelsInited = true;
    }
    public synchronized void deinitPeripheralsModel(){
        // All models are dropped, so the next lazy getter reloads them from the files.
        peripheralModelsInited = false;
        propertyModel = null;
        pinsModel = null;
        registersConfig = null;
    }

    /**
     * Returns common part of peripheral models initialization sequence of register configurations.
     * Register modifications of peripherals covered by init components are removed, as are steps
     * left empty by that.
     * @see #getAllStepsForPeripheralsModelInitSequence(boolean, String, String, int)
     */
    @Nullable
    public IRegisterConfigSequence getPeripheralsModelCommonInit(boolean includeAutomatic, String cfgStrategy, int modelType){
        // Registers need parent peripherals assigned before they can be matched against the
        // covered peripherals below.
        assignParentPeripheralsForAllRegisters();
        Set<String> supportedPeripherals = peSts.Project.updatePeripheralsCoveredByInitComponents();
        Map<String,TControlRegDevice> allRegsMap = getVolatileRegistersMap();
        IRegisterConfigSequence configSequence =
                getAllStepsForPeripheralsModelInitSequence(!includeAutomatic, cfgStrategy, null, modelType);
        if (configSequence != null) {
            // remove regs modifications for peripherals covered by any init component.
            List<IRegisterConfigSequence.IRegisterConfigurationStep> steps = configSequence.getConfigSequence();
            Iterator<IRegisterConfigSequence.IRegisterConfigurationStep> stepsIterator = steps.iterator();
            while (stepsIterator.hasNext()){
                IRegisterConfigSequence.IRegisterConfigurationStep step = stepsIterator.next();
                Set<IRegisterConfigSequence.IRegisterModification> registerModifications = step.getRegsModitications();
                Iterator<IRegisterConfigSequence.IRegisterModification> registersIterator = registerModifications.iterator();
                while(registersIterator.hasNext()){
                    IRegisterConfigSequence.IRegisterModification register = registersIterator.next();
                    // Registers not in the volatile map, or whose peripheral is not covered, are
                    // kept.
                    TControlRegDevice regDevice = allRegsMap.get(register.getRegisterName());
                    if (regDevice!=null && supportedPeripherals.contains(regDevice.getParentPeripheral())){
                        // Iterator.remove() avoids ConcurrentModificationException. The returned
                        // sequence's own collections are modified in place.
                        registersIterator.remove();
                    }
                }
                // A step whose modifications were all removed is dropped; e.g. a step touching
                // only two covered registers disappears.
                if (registerModifications.size()==0){
                    // remove empty step
                    stepsIterator.remove();
                }
            }
            return configSequence;
        }
        return configSequence;
    }

}
