/*
 * Component list that adds nothing beyond building the inherited TCompntList from a component and
 * a TPE_Sts.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.pe.TPE_Sts;

public class TPropList extends TCompntList 
{

	public void _init()
    {
        if(_init_called)
            return;	
        super._init();
	}
public void _copy(TPropList _origin)
{
    super._copy(_origin);
}
        public TPropList(TCompPred Bean, TPE_Sts APE_Sts)
	{
        super(Bean, APE_Sts);
        _init();
	}
}
