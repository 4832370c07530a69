package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoRoot;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.util.PinsModelResourceFactoryImpl;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot;
import com.lorridor.core.cpumodel.emf.propertymodel.util.PropertyModelResourceFactoryImpl;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequenceFactory;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl;
import com.lorridor.core.cpumodel.emf.registersequence.util.RegisterSequenceResourceFactoryImpl;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.ClrSetMask;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.Register;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQuery;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.osgi.util.NLS;

/**
 * The register-configuration engine shared by the pins model and the property model. It indexes
 * the register assignments of the loaded models by register, keeps the global set of register
 * settings required by the active configurations (and the current value of each register derived
 * from it), validates new settings against that set, batches model operations and their
 * follow-up work, keeps pending automatic configurations and builds the init sequences.
 */
public class RegisterConfigurations {

	/** The processor whose models these configurations serve (gives after-reset values); may be null. */
	@Nullable
	private final TCpu cpu;

	/** Settings required by all active configurations; changes are passed on to the registers. */
	@NonNull
	private final GlobalRegistersSettings globalRegisterRequirements = new GlobalRegistersSettings();

	@NonNull
	private final OwnersRefresher ownersRefresher = new OwnersRefresher();

	@Nullable
	private IConfigurationSequenceType configurationSequence;

	/**
	 * Created on first need by getNonNullConfigurationSequence.
	 */
	@Nullable
	private IConfigurationSequenceType emptyConfigurationSequence;

	@Nullable
	private PinsModelQuery pinsModel;

	/** Registers met so far, by name. */
	@NonNull
	private final Map<String, Register> registers = new HashMap<String, Register>();

	/** Configuration steps named by registered assignments. */
	@NonNull
	private final Set<String> configurationSteps = new HashSet<String>();

	/**
	 * Insertion order fixes the order registers are computed in.
	 */
	@NonNull
	private final Set<Register> registersToCompute = new LinkedHashSet<Register>();

	@NonNull
	private final Set<IAssignConfiguration> assignConfigurationsToUpdate = new LinkedHashSet<IAssignConfiguration>();

	/**
	 * One pending value per element, applied in registration order.
	 */
	@NonNull
	private final Map<IConfigurable, IConfigValue> pendingAutoConfigs = new LinkedHashMap<IConfigurable, IConfigValue>();

	@NonNull
	private final List<IRefresher> autoPropertiesRefreshers = new ArrayList<IRefresher>();

	@NonNull
	private final List<Runnable> afterOperation = new ArrayList<Runnable>();

	/**
	 * Depth of nested operations; above zero, updates and scheduled work wait.
	 */
	private int operationLevel = 0;

	/**
	 * Keeps update from running inside itself.
	 */
	private boolean updating = false;

	/**
	 * A null processor is allowed.
	 */
	public RegisterConfigurations(@Nullable TCpu cpu) {
		this.cpu = cpu;
	}

	/**
	 * Global register requirements: every change of the assignments is reflected in the current
	 * values of the registers concerned.
	 */
	private class GlobalRegistersSettings extends RegistersSettings {

		@Override
		public boolean add(RegistersSettings otherSettings) {
			// Only assignments naming a register change a current value; the others are just
			// stored.
			boolean result = super.add(otherSettings);
			for (IAssign assign : otherSettings.getAssignments()) {
				String regName = assign.getRegister();
				if (regName != null) {
					getRegister(regName).addToCurrentValue(assign);
				}
			}
			// Registers named by the disallows are told first, then the update runs, or waits
			// while an operation is open.
			settingsChanged(otherSettings.getDisallows());
			return result;
		}

		@Override
		public boolean remove(RegistersSettings otherSettings) {
			boolean result = super.remove(otherSettings);
			// Removal cannot be subtracted from a current value, so the affected step of each
			// register is computed again.
			recompute(otherSettings.getAssignments());
			settingsChanged(otherSettings.getDisallows());
			return result;
		}

