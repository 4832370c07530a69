package com.lorridor.core.application;

import com.lorridor.utils.NonNull;

/**
 * Abstract base for project objects; subclasses must supply setEventHandler, getID and setValue.
 */
public abstract class IPEProjectObject extends TRefObject {
	
	public @Override
	void _init() {
		// Same guard as the other TRefObject subclasses: a second call after _init has run returns
		// at once.
		if (_init_called) {
			return;
		}
		super._init();
	}

	public IPEProjectObject()  {
		_init();
	}
	
	public void _copy(IPEProjectObject _origin) {
		super._copy(_origin);
	}
	
	/**
	description: Set the handler for the change events of the project object.
	**/
	public abstract void setEventHandler(/*In*/IPEProjectObjectEvents EventHandler);
	
	
	/**
	 * Declared NonNull, so implementations must never return null.
	 */
	public @NonNull abstract String getID();
	
	public int releaseEventHandler(/*In*/IPEProjectObjectEvents EventHandler) {
		return 0;
	}
	
	/**
	description: {
		Set the value of a property of the ProjectObject.
	},

	parameter:	{
		Name:	Property which should be set.
	
		Value:	Corresponding value of the property.
	},
	**/

	public abstract String setValue(/*In*/ @NonNull StringBuffer Name, /*InOut*/@NonNull StringBuffer Value);		
	public int removeItemFromList(/*InOut*/@NonNull StringBuffer ItemSymbol){
		return 0;
	}
	//default Object return method feature
	public Object getObjectInfo(/*In*/ @NonNull String infoType, /*In*/ @NonNull String param){
		// The marker string is returned instead of null, so callers cannot tell a missing result
		// by a null check.
		return "###NOT IMPLEMENTED###";
	}
}
