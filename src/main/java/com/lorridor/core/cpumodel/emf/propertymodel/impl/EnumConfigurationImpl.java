package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.shared.Utils_Console;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Enum Configuration</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.EnumConfigurationImpl
 * #getConstAssignMap <em>Const Assign Map</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.EnumConfigurationImpl
 * #getConstAssign <em>Const Assign</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.EnumConfigurationImpl
 * #getDisallowMap <em>Disallow Map</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.EnumConfigurationImpl
 * #getDisallow <em>Disallow</em>}</li>
 * </ul>
 * </p>
 */
public class EnumConfigurationImpl extends EObjectImpl implements IEnumConfiguration {
    /**
     * The cached value of the '{@link #getConstAssignMap() <em>Const Assign
     * Map</em>}' attribute list. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getConstAssignMap()
     * @ordered
     */
    protected FeatureMap constAssignMap;

    /**
     * The cached value of the '{@link #getDisallowMap() <em>Disallow Map</em>}'
     * attribute list. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getDisallowMap()
     * @ordered
     */
    protected FeatureMap disallowMap;

    protected EnumConfigurationImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return IPropertyModelPackage.Literals.ENUM_CONFIGURATION;
    }

    /**
     * Returns the featureMap of <b>Const Assign Map</b>. <!--
     * begin-model-doc -->
     * 
     * 1 Constant (or keep) register assignment, which will be always performed.
     * Used in <b>IEnumConfiguration</b>
     * 
     * <!-- end-model-doc -->
     * 
     * @return the featureMap of <b>Const Assign Map</b>.
     */
    @Override
    public FeatureMap getConstAssignMap() {
        if (constAssignMap == null) {
            // The map is created on first access with feature ID 0. The const-assign list is a
            // view over this map.
            constAssignMap = new BasicFeatureMap(this, IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN_MAP);
        }
        return constAssignMap;
    }

    /**
     * Returns the list of <b>Const Assign</b>. <!-- begin-model-doc
     * --> 1 Constant (or keep) register assignment, which will be always
     * performed. Used in <b>IEnumConfiguration</b> <!-- end-model-doc -->
     * 
     * @return the list of <b>Const Assign</b>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public EList<IConstAssign> getConstAssign() {
        // The returned list is a view over constAssignMap limited to the const-assign feature.
        // Adding or clearing here changes the map, and the map changes this list.
        return getConstAssignMap().<IConstAssign> list(
                IPropertyModelPackage.Literals.ENUM_CONFIGURATION__CONST_ASSIGN);
    }

    /**
     * Returns the featureMap of <b>Disallow Map</b>. <!--
     * begin-model-doc --> 1 NOT allowed register assignment to some value.
     * Affect the awilability of the property *** DISALLOW mode in Sharp Dev ***
     * 
     * -- Several DISALLOW conditions to above register forces anti-collision
     * check 1..n -- One FALSIFIED condition restricts affected register to be
     * used -- Property-value is disabled by any true condition in same register
     * 1..n -- No DISALLOW means "always disabled property" !!! lastErrorMessage
     * [0..1] error message shown if not set, no default constructed <!--
     * end-model-doc -->
     * 
     * @return the featureMap of <b>Disallow Map</b>.
     */
    @Override
    public FeatureMap getDisallowMap() {
        if (disallowMap == null) {
            // Created lazily with feature ID 2; getDisallow() is a view over it.
            disallowMap = new BasicFeatureMap(this, IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW_MAP);
        }
        return disallowMap;
    }

    /**
     * Returns the list of <b>Disallow</b>. <!-- begin-model-doc --> 1
     * NOT allowed register assignment to some value. Affect the awilability of
     * the property *** DISALLOW mode in Sharp Dev ***
     * 
     * -- Several DISALLOW conditions to above register forces anti-collision
     * check 1..n -- One FALSIFIED condition restricts affected register to be
     * used -- Property-value is disabled by any true condition in same register
     * 1..n -- No DISALLOW means "always disabled property" !!! lastErrorMessage
     * [0..1] error message shown if not set, no default constructed <!--
     * end-model-doc -->
     * 
     * @return the list of <b>Disallow</b>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public EList<IDisallow> getDisallow() {
        return getDisallowMap().<IDisallow> list(
                IPropertyModelPackage.Literals.ENUM_CONFIGURATION__DISALLOW);
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN_MAP:
            // Cases 0 and 1 both remove from the same underlying const-assign map; cases 2 and 3
            // both use the disallow map.
            return ((InternalEList<?>) getConstAssignMap()).basicRemove(otherEnd, msgs);
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN:
            return ((InternalEList<?>) getConstAssign()).basicRemove(otherEnd, msgs);
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW_MAP:
            return ((InternalEList<?>) getDisallowMap()).basicRemove(otherEnd, msgs);
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW:
            return ((InternalEList<?>) getDisallow()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN_MAP:
            // Callers asking for the core type get the raw feature map; others get its wrapper.
            if (coreType) return getConstAssignMap();
            return ((FeatureMap.Internal) getConstAssignMap()).getWrapper();
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN:
            return getConstAssign();
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW_MAP:
            if (coreType) return getDisallowMap();
            return ((FeatureMap.Internal) getDisallowMap()).getWrapper();
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW:
            return getDisallow();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN_MAP:
            ((FeatureMap.Internal) getConstAssignMap()).set(newValue);
            return;
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN:
            // Replaces the contents: clear first, then add all. newValue must be a collection of
            // IConstAssign, or the cast fails when elements are read.
            getConstAssign().clear();
            getConstAssign().addAll((Collection<? extends IConstAssign>) newValue);
            return;
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW_MAP:
            ((FeatureMap.Internal) getDisallowMap()).set(newValue);
            return;
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW:
            getDisallow().clear();
            getDisallow().addAll((Collection<? extends IDisallow>) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN_MAP:
            getConstAssignMap().clear();
            return;
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN:
            getConstAssign().clear();
            return;
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW_MAP:
            getDisallowMap().clear();
            return;
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW:
            getDisallow().clear();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN_MAP:
            // Reads the field directly so that querying does not create an empty map. Case 1 goes
            // through the getter, which does create it.
            return constAssignMap != null && !constAssignMap.isEmpty();
        case IPropertyModelPackage.ENUM_CONFIGURATION__CONST_ASSIGN:
            return !getConstAssign().isEmpty();
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW_MAP:
            return disallowMap != null && !disallowMap.isEmpty();
        case IPropertyModelPackage.ENUM_CONFIGURATION__DISALLOW:
            return !getDisallow().isEmpty();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        if (eIsProxy()) {
            return super.toString();
        }

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (constAssignMap: ");
        result.append(constAssignMap);
        result.append(", disallowMap: ");
        result.append(disallowMap);
        result.append(')');
        return result.toString();
    }

    @Override
    public boolean isActive() {
        boolean result = true;
        // Iterates over a copy, so changes to the live list during the loop cannot disturb the
        // iteration.
        ArrayList<IConstAssign> assignments = new ArrayList<IConstAssign>(getConstAssign());
        for (IConstAssign constAssign : assignments) {
            if (!constAssign.isActive()) {
                result = false;
                break;
            }
        }
        // A configuration with no assignments counts as inactive. Examples: zero assignments gives
        // false; three assignments with one inactive also gives false.
        if (assignments.isEmpty()) result = false;
        return result;
    }

    @Override
    public RegistersSettings getRegistersSettings() {
        // Passes the live const-assign and disallow lists, not copies.
        return new RegistersSettings(getConstAssign(), getDisallow());
    }

    @Override
    public void updateParentConfigValue() {
        IStateType parentState = null;
        try {
            // If no parent state can be found, the error is only logged. parentState stays null
            // and no check is run.
            parentState = Utils.getParent(this, IStateType.class);
        } catch (ModelException e) {
            Utils_Console.logConsole_Internal(e.getLocalizedMessage());
        }
        if (parentState != null) parentState.check();
    }
} // EnumConfigurationImpl
