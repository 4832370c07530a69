package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.FunctionalPropertyRequirement;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQuery;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>State Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.StateTypeImpl#getConfiguration <em>Configuration</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.StateTypeImpl#getId <em>Id</em>}</li>
 * </ul>
 *
 * <!-- end-user-doc -->
 * @generated
 */
public class StateTypeImpl extends EObjectImpl implements IStateType {
  /**
   * The cached value of the '{@link #getConfiguration() <em>Configuration</em>}' containment reference list.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getConfiguration()
   * @generated
   * @ordered
   */
  protected EList<IConfigurationType> configuration;
  
  private IConfigurationType configurationUsed;
  
  /**
   * The default value of the '{@link #getId() <em>Id</em>}' attribute.
   * <!-- begin-user-doc -->
   *
   *       <!-- end-user-doc -->
   * @see #getId()
   * @generated
   * @ordered
   */
  protected static final String ID_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
   * <!-- begin-user-doc -->
   *
   *       <!-- end-user-doc -->
   * @see #getId()
   * @generated
   * @ordered
   */
  protected String id = ID_EDEFAULT;
  
  private IStateDeclarationType declaration;
  
  protected StateTypeImpl() {
    super();
  }
  
  @Override
  protected EClass eStaticClass() {
    return IPinsModelPackage.Literals.STATE_TYPE;
  }
  
  public EList<IConfigurationType> getConfiguration() {
    if(configuration == null) {
      configuration = new EObjectContainmentEList<IConfigurationType>(IConfigurationType.class, this, IPinsModelPackage.STATE_TYPE__CONFIGURATION);
    }
    return configuration;
  }
  
  public String getId() {
    return id;
  }
  
