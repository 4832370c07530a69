/*
 * Package filter that can hold a three-part CPU vector plus an optional component repository fixed
 * at construction. setTargetCpu or setCpuFilteringVector fills the vector, and
 * clearCpuFilteringVector resets it to null. getPackageSpecificVector reports null until a CPU is
 * set.
 */
package com.lorridor.core.pe;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public class TPackageFilter extends TObject implements IPackageFilter
{
  private String[] FSelCpuVector = null;
  @Nullable
  private final IComponentRepository compRepository;

  /**
   * create a new instance
   */
  public TPackageFilter(@Nullable IComponentRepository compRepository)
  {
    this.compRepository = compRepository;
  }

  public void clearCpuFilteringVector()
  {
    this.FSelCpuVector = null;
  }

  /**
   * set cpu as filter
   * @param cpuComponent the target cpu, or null to clear the filter
   */
  public void setTargetCpu(@Nullable TCpu cpuComponent)
  {
    // A null CPU clears the filter. Otherwise the vector is built from the CPU's component type,
    // family and internal subfamily name, in that order.
    if (cpuComponent == null)
      clearCpuFilteringVector();
    else
      setCpuFilteringVector(cpuComponent.getCompType(), cpuComponent.getFamily(), cpuComponent.getSubFamilyInternalName());
  }

  public void setCpuFilteringVector(@NonNull String cpuComponent,@NonNull String family,@NonNull String subFamily)
  {
    // The element order is component, family, subfamily; anything reading the vector depends on
    // these positions.
    this.FSelCpuVector =	new String[]{cpuComponent,	family,	subFamily};
  }

  @Nullable
  @Override
  public String[] getPackageSpecificVector()
  {
    // The internal array itself is returned, so a caller that changes it changes this filter's
    // vector.
    return  FSelCpuVector;
  }

  @Nullable
  @Override
  public IComponentRepository getComponentRepository()
  {
    return compRepository;
  }
}
