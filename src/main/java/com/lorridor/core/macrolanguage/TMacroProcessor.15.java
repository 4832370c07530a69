package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.Comparator;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
	
	public int FAutoIndent; // indentation level applied to %>, a negative value disables it
	public boolean FAutoIndentDisabled;
	public boolean RemoveTabs;
	@NonNull
	private TPE_Sts peSts;
	public TCompnt comp; // DRIVER COMPONENT
	
	
	 public void macroLine(StringBuffer lineSB) {
		int EndPar = 0;
		int tmpIndMask = 0;
		int ZarovnatTo = 0;
		int ZarovnatFrom = 0;
		int MaxNumReplace = 4096;
		int ZarovnatPozic = 0;
		StringBuffer Par = new StringBuffer();
		StringBuffer ParL = new StringBuffer();
		StringBuffer Val = new StringBuffer();
		char DeletedBrckt = 0;
		char OperatorCh = 0;
		char FormParamBrckt = 0;
		int[] ZarovnansNaPozici = new int[16];
		int[] ZarovnatNaPozici = new int[16];
		TInspItem InspItem = null;
		TCompnt InhrBean = null;
		long Value = 0;
		BigInteger bigIntVal = BigInteger.ZERO;
		boolean Found = false;
		boolean Success = false;
		boolean Tmp = true;
		
		int PPos = lineSB.length();
		
		// the line is scanned backwards, so nested macros are expanded first
		mainLoop:
		while ((PPos > 0) && (lineSB.length() > 0)) {
			if (PPos > lineSB.length()) {
				PPos = lineSB.length();
				continue mainLoop;
			}
			if (lineSB.charAt(PPos - 1) != '%') {
				PPos--;
				continue mainLoop;
			}
			if (--MaxNumReplace == 0) {
				criticalError("Number of macro replace on single line exceeds max. limit");
				break mainLoop;//exit
			}
			if ((PPos > 1) && (lineSB.charAt(PPos - 1 - 1) == '%')) {//deleting half of all '%' characters
				int Ind = 2;
				while ((PPos > Ind) && (lineSB.charAt(PPos - Ind - 1) == '%')) {
					Ind++;
				}
				tmpIndMask = Ind & 1;
				if (tmpIndMask == 0) {
					while (!(Ind < 2)) {
						SYSTEM.Delete(lineSB, PPos, 1);
						PPos = PPos - 2;
						Ind -= 2;
					} //end while
					continue mainLoop;
				}
			}
			EndPar = PPos + 1;
			if (PEDebug.isCDEdebug() && (EndPar < lineSB.length()) && ((lineSB.charAt(EndPar - 1) == ' ') || (lineSB.charAt(EndPar - 1) == '\t'))) {
				addIntError_CDE("Space[s] after %, name of existing macro expected");
			}
			SYSTEM_PLONGINT endParMacro = new SYSTEM_PLONGINT(EndPar);
			String parText = getParam(lineSB.toString(), endParMacro, 3);
			EndPar = endParMacro.val;
			Par.setLength(0);
			Par.append(parText);
			if (Par.length() == 0) {
				if ((EndPar < lineSB.length()) || ((EndPar == lineSB.length()) && (SYSTEM.TestBit(Macros.CHARS_BRACES_SEMICOLON_DOT, lineSB.charAt(EndPar - 1), 256)))) {
					switch (lineSB.charAt(EndPar - 1)) {
						case '`' :
						case '"' :
						case '\'' : {
							if (DeletedBrckt != 0) {
								criticalError("Inherited quote: " + "\"" + lineSB.charAt(EndPar - 1) + "\"");
							}
							DeletedBrckt = lineSB.charAt(EndPar - 1);
							SYSTEM.Delete(lineSB, EndPar, 1);
							if ((lineSB.length() > EndPar) && (lineSB.charAt(EndPar - 1) == ' ') && (lineSB.charAt(EndPar + 1 - 1) == DeletedBrckt)) {
								SYSTEM.Delete(lineSB, EndPar - 1, 1);
								SYSTEM.Delete(lineSB, EndPar, 1);
							}
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '#' : { // number formatting %#<format><operator><number>
							EndPar += 1;
							Macros.TSrcNumFormat SrcNumFormat;
							switch (lineSB.charAt(EndPar - 1)) {
								case '2' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumBIN;
									EndPar += 1;
									break;
								case 'H' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumHEX;
									EndPar += 1;
									break;
								case 'L' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumDEC;
									EndPar += 1;
									break;
								case 'R' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumREAL;
									break;
								case 'd' :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumDEC;
									EndPar += 1;
									if (!((EndPar < lineSB.length()) && !SYSTEM.TestBit(Macros.CHARS_DECIMALDIGITS_MINUS, lineSB.charAt(EndPar - 1), 256))) {
										EndPar--;
									}
									break;
								default :
									SrcNumFormat = Macros.TSrcNumFormat.srcnumDEC;
									break;
							}
							if (SrcNumFormat == Macros.TSrcNumFormat.srcnumHEX) {
								if (EndPar < lineSB.length()) {
									Par.setLength(0);
									Par.append(lineSB.charAt(EndPar - 1));
								}
								EndPar += 1;
							}
							else {
								SYSTEM_PLONGINT endParOper = new SYSTEM_PLONGINT(EndPar);
								String operText = getParam(lineSB.toString(), endParOper, 2);
								EndPar = endParOper.val;
								Par.setLength(0);
								Par.append(operText);
							}
							// "aa" selects the address format, "ab" the bits format
							if ((Par.length() > 0) && (Par.charAt(0) == 'a') && (Par.length() > 1) && ((Par.charAt(1) == 'a') || (Par.charAt(1) == 'b'))) {
								SYSTEM.Delete(Par, 1, 1);
								if (Par.charAt(0) == 'a') {
									Par.setCharAt(0, '\u0001');
								}
								else {
									Par.setCharAt(0, '\u0002');
								}
							}
							if (Par.length() != 1) {
								criticalError("Error in %# formating parameter (or bad number format)");
								PPos--;
								continue mainLoop;
							}
							OperatorCh = Par.charAt(0);
							boolean Negative;
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '-')) {
								Negative = true;
								EndPar += 1;
							}
							else {
								Negative = false;
							}
							SYSTEM_PLONGINT endParNumber = new SYSTEM_PLONGINT(EndPar);
							String numberText = getParam(lineSB.toString(), endParNumber, Macros.SRC_NUMBER_CHARS[SrcNumFormat.ordinal()]);
							EndPar = endParNumber.val;
							Par.setLength(0);
							Par.append(numberText);
							if (Par.length() < 1) {
								criticalError("Missing %# macro parametr - number");
								PPos--;
								continue mainLoop;
							}
							if (PEDebug.isCDEdebug() && (EndPar < lineSB.length() - 1) && (lineSB.charAt(EndPar - 1) == '.') && Character.isDigit(lineSB.charAt(EndPar))) {
								addIntError_CDE("Converting real number into hex");
							}
							try {
								switch (SrcNumFormat) {
									case srcnumDEC :
										bigIntVal = SysUtilsReplacement.strToBigInt(Par.toString().trim());
										break;
									case srcnumBIN :
										bigIntVal = Utils.binToBigInt(Par.toString().trim());
										break;
									case srcnumHEX :
										bigIntVal = new BigInteger(Par.toString().trim(), 16);
										break;
									case srcnumREAL :
										break;
									default :
										throw ExceptionDelphi.Create("Unknown format");
								}
							}
							catch (Exception e) {
								PEDebug.printStackTraceForDebug(e);
								criticalError("Error in %# number");
								PPos--;
								continue mainLoop;
							}
							switch (OperatorCh) {
								case '\u0001' : {
									Par.setLength(0);
									Par.append(Config.formatAsmNum(peSts, peSts.CurAsmAddrFormat, Negative, bigIntVal));
								}
									break;
								case '\u0002' : {
									Par.setLength(0);
									Par.append(Config.formatAsmNum(peSts, peSts.CurAsmBitsFormat, Negative, bigIntVal));
								}
									break;
								case 'B' : {
									if (Negative) {
										if (bigIntVal.compareTo(Utils_System.MAX64_BI) > 0) {
											criticalError("Error in %#B number, value too big");
											break;
										}
										Par.setLength(0);
										Par.append(Utils.intToBin(bigIntVal.longValue() ^ 0x7fffffffffffffffL));
									}
									else {
										Par.setLength(0);
										Par.append(Utils.intToBin(bigIntVal));
									}
								}
									break;
								case 'R' : {
									String realText = Utils_Convert.realToStr1_12(Utils_Convert.strToReal(UtilsText.safeToString(Par)));
									Par.setLength(0);
									Par.append(realText);
								}
									break;
								case 'a' : {
									Par.setLength(0);
									Par.append(Config.formatAsmNum(peSts, peSts.CurAsmDataFormat, Negative, bigIntVal));
								}
									break;
								case 'b' : {
									if (!Negative && (bigIntVal.compareTo(BigInteger.valueOf(255L)) <= 0) && (bigIntVal.compareTo(BigInteger.ZERO) >= 0)) {
										Value = bigIntVal.longValue();
										Par.setLength(0);
										Par.append(Utils.getHexB((short) Value));
									}
									else {
										criticalError("Error in %#b number, unsigned byte expected");
									}
								}
									break;
								case 'd' : {
									Par.setLength(0);
									if (Negative) {
										Par.append('-');
									}
									Par.append(bigIntVal.toString());
								}
									break;
								case 'h' : {
									Par.setLength(0);
									Par.append(Config.formatNum(peSts, peSts.CurHighNumFormat, Negative, bigIntVal));
								}
									break;
								case 'l' : {
									if (!Negative && (bigIntVal.compareTo(Utils_System.ALLBITS32_BI) <= 0)) {
										Value = bigIntVal.longValue();
										Par.setLength(0);
										Par.append(Utils.getHexL(Value));
									}
									else {
										criticalError("Error in %#l number, unsigned long expected");
									}
								}
									break;
								case 'w' : {
									if (!Negative && (bigIntVal.compareTo(BigInteger.valueOf(65535L)) <= 0) && (bigIntVal.compareTo(BigInteger.ZERO) >= 0)) {
										Value = bigIntVal.longValue();
										Par.setLength(0);
										Par.append(Utils.getHexW((int) Value));
									}
									else {
										criticalError("Error in %#w number, unsigned word expected");
									}
								}
									break;
								default :
									criticalError("Unknown formating character for %#");
									break;
							}
							SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
							SYSTEM.Insert(Par.toString(), lineSB, PPos);
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '.' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.ModuleSeparator.toString(), lineSB, PPos);
							}
							else {
								SYSTEM.Insert("_", lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '{' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.CommentBegin.toString(), lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '}' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.CommentEnd.toString(), lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case ';' : {
							SYSTEM.Delete(lineSB, PPos, 2);
							if (peSts.DestCompilerDesc != null) {
								SYSTEM.Insert(peSts.DestCompilerDesc.CommentLine.toString(), lineSB, PPos);
							}
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '>' : { // alignment to a column
							EndPar += 1;
							FormParamBrckt = 0;
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '>')) {
								EndPar += 1;
								Par.setLength(0);
								Par.append("40");
							}
							else {
								if ((EndPar < lineSB.length()) && (SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, lineSB.charAt(EndPar - 1), 256))) {
									FormParamBrckt = lineSB.charAt(EndPar - 1);
									EndPar += 1;
								}
								SYSTEM_PLONGINT endParForm = new SYSTEM_PLONGINT(EndPar);
								String paramText = getParam(lineSB.toString(), endParForm, 1);
								EndPar = endParForm.val;
								Par.setLength(0);
								Par.append(paramText);
								if (FormParamBrckt != 0) {
									if ((EndPar <= lineSB.length()) && (FormParamBrckt == lineSB.charAt(EndPar - 1))) {
										EndPar += 1;
									}
									else {
										criticalError("Error in parametr, end characted not found");
									}
								}
							}
							if ((FAutoIndent >= 0) && (!FAutoIndentDisabled)) {
								ZarovnatTo = 1;
								while (lineSB.charAt(ZarovnatTo - 1) == ' ') {
									ZarovnatTo++;
								} //end while
								if (ZarovnatTo != PPos) {
									String newPosText = Integer.toString(SysUtilsReplacement.strToInt(Par.toString()) + (ZarovnatTo - 1) - (FAutoIndent * 2));
									Par.setLength(0);
									Par.append(newPosText);
								}
							}
							try {
								int setPos = SysUtilsReplacement.strToInt(Par.toString());
								SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
								if (ZarovnatPozic >= 16) {
									criticalError("Too many %> formating command on single Line");
								}
								else {
									// position is kept relative to the line end, as the text before it still changes
									ZarovnansNaPozici[ZarovnatPozic] = lineSB.length() - PPos;
									ZarovnatNaPozici[ZarovnatPozic] = setPos;
									ZarovnatPozic++;
								}
							}
							catch (Exception e) {
								criticalError("Incorrect number in %>");
								PPos--;
							}
							if (PPos > lineSB.length()) {
								PPos = lineSB.length();
							}
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '@' : {
							EndPar += 1;
							if (DeletedBrckt != 0) {
								criticalError("Inherited quote: " + "\"" + lineSB.charAt(EndPar - 1) + "\"");
							}
							SYSTEM_PLONGINT endParAt = new SYSTEM_PLONGINT(EndPar);
							String nameText = getParam(lineSB.toString(), endParAt, 3);
							EndPar = endParAt.val;
							Par.setLength(0);
							Par.append(nameText);
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '@')) {
								EndPar += 1;
							}
							else {
								criticalError("Error in \"%@<name>@\" syntax");
							}
							if (comp == null) {
								criticalError("Macro %@<name>@ is aplicable only on component drivers");
								PPos--;
								continue mainLoop;
							}
							InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Par));
							if (InspItem == null) {
								return;
							}
							InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
							if (InhrBean == null) {
								return;
							}
							if ((EndPar <= lineSB.length()) && (SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, lineSB.charAt(EndPar - 1), 256))) {
								DeletedBrckt = lineSB.charAt(EndPar - 1);
								EndPar += 1;
							}
							SYSTEM_PLONGINT endParAtName = new SYSTEM_PLONGINT(EndPar);
							String symbNameText = getParam(lineSB.toString(), endParAtName, 3);
							EndPar = endParAtName.val;
							Par.setLength(0);
							Par.append(symbNameText);
							if (DeletedBrckt != 0) {
								if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == DeletedBrckt)) {
									EndPar += 1;
								}
								else {
									criticalError("End quote: " + "\"" + DeletedBrckt + "\"" + " not found");
								}
								DeletedBrckt = 0;
							}
							String inhrSymbValue = InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par));
							if (inhrSymbValue != null) {
								Val.setLength(0);
								Val.append(inhrSymbValue);
							}
							else { //check for list
								TListInfo list = InhrBean.PrgDefines.getList(UtilsText.safeToString(Par));
								if (list != null) {
									if (PEDebug.isFSLdebug()) {
										criticalError_Internal("Invalid access to list in the inherited component");
									}
									else {
										importantWarning_CDE("Invalid access to list in the inherited component");
									}
									Val.setLength(0);
									Val.append(list.getListInString(true, '\u0001', '\u0002', '\u0003'));
								}
								else {
									criticalError("Inherited symbol not found: " + "\"" + Par + "\"");
								}
							}
							InspItem = InhrBean.EvntList.findBySymbol(UtilsText.safeToString(Par));
							if ((InspItem != null) && (InspItem instanceof TEvntItem)) {
								Val.setLength(0);
								Val.append(((TEvntItem) InspItem).getEventNameForBean(comp));
							}
							SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
							SYSTEM.Insert(Val.toString(), lineSB, PPos);
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '[' : { // list item %[index, list]
							int index = 0;
							
							EndPar += 1;
							if (EndPar < lineSB.length() && lineSB.charAt(EndPar - 1) == '@') {
								EndPar++;
								SYSTEM_PLONGINT endParListVal = new SYSTEM_PLONGINT(EndPar);
								String valText = getParam(lineSB.toString(), endParListVal, 3);
								EndPar = endParListVal.val;
								Val.setLength(0);
								Val.append(valText);
								if (EndPar <= lineSB.length() && lineSB.charAt(EndPar - 1) == '@') {
									EndPar++;
								}
								else {
									criticalError("@ not found in %[@..@");
								}
							}
							else {
								Val.setLength(0);
							}
							SYSTEM_PLONGINT endParIndex = new SYSTEM_PLONGINT(EndPar);
							String indexText = getParam(lineSB.toString(), endParIndex, 1);
							EndPar = endParIndex.val;
							Par.setLength(0);
							Par.append(indexText);
							try {
								index = SysUtilsReplacement.strToInt(Par.toString());
							}
							catch (Exception e) {
								criticalError("Incorrect number in list index %[,]");
								PPos--;
								continue mainLoop;
							}
							EndPar = skipBlanks(lineSB.toString(), EndPar);
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == ',')) {
								EndPar += 1;
								SYSTEM_PLONGINT endParListName = new SYSTEM_PLONGINT(EndPar);
								String listNameText = getParam(lineSB.toString(), endParListName, 3);
								EndPar = endParListName.val;
								Par.setLength(0);
								Par.append(listNameText);
								if (Par.length() == 0) {
									criticalError("Unknown list name after index");
									PPos--;
									continue mainLoop;
								}
								EndPar = skipBlanks(lineSB.toString(), EndPar);
								if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == ']')) {
									EndPar = EndPar + 1;
								}
								else {
									criticalError("\"]\" not found in list index %[,]");
									PPos--;
									continue mainLoop;
								}
								if (Val.length() != 0) { //INHERITED
									InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Val));
									if (InspItem == null) {
										criticalError("Inherited symbol not found: " + Val);
										return;
									}
									InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
									if (InhrBean == null) {
										continue mainLoop;
									}
									TListInfo defList = _findList_Read(UtilsText.safeToString(Par), InhrBean.PrgDefines);
									if (defList != null) { //inherited list
										if ((index <= 0) || (index > defList.getCount())) {
											criticalError("Index `" + String.valueOf(index) + "` into inherited list out of range");
											continue mainLoop;
										}
										Par.setLength(0);
										Par.append(defList.getItem(index - 1));
										SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
										SYSTEM.Insert(Par.toString(), lineSB, PPos);
										PPos = PPos + Par.length() - 1;
										EndPar = PPos;
									}
									else {
										String inhrSymbVal = InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par));
										if (PEDebug.isCDEdebug() && (index == 0)) {
											addIntError_CDE("Index in %[ must be non-zero");
										}
										if (inhrSymbVal != null) {
											Val.setLength(0);
											Val.append(inhrSymbVal);
											Par.setLength(0);
											Par.append(Utils_StrList.getFromList(UtilsText.safeToString(Val), index - 1));
											if ((Par.length() == 0) && ((index <= 0) || (Utils_StrList.numListItems(UtilsText.safeToString(Val)) < index))) {
												criticalError("Index `" + String.valueOf(index) + "` into inherited list out of range");
											}
										}
										else {
											Val.setLength(0);
											Par.setLength(0);
											Par.append("#undef#");
										}
										SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
										SYSTEM.Insert(Par.toString(), lineSB, PPos);
										PPos = PPos + Par.length() - 1;
										EndPar = PPos;
									}
									continue mainLoop;
								} //end inherited
								TListInfo defList = findList_Read(UtilsText.safeToString(Par));
								if (defList != null) {
									if ((index <= 0) || (index > defList.getCount())) {
										criticalError("Index into list " + "\"" + Par + "\"" + " out of range");
										return;
									}
									Par.setLength(0);
									Par.append(defList.getItem(index - 1));
									SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
									SYSTEM.Insert(Par.toString(), lineSB, PPos);
									PPos = PPos + Par.length() - 1;
									EndPar = PPos;
									continue mainLoop;
								}
								Found = findDefValue(UtilsText.safeToString(Par), ParL);
								if (!Found) {
									criticalError("List name undefined: " + Par);
									break;
								}
								Par.setLength(0);
								Par.append(Utils_StrList.getFromList(UtilsText.safeToString(ParL), index - 1));
								if (PEDebug.isCDEdebug() && (index == 0)) {
									addIntError_CDE("Index in %[ must be non-zero");
								}
								if ((Par.length() == 0) && ((index <= 0) || (Utils_StrList.numListItems(ParL.toString()) < index))) {
									criticalError("Index into list out of range");
								}
								SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
								SYSTEM.Insert(Par.toString(), lineSB, PPos);
								PPos = PPos + Par.length() - 1;
								EndPar = PPos;
								continue mainLoop;
							}
							else {
								criticalError("\",\" not found in list index %[,]");
								PPos--;
								continue mainLoop;
							}
						}
						case '~' : {
							EndPar += 1;
							SYSTEM_PLONGINT endParTilde = new SYSTEM_PLONGINT(EndPar);
							String symbText = getParam(lineSB.toString(), endParTilde, 3);
							EndPar = endParTilde.val;
							Par.setLength(0);
							Par.append(symbText);
							SYSTEM_PLONGINT endParSymb = new SYSTEM_PLONGINT(EndPar);
							Success = replaceSymbol(Par, lineSB.toString(), endParSymb, Tmp, Tmp, new SYSTEM_PBOOLEAN(false));
							EndPar = endParSymb.val;
							if (!Success) {
								return;
							}
							if ((EndPar <= lineSB.length()) && (lineSB.charAt(EndPar - 1) == '~')) {
								EndPar += 1;
							}
							else {
								criticalError("Error in %~<symbol>~ syntax");
							}
							SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
							SYSTEM.Insert(Par.toString(), lineSB, PPos);
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						case '<' : { // %< is left in the line
							PPos--;
							if (Tmp) {
								continue mainLoop;
							}
						}
							break;
						default :
							break;
					}//end switch
				} //end if
				criticalError("Unknown macro ");
				PPos--;
				continue mainLoop;
			}
			if (DeletedBrckt != 0) {
				if ((EndPar > lineSB.length()) || (lineSB.charAt(EndPar - 1) != DeletedBrckt)) {
					criticalError("Right delimiter (" + DeletedBrckt + ") not found in macro");
				}
				EndPar += 1;
				DeletedBrckt = 0;
			}
			SYSTEM_PLONGINT endParPlain = new SYSTEM_PLONGINT(EndPar);
			SYSTEM_PBOOLEAN ref_disableMacroReplacementOnResult = new SYSTEM_PBOOLEAN(false);
			Success = replaceSymbol(Par, lineSB.toString(), endParPlain, Tmp, Tmp, ref_disableMacroReplacementOnResult);
			EndPar = endParPlain.val;
			if (!Success) {
				SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
				continue mainLoop;
			}
			SYSTEM.Delete(lineSB, PPos, EndPar - PPos);
			SYSTEM.Insert(Par.toString(), lineSB, PPos);
			if (!ref_disableMacroReplacementOnResult.val) {
				PPos = PPos + Par.length() - 1;
			}
		}//end while
		
		if (RemoveTabs) {
			PPos = 1;
			while (PPos < lineSB.length()) {
				if (lineSB.charAt(PPos - 1) == '\t') {
					SYSTEM.Delete(lineSB, PPos, 1);
					SYSTEM.Insert(SYSTEM.Copy("                ", 1, (PPos - 1 + 8) / 8 * 8 - (PPos - 1)), lineSB, PPos);
				}
				PPos++;
			} //end while
		}//end if
		while (ZarovnatPozic > 0) {
			ZarovnatPozic--;
			ZarovnatFrom = lineSB.length() - ZarovnansNaPozici[ZarovnatPozic];
			if ((ZarovnatFrom > 0) && (ZarovnatFrom <= lineSB.length())) {
				ZarovnatTo = ZarovnatNaPozici[ZarovnatPozic];
				if (ZarovnatFrom <= ZarovnatTo) {
					while (ZarovnatFrom < ZarovnatTo) {
						SYSTEM.Insert(" ", lineSB, ZarovnatFrom);
						ZarovnatFrom++;
					} //end while
				}
				else {
					if (ZarovnatTo < 1) {
						ZarovnatTo = 1;
					}
					while ((ZarovnatFrom > ZarovnatTo) && (lineSB.charAt(ZarovnatFrom - 1 - 1) == ' ')) {
						ZarovnatFrom--;
						SYSTEM.Delete(lineSB, ZarovnatFrom, 1);
					} //end while
				}
				if (lineSB.charAt(ZarovnatFrom - 1) != ' ' && (ZarovnatFrom > 1) && (lineSB.charAt(ZarovnatFrom - 1 - 1) != ' ')) {
					SYSTEM.Insert(" ", lineSB, ZarovnatFrom);
				}
			}
		}
	}
}//end TMacroProcessor
