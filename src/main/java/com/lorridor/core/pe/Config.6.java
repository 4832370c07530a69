package com.lorridor.core.pe;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.utils.LegacyUtils;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.lang.ref.Reference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;

public class Config {

    public enum ComponentUpdateMode {
        LIST_ONLY,
        INITIALIZATION,
        FULL,
    };

    static @Nullable TPE_Sts lazyInitPeSts = null;

    static Object mutexListOfComponents;

    static boolean listOfComponentsInitialized = false;

    static boolean listOfProcessorsInitialized = false;

    static boolean listOfTemplatesInitialized  = false;

    @Nullable static Job initAllListsJob = null;

    @Nullable static LazyInitProgressMonitor initAllListsComponentsMonitor = null;

    @Nullable static Job listOfComponentsProgressJob = null;

    @Deprecated
    protected static @Nullable Map<String,ISavedCompDescr> componentDescriptions = null;

    public static TStringList CategoriesInfo;

    private static long timeStampStartComponentsUpdate;

    private static long componentsUpdateStartupTime;

    /** Configuration directory for all users. */
    public static String AllUsersConfigDirectory = "";

    @NonNull static Map<IComponentReference, Reference<IProcessorDBInfo>> cachedDBInfo
                = new HashMap<IComponentReference, Reference<IProcessorDBInfo>>();


    public static void saveCpuCache(boolean createInstallationLayout, @Nullable IProgressMonitor monitor) {
        SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
        int work = 0;

        // The first pass only counts processor components, so the task gets one work unit per
        // component across all repositories.
        final @NonNull Collection<IComponentRepository> repositories = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().getRepositories();
        for (IComponentRepository repository : repositories) {
            Collection<IComponentReference> processorComponents = repository.getProcessorComponents();
            work += processorComponents.size();
        }
        subMonitor.beginTask("Saving processor component DB information of all processors from all repositories to CPUCache", work);

        for (IComponentRepository repository : repositories) {
            @NonNull final Collection<IComponentReference> processorComponents = repository.getProcessorComponents();

            for (IComponentReference compRef : processorComponents) {
                assert compRef != null;

                subMonitor.subTask("Creating CDB info for "+compRef.getName());
                // When building the installation layout, any cached DB info for this component is
                // dropped before the info is created.
                if(createInstallationLayout) {
                    cachedDBInfo.remove(compRef);
                }
                ProcessorDBInfo dbInfo = createProcessorComponentDBInfo(compRef, /* processor = */null, createInstallationLayout);
                // A component without DB info is skipped but still counted as worked, so progress
                // reaches the total.
                if (dbInfo != null) {
                    dbInfo.saveDBInfo(compRef, createInstallationLayout);
                }
                subMonitor.worked(1);
                if(subMonitor.isCanceled()) {
                    break;
                }
            }
            // The inner break only leaves the current repository; this one stops the outer loop as
            // well.
            if(subMonitor.isCanceled()) {
                break;
            }
        }
        subMonitor.done();
    }

