package com.lorridor.core.cpu;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

/**
 * Records where cloning started: the source CPU component and subfamily, and the variants on each
 * side.
 */
public class TClonedSource extends TObject {

    /**Allocated CPU component from which the clonning was started.*/
	@NonNull
    public StringBuffer SrcCpuComponent = new StringBuffer();
    /**Allocated subfamily from which the clonning was started. Cloned subfamilies have different subfamily.*/
	@NonNull
    public StringBuffer SrcSubFamily = new StringBuffer();
    /**Variants allocated in CPU component (used also for setting of SourceVariants property of CPU component).*/
	public TStringList SourceVariants;
    /**Variants calculated for cloned subfamily.*/
	public TStringList ClonedVariants;
	
	@Override
	public void _init() {
	    if (_init_called) return;

	    super._init();
	}
	
    public void _copy(TClonedSource _origin) {
        SrcCpuComponent.setLength(0);
        SrcCpuComponent.append(_origin.SrcCpuComponent);
        SrcSubFamily.setLength(0);
        SrcSubFamily.append(_origin.SrcSubFamily);
        // The variant lists are copied from the origin, so each object keeps its own lists.
        SourceVariants.assign(_origin.SourceVariants);
        ClonedVariants.assign(_origin.ClonedVariants);
    }

    public Object _clone() {
        TClonedSource dest = new TClonedSource();
        dest._copy(this);
        return dest;
    }

	
    public TClonedSource() {
		super();
        _init();
		SourceVariants = new TStringList();
        ClonedVariants = new TStringList();
	}
	
    @Override
    public void Destroy() {
    	// clear runs before the lists are destroyed, because it needs them to be non-null.
    	clear();

        SysUtils.DestroyNotNil(SourceVariants);
        SourceVariants=null;
        SysUtils.DestroyNotNil(ClonedVariants);
        ClonedVariants=null;

        super.Destroy();
    }

    public void clear() {
        SrcCpuComponent.setLength(0);
        SrcSubFamily.setLength(0);
        SourceVariants.clear();
        ClonedVariants.clear();
    }
    
	
}
