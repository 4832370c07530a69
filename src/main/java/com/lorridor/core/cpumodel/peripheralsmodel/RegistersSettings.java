package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Holds setters and clearers for registers into configuration value.
 * 
 *
 */
public class RegistersSettings {

	@NonNull
	private Collection<IAssign> assignments;
	@NonNull
	private Collection<IDisallow> disallows;
	
	public RegistersSettings() {
		// The default constructor uses sets, so adding the same item twice is ignored. The copying
		// constructors use sets as well.
		assignments = new HashSet<IAssign>();
		disallows = new HashSet<IDisallow>();
	}

	public RegistersSettings(Collection<? extends IAssign> assignments,
			Collection<? extends IDisallow> disallows) {
		this.assignments = new HashSet<IAssign>(assignments);
		this.disallows = new HashSet<IDisallow>(disallows);
	}
	
	public RegistersSettings(RegistersSettings settings) {
		// Only the collections are copied, not their elements, so both objects share the same
		// assignment instances.
		this(settings.getAssignments(), settings.getDisallows());
	}

	/**
	 * @return the assignments
	 */
	@NonNull
	public Collection<IAssign> getAssignments() {
		return assignments;
	}

	/**
	 * @return the disallows
	 */
	@NonNull
	public Collection<IDisallow> getDisallows() {
		return disallows;
	}
	
	/**
	 * Merge
	 * @return true if otherSettings was merged into model collections otherwise false
	 * */
	public boolean add(RegistersSettings otherSettings) {
		boolean assignedChanged = assignments.addAll(otherSettings.getAssignments());
		boolean disallowsChanged = disallows.addAll(otherSettings.getDisallows());
		
		// The result is true when either collection changed, so a partial merge still counts as a
		// change.
		if (assignedChanged || disallowsChanged) {
			return true;
		} else
			return false;
	}
	
	/**
	 * Remove otherSettings from this.
	 * @return true if otherSettings was uninstalled from this object.
	 * */
	public boolean remove(RegistersSettings otherSettings) {
		boolean assignedChanged = assignments.removeAll(otherSettings.getAssignments());
		boolean disallowsChanged = disallows.removeAll(otherSettings.getDisallows());
				
		if (assignedChanged || disallowsChanged) {
			return true;
		} else
			return false;
	}

	/**
	 * Performs add operation according their class.
	 * 
	 * @return true if something in the model has been changed.
	 * */
	public boolean add(Collection<? extends ISetClearMask> registerRestrictions) {
		boolean result = false;
		
		for(ISetClearMask registerRestriction : registerRestrictions) {
			// Restrictions that are neither IAssign nor IDisallow are silently ignored.
			if (registerRestriction instanceof IAssign) {
				boolean assignedChanged = this.assignments.add((IAssign)registerRestriction);
				result = result || assignedChanged;
			} else if (registerRestriction instanceof IDisallow) {
				boolean disallowsChanged = this.disallows.add((IDisallow)registerRestriction);
				result = result || disallowsChanged;
			}	
		}
		return result;
	}
	
	/**
	 * Remove from the model all register restrictions according their class.
	 * 
	 * @return true if something in the model has been changed.
	 * */
	public boolean remove(Collection<? extends ISetClearMask> registerRestrictions) {
		boolean result = false;
		
		for(ISetClearMask registerRestriction : registerRestrictions) {
			if (registerRestriction instanceof IAssign) {
				boolean assignedChanged = assignments.remove(registerRestriction);
				result = result || assignedChanged;
			} else if (registerRestriction instanceof IDisallow) {
				boolean disallowsChanged = disallows.remove(registerRestriction);
				result = result || disallowsChanged;
			}	
		}
		return result;
	}
	
	/**
	 * @return A collections of register restrictions relative to assignments and disallows. 
	 * */
	@NonNull
	public List<ISetClearMask> getAllRegisterRestrictions() {
		// Assignments come first, then disallows. Callers rely only on contains(), not on the
		// order.
		ArrayList<ISetClearMask> result = new ArrayList<ISetClearMask>(getAssignments());
		result.addAll(getDisallows());
		return result;
	}

	
	public boolean isTheSame(RegistersSettings rs) {
		if (rs.assignments.equals(assignments) && rs.disallows.equals(disallows))
			return true;
		else
			return false;
	}

	/**
	 * Clears the settings
	 * */
	public void clear() {
		assignments.clear();
		disallows.clear();
	}

	/**
	 * @return true if are all sets of assignment and disallow are empty. 
	 * */
	public boolean isEmpty() {
		if (assignments.isEmpty() && disallows.isEmpty())
			return true;
		else
			return false;
	}
}
