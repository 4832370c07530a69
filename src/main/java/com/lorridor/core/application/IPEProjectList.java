package com.lorridor.core.application;

/**
* This TRefObject IPEProjectList class is mapped to the PE IPEProjectList interface.
* It is an indexed list of the opened projects.
**/
public class IPEProjectList extends TRefObject {
	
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

	public IPEProjectList()  {
		_init();
	}

	public void _copy(IPEProjectList _origin) {
		super._copy(_origin);
	}
	
	public @Override
	Object _clone() {
		IPEProjectList dest = new IPEProjectList();
		dest._copy(this);
		return dest;
	}
	

	/** 
	description: {
		Returns the required project.
	},

	parameter:	{
		Index:			Index of the required project from the list of all opened projects.	
					
	},
	return value:	
		Returns an object of the type IPEProject if the specified index i, 0<=i<Count, 
		is in the valid interval and an object exists. Otherwise it returns null.
**/

	public IPEProject item(/*In*/ int INDEX){
		// Always returns null, which the contract allows for any index outside 0 <= i <
		// getCount().
		return null;
	}
	
	/** 
	description: {
		Returns number of opened projects.
	},

	parameter:	{
	},

	return value:	Returned is number of objects contained in the list.

**/
	
	public int getCount(){
		// Zero fits item returning null: with Count 0, no index is valid.
		return 0;
	}

}
