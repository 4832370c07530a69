package com.lorridor.core.cpu;

import com.lorridor.core.repositories.IComponentReference;

import java.util.Comparator;

/**
 * This class provides a comparison of two components' references.
 * Currently, it is the simplest possible comparison - using
 * component name, component UUID or name, eventually also
 * repository URL.
 */
class ComponentReferenceComparator implements Comparator<IComponentReference> {
  
  @Override
  public int compare(IComponentReference first, IComponentReference second) {
    int result;
    
    // Ordering is by name first, then by UUID-or-name, then by repository URL. The comparison is
    // case-sensitive, and null values are not handled.
    result = first.getName().compareTo(second.getName());
    if (result == 0) {
      result = first.getUUIDorName().compareTo(second.getUUIDorName());
      if (result == 0)
        result = first.getRepository().getURL().compareTo(second.getRepository().getURL());
    }
    
    return result;
  }

}