    @Deprecated
    @Nullable
    static ISavedCompDescr createCompDescr(TPE_Sts PE_Sts, @NonNull IComponentReference compReference) {

        ISavedCompDescr Result = null;
        String RelPath = "";
        StringBuffer _ErrStr = new StringBuffer();
        StringBuffer FtrSpcReg = new StringBuffer();
        ISavedCompDescr BeanInfo = null;
        TSavedCpuDescr CpuBeanInfo = null;
        TAbstractStorage Strg = null;
        TStringList Specs = null;
        TObject StartPos;
        boolean DmoDrv;
        int CodeTypes;
        int CatInd;
        int PP;
        boolean SameAsCurPos;
        CompClsReg.TCompEnum CE;

        StartPos = null;
        SameAsCurPos = false;

        if( compReference.isProcessor() ) {
            //processor component

            CE = CompClsReg.findCpuByName_AndRetCaseSensName(new StringBuffer(compReference.getName()));
            // The cache is tried only for a known CPU that is marked present. If loading from it
            // fails, this falls through to parsing the component file.
            if( ( CE!=CompClsReg.TCompEnum.devOTHER ) && ( CompClsReg.CompPresent[CE.ordinal()] == CompClsReg.TCompPresent.cpYES ) ) {
                //fast path: cached info
              	Result = loadCpuBeanInfo(compReference.getName(), compReference.getRepository().getPackageFilter());
                if( Result != null ) {
                    return Result;
                }
                if (PEDebug.isFSLdebug()) { Utils_Console.logConsole_Internal(".nfo file not loaded from cache for component: "+compReference.toString()); }
            }
            RelPath = "CPUs\\";
            Strg = CompntUtils.loadComponentFile(RelPath, new StringBuffer(compReference.getName()), new StringBuffer(), true, true, compReference.getRepository().getPackageFilter());
            if (Strg==null) { return null; }
        } else {
            //not processor component
            RelPath = "Beans\\";
        }

        // E.g. "CPUs\\X\\X.bean" for a processor, "Beans\\X\\X.bean" otherwise. The file age and
        // code types are read for this path.
        RelPath +=  compReference.getName().toString()+"\\"+compReference.getName()+ "."+ "bean";
        try {

            CodeTypes = Idea2Text.getRelFileCodeType(PE_Sts,RelPath);
            if( compReference.isProcessor()) {
                CpuBeanInfo = new TSavedCpuDescr();
                BeanInfo = CpuBeanInfo;
            } else {
                BeanInfo = new TSavedCompDescr();
            }
            Result = BeanInfo;
            BeanInfo.setBeanFileAge(Idea2Text.sysfile_Age(PE_Sts,RelPath));
            TCpu Cpu;

            if( compReference.isProcessor() ) {

                assert CpuBeanInfo!=null && Strg!=null;
                    BeanInfo.setDescription(Strg.loadString( "Description", "" ));
                    BeanInfo.setAuthor(Strg.loadString( "Author", "unknown" ));
                    Strg.loadCorrectString("Version", "");
                    BeanInfo.setIcon(Strg.loadString( "Icon", "" ));

                    // A temporary status is created only when none was passed in, and it is freed
                    // right after CPU creation so the caller's status is never released here.
                    boolean releasePeStatus = false;
                    try {
                        if (PE_Sts==null) {
                            PE_Sts = TPE_Sts.createPE_Status();
                            releasePeStatus = true;
                        }
                        Cpu = CompClsReg.createCPU(compReference, true, CompClsReg.TCreateCpuMode.ccmBASIC_INFO_ONLY, PE_Sts);
                    } catch (Exception e) {
                        PEDebug.printStackTraceForDebug(e);
                        Cpu = null;
                        Result = null;
                    }
                    if (releasePeStatus) {
                        PE_Sts.freePE_status();
                        PE_Sts = null;
                    }

                    // A CPU that could not be created yields null, as does a CPU model that fails
                    // to initialise below. Both Cpu and Strg are still destroyed by their finally
                    // blocks.
                    if( Cpu == null ) {
                            CpuBeanInfo.setProducer("_unknown_");
                            CpuBeanInfo.setFamily("_unknown_");
                            return null;
                    } else {
                        try {
                            //setup data from processor database
                            CpuBeanInfo.setProducer(Cpu.Producer);
                            CpuBeanInfo.setFamily(Cpu.getFamily());
                            CpuBeanInfo.SubFamily4Display.setLength(0);
                            CpuBeanInfo.SubFamily4Display.append(Cpu.getSubFamily4Display());
                            CpuBeanInfo.SubFamilyInternalName.setLength(0);
                            CpuBeanInfo.SubFamilyInternalName.append(Cpu.getSubFamilyInternalName());
                            CpuBeanInfo.CPUDB_FileName.setLength(0);
                            CpuBeanInfo.CPUDB_FileName.append(Cpu.getCpuDatabaseName());
                            if( Cpu.isCloned()) {
                                CpuBeanInfo.ClonedSrcComponent.setLength(0);
                                CpuBeanInfo.ClonedSrcComponent.append(Cpu.getCompTypeInternalName());
                            } else {
                                CpuBeanInfo.ClonedSrcComponent.setLength(0);
                            }

                            CpuBeanInfo.CpuVariants  = new TStringList();
                            if(Cpu.getCpuVariants()!=null) {
                                CpuBeanInfo.CpuVariants.assign(Cpu.getCpuVariants());
                            }

                            //load feature specific registers
                            try {
                                if( ! Cpu.do_initCPUmodel(_ErrStr)) {
                                    Utils_Console.logConsoleError("Failed to load CPU database: "+compReference.toString()+" - "+_ErrStr);
                                    return null;
                                }

                                Specs = Cpu.getSpecialRegisters("*");
                                if(Specs!=null) {
                                    try {
                                        for (String specialReg :Specs){
                                            FtrSpcReg.setLength(0);
                                            FtrSpcReg.append(specialReg);
                                            // Keeps only the name inside "(PE_SPEC_FEATURE_...)".
                                            // For "REG(PE_SPEC_FEATURE_ABC)" the "(" is at 1-based
                                            // position 4, so 4+16 = 20 leading chars are deleted,
                                            // leaving "ABC)". The ")" then sits at position 4, and
                                            // deleting from there leaves "ABC".
                                            PP = SYSTEM.Pos("(PE_SPEC_FEATURE_",FtrSpcReg);
                                            if(PP>0){
                                                SYSTEM.Delete(FtrSpcReg, 1, PP+"PE_SPEC_FEATURE_".length());
                                                PP=  1+FtrSpcReg.indexOf(")");
                                                SYSTEM.Delete(FtrSpcReg, PP, FtrSpcReg.length());
                                                // The list is created on the first feature found, so
                                                // it stays null for CPUs without features. Sorted
                                                // with dupIgnore, each feature name is kept once.
                                                if (CpuBeanInfo.FeatureSpecRegs==null) {
                                                    CpuBeanInfo.FeatureSpecRegs =new TStringList(0);
                                                    CpuBeanInfo.FeatureSpecRegs.setSorted(true);
                                                    CpuBeanInfo.FeatureSpecRegs.duplicates=Classes.TDuplicates.dupIgnore;
                                                }
                                                CpuBeanInfo.FeatureSpecRegs.add(FtrSpcReg.toString());   //add this substring to save list
                                            }
                                        }
                                    } finally {
                                        Specs.Destroy();
                                    }
                                }
                            } catch (Exception ex) {
                                PEDebug.printStackTraceForDebug(ex);
                            }

                            if( ( Cpu.getMasterToolProcessorName().length() != 0 )
                             || ( Cpu.PackageName.length() != 0 )
                            ) {
                                Cpu.do_initCPUmodel(_ErrStr);
                                if(Cpu.getMasterToolProcessorName().length() != 0 ) {
                                    if (CpuBeanInfo.MasterToolMcuNames == null) {
                                        CpuBeanInfo.MasterToolMcuNames = new TStringList();
                                    }
                                }
                                if( Cpu.PackageName.length() != 0 ) {
                                    if(CpuBeanInfo.CpuPackages==null) {
                                        CpuBeanInfo.CpuPackages = new TStringList();
                                    }
                                }
                                // Each variant is selected in turn, so the tool MCU name and
                                // package name are read for that variant. One entry per variant
                                // goes into each list that was created above.
                                for (String CurName : CpuBeanInfo.CpuVariants) {
                                    //check: new variant in order to get package...
                                    Cpu.setVariant(new StringBuffer().append(CurName) );
                                    if(CpuBeanInfo.MasterToolMcuNames != null ) {
                                        DelphiSystem.Assert( Cpu.getMasterToolProcessorName().length() != 0, "defineBean: CpuB.MasterToolMcuName <> ''");
                                        CpuBeanInfo.MasterToolMcuNames.add(Cpu.getMasterToolProcessorName());
                                    }
                                    if(CpuBeanInfo.CpuPackages != null ) {
                                        DelphiSystem.Assert(Cpu.PackageName.length() != 0, "CPU package name must be defined, in CPU-DB: "+Cpu.CpuDatabaseName);
                                        CpuBeanInfo.CpuPackages.add(Cpu.PackageName);
                                    }
                                }
                            } else {
                                if (  PEDebug.isFSLdebug() && "Freescale".contentEquals(Cpu.Producer) && !"MPC5500".contentEquals(Cpu.getFamily()) && !"MPC512x".contentEquals(Cpu.getFamily())) {
                                    ErrorAdapter.enqueueError( 1312, Cpu.getCpuDatabaseName(), "CPU-DB does not define CW MCU ID" );
                                }
                            }

                            Cpu.getIntMemSizes(CpuBeanInfo.IntMemSizes);

                            CpuBeanInfo.NumPackagePins = Cpu.getPins();
                        } finally {
                            Cpu.Destroy();
                        }
                        DmoDrv = true;
                        Strg.loadCorrectString("TypesFiles", "");
                        Strg.loadCorrectString("FileVersion", "");
                        Strg.skipUntilSectionEnd("", "Header");
                        if (Strg.loadCorrectSection("Options")) {
                            CatInd = 0;
                            // Reads Options items until the section end. Categories are numbered
                            // "Category", "Category1", "Category2"…, and the index advances only
                            // when a category was found.
                            while (!Strg.isCorrectSectionEnd( "", "Options" )) {
                                StartPos = Strg.getCurrentPosition();
                                String category = "Category";
                                if (CatInd > 0 ) { category += String.valueOf(CatInd); }
                                category = Strg.loadCorrectString(category, "");
                                if (category.length() != 0 ) {
                                    category = LegacyUtils.correctComponentCategory(category);
                                    BeanInfo.addCategoriesItem(category);
                                    CatInd++;
                                }
                                BeanInfo.loadCorrectLicences(Strg);
                                DmoDrv = Strg.loadCorrectBoolean( "DemoDriver", DmoDrv );
                                BeanInfo.setOneBeanInstance(Strg.loadCorrectString("OneBeanInstance", BeanInfo.getOneBeanInstance()));
                                BeanInfo.setLevel(LegacyUtils.convertBeanLevelToComponentLevel(Strg.loadCorrectString( "BeanLevel", BeanInfo.getLevel())));
                                // "!yes" limits instances per component name, so it is replaced by
                                // this component's own name.
                                if( BeanInfo.getOneBeanInstance().equalsIgnoreCase("!yes") ) { BeanInfo.setOneBeanInstance(compReference.getName()); }
                                BeanInfo.setForSharingOnly(Strg.loadCorrectBoolean( "OnlyForInheritanceSharing", BeanInfo.isForSharingOnly() ));
                                BeanInfo.setPeripheralInitBean(BeanInfo.getLevel().equalsIgnoreCase("Peripheral Initialization"));
                                Strg.loadCorrectString( "BeanStatus", "" );
                                BeanInfo.setSharedDriverSupport(Strg.loadCorrectBoolean( "SharedDriverSupport", BeanInfo.isSharedDriverSupport() ));
                                Strg.loadCorrectString("GroupCategory", "");
                                Strg.loadCorrectString("GroupCategoryDescr", "");
                                if( Strg.isCorrectName( "Keywords" ) ) {
                                    Strg.loadCorrectString( "Keywords", "");
                                } else if( Strg.isCorrectName( "KeyWords" ) ) {
                                    Strg.loadCorrectString( "KeyWords", ""); //both spellings are accepted
                                }
                                //skip an unknown item so that the loop always advances
                                SYSTEM_PPOINTER startPosRef = new SYSTEM_PPOINTER(StartPos);
                                SameAsCurPos = Strg.sameAsCurrentPosition(startPosRef);
                                StartPos = (TObject) startPosRef.getValUnchecked();
                                if (SameAsCurPos) {
                                    DelphiSystem.Assert(Strg.getCurrentName().length()!=0, "defineBean: Strg.getCurrentName <> ''" );
                                    {
                                        Strg.loadString(Strg.getCurrentName(), "" );   //wipe this line and continue
                                    }
                                }
                            }     //while
                        }     //if loadCorrectSection("Options")
                    }
            } else {
		        if(!BeanInfo.loadComponentHeader( compReference.getName() )) { return null; }
                DmoDrv = BeanInfo.isDemoDriver();
            }

            // Guarantees at least one category: "CPU" for processors, "SW" for other components.
            if( BeanInfo.getCategories().count() == 0 ){
                if( compReference.isProcessor() ) {
                    BeanInfo.addCategoriesItem("CPU");
                } else {
                    BeanInfo.addCategoriesItem("SW");
                }
            }
            BeanInfo.getCategories().internStrings();
            // An empty licence list is freed and replaced by null, so an empty list is never
            // stored.
            if( BeanInfo.getFLicences() != null && BeanInfo.getFLicences().count() == 0 ){
                SysUtils.DestroyNotNil(BeanInfo.getFLicences());
                BeanInfo.setFLicences(null);
            }

            // Any bit of this mask set in the file's code types makes the component not full; with
            // none set, it is full only when it is not a demo driver.
            if( ( CodeTypes & 0x19 )==0 ) {
                BeanInfo.setFullBean( !DmoDrv );
            }
            else {
                BeanInfo.setFullBean(false);
            }

            BeanInfo.setDeviceName(compReference.getName());
            BeanInfo.setBaseDevice("");

            // Only processor descriptions are written to the CPU bean info cache, and only when
            // creation did not fail.
            if( compReference.isProcessor() && (Result != null) ) {
                saveCpuBeanInfo(CpuBeanInfo, Config.AllUsersConfigDirectory, compReference.getName(), RelPath, false);
            }
        } finally{
            if (Strg!=null) { Strg.Destroy(); }
        }
        return Result;
    }