		@Override
		public boolean add(Collection<? extends ISetClearMask> registerRestrictions) {
			boolean result = super.add(registerRestrictions);
			for (ISetClearMask restriction : registerRestrictions) {
				if (restriction instanceof IAssign && ((IAssign) restriction).getRegister() != null) {
					getRegister(((IAssign) restriction).getRegister()).addToCurrentValue((IAssign) restriction);
				}
			}
			settingsChanged(filterDisallows(registerRestrictions));
			return result;
		}

		@Override
		public boolean remove(Collection<? extends ISetClearMask> registerRestrictions) {
			boolean result = super.remove(registerRestrictions);
			// Only assignments need recomputation; disallows are handled below.
			ArrayList<IAssign> assigns = new ArrayList<IAssign>();
			for (ISetClearMask restriction : registerRestrictions) {
				if (restriction instanceof IAssign) {
					assigns.add((IAssign) restriction);
				}
			}
			recompute(assigns);
			settingsChanged(filterDisallows(registerRestrictions));
			return result;
		}

		@Override
		public void clear() {
			super.clear();
			// No list of removed assignments exists, so every known register is recomputed for
			// every known step.
			for (Register register : registers.values()) {
				for (String cfgStep : configurationSteps) {
					register.recomputeCurrentValue(cfgStep);
				}
			}
			update();
		}

		private void recompute(Collection<? extends IAssign> assigns) {
			for (IAssign assign : assigns) {
				String regName = assign.getRegister();
				String cfgStep = assign.getConfigurationStep();
				// Assignments lacking a register or a step are skipped.
				if (regName != null && cfgStep != null) {
					getRegister(regName).recomputeCurrentValue(cfgStep);
				}
			}
		}

		private void settingsChanged(Collection<IDisallow> disallows) {
			for (IDisallow disallow : disallows) {
				String regName = disallow.getRegister();
				if (regName != null) {
					getRegister(regName).updateModifiedAssignConfigurations(disallow);
				}
			}
			update();
		}
	}

	@NonNull
	private static List<IDisallow> filterDisallows(Collection<? extends ISetClearMask> registerRestrictions) {
		List<IDisallow> result = new ArrayList<IDisallow>();
		for (ISetClearMask restriction : registerRestrictions) {
			if (restriction instanceof IDisallow) {
				result.add((IDisallow) restriction);
			}
		}
		return result;
	}

	// ---------------------------------------------------------------------------------------
	// loading

	/** Loads the peripherals info model (configuration sequence, after-reset values) from a stream. */
	@Nullable
	public static IPeripheralsModelInfoType loadPeripheralsInfoModel(InputStream is, String fileName) throws IOException {
		// Touching eINSTANCE registers the package before loading, so the resource can resolve the
		// model's elements.
		IPeripheralsinfoPackage.eINSTANCE.eClass();
		Resource resource = new RegisterSequenceResourceFactoryImpl().createResource(URI.createURI(fileName));
		resource.load(is, null);
		// Takes the first root wrapper or bare info object in the resource; null when there is
		// neither.
		for (EObject obj : resource.getContents()) {
			if (obj instanceof IPeripheralsModelInfoRoot) {
				return ((IPeripheralsModelInfoRoot) obj).getPeripheralsModelInfo();
			}
			if (obj instanceof IPeripheralsModelInfoType) {
				return (IPeripheralsModelInfoType) obj;
			}
		}
		return null;
	}

	/**
	 * Loads the property model from a stream.
	 * @param packageFilter filter of the processor the model belongs to
	 * @throws IOException when the stream cannot be read or holds no property configuration
	 */
	@NonNull
	public static IPropertyConfigurationType loadPropertyModel(InputStream is, String fileName, IPackageFilter packageFilter) throws IOException {
		IPropertyModelPackage.eINSTANCE.eClass();
		Resource resource = new PropertyModelResourceFactoryImpl().createResource(URI.createURI(fileName));
		resource.load(is, null);
		for (EObject obj : resource.getContents()) {
			if (obj instanceof IPropertyModelRoot) {
				IPropertyConfigurationType result = ((IPropertyModelRoot) obj).getPropertyConfiguration();
				if (result != null) {
					return result;
				}
			}
		}
		// A stream without a property configuration is reported like an unreadable one.
		throw new IOException("No property configuration found in " + fileName); //$NON-NLS-1$
	}

