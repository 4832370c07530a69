package com.lorridor.core.application;

/**
* This class is mapped to the PE IPEApplicationEvents interface.
**/
public class IPEApplicationEvents extends TRefObject {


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

	public IPEApplicationEvents()  {
		_init();
	}

	public void _copy(IPEApplicationEvents _origin) {
		super._copy(_origin);
	}
	
	public @Override
	Object _clone() {
		// The clone goes through the constructor so it is initialised before _copy takes over the
		// state.
		IPEApplicationEvents dest = new IPEApplicationEvents();
		dest._copy(this);
		return dest;
	}
	
	/** 
	description: {
		This method is called when a new IPEProject is created and can be used to create project dependent 
		objects and set their event handling.
	},
	parameter:	{
		Project:	The parameter of type IPEProject is passed to the projectOpened() handler.		
	},
	return value:	none 
	**/
	public void projectOpened(/*In*/ IPEProject Project) {};

	/**
	description: This method is called when Embedded Components is just about to be closed.
	
	**/
	public void closing(){};

	/**
	description: {
		The method queryClosing() is a query-type method.
	},
	return value: 	If this method returns a non-zero value then IPEApplication::Close()
					fails and the Embedded Components application is not closed.
	
	**/
	public int queryClosing(){
		// Zero lets closing go ahead; only a non-zero result makes IPEApplication Close fail.
		return 0;
	}

	/** 
	description: {
		Called when a message is generated.
	},
	parameter: 	{
		Content:	Message text.
	},
	**/
	public StringBuffer showMessage(/*In*/ StringBuffer Content) {
		// Null is the default reply when a handler does not answer the message.
		return null;
	};

}
