/*
 * Pairs a project component with the inspector item over which a timing requirement is defined.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.runtime.system.TObject;

public class TCompntItemRequirementSrc extends TObject {

	/**Source bean (project component)*/
	TCompnt Bean;
	
	/**Inspector item over which the timing requirement is defined*/
    TInspItem Item;

	
	@Override
	public void _init() {
	    if (_init_called) return;

	    super._init();
	}

	/**
	 * Both references are shared with the origin, so a clone points to the same component and
	 * item.
	 */
	public void _copy(TCompntItemRequirementSrc _origin) {
        Bean = _origin.Bean;
        Item = _origin.Item;
    }

    public Object _clone() {
        TCompntItemRequirementSrc dest = new TCompntItemRequirementSrc();
        dest._copy(this);
        return dest;
    }

	TCompntItemRequirementSrc() {
		super();
		_init();
	}

}
