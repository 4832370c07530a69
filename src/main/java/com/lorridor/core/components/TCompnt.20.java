package com.lorridor.core.components;

import com.lorridor.packages.IPackageFilter;

/**
 * Adds no members; TCompPred's inherited methods must satisfy IPackageFilter.
 */
public class TCompnt extends TCompPred implements IPackageFilter {

}