	/**
	 * Validates the pins and property models of the processor against their metamodels and adds
	 * the problems found ("ERROR: ..." or "INFO: ...") to the list.
	 * @param context validation context handed to the EMF validators, may be null
	 * @param reportValidated if true, an info line is added for each model validated
	 */
	public static void validatePinsAndPropertyModels(@NonNull TCpu cpu, String cpuVariant, @NonNull TStringList problems,
			@Nullable Map<Object, Object> context, @NonNull IPackageFilter packageFilter, boolean reportValidated) {
		// Index 0 is the pins model and 1 the property model; the i == 0 checks below depend on
		// this order.
		String[] files = { cpu.getComponentSubDirectory() + "signal_configuration.xml", //$NON-NLS-1$
				cpu.getComponentSubDirectory() + "property_model_configuration.xml" }; //$NON-NLS-1$
		for (int i = 0; i < files.length; i++) {
			String fileName = files[i];
			// A missing file is skipped without a problem line.
			if (!Idea2Text.sysfileExists(fileName, packageFilter)) {
				continue;
			}
			InputStream is = null;
			try {
				is = Idea2Text.openSysInputStream(fileName, packageFilter);
				if (is == null) {
					continue;
				}
				Resource resource;
				if (i == 0) {
					IPinsModelPackage.eINSTANCE.eClass();
					resource = new PinsModelResourceFactoryImpl().createResource(URI.createURI(fileName));
				} else {
					IPropertyModelPackage.eINSTANCE.eClass();
					resource = new PropertyModelResourceFactoryImpl().createResource(URI.createURI(fileName));
				}
				resource.load(is, null);
				if (reportValidated) {
					problems.add("INFO: " + NLS.bind(i == 0 ? Messages.RegisterConfigurations_ValidatingPinsModelEmfModel //$NON-NLS-1$
							: Messages.RegisterConfigurations_ValidatingPropModelEmfModel, fileName + " (" + cpuVariant + ")")); //$NON-NLS-1$ //$NON-NLS-2$
				}
				for (EObject obj : resource.getContents()) {
					// Roots are unwrapped to their configuration; other content is validated as it
					// is, and a null configuration is skipped.
					EObject model = obj instanceof IPinsModelRoot ? ((IPinsModelRoot) obj).getSignalConfiguration()
							: obj instanceof IPropertyModelRoot ? ((IPropertyModelRoot) obj).getPropertyConfiguration() : obj;
					if (model != null) {
						new RunnableEmfValidator(model, fileName, problems, context).run();
					}
				}
			} catch (Exception e) {
				// A failure on one file becomes an ERROR line and the next file is still
				// processed.
				problems.add("ERROR: " + fileName + ": " + e.getLocalizedMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						// nothing to do
					}
				}
			}
		}
	}

	/** Indexes the assignments of a loaded pins or property model by register. */
	public void registerAssignments(@NonNull EObject model) {
		// Visits all descendants of the model, not the model itself.
		for (TreeIterator<EObject> it = model.eAllContents(); it.hasNext();) {
			EObject obj = it.next();
			if (obj instanceof IAssign) {
				IAssign assign = (IAssign) obj;
				String regName = assign.getRegister();
				if (regName != null) {
					// An assignment without a register still records its configuration step.
					getRegister(regName).registerAssignment(assign);
				}
				if (assign.getConfigurationStep() != null) {
					configurationSteps.add(assign.getConfigurationStep());
				}
			}
		}
	}

	// ---------------------------------------------------------------------------------------
	// state

	@NonNull
	public RegistersSettings getGlobalRegisterRequirements() {
		return globalRegisterRequirements;
	}

	@NonNull
	public OwnersRefresher getOwnersRefresher() {
		return ownersRefresher;
	}

	@Nullable
	public IConfigurationSequenceType getConfigurationSequence() {
		return configurationSequence;
	}

	public void setConfigurationSequence(@Nullable IConfigurationSequenceType configurationSequence) {
		this.configurationSequence = configurationSequence;
		// Steps are only added; replacing or clearing the sequence keeps those already known.
		if (configurationSequence != null) {
			for (IConfigurationStepType step : configurationSequence.getConfigurationStep()) {
				if (step.getId() != null) {
					configurationSteps.add(step.getId());
				}
			}
		}
	}

	/** @return the configuration sequence, or an empty one when none is set */
	@NonNull
	public IConfigurationSequenceType getNonNullConfigurationSequence() {
		IConfigurationSequenceType result = configurationSequence;
		if (result == null) {
			// Created once and reused, so callers always get the same empty instance.
			if (emptyConfigurationSequence == null) {
				emptyConfigurationSequence = IRegisterSequenceFactory.eINSTANCE.createConfigurationSequenceType();
			}
			result = emptyConfigurationSequence;
		}
		return result;
	}

	public void setPinsModelRef(@Nullable PinsModelQuery pinsModel) {
		this.pinsModel = pinsModel;
	}

	/** @return the register of the given name; created on first use */
	@NonNull
	public synchronized Register getRegister(@NonNull String registerName) {
		// Synchronized so one name always yields one Register instance.
		Register result = registers.get(registerName);
		if (result == null) {
			result = new Register(registerName, cpu, this);
			registers.put(registerName, result);
		}
		return result;
	}

	/** Called by a register whose current value has to be computed again. */
	public void addRegisterToCompute(@NonNull Register register) {
		// A register marked several times is computed once, at the next update.
		registersToCompute.add(register);
	}

	/** Called when the registers an assign configuration uses have changed. */
	public void addAssignConfigurationToUpdate(@Nullable IAssignConfiguration configuration) {
		if (configuration != null) {
			assignConfigurationsToUpdate.add(configuration);
			// Takes effect at once outside an operation, otherwise at its end.
			update();
		}
	}

	/**
	 * Computes the registers marked for it and lets the affected configurations update their
	 * configuration values. Runs only outside operations and is not re-entered.
	 */
	private void update() {
		// Deferred inside an operation; the outermost endOperation calls it. A nested call during
		// an update returns, and the running loop picks up its work.
		if (operationLevel > 0 || updating) {
			return;
		}
		updating = true;
		try {
			// Work added while computing lands in the emptied sets and is handled in the next
			// round; the loop ends only when a round adds nothing.
			while (!registersToCompute.isEmpty() || !assignConfigurationsToUpdate.isEmpty()) {
				ArrayList<Register> regs = new ArrayList<Register>(registersToCompute);
				registersToCompute.clear();
				for (Register register : regs) {
					register.computeCurrentValue();
				}
				ArrayList<IAssignConfiguration> configs = new ArrayList<IAssignConfiguration>(assignConfigurationsToUpdate);
				assignConfigurationsToUpdate.clear();
				for (IAssignConfiguration config : configs) {
					config.updateParentConfigValue();
				}
			}
		} finally {
			updating = false;
		}
	}

	// ---------------------------------------------------------------------------------------
	// operations

	/** Starts a (nested) operation: updates and scheduled work wait until the outermost one ends. */
	public synchronized void startOperation() {
		operationLevel++;
		// Every call needs a matching endOperation, or updates and scheduled work are held back
		// for good.
		ownersRefresher.beginTransaction();
	}

	/** Ends an operation; the outermost one updates the configurations and runs the scheduled work. */
	public synchronized void endOperation() {
		try {
			// Guarded so an unmatched endOperation cannot drive the level below zero; only the
			// call reaching zero runs the deferred work.
			if (operationLevel > 0 && --operationLevel == 0) {
				update();
				while (!afterOperation.isEmpty()) {
					// Copied and cleared before running, so work scheduled by a runnable runs in a
					// later round, each followed by an update.
					ArrayList<Runnable> toRun = new ArrayList<Runnable>(afterOperation);
					afterOperation.clear();
					for (Runnable runnable : toRun) {
						runnable.run();
					}
					update();
				}
			}
		} finally {
			// Always ends the refresher transaction opened by startOperation, even when an update
			// or runnable throws.
			ownersRefresher.endTransaction();
		}
	}

	/** Runs the work after the current operation, or at once when no operation is running. */
	public synchronized void scheduleAfterOperation(@NonNull Runnable runnable) {
		// Outside an operation the work runs at once on the calling thread.
		if (operationLevel > 0) {
			afterOperation.add(runnable);
		} else {
			runnable.run();
		}
	}

	public void registerRefresherAutoProperties(@NonNull IRefresher refresher) {
		autoPropertiesRefreshers.add(refresher);
	}

	/** Lets the models recompute their automatic properties. */
	public void fireAutomaticPropRefresh() {
		// Iterates a copy so refreshers may register others; those added are not called in this
		// round.
		for (IRefresher refresher : new ArrayList<IRefresher>(autoPropertiesRefreshers)) {
			refresher.refresh();
		}
	}

	// ---------------------------------------------------------------------------------------
	// automatic configurations

	/** Remembers a configuration to be applied automatically when its element stays unconfigured. */
	public void registerPendingAutoConfig(@NonNull IConfigurable configurable, @NonNull IConfigValue configValue) {
		// A later call for the same element replaces the earlier pending value.
		pendingAutoConfigs.put(configurable, configValue);
	}

	/** Applies the pending automatic configurations of the elements still without a configuration. */
	public void runPendingAutoConfigurations() {
		// Applying a configuration may register further pending ones, so the map is drained round
		// by round until empty.
		while (!pendingAutoConfigs.isEmpty()) {
			Map<IConfigurable, IConfigValue> pending = new LinkedHashMap<IConfigurable, IConfigValue>(pendingAutoConfigs);
			pendingAutoConfigs.clear();
			for (Map.Entry<IConfigurable, IConfigValue> entry : pending.entrySet()) {
				// An element configured meanwhile keeps its configuration and its pending one is
				// dropped.
				if (entry.getKey().getConfigurations().isEmpty()) {
					entry.getKey().applyConfig(entry.getValue(), IConfig.AUTO_OWNER, false);
				}
			}
		}
	}

	public void clearPendingAutoConfigs() {
		pendingAutoConfigs.clear();
	}

	/** Forgets the conflicts kept by the configurable elements of the model. */
	public void clearConflictsForConfigurables(@NonNull ISignalConfigurationType model) {
		// Only descendants of the model are visited.
		for (Iterator<EObject> it = model.eAllContents(); it.hasNext();) {
			EObject obj = it.next();
			if (obj instanceof IConfigurable) {
				((IConfigurable) obj).getConflicts().clear();
			}
		}
	}

	// ---------------------------------------------------------------------------------------
	// activity of assignments

	/**
	 * An assignment is active when the register value (required settings over after-reset
	 * value) holds all its bits in its configuration step.
	 */
	public boolean isActiveAssignment(@NonNull AssignImpl assignment) {
		String regName = assignment.getRegister();
		String cfgStep = assignment.getConfigurationStep();
		BigInteger clrMask = assignment.getClearMask();
		BigInteger setMask = assignment.getSetMask();
		// Any missing register, step or mask makes the assignment inactive.
		if (regName == null || cfgStep == null || clrMask == null || setMask == null) {
			return false;
		}
		ClrSetMask value = getRegister(regName).getRealValue(cfgStep);
		// No value for the step means inactive.
		return value != null && covers(value.getClrMask(), value.getSetMask(), clrMask, setMask);
	}

	/** @return the required assignments that set bits of the given assignment's register and step */
	@NonNull
	public Set<IAssign> getActiveAssignMents(@NonNull IAssign assignment) {
		Set<IAssign> result = new HashSet<IAssign>();
		BigInteger clrMask = assignment.getClearMask();
		BigInteger setMask = assignment.getSetMask();
		if (clrMask == null || setMask == null) {
			return result;
		}
		for (IAssign required : globalRegisterRequirements.getAssignments()) {
			// Matches on any shared bit, clear with clear or set with set. Example: required set
			// 0010 against set 0011 matches.
			if (sameRegisterAndStep(required, assignment) && required.getClearMask() != null && required.getSetMask() != null
					&& (required.getClearMask().and(clrMask).signum() != 0 || required.getSetMask().and(setMask).signum() != 0)) {
				result.add(required);
			}
		}
		return result;
	}

	/**
	 * @return true when the other required settings already hold every assignment of the settings
	 *         (with the after-reset values of the registers when includeAfterReset is true)
	 */
	public static boolean registerSettingsRequired(@NonNull RegistersSettings settings, @Nullable RegisterConfigurations registerConfigurations,
			boolean includeAfterReset) {
		// Empty settings or no register configurations count as not required.
		if (registerConfigurations == null || settings.getAssignments().isEmpty()) {
			return false;
		}
		for (IAssign assign : settings.getAssignments()) {
			BigInteger clrMask = assign.getClearMask();
			BigInteger setMask = assign.getSetMask();
			String regName = assign.getRegister();
			// One incomplete assignment makes the whole answer false.
			if (clrMask == null || setMask == null || regName == null) {
				return false;
			}
			BigInteger reqClr = BigInteger.ZERO;
			BigInteger reqSet = BigInteger.ZERO;
			for (IAssign required : registerConfigurations.getGlobalRegisterRequirements().getAssignments()) {
				// The settings' own assignments are left out, so an assignment never counts as
				// required by itself.
				if (!settings.getAssignments().contains(required) && sameRegisterAndStep(required, assign)
						&& required.getClearMask() != null && required.getSetMask() != null) {
					reqClr = reqClr.or(required.getClearMask());
					reqSet = reqSet.or(required.getSetMask());
				}
			}
			if (includeAfterReset) {
				ClrSetMask afterReset = registerConfigurations.getRegister(regName).getAfterResetValue();
				if (afterReset != null && afterReset.getClrMask() != null && afterReset.getSetMask() != null) {
					// Temporary needed: both lines must see the required masks from before the
					// merge, so required bits win over after-reset bits. Example: reqClr=0001,
					// reqSet=0100, after-reset clr=0110, set=0001 gives clr=0011, set=0100.
					BigInteger clr = reqClr.or(afterReset.getClrMask().andNot(reqSet));
					reqSet = reqSet.or(afterReset.getSetMask().andNot(reqClr));
					reqClr = clr;
				}
			}
			if (!covers(reqClr, reqSet, clrMask, setMask)) {
				return false;
			}
		}
		return true;
	}

	private static boolean covers(@Nullable BigInteger clr, @Nullable BigInteger set, BigInteger clrMask, BigInteger setMask) {
		// True when clr holds every bit of clrMask and set holds every bit of setMask; null actual
		// masks never cover.
		return clr != null && set != null && clr.and(clrMask).equals(clrMask) && set.and(setMask).equals(setMask);
	}

	private static boolean sameRegisterAndStep(@NonNull ISetClearMask first, @NonNull ISetClearMask second) {
		String reg1 = registerOf(first);
		String reg2 = registerOf(second);
		if (reg1 == null || !reg1.equals(reg2)) {
			return false;
		}
		String step1 = stepOf(first);
		String step2 = stepOf(second);
		// A missing step on either side matches any step; a missing register never matches, not
		// even another missing one.
		return step1 == null || step2 == null || step1.equals(step2);
	}

	@Nullable
	private static String registerOf(ISetClearMask restriction) {
		return restriction instanceof IAssign ? ((IAssign) restriction).getRegister()
				: restriction instanceof IDisallow ? ((IDisallow) restriction).getRegister() : null;
	}

	@Nullable
	private static String stepOf(ISetClearMask restriction) {
		return restriction instanceof IAssign ? ((IAssign) restriction).getConfigurationStep()
				: restriction instanceof IDisallow ? ((IDisallow) restriction).getConfigurationStep() : null;
	}

	// ---------------------------------------------------------------------------------------
	// validation

	/**
	 * @return the conflict of two assignments of the same register and step that set and clear
	 *         the same bit, or null
	 */
	@Nullable
	public static RegisterConflict validate(@NonNull IAssign first, @NonNull IAssign second) {
		// An assignment never conflicts with itself or with one of another register or step.
		if (first == second || !sameRegisterAndStep(first, second)) {
			return null;
		}
		BigInteger clr1 = first.getClearMask(), set1 = first.getSetMask();
		BigInteger clr2 = second.getClearMask(), set2 = second.getSetMask();
		// Assignments with a missing mask cannot conflict.
		if (clr1 == null || set1 == null || clr2 == null || set2 == null) {
			return null;
		}
		// A conflict is one side setting a bit the other clears. Example: set1=0100, clr2=0110
		// gives 0100, so there is a conflict; equal bits set by both are no conflict.
		if (set1.and(clr2).signum() == 0 && clr1.and(set2).signum() == 0) {
			return null;
		}
		RegisterConflict conflict = new RegisterConflict();
		conflict.setRegister(first.getRegister());
		conflict.setFirstAssignment(first);
		conflict.setSecondAssignment(second);
		return conflict;
	}

	/** @return the conflict of an assignment that sets the value a disallow forbids, or null */
	@Nullable
	public static RegisterConflict validate(@NonNull IAssign assign, @NonNull IDisallow disallow) {
		if (!sameRegisterAndStep(assign, disallow)) {
			return null;
		}
		BigInteger assignClr = assign.getClearMask(), assignSet = assign.getSetMask();
		BigInteger clr = disallow.getClearMask(), set = disallow.getSetMask();
		// Conflict only when the assignment clears every bit the disallow clears and sets every
		// bit it sets. Example: disallow set=0010 against assign set=0011 is a conflict; against
		// assign set=0001 it is not.
		if (assignClr == null || assignSet == null || clr == null || set == null || !covers(assignClr, assignSet, clr, set)) {
			return null;
		}
		RegisterConflict conflict = new RegisterConflict();
		conflict.setRegister(assign.getRegister());
		conflict.setFirstAssignment(assign);
		conflict.setDisallow(disallow);
		return conflict;
	}

	/**
	 * Validates settings against other settings.
	 * @param respectCheckConflict if true, assignments that do not ask for a conflict check are skipped
	 * @return conflicts found, empty if none
	 */
	@NonNull
	public static RegisterConflict[] validateAgainstAllPinsSettings(@NonNull RegistersSettings settings, @NonNull RegistersSettings against,
			boolean respectCheckConflict) {
		// Keeps the order conflicts are found in and drops repeats.
		Set<RegisterConflict> result = new LinkedHashSet<RegisterConflict>();
		for (IAssign assign : settings.getAssignments()) {
			// The check-conflict flag filters assignments on both sides; disallows are checked
			// whatever the flag.
			if (respectCheckConflict && !assign.isCheckConflictTrue()) {
				continue;
			}
			for (IAssign other : against.getAssignments()) {
				if (respectCheckConflict && !other.isCheckConflictTrue()) {
					continue;
				}
				RegisterConflict conflict = validate(assign, other);
				if (conflict != null) {
					result.add(conflict);
				}
			}
			for (IDisallow disallow : against.getDisallows()) {
				RegisterConflict conflict = validate(assign, disallow);
				if (conflict != null) {
					result.add(conflict);
				}
			}
		}
		// Disallows of the settings are checked against the other side's assignments.
		for (IDisallow disallow : settings.getDisallows()) {
			for (IAssign other : against.getAssignments()) {
				RegisterConflict conflict = validate(other, disallow);
				if (conflict != null) {
					result.add(conflict);
				}
			}
		}
		return result.toArray(new RegisterConflict[result.size()]);
	}

	/** Validates settings against the global register requirements. */
	@NonNull
	public RegisterConflict[] validateAgainstAllPinsSettings(@NonNull RegistersSettings settings, boolean respectCheckConflict) {
		return validateAgainstAllPinsSettings(settings, globalRegisterRequirements, respectCheckConflict);
	}

	@NonNull
	public RegisterConflict[] validateAgainstAllPinsSettings(@NonNull RegistersSettings settings) {
		return validateAgainstAllPinsSettings(settings, true);
	}

	/**
	 * Validates settings against the global register requirements and hands the conflicts found
	 * to the configurable elements concerned.
	 */
	@NonNull
	public Set<RegisterConflict> validateRegisters(@NonNull RegistersSettings settings) throws ModelException {
		Set<RegisterConflict> result = new LinkedHashSet<RegisterConflict>();
		for (RegisterConflict conflict : validateAgainstAllPinsSettings(settings)) {
			// Each conflict is attached as it is found; an exception leaves the earlier ones
			// attached.
			conflict.updateParentModelElements(RegisterConflict.Operation.ADD);
			result.add(conflict);
		}
		return result;
	}

	@NonNull
	public Set<RegisterConflict> validateRegisters(@NonNull IConfigValue configValue) throws ModelException {
		IAssignConfiguration configuration = configValue.getRegistersConfiguration();
		// Without a registers configuration there is nothing to check.
		if (configuration == null) {
			return new LinkedHashSet<RegisterConflict>();
		}
		return validateRegisters(configuration.getRegistersSettings());
	}

	@NonNull
	public Set<RegisterConflict> validateRegisters(@NonNull INumeralProperty property) throws ModelException {
		return validateRegisters(property.getRegisterSettings());
	}

	/** Validates all required settings among themselves and hands the conflicts to their elements. */
	@NonNull
	public Set<RegisterConflict> validateRegisters() throws ModelException {
		Set<RegisterConflict> result = new LinkedHashSet<RegisterConflict>();
		ArrayList<IAssign> assigns = new ArrayList<IAssign>(globalRegisterRequirements.getAssignments());
		// Each pair is checked once, with i below j; assignments without the flag also skip the
		// disallow check.
		for (int i = 0; i < assigns.size(); i++) {
			IAssign assign = assigns.get(i);
			if (!assign.isCheckConflictTrue()) {
				continue;
			}
			for (int j = i + 1; j < assigns.size(); j++) {
				if (assigns.get(j).isCheckConflictTrue()) {
					RegisterConflict conflict = validate(assign, assigns.get(j));
					if (conflict != null) {
						result.add(conflict);
					}
				}
			}
			for (IDisallow disallow : globalRegisterRequirements.getDisallows()) {
				RegisterConflict conflict = validate(assign, disallow);
				if (conflict != null) {
					result.add(conflict);
				}
			}
		}
		// Conflicts are attached only after all have been found.
		for (RegisterConflict conflict : result) {
			conflict.updateParentModelElements(RegisterConflict.Operation.ADD);
		}
		return result;
	}

	// ---------------------------------------------------------------------------------------
	// init sequences

	/** @return the steps of the required assignments, filtered by step, owner, strategy and model */
	@NonNull
	public IRegisterConfigSequence getAllStepsForInitSequence(@Nullable String stepName, boolean excludeAutomatic, @Nullable String cfgStrategy,
			int modelType) {
		// The assignments are copied, so later changes to the requirements leave the sequence as
		// it is.
		return new RegisterConfigSequence(stepName, new ArrayList<IAssign>(globalRegisterRequirements.getAssignments()),
				getNonNullConfigurationSequence(), excludeAutomatic, cfgStrategy, modelType);
	}

	@NonNull
	public IRegisterConfigSequence getAllStepsForInitSequence(boolean excludeAutomatic, @Nullable String cfgStrategy) {
		// No step filter and no model type are given.
		return new RegisterConfigSequence(null, new ArrayList<IAssign>(globalRegisterRequirements.getAssignments()),
				getNonNullConfigurationSequence(), excludeAutomatic, cfgStrategy);
	}

}
