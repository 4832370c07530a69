/*
 * Keeps an ordered containment list of configuration steps and answers lookups by step id through
 * a map built from that list. The map is built lazily on the first lookup and dropped whenever the
 * list changes, through the list's change hook or through eSet and eUnset, so the next lookup
 * rebuilds it from the current list. The map field is volatile and the rebuild uses double-checked
 * locking on this object, so concurrent readers share one build.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Configuration Sequence Type</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConfigurationSequenceTypeImpl#getConfigurationStep
 * <em>Configuration Step</em>}</li>
 * </ul>
 * </p>
 * 
 */
public class ConfigurationSequenceTypeImpl extends EObjectImpl implements IConfigurationSequenceType {
    /**
     * Id-to-step index derived from configurationStep; null means stale or not yet built, never an
     * empty result.
     */
    private volatile HashMap<String,IConfigurationStepType> configurationStepsMap;

    /**
     * The cached value of the '{@link #getConfigurationStep()
     * <em>Configuration Step</em>}' containment reference list.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getConfigurationStep()
     */
    protected EList<IConfigurationStepType> configurationStep;

     protected ConfigurationSequenceTypeImpl() {
        super();
    }

     @Override
	protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.CONFIGURATION_SEQUENCE_TYPE;
    }

     /**
      * Creates the list on first access, so callers never get null; the list owns its steps as
      * containment children.
      */
     public EList<IConfigurationStepType> getConfigurationStep() {
        if (configurationStep == null) {
            configurationStep = new EObjectContainmentEList<IConfigurationStepType>(
                    IConfigurationStepType.class, this, IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP) {
                private static final long serialVersionUID = 1L;

                // Fires after any add, remove, move or clear on the list, so edits made directly
                // through the returned list also drop the index.
                @Override
                protected void didChange() {
                    // the lookup map is rebuilt from the changed list on next use
                    configurationStepsMap = null;
                }
            };
        }
        return configurationStep;
    }

     @Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP:
            return ((InternalEList<?>) getConfigurationStep()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

     @Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP:
            return getConfigurationStep();
        }
        return super.eGet(featureID, resolve, coreType);
    }

     @SuppressWarnings("unchecked")
    
	@Override
	public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP:
            getConfigurationStep().clear();
            // Clear then addAll replaces the whole list, so passing the current list itself would
            // first empty it.
            getConfigurationStep().addAll((Collection<? extends IConfigurationStepType>) newValue);            
            configurationStepsMap = null;
            return;
        }
        super.eSet(featureID, newValue);
    }

     @Override
	public void eUnset(int featureID) {
        switch (featureID) {
        case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP:
            getConfigurationStep().clear();
            // the lookup map is rebuilt from the emptied list on next use
            configurationStepsMap = null;
            return;
        }
        super.eUnset(featureID);
    }

     @Override
	public boolean eIsSet(int featureID) {
        switch (featureID) {
        case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP:
            // An empty list counts as unset, the same as a list never created.
            return configurationStep != null && !configurationStep.isEmpty();
        }
        return super.eIsSet(featureID);
    }

    /**
     * This method returns configurationStep specified by step id if this step can be found in the model.
     * Steps are looked up in a map that is built lazily from the step list.
     */
    
    public IConfigurationStepType getConfigurationStep(String id) {
    	// Returns null when no step has this id.
    	return getConfigurationStepMap().get(id);
    }
    private HashMap<String, IConfigurationStepType> getConfigurationStepMap() {
        // Unsynchronized first check avoids the lock on the common path; the second check inside
        // the lock stops a second thread from rebuilding a map another thread just published.
        if (configurationStepsMap == null) {
        	synchronized (this) {
                if (configurationStepsMap == null) {
                    // Filled in a local map and published only when complete, so a reader never
                    // sees a partly filled index.
                    HashMap<String, IConfigurationStepType> map = new HashMap<String, IConfigurationStepType>();
                	List<IConfigurationStepType> allConfigurationSteps = getConfigurationStep();
                	for (IConfigurationStepType configurationStep : allConfigurationSteps) {
                		// If two steps share an id, the later one in list order replaces the
                		// earlier, e.g. ids a, b, a map "a" to the third step.
                		map.put(configurationStep.getId(), configurationStep);
                	}
                	configurationStepsMap = map;
                }
            }
        }
        return configurationStepsMap;
    }

}
