package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.RouteConfig;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Configuration Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getAssign <em>Assign</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getConstAssign <em>Const Assign</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getDisallow <em>Disallow</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getModeSpecific <em>Mode Specific</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#isDefault <em>Default</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getId <em>Id</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConfigurationTypeImpl#getName <em>Name</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ConfigurationTypeImpl extends EObjectImpl implements
		IConfigurationType {
	/**
	 * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGroup()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap group;

	/**
	 * The default value of the '{@link #isDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDefault()
	 * @generated not
	 * @ordered
	 */
	protected static final boolean DEFAULT_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDefault()
	 * @generated
	 * @ordered
	 */
	protected boolean default_ = DEFAULT_EDEFAULT;

	/**
	 * This is true if the Default attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean defaultESet;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ConfigurationTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.CONFIGURATION_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeatureMap getGroup() {
		if (group == null) {
			group = new BasicFeatureMap(this, IPinsModelPackage.CONFIGURATION_TYPE__GROUP);
		}
		return group;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IConstAssign> getAssign() {
		return getGroup().list(IPinsModelPackage.Literals.CONFIGURATION_TYPE__ASSIGN);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IConstAssign> getConstAssign() {
		return getGroup().list(IPinsModelPackage.Literals.CONFIGURATION_TYPE__CONST_ASSIGN);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IDisallow> getDisallow() {
		return getGroup().list(IPinsModelPackage.Literals.CONFIGURATION_TYPE__DISALLOW);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IModeSpecificType> getModeSpecific() {
		return getGroup().list(IPinsModelPackage.Literals.CONFIGURATION_TYPE__MODE_SPECIFIC);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isDefault() {
		return default_;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDefault(boolean newDefault) {
		boolean oldDefault = default_;
		default_ = newDefault;
		boolean oldDefaultESet = defaultESet;
		defaultESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.CONFIGURATION_TYPE__DEFAULT, oldDefault, default_, !oldDefaultESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetDefault() {
		boolean oldDefault = default_;
		boolean oldDefaultESet = defaultESet;
		default_ = DEFAULT_EDEFAULT;
		defaultESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPinsModelPackage.CONFIGURATION_TYPE__DEFAULT, oldDefault, DEFAULT_EDEFAULT, oldDefaultESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetDefault() {
		return defaultESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.CONFIGURATION_TYPE__DESCRIPTION, oldDescription, description));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getId() {
		return id;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.CONFIGURATION_TYPE__ID, oldId, id));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.CONFIGURATION_TYPE__NAME, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.CONFIGURATION_TYPE__GROUP:
				return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.CONFIGURATION_TYPE__ASSIGN:
				return ((InternalEList<?>)getAssign()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.CONFIGURATION_TYPE__CONST_ASSIGN:
				return ((InternalEList<?>)getConstAssign()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.CONFIGURATION_TYPE__DISALLOW:
				return ((InternalEList<?>)getDisallow()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.CONFIGURATION_TYPE__MODE_SPECIFIC:
				return ((InternalEList<?>)getModeSpecific()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.CONFIGURATION_TYPE__GROUP:
				if (coreType) return getGroup();
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case IPinsModelPackage.CONFIGURATION_TYPE__ASSIGN:
				return getAssign();
			case IPinsModelPackage.CONFIGURATION_TYPE__CONST_ASSIGN:
				return getConstAssign();
			case IPinsModelPackage.CONFIGURATION_TYPE__DISALLOW:
				return getDisallow();
			case IPinsModelPackage.CONFIGURATION_TYPE__MODE_SPECIFIC:
				return getModeSpecific();
			case IPinsModelPackage.CONFIGURATION_TYPE__DEFAULT:
				return isDefault();
			case IPinsModelPackage.CONFIGURATION_TYPE__DESCRIPTION:
				return getDescription();
			case IPinsModelPackage.CONFIGURATION_TYPE__ID:
				return getId();
			case IPinsModelPackage.CONFIGURATION_TYPE__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.CONFIGURATION_TYPE__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__ASSIGN:
				getAssign().clear();
				getAssign().addAll((Collection<? extends IConstAssign>)newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__CONST_ASSIGN:
				getConstAssign().clear();
				getConstAssign().addAll((Collection<? extends IConstAssign>)newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__DISALLOW:
				getDisallow().clear();
				getDisallow().addAll((Collection<? extends IDisallow>)newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__MODE_SPECIFIC:
				getModeSpecific().clear();
				getModeSpecific().addAll((Collection<? extends IModeSpecificType>)newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__DEFAULT:
				setDefault((Boolean)newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__ID:
				setId((String)newValue);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.CONFIGURATION_TYPE__GROUP:
				getGroup().clear();
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__ASSIGN:
				getAssign().clear();
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__CONST_ASSIGN:
				getConstAssign().clear();
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__DISALLOW:
				getDisallow().clear();
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__MODE_SPECIFIC:
				getModeSpecific().clear();
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__DEFAULT:
				unsetDefault();
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
			case IPinsModelPackage.CONFIGURATION_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.CONFIGURATION_TYPE__GROUP:
				return group != null && !group.isEmpty();
			case IPinsModelPackage.CONFIGURATION_TYPE__ASSIGN:
				return !getAssign().isEmpty();
			case IPinsModelPackage.CONFIGURATION_TYPE__CONST_ASSIGN:
				return !getConstAssign().isEmpty();
			case IPinsModelPackage.CONFIGURATION_TYPE__DISALLOW:
				return !getDisallow().isEmpty();
			case IPinsModelPackage.CONFIGURATION_TYPE__MODE_SPECIFIC:
				return !getModeSpecific().isEmpty();
			case IPinsModelPackage.CONFIGURATION_TYPE__DEFAULT:
				return isSetDefault();
			case IPinsModelPackage.CONFIGURATION_TYPE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case IPinsModelPackage.CONFIGURATION_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case IPinsModelPackage.CONFIGURATION_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(ConfigurationTypeImpl.this.getClass().getSimpleName());
		result.append(" (group: ");
		result.append(group);
		result.append(", default: ");
		if (defaultESet) result.append(default_); else result.append("<unset>");
		result.append(", description: ");
		result.append(description);
		result.append(", id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

	/* (non-Javadoc)
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType#isActive()
	 */
	@Override
	public boolean isActive() {
		ArrayList<IConstAssign> assignments = new ArrayList<IConstAssign>(getAssign());
		assignments.addAll(getConstAssign());
		for (IConstAssign assign : assignments) {
			if (!assign.isActive())
				return false;
		}

		boolean needsModeSpecific = false;
		try {
			//If the connected peripheral depends on the direction,
			//the mode-specific settings have to be taken into account
			final IPeripheralConnection configValue = Utils.getParent(this, IPeripheralConnection.class);
			if(configValue != null && configValue.isDependentOnDirection())
			{
				needsModeSpecific = true;
			}
		} catch (ModelException ex) {
			ServiceActivator.logError(ex);
		}

		if (!needsModeSpecific && assignments.size() > 0) {
			//No mode-specific to care about, we can return
			return true;
		}

		boolean modeSpecificActivated = true;
		//Checking if there are relevant mode-specific requirements 
		final List<IModeSpecificType> modeSpecificStuff = getModeSpecific();
		if (modeSpecificStuff != null) {
			for (IModeSpecificType modeSpecific : modeSpecificStuff) {
				modeSpecificActivated = modeSpecific.isActive();
				assignments.addAll(modeSpecific.getAssign());
				assignments.addAll(modeSpecific.getConstAssign());

				if (modeSpecificActivated) {
					break;
				}
			}
		}

		if (modeSpecificActivated && assignments.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * This function returns the register settings required by this value,
	 * based on direction and connections
	 */
	public RegistersSettings getRegistersSettings() {
		RegistersSettings rs = new RegistersSettings();
		rs.getAssignments().addAll(getConstAssign());
		rs.getAssignments().addAll(getAssign());
		rs.getDisallows().addAll(getDisallow());

		try {
			IPinConnection configurable = Utils.getParent(this, IPinConnection.class);
			if (configurable != null) {
				IPeripheralConnection configValue = Utils.getParent(this, IPeripheralConnection.class);
				if (configValue != null) {
					for (Iterator iterator = configurable.getConfigSet().iterator(); iterator.hasNext();) {
						RouteConfig route = (RouteConfig) iterator.next();
						if (configValue.equals(route.getPeripheralConnection())) {
							final Direction dir = route.getConfiguredRouteDirection();
							rs.add(getRegistersForDirection(dir));
							break;
						}
					}
				}
			}
		} catch (ModelException ex) {
			ServiceActivator.logError(ex);
		}

		return rs;
	}

	/**
	 * This function returns the register settings required by this value according to a direction
	 * @param dir the direction
	 * @return the mode-specific register settings applicable to the direction
	 * 
	 */
	@Override
	public RegistersSettings getRegistersForDirection(Direction dir) {
		RegistersSettings rs = new RegistersSettings();

		final List<IModeSpecificType> modeSpecificStuff = getModeSpecific();
		if (dir != null && dir != Direction.UNSPECIFIED && modeSpecificStuff != null) {
			for (IModeSpecificType modeSpecific : modeSpecificStuff) {
				if (isApplicable(modeSpecific.getApplicableMode(), dir)) {
					rs.add(modeSpecific.getAssign());
					rs.add(modeSpecific.getConstAssign());
					rs.add(modeSpecific.getDisallow());
				}
			}
		}
		return rs;
	}

	/**
	 * 
	 * @param applicableModes
	 * @param dir
	 * @return true if this mode will contain the specified direction
	 */
	static private boolean isApplicable(List<IApplicableModeType> applicableModes, Direction dir) {
		for (IApplicableModeType applicableMode : applicableModes) {
			List<Direction> directions = applicableMode.getDirections();
			//Here we care about one that enables this value
			if (directions != null && directions.contains(dir)) {
				//We return on the first sign
				return true;
			}
		}
		return false;
	}

	@Override
	public RegistersSettings getRegistersSettingsForAllModes() {
		RegistersSettings result = new RegistersSettings(getAssign(), getDisallow());
		result.getAssignments().addAll(getConstAssign());
		final List<IModeSpecificType> modeSpecificStuff = getModeSpecific();
		if (modeSpecificStuff != null) {
			for (IModeSpecificType modeSpecific : modeSpecificStuff) {
				result.add(modeSpecific.getAssign());
				result.add(modeSpecific.getConstAssign());
				result.add(modeSpecific.getDisallow());
			}
		}
		return result;
	}

	@Override
	public void updateParentConfigValue() {

		IPeripheralConnection peripheralConnection = null;
		try {
			peripheralConnection = Utils.getParent(this, IPeripheralConnection.class);
		} catch (ModelException e) {
			Utils_Console.logConsole_Internal(e.getLocalizedMessage());
		}
		if (peripheralConnection != null) {
			peripheralConnection.updateActiveState();
		} else {
			IStateType parentState = null;
			try {
				parentState = Utils.getParent(this, IStateType.class);
			} catch (ModelException e) {
				Utils_Console.logConsole_Internal(e.getLocalizedMessage());
			}
			if (parentState != null) {
				parentState.check();
			}
		}
	}

	public void updateModeSpecificSettings() {
		IPeripheralConnection peripheralConnection = null;
		try {
			peripheralConnection = Utils.getParent(this, IPeripheralConnection.class);
		} catch (ModelException e) {
			Utils_Console.logConsole_Internal(e.getLocalizedMessage());
		}
		if (peripheralConnection != null) {
			peripheralConnection.updateDirection();
		}

	}
}
