package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.TChgDependency;
import com.lorridor.core.shared.RefBigInteger;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.Comparator;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Expands macro text. When comp is a CPU, it overrides the project target CPU for the built-in
 * functions. PrgDefines supplies the register values read by the USRSETREG_ functions.
 */
public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    @NonNull
    private TPE_Sts peSts;
    public TMacroProcParam F_MPP;
    public TCompnt comp;
    /**
     * Searched by _findDefName for register values. A value is either a number or a binary string
     * in which '?' marks unknown bits.
     */
    public TMP_Bindings PrgDefines;

    /**
     * Evaluates one prefixed built-in call (USRSETREG_ or CPUDB_) whose name is in Symb and whose
     * arguments follow in Line. The result replaces Symb, and SymbEnd is moved one past the
     * closing bracket. Par, Par2 and SymbVal are scratch buffers whose contents are overwritten.
     * Positions are 1-based. Any other name goes to analyzeNotBuildInFunc.
     */
    private void analyzePrefixedFunctions(StringBuffer Symb, String Line, int ParPos, int SymbLen, SYSTEM_PLONGINT SymbEnd, StringBuffer Par, StringBuffer Par2, StringBuffer SymbVal, boolean PrintableList, boolean GenError) {
        TCompPred locComp = null;
        TCompPred InComp = null;
        TInspItem tmpInspItem = null;
        BigInteger regMask = BigInteger.ZERO;
        int CpuDbGetRegInfoType = 0;
        TMemoryDef MemMap = null;
        TMemoryDef AMemMap = null;
        BigInteger MemAddr = BigInteger.ZERO;
        TCpuLookup CpuLookup=new TCpuLookup();
        TCpu Tgt_Cpu = null;
        TStringList Fam = null;
        boolean _IsClkSrc = false;
        boolean GetName = false;
        int _Ik = 0;
        double RVal = 0.0;
        byte Cnt = 0;
        // Both families pick the target CPU the same way: the current component when it is a CPU,
        // otherwise the project target CPU, which may be null. A null CPU gives '?', an empty
        // result or a fixed default rather than an error in most functions.
        if (Symb.toString().startsWith("USRSETREG_")) {
            if (comp != null && comp instanceof TCpu) {
                Tgt_Cpu = (TCpu) comp;
            } else {
                Tgt_Cpu = peSts.TgtCpu;
            }
            if ("USRSETREG_get_reg_bits_val".contentEquals(Symb)) { // ***** 1st param *****
                ParPos = SymbEnd.val + 1;
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                // No bracket nesting is tracked. The argument ends at the first ',' or ')' in the
                // raw line, before inner macros are expanded, so an argument must not contain
                // either character. The length test must come first to keep charAt in range.
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')')) {
                    SymbEnd.val++;
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Symb.setLength(0);
                Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Symb); // remove inner macros
                final String trimmedSymb1 = Symb.toString().trim();
                Symb.setLength(0);
                Symb.append(trimmedSymb1);
                ParPos = SymbEnd.val + 1;             // ***** 2nd param *****
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    SymbEnd.val++;
                }
                // The second argument may close the list. The stopping character is checked
                // against the set named CHARS_COMMA_RIGHTBRCKT.
                if ((SymbEnd.val > Line.length()) || !SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT, Line.charAt(SymbEnd.val - 1), 256))
                {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Par.setLength(0);
                Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Par); // remove inner macros
                String trimmedPar1 = Par.toString().trim();
                Par.setLength(0);
                Par.append(trimmedPar1);

                // With only two arguments the range is the single bit named by the second, so the
                // upper bound equals the lower.
                if (Line.charAt(SymbEnd.val - 1) == ')')
                {
                    Par2.setLength(0);
                    Par2.append(Par);
                } else {
                    ParPos = SymbEnd.val + 1;         // ***** 3rd param *****
                    ParPos = skipBlanks(Line, ParPos);
                    SymbEnd.val = ParPos;
                    while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        SymbEnd.val++;
                    }
                    if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        criticalError("Error in %USRSETREG parameter, \")\" not found");
                        return;
                    }
                    Par2.setLength(0);
                    Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                    macroLine(Par2); // remove inner macros
                    final String trimmedPar2a = Par2.toString().trim();
                    Par2.setLength(0);
                    Par2.append(trimmedPar2a);
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    criticalError("Error in parameter, ) not found");
                }
                // Steps past the closing bracket so the caller resumes after the call.
                SymbEnd.val++;
                if (Tgt_Cpu != null) {
                    SymbVal.setLength(0);
                    // Type 16 asks for the bit offset of the named bit, so Par becomes a number.
                    // An empty answer means the register or bit is unknown.
                    SymbVal.append(Tgt_Cpu.getRegisterBitsInfo(Symb.toString(), Par.toString(), 0, 16));
                    if (SymbVal.length() == 0) {
                        criticalError(new StringBuilder().append("Unknown register/bit name: ").append(Symb).append("/").append(Par).toString());
                    } else {
                        Par.setLength(0);
                        Par.append(SymbVal);
                        SymbVal.setLength(0);
                        SymbVal.append(Tgt_Cpu.getRegisterBitsInfo(Symb.toString(), Par2.toString(), 0, 16));
                        if (SymbVal.length() == 0) {
                            criticalError(new StringBuilder().append("Unknown register/bit name: ").append(Symb).append("/").append(Par2).toString());
                            Symb.setLength(0);
                            Symb.append('?');
                        } else {
                            Par2.setLength(0);
                            Par2.append(SymbVal);
                            // A null result means no value is bound to the register name, which is
                            // reported below.
                            final String foundSymbVal = _findDefName(UtilsText.safeToString(Symb), true, PrgDefines);
                            // Par and Par2 now hold bit offsets, not names. The lower bit must
                            // come first; equal offsets select one bit.
                            if (SysUtilsReplacement.strToInt(Par.toString()) > SysUtilsReplacement.strToInt(Par2.toString())) {
                                criticalError("USRSETREG - First bit must be the lower one!");
                                Symb.setLength(0);
                                Symb.append('?');
                            } else {
                                if (foundSymbVal != null) {
                                    SymbVal.setLength(0);
                                    SymbVal.append(foundSymbVal);
                                    // 1 + indexOf(...) > 0 holds exactly when the character
                                    // occurs. A '?' marks the value as a binary string with
                                    // unknown bits rather than a number.
                                    if ((1 + SymbVal.indexOf("?")) > 0) {
                                        // The value is a binary string whose last character is bit
                                        // 0, so bit n sits at 1-based position length - n. Copying
                                        // hi + 1 - lo characters from length - hi takes bits hi
                                        // down to lo. With "?0101011", lo 1 and hi 3 this copies
                                        // positions 5 to 7, "101", giving 5.
                                        final String shiftedSymbVal = SYSTEM.Copy(SymbVal, SymbVal.length() - SysUtilsReplacement.strToInt(Par2.toString()), (SysUtilsReplacement.strToInt(Par2.toString()) + 1) - SysUtilsReplacement.strToInt(Par.toString()));
                                        SymbVal.setLength(0);
                                        SymbVal.append(shiftedSymbVal);
                                        if ((1 + SymbVal.indexOf("?")) > 0) {
                                            Symb.setLength(0);
                                            Symb.append('?');
                                        } else {
                                            Symb.setLength(0);
                                            Symb.append(Utils_Convert.strToInt_Radix(UtilsText.safeToString(SymbVal), Types.TIntgBase.radix2));
                                        }
                                    } else {
                                        Symb.setLength(0);
                                        // For a numeric value, >>> binds tighter than &, so this
                                        // is (value >>> lo) masked to hi + 1 - lo bits. With 180
                                        // (10110100), lo 2 and hi 4: 180 >>> 2 = 45, and 45 & 7 =
                                        // 5.
                                        Symb.append(SysUtilsReplacement.strToInt64(SymbVal.toString()) >>> SysUtilsReplacement.strToInt(Par.toString()) & Utils.getBitsMask((short) (SysUtilsReplacement.strToInt(Par2.toString()) + 1 - SysUtilsReplacement.strToInt(Par.toString()))));
                                    }
                                } else {
                                    criticalError(new StringBuilder().append("Unknown register value: ").append(Symb).toString());
                                    Symb.setLength(0);
                                    Symb.append('?');
                                }
                            }
                        }
                    }
                } else {
                    Symb.setLength(0);
                    Symb.append('?');
                }
            } else if ("USRSETREG_get_reg_bits_msk".contentEquals(Symb)) {
                ParPos = SymbEnd.val + 1;
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')')) {
                    SymbEnd.val++;
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Symb.setLength(0);
                Symb.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Symb); // remove inner macros
                final String trimmedSymb2 = Symb.toString().trim();
                Symb.setLength(0);
                Symb.append(trimmedSymb2);
                ParPos = SymbEnd.val + 1;             // ***** 2nd param *****
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    SymbEnd.val++;
                }
                if ((SymbEnd.val > Line.length()) || !SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT, Line.charAt(SymbEnd.val - 1), 256)) {
                    criticalError("Error in %USRSETREG parameter, \",\" not found");
                    return;
                }
                Par.setLength(0);
                Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Par); // remove inner macros
                String trimmedPar2b = Par.toString().trim();
                Par.setLength(0);
                Par.append(trimmedPar2b);
                // Without a third argument the default is '?', so unknown bits inside the mask
                // stay unknown.
                if (Line.charAt(SymbEnd.val - 1) == ')')
                {
                    Par2.setLength(0);
                    Par2.append('?');
                } else {
                    ParPos = SymbEnd.val + 1;         // ***** 3rd param *****
                    ParPos = skipBlanks(Line, ParPos);
                    SymbEnd.val = ParPos;
                    while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        SymbEnd.val++;
                    }
                    Par2.setLength(0);
                    Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                    macroLine(Par2); // remove inner macros
                    final String trimmedPar2c = Par2.toString().trim();
                    Par2.setLength(0);
                    Par2.append(trimmedPar2c);
                    // The default must be exactly one character from the set named
                    // CHARS_ZERO_ONE_QUESTIONMARK. The error text lists 0, 1 and ?.
                    if (Par2.length() != 1 || !SYSTEM.TestBit(Macros.CHARS_ZERO_ONE_QUESTIONMARK, Par2.charAt(0), 256)) {
                        criticalError("Error in %USRSETREG parameter, default bit value must be 0, 1 or ?");
                        return;
                    }
                }
                if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
                    criticalError("Error in parameter, ) not found");
                }
                SymbEnd.val++;
                // Outside CDE debug, a mask that does not parse becomes zero, which clears every
                // bit and yields 0.
                if (PEDebug.isCDEdebug()){
                    regMask = SysUtilsReplacement.strToBigInt(Par.toString());
                } else {   // !CDE debug
                    regMask = SysUtilsReplacement.strToBigIntDef(Par.toString(), BigInteger.ZERO);
                }
                final String foundSymbVal = _findDefName(UtilsText.safeToString(Symb), true, PrgDefines);
                if (foundSymbVal != null) {
                    SymbVal.setLength(0);
                    SymbVal.append(foundSymbVal);
                    // A given default of 0 or 1 replaces every unknown bit. The binary string
                    // becomes a decimal number with no '?', so it falls through to the numeric
                    // branch below and is masked there.
                    if (!"?".contentEquals(Par2) && SymbVal.indexOf("?") >= 0) {
                        final String binMaskedVal = Utils.binToBigInt(Utils_Text.replaceChar(SymbVal.toString(), '?', Par2.charAt(0))).toString();
                        SymbVal.setLength(0);
                        SymbVal.append(binMaskedVal);
                    }
                    if (SymbVal.indexOf("?") >= 0) {// Value contains '?'
                        // Bits outside the mask are forced to '0', counting the last character as
                        // bit 0. Only a '?' left inside the mask makes the result unknown. With
                        // "1?01" and mask 11 (1011), bit 2 is cleared, giving "1001" = 9. With
                        // mask 4 only the '?' survives, so the result is '?'.
                        for (int Ind = 0; Ind < SymbVal.length(); Ind++) {
                            if (!regMask.testBit(Ind)) {
                                SymbVal.setCharAt(SymbVal.length() - Ind - 1, '0');
                            }
                        }
                        if ((1 + SymbVal.indexOf("?")) > 0) {
                            Symb.setLength(0);
                            Symb.append('?');
                        } else {
                            Symb.setLength(0);
                            Symb.append(Utils.binToBigInt(SymbVal.toString()).toString());
                        }
                    } else {
                        Symb.setLength(0);
                        Symb.append(SysUtilsReplacement.strToBigInt(SymbVal.toString()).and(regMask).toString());
                    }
                } else {
                    criticalError(new StringBuilder().append("Unknown register value: ").append(Symb).toString());
                    Symb.setLength(0);
                    Symb.append('?');
                }
            }
        } else if (Symb.toString().startsWith("CPUDB_")) {
            if (comp != null && comp instanceof TCpu) {
                Tgt_Cpu = (TCpu) comp;
            } else {
                Tgt_Cpu = peSts.TgtCpu;
            }

            // Every name in this list is a register-info query and goes to the shared table-driven
            // branch further below. All other CPUDB_ names are matched one by one here.
            if (!"CPUDB_get_register_bit_name".contentEquals(Symb) && !"CPUDB_get_register_bits_name".contentEquals(Symb) && !"CPUDB_get_register_bits_size".contentEquals(Symb) && !"CPUDB_get_register_bits_hint".contentEquals(Symb)
                    && !"CPUDB_get_register_bit_offset".contentEquals(Symb) && !"CPUDB_get_register_bit_mask".contentEquals(Symb) && !"CPUDB_get_register_bits_mask".contentEquals(Symb) && !"CPUDB_get_register_bit_access".contentEquals(Symb)
                    && !"CPUDB_get_register_bit_reset".contentEquals(Symb) && !"CPUDB_get_register_bit_hint".contentEquals(Symb) && !"CPUDB_get_register_width".contentEquals(Symb) && !"CPUDB_get_register_addr".contentEquals(Symb)
                    && !"CPUDB_get_register_addr_offset".contentEquals(Symb) && !"CPUDB_is_write_once_register".contentEquals(Symb) && !"CPUDB_is_register_in_FLASH".contentEquals(Symb) && !"CPUDB_get_register_unused_bits_mask".contentEquals(Symb) && !"CPUDB_get_register_W0C_mask".contentEquals(Symb) && !"CPUDB_get_register_W1C_mask".contentEquals(Symb))
            {
                if ("CPUDB_get_allocated_bean_type".contentEquals(Symb) || "CPUDB_get_allocated_bean_name".contentEquals(Symb))
                {
                    // The two names differ in their second-last character: 'm' in "..._name", 'p'
                    // in "..._type".
                    GetName = Symb.charAt(Symb.length() - 2) == 'm';// 'm' of "..._name"
                    SymbEnd.val++; //at '('
                    Symb.setLength(0);
                    Symb.append(getParam(Line, SymbEnd, 8));// get name of peripheral
                    macroLine(Symb); // remove inner macros
                    final String trimmedSymb3 = Symb.toString().trim();
                    Symb.setLength(0);
                    Symb.append(trimmedSymb3);
                    if (Tgt_Cpu != null) {
                        final String activeName = Tgt_Cpu.getActiveFromDefault(UtilsText.safeToString(Symb));
                        Symb.setLength(0);
                        Symb.append(activeName);
                        if (Symb.length() == 0) {
                            criticalError("Unknown peripheral name");
                        } else {
                            final SYSTEM_PLONGINT ikRef = new SYSTEM_PLONGINT(_Ik);
                            locComp = Tgt_Cpu.getResOwnerComp(Symb.toString(), ikRef);
                            _Ik = ikRef.val;
                            if (locComp != null) {
                                // The dependency is recorded only when a CHG script runs during
                                // CHG testing and the owner is a full component. The project then
                                // records that the current component depends on the owner's
                                // inspector item found through the family lookup.
                                if (locComp instanceof TCompnt && F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG && peSts.CompTesting == PEtypes.TCompTesting.ctCHG) {
                                    Fam = new TStringList();
                                    Fam.add(UtilsText.safeToString(Symb));
                                    InComp = locComp;
                                    final SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
                                    tmpInspItem = ((TCompnt) locComp).getFamilyOwner(Fam, true, false, inCompRef);
                                    InComp = (TCompPred) inCompRef.getValUnchecked();
                                    peSts.Project.setChgDependency(new TChgDependency(comp, (TCompnt) locComp, tmpInspItem));
                                    Fam.Destroy();
                                }
                                if (GetName) {
                                    Symb.setLength(0);
                                    Symb.append(locComp.getCompName());
                                } else {
                                    Symb.setLength(0);
                                    Symb.append(locComp.getCompType());
                                }
                            } else {
                                // No owner for the peripheral gives an empty result, not an error.
                                Symb.setLength(0);
                            }
                        }
                    } else {
                        Symb.setLength(0);
                    }
                    SymbEnd.val++;
                } else if ("CPUDB_get_memory_block_count".contentEquals(Symb) || "CPUDB_get_unused_memory_block_count".contentEquals(Symb)) {
                    int Ind = 0;
                    if (Tgt_Cpu != null) {
                        if ("CPUDB_get_memory_block_count".contentEquals(Symb)) {
                            MemMap = Tgt_Cpu.getMemoryMap();
                        } else {// unused memory blocks
                            MemMap = Tgt_Cpu.getUnusedMemory();
                        }
                        if (MemMap != null) {
                            // Counts the nodes of the linked list. Every branch that obtains a map
                            // releases it with destroyAll after use.
                            for (AMemMap = MemMap; AMemMap != null; AMemMap = AMemMap.Next) {
                                Ind++;
                            }
                            MemMap.destroyAll();
                        }
                    }
                    Symb.setLength(0);
                    Symb.append(String.valueOf(Ind));
                    // This query takes no arguments and skips exactly the two characters of "()",
                    // so the brackets must be written empty.
                    SymbEnd.val = SymbEnd.val + "()".length();
                } else if ("CPUDB_get_memory_block_index".contentEquals(Symb) || "CPUDB_get_unused_memory_block_index".contentEquals(Symb)) {
                    // ( address [, address range name] ) -> index of the block holding the address, first block is 1, 0 if none
                    SymbEnd.val++; //at '(', Inc SymbEnd:
                    Par.setLength(0);
                    // getParam leaves SymbEnd on the delimiter that ended the argument, which the
                    // checks below test.
                    Par.append(getParam(Line, SymbEnd, 8));// get address
                    macroLine(Par); // remove inner macros
                    Cnt = 0;
                    if ((SymbEnd.val < Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
                        SymbEnd.val++; //read address range id. parameter:
                        Par2.setLength(0);
                        Par2.append(getParam(Line, SymbEnd, 8));// get address range name
                        macroLine(Par2); // remove inner macros
                        if (Tgt_Cpu != null) {
                            // An address in the second range is mapped onto the first by adding
                            // DeltaAddress, and Cnt serves only as that flag. With an empty CPU
                            // family any range name is accepted.
                            if (Par2.toString().contentEquals(Tgt_Cpu.AddrRangeChange.Range2Name)) {
                                Cnt = 1;
                            } else if ((Tgt_Cpu.getFamily().length() == 0) || Par2.toString().contentEquals(Tgt_Cpu.AddrRangeChange.Range1Name)) {
                                // nothing - this is OK.
                            } else {
                                criticalError(new StringBuilder().append("Address range name does not match \"").append(Par2).append("\" <> \"").append(Tgt_Cpu.AddrRangeChange.Range1Name).append("\", \"").append(Tgt_Cpu.AddrRangeChange.Range2Name).append("\"").toString());
                            }
                        }
                    }
                    if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                        SymbEnd.val++;//pass ')'
                        int Ind = 0;
                        if (Tgt_Cpu != null) {
                            if ("CPUDB_get_memory_block_index".contentEquals(Symb)) {
                                MemMap = Tgt_Cpu.getMemoryMap();
                            } else {
                                MemMap = Tgt_Cpu.getUnusedMemory();
                            }
                            if (MemMap != null) {
                                // An address that does not parse becomes -1.
                                MemAddr = SysUtilsReplacement.strToBigIntDef(Par.toString(), BigInteger.ONE.negate());// get address to compare
                                if (Cnt > 0)// second range condition
                                {
                                    MemAddr = MemAddr.add(Tgt_Cpu.AddrRangeChange.DeltaAddress);// move address from second range to the first range
                                } else// conditions for positive DeltaAddress
                                {
                                    // In the first range with a positive DeltaAddress, an address
                                    // above DeltaAddress is reported, but the search still runs.
                                    if ((MemAddr.compareTo(Tgt_Cpu.AddrRangeChange.DeltaAddress) > 0) && (Tgt_Cpu.AddrRangeChange.DeltaAddress.compareTo(BigInteger.ZERO) > 0)) {
                                        criticalError("Address is not in range of main address space");
                                    }
                                }
                                // Blocks are numbered from 1, and the end address is exclusive. A
                                // block from 0x1000 ending at 0x2000 holds 0x1FFF but not 0x2000.
                                for (Ind = 1, AMemMap = MemMap; AMemMap != null; AMemMap = AMemMap.Next, Ind++)// find index
                                {
                                    if ((AMemMap.StartAddr.compareTo(MemAddr) <= 0) && (AMemMap.getEndAddr().compareTo(MemAddr) > 0)) {
                                        break;
                                    }
                                }
                                // Running off the list means no block holds the address, and the
                                // result is 0.
                                if (AMemMap == null) {
                                    Ind = 0;
                                }
                                MemMap.destroyAll();
                            }
                        }
                        Symb.setLength(0);
                        Symb.append(String.valueOf(Ind));
                    } else {
                        criticalError("\")\" expected");
                    }
                } else if ("CPUDB_get_memory_block_info".contentEquals(Symb) || "CPUDB_get_unused_memory_block_info".contentEquals(Symb)) {
                    // ( index, info type )
                    SymbEnd.val++; //at '(', Inc(SymbEnd);
                    Par.setLength(0);
                    Par.append(getParam(Line, SymbEnd, 8));// get block index
                    macroLine(Par); // remove inner macros
                    // An index that does not parse becomes -1 and is rejected below with the ">=
                    // 1" error.
                    int Ind = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                    if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
                        SymbEnd.val++; //read information type /parameter number 2/
                        SymbEnd.val = skipBlanks(Line, SymbEnd.val);
                        Par.setLength(0);
                        // The information type is not passed through macroLine, so it must be
                        // written literally. It is matched without regard to case.
                        Par.append(getParam(Line, SymbEnd, 8));// get information type
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                        } else {
                            criticalError("\")\" expected");
                        }
                        if (Ind <= 0) {
                            criticalError("Invalid memory block index, must be >= 1");
                        } else if (Tgt_Cpu != null) {
                            if ("CPUDB_get_memory_block_info".contentEquals(Symb)) {
                                MemMap = Tgt_Cpu.getMemoryMap();
                            } else {
                                MemMap = Tgt_Cpu.getUnusedMemory();
                            }
                            if (MemMap != null) {
                                // Walks Ind - 1 links, so index 3 lands on the third block.
                                // Running out of blocks leaves AMemMap null.
                                for (AMemMap = MemMap; AMemMap != null && Ind > 1; AMemMap = AMemMap.Next, Ind--) {
                                }
                                if (AMemMap == null) {
                                    criticalError("Invalid memory block index, too big");
                                } else {
                                    final String memBlockInfoType = Par.toString();
                                    if (memBlockInfoType.equalsIgnoreCase("ADDRESS") || memBlockInfoType.equalsIgnoreCase("ADDR")) {
                                        MemAddr = AMemMap.StartAddr;
                                        RefBigInteger tmpBigInt = new RefBigInteger(MemAddr);
                                        // getAddr4Disp rewrites the address in place for display
                                        // and returns the area name, which AREA uses instead.
                                        Tgt_Cpu.getAddr4Disp(tmpBigInt);
                                        MemAddr = tmpBigInt.val;
                                        Symb.setLength(0);
                                        Symb.append(String.valueOf(MemAddr));
                                    } else if (memBlockInfoType.equalsIgnoreCase("SIZE")) {
                                        Symb.setLength(0);
                                        Symb.append(String.valueOf(AMemMap.Size));
                                    } else if (memBlockInfoType.equalsIgnoreCase("TYPE")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.getMemoryTypeStr());
                                    } else if (memBlockInfoType.equalsIgnoreCase("DISPLAY_TYPE")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.getMemoryTypeStr4Display());
                                    } else if (memBlockInfoType.equalsIgnoreCase("AREA")) {
                                        MemAddr = AMemMap.StartAddr;
                                        RefBigInteger tmpBigInt = new RefBigInteger(MemAddr);
                                        String AddrType = Tgt_Cpu.getAddr4Disp(tmpBigInt);
                                        MemAddr = tmpBigInt.val;
                                        Symb.setLength(0);
                                        Symb.append(AddrType);
                                    } else if (memBlockInfoType.equalsIgnoreCase("MIRROR")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.MirrorFrom != null));
                                    } else if (memBlockInfoType.equalsIgnoreCase("MIRROR_FROM_ADDR")) {
                                        Symb.setLength(0);
                                        if (AMemMap.MirrorFrom == null) {
                                            // A block that is not a mirror gives "n/a" rather than
                                            // an address.
                                            Symb.append("n/a");
                                        } else {
                                            MemAddr = AMemMap.MirrorFrom.StartAddr;
                                            RefBigInteger tmpBigInt = new RefBigInteger(MemAddr);
                                            Tgt_Cpu.getAddr4Disp(tmpBigInt);
                                            MemAddr = tmpBigInt.val;
                                            Symb.append(String.valueOf(MemAddr));
                                        }
                                    } else if (memBlockInfoType.equalsIgnoreCase("WORDSIZE")) {
                                        Symb.setLength(0);
                                        Symb.append(String.valueOf(AMemMap.WordSize));
                                    } else if (memBlockInfoType.equalsIgnoreCase("EXTERNAL")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.getExternal()));
                                    } else if (memBlockInfoType.equalsIgnoreCase("SDRAM")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.getSDRAM()));
                                    } else if (memBlockInfoType.equalsIgnoreCase("StandByRAM")) {
                                        Symb.setLength(0);
                                        Symb.append(PEtypes.convertBoolToYesNo(AMemMap.getStandByRAM()));
                                    } else if (memBlockInfoType.equalsIgnoreCase("NAME")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.MemName);
                                    } else if (memBlockInfoType.equalsIgnoreCase("HINT")) {
                                        Symb.setLength(0);
                                        Symb.append(AMemMap.Hint);
                                    } else {
                                        criticalError(new StringBuilder().append("Invalid information type identifier of memory block: ").append(Par).toString());
                                    }
                                }
                                MemMap.destroyAll();
                            } else {
                                criticalError("Memory map not accessible for target CPU");
                            }
                        } else {
                            criticalError("Target CPU not selected");
                        }
                    } else {
                        criticalError("\",\" expected");
                    }
                } else {
                    if ("CPUDB_get_custom_peripheral_name".contentEquals(Symb)) {
                        SymbEnd.val++; //at '(', Inc SymbEnd:
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get name of peripheral
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                            if (Tgt_Cpu != null) {
                                final String activePrphName = Tgt_Cpu.getActiveFromDefault(Symb.toString());
                                Symb.setLength(0);
                                Symb.append(activePrphName);
                            } else {
                                Symb.setLength(0);
                            }
                        } else {
                            criticalError("Error in parameter, right bracket expected expected");
                        }
                    } else if ("CPUDB_get_default_peripheral_name".contentEquals(Symb)) {
                        SymbEnd.val++;
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get name of peripheral
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                            if (Tgt_Cpu != null) {
                                final String defaultPrphName = Tgt_Cpu.getDefaultName(Symb.toString());
                                Symb.setLength(0);
                                Symb.append(defaultPrphName);
                            } else {
                                Symb.setLength(0);
                            }
                        } else {
                            criticalError("Error in parameter, right bracket expected expected");
                        }
                    } else if ("CPUDB_prph_has_feature".contentEquals(Symb)) {
                        SymbEnd.val++; //at '('
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get peripheral name
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ',')) {
                            SymbEnd.val++;//read feature name /parameter number 2/
                            SymbEnd.val = skipBlanks(Line, SymbEnd.val);
                            Par.setLength(0);
                            Par.append(getParam(Line, SymbEnd, 8));// get feature name
                            if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                                SymbEnd.val++;
                            } else {
                                criticalError("Error in parameters, right bracket not found");
                            }
                        } else {
                            criticalError("Error in parameter, comma expected");
                        }
                        if (Tgt_Cpu != null) {
                            if (Tgt_Cpu.existRes(Symb.toString())) {
                                String specRegName = Par.toString();
                                // Feature names that already carry a requirement or prohibition
                                // prefix are used as given. All others are looked up as
                                // PE_SPEC_FEATURE_ names.
                                if (!specRegName.startsWith("PE_PRPHREQ_") && !specRegName.startsWith("PE_PRPHFORBID_")) {
                                    specRegName = new StringBuilder().append("PE_SPEC_FEATURE_").append(specRegName).toString();
                                }
                                String featureValName = Tgt_Cpu.getSpecialRegisterByFunction(Symb.toString(), specRegName, true);
                                // "#" from the lookup means the feature is absent.
                                if (!"#".contentEquals(featureValName)) {
                                    Symb.setLength(0);
                                    Symb.append("yes");
                                } else {
                                    Symb.setLength(0);
                                    Symb.append("no");
                                }
                            } else {
                                // A default peripheral name is not a resource here, so it gives an
                                // empty result. CDE debug points that out.
                                if (PEDebug.isCDEdebug() && (Tgt_Cpu.getActiveFromDefault(Symb.toString()).length() != 0)) {
                                    addIntError_CDE("Active peripheral name must be used, not default one!");
                                }
                                Symb.setLength(0);
                            }
                        } else {
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_prph_feature_value".contentEquals(Symb)) {
                        Symb.setLength(0);
                        Symb.append(cpudbGetPrphFeature(true, Tgt_Cpu, Line, SymbEnd, GenError));
                    } else if ("CPUDB_get_prph_feature_name".contentEquals(Symb)) {
                        Symb.setLength(0);
                        Symb.append(cpudbGetPrphFeature(false, Tgt_Cpu, Line, SymbEnd, GenError));
                    } else if ("CPUDB_is_property_model_supported".contentEquals(Symb)) {
                        //# CPUDB_is_property_model_supported ( Value) #
                        SymbEnd.val++; //at '('
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get property model name
                        macroLine(Symb); // remove inner macros
                        if ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) == ')')) {
                            SymbEnd.val++;
                            boolean isSupported = false;
                            final IPropertyModel propModel = (Tgt_Cpu != null) ? Tgt_Cpu.getPropertyModel() : null;
                            if (propModel == null) {
                                // A CPU without any property model supports none, so the answer is
                                // "no".
                                isSupported = false;//if no property model generally exists, the demanded one does not exist
                            } else {
                                isSupported = propModel.isPropertyModelSupported(UtilsText.safeToString(Symb));
                            }
                            Symb.setLength(0);
                            Symb.append(PEtypes.convertBoolToYesNo(isSupported));
                        } else {
                            criticalError("Error in parameter, right bracket not found");
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_total_number_of_pins".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Symb.setLength(0);
                            Symb.append(String.valueOf(Tgt_Cpu.getPins()));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_number_of_pins_horiz".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            // getCpuLookup fills the shared CpuLookup instance. These pin-layout
                            // queries take no arguments and skip "()".
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(String.valueOf(CpuLookup.NPinsHoriz));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_number_of_pins_vert".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(String.valueOf(CpuLookup.NPinsVert));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();
                    } else if ("CPUDB_is_pin_clock_numbering".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(PEtypes.convertBoolToYesNo(CpuLookup.ClockNumbering));
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_first_pin_side".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            // The ID string array is indexed by enum ordinal, so its order must
                            // match the enum declaration.
                            Symb.append(IOTypes.ORIENTATION_2_IDSTR[CpuLookup.Pin1_Side.ordinal()]);
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_first_pin_pos".contentEquals(Symb)) {
                        if (Tgt_Cpu != null) {
                            Tgt_Cpu.getCpuLookup(CpuLookup);
                            Symb.setLength(0);
                            Symb.append(IOTypes.PIN1POSITION_2_IDSTR[CpuLookup.Pin1_Pos.ordinal()]);
                        } else {
                            Symb.setLength(0);
                        }
                        SymbEnd.val = SymbEnd.val + "()".length();

                    } else if ("CPUDB_get_pin_name_by_number".contentEquals(Symb)) {
                        //# CPUDB_get_pin_name_by_number(pinNumber)
                        SymbEnd.val++; //at '(', Inc SymbEnd
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get pin number
                        macroLine(Symb); // remove inner macros, trim
                        final String trimmedSymb4 = Symb.toString().trim();// get rid of spaces at the begin
                        Symb.setLength(0);
                        Symb.append(trimmedSymb4);
                        SymbEnd.val++;
                        if (Tgt_Cpu != null) {
                            try {
                                // The pin number is narrowed to short. A number that does not
                                // parse, or a failed lookup, lands in the catch and gives an empty
                                // result.
                                final String pinNameResult = Tgt_Cpu.getPinName((short) SysUtilsReplacement.strToInt(Symb.toString()));
                                Symb.setLength(0);
                                Symb.append(pinNameResult);
                            } catch (Exception ex) {
                                PEDebug.printStackTraceForDebug(ex);
                                criticalError("Error in parameter, incorrect pin number");
                                Symb.setLength(0);
                            }
                        } else {
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_pin_position".contentEquals(Symb)) {
                        //# CPUDB_get_pin_position(pinName)
                        SymbEnd.val++; //at '(', Inc SymbEnd
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get pin name
                        macroLine(Symb); // remove inner macros
                        //trim value
                        String pinName = Symb.toString().trim();
                        assert pinName != null;
                        SymbEnd.val++;
                        if (Tgt_Cpu != null) {
                            try {
                                // A name that is not a resource is taken as a default name and
                                // mapped to the active one.
                                if (!Tgt_Cpu.existRes(pinName)) {
                                    pinName = Tgt_Cpu.getActiveFromDefault(pinName);
                                }
                                Symb.setLength(0);
                                Symb.append(Tgt_Cpu.getPinNumStr(pinName));
                            } catch (Exception ex) {
                                PEDebug.printStackTraceForDebug(ex);
                                criticalError("Error in parameter, incorrect pin number");
                                Symb.setLength(0);
                            }
                        } else {
                            Symb.setLength(0);
                        }
                    } else if ("CPUDB_get_pin_channel_number".contentEquals(Symb)) {
                        //# CPUDB_get_pin_channel_number(channelType, pinName, peripheralName)
                        SymbEnd.val++; //at '('
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// channelType
                        macroLine(Symb); // remove inner macros
                        // A missing separator is reported, but parsing goes on with the next
                        // argument.
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                            criticalError("Error in parameter, comma not found");
                        }
                        SymbEnd.val++; //read pin name /parameter number 2/
                        Par.setLength(0);
                        Par.append(getParam(Line, SymbEnd, 8));// get pin name
                        macroLine(Par); // remove inner macros
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ',')) {
                            criticalError("Error in parameter, comma not found");
                        }
                        SymbEnd.val++; //read peripheral name /parameter number 3/
                        Par2.setLength(0);
                        Par2.append(getParam(Line, SymbEnd, 8));// get peripheral name
                        macroLine(Par2); // remove inner macros
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
                            criticalError("Error in parameter, ) not found");
                        }
                        SymbEnd.val++;
                        // An unknown channel type maps to cht_ERROR. Only CDE debug reports it,
                        // and cht_ERROR is still passed to getChannelNumber.
                        if (PEDebug.isCDEdebug() && Utils_Text.string2enum(Symb.toString(), Macros.CHANNEL_TYPE_2_STR, CpuComponents.TChannelType.cht_ERROR) == CpuComponents.TChannelType.cht_ERROR) {
                            addIntError_CDE(new StringBuilder().append("Invalid channel type: ").append(Symb).toString());
                        }
                        if (Tgt_Cpu != null) {
                            if (!Tgt_Cpu.existRes(Par.toString())) {
                                SymbVal.setLength(0);
                                SymbVal.append(Tgt_Cpu.getActiveFromDefault(UtilsText.safeToString(Par)));
                                if (SymbVal.length() != 0) {
                                    Par.setLength(0);
                                    Par.append(SymbVal);
                                }
                            }
                            // A default peripheral name is replaced by the active one only when a
                            // mapping exists; otherwise the given name is kept.
                            if (!Tgt_Cpu.existRes(Par2.toString())) {
                                SymbVal.setLength(0);
                                SymbVal.append(Tgt_Cpu.getActiveFromDefault(UtilsText.safeToString(Par2)));
                                if (SymbVal.length() != 0) {
                                    if (PEDebug.isCDEdebug()) {
                                        importantWarning_CDE(new StringBuilder().append("CPUDB_get_pin_channel_number: user peripheral name \"").append(SymbVal).append("\" should be used instead of default: \"").append(Par2).append("\"").toString());
                                    }
                                    Par2.setLength(0);
                                    Par2.append(SymbVal);
                                }
                            }
                            if (!Tgt_Cpu.existRes(Par.toString())) {
                                if (PEDebug.isCDEdebug()) {
                                    addIntError_CDE(new StringBuilder().append("CPUDB_get_pin_channel_number: Unknown pin name: ").append(Par).toString());
                                }
                                Symb.setLength(0);
                                // -1 is the result for an unknown pin and for a missing CPU.
                                Symb.append("-1");
                            } else {
                                final String channelNumText = Integer.toString(Tgt_Cpu.getChannelNumber(Utils_Text.string2enum(Symb.toString(), Macros.CHANNEL_TYPE_2_STR, CpuComponents.TChannelType.cht_ERROR), Par.toString(), Par2.toString()));
                                Symb.setLength(0);
                                Symb.append(channelNumText);
                            }
                        } else {
                            Symb.setLength(0);
                            Symb.append("-1");
                        }
                    } else if ("CPUDB_get_clock_freq".contentEquals(Symb)) {
                        //# CPUDB_get_clock_freq ( prescalerPrefix )
                        SymbEnd.val++; //at '(', Inc SymbEnd:
                        Symb.setLength(0);
                        Symb.append(getParam(Line, SymbEnd, 8));// get prescaler name
                        macroLine(Symb); // remove inner macros
                        if (Tgt_Cpu != null) {
                            final SYSTEM_PBOOLEAN isClkSrcRef = new SYSTEM_PBOOLEAN(_IsClkSrc);
                            RVal = Tgt_Cpu.getTotalPrescTiming(Symb.toString().trim(), isClkSrcRef);
                            _IsClkSrc = isClkSrcRef.val;
                            // Frequency is the internal clock divided by the total prescaler
                            // timing, so a timing of 4 on 8000000 gives 2000000. A zero timing
                            // stays 0 rather than dividing by zero.
                            if (RVal != 0) {
                                RVal = Tgt_Cpu.getInternalClock() / RVal;
                            }
                            Symb.setLength(0);
                            Symb.append(Macros.realToMacroValue(RVal));
                        } else {
                            Symb.setLength(0);
                            // Without a target CPU the frequency is reported as 0.
                            Symb.append('0');
                        }
                        if ((SymbEnd.val > Line.length()) || (Line.charAt(SymbEnd.val - 1) != ')')) {
                            criticalError("Error in parameter, ) not found");
                        }
                        SymbEnd.val++;
                    } else {
                        analyzeNotBuildInFunc(Symb, PrintableList, GenError);
                    }
                }
            } else {
                int S;
                // The type is a bit flag: 1 bit name, 2 bit hint, 4 bits name, 8 bits size, 16 bit
                // offset, 32 access, 64 reset, 128 bits hint. Both mask queries share 16. Values
                // of 256 and above are register-level queries that take no bit argument.
                CpuDbGetRegInfoType = 1;
                if ("CPUDB_get_register_bits_name".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 4;//Bits name
                } else if ("CPUDB_get_register_bits_size".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 8;//Count of bits
                } else if ("CPUDB_get_register_bit_offset".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 16;//Bit offset
                } else if ("CPUDB_get_register_bit_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 16;//Bit mask
                } else if ("CPUDB_get_register_bits_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 16;//Bits mask
                } else if ("CPUDB_get_register_bit_access".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 32;//Bit access
                } else if ("CPUDB_get_register_bit_reset".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 64;//Bit reset value
                } else if ("CPUDB_get_register_bits_hint".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 128;//Bits hint
                } else if ("CPUDB_get_register_bit_hint".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 2;//Bit hint
                } else if ("CPUDB_get_register_width".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 256;//Register width in bits
                } else if ("CPUDB_get_register_addr".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 512;//Reg addr
                } else if ("CPUDB_get_register_addr_offset".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 1024;//Reg addr offset
                } else if ("CPUDB_is_write_once_register".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 2048;//Reg is write once reg
                } else if ("CPUDB_is_register_in_FLASH".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 4096;//Reg is flash reg
                } else if ("CPUDB_get_register_unused_bits_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 8192;//Unused bits of register
                } else if ("CPUDB_get_register_W0C_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 16384;//W0C bits mask of register
                } else if ("CPUDB_get_register_W1C_mask".contentEquals(Symb)) {
                    CpuDbGetRegInfoType = 32768;//W1C bits mask of register
                } else {
                    // Only CPUDB_get_register_bit_name is left here, and it keeps type 1.
                    DelphiSystem.Assert("CPUDB_get_register_bit_name".contentEquals(Symb), "TMacroProcessor.replaceSymbol: Symb = 'CPUDB_get_register_bit_name'");
                }
                ParPos = SymbEnd.val + 1;             // ***** 1st param *****
                ParPos = skipBlanks(Line, ParPos);
                SymbEnd.val = ParPos;
                while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ',') && (Line.charAt(SymbEnd.val - 1) != ')'))
                {
                    SymbEnd.val++;
                }
                // Register-level types (any bit in 0xff00) may close the list after the register
                // name. Bit-level types need a comma and a second argument.
                if ((SymbEnd.val > Line.length()) || (((Line.charAt(SymbEnd.val - 1)) == ')') && ((CpuDbGetRegInfoType & 0xff00) == 0))) {
                    criticalError("Error in %CPUDB parameter, \",\" not found");
                    return;
                }
                Par2.setLength(0);
                Par2.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                macroLine(Par2); // remove inner macros
                final String trimmedPar2d = Par2.toString().trim();
                Par2.setLength(0);
                Par2.append(trimmedPar2d);

                if ((CpuDbGetRegInfoType & 0xff00) == 0) { // ***** 2nd param *****

                    ParPos = SymbEnd.val + 1;
                    ParPos = skipBlanks(Line, ParPos);
                    SymbEnd.val = ParPos;
                    while ((SymbEnd.val <= Line.length()) && (Line.charAt(SymbEnd.val - 1) != ')'))
                    {
                        SymbEnd.val++;
                    }
                    if (SymbEnd.val > Line.length())
                    {
                        criticalError("Error in %CPUDB parameter, \")\" not found");
                        return;
                    }
                    Par.setLength(0);
                    Par.append(SYSTEM.Copy(Line, ParPos, SymbEnd.val - ParPos));
                    macroLine(Par); // remove inner macros
                    final String trimmedPar3 = Par.toString().trim();
                    Par.setLength(0);
                    Par.append(trimmedPar3);
                } else // register-only functions have no bit parameter
                {
                    Par.setLength(0);
                }
                SymbEnd.val++;
                // 0x60 covers access (32) and reset (64). For these two, "all" asks about the
                // whole register and is passed as 255.
                if ((CpuDbGetRegInfoType & 0x60) != 0 && "all".contentEquals(Par)) {
                    S = 255;
                } else {
                    // 0xff10 covers the offset type and every register-level type; they pass the
                    // bit as a name with S = 254. The remaining types need a bit number from 0 to
                    // 64.
                    if ((CpuDbGetRegInfoType & 0xff10) == 0)
                    {
                        S = SysUtilsReplacement.strToIntDef(Par.toString(), -1);
                        if ((S < 0) || (S > 64)) {
                            criticalError("Error in %CPUDB parameter, bit number out of range");
                            return;
                        }
                    } else {
                        S = 254;
                    }
                }
                if (Tgt_Cpu != null) {
                    SymbVal.setLength(0);
                    SymbVal.append(Tgt_Cpu.getRegisterBitsInfo(Par2.toString(), Par.toString(), S, CpuDbGetRegInfoType));
                    // Type 16 serves three names, and the offset is turned into a mask for the two
                    // mask queries. The choice is made on the unchanged Symb name, before Symb is
                    // reused as scratch for the group size.
                    if ((CpuDbGetRegInfoType == 16) && (SymbVal.length() != 0))// Bit offset
                    {
                        S = SysUtilsReplacement.strToInt(SymbVal.toString());
                        if ("CPUDB_get_register_bit_mask".contentEquals(Symb)) {
                            if (PEDebug.isCDEdebug()) {
                                Symb.setLength(0);
                                Symb.append(Tgt_Cpu.getRegisterBitsInfo(Par2.toString(), Par.toString(), S, 8));// size of the bits group
                                if (!"1".contentEquals(Symb)) {
                                    addIntError_CDE("%CPUDB_get_register_bit_mask() used for bits-group, but it is designed for single bit only");
                                }
                            }
                            // A single-bit mask is 1 shifted by the offset, so offset 5 gives 32.
                            final String shiftedOne = BigInteger.ONE.shiftLeft(SysUtilsReplacement.strToInt(SymbVal.toString())).toString();
                            SymbVal.setLength(0);
                            SymbVal.append(shiftedOne);

                        } else if ("CPUDB_get_register_bits_mask".contentEquals(Symb)) {
                            Symb.setLength(0);
                            Symb.append(Tgt_Cpu.getRegisterBitsInfo(Par2.toString(), Par.toString(), S, 8));// size of the bits group
                            // A group mask is (2^size - 1) shifted by the offset, with size 1 if
                            // it does not parse. Size 3 at offset 4 gives 7 << 4 = 112.
                            final String shiftedMask = BigInteger.ONE.shiftLeft(SysUtilsReplacement.strToIntDef(Symb.toString(), 1)).subtract(BigInteger.ONE).shiftLeft(SysUtilsReplacement.strToInt(SymbVal.toString())).toString();
                            SymbVal.setLength(0);
                            SymbVal.append(shiftedMask);
                        }
                    }
                    Par2.setLength(0);
                    Par2.append(SymbVal);
                } else {
                    Par2.setLength(0);
                }
                Symb.setLength(0);
                Symb.append(Par2);
            }
        } else {
            analyzeNotBuildInFunc(Symb, PrintableList, GenError);
        }
    }
}
