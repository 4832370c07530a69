package com.lorridor.core.macrolanguage;

import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterConfigurationStep;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterModification;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TMacroProcessor extends TObject implements Comparator<IRegisterModification> {

	@NonNull
	private TPE_Sts peSts;
	public TMP_Bindings FUsrDefines;
	public TCompnt comp;

	/**
	 * If the property is a property from this component, the symbol can be only property symbol without the component prefix.
	 * Otherwise, the symbol has prefix "@<component-name>@", which identifies the component to take property from. CPU component has reserved name "_CPU_".
	 * @param Symbol			symbol, optionally with the component prefix
	 * @param restSymbol		receives the symbol without the component prefix
	 * @return the component, or null if it cannot be determined
	 */
	private @Nullable TCompPred getComponentFromSymbPrefix(String Symbol, StringBuffer restSymbol) {
		final char SPLTR = '@';
		// The buffer is cleared so it holds only the symbol part resolved by this call.
		restSymbol.setLength(0);
		if (!Symbol.startsWith("@")) {
			restSymbol.append(Symbol); return comp;
		}	
		// "@_CPU_@" is 7 characters long, so the rest of the symbol starts at index 7.
		if (Symbol.startsWith("@_CPU_@")) {
			restSymbol.append(Symbol.substring(7)); return peSts.TgtCpu; 
		}	
		int p1 = Symbol.indexOf(SPLTR, 1);
		// -1 means there is no closing '@'. 1 means an empty component name, as in "@@x".
		if (p1<=1)  return null;
		restSymbol.append(Symbol.substring(p1+1));		
		if (peSts.Project!=null) 
			return (TCompnt)peSts.Project.findEnabledItemByName(Symbol.substring(1,p1), Cnfgrtns.ntBEAN_MASK);
		else
			return null;
	}
	/**
	 * look for property from another component. Symbol format is: "@<other-component-symbol>@property-name".
	 */
	private TInspItem getRefInspectorItem(String Symbol) {
		StringBuffer itemSymbol = new StringBuffer();
		TCompPred comp = getComponentFromSymbPrefix(Symbol, itemSymbol);
		if (comp==null) { criticalError("Property not found, because component is not specified properly"); return null; };
		return comp.findBySymbol(UtilsText.safeToString(itemSymbol));
	}
	@Override
	public int compare(IRegisterModification reg1, IRegisterModification reg2) {
		// Modifications of the same register compare as equal. Collections.sort is stable, so they
		// keep their original relative order.
		return reg1.getRegisterName().compareTo(reg2.getRegisterName()); //Registers are ordered by name only
	}
	
	private static int indexOfConfigSequenceStep (String stepName, List<IRegisterConfigurationStep> allSteps) {
		int index = 0;
		for (IRegisterConfigurationStep step : allSteps) {
			if (step.getName().equals(stepName)) return index;
			index++;
		}
		return -1;
	}

	private int addConfigSequenceStepToList (@NonNull IRegisterConfigurationStep step,
			String listSymbolPrefix, boolean updateExistingList) {
		
		assert (step!=null);
		String listSymbolNames = listSymbolPrefix + "_StepNames";
		String listSymbolDescriptions = listSymbolPrefix + "_StepDescriptions";
		TListInfo li = updateExistingList ? _findList(listSymbolNames, FUsrDefines) : null;
		if (li != null) {
			int result = li.indexOfItem(step.getName());
			// The step is already listed, so its existing index is returned and nothing is added.
			if (result >= 0) return result;
			TCpu targetCpu = peSts.TgtCpu;
			// Without a target CPU or its sequence, no position can be computed and -1 is
			// returned.
			if (targetCpu == null) return -1;
			IRegisterConfigSequence regCfgSeq = targetCpu
					.getAllStepsForPeripheralsModelInitSequence(false, null, null, 3);
			if (regCfgSeq == null) return -1;
			List<IRegisterConfigurationStep> allSteps = regCfgSeq.getConfigSequence();
			int indexInAllSteps = indexOfConfigSequenceStep(step.getName(), allSteps);
			assert (indexInAllSteps>=0);
			int dstIndex = 0;
			// Finds the first listed step that comes later in the full CPU sequence, so the merged
			// list keeps the order of that sequence.
			for (; dstIndex < li.getCount(); dstIndex++) {
				int itemIndexInAllSteps = indexOfConfigSequenceStep(li.getItem(dstIndex), allSteps);
				assert (itemIndexInAllSteps>=0);
				if (itemIndexInAllSteps>indexInAllSteps) break;
			}
			// If the step belongs before an existing one, the per-step register lists from
			// dstIndex on are renamed one index up, starting from the last, so that no list is
			// renamed onto a name still in use. For example, with 3 steps and dstIndex 1,
			// _RegNames_2 becomes _3 before _1 becomes _2. If dstIndex equals the count, the step
			// falls through and is appended at the end.
			if (dstIndex < li.getCount()) {
				/* Insert the step at the specified index */
				/* Rename old step CfgReg lists, starting from the end */
				for (int renameIndex = li.getCount(); --renameIndex >= dstIndex;) {
					String oldIndexStr = String.valueOf(renameIndex);
					String newIndexStr = String.valueOf(renameIndex + 1);
					FUsrDefines.renameList(listSymbolPrefix + "_RegNames_" + oldIndexStr, listSymbolPrefix
							+ "_RegNames_" + newIndexStr);
					FUsrDefines.renameList(listSymbolPrefix + "_ClrMasks_" + oldIndexStr, listSymbolPrefix
							+ "_ClrMasks_" + newIndexStr);
					FUsrDefines.renameList(listSymbolPrefix + "_SetMasks_" + oldIndexStr, listSymbolPrefix
							+ "_SetMasks_" + newIndexStr);
				}
				/* Add step name and description at correct index */
				li.insertItemAt(dstIndex, step.getName());
				li = _findList(listSymbolDescriptions, FUsrDefines);
				assert (li != null);
				li.insertItemAt(dstIndex, step.getDescription());
				// Returns the index the step was inserted at. The register lists for that index
				// are filled in by the caller.
				return (dstIndex);
			}
		}
		/* Append list definition to users list */
		addToUsrList(listSymbolNames, UtilsText.safeString(step.getName()));
		addToUsrList(listSymbolDescriptions, UtilsText.safeString(step.getDescription()));
		li = _findList(listSymbolNames, FUsrDefines);
		assert (li != null);
		return li.indexOfItem(step.getName());
	}

	private void addConfigSequenceRegistersToList(@NonNull Collection<IRegisterModification> regModifs, 
			String listSymbolPrefix, String listSymbolSuffix, boolean updateExistingList) {
		assert (regModifs!=null);
		String listSymbolRegisters = listSymbolPrefix + "_RegNames_" + listSymbolSuffix;
		String listSymbolClrMasks  = listSymbolPrefix + "_ClrMasks_" + listSymbolSuffix;
		String listSymbolSetMasks  = listSymbolPrefix + "_SetMasks_" + listSymbolSuffix;
		for (IRegisterModification regModif: regModifs) {
			// The list is looked up for every modification because an earlier iteration may have
			// just created it.
			TListInfo regList = updateExistingList ? _findList(listSymbolRegisters, FUsrDefines) : null;
			if (regList != null) {
				int regIndex = regList.indexOfItem(regModif.getRegisterName());
				if (regIndex >= 0) {
					TListInfo clrList = _findList(listSymbolClrMasks, FUsrDefines);
					TListInfo setList = _findList(listSymbolSetMasks, FUsrDefines);
					/* Merge register configuration into the existing register entry */
					if (clrList!=null && setList!=null) {
						// Masks from several sequences are merged by OR. A bit that ends up in
						// both the clear mask and the set mask is reported as a conflict, e.g. clr
						// 0x4 with set 0x4. clr 0xC with set 0x3 does not conflict.
						BigInteger clrValue = new BigInteger(clrList.getItem(regIndex)).or(regModif.getClrRegMask());
						clrList.setItemAt(regIndex, clrValue.toString());
						BigInteger setValue = new BigInteger(setList.getItem(regIndex)).or(regModif.getSetRegMask());
						setList.setItemAt(regIndex, setValue.toString());
						if (!clrValue.and(setValue).equals(BigInteger.ZERO) )
							criticalError("Problem in merging register configuration sequences for register "+
								regModif.getRegisterName() + ", conflict in set/clear masks");
					} else
						criticalError("List not found");
					// The register already has an entry, so it is not appended a second time.
					continue;
				}
			}
			addToUsrList(listSymbolRegisters, regModif.getRegisterName());
			addToUsrList(listSymbolClrMasks, UtilsText.bigIntToString(regModif.getClrRegMask()));
			addToUsrList(listSymbolSetMasks, UtilsText.bigIntToString(regModif.getSetRegMask()));
		}
	}

	private int defineConfigSequenceLists(IRegisterConfigSequence regCfgSeq, 
			String listSymbolPrefix, boolean updateExistingList, boolean defineRegisters) {
		assert (regCfgSeq!=null);
		// Updating existing lists is only allowed together with defining registers.
		assert(!updateExistingList || defineRegisters);
		if (!updateExistingList) {
			// With a fresh definition the old lists are removed, so step indexes restart at 0.
			FUsrDefines.delList(listSymbolPrefix + "_StepNames");
			FUsrDefines.delList(listSymbolPrefix + "_StepDescriptions");
		}
		List<IRegisterConfigurationStep> steps = regCfgSeq.getConfigSequence();
		for (IRegisterConfigurationStep step : steps) {
			assert(step!=null);
			int stepIndex = addConfigSequenceStepToList(step, listSymbolPrefix, updateExistingList);
			if (defineRegisters) {
				String stepIndexStr = Integer.toString(stepIndex);
				if (!updateExistingList) {
					FUsrDefines.delList(listSymbolPrefix + "_RegNames_" + stepIndexStr);
					FUsrDefines.delList(listSymbolPrefix + "_ClrMasks_" + stepIndexStr);
					FUsrDefines.delList(listSymbolPrefix + "_SetMasks_" + stepIndexStr);
				}
				/* Sort the Register modifications such that different Register config sequence list have each register on the same index */
				List<IRegisterModification> regModifs = new ArrayList<>();
				regModifs.addAll(step.getRegsModitications());
				Collections.sort(regModifs, this);
				addConfigSequenceRegistersToList(regModifs, listSymbolPrefix, stepIndexStr, updateExistingList);
			} /* if defineRegisters */
		} /* for */
		// When updating, the result is the length of the merged list, which can exceed this
		// sequence's own step count.
		if (updateExistingList) {
			TListInfo li = _findList(listSymbolPrefix + "_StepNames", FUsrDefines);
			if (li != null)
				return (li.getCount());
		}
		return steps.size();
	}
	
	/**
	 * A listSymbolPrefix starting with "+" updates the existing lists instead of defining them anew.
	 */
	private int defineConfigSequenceLists(IRegisterConfigSequence regCfgSeq, 
			String listSymbolPrefix, boolean defineRegisters) {
		// The leading "+" is stripped before the list names are built.
		if (listSymbolPrefix.startsWith("+"))
			return defineConfigSequenceLists(regCfgSeq, listSymbolPrefix.substring(1), true, defineRegisters);
		else
			return defineConfigSequenceLists(regCfgSeq, listSymbolPrefix, false, defineRegisters);
	}
	
	/**
	 * Any unrecognised value is reported and then treated as "all".
	 */
	private final int decodeModelTypeStr(@NonNull String modelTypeStr) {
		if (modelTypeStr.equals("pins")) return 1;
		else if (modelTypeStr.equals("properties")) return 2;
		else {
			if (!modelTypeStr.equals("all")) 
				criticalError_Development("Invalid parameter value modelType="+modelTypeStr);
			return 3;
		}
	}	
	


}
