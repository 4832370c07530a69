package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.contnrs.TObjectList;

/**
 * Object list whose items are read and written as TSrcInfo.
 */
public class TSrcList extends TObjectList
{
	/**
	 * Initializes the object once; repeated calls do nothing.
	 */
	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}

	/**
	 * Field-by-field copy from the origin; there are no own fields to copy.
	 * 
	 * @param _origin Source object to copy from
	 */
	public void _copy(TSrcList _origin)
	{
	}

	/**
	 * Creates a new object filled by {@link #_copy(TSrcList)}.
	 */
	public Object _clone()
	{
		TSrcList dest = new TSrcList();
		dest._copy(this);
		return dest;
	}

	public TSrcList()
	{
		_init();
		TObjectList.create();
	}

	public TSrcInfo readItem(int INDEX)
	{
		// Out-of-range indexes give null instead of failing.
		if ((INDEX < 0) || (INDEX >= count()))
		{
			return null;
		}
		// The cast fails if an item of another type was stored through the base list methods.
		return (TSrcInfo)get(INDEX);
	}

	public void writeItem(int INDEX, TSrcInfo Item)
	{
		if ((INDEX < 0) || (INDEX >= count()))
		{
			// Out-of-range writes are ignored, so this cannot grow the list.
			return;
		}
		put(INDEX, Item);
	}

}
