package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.registersview.TRegBitsMasks;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import java.math.BigInteger;
import java.util.Comparator;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * Holds the state for expanding macro source: the source lines, the index of the line being
 * processed, and the output list that generated lines go to.
 */
public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
    @NonNull
    private TPE_Sts peSts;                       // general environment
    private TStringList FSource;                // Source
    public TStringList currentOutput;           // current destination output
    private int lineNum;                        // cislo momentalne zpracovaneho radku
    private int numProcessedLines;
    public TMacroProcParam F_MPP;
    public TCompnt comp;


    /** Evaluates a binary expression of the given operator priority into RetValue. */
    public boolean binarniVyraz(@NonNull final String Line, @NonNull final SYSTEM_PLONGINT PPos, @NonNull final TExprValue RetValue, final int PrioritaOperatoru) {
        // PPos is a 1-based index into Line (the current character is Line.charAt(PPos.val - 1))
        // and is left just past what was parsed. On failure the error goes through criticalError
        // and false is returned; exceptions such as a BigInteger division by zero are caught below
        // and reported the same way.
        boolean Result = false;
        StringBuffer Expr2 = new StringBuffer();
        String SignStr;
        char OperatorC = 0;

        Macros.TMP_Operator OperatorEnum;

        // ----------------------------------
        int Ind = 0;
        double RVal = 0.0d;
        double RTmp = 0.0d;
        TExprValue ScndOperand = null;
        boolean tmpSuccess = false;
        // ----------------------------------

        if (PPos.val > Line.length()) {
            criticalError("Incorrect expression");
            return Result;
        }

        try {
            // Priorities 1 to 7 handle binary operators, and each level reads its operands from
            // the next higher level. Above 7 a single operand is read: either a bracketed
            // subexpression, which restarts at priority 1, or a literal or macro with an optional
            // leading minus.
            if (PrioritaOperatoru > 7) {
                PPos.val = skipBlanks(Line, PPos.val);
                if (Line.charAt(PPos.val - 1) == '(') { //programming bracket expression ()
                    PPos.val++;
                    Result = binarniVyraz(Line, PPos, RetValue, 1);
                    if (!Result)
                        return Result;
                    if ((PPos.val <= Line.length()) && (Line.charAt(PPos.val - 1) == ')')) {
                        PPos.val++;
                        return Result;
                    } else {
                        criticalError("Incorrect expression, right bracket not found");
                        return Result;
                    }
                } else {
                    if (Line.charAt(PPos.val - 1) == '-') {
                        SignStr = "-";
                        PPos.val++;
                    } else {
                        SignStr = "";
                    }

                    // ------------------------------------------------------

                    Expr2.setLength(0);

                    Expr2.append(getParam(Line, PPos, 294));

                    if (Expr2.length() == 0) {
                        criticalError("Incorrect expression");
                        return Result;
                    }

                    // An operand starting with '%' is a macro reference. A following bracketed
                    // argument is appended before expansion, and an empty expansion only warns,
                    // leaving an empty operand.
                    if (Expr2.charAt(0) == '%') {
                        if ((PPos.val < Line.length()) && (Line.charAt(PPos.val - 1) == '(')) {
                            PPos.val++;
                            Expr2.append('(');
                            Expr2.append(getParam(Line, PPos, 16));
                        }
                        String macro = Expr2.toString();
                        macroLine(Expr2);
                        if (Expr2.length() == 0) {
                            importantWarning_Internal("Expression argument " + macro + " is empty string");
                        }
                    } else if (Expr2.length() > 0 &&
                            // exponent sign of a number such as 1E+5
                            ((Character.toUpperCase(Expr2.charAt(Expr2.length() - 1)) == 'E') && Character.isDigit(Expr2.charAt(0))) &&
                            ((PPos.val < Line.length()) && ((Line.charAt(PPos.val - 1) == '+') || (Line.charAt(PPos.val - 1) == '-')))) {

                        // A digit-led token ending in E that is followed by a sign is a number in
                        // exponent form, so the sign and the digits after it are glued on. "1E",
                        // "+", "5" becomes "1E+5" instead of an addition.
                        Expr2.append(Line.charAt(PPos.val - 1));
                        PPos.val++;
                        Expr2.append(getParam(Line, PPos, 1));
                    }
                    RetValue.setValue_Str(SignStr + Expr2);
                    Result = true;
                    return Result;
                }
            } else {
                Result = binarniVyraz(Line, PPos, RetValue, PrioritaOperatoru + 1);
                if (!Result)
                    return Result;
                // priority binary operand
                OperatorEnum = Macros.TMP_Operator.opScitani;
                while (true) {
                    PPos.val = skipBlanks(Line, PPos.val);
                    // An expression must be closed by ')' before the end of Line; running off the
                    // end is an error.
                    if (PPos.val > Line.length()) {
                        criticalError("Incorrect expression, operator or \")\" not found");
                        return Result;
                    }

                    OperatorC = Line.charAt(PPos.val - 1);

                    // a closing bracket terminates the expression
                    if (OperatorC == ')') {
                        return Result;
                    }

                    switch (OperatorC) {
                        case '%':
                            OperatorEnum = Macros.TMP_Operator.op_Modulo;
                            // '%' between operands still means modulo, the same as ':'. In operand
                            // position a leading '%' means a macro instead.
                            if (PEDebug.isCDEdebug()) {
                                addIntError_CDE("{{DEVELOPMENT}} Binary operator \"%\" is no more supported, please replace by \":\"");
                            }
                            break;
                        case '^':
                            OperatorEnum = Macros.TMP_Operator.opMocnina;
                            break;
                        case '*':
                            OperatorEnum = Macros.TMP_Operator.opNasobeni;
                            break;
                        case '/':
                            OperatorEnum = Macros.TMP_Operator.opDeleni;
                            break;
                        case '\\':
                            OperatorEnum = Macros.TMP_Operator.opCelociselneDeleni;
                            break;
                        case '+':
                            OperatorEnum = Macros.TMP_Operator.opScitani;
                            break;
                        case '-':
                            OperatorEnum = Macros.TMP_Operator.opOdecitani;
                            break;
                        case '>':
                            OperatorEnum = Macros.TMP_Operator.opBitovyPosunVpravo;
                            break;
                        case '<':
                            OperatorEnum = Macros.TMP_Operator.opBitovyPosunVlevo;
                            break;
                        case '&':
                            OperatorEnum = Macros.TMP_Operator.opBitoveAnd;
                            break;
                        case '~':
                            OperatorEnum = Macros.TMP_Operator.opBitoveXor;
                            break;
                        case '|':
                            OperatorEnum = Macros.TMP_Operator.opBitoveOr;
                            break;
                        case ':':
                            OperatorEnum = Macros.TMP_Operator.op_Modulo;
                            break;
                        default: {
                            criticalError("Incorrect operator");
                            return false;
                        }
                    }

                    // An operator of another priority is left unread at PPos, so the caller
                    // working at that priority consumes it. Operators of the same priority fold
                    // left into RetValue, so 8-3-2 gives 3.
                    if (Macros.OPERATORS_PRIORITY[OperatorEnum.ordinal()] != PrioritaOperatoru) {
                        return Result;
                    }
                    PPos.val++;
                    // A doubled >> or << is consumed as one operator, so a single > or < shifts
                    // the same way.
                    if (((OperatorC == '>') || (OperatorC == '<')) && PPos.val < Line.length() && Line.charAt(PPos.val - 1) == OperatorC) {
                        PPos.val += 1;
                    }

                    if (PPos.val > Line.length()) {
                        criticalError("Incorrect expression");
                        return false;
                    }

                    // ---------------------------------------------------------
                    ScndOperand = new TExprValue();
                    try {
                        tmpSuccess = binarniVyraz(Line, PPos, ScndOperand, PrioritaOperatoru + 1);
                        if (tmpSuccess) {
                            switch (OperatorEnum) {
                                case opBitoveAnd:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().and(ScndOperand.getValue_BigInt()));
                                    break;
                                case opBitoveOr:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().or(ScndOperand.getValue_BigInt()));
                                    break;
                                case opBitoveXor:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().xor(ScndOperand.getValue_BigInt()));
                                    break;
                                case opBitovyPosunVlevo:
                                    if (ScndOperand.getValue_BigInt().compareTo(BigInteger.ZERO) < 0) {
                                        Utils_Console.logConsole_CDE("Right operand for shift operations must be positive value");
                                        // Negative shift counts wrap into 0..31 instead of
                                        // failing: -1 becomes 31 and -3 becomes 29.
                                        ScndOperand.setValue_BigInt(ScndOperand.getValue_BigInt().add(BigInteger.valueOf(32)).and(BigInteger.valueOf(31)));
                                    }
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().shiftLeft(ScndOperand.getValue_Int()));
                                    break;
                                case opBitovyPosunVpravo:
                                    if (ScndOperand.getValue_BigInt().compareTo(BigInteger.ZERO) < 0) {
                                        Utils_Console.logConsole_CDE("Right operand for shift operations must be positive value");
                                        ScndOperand.setValue_BigInt(ScndOperand.getValue_BigInt().add(BigInteger.valueOf(32)).and(BigInteger.valueOf(31)));
                                    }
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().shiftRight(ScndOperand.getValue_Int()));
                                    break;
                                case opOdecitani:
                                    // +, - and * keep exact BigInteger arithmetic only when both
                                    // sides are integers; one real operand makes the result real.
                                    if ((!RetValue.isReal()) && (!ScndOperand.isReal())) {
                                        RetValue.setValue_BigInt(RetValue.getValue_BigInt().subtract(ScndOperand.getValue_BigInt()));
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() - ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opScitani:
                                    if ((!RetValue.isReal()) && (!ScndOperand.isReal())) {
                                        RetValue.setValue_BigInt(RetValue.getValue_BigInt().add(ScndOperand.getValue_BigInt()));
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() + ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opNasobeni:
                                    if ((!RetValue.isReal()) && (!ScndOperand.isReal())) {
                                        RetValue.setValue_BigInt(RetValue.getValue_BigInt().multiply(ScndOperand.getValue_BigInt()));
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() * ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opDeleni:
                                    // '/' always yields a real, even for two integers (7/2 gives
                                    // 3.5). A divisor within 1e-12 of zero is reported, and
                                    // RetValue keeps the left operand.
                                    if (Math.abs(ScndOperand.getValue_Real()) < 1e-12) {
                                        criticalError("Division by zero");
                                    } else {
                                        RetValue.setValue_Real(RetValue.getValue_Real() / ScndOperand.getValue_Real());
                                    }
                                    break;
                                case opCelociselneDeleni:
                                    // '\' and ':' are integer division and modulo. A zero divisor,
                                    // or a non-positive modulus, throws ArithmeticException, which
                                    // the outer catch reports.
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().divide(ScndOperand.getValue_BigInt()));
                                    break;
                                case op_Modulo:
                                    RetValue.setValue_BigInt(RetValue.getValue_BigInt().mod(ScndOperand.getValue_BigInt()));
                                    break;
                                case opMocnina:
                                    // The base is multiplied out Ind-1 times, so 2^3 gives 2*2*2 =
                                    // 8, and an exponent of 0 gives 1.
                                    Ind = ScndOperand.getValue_Int();
                                    if (Ind != 0) {
                                        RVal = RetValue.getValue_Real();
                                        RTmp = RVal;
                                        while (Ind > 1) {
                                            RVal *= RTmp;
                                            Ind--;
                                        }
                                    } else {
                                        RVal = 1d;
                                    }
                                    RetValue.setValue_Real(RVal);
                                    break;
                                default:
                                    criticalError("Unknown operator in expression");
                            }
                        }
                    } finally {
                        // The temporary operand is released whether or not its evaluation
                        // succeeded.
                        ScndOperand.Destroy();
                    }
                }
            }
        } catch (Exception E) {
            criticalError("Incorrect expression, " + E.getLocalizedMessage());
            Result = false;
            return Result;
        }
    }

    // Can be called recursively
    public boolean getBoolExpr(@NonNull final StringBuffer Line, @NonNull final SYSTEM_PLONGINT CurPos, char UsedOperator, boolean IgnoreValue) {
        // Parses a boolean expression starting at the 1-based CurPos. When an operator ends a
        // line, Line is replaced by the following source line, so callers must re-read Line
        // afterwards. IgnoreValue is passed down to every operand.
        boolean Result = false;
        boolean Bool = false;
        char OperatorCh = 0;

        // priority of the bracket expression
        CurPos.val = skipBlanks(Line.toString(), CurPos.val);
        if ((CurPos.val <= Line.length()) && (Line.charAt(CurPos.val - 1) == '(')) {
            CurPos.val++;
            Result = getBoolExpr(Line, CurPos, (char) 0, IgnoreValue);
            CurPos.val = skipBlanks(Line.toString(), CurPos.val);
            if ((CurPos.val > Line.length()) || ((Line.charAt(CurPos.val - 1)) != ')')) {
                criticalError("Right bracket not found in boolean expression");
            }
            CurPos.val++;
            CurPos.val = skipBlanks(Line.toString(), CurPos.val);
        } else if ((CurPos.val <= Line.length()) && (Line.charAt(CurPos.val - 1) == '!')) {
            CurPos.val++;
            // The negation covers everything the recursive call parses, including any && or ||
            // chain that follows the operand.
            Result = !getBoolExpr(Line, CurPos, UsedOperator, IgnoreValue);
        } else {
            Result = getSimpleBoolExpr(Line.toString(), CurPos, IgnoreValue);
        }

        // priority of the AND/OR boolean operators
        while (CurPos.val <= Line.length()) {
            if (SYSTEM.TestBit(Macros.CHARS_AND_OR, Line.charAt(CurPos.val - 1), 256)) {

                OperatorCh = Line.charAt(CurPos.val - 1);
                // Single and doubled operator characters are both accepted, so "&" and "&&" mean
                // the same.
                while ((CurPos.val <= Line.length()) && (Line.charAt(CurPos.val - 1) == (OperatorCh))) {
                    CurPos.val++;
                }

                CurPos.val = skipBlanks(Line.toString(), CurPos.val);
                // An operator at the end of a line continues the expression on the next source
                // line. lineNum and numProcessedLines advance and CurPos restarts at 1.
                if (CurPos.val > Line.length()) {
                    // Next line continues inside bool expression
                    lineNum++;
                    numProcessedLines++;
                    CurPos.val = 1;
                    if (lineNum >= FSource.count()) {
                        criticalError("EOF not expected, inside bool expr");
                        return Result;
                    } else {
                        Line.setLength(0);
                        Line.append(FSource.get(lineNum));
                    }
                }

                // Once a false && or a true || decides the result, the rest of this level's
                // operands are parsed with IgnoreValue set. They still move CurPos but cannot
                // change the outcome.
                if (((OperatorCh == '&') && (!Result)) || ((OperatorCh == '|') && (Result))) {
                    IgnoreValue = true;
                }
                Bool = getBoolExpr(Line, CurPos, OperatorCh, IgnoreValue);
                if (OperatorCh == '&') {
                    if (!Bool) Result = false;
                } else if (Bool) {
                    Result = true;
                }
            } else {
                // Only ')' or the start of "%-" may follow a complete boolean expression. Anything
                // else is reported, and parsing stops here either way.
                if ((Line.charAt(CurPos.val - 1) != ')') && (!"%-".equals(SYSTEM.Copy(Line, CurPos.val, 2)))) {
                    criticalError("Unexpected char in bool expresion:" + SYSTEM.Copy(Line, CurPos.val, 64));
                }
                break;
            }
        }

        return Result;
    }

    /**
     * Global symbols are refused only while a component is set, the testing mode is other than
     * NONE, RGI or TS2, and the parameters do not allow them. F_MPP is read only in that case.
     */
    public boolean canDefineGlobalSymbols() {
        if ((comp != null) && (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) && (peSts.CompTesting != PEtypes.TCompTesting.ctRGI)&& (peSts.CompTesting!=PEtypes.TCompTesting.ctTS2) && (!(F_MPP.AllowDefineGlobalSymbols))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Records register initialization in currentOutput as "name=clrMask&setMask" with decimal
     * masks, merging into an existing entry for the same register.
     */
    void macroCmd_processRegisterInitValue(Macros.TSetRegOperation srOperation, String regName, TRegBitsMasks reqMasks) {
        String Val;
        int OutValueInd;
        TRegBitsMasks oldMasks;
        TRegBitsMasks newMasks;

        // Outside the implementation output only a warning is raised; the entry is still written
        // to currentOutput.
        if ((F_MPP == null) || (currentOutput != F_MPP.Implment)) {
            importantWarning_CDE("Affected register is ignored, as the modification is outside %IMPLEMETATION part");
        }
        OutValueInd = currentOutput.indexOfName(regName);
        if (OutValueInd >= 0) {
            // 	Initialization of  the register already exists => add new modifications
            Val = currentOutput.getValue(OutValueInd);
            oldMasks = PrphInspUtils.getRegValueRgiModifications(Val);
            newMasks = new TRegBitsMasks();
            // CLR bity: konecne clr add new clr)
            newMasks.clrMask = oldMasks.clrMask.or(reqMasks.clrMask);
            // SET bity: konecne set :=(old set and  not(new_clr)) add new set)
            if (srOperation == Macros.TSetRegOperation.srSET_CLR) {
                // 			ORDER: SET then CLR
                newMasks.setMask = oldMasks.setMask.and(reqMasks.clrMask.not()).or(reqMasks.setMask);
                // Take old clr=0x0F, set=0xF0 and requested clr=0x30, set=0x03. clr becomes 0x3F
                // and set becomes (0xF0 & ~0x30) | 0x03 = 0xC3. This line then drops newly set
                // bits from clr, giving 0x3C.
                newMasks.clrMask = newMasks.clrMask.and(reqMasks.setMask.not());
            } else {
                // 			ORDER: CLR then SET
                newMasks.clrMask = reqMasks.clrMask;
                // Here the requested clear mask replaces the old one outright, and old set bits
                // survive unless newly cleared. With the same inputs clr is 0x30 and set is 0x03 |
                // (0xF0 & ~0x30) = 0xC3.
                newMasks.setMask = reqMasks.setMask.or(oldMasks.setMask.and(reqMasks.clrMask.not()));
            }
            // Mask Check
            if (!reqMasks.clrMask.and(reqMasks.setMask).equals(BigInteger.ZERO)) {
                // Overlapping requested masks leave the existing entry untouched, and the error is
                // reported only in CDE debug mode.
                if (PEDebug.isCDEdebug()) {
                    addIntError_CDE("(RegInit:) Error in initialization masks for register: " + regName + ", {SET-MASK=" + reqMasks.setMask.toString() + "} & {CLEAR-MASK=" + reqMasks.clrMask.toString() + "} != 0");
                }
            } else {
                currentOutput.put(OutValueInd, regName + "=" + newMasks.clrMask + "&" + newMasks.setMask);
            }
        } else {
            // A first modification is written as requested, without the overlap check.
            currentOutput.add(regName + "=" + reqMasks.clrMask + "&" + reqMasks.setMask);
        }
    }

}
