/*
 * Holds an integer inspector item with no edit line, whose displayed text and description both
 * come from a stored text buffer. Changing its radix sets that radix on every enabled integer item
 * found in the main list.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.runtime.classes.TPersistent;

import java.util.ArrayList;
import java.util.Collection;

public class TAllIntgBases extends TIntgItem {

	public StringBuffer FText;
	
	public void _init() {
		if (_init_called)
			return;
		super._init();
		FText = new StringBuffer();		
	}

	public TAllIntgBases () { 
		_init ();
	}
	
	public void _copy(TAllIntgBases _origin) {
		super._copy(_origin);		
		// Clears the buffer and then appends, so each instance keeps its own buffer instead of
		// sharing the origin's.
		FText.setLength(0);
		FText.append(_origin.FText);
	}

	public Object _clone () {
		TAllIntgBases dest = new TAllIntgBases();
		dest._copy(this);
		return dest;
	}

	public TAllIntgBases (TInspList helpOwner) {
		super (helpOwner);
		_init();	
	}

	public void init () {
		super.init();
		setEditLine (false);
	}

	public void assign (TPersistent source) {
		if (source instanceof TAllIntgBases) {
			FText.setLength(0);
			FText.append(((TAllIntgBases) source).FText);
		}
		super.assign(source);
	}

	public void setValueRadix (Types.TIntgBase ABase) {
		Types.TIntgBase OldBase=FIntgBase;
		super.setValueRadix(ABase);		
		// Propagation runs only on a real change with a list attached. When this item, itself an
		// enabled integer item, is reached in the loop, its radix already equals the new value, so
		// the change test fails and the propagation does not repeat.
		if ((FIntgBase!=OldBase) && (FList!=null)){
			// propagate the new radix to all enabled integer items
			Collection<TIntgItem> integerItems = new ArrayList<TIntgItem>();
			getMainList().getAllItems(integerItems, new TInspList.IInspItemFilter<TIntgItem>(){								
				@Override
				public int accepted(TInspItem item) {
					if (item instanceof TIntgItem && item.isEnabled())
						return 1;
					return 0;
				}								
			});
			for (TIntgItem item : integerItems){
				item.setValueRadix(FIntgBase);
			}
		}
		
	}

	public boolean isRecommendedDropDownValuesSupportedByThePropertyType () {
		return false;
	}

	public String getText () {
		return FText.toString();
	}

	public String getDescription () {
		return getText();
	}

	public void setDescription (String description) {
		// Description and text share the same buffer path, so setting one sets the other.
		setText(description);
	}

}
