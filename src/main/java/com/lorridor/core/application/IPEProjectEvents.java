package com.lorridor.core.application;

/**
* Used to subscribe and catch the IPEProjectEvents events from 
* the IPEProject object.
**/
public class IPEProjectEvents extends TRefObject {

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

	public IPEProjectEvents()  {
		_init();
	}

	public void _copy(IPEProjectEvents _origin) {
		super._copy(_origin);
	}
	
	public @Override
	Object _clone() {
		// The clone is initialised by the constructor before _copy fills it.
		IPEProjectEvents dest = new IPEProjectEvents();
		dest._copy(this);
		return dest;
	}
	
	/** 
	description: {		
		The project is about to become active.
	},
	parameter:	{
		Project:	Active project.
	},
	return value:	None 
	**/
	public void activated(/*In*/ IPEProject Project) {
	}

	/**
	description: 
		The project was saved.
	return value: 							None 
	**/
	public void saved(/*In*/ IPEProject Project) {
	}


	/**
	 * Returning 0 lets the project close; handlers override this to answer the query differently.
	 */
	public int queryClosing(/* In */ IPEProject Project) {
		return 0;
	}
	
	/**
	description: 
		Queries whether the source code may be generated.
	**/
	public int queryGenerate(/*In*/IPEProject Project) {
		// Zero is the default answer, so generation is not blocked unless a handler overrides
		// this.
		return 0;
	}

	/**
	description: 
	The project is about to be closed. 

	return value: None 
	**/
	public void closing(/*In*/ IPEProject Project) {
	}

	
	public void generated(/*In*/ IPEProject Project, /*In*/ int Success) {
		
	}

	
	public void objectAdded(/*In*/ IPEProject Project, /*In*/ int ObjectType, 
/**
	ObjectID
		The unique identifier of the new object
*/												/*In*/ StringBuffer ObjectID) {
	}
	
	
	public void objectDeleted(/*In*/ IPEProject Project, /*In*/ int ObjectType,
														/*In*/ StringBuffer ObjectID) {
	}

	/**
	description: {
		Something in the project changed.
	},
	parameter:	{
		Project:	Changed project.
	},
	return value: 	None 
	**/
	public void changed(/*In*/ IPEProject Project) {
	}

	
	/**
	 * Zero is the default answer to the reload query unless a handler overrides it.
	 */
	public int queryReload(/*In*/ IPEProject Project) {
		return 0;
	}
	
	/**
	description: 
	The project is reloaded.
	**/
	public void reloaded(/*In*/IPEProject Project){
	}
	
	
	public StringBuffer showMessage(/*In*/IPEProject Project, /*In*/StringBuffer Content ) { 
		return null;
	}
	
	/**
	description: 
		Check of the project completed. 
	return value: 
		None 
	**/
	public void checkCompleted(/*In*/ IPEProject Project, 
														/*In*/ int Success) {
		
	}

}
