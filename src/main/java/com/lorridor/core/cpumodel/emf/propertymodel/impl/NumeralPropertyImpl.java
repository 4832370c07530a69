/*
 * Models one numeric property of the CPU model. It holds two contained children, an expression and
 * a numeral configuration, and four attributes: default, high limit, low limit and type. Each
 * attribute has a flag that records whether it was set explicitly. Going forward, the selected
 * state value is evaluated through the expression, and the BigInteger result is written into each
 * expression assignment of the configuration to build register settings. Going backward,
 * computeUserValueForAutomatic reads the current register bits from the global register
 * configurations and evaluates the expression in reverse to get a user value. applyConfig seeds
 * the first configuration from that backward value, or from the default, and then adds its
 * register settings to the global pool.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.NumeralPropertyType;
import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IExprAssign;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.ClrSetMask;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.cpumodel.propertymodel.PropertyModelConfig;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Numeral Property</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.NumeralPropertyImpl#getExpression <em>Expression</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.NumeralPropertyImpl#getConfiguration <em>Configuration</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.NumeralPropertyImpl#getDefault <em>Default</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.NumeralPropertyImpl#getHiLimit <em>Hi Limit</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.NumeralPropertyImpl#getLoLimit <em>Lo Limit</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.NumeralPropertyImpl#getType <em>Type</em>}</li>
 * </ul>
 * </p>
 */
public class NumeralPropertyImpl extends ModeledPropertyImpl implements INumeralProperty {
	/**
	 * The cached value of the '{@link #getExpression() <em>Expression</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExpression()
	 * @ordered
	 */
	protected IExpressionType expression;

	/**
	 * The cached value of the '{@link #getConfiguration() <em>Configuration</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConfiguration()
	 * @ordered
	 */
	protected INumeralConfiguration configuration;

	/**
	 * The default value of the '{@link #getDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefault()
	 * @ordered
	 */
	protected static final double DEFAULT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefault()
	 * @ordered
	 */
	protected double default_ = DEFAULT_EDEFAULT;

	/**
	 * This is true if the Default attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @ordered
	 */
	protected boolean defaultESet;

	/**
	 * The default value of the '{@link #getHiLimit() <em>Hi Limit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHiLimit()
	 * @ordered
	 */
	protected static final double HI_LIMIT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getHiLimit() <em>Hi Limit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getHiLimit()
	 * @ordered
	 */
	protected double hiLimit = HI_LIMIT_EDEFAULT;

	/**
	 * This is true if the Hi Limit attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @ordered
	 */
	protected boolean hiLimitESet;

	/**
	 * The default value of the '{@link #getLoLimit() <em>Lo Limit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLoLimit()
	 * @ordered
	 */
	protected static final double LO_LIMIT_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getLoLimit() <em>Lo Limit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLoLimit()
	 * @ordered
	 */
	protected double loLimit = LO_LIMIT_EDEFAULT;

	/**
	 * This is true if the Lo Limit attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @ordered
	 */
	protected boolean loLimitESet;

	/**
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @ordered
	 */
	@NonNull
	protected static final NumeralPropertyType TYPE_EDEFAULT = NumeralPropertyType.INTEGER;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getType()
	 * @ordered
	 */
	protected NumeralPropertyType type = TYPE_EDEFAULT;

	/**
	 * This is true if the Type attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @ordered
	 */
	protected boolean typeESet;

