package com.lorridor.core.application;

public class IPEProjectObjectEvents extends TRefObject {

	/**
	 * Same guard as the other TRefObject subclasses: a second call after _init has run returns at
	 * once.
	 */
	public @Override
	void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public IPEProjectObjectEvents()  {
		_init();
	}

	public void _copy(IPEProjectObjectEvents _origin) {
		super._copy(_origin);
	}
	
	public @Override
	Object _clone() {
		// The clone is built by the constructor before _copy fills it.
		IPEProjectObjectEvents dest = new IPEProjectObjectEvents();
		dest._copy(this);
		return dest;
	}
	
	/**
	description: {
		Called when the content of a project object has changed.
	},

	parameter:	{
		ProjectObject:		Specifies the instance of the specific object which content has been changed.
	},
	return value:	None

	**/
	public void changed(/*In*/IPEProjectObject ProjectObject){
	}	
}