    public static void readCategoriesInfo (TPE_Sts PE_Sts) {
        TStringList StrList = null;

        TLinePos Line = null;
        StringBuffer Cat = new StringBuffer();
        StringBuffer Hint = new StringBuffer();

        // Loads only once. The list is created before the file is read, so a missing file or
        // section leaves it empty and later calls do not retry.
        if( CategoriesInfo == null ){
            CategoriesInfo = new TStringList(0);
            CategoriesInfo.setSorted(true);
            // Sorted, and duplicates are rejected with an error rather than ignored.
            CategoriesInfo.duplicates=Classes.TDuplicates.dupError;
            StrList = Idea2Text.loadSysFileToStringList( "Config\\categories.ini", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER );

            if( StrList == null ) return;

            Line = new TLinePos();
            try {
                if(!Utils_StrList.loadCorrectSection(StrList, Line, "BeanCategory")){ return; }
                // Stops at the first entry with no Category. Each entry is stored as
                // "Category=Hint", e.g. "Timer=some hint".
                while (true) {
                    Cat.setLength(0);
                    Cat.append( Utils_StrList.loadString(StrList, Line, "Category", "") );
                    if( Cat.length() == 0 ) return;
                    Hint.setLength(0);
                    Hint.append( Utils_StrList.loadString(StrList, Line, "Hint", "") );
                    CategoriesInfo.add(Cat.toString()+'='+Hint);
                }
            } finally {
                StrList.Destroy();
                Line.Destroy();
            }
        }
    }

