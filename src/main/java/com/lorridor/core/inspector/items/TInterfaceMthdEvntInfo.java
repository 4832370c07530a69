package com.lorridor.core.inspector.items;

import com.lorridor.runtime.system.TObject;

/**
 * Interface rule for one method or event; defaults to always required with private scope.
 */
public class TInterfaceMthdEvntInfo extends TObject {
    public ComponentItems.TMthdEvntIntfMode Mode;	//If object is defined in the interface, and what to do
	public ComponentItems.TMthdEvntScope    Scope;	//If object must be defined and exact scope to be used
    public void _init() {
        if(_init_called)
            return;
        super._init();
        Mode = ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED;
        Scope = ComponentItems.TMthdEvntScope.mePRIVATE;
    }

    /**
     * The base _copy is not called; only Mode and Scope are copied.
     */
    public void _copy(final TInterfaceMthdEvntInfo _origin){
        this.Mode=_origin.Mode;
        this.Scope=_origin.Scope;
    }
    public Object _clone(){
        TInterfaceMthdEvntInfo dest=new TInterfaceMthdEvntInfo();
        dest._copy(this);
        return dest;
    }

    public TInterfaceMthdEvntInfo(){
        _init();
    }
};
