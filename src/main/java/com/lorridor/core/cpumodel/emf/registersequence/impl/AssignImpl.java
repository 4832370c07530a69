package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.NoCheckConflictRegisterSetting;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.RegisterSetting;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * An implementation of the model object '<em><b>Assign</b></em>'. <!--
 * begin-user-doc --> An implementation of the model object '
 * <em><b>Assign</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl#getBitField <em>Bit Field</em>}
 * </li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl#getBitFieldMask <em>Bit Field Mask</em>}
 * </li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl#isCheckConflictTrue <em>Check Conflict</em>}
 * </li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl#getConfigurationStep
 * <em>Configuration Step</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl#getConflictLevel <em>Conflict Level</em>}
 * </li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl#getConflictMessage <em>Conflict Message</em>}
 * </li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.AssignImpl#getRegister <em>Register</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public abstract class AssignImpl extends SetClearMaskImpl implements IAssign {
    private boolean isActive=false;
	/**
	 * The default value of the '{@link #getConfigurationStep
	 * <em>Configuration Step</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getConfigurationStep()
	 * @generated
	 * @ordered
	 */
	@NonNull protected static final String CONFIGURATION_STEP_EDEFAULT = "init";

	/**
	 * The default value of the '{@link #getConflictLevel
	 * <em>Conflict Level</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getConflictLevel()
	 * @generated
	 * @ordered
	 */
	@NonNull protected static final ConflictLevel CONFLICT_LEVEL_EDEFAULT = ConflictLevel.ERROR;

	/**
	 * The cached value of the '{@link #getConflictLevel
	 * <em>Conflict Level</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getConflictLevel()
	 * @generated
	 * @ordered
	 */
	@NonNull protected ConflictLevel conflictLevel = CONFLICT_LEVEL_EDEFAULT;

	/**
	 * The default value of the '{@link #getConflictMessage
	 * <em>Conflict Message</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getConflictMessage()
	 * @generated
	 * @ordered
	 */
	protected static final String CONFLICT_MESSAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getConflictMessage
	 * <em>Conflict Message</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getConflictMessage()
	 * @generated
	 * @ordered
	 */
	protected String conflictMessage = CONFLICT_MESSAGE_EDEFAULT;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected AssignImpl() {
		setConfigurationStep(CONFIGURATION_STEP_EDEFAULT);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.ASSIGN;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String getBitField() {
		return registerSettingInstance.getBitFieldName();
	}

	public void setBitField(String newBitField) {
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setBitFieldName(newBitField));
	}

	public void setBitFieldMask(BigInteger newBitFieldMask) {
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setBitFieldMask(newBitFieldMask));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String getConfigurationStep() {
		return registerSettingInstance.getConfigurationStep();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public void setConfigurationStep(String newConfigurationStep) {
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance
				.setConfigurationStep(newConfigurationStep));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	@NonNull
	public ConflictLevel getConflictLevel() {
		return conflictLevel;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setConflictLevel(ConflictLevel newConflictLevel) {
		conflictLevel = (newConflictLevel == null) ? CONFLICT_LEVEL_EDEFAULT : newConflictLevel;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public String getConflictMessage() {
		return conflictMessage;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public void setConflictMessage(String newConflictMessage) {
		conflictMessage = newConflictMessage != null ? StringPool.intern(newConflictMessage) : null;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public String getRegister() {
		return registerSettingInstance.getRegisterName();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public void setRegister(String newRegister) {
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setRegister(newRegister));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public boolean isCheckConflictTrue() {
		return registerSettingInstance.isCheckConflictTrue();
	}

	public void setCheckConflict(boolean checkConflict) {

		if (checkConflict != isCheckConflictTrue()) {
			if (checkConflict) {
				registerSettingInstance = RegisterSetting.valueOf(new RegisterSetting(registerSettingInstance));
			} else {
				registerSettingInstance = NoCheckConflictRegisterSetting
						.valueOf(new NoCheckConflictRegisterSetting(registerSettingInstance));
			}
		}
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD:
			return getBitField();
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD_MASK:
			return getBitFieldMask();
		case IRegisterSequencePackage.ASSIGN__CHECK_CONFLICT:
			return Boolean.valueOf(isCheckConflictTrue());
		case IRegisterSequencePackage.ASSIGN__CONFIGURATION_STEP:
			return getConfigurationStep();
		case IRegisterSequencePackage.ASSIGN__CONFLICT_LEVEL:
			return getConflictLevel();
		case IRegisterSequencePackage.ASSIGN__CONFLICT_MESSAGE:
			return getConflictMessage();
		case IRegisterSequencePackage.ASSIGN__REGISTER:
			return getRegister();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD:
			setBitField((String) newValue);
			return;
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD_MASK:
			setBitFieldMask((BigInteger) newValue);
			return;
		case IRegisterSequencePackage.ASSIGN__CHECK_CONFLICT:
			setCheckConflict(((Boolean) newValue).booleanValue());
			return;
		case IRegisterSequencePackage.ASSIGN__CONFIGURATION_STEP:
			setConfigurationStep(newValue != null ? (String) newValue : CONFIGURATION_STEP_EDEFAULT);
			return;
		case IRegisterSequencePackage.ASSIGN__CONFLICT_LEVEL:
			setConflictLevel((ConflictLevel) (newValue != null ? newValue : CONFLICT_LEVEL_EDEFAULT));
			return;
		case IRegisterSequencePackage.ASSIGN__CONFLICT_MESSAGE:
			setConflictMessage((String) newValue);
			return;
		case IRegisterSequencePackage.ASSIGN__REGISTER:
			setRegister((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD:
			setBitField((String) null);
			return;
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD_MASK:
			setBitFieldMask((BigInteger) null);
			return;
		case IRegisterSequencePackage.ASSIGN__CHECK_CONFLICT:
			setCheckConflict(true);
			return;
		case IRegisterSequencePackage.ASSIGN__CONFIGURATION_STEP:
			setConfigurationStep(CONFIGURATION_STEP_EDEFAULT);
			return;
		case IRegisterSequencePackage.ASSIGN__CONFLICT_LEVEL:
			setConflictLevel(CONFLICT_LEVEL_EDEFAULT);
			return;
		case IRegisterSequencePackage.ASSIGN__CONFLICT_MESSAGE:
			setConflictMessage(CONFLICT_MESSAGE_EDEFAULT);
			return;
		case IRegisterSequencePackage.ASSIGN__REGISTER:
			setRegister((String) null);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD:
			return getBitField() != null;
		case IRegisterSequencePackage.ASSIGN__BIT_FIELD_MASK:
			return getBitFieldMask() != null;
		case IRegisterSequencePackage.ASSIGN__CHECK_CONFLICT:
			return true;
		case IRegisterSequencePackage.ASSIGN__CONFIGURATION_STEP:
			return getConfigurationStep() != CONFIGURATION_STEP_EDEFAULT;
		case IRegisterSequencePackage.ASSIGN__CONFLICT_LEVEL:
			return true;
		case IRegisterSequencePackage.ASSIGN__CONFLICT_MESSAGE:
			return conflictMessage != null;
		case IRegisterSequencePackage.ASSIGN__REGISTER:
			return getRegister() != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuilder result = new StringBuilder(super.toString());

		result.append(" (bitField: ");
		result.append(getBitField());
		result.append(", bitFieldMask: ");
		result.append(getBitFieldMask());
		result.append(", configurationStep: ");
		result.append(getConfigurationStep());
		result.append(", conflictLevel: ");
		result.append(conflictLevel);
		result.append(", conflictMessage: ");
		result.append(conflictMessage);
		result.append(", register: ");
		result.append(getRegister());
		result.append(')');

		return result.toString();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public void activate() {
		if (isActive) {
			return;
		}
		setActive(true);
		try {
			IAssignConfiguration configuration = Utils.getParent(this, IAssignConfiguration.class);
			if (configuration == null) {
				ServiceActivator.logAppend(IStatus.ERROR, "Assign element doesn't have a parent configuration!");
				return;
			}
			if (configuration.isActive()) {
				final IConfigValue configValue = Utils.getParent(this, IConfigValue.class);
				if (configValue == null) {
					ServiceActivator.logAppend(IStatus.ERROR, "Assign element doesn't have a parent ConfigValue!");
					return;
				}
				final IConfigurable configurable = Utils.getParent(this, IConfigurable.class);
				if (configurable == null) {
					ServiceActivator.logAppend(IStatus.ERROR, "Assign element doesn't have a parent Configurable!");
					return;
				}
				Collection<? extends IConfig> configs = configurable.getConfigurations();
				final ArrayList<IConfig> autoConfigsToRemove = new ArrayList<IConfig>();
				ArrayList<IConfig> configsToReplace = new ArrayList<IConfig>();
				for (IConfig config : configs) {
					if (config.getOwner() == IConfig.AUTO_OWNER) {
						autoConfigsToRemove.add(config);
					} else {
						if (config.getOwner() == null) {
							IConfigValue oldConfValue = config.getConfigValue();
							if (!oldConfValue.equals(configValue)) {
								Collection<IAssign> newAssignments = configValue.getRegistersConfiguration().getRegistersSettings().getAssignments();
								Collection<IAssign> oldAssignments = oldConfValue.getRegistersConfiguration().getRegistersSettings().getAssignments();
								if (newAssignments.size() > oldAssignments.size()) {
									configsToReplace.add(config);
								}
							}
						}
					}
				}
				if (configsToReplace.size() > 0){
					configs.removeAll(configsToReplace);
				}
				if (autoConfigsToRemove.size() > 0) {
					configs.removeAll(autoConfigsToRemove);
					IGlobalContextProvider globalContext = Utils.getParent(this, IGlobalContextProvider.class);
					if (globalContext != null) {
						for (IConfig config : autoConfigsToRemove) {
							globalContext.getRegisterConfigurations().getGlobalRegisterRequirements().remove(config.getRegistersSettings());
							globalContext.getRegisterConfigurations().scheduleAfterOperation(
									new Runnable() {
										public void run() {
											if (configurable.getConfigurations().size() == 0) {
												configurable.setDefaultConfiguration();
											}
										}
									});
							if (!configuration.isActive()) {
								return;
							}
						}
						configurable.applyConfig(configValue, null, false);
					} else {
						ServiceActivator.logAppend(IStatus.ERROR, "No global context provider" +
								" was found in model root for element " + this);
						configurable.applyConfig(configValue, null, false);
					}
				} else {
					configurable.applyConfig(configValue, null, false);
				}
			}
		} catch (ModelException e) {
			ServiceActivator.logAppend(IStatus.ERROR, "Assign element doesn't have a parent configuration!", e);
		}
	}
	
	public void deactivate() {
		if (!isActive){
			return;
		}
		setActive(false);
		try {
			IAssignConfiguration configuration = Utils.getParent(this, IAssignConfiguration.class);
			final IConfigValue configValue = Utils.getParent(this, IConfigValue.class);
			final IConfigurable configurable = Utils.getParent(this, IConfigurable.class);
			Collection<IReqOwner> pexPropertiesToRefresh = new HashSet<IReqOwner>();
			if (configuration != null && configValue != null && configurable != null) {
				Collection<? extends IConfig> configs = configurable.getConfigurations();
				ArrayList<IConfig> configsToRemove = new ArrayList<IConfig>();
				Collection<? extends IConfig> originalConfigs = new ArrayList<IConfig>(configs);
				for (IConfig config : originalConfigs) {
				    IConfigValue confValue = config.getConfigValue();
				    if (confValue.equals(configValue)) {
				    	if (configuration.isActive()) {
							configurable.applyConfig(configValue, null, false);
						} else {
						    if (config.getOwner() == null) {
								configsToRemove.add(config);
								Collection<?> usedInObjects = config.getAutomaticOwners();
								for (Object object : usedInObjects) {
									if (object instanceof IReqOwner) {
										pexPropertiesToRefresh.add((IReqOwner) object);
									}
								}
							}
						}
				    }
				}
				if (configsToRemove.size() > 0){
					configs.removeAll(configsToRemove);
				}
				if (configs.isEmpty()) {
					IGlobalContextProvider globalContext = Utils.getParent(this, IGlobalContextProvider.class);
					if (globalContext != null) {
						RegisterConfigurations globalRegs = globalContext.getRegisterConfigurations();
						globalRegs.scheduleAfterOperation(
								new Runnable() {
									public void run() {
										if (configurable.getConfigurations().size() == 0) {
											configurable.setDefaultConfiguration();
										}
									}
								});
						if (!pexPropertiesToRefresh.isEmpty()) {
							globalRegs.getOwnersRefresher().addOwnersToRefresh(pexPropertiesToRefresh);
						}
					} else {
						ServiceActivator.logAppend(IStatus.ERROR, "No global context provider" +
								" was found in model root for element " + this);
					}
				} else {
					for (IConfig remainingConfig : configs){
						if (remainingConfig.getRegistersSettings().getAssignments().contains(this)){
							setActive(true);
						}
					}
				}
			} else {
				ServiceActivator.logAppend(IStatus.ERROR, 
						"Assign element doesn't have a parent configuration!"
						+ " AssignConfiguration=" + configuration
						+ " IConfigValue=" + configValue
						+ " IConfigurable=" + configurable);
			}
		} catch (ModelException e) {
			ServiceActivator.logAppend(IStatus.ERROR, "Assign element doesn't have a parent configuration!", e);
		}
	}
	@Nullable
	private RegisterConfigurations getRegisterConfigurations(){
		IGlobalContextProvider globalContextProvider = null;
		try {
			globalContextProvider = Utils.getParent(this, IGlobalContextProvider.class);
		} catch (ModelException e1) {
			PEDebug.printStackTraceForDebug(e1);
		}

		if (globalContextProvider != null) {
			return globalContextProvider.getRegisterConfigurations();
		}
		return null;
	}		
	public boolean isActive(){
		if (isActive){
			return true;
		}
		RegisterConfigurations regsConf = getRegisterConfigurations();
		if (regsConf != null){
			return regsConf.isActiveAssignment(this);
		}
		return false;
	}

	public void setActive(boolean active) {
		if (ServiceActivator.DEBUG_REGISTER_ACTIVATION) {
			String description = new String(((active) ? "Activating " : "Deactivating ") + toString());
			IPinsModelRoot pinsModelRoot = null;
			try {
				pinsModelRoot = Utils.getParent(this, IPinsModelRoot.class);
				if (pinsModelRoot != null) {
					IPinType pin = Utils.getParent(this, IPinType.class);
					if (pin != null) {
						description += ", Pin: {" + pin.toString() + "}";
					}
					IPeripheralConnection peripheralConnection = Utils.getParent(this, IPeripheralConnection.class);
					if (peripheralConnection != null) {
						IPeripheralSignalRefType peripheralSignalRef = peripheralConnection.getPeripheralSignalRef();
						if (peripheralSignalRef != null) {
							description += ", Peripheral signal: {" + peripheralSignalRef.toString() + "}";
						} else {
							INonPeripheralPinFunctionRefType nonPeripheralSignalRef = peripheralConnection.getNonPeripheralPinFunctionRef();
							if (nonPeripheralSignalRef != null) {
								description += ", Non-peripheral signal: {" + nonPeripheralSignalRef.toString() + "}";
							}
						}
					}
					IModeSpecificType mode = Utils.getParent(this, IModeSpecificType.class);
					if (mode != null) {
						description += ", Mode: {" + mode.getApplicableMode().toString() + "}";
					}
					IFunctionalPropertyType functionalProperty = Utils.getParent(this, IFunctionalPropertyType.class);
					if (functionalProperty != null) {
						description += ", Functional property: {" + functionalProperty.toString() + "}";
					}
					IStateType state = Utils.getParent(this, IStateType.class);
					if (state != null) {
						description += ", State: {" + state.toString() + "}";
					}
				}
				IPropertyModelRoot propertyModelRoot = null;
				propertyModelRoot = Utils.getParent(this, IPropertyModelRoot.class);
			} catch (ModelException ex) {
				ServiceActivator.logError(ex);
			}
			System.out.println(description);
		}
		IModeSpecificType modeSpecificParent = getModeSpecificParent();
		boolean wasModeSpecificActive = false;
		if (modeSpecificParent != null) {
			wasModeSpecificActive = modeSpecificParent.isActive();
		}
		isActive=active;
	    if (modeSpecificParent != null && wasModeSpecificActive != modeSpecificParent.isActive()) {
	    	IAssignConfiguration parentAssignCfg = getParentConfiguration();
	    	if (parentAssignCfg != null && parentAssignCfg instanceof ConfigurationTypeImpl) {
	    		ConfigurationTypeImpl configuration = (ConfigurationTypeImpl) parentAssignCfg;
	    		configuration.updateModeSpecificSettings();
	    	}
	    }
		RegisterConfigurations registerConfigurations = getRegisterConfigurations();
		if (registerConfigurations != null){
			registerConfigurations.addAssignConfigurationToUpdate(getParentConfiguration());
		}
	}
	/**
	 * Returns the direct container if it is mode specific, otherwise null.
	 */
	@Nullable
	private IModeSpecificType getModeSpecificParent() {
		IModeSpecificType result = null;
		EObject container = eContainer();
		if (IModeSpecificType.class.isAssignableFrom(container.getClass())) {
			result = IModeSpecificType.class.cast(container);
		}
		return result;
	}

} // AssignImpl