    /**
     * Zero means unset; only the first call records the start time.
     */
    static void setTimeStampStartComponentsUpdate() {
        if ( timeStampStartComponentsUpdate == 0 ) {
            timeStampStartComponentsUpdate = System.currentTimeMillis();
        }
    }

    /**
     * Prints once, and only when this debug bit is set and all three lists are initialised. After
     * that the stored duration is nonzero and blocks further output.
     */
    static void printComponentsUpdateTime() {
        if ((PEDebug.getDebugLevel() & 0x800L) > 0 &&
            listOfComponentsInitialized && listOfProcessorsInitialized && listOfTemplatesInitialized &&
                componentsUpdateStartupTime == 0) {
            componentsUpdateStartupTime = System.currentTimeMillis() - timeStampStartComponentsUpdate;
            System.out.println("PExService (only): components update "+String.valueOf(componentsUpdateStartupTime)+" ms.");
            System.out.println( "PExService (only): start time and components update "+
                    String.valueOf(componentsUpdateStartupTime+PE_API_PEApplication.getServiceOnlyStartupTime())+" ms.");
        }
    }

    @Deprecated
    private static Map<String,ISavedCompDescr> getListOfBeans() {
        // Checked without the lock once initialisation has completed.
        if (listOfComponentsInitialized) {
            return componentDescriptions;
        }
    	// Only when the init-all job runs on another thread and no progress job exists yet.
    	// Raising the init job's priority and showing its progress through an auxiliary job makes
    	// a waiting caller visible. The thread check keeps the init job from waiting on itself.
    	if (initAllListsJob != null
    	        && initAllListsComponentsMonitor != null
    			&& initAllListsJob.getThread()!=Thread.currentThread()
    			&& listOfComponentsProgressJob == null) {
    	    final LazyInitProgressMonitor lazyInitMonitor = initAllListsComponentsMonitor;
    		initAllListsJob.setPriority(Job.SHORT);
    		listOfComponentsProgressJob = new Job("Updating components") {
				protected IStatus run(IProgressMonitor monitor) {
					lazyInitMonitor.setAuxJobMonitor(monitor);
					synchronized (mutexListOfComponents) {
						while(!listOfComponentsInitialized) {
							try {
								mutexListOfComponents.wait();
							} catch (InterruptedException e) {
					            PEDebug.printStackTraceForDebug(e);
							}
						}
					}
					// Once the list is ready, the init job is dropped back to low priority.
					if (initAllListsJob != null) {
						initAllListsJob.setPriority(Job.DECORATE);
					}
					return Status.OK_STATUS;
				}
			};
			listOfComponentsProgressJob.setPriority(Job.SHORT);
			listOfComponentsProgressJob.schedule();
    	}


    	// Under the lock, the list is built by a separate job while the caller waits. wait()
    	// releases the lock so the job can enter its synchronized block.
    	synchronized (mutexListOfComponents) {
            if (componentDescriptions == null) {
            	Job job = new Job("Updating components") {
            		protected IStatus run(IProgressMonitor monitor) {
            			synchronized (mutexListOfComponents) {
            				setTimeStampStartComponentsUpdate();
            				if (lazyInitPeSts==null) {
            					lazyInitPeSts = TPE_Sts.createPE_Status();
            				}
            				try {
            					makeListOfBeans(lazyInitPeSts,ComponentUpdateMode.LIST_ONLY,monitor);
            					printComponentsUpdateTime();
            				} catch (Exception e) {
            					PEDebug.printStackTraceForDebug(e);
            					listOfComponentsInitialized = false;
                                componentDescriptions = null;
            				    return Status.CANCEL_STATUS;
            				} finally {
            					// Waiters are woken on success and on failure alike.
            					mutexListOfComponents.notifyAll();
            				}
						}
						return Status.OK_STATUS;
					}
            	};
            	job.setPriority(Job.SHORT);
            	job.schedule();
            	try {
					mutexListOfComponents.wait();
				} catch (InterruptedException e) {
		            PEDebug.printStackTraceForDebug(e);
				}
            }
        }
    	// Returns after the first notify, so the result can be null if the build failed.
    	return componentDescriptions;
    }

}