  public void setId(String newId) {
    String oldId = id;
    assert newId != null;
    id = StringPool.intern(newId);
    if(eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.STATE_TYPE__ID, oldId, id));
    }
  }
  
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID){
      case IPinsModelPackage.STATE_TYPE__CONFIGURATION: {
        return ((InternalEList<?>)getConfiguration()).basicRemove(otherEnd, msgs);
      }
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }
  
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID){
      case IPinsModelPackage.STATE_TYPE__CONFIGURATION: {
        return getConfiguration();
      }
      case IPinsModelPackage.STATE_TYPE__ID: {
        return getId();
      }
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID){
      case IPinsModelPackage.STATE_TYPE__CONFIGURATION: {
        getConfiguration().clear();
        getConfiguration().addAll((Collection<? extends IConfigurationType>)newValue);
        return;
      }
      case IPinsModelPackage.STATE_TYPE__ID: {
        setId((String)newValue);
        return;
      }
    }
    super.eSet(featureID, newValue);
  }
  
  @Override
  public void eUnset(int featureID) {
    switch (featureID){
      case IPinsModelPackage.STATE_TYPE__CONFIGURATION: {
        getConfiguration().clear();
        return;
      }
      case IPinsModelPackage.STATE_TYPE__ID: {
        setId(ID_EDEFAULT);
        return;
      }
    }
    super.eUnset(featureID);
  }
  
  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID){
      case IPinsModelPackage.STATE_TYPE__CONFIGURATION: {
        return configuration != null && !configuration.isEmpty();
      }
      case IPinsModelPackage.STATE_TYPE__ID: {
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
      }
    }
    return super.eIsSet(featureID);
  }
  
  @Override
  public String toString() {
    if(eIsProxy()) return super.toString();
    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (id: ");
    result.append(id);
    result.append(')');
    return result.toString();
  }
  
  /**
   * Returns the used configuration, or an inactive placeholder with empty register settings when there is none.
   */
  public IAssignConfiguration getRegistersConfiguration() {
    IAssignConfiguration registersConfiguration = getConfigurationUsed();
    if(registersConfiguration != null) {
      return registersConfiguration;
    }
    
    return new IAssignConfiguration() {
      public boolean isActive() {
        return false;
      }
      
      public RegistersSettings getRegistersSettings() {
        return new RegistersSettings();
      }
      
      public void updateParentConfigValue() {
      }
    };
    
  }
  
  public Collection<? extends IAssignConfiguration> getAllRegistersConfigurations() {
    return getConfiguration();
  }
  
  public void setRegistersConfiguration(IAssignConfiguration configuration) {
    if(getConfiguration().contains(configuration)) {
      configurationUsed = (IConfigurationType)configuration;
      
    } else {
      ServiceActivator.logAppend(IStatus.ERROR, "Wrong configuration " + configuration + " for " + this);
    }
  }
  
  /**
   * Returns the selected configuration; when none is selected yet, the default one or else the first one is taken.
   */
  public IConfigurationType getConfigurationUsed() {
    if(configurationUsed == null) {
      final List<IConfigurationType> availableConfigs = getConfiguration();
      
      for(IConfigurationType configurationType : availableConfigs) {
        if(configurationType.isDefault() == true) {
          configurationUsed = configurationType;
          break;
        }
      }
      
      if((configurationUsed == null) && availableConfigs.isEmpty()) {
        try {
          final IPinType pin = Utils.getParent(this, IPinType.class);
          final String pinName = pin == null ? "Unknown pin" : pin.getName();
          ServiceActivator.logAppend(IStatus.ERROR, String.format("No configuration found for value \"%s\", pin \"%s\"", getId(), pinName));
          
        } catch(ModelException e) {
          ServiceActivator.logError(e);
        }
      }
      
      if((configurationUsed == null) && !availableConfigs.isEmpty()) {
        configurationUsed = availableConfigs.get(0);
      }
    }
    
    return configurationUsed;
  }
  
  /**
   * @see com.lorridor.core.cpumodel.emf.pinsmodel.IStateType#getDeclaration()
   */
  public IStateDeclarationType getDeclaration() {
    if(declaration == null) {
      IFunctionalPropertyType functionalProperty = null;
      try {
        functionalProperty = Utils.getParent(this, IFunctionalPropertyType.class);
        
      } catch(ModelException e) {
        ServiceActivator.logError(e);
      }
      
      if(functionalProperty != null) {
        IFunctionalPropertyDeclarationType funcPropDeclaration = functionalProperty.getDeclaration();
        if(funcPropDeclaration != null) {
          for(IStateDeclarationType stateDeclaration : funcPropDeclaration.getStateDeclaration()) {
            if(stateDeclaration.getId().equals(this.getId()) == true) {
              declaration = stateDeclaration;
            }
          }
        }        
      }
    }
    
    return declaration;
  }
  
  @Nullable
  private IFunctionalPropertyType getParentFunctionalProperty() {
    IFunctionalPropertyType parentFunctionalProperty = null;
    try {
      parentFunctionalProperty = Utils.getParent(this, IFunctionalPropertyType.class);
      
    } catch(ModelException e) {
      Utils_Console.logConsole_Internal(e.getLocalizedMessage());
    }
    
    return parentFunctionalProperty;
  }
  
  @Nullable
  private IConnectionSpecificExceptionType getParentConnectionSpecificException() {
    IConnectionSpecificExceptionType parentConnectionSpecificException = null;
    try {
      parentConnectionSpecificException = Utils.getParent(this, IConnectionSpecificExceptionType.class);
      
    } catch(ModelException e) {
      Utils_Console.logConsole_Internal(e.getLocalizedMessage());
    }
    
    return parentConnectionSpecificException;
  }
  
  @Nullable
  private PinsModelQuery getPinsModel() {
    try {
      final ISignalConfigurationType signalConfiguration = Utils.getParent(this, ISignalConfigurationType.class);
      if(signalConfiguration == null) {
        return null;
      }
      
      return signalConfiguration.getPinsModelReference();
      
    } catch(ModelException ex) {
      ServiceActivator.logError(ex);
    }
    
    return null;
  }
  
  /**
   * @see com.lorridor.core.cpumodel.emf.pinsmodel.IStateType#check()
   */
  public void check() {
    final IFunctionalPropertyType parentFunctionalProperty = getParentFunctionalProperty();
    if(parentFunctionalProperty != null) {
      parentFunctionalProperty.check(this);
      
    } else {
      final IConnectionSpecificExceptionType parentConnectionSpecificException = getParentConnectionSpecificException();
      if(parentConnectionSpecificException != null) {
        parentConnectionSpecificException.check(this);
      }
    }
  }
  
  /**
   * @see com.lorridor.core.cpumodel.emf.pinsmodel.IStateType#isActive()
   */
  public boolean isActive() {
    final IConfigurationType activeConfiguration = getActiveConfiguration();
    if(activeConfiguration != null) {
      return true;
    }
    
    return isRequired();
  }
  
  /**
   * @see com.lorridor.core.cpumodel.emf.pinsmodel.IStateType#isRequired()
   */
  public boolean isRequired() {
    final PinsModelQuery pinsModel = getPinsModel();
    assert pinsModel != null;
    
    final IFunctionalPropertyType functionalProperty = getParentFunctionalProperty();
    final IConnectionSpecificExceptionType connectionSpecificException = getParentConnectionSpecificException();
    
    Collection<FunctionalPropertyRequirement> reqs = null;
    if(connectionSpecificException != null) {
      reqs = pinsModel.getFunctionalPropertyRequirements(connectionSpecificException);
      
    } else if(functionalProperty != null) {
      reqs = pinsModel.getFunctionalPropertyRequirements(functionalProperty);
    }
    
    if(reqs != null) {
      for(FunctionalPropertyRequirement req : reqs) {
        if(this == req.getState()) {
          return true;
        }
      }
    }
    
    return false;
  }
  
  @Nullable
  private IConfigurationType getActiveConfiguration() {
    final List<IConfigurationType> configurationList = getConfiguration();
    
    if(configurationList != null) {
      for(IConfigurationType conf : configurationList) {
        if(conf.isActive() == true) {
          return conf;
        }
      }
    }
    
    return null;
  }
}
