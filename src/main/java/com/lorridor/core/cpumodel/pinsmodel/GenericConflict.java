/*
 * Holds a conflict's error and warning texts together with an owner list that can grow, so one
 * conflict can gather several owners of the same pin. Owners passed in are copied into a list of
 * its own, while the error and warning arrays are stored and returned as given. The fixed flag is
 * only set and read here.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * A GenericConflict stands for pin-related or promotion-related conflicts and is needed in order to aggregate pin conflict if more 
 * than one peripheral related to the pin.   
 *
 */
public class GenericConflict extends AbstractConflict {

  protected ArrayList<Object> owners = new ArrayList<Object>();

  protected String[] errors;

  protected String[] warnings;

  private boolean isFixed;

  public GenericConflict(Collection<Object> owners, String[] errors, String[] warnings) {
    super();
    this.owners.addAll(owners);
    this.errors = errors;
    this.warnings = warnings;
  }

  public GenericConflict(Collection<Object> owners, String[] errors) {
    // Supplies an empty warnings array, so getWarnings never returns null for conflicts made this
    // way.
    this(owners, errors, new String[0]);
  }

  @Override
  public String[] getErrors() {
    return errors;
  }

  @Override
  public String[] getWarnings() {
    return warnings;
  }

  @Override
  public Collection<Object> getOwners() throws ModelException {
    // Returns the internal list itself, so owners added later show up through it.
    return owners;
  }

  public void addOwners(Collection<Object> newOwners) {
    // Duplicates are not filtered; an owner added twice appears twice.
    owners.addAll(newOwners);
  }

  public void addOwner(Object newOwner) {
    owners.add(newOwner);
  }

  public void setFixed(boolean fixed) {
    isFixed = fixed;
  }

  public boolean isFixed() {
    return isFixed;
  }

}