	protected NumeralPropertyImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Gives EMF the metaclass for the numeral property, which it uses for reflective access by
		// feature ID.
		return IPropertyModelPackage.Literals.NUMERAL_PROPERTY;
	}

	public IExpressionType getExpression() {
		return expression;
	}

	/**
	 * Replaces the field without touching the child's container link. When listeners exist, it
	 * adds a SET notification to the chain. The caller must dispatch the returned chain.
	 * setExpression calls it with the new child, and eInverseRemove calls it with null.
	 */
	public NotificationChain basicSetExpression(IExpressionType newExpression, NotificationChain msgs) {
		IExpressionType oldExpression = expression;
		expression = newExpression;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION, oldExpression, newExpression);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * For a different object, this detaches the old child and attaches the new one through the
	 * inverse calls. It collects every notification into one chain and dispatches them once at the
	 * end. Passing the same object sends only a SET notification whose old and new values are
	 * equal.
	 */
	public void setExpression(IExpressionType newExpression) {
		if (newExpression != expression) {
			NotificationChain msgs = null;
			if (expression != null)
				msgs = ((InternalEObject)expression).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION, null, msgs);
			if (newExpression != null)
				msgs = ((InternalEObject)newExpression).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION, null, msgs);
			msgs = basicSetExpression(newExpression, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION, newExpression, newExpression));
	}

	public INumeralConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * Works like basicSetExpression, but for the configuration child.
	 */
	public NotificationChain basicSetConfiguration(INumeralConfiguration newConfiguration, NotificationChain msgs) {
		INumeralConfiguration oldConfiguration = configuration;
		configuration = newConfiguration;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION, oldConfiguration, newConfiguration);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Uses the same detach, attach and single dispatch order as setExpression.
	 */
	public void setConfiguration(INumeralConfiguration newConfiguration) {
		if (newConfiguration != configuration) {
			NotificationChain msgs = null;
			if (configuration != null)
				msgs = ((InternalEObject)configuration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION, null, msgs);
			if (newConfiguration != null)
				msgs = ((InternalEObject)newConfiguration).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION, null, msgs);
			msgs = basicSetConfiguration(newConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION, newConfiguration, newConfiguration));
	}

	public double getDefault() {
		return default_;
	}

	/**
	 * Marks the attribute as set even when the new value equals 0.0. The last notification
	 * argument is true only on the first set, because only then does the set state change.
	 */
	public void setDefault(double newDefault) {
		double oldDefault = default_;
		default_ = newDefault;
		boolean oldDefaultESet = defaultESet;
		defaultESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__DEFAULT, oldDefault, default_, !oldDefaultESet));
	}

	/**
	 * Restores 0.0 and clears the flag. The notification reports a set-state change only if the
	 * attribute was set before.
	 */
	public void unsetDefault() {
		double oldDefault = default_;
		boolean oldDefaultESet = defaultESet;
		default_ = DEFAULT_EDEFAULT;
		defaultESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPropertyModelPackage.NUMERAL_PROPERTY__DEFAULT, oldDefault, DEFAULT_EDEFAULT, oldDefaultESet));
	}

	public boolean isSetDefault() {
		return defaultESet;
	}

	public double getHiLimit() {
		return hiLimit;
	}

	/**
	 * Accepts any double and marks the high limit as set. The low limit is never compared with it
	 * here.
	 */
	public void setHiLimit(double newHiLimit) {
		double oldHiLimit = hiLimit;
		hiLimit = newHiLimit;
		boolean oldHiLimitESet = hiLimitESet;
		hiLimitESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__HI_LIMIT, oldHiLimit, hiLimit, !oldHiLimitESet));
	}

	public void unsetHiLimit() {
		double oldHiLimit = hiLimit;
		boolean oldHiLimitESet = hiLimitESet;
		hiLimit = HI_LIMIT_EDEFAULT;
		hiLimitESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPropertyModelPackage.NUMERAL_PROPERTY__HI_LIMIT, oldHiLimit, HI_LIMIT_EDEFAULT, oldHiLimitESet));
	}

	public boolean isSetHiLimit() {
		return hiLimitESet;
	}

	public double getLoLimit() {
		return loLimit;
	}

	/**
	 * Works like setHiLimit. Any double is accepted and the flag becomes true.
	 */
	public void setLoLimit(double newLoLimit) {
		double oldLoLimit = loLimit;
		loLimit = newLoLimit;
		boolean oldLoLimitESet = loLimitESet;
		loLimitESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__LO_LIMIT, oldLoLimit, loLimit, !oldLoLimitESet));
	}

	public void unsetLoLimit() {
		double oldLoLimit = loLimit;
		boolean oldLoLimitESet = loLimitESet;
		loLimit = LO_LIMIT_EDEFAULT;
		loLimitESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPropertyModelPackage.NUMERAL_PROPERTY__LO_LIMIT, oldLoLimit, LO_LIMIT_EDEFAULT, oldLoLimitESet));
	}

	public boolean isSetLoLimit() {
		return loLimitESet;
	}

	public NumeralPropertyType getType() {
		return type;
	}

	/**
	 * A null argument is replaced by INTEGER, so type is never null. typeESet still becomes true,
	 * so setType(null) differs from unsetType.
	 */
	public void setType(NumeralPropertyType newType) {
		NumeralPropertyType oldType = type;
		type = newType == null ? TYPE_EDEFAULT : newType;
		boolean oldTypeESet = typeESet;
		typeESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.NUMERAL_PROPERTY__TYPE, oldType, type, !oldTypeESet));
	}

	/**
	 * Reverts to INTEGER and clears the flag, which isSetType and toString report.
	 */
	public void unsetType() {
		NumeralPropertyType oldType = type;
		boolean oldTypeESet = typeESet;
		type = TYPE_EDEFAULT;
		typeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPropertyModelPackage.NUMERAL_PROPERTY__TYPE, oldType, TYPE_EDEFAULT, oldTypeESet));
	}

	public boolean isSetType() {
		return typeESet;
	}

	/**
	 * EMF calls this when a contained child is removed from this container. Only the field is
	 * cleared, so no second inverse call reaches the child.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION:
				return basicSetExpression(null, msgs);
			case IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION:
				return basicSetConfiguration(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION:
				return getExpression();
			case IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION:
				return getConfiguration();
			case IPropertyModelPackage.NUMERAL_PROPERTY__DEFAULT:
				return getDefault();
			case IPropertyModelPackage.NUMERAL_PROPERTY__HI_LIMIT:
				return getHiLimit();
			case IPropertyModelPackage.NUMERAL_PROPERTY__LO_LIMIT:
				return getLoLimit();
			case IPropertyModelPackage.NUMERAL_PROPERTY__TYPE:
				return getType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION:
				setExpression((IExpressionType)newValue);
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION:
				setConfiguration((INumeralConfiguration)newValue);
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__DEFAULT:
				setDefault((Double)newValue);
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__HI_LIMIT:
				setHiLimit((Double)newValue);
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__LO_LIMIT:
				setLoLimit((Double)newValue);
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__TYPE:
				setType((NumeralPropertyType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION:
				setExpression((IExpressionType)null);
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION:
				setConfiguration((INumeralConfiguration)null);
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__DEFAULT:
				unsetDefault();
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__HI_LIMIT:
				unsetHiLimit();
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__LO_LIMIT:
				unsetLoLimit();
				return;
			case IPropertyModelPackage.NUMERAL_PROPERTY__TYPE:
				unsetType();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_PROPERTY__EXPRESSION:
				return expression != null;
			case IPropertyModelPackage.NUMERAL_PROPERTY__CONFIGURATION:
				return configuration != null;
			case IPropertyModelPackage.NUMERAL_PROPERTY__DEFAULT:
				return isSetDefault();
			case IPropertyModelPackage.NUMERAL_PROPERTY__HI_LIMIT:
				return isSetHiLimit();
			case IPropertyModelPackage.NUMERAL_PROPERTY__LO_LIMIT:
				return isSetLoLimit();
			case IPropertyModelPackage.NUMERAL_PROPERTY__TYPE:
				return isSetType();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy has no loaded attribute values, so only the base text is shown.
		if (eIsProxy()) return super.toString();

		// Example: with only default set to 2.5, this appends " (default: 2.5, hiLimit: <unset>,
		// loLimit: <unset>, type: <unset>)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (default: ");
		if (defaultESet) result.append(default_); else result.append("<unset>");
		result.append(", hiLimit: ");
		if (hiLimitESet) result.append(hiLimit); else result.append("<unset>");
		result.append(", loLimit: ");
		if (loLimitESet) result.append(loLimit); else result.append("<unset>");
		result.append(", type: ");
		if (typeESet) result.append(type); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	@Override
	public RegistersSettings getRegisterSettings() {
		Number state = getSelectedStateId();
		if (state == null) {
			return new RegistersSettings();
		}
		return getAssignments(state);
	}

	/**
	 * For an INTEGER property the double default becomes a BigInteger through ExpressionValue.
	 * Other types return the Double unchanged.
	 */
	public Object getDefaultValue() {
		if (getType() == NumeralPropertyType.INTEGER) {
			return ExpressionValue.convertDoubleToBigInteger(getDefault());
		}
		else {
			return getDefault();
		}
	}

	/**
	 * Returns null when there are no configurations or isConfiguredOk is false. Otherwise it takes
	 * the state of the first configuration. A state that is not a Number throws ClassCastException
	 * when cast.
	 */
	private Number getSelectedStateId() {
		if (getConfigurations().isEmpty()) {
			return null;
		}
		else if (!isConfiguredOk()) {
			return null;
		}
		PropertyModelConfig config = CollectionsUtils.first(getConfigurations());
		return (Number) config.getState();
	}

	@Override
	protected RegistersSettings getAssignments(Object state) {
		assert(state instanceof Number);
		Number stateValue = (Number)state;
		ExpressionValue result = getExpression().evaluate(
				stateValue);
		Number resultValue = result.getValue();
		// Only a successful BigInteger result is used. It is written into every expression
		// assignment, which changes those assignment objects in place. The settings get a copy of
		// the assignment list together with the disallows. Any other outcome gives empty settings.
		if (!result.isFailed() && (resultValue instanceof BigInteger)) {
			for (IExprAssign assign : getConfiguration().getExprAssign()) {
				assign.setExpressionResult((BigInteger) resultValue);
			}
			List<IAssign> assignMents = new ArrayList<IAssign>(getConfiguration().getExprAssign());
			return new RegistersSettings(assignMents, getConfiguration().getDisallow());
		}
		return new RegistersSettings();
	}

	@Override
	public boolean applyConfig(IConfigValue configValue, Object owner,
			boolean initDynamic) {
		if (getConfigurations().size() > 0) {
			return false;
		}

		BigInteger computedValue = computeUserValueForAutomatic();

		PropertyModelConfig requirement = new PropertyModelConfig(owner, getId(),
				computedValue != null ? computedValue : getDefaultValue(), configValue, initDynamic, null);
		addConfiguration(requirement);
		// With a null owner the configuration is still added but never reaches the global pool.
		if (owner != null) {
			try {
				// Looks for an ancestor that provides the global context. If none is found, or a
				// ModelException occurs, this is only logged and the method still returns true.
				IGlobalContextProvider contextProvider = Utils.getParent(
						this, IGlobalContextProvider.class);
				if (contextProvider != null) {
					contextProvider.getRegisterConfigurations()
						.getGlobalRegisterRequirements()
						.add(requirement.getRegistersSettings());
				}
				else {
					ServiceActivator
					.logAppend(
							4,
							"Context provider not found. Registers cannot be put to global pool!");
				}
			} catch (ModelException ex) {
				ServiceActivator.logError(ex);
			}
		}
		return true;
	}

	@Override
	public IAssignConfiguration getRegistersConfiguration() {
		return getConfiguration();
	}

	@Override
	public void setRegistersConfiguration(IAssignConfiguration configuration) {
	}

	@Override
	public Collection<? extends IAssignConfiguration> getAllRegistersConfigurations() {
		// The list always holds exactly one element, and that element is null when no
		// configuration is set.
		ArrayList<IAssignConfiguration> regConfigurations = new ArrayList<IAssignConfiguration>();
		regConfigurations.add(getConfiguration());
		return regConfigurations;
	}
	
	@Override
	public void setDefaultConfiguration() {
	}

	/**
	 * Unlike applyConfig, which logs a ModelException, this prints its stack trace for debugging
	 * and returns null.
	 */
	@Nullable private IGlobalContextProvider getGlobalContextProvider() {
		try {
			return Utils.getParent(this, IGlobalContextProvider.class);
		} catch (ModelException ex) {
			PEDebug.printStackTraceForDebug(ex);
			return null;
		}
	}
	
	/**
	 * Returns null when no context provider is found. computeUserValueForAutomatic then yields
	 * null.
	 */
	protected RegisterConfigurations getGlobalRegisterConfigurations() {
		IGlobalContextProvider contextProvider = getGlobalContextProvider();
		if (contextProvider != null) {
			return contextProvider
				.getRegisterConfigurations();
		}
		return null;
	}
	
	/**
	 * Rebuilds the expression input from the live register bits. The configuration must be
	 * non-null. It gives up and returns null if any assignment lacks a register, step or mask, has
	 * no real value, or has a field that is only partly known. It also returns null when there are
	 * no assignments.
	 */
	public BigInteger computeUserValueForAutomatic() {
		RegisterConfigurations globalRegisterConfigurations=getGlobalRegisterConfigurations();
		if (globalRegisterConfigurations==null) {
			return null;
		}
		BigInteger expressionResult = null;
		for(IExprAssign assign: getConfiguration().getExprAssign()) {
			boolean usable = false;
			String regName = assign.getRegister(); 
			String cfgStep = assign.getConfigurationStep();
			BigInteger assignBitFieldMask = assign.getBitFieldMask();
			BigInteger valueMask = assign.getValueMask();
			if (regName!=null&&cfgStep!=null&&assignBitFieldMask!=null&&valueMask!=null) {
				// The real value for this configuration step holds a mask of bits known to be set
				// and a mask of bits known to be cleared.
				ClrSetMask realValue = globalRegisterConfigurations.getRegister(regName).getRealValue(cfgStep);
				if (realValue!=null) {
					BigInteger realSetMask = realValue.getSetMask();
					BigInteger realClrMask = realValue.getClrMask();
					if (realSetMask!=null&&realClrMask!=null) {
						BigInteger realBitMask = realSetMask.or(realClrMask);
						// A field is usable only when every one of its bits is either set or
						// cleared in the register; a partly known field makes the method give up.
						if (realBitMask.and(assignBitFieldMask).equals(assignBitFieldMask)) {
							// Example: field mask 0x70 has its lowest set bit at 4. With set mask
							// 0x50 and clear mask 0x2F, the union 0x7F covers the field, and (0x50
							// & 0x70) >> 4 gives 5.
							BigInteger realBitFieldValue = realSetMask.and(assignBitFieldMask).shiftRight(assignBitFieldMask.getLowestSetBit());
							if (expressionResult==null) {
								expressionResult=BigInteger.ZERO;
							}
							// Starting from zero, each field value is masked by its value mask and
							// ORed into the result. If value masks overlap, the bits of several
							// assignments merge. In the example, 5 & 0x7 ORs in 5.
							expressionResult = expressionResult.or(realBitFieldValue.and(valueMask));
							usable = true;
						}
					}
				}
			}
			// give up as soon as an assignment leaves no usable register value
			if (!usable) {
				return null;
			}
		}
		if (expressionResult==null) {
			return null;
		}
		// Runs the expression backward to turn the assembled register value into a user value. A
		// failed evaluation gives null.
		ExpressionValue result = getExpression().evaluateReverse(expressionResult);
		if (result.isFailed()) {
			return null;
		}
		// A non-integer result is converted and stored back, so the final cast to BigInteger
		// succeeds. If conversion gives null, the method returns null.
		if (!(result.getValue() instanceof BigInteger)) {
			BigInteger intVal = ExpressionValue.convertNumberToBigInteger(result.getValue());
			if (intVal==null) {
				return null;
			}
			result.setBigIntValue(intVal);
		}
		return (BigInteger)result.getValue();
	}

	@Override
	public Object getStateValidForActiveRegisters() {
		return computeUserValueForAutomatic();
	}

	@Override
	public void update() {
		IGlobalContextProvider contextProvider = getGlobalContextProvider();
		if (contextProvider != null) {
			IPeripheralsModel prphsModel = contextProvider.getPeripheralsModel();
			if (prphsModel != null) {
				IPropertyModel propertyModel = prphsModel.getPropertyModel();
				if (propertyModel!=null) {
					propertyModel.addToBeUpdated(this);
				}
			}
		}
	}

	@Override
	public String getSpecification() {
		// Puts the property id after "the numeral property" for use in messages.
		final String spec = String.format("the numeral property %s",
				getId());
		assert spec != null;
		return spec;
	}

	@Override
	public boolean isPropertyValueCheckedForRegisterConflict(
			String value) {
		INumeralConfiguration regConf = getConfiguration();
		if (regConf != null) {
			Collection<IDisallow> disallows = regConf.getDisallow();
			if (disallows != null && !disallows.isEmpty()) {
				return true;
			}
			Collection<IExprAssign> assigns = regConf.getExprAssign();
			if (assigns != null) {
				for(IAssign assign: assigns) {
					if (assign.isCheckConflictTrue()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean isDefaultValueCheckedForRegisterConflict() {
		return isPropertyValueCheckedForRegisterConflict("");
	}

} //NumeralPropertyImpl
