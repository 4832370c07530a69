/*
 * Holds four optional collections of register and peripheral names and one name-to-integer map,
 * all as read-only views for IProcessorDBPeripheralInfo. The constructor wraps each non-null
 * argument in an unmodifiable view and keeps a null argument as null. The getters hand those views
 * or nulls straight back, so callers must check for null before use.
 */
package com.lorridor.core.pe;

import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * @see IProcessorDBPeripheralInfo
 */
public class ProcessorDBPeripheralInfo implements IProcessorDBPeripheralInfo
{
  /**
   * Each field is either null, when the constructor got null, or an unmodifiable view over the
   * collection the caller passed in.
   */
  @Nullable private Collection<String> featureSpecialRegisters;
  @Nullable private Map<String, Integer> intFeatureSpecialRegisters;
  @Nullable private Collection<String> requiredSpecialRegisters;
  @Nullable private Collection<String> forbiddenSpecialRegisters;
  @Nullable private Collection<String> fatherPeripherals;

  public ProcessorDBPeripheralInfo(
    @Nullable Collection<String> featureSpecRegs,
    @Nullable Map<String, Integer> intFeatureSpecRegs,
    @Nullable Collection<String> requiredSpecRegs,
    @Nullable Collection<String> forbiddenSpecRegs,
    @Nullable Collection<String> fatherPeripherals)
  {
    // The views are not copies: later changes made through the caller's own reference still show
    // through the getters, while writes through a view throw UnsupportedOperationException.
    this.featureSpecialRegisters = featureSpecRegs == null ? null : Collections.unmodifiableCollection(featureSpecRegs);
    this.intFeatureSpecialRegisters = intFeatureSpecRegs == null ? null : Collections.unmodifiableMap(intFeatureSpecRegs);
    this.requiredSpecialRegisters = requiredSpecRegs == null ? null : Collections.unmodifiableCollection(requiredSpecRegs);
    this.forbiddenSpecialRegisters = forbiddenSpecRegs == null ? null : Collections.unmodifiableCollection(forbiddenSpecRegs);
    this.fatherPeripherals = fatherPeripherals == null ? null : Collections.unmodifiableCollection(fatherPeripherals);
  }

  @Override
  public Collection<String> getFeatureSpecialRegisters()
  {
    return this.featureSpecialRegisters;
  }

  @Override
  public Map<String, Integer> getIntFeatureSpecialRegisters()
  {
    return this.intFeatureSpecialRegisters;
  }

  @Override
  public Collection<String> getRequiredSpecialRegisters()
  {
    return this.requiredSpecialRegisters;
  }

  @Override
  public Collection<String> getForbiddenSpecialRegisters()
  {
    return this.forbiddenSpecialRegisters;
  }

  @Override
  public Collection<String> getFatherPeripherals()
  {
    return this.fatherPeripherals;
  }
}
