package com.lorridor.core.pe;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.JobsHelper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class Config {

	/** Object for synchronized access to componentDescriptions and DevBeanList. */
	static Object mutexListOfComponents;

	/** Set when the list of components has been built by makeListOfBeans. */
	static boolean listOfComponentsInitialized = false;

	/**
	 * List of all components found in the Beans directory, without extension and
	 * directory information, sorted in ascending order.
	 * 
	 * Each element is associated with an ISavedCompDescr object.
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static TStringList DevBeanList;

	/**
	 * List of components read by makeListOfBeans and the appropriate component descriptions (if any).
	 *
	 * Objects of class type ISavedCompDescr are owned by the object
	 *
	 * @deprecated
	 */
	@Deprecated
	protected static Map<String, ISavedCompDescr> componentDescriptions = null;

	/**
	 * Map from lower-case component names to the case-sensitive component names used as keys of componentDescriptions.
	 */
	private static Map<String, String> componentCaseSensitiveNames = null;

	/**
	 * Maximum number of new (not known) components that can be installed; 0 means no limit.
	 */
	public static int MaxNumOfNewBeans;

	/**
	 * List of known components
	 */
	public static TStringList KnownBeanList;

	/**
	 * Possible values of the componentUpdateMode parameter for the makeListOfBeans method.
	 */
	public enum ComponentUpdateMode {
		/**
		 * Update list of component names only.
		 */
		LIST_ONLY,
		/**
		 * Full update to initialized state for PE initialization.
		 */
		INITIALIZATION,
		/**
		 * Full update (all components loaded).
		 */
		FULL
	}

	/**
	 * Loads and updates list of components and their descriptions.
	 * @param PE_Sts PE status
	 * @param componentUpdateMode Component update mode
	 * @param monitor progress monitor
	 * @deprecated
	 */
	@Deprecated
	private static void makeListOfBeans(TPE_Sts PE_Sts, ComponentUpdateMode componentUpdateMode, IProgressMonitor monitor) {
		// All changes to componentDescriptions, componentCaseSensitiveNames and DevBeanList happen
		// under this lock. mutexListOfComponents must be assigned before the first call, or
		// synchronized throws NullPointerException.
		synchronized (mutexListOfComponents) {
			int FilAge = 0, NewBeansCnt = 0;
			List<String> removedComponents = new ArrayList<String>();

			TStringList dataDrivenCpus = null;
			Iterator<Map.Entry<String, ISavedCompDescr>> it;
			boolean Changed = false;
			StringBuffer Buffer = new StringBuffer();
			StringBuffer my_msg = new StringBuffer();
			ISavedCompDescr Descr = null;
			
			monitor.setTaskName("Updating components");
			/* Load list of bean files */
			TStringList newComponentFiles = Idea2Text.findAllSysFiles(PE_Sts, "Beans\\*\\*.bean", 0);
			TStringList newComponentList = new TStringList();
			newComponentList.setSorted(true);
			// The same component found twice is kept once. Sorting makes indexOf a binary search.
			newComponentList.duplicates = Classes.TDuplicates.dupIgnore;
			try {
				for (String beanFile : newComponentFiles) {
					assert beanFile != null;
					String fileName = Utils_Files.extractFileNameOnly(beanFile);
					int index = beanFile.lastIndexOf("\\");		
					// Takes the name of the directory that holds the file, e.g.
					// "Beans\Adc\Adc.bean" gives index 9 and parentDir "Adc". Only a file named
					// like its own directory (ignoring letter case) counts as a component.
					String parentDir = beanFile.substring(beanFile.lastIndexOf("\\", index - 1) + 1, index);
					if (parentDir.equalsIgnoreCase(fileName))
						newComponentList.add(fileName);
				}
				
				
				// null means the list is built for the first time. Otherwise the existing maps are
				// updated incrementally.
				if (componentDescriptions != null) {
					/*
					 Check for added, renamed, modified and deleted components and update the descriptions.
					 */
					monitor.beginTask("Updating components", newComponentList.count());
					for (String newComponent : newComponentList) {
						/* Prepare StringBuffer for performance reasons */
						Buffer.setLength(0);
						Buffer.append(newComponent);
						// A component whose letter case changed on disk is found here and rekeyed
						// below, so keys always follow the spelling on disk.
						String caseSensName = getComponentCaseSensName(newComponent);
						if (caseSensName == null) {
							/* Was added to the list of components */
							if (componentUpdateMode == ComponentUpdateMode.FULL) {
								Descr = createCompDescr(PE_Sts, Buffer, false);
							} else {
								Descr = null;
							}
							componentDescriptions.put(newComponent, Descr);
							componentCaseSensitiveNames.put(newComponent.toLowerCase(Locale.ENGLISH), newComponent);
							Changed = true;
						} else {
							Descr = componentDescriptions.get(caseSensName); //Probably faster (hash table!) than binary search
							if (!caseSensName.equals(newComponent)) {
								/*this is need for componentDescriptions map*/
								componentDescriptions.remove(caseSensName);
								componentDescriptions.put(newComponent, Descr);
								componentCaseSensitiveNames.put(newComponent.toLowerCase(Locale.ENGLISH), newComponent);
								Changed = true;
							}
							if (Descr != null) {
								FilAge = Idea2Text.sysfile_Age(PE_Sts, "Beans\\" + newComponent + "\\" + newComponent + "." + "bean");
							}
							// FilAge is read only when a description exists. With a null
							// description the reload branch is taken anyway. A description is
							// rebuilt when its bean file is newer than the file it was read from.
							if (Descr == null || FilAge > Descr.getBeanFileAge()) {
								ISavedCompDescr newDescr = null;

								// The old description is destroyed before a new one is created.
								// Outside FULL mode the entry becomes null and is loaded lazily
								// later.
								if (Descr != null)
									Descr.Destroy();
								if (componentUpdateMode == ComponentUpdateMode.FULL) {
									newDescr = createCompDescr(PE_Sts, Buffer, false);
								}
								// When both are null (unloaded entry, not FULL mode), nothing
								// changes and Changed stays false.
								if (newDescr != Descr) {
									/* Update map with a new description */
									componentDescriptions.put(newComponent, newDescr);
									Changed = true;
								}
							}
						}
						monitor.worked(1);
					}
					/* Remove deleted components from componentDescriptions */
					it = componentDescriptions.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, ISavedCompDescr> item = it.next();
						String componentName = item.getKey();
						// Exact-case lookup in the sorted list. Renamed entries were already
						// rekeyed above, so only components missing on disk are removed. Removal
						// goes through the iterator to keep the iteration valid.
						if (newComponentList.indexOf(componentName) < 0) {
							Descr = item.getValue();
							if (Descr != null)
								Descr.Destroy();
							it.remove();
							componentCaseSensitiveNames.remove(componentName.toLowerCase(Locale.ENGLISH));
							Changed = true;
							removedComponents.add(componentName);
						}
					}
				} else {
					/* Creating the list from scratch, no need to check for deletions */
					DevBeanList = new TStringList();
					DevBeanList.setSorted(true); //toto je optimalizace
					// DevBeanList rejects duplicates, so every addObject below is guarded by an
					// indexOf check.
					DevBeanList.duplicates = Classes.TDuplicates.dupError;
					componentDescriptions = new HashMap<String, ISavedCompDescr>();
					componentCaseSensitiveNames = new HashMap<String, String>();
					/* Set "changed" to cause the code to create the DevBeanList list */
					Changed = true;

					/* Convert filenames into module descriptions */
					monitor.beginTask("Updating components", newComponentList.count());
					for (String newComponent : newComponentList) {
						// A component that fails to load is reported and gets no entry, and the
						// remaining components are still processed.
						try {
							/* Append a file name */
							Buffer.setLength(0);
							/* Add a new component */
							Buffer.append(newComponent);
							if (componentUpdateMode == ComponentUpdateMode.FULL) {
								Descr = createCompDescr(PE_Sts, Buffer, false);
							} else {
								Descr = null;
							}
							componentDescriptions.put(newComponent, Descr);
							componentCaseSensitiveNames.put(newComponent.toLowerCase(Locale.ENGLISH), newComponent);
							monitor.worked(1);
						} catch (Exception Ex) {
							PEDebug.printStackTraceForDebug(Ex);
							my_msg.setLength(0);
							my_msg.append(Ex.getMessage());
							ErrorAdapter.enqueueError(257, newComponent, "The component \""
								+ newComponent + "\" cannot be loaded: " + " " + my_msg);
						}
					}
				}
			} finally {
				// Runs also on exceptions. Neither list may be used after this point.
				newComponentList.Destroy();
				newComponentFiles.Destroy();
			}

			/* Do tasks needed after file loading depending on file modification */
			if (Changed) {
				if (MaxNumOfNewBeans > 0) {
					// Counts components not in KnownBeanList, e.g. 30 components with 25 known
					// give 5. With a limit of 3 all 5 unknown ones are removed.
					NewBeansCnt = componentDescriptions.size();
					// number of all new beans includes known beans
					if (KnownBeanList != null && KnownBeanList.count() > 0) {
						// remove known beans
						for (String key : componentDescriptions.keySet())
							if (KnownBeanList.indexOf(key) >= 0)
								NewBeansCnt--;
					}
					if (NewBeansCnt > MaxNumOfNewBeans) {
						ErrorAdapter.enqueueError(1, PE_Sts.ProjectName.toString(),
							"This is limited version, you can install only " + String.valueOf(MaxNumOfNewBeans) + " new components. New components will be disabled.");
						if (KnownBeanList != null) {
							it = componentDescriptions.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry<String, ISavedCompDescr> item = it.next();
								String componentName = item.getKey();
								if (KnownBeanList.indexOf(componentName) < 0) {
									Descr = item.getValue();
									if (Descr != null)
										Descr.Destroy();
									it.remove();
									componentCaseSensitiveNames.remove(componentName.toLowerCase(Locale.ENGLISH));
									removedComponents.add(componentName);
								}
							}
						} else {
							// Without a known list every component is dropped. DevBeanList is then
							// cleared by the empty-map branch below.
							componentDescriptions.clear();
						}
					}
				}
				/* Remove data-driven CPU components */
				dataDrivenCpus = CompClsReg.getDataDrivenCpuComponents();
				for (String ddCpu : dataDrivenCpus) {
					String caseSensName = getComponentCaseSensName(ddCpu);
					if (caseSensName != null) {
						Descr = componentDescriptions.remove(caseSensName);
						if (Descr != null)
							Descr.Destroy();
						componentCaseSensitiveNames.remove(caseSensName.toLowerCase(Locale.ENGLISH));
						removedComponents.add(caseSensName);
					}
				}
				dataDrivenCpus.Destroy();
				/* Process peripheral initialization components - make special components for them if all parameters are same in all other variants */
				makePrphInitCompVariants(PE_Sts);
			}
			if (!componentDescriptions.isEmpty()) {
				/* Update DevBeanList */
				if (!removedComponents.isEmpty()) {
					/* Remove deleted items */
					for (String componentName : removedComponents) {
						DevBeanList.remove(componentName);
					}
				}
			} else {
				// componentDescriptions is empty so we need to clean DevBeanList
				DevBeanList.clear();
			}
			// fill DevBeanList with components from componentDescriptions
			for (Map.Entry<String, ISavedCompDescr> item : componentDescriptions.entrySet()) {
				Descr = item.getValue();
				String compName = item.getKey();
				assert compName != null;
				if (Descr == null) {
					if (DevBeanList.indexOf(compName) < 0) {
						// Unloaded components get a placeholder in DevBeanList, while the map
						// entry stays null for lazy loading.
						Descr = new TSavedCompDescr(); //placeholder description for a component that is not loaded yet
						DevBeanList.addObject(compName, Descr);
					}
				} else {
					// Merged peripheral initialization entries, which have a variant list, are not
					// put into DevBeanList.
					if (Descr.getPrphInitCompVariants() == null) {
						if (DevBeanList.indexOf(compName) < 0) {
							DevBeanList.addObject(compName, Descr);
						}
					}
				}
			}
			monitor.done();

			// Only INITIALIZATION loads the remaining descriptions, in a background job started 10
			// s later.
			if (componentUpdateMode == ComponentUpdateMode.INITIALIZATION) {
				Job updateComponentDescriptionsJob = new Job("Update Processor Expert component list") {
					@Override
					protected IStatus run(IProgressMonitor monitor) {
						this.getThread().setPriority(Thread.MIN_PRIORITY);
						Collection<String> componentsOnDisk  = Config.getComponentsOnDisk();
						monitor.beginTask("Update Processor Expert supported components", componentsOnDisk.size());
						ISavedCompDescr Descr = null;
						// load descriptions of components which are not loaded yet, waiting while other jobs are running
						compDescrLoop: for (String componentName : componentsOnDisk) {
							// This loop only waits. It polls every 2 s while more than two jobs
							// are active, then loads one component and moves to the next. It ends
							// with cancel when the monitor is canceled or componentDescriptions
							// becomes null.
							while (!monitor.isCanceled() && componentDescriptions != null) {
								Collection<Job> activeJobs = JobsHelper.getActiveJobs();
								if (activeJobs.size() > 2) {
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
									}
									continue;
								}
								monitor.setTaskName(new StringBuilder("Update Processor Expert supported components - ").append(componentName).toString());
								// Only entries still present and still unloaded are loaded, so
								// components removed meanwhile are skipped.
								if (componentDescriptions.containsKey(componentName) && componentDescriptions.get(componentName) == null) {
									Descr = createCompDescr(null, new StringBuffer(componentName), false);
									componentDescriptions.put(componentName, Descr);
								}
								monitor.worked(1);
								continue compDescrLoop;
							}
							return Status.CANCEL_STATUS;
						}
						monitor.done();
						return Status.OK_STATUS;
					}
				};
				updateComponentDescriptionsJob.setUser(false);
				updateComponentDescriptionsJob.setSystem(true);
				// 50 is Job.DECORATE, the lowest job priority. Together with the 10 s delay and
				// the minimum thread priority, the loading stays behind other work.
				updateComponentDescriptionsJob.setPriority(50);
				updateComponentDescriptionsJob.schedule(10000);
			}
			// Set in every mode, including LIST_ONLY.
			listOfComponentsInitialized = true;
		}
	}

	/**
	 * Return a component description stored for specified component. If no cached record is
	 * stored then a new one is created. If the specified component does not exist then NULL is returned.
	 * @deprecated
	 * @param componentName
	 * @return Component description
	 */
	@Nullable
	@Deprecated
	private static ISavedCompDescr getComponentDescription(String componentName) {
		getListOfBeans();
		if (componentDescriptions == null)
			return null;
		// Resolves the name case-insensitively to the key used in the map.
		componentName = getComponentCaseSensName(componentName);
		if (componentName == null) {
			/* Component not found in the bean list */
			return null;
		}
		ISavedCompDescr descr =  componentDescriptions.get(componentName);
		if (descr != null) {
			return descr;
		} else {
			/* Descr is null (component not loaded yet), we have to load it now */
			StringBuffer componentNameSB = new StringBuffer(componentName);
			// If loading fails, null is returned and the entry stays null, so a later call tries
			// again.
			try {
				descr = createCompDescr(null, componentNameSB, false);
				componentDescriptions.put(componentName, descr);
				componentCaseSensitiveNames.put(componentName.toLowerCase(Locale.ENGLISH), componentName);
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
				Utils_Console.logConsoleError("Component cannot be loaded: `" + componentName + "` due to exception " + e.getLocalizedMessage());
			}
		}
		return descr;
	}

	/**
	 * Returns list of components (their names) on disk.
	 * Components which have a description with initialized PrphInitCompVariants are not returned by this method.
	 * @deprecated
	 * @return List of components on disk
	 */
	@Deprecated
	@Nullable
	private static Collection<String> getComponentsOnDisk() {
		return getComponents(false);
	}

	/**
	 * Returns list of components (their names). {@link #getListOfBeans()} is called first.
	 * Components with initialized PrphInitCompVariants are returned only with argument mergedPrphInit set to true.
	 * @deprecated
	 * @return List of components
	 */
	@Deprecated
	@Nullable
	private static Collection<String> getComponents(boolean mergedPrphInit) {
		if (getListOfBeans() == null)
			return null;

		// A new list is returned, so callers may change it without affecting the map.
		List<String> list = new ArrayList<String>();

		if (mergedPrphInit) {
			list.addAll(componentDescriptions.keySet());
		} else {
			for (Map.Entry<String, ISavedCompDescr> entry : componentDescriptions.entrySet()) {
				ISavedCompDescr descr = entry.getValue();
				if (descr == null) {
					//All not loaded components are by default without PrphInitCompVariants value => they must be added to result list.
					list.add(entry.getKey());
				} else { //compdescr <> nil
					if (descr.getPrphInitCompVariants() == null) {
						list.add(entry.getKey());
					}
				}
			}
		}
		return list;
	}

	/**
	 * Case-insensitive access to components map
	 * @param componentName
	 * @return Case-sensitive component name
	 */
	@Deprecated
	@Nullable
	private static String getComponentCaseSensName(String componentName) {
		if (componentDescriptions == null)
			return null;
		// An exact key is tried first. The lower-case fallback uses Locale.ENGLISH so the key does
		// not depend on the default locale. It needs a non-null name and relies on both maps being
		// created together.
		if (!componentDescriptions.containsKey(componentName)) {
			String caseSensName = componentCaseSensitiveNames.get(componentName.toLowerCase(Locale.ENGLISH));
			if (caseSensName != null) {
				/* The name was found only in another letter case variant */
				Utils_Console.logConsoleError_Internal("Case-insensitive access to name of component: " + componentName);
				return caseSensName;
			}
			return null;
		} else {
			return componentName;
		}
	}

	/** Checks if a peripheral initialization component variant description (from another variant) is the same as for the other variants of the same component.
	 * @deprecated
	 * @param PhDescr variant where to add new description
	 * @param Descr new description, <> nil
	 * @param PhBeanName component name without extension
	 * @param Variant variant suffix
	 * @return true if descriptions are matching
	 */
	@Deprecated
	static boolean checkPrphInitCompDescr(ISavedCompDescr PhDescr, ISavedCompDescr Descr, String PhBeanName, String Variant) {
		boolean result = false;
		String IntErrMsg = "";

		// The base name belongs to an ordinary component without a variant list, so the variant is
		// rejected and the caller does not mark it as a variant.
		if (PhDescr.getPrphInitCompVariants() == null) {
			// cannot add different variants for the single variant case => component must be renamed to _<CPUfamily> variant
			if (PEDebug.isCDEdebug()) {
				Utils_Console.logConsole_CDE("Component " + PhBeanName + " must be renamed to family variant " + PhBeanName + " _<CPUfamily>");
			}
		} else if (PhDescr.getPrphInitCompVariants().indexOf(Variant) < 0) {
			/* Conditions for adding new variant: */
			/* - all following parameters must be same: icon, shortcut, category, default licence and OnlyForInheritanceSharing */
			if (PEDebug.isCDEdebug()) {
				IntErrMsg = "";
				// These parameters are compared only in CDE debug mode. Otherwise any new variant
				// is accepted without comparison.
				if (!PhDescr.getIcon().equals(Descr.getIcon())) {
					IntErrMsg = "IconName, ";
				}
				if (!PhDescr.getShortcut().equals(Descr.getShortcut())) {
					IntErrMsg = IntErrMsg + "Shortcut, ";
				}
				if (!PhDescr.getCategories().get(0).contentEquals(Descr.getCategories().get(0))) {
					IntErrMsg = IntErrMsg + "Default category, ";
				}
				if (!new String(PhDescr.getDefaultLicence()).contentEquals(Descr.getDefaultLicence())) {
					IntErrMsg = IntErrMsg + "DefaultLicence, ";
				}
				if (PhDescr.isForSharingOnly() != Descr.isForSharingOnly()) {
					IntErrMsg = IntErrMsg + "OnlyForInheritanceSharing, ";
				}

				if (IntErrMsg.length() == 0) {
					result = true;
				} else {
					result = false;
					Utils_Console.logConsole_CDE("Parameters of family variant components " + PhBeanName + "_* are different. The following parameters must be same for all variants: "
						+ SYSTEM.Copy(IntErrMsg, 1, IntErrMsg.length() - 2));
					return result;
				}
			} else
				result = true;
			// Turns a single-variant description "Peripheral Initialization Component X - d" into
			// the list form "Peripheral Initialization Component in the following variants:\r -X -
			// d" before a second variant is added. A description already in list form is left as
			// is.
			if (!"Peripheral Initialization Component in the following variants:\r".contentEquals(SYSTEM.Copy(PhDescr.getDescription(), 1, "Peripheral Initialization Component in the following variants:\r".length()))) {
				if ("Peripheral Initialization Component ".contentEquals(SYSTEM.Copy(PhDescr.getDescription(), 1, "Peripheral Initialization Component ".length()))) {
					PhDescr.setDescription((String.valueOf("Peripheral Initialization Component in the following variants:\r") + " -" + SYSTEM.Copy(PhDescr.getDescription(),
						"Peripheral Initialization Component ".length() + 1, PhDescr.getDescription().length())));
				}
			}
			// Each further variant adds a line "\r -<variant description> - <description>", and
			// the variant is registered so a later call for it takes the "already registered"
			// branch.
			PhDescr.setDescription(PhDescr.getDescription() + "\r" + " -" + ComponentVariants.getPrphInitCompVariantDescription(Variant) + " - " + Descr.getDescription());
			PhDescr.addPrphInitCompVariantsItem(Variant);
		} else {
			// the variant is already registered
			result = true;
		}
		return result;

	}

	/**
	 * Process peripheral initialization components, if all parameters except description and icon_name are same in each variant, then creates a special entry for this component.
	 * @deprecated
	 */
	@Deprecated
	private static void makePrphInitCompVariants(TPE_Sts PE_Sts) {
		ISavedCompDescr Descr = null;
		ISavedCompDescr PhDescr = null;
		String PhBeanName = "";
		String addDevBeanName = null;
		String caseSensName = null;
		String Variant = "";
		Map<String, ISavedCompDescr> AddDevBeanList = new HashMap<String, ISavedCompDescr>();
		Map<String, String> AddDevBeanCaseSensitiveNames = new HashMap<String, String>();

		assert componentDescriptions != null;
		// The keys are iterated while getComponentDescription may put into componentDescriptions,
		// but it only replaces values of existing keys, which is not a structural change, so no
		// ConcurrentModificationException occurs. New merged entries are collected in
		// AddDevBeanList and added only after the loop for the same reason.
		for (String componentName : componentDescriptions.keySet()) {
			/* Peripheral initialization components are components whose name ends with a supported variant suffix */
			Variant = ComponentVariants.getVariantFromComponentTypeName(componentName);
			// An empty variant means the name has no variant suffix.
			if (!(Variant.isEmpty()) && ComponentVariants.isItSupportedPrphInitCompVariant(Variant)) {
				Descr = getComponentDescription(componentName);
				if (Descr != null && Descr.isPeripheralInitBean()) {
					PhBeanName = ComponentVariants.removeVariantFromComponentTypeName(componentName);
					// A single-instance restriction naming the variant itself is moved to the base
					// name.
					if (Descr.getOneBeanInstance().equals(componentName)) {
						// special case - set oneBeanInstance without variant
						Descr.setOneBeanInstance(PhBeanName);
					}
					caseSensName = getComponentCaseSensName(PhBeanName);
					if (caseSensName == null) {
						// Looks for a pending merged entry by exact name, then case-insensitively.
						if (AddDevBeanList.containsKey(PhBeanName))
							addDevBeanName = PhBeanName;
						else {
							addDevBeanName = AddDevBeanCaseSensitiveNames.get(PhBeanName.toLowerCase(Locale.ENGLISH));
						}
						if (addDevBeanName == null) {
							/* Initialize new peripheral initialization component descriptor */
							PhDescr = new TSavedCompDescr();
							PhDescr.setDeviceName(PhBeanName);
							PhDescr.setAuthor("Processor Expert");
							PhDescr.setDescription("Peripheral Initialization Component " + ComponentVariants.getPrphInitCompVariantDescription(Variant) + " - " + Descr.getDescription());
							PhDescr.setIcon(Descr.getIcon());
							PhDescr.setShortcut(Descr.getShortcut());
							PhDescr.getCategories().assign(Descr.getCategories());
							PhDescr.setFullBean(false);
							PhDescr.setForSharingOnly(Descr.isForSharingOnly());
							PhDescr.setPeripheralInitBean(true);
							PhDescr.setDefaultLicence(Descr.getDefaultLicence());
							PhDescr.setPrphInitCompVariants(new TStringList());
							PhDescr.addPrphInitCompVariantsItem(Variant);
							AddDevBeanList.put(PhBeanName, PhDescr);
							AddDevBeanCaseSensitiveNames.put(PhBeanName.toLowerCase(Locale.ENGLISH), PhBeanName);
						} else {
							PhDescr = AddDevBeanList.get(addDevBeanName);
							// All parameters except description, icon name, shortcut and PrphInitCompVariants must be same in all other variants
							// Components must have same default category and OnlyForInheritanceSharing
							if (!checkPrphInitCompDescr(PhDescr, Descr, PhBeanName, Variant))
								continue;
						}
					} else {
						// If the base component is not loaded yet, no check is made and the
						// variant is still marked below.
						PhDescr = componentDescriptions.get(caseSensName);
						if (PhDescr != null) {
							// All parameters except description, icon name, shortcut and PrphInitCompVariants must be same in all other variants
							// Compomnents must have same default category and OnlyForInheritanceSharing
							if (!checkPrphInitCompDescr(PhDescr, Descr, PhBeanName, Variant))
								continue;
						}
					}

					// Reached only for accepted variants. A rejected one is skipped by continue.
					Descr.setVariantOfAnotherComponent(true);
				}
			}
		}

		// Both maps are extended together so that every key in componentDescriptions keeps its
		// lower-case entry in componentCaseSensitiveNames.
		componentDescriptions.putAll(AddDevBeanList);
		componentCaseSensitiveNames.putAll(AddDevBeanCaseSensitiveNames);
		for (ISavedCompDescr newDescription : AddDevBeanList.values()) {
			// Merged entries with exactly one variant are put back from list form into single
			// form.
			if (newDescription.getPrphInitCompVariants() != null && newDescription.getPrphInitCompVariants().count() == 1) {
				String currentDescriptionStr = newDescription.getDescription();
				// Copy is 1-based, so starting at the prefix length + 3 skips the " -" after the
				// prefix. "…variants:\r -X - d" becomes "Peripheral Initialization Component X -
				// d".
				if (currentDescriptionStr.startsWith("Peripheral Initialization Component in the following variants:\r")) {
					newDescription.setDescription("Peripheral Initialization Component "
						+ SYSTEM.Copy(currentDescriptionStr, "Peripheral Initialization Component in the following variants:\r".length() + 3, currentDescriptionStr.length()));
				}
			}
		}
	}
}
