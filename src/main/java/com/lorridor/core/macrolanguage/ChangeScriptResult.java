/*
 * Accumulates the strongest change level reported for a script run and, when debug tracing is on,
 * the inspector items that caused it. From these it answers whether an immediate rerun is needed
 * and builds an error message naming those items. The level only ever rises, because each report
 * is compared against the current one.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ChangeScriptResult {
	
	/**
	 * Constants are ordered from weakest to strongest, and increaseScriptChangeLevel relies on
	 * that order through the ordinal comparisons.
	 */
	public static enum ChangeScriptLevel {
		NONE,  // nothing has been changed
		SMALL, // small changes made, no need to recompute 
		REPEAT_WITH_CALCULATED_TIMING, // repeat with waiting until all the components are calculated
		REPEAT_SCRIPT, // request immediate repeated run
		REPEAT_SCRIPT_SETVALS; // request immediate repeated run and setting all values to default before execution
		
		  public ChangeScriptLevel next() {
		    return ChangeScriptLevel.values()[ordinal()+1];
		  }

		  public ChangeScriptLevel prev() {
		    return ChangeScriptLevel.values()[ordinal()-1];
		  }
		  
		  public static ChangeScriptLevel first() {
		    return ChangeScriptLevel.values()[0];
		  }
		 
		  public static ChangeScriptLevel last() {
		    return ChangeScriptLevel.values()[values().length-1];
		  }
		  
		  public boolean isLssThan(java.lang.Enum<?> X) {
		    if(this.ordinal()<X.ordinal()) return true;
		    else return false;
		  }
		  
		  public boolean isLeqThan(java.lang.Enum<?> X) {
		    if(this.ordinal()<=X.ordinal()) return true;
		    else return false;
		  }
		  public boolean isGtrThan(java.lang.Enum<?> X) {
		    if(this.ordinal()>X.ordinal()) return true;
		    else return false;
		  }
		  public boolean isGeqThan(java.lang.Enum<?> X) {
		    if(this.ordinal()>=X.ordinal()) return true;
		    else return false;
		  }
	};
	
	ChangeScriptLevel changeLevel;
	/**
	 * Stays null unless an item is reported while PEDebug.isCDEdebug() is true, so callers of
	 * getChangedProperties must handle null.
	 */
	Set<TInspItem> changedProperties = null;
	
	public ChangeScriptResult(ChangeScriptLevel level) {
		changeLevel = level;
	}
	
	public ChangeScriptLevel getChangeLevel() {
		return changeLevel;
	}
	
	@Nullable
	public Collection<TInspItem> getChangedProperties() {
		return changedProperties;
	}
	
	/**
	 * Assertions require an item for levels from REPEAT_WITH_CALCULATED_TIMING up and no item
	 * below it; the item is recorded only in debug mode, while the level update happens in every
	 * case.
	 */
	public void increaseScriptChangeLevel(@NonNull ChangeScriptLevel level, @Nullable TInspItem item) {
		assert level != null;
		if (item != null) {
			assert level.isGeqThan(ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING);
			if(PEDebug.isCDEdebug()) {
				if (changedProperties == null) {
					changedProperties = new HashSet<>();
				}
				changedProperties.add(item);
			}
		} else {
			assert level.isLssThan(ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING);
		}
		
		// For example, starting from SMALL, a REPEAT_SCRIPT report raises the level, and a later
		// SMALL report leaves it at REPEAT_SCRIPT.
		if(level.isGtrThan(changeLevel)) changeLevel = level;
	}
	
	public boolean isImmediateRepeatChgNeeded() {
    if (!changeLevel.equals(ChangeScriptLevel.REPEAT_SCRIPT) && !changeLevel.equals(ChangeScriptLevel.REPEAT_SCRIPT_SETVALS)) return false;
    else return true;
  }

	public String getRepeatedSeveralTimesErrMessage(String compReferenceStr) {
		String message = "CHG script of component \"" + compReferenceStr + "\" was repeated several times";
		Set<TInspItem> chngdProperties = changedProperties;
		if(chngdProperties != null) {
			message += " due to changes in ";
			// A single item reads as property X with no closing period, while several are joined
			// with commas and end with a period, in HashSet iteration order.
			if(chngdProperties.size() == 1) {
				message += "property " + CollectionsUtils.first(chngdProperties).getItemNameSymbol();
			} else {
				message += "properties: " + CollectionsUtils.formatList(chngdProperties, ", ", new CollectionsUtils.ToStringConverter<TInspItem>() {
					@Override
					public String toString(TInspItem item) {
						return item.getItemNameSymbol();
					}
				}) + ".";
			}
		}
		return message;
		
	}

}
