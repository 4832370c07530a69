package com.lorridor.core.components;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

/**
 * Project node with a symbolic name and an optional node type.
 */
public abstract class TPrjNamedNode extends TPrjNode {
	
	//lint -esym(1511, TPrjNamedNode.getNodeName)
	//overrides TPrjNode.getNodeName which is non-virtual
	public String getNodeName(){
		// Stored name, written under "NodeName" by saveState.
		return UtilsText.safeToString(FNodeName);
	}
	
	//lint -esym(1511, TPrjNamedNode.setNodeName)
	//overrides TPrjNode.setNodeName which is non-virtual
	public void setNodeName(String NewName){
		FNodeName.setLength(0);
		FNodeName.append(NewName);
	}	
	
	//lint -esym(1511, TPrjNamedNode.getNodeNameWithType)
	//overrides TPrjNode.getNodeNameWithType which is non-virtual
	public String getNodeNameWithType(){
		if (FNodeType.length()==0) {
			return super.getNodeNameWithType();
		}
		// Example: name "Cpu" with type "MK20" gives "Cpu:MK20"; an empty type defers to the
		// ancestor.
		return getNodeName() + ":" + FNodeType;
	}

	@Override
	public
	//lint -esym(1511, TPrjNamedNode.loadState)
	// overrides 'TPrjNode.loadState' which is non-virtual
	boolean loadState(TAbstractStorage strg, int options) {
		boolean result = super.loadState(strg,options);
		// If "NodeName" is absent the current name is kept as the default.
		setNodeName(strg.loadString("NodeName", getNodeName()));
		return result;
	}

	@Override
	public
	//lint -esym(1511, TPrjNamedNode.saveState)
	// Overrides 'TPrjNode.saveState' which is non-virtual
	boolean saveState(TAbstractStorage strg) {
		boolean result = super.saveState(strg);
		strg.saveString("NodeName",getNodeName());		
		return result;
	}	

	//lint -esym(1511, TPrjNamedNode.getEnabled)
	// overrides 'TCompInfo.getEnabled' which is non-virtual
	public boolean getEnabled(){
		// Named nodes always report enabled, whatever the ancestor state.
		return true; 
	}	

public
//lint -e{1541}
@NonNull final StringBuffer FNodeName = new StringBuffer();
// Symbolic name of the node. Stored in the project file.

public StringBuffer /*@NonNull*/ FNodeType;
// Type of node.
// If node type is not used by component then it is empty.

public void _init() {
	if (_init_called)
		return;
	super._init();
	
	FNodeType = new StringBuffer();
	
}

public void _copy(TPrjNamedNode _origin) {
	super._copy(_origin);
	FNodeName.setLength(0);
	FNodeName.append(_origin.FNodeName);
	FNodeType.setLength(0);
	FNodeType.append(_origin.FNodeType);
}	
	
public TPrjNamedNode(@NonNull TPE_Sts PE_Sts) {
	super(PE_Sts);
	_init();
}

}
