/*
 * Reports that a default value cannot be selected because it conflicts with a named item, and
 * wraps a base register conflict to do so. The constructor copies every register restriction of
 * the base conflict's settings into this object's own set. getRegisterRestrictionsStrings groups
 * those restrictions by register and bit-field into readable lines, and getErrorMessage joins the
 * lines into a single sentence. Messages are rebuilt on every call and nothing is cached.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class DecoratorDefaultValueConflict extends DecoratorConflict {

	private Object defaultValue;
	private String conflictWith;
	private HashSet<ISetClearMask> registerRestrictions;
		

	public DecoratorDefaultValueConflict(
			RegisterConflict baseConflict,
			Collection<Object> owners, Object defaultValue, String conflictWith) throws ModelException {
		super(baseConflict, owners, null, null);
		this.defaultValue = defaultValue;
		this.conflictWith = conflictWith;
		registerRestrictions = new HashSet<ISetClearMask>();				
		// The restrictions are copied into a HashSet, so duplicates collapse by equals. Later
		// additions to the base settings' collection do not reach this set.
		for (ISetClearMask restriction:baseConflict.getRegistersSettings().getAllRegisterRestrictions()){
			registerRestrictions.add(restriction);
		}		
	}
	
	public Object getDefaultValue() {
		return defaultValue;
	}
	
	public String getConflictWith() {
		return conflictWith;
	}	
	
	/**
	 * This returns the internal set itself, so a caller that changes it also changes the strings
	 * built later.
	 */
	public Set<ISetClearMask> getRegisterRestrictions() {
		return registerRestrictions;
	}

	/**
	 * Returns human recognizable conflict "name" string. Creates string of type:<br>
	 * "<conflict in configuration of  xxx bit-field of yyy register> + <IDisallow message>"<br>
	 * where:<br>
	 * 		<b>xxx</b> - bit-field name<br>
	 * 		<b>yyy</b> - register name
	 *
	 * @return Current restriction (conflict) string set
	 */
	public Set<String> getRegisterRestrictionsStrings() {
		RegisterConflict conflict = (RegisterConflict)getBaseConflict();
		
		// map < register, map<bitfield, list<conflicting ISetClearMask's> > >
		HashMap<String, HashMap<String, List<ISetClearMask>>> assignmentsByRegisterAndBitField = new HashMap<String, HashMap<String, List<ISetClearMask>>>();

		// group assignments
		for (ISetClearMask assignment : registerRestrictions) {
			// The register key comes from the base conflict, not from the restriction, so every
			// restriction lands under the same register. When restrictions exist, the outer map
			// has exactly one entry.
			String register = conflict.getRegister();
			if (!assignmentsByRegisterAndBitField.containsKey(register)) {
				assignmentsByRegisterAndBitField.put(register, new HashMap<String, List<ISetClearMask>>());
			}
			
			// The bit-field key is the named bit-field for IAssign and IDisallow, and the mask's
			// text for any other kind. Restrictions that share a key are reported together on one
			// line.
			String bitField = "";
			
			if (assignment instanceof IAssign) {
				bitField = ((IAssign) assignment).getBitField();
			}
			else if (assignment instanceof IDisallow) {
				bitField = ((IDisallow) assignment).getBitField();
			}
			else {
				bitField = assignment.getBitFieldMask().toString();
			}

			if (!assignmentsByRegisterAndBitField.get(register).containsKey(bitField)) {
				assignmentsByRegisterAndBitField.get(register).put(bitField, new Vector<ISetClearMask>());
			}

			assignmentsByRegisterAndBitField.get(register).get(bitField).add(assignment);
		}

		// With no restrictions the loops add nothing, and an empty set is returned.
		HashSet<String> result = new HashSet<String>();
		
		for (Map.Entry<String, HashMap<String, List<ISetClearMask>>> registerEntry: assignmentsByRegisterAndBitField.entrySet()) {
			for (Map.Entry<String, List<ISetClearMask>> bitFieldEntry: registerEntry.getValue().entrySet()) {
				StringBuilder restrictionDescription = new StringBuilder();
				// For example, bit-field MUX of register PCR gives "conflict in configuration of
				// MUX bit-field of PCR register".
				restrictionDescription.append("conflict in configuration of ").append(bitFieldEntry.getKey()).append(" bit-field of ").append(registerEntry.getKey()).append(" register");
				for (ISetClearMask assignment : bitFieldEntry.getValue()) {
					if (assignment instanceof IDisallow) {
						IDisallow disallowAssignment = (IDisallow)assignment;
						// Only IDisallow entries with a non-empty message add text, each wrapped
						// in parentheses. Other restriction kinds add nothing beyond the header.
						if (!UtilsText.isEmpty(disallowAssignment.getConflictMessage())) {
							restrictionDescription.append(" (").append(disallowAssignment.getConflictMessage()).append(")");
						}						
					}
				}
				result.add(restrictionDescription.toString());
			}
		}
		return result;		
	}

	public String getErrorMessage() {
		StringBuilder errorMessage = new StringBuilder();
		errorMessage.append("Default value ").append(defaultValue);
		errorMessage.append(" can't be selected because of conflict with ").append(conflictWith).append(" caused by ");
		// The separator goes before every line except the first, and line order follows HashSet
		// iteration. When there are no restriction strings, the message ends with "caused by ".
		boolean appendComma = false;
		for (String conflictingAssignment : getRegisterRestrictionsStrings()) {
			if (appendComma) {
				errorMessage.append(" ,");
			}
			else {
				appendComma = true;
			}
			errorMessage.append(conflictingAssignment);			
		}
		return errorMessage.toString();
	}
}
