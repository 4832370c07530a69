package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.Comparator;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification>
{
	private @NonNull TPE_Sts peSts; //we need access to the CPU
	private StringBuffer[] FForListValues;
	private TListInfo[] FForStrLists;
	private int[] FForListIndexes;
	private int[] FForIndexes;
	public TMacroProcParam F_MPP;
	public TCompnt comp; //component for the macros, may be null
	public boolean DisableInternalErrors;
	protected boolean insideRegInitSection = false; //true when the macros are interpreted inside of a register init section
	/**
	 * This is cached once, so the check in the %changed path costs nothing when assertions are
	 * disabled for this class.
	 */
	private static final boolean $assertionsOff = !TMacroProcessor.class.desiredAssertionStatus();

    /**
     * Bit 0 is set by %changed and %USRSETREG_changed when they are parsed.
     */
    public long FLvlInIfChanged;  /*= 1 => Inside %ifchanged part of condition */
    /**
     * getIfParam uses this as the index into the four %for arrays, and treats a negative value as
     * no active loop.
     */
    private int FForActual;
    public int InLvl;
    
    class IfParamResult {
        boolean isBooleanValue = false; //true if the function result is boolean value (any of %changed(), %defined(), %for_last()...)
        TListInfo listInfo = null; //information about the list referenced by the parameter
        boolean isMacro = false; //if a parameter starting with % has been found
    };
    
/**
 * The function gets parameter of %if command. The parameter may be value
 * only (%if 123) or name of a logical variable (%if isEnable) or a function
 * like %defined(), %changed() or %for_last.
 *
 * @param Line input line with %if body, i.e. %if XXX then.
 * @param CmdRed current scanning position of the "Line", it is modified when
 * the parameter is scanned
 * @param IgnoreValue when true then macro replacement of the parameter
 * is skipped
 * @param ListNameWanted when true, then in the case that a list name is
 * returned, set result.listInfo to link with referenced list info
 * @param Result receives the parameter value
 * 
 * @return information about the scanned parameter
 */
    private IfParamResult getIfParam (@NonNull String Line, SYSTEM_PLONGINT CmdRed, boolean IgnoreValue, boolean ListNameWanted, StringBuffer Result)
    {
        // Boolean functions leave %TRUE% or %FALSE% in Result and set isBooleanValue. Other
        // parameters leave their scanned or expanded text.
        IfParamResult result = new IfParamResult();
        StringBuffer Par = new StringBuffer();
		TCompnt InhrBean = null;
        boolean WasDisableInternalErrors = false;
                
        boolean AnalyzeUnknownFunction = false;
        
        // Scan positions are 1-based: Line.charAt(CmdRed.val - 1) is the current character. Every
        // bound check below compares against Line.length() with this offset in mind.
        CmdRed.val = skipBlanks(Line, CmdRed.val);	//remove the blanks
		// The strict < is needed because the next test reads the character after the current one.
		if ((CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '%')) {     //the parameter starts with '%'
			result.isMacro = true;
			if (SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_LEFTSQUAREBRCKT_AMPERSAND, Line.charAt(CmdRed.val + 1 - 1), 256)) //%', %" or %`... then skip macro specifier and get string
			{
				Result.setLength(0);
				Result.append(getParam(Line, CmdRed, 263));
				if (PEDebug.isCDEdebug()) {
					//CDEdebug (peSts): Correct beginning and ending of the list name
					switch (Result.charAt(1)) {
						case '[':    //check [xxx] string
							if (Result.charAt(Result.length() - 1) != ']')
							{
								addIntError_CDE("%if paremeter %[ is not enclused by ]");
							}
							break;
						case '\'':
						case '\"':
						case '`':    //check 'xxx' "xxx" `xxx`
							if (Result.charAt(Result.length() - 1) != Result.charAt(1))
							{
								addIntError_CDE(new StringBuilder("%if parameter is not correctly enclosed by aphostrophes: \"").append(Result).append("\", any additional characters after aphostrophe are not allowed").toString());
							} else if (1 + (SYSTEM.Copy(Result, 3, Result.length() - 3)).indexOf(String.valueOf(Result.charAt(1))) > 0)
							{
								addIntError_CDE("incorrect %if parameter aphostrophe nesting, use different aphostrophes");
							}
					} //case
				}
				if (!IgnoreValue) {
					macroLine(Result);    //Resolve macro symbols, typically %propertyname... or %i+1...
					if (ListNameWanted) {
						result.listInfo = findList_Read(UtilsText.safeToString(Result));
					}
				}
				// The quoted form returns here without isBooleanValue. listInfo is set only when
				// the value is evaluated and a list name was requested.
				return result;    //We are done, just return parameter inside percentage sign without change of the interpretation
			} else	//Just skip the macro Line char, it is not relevant in this context
			{
				if (PEDebug.isCDEdebug() && ListNameWanted) {
					importantWarning_CDE("List name after \"in\" should not start with " + Macros.MACRO_CHAR_STR + ", otherwise use " + Macros.MACRO_CHAR_STR + "\"list_name\"");
				}
				// The '%' is skipped so the name is scanned without it.
				CmdRed.val++;
			}
		}

		Result.setLength(0);
		Result.append(getParam (Line, CmdRed, 3));    //get the parameter name
        // A '%' right after the name continues the parameter, as in name%i. The remainder is
        // appended and macro-expanded together with the name.
        if ((CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '%')) {
            Result.append(getParam (Line, CmdRed, 7));
            if (!IgnoreValue) {
                macroLine (Result);
            }
        }

        /* Interpret the parameter	first character can be: 
        	- alphabetic character (name of the symbol in %define )
        	- apostrophe ( 'abc2 abc3'  = is interpreted like the string without apaostrophes)
        	- digit
        	- left parenthesis (expression to be evaluated) or result of next macro)
        	- macro character (parameter of the actual macro)
        	- alias character '@name1@name2' can be used to reference name2 at component (or any other sublevel) which is connected to name1
       */
        if (Result.length() == 0) {    //If it is direct character or apostrophe
            // An empty name is valid only when a quoted string follows; anything else is a
            // critical error.
            if (
              (CmdRed.val <= Line.length()) 
              && SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_EXTENDED, Line.charAt(CmdRed.val - 1), 256))	//first symbol is apostrophe, query the string
            {
                boolean IsString = getString (Line, Result, CmdRed);
                if (!IsString)
                    criticalError("Error in %if parameter (string)");
            }
            else
                criticalError("Error in %if parameter");
        } else {
            
            // A '(' directly after the name makes it a function call. Names not listed below fall
            // through to the unknown-symbol handling.
            if ((CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '(')) //If the Expression/command is followed by left parenthesis: %defined(), %changed() etc...
            {    //it is defined command or function
                 
                // defined and ndefined share one path. The negation is read from Result.charAt(0)
                // == 'n' in every branch below, so each branch must test it before Result is
                // cleared and overwritten with %TRUE% or %FALSE%.
                if ("defined".contentEquals(Result) || "ndefined".contentEquals(Result))    //%defined() or %ndefined()
                {
            	    result.isBooleanValue = true;
            	    if ((CmdRed.val > Line.length()) || (Line.charAt(CmdRed.val - 1) != '(')) {
            	        criticalError("Error in %defined() parameter");
            	        return result;
            	    }
            	    CmdRed.val++;
            	    Par.setLength(0);
            	    Par.append(getParam(Line, CmdRed, 3));
            	    if ((CmdRed.val <= Line.length()) && (Line.charAt(CmdRed.val - 1) == '%')) {
            	        Par.append(getParam(Line, CmdRed, 263));
            	        if (!IgnoreValue) macroLine(Par);
            	    }
            	        // The form %defined(@name1@name2) is detected by an empty name followed by
            	        // '@'. name1 is resolved to an inspector item of comp, and name2 is looked
            	        // up in the component inherited or linked through that item.
            	        if ((Par.length() == 0) && (CmdRed.val < Line.length()) && (Line.charAt(CmdRed.val - 1) == '@')) //symbol is reference to alias name
            	        {
            	            CmdRed.val++;    //Skip alias Line character (now pointing to the second alias name)
            	            Par.setLength(0);
            	            Par.append(getParam (Line, CmdRed, 7));
            	            TInspItem InspItem;
            	            if (!IgnoreValue) {
            	                macroLine(Par);
            	                InspItem = findInheritedOrLinkedItemWithComp(comp, UtilsText.safeToString(Par));
            	            } else InspItem = null;

                            if ((CmdRed.val > Line.length()) || (Line.charAt(CmdRed.val - 1) != '@')) {
                                criticalError("Error in %defined(@...@...) parameter");
                                return result;
                            }
                            CmdRed.val++;    //Skip alias Line separator
                            Par.setLength(0);    //Prepare New alias name to Par
                            Par.append (getParam (Line, CmdRed, 3));
                            // When the value is ignored, an empty second alias name is accepted;
                            // only the closing ')' is required.
                            if ((IgnoreValue || (Par.length() > 0)) && (CmdRed.val <= Line.length()) && (Line.charAt(CmdRed.val - 1) == ')')) {
                            	CmdRed.val++;	//CmdRed.val points to the next character after ')'					
                            } else {
                                criticalError("Error in %defined(@...@...) parameter");
                                return result;
                            }
                            
                            //The alias item is not found
                            if (InspItem == null) return result;
                            
                            InhrBean = Macros.getInheritedOrLinkedBeanFromItem(InspItem);
                            
                            // A disabled alias item, or one with no inherited or linked component,
                            // makes name2 count as undefined.
                            if ((InspItem.isEnabled()) && (InhrBean!=null)) {
                                if (InhrBean.PrgDefines.getSymbolValue(UtilsText.safeToString(Par)) != null)
                                {
                                    if (Result.charAt(0) == 'n') {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                    else {
                                         //defined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                } //if result<>null
                                else if ( (_findList_Read (UtilsText.safeToString(Par), InhrBean.PrgDefines) != null))    //the alias is List name
                                {
                                    if (Result.charAt(0) == 'n') {    //undefined
                                        Result.setLength(0);
                                        Result.append("%FALSE%"); //undefined
                                    }
                                    else //defined
                                    {
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                } else	//Result=null = ListName. It is undefined => if the first letter is 'n', return true
                                {
                                    if (Result.charAt(0) == 'n')
                                    {    //undefined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                    else    //%defined is undefined
                                    {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                }
                            }
                            else // item disabled or no inherited component
                            {
                                if (Result.charAt(0) == 'n')
                                {
                                    //undefined
                                    Result.setLength(0);
                                    Result.append("%TRUE%");
                                }
                                else    //%defined is undefined
                                {
                                    Result.setLength(0);
                                    Result.append("%FALSE%");
                                }
                            } //InspItem<>null

                        }	//first alias Symbol, for which the defined should be checked
                        else	//It is not alias character: %defined(X), symbol should be static
                        {
                            // The plain form needs a non-empty symbol name and a closing ')'
                            // immediately after it.
                            if ((Par.length() == 0) || (CmdRed.val > Line.length()) || (Line.charAt(CmdRed.val - 1) != ')')) {
                                criticalError("Error in %defined() parameter");
                                return result;
                            }
            			    // When FSL debugging is on, using __REG_INIT_ONLY__ inside %defined()
            			    // is reported as an internal error.
            			    if (
            			      PEDebug.isFSLdebug()
            			      && "__REG_INIT_ONLY__".contentEquals(Par) 
            			      )
            			    {
            			        //CDEdebug (peSts): Symbol __REG_INIT_ONLY__ may be used only with %ifdef/ifndef commands
            			        criticalError_Internal ("Symbol __REG_INIT_ONLY__ may be used only with %ifdef/ifndef commands (internal restriction).");
            			    }
            			     
            			    CmdRed.val++;
            			    if (!IgnoreValue)
            			    {
								// The symbol is recorded with the current InLvl only on its first
								// %defined test; later tests at other levels keep the first level.
								// It is recorded before the lookup, whether or not the symbol
								// turns out to be defined.
								Map<String, Integer> symbolsSurelyDefinedInChgScript = (F_MPP != null) ? F_MPP.symbolsSurelyDefinedInChgScript : null;
								if ((F_MPP!=null) && (symbolsSurelyDefinedInChgScript!=null) ) {
									if (!symbolsSurelyDefinedInChgScript.containsKey(Par.toString())) {
										symbolsSurelyDefinedInChgScript.put(Par.toString(), new Integer(InLvl));
									}
								}
                                // A name counts as defined if it is either a defined symbol or a
                                // list name.
                                boolean symbDefined = (findDefName_Read(UtilsText.safeToString(Par), new SYSTEM_PPOINTER(null)) != null);
                                if (!symbDefined) {
                                    symbDefined = (findList_Read(UtilsText.safeToString(Par)) != null);
                                }
                                if (symbDefined)     //defined
                                {
                                    if (Result.charAt(0) == 'n') {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                    else {
                                         //defined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                }
                                else // Symbol is undefined => if the first letter is 'n', return true
                                {
                                    if (Result.charAt(0) == 'n')
                                    {
                                        //undefined
                                        Result.setLength(0);
                                        Result.append("%TRUE%");
                                    }
                                    else    //%defined is undefined
                                    {
                                        Result.setLength(0);
                                        Result.append("%FALSE%");
                                    }
                                }
                            }	//!IgnoreValue
                            
                        }	//It is not alias character: %defined(X), symbol should be static
                } else if ("changed".contentEquals(Result))    //%changed(...)
                {
                    // Bit 0 is set as soon as %changed is seen, even if the parameter then fails
                    // to parse.
                    FLvlInIfChanged |= 1;    //Set %ifchanged level = we have entered the %ifchanged section now
                    if (Line.charAt(CmdRed.val - 1) != '(') {
                        criticalError("Error in %changed() parameter");
                        return result;
                    }
                    else//Line[Inc Line.length()-1] = '('
                    	CmdRed.val++;	//CmdRed.val points behind opening ( 
                    Par.setLength(0);
                    Par.append(getParam(Line, CmdRed, 3));	//scan parameter inside brackets
            		if (Line.charAt(CmdRed.val - 1) == '%')
            		{
            			Par.append(getParam (Line, CmdRed, 7));	//get the following parameter name if it is %xxx...
            			if (!IgnoreValue)
            				macroLine(Par);	//evaluate the macro
            		}
                    if ((Par.length() == 0) || (Line.charAt(CmdRed.val - 1) != ')')) {
                        criticalError("Error in %changed() parameter");
                        return result;
                    } else
					{
						CmdRed.val++;	//CmdRed.val points behind closing )
					}
                    Result.setLength(0);
                    Result.append("%FALSE%");
                    
                    IScriptRunReason runReson = F_MPP.getScriptRunReason();
					if (runReson != null)
					{
						TInspItem changedItem = runReson.getChangedItemInstance();
						if (changedItem != null)
						{
							String changedItemSymbol = changedItem.getIdSymbol();
							// The changed item is expected to have a non-empty symbol; this is
							// checked only when assertions are enabled.
							if (!$assertionsOff && changedItemSymbol.isEmpty()) throw new AssertionError();
							// _ANY_ and _unKnown_ match any changed property.
							if ((changedItemSymbol.contentEquals(Par)) || ("_ANY_".contentEquals(Par)) || ("_unKnown_".contentEquals(Par)) )	//this is our case, realize %changed(propertyName)
							{
								Result.setLength(0);
								Result.append("%TRUE%");
							} else
								//test, if actual item is subitem of GrupItem
								if (comp!=null) {
									TInspItem InspItem = comp.findBySymbol(UtilsText.safeToString(Par));

									// A group item without its own value counts as changed when
									// the changed item is found somewhere inside that group.
									if ((InspItem != null) && (InspItem instanceof TGrupItem) && !((InspItem.getHasValue()))) //if Par is a group item without value
									{
										if (InspItem.findBySymbol(changedItemSymbol) != null)    //and if the changed item is inside the group
										{
											Result.setLength(0);
											Result.append("%TRUE%"); //return true
										}
									}
								}
						}
					}
                    result.isBooleanValue = true;
				}	// %changed endif
				else if ("USRSETREG_changed".contentEquals(Result))    //%USRSETREG_changed(...)
				{
					FLvlInIfChanged |= 1;    //Set %ifchanged level = we have entered the %ifchanged section now
					if (Line.charAt(CmdRed.val - 1) != '(') {
						criticalError("Error in %changed() parameter");
						return result;
					}
					else//Line[Inc Line.length()-1] = '('
						CmdRed.val++;    //CmdRed.val points behind opening ( 
					Par.setLength(0);
					Par.append(getParam(Line, CmdRed, 3));	//scan parameter inside brackets
					if (Line.charAt(CmdRed.val - 1) == '%')
					{
						Par.append(getParam (Line, CmdRed, 7));	//get the following parameter name if it is %xxx...
						if (!IgnoreValue)
							macroLine(Par);	//evaluate the macro
					}
					if ((Par.length() == 0) || (Line.charAt(CmdRed.val - 1) != ')')) {
						criticalError("Error in %changed() parameter");
						return result;
					} else
					{
						CmdRed.val++;	//CmdRed.val points behind closing )
					}
					Result.setLength(0);
					Result.append("%FALSE%");
					
					IScriptRunReason changedInfo = F_MPP.getScriptRunReason();
					
					//if register name is set, use it. Otherwise use item
					if (changedInfo != null)	//only when the script run reason is known
					{
						String changedRegName = changedInfo.getChangedRegisterName();
						if (changedRegName != null && peSts.TgtCpu != null)	//Register name or group name may be defined
						{
							//If Register is found in changed register, then it means, that the corresponding register was modified.
							// Return TRUE, otherwise FALSE (the string is already FALSE)
							TControlRegDevice refRegDevice = (TControlRegDevice) peSts.TgtCpu.getVolatileRegistersMap().get(Par.toString());
							BREAK_broadcast:
							{
								if (refRegDevice != null)	//if the symbol is found in the register map
								do {
									//if there is register name, which is identical to the required name, return TRUE
									// otherwise continue with the main register
									if (refRegDevice.getRegisterName().equals(changedRegName))
									{
										Result.setLength(0);
										Result.append("%TRUE%");
										break BREAK_broadcast;
									}
									refRegDevice = refRegDevice.getMainRegDevice();
								} while (!(refRegDevice == null));
							}
						} else //if register name is set
						if (changedInfo != null)
						{
							TInspItem changedItem = changedInfo.getChangedItemInstance();
							if (changedItem != null)
							{
								String changedItemSymbol = changedItem.getIdSymbol();
								if (changedItemSymbol.contentEquals(Par))    //this is our case, realize %changed(propertyName)
								{
									Result.setLength(0);
									Result.append("%TRUE%");
									importantWarning_CDE("USRSETREG_changed is used to detect change in the property. This use case is invalid and it is supported only for backward compatibility.");
								}
							}
						}
					} //if register name is set
         	
					result.isBooleanValue = true;
				}	// %USRSETREG_changed endif
				else if (("isInRegInitSection").contentEquals(Result)) //%isInRgiInitSection(...)
				{
					// %isInRegInitSection takes no argument: blanks after '(' are skipped and ')'
					// must follow.
					CmdRed.val = skipBlanks(Line,CmdRed.val + 1);
					if (Line.charAt(CmdRed.val - 1) != ')')
					{
						criticalError("Error in %isInRgiInitSection() parameter");
						return result;
					} else 
					{
						CmdRed.val++;
					}
					Result.setLength(0);
									
					if (insideRegInitSection) {
						Result.append("%TRUE%");
					} else
					{
						Result.append("%FALSE%");
					}
					result.isBooleanValue = true;
				}	// %isInRgiInitSection endif
				else
				{
					//Could be unknown function name "for_last (a(1) << 3);"
					AnalyzeUnknownFunction = true;
				}
			}
			else
			{
                /* Check for %for_xxx function */
                if (("for_last").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    // A negative FForActual means no %for is active, so every for_last variant
                    // yields FALSE.
                    if (FForActual >= 0) {
                        // Two loop kinds are tracked. A list loop (FForStrLists set) is on its
                        // last element when the index plus one reaches the count: with 5 entries,
                        // index 4 gives TRUE. Otherwise the loop walks the string in
                        // FForListValues and is last once its position reaches that length.
                        if (((FForStrLists[FForActual] != null) && (FForIndexes[FForActual] + 1 >= FForStrLists[FForActual].getCount())) || ((FForStrLists[FForActual] == null) && (FForListIndexes[FForActual] >= FForListValues[FForActual].length()))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else if (("for_last_mod4").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    if (FForActual >= 0) {
                        // A for_last_modN test is true on every Nth element and also on the last
                        // one. With 0-based indexes and 10 list entries, for_last_mod4 is true at
                        // indexes 3, 7 and 9.
                        if (((FForIndexes[FForActual] % 4 == 3) || !(((FForStrLists[FForActual] == null) || (FForIndexes[FForActual] + 1 < FForStrLists[FForActual].getCount())) && ((FForStrLists[FForActual] != null) || (FForListIndexes[FForActual] < FForListValues[FForActual].length()))))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else if (("for_last_mod8").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    if (FForActual >= 0) {
                        if (((FForIndexes[FForActual] % 8 == 7) || !(((FForStrLists[FForActual] == null) || (FForIndexes[FForActual] + 1 < FForStrLists[FForActual].getCount())) && ((FForStrLists[FForActual] != null) || (FForListIndexes[FForActual] < FForListValues[FForActual].length()))))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else if (("for_last_mod16").contentEquals(Result)) {
                    result.isBooleanValue = true;
                    if (FForActual >= 0) {
                        if (((FForIndexes[FForActual] % 16 == 15) || !(((FForStrLists[FForActual] == null) || (FForIndexes[FForActual] + 1 < FForStrLists[FForActual].getCount())) && ((FForStrLists[FForActual] != null) || (FForListIndexes[FForActual] < FForListValues[FForActual].length()))))) {
                            Result.setLength(0);
                            Result.append("%TRUE%");
                        } else {
                            Result.setLength(0);
                            Result.append("%FALSE%");
                        }
                    } else {
                        Result.setLength(0);
                        Result.append("%FALSE%");
                    }
                } else {
                    //Could be unknown function name "for_last (a(1) << 3);"
                    AnalyzeUnknownFunction = true;
                }
            } //%for_xxx endif				  
            
            // The name is not a known function. When a list is wanted, the raw name is first tried
            // as a list before any symbol replacement.
            if (AnalyzeUnknownFunction) {
                //It is interpreted as unknown macro function name or symbol
                if (ListNameWanted) {
                    result.listInfo = findList_Read (UtilsText.safeToString(Result));
                    if (result.listInfo != null) return result;
                    Par.setLength(0);
                    Par.append(Result);
                }
                // The previous flag is saved so the finally block restores it even if
                // replaceSymbol throws.
                WasDisableInternalErrors = DisableInternalErrors;
                try {
                    //suppress internal errors while the value is ignored
                    if (IgnoreValue) DisableInternalErrors = true;
                    // After a successful replacement, the substituted text may itself be a list
                    // name, so it is looked up again.
                    if (replaceSymbol (Result, Line, CmdRed, false /*PrintableList*/, !IgnoreValue, new SYSTEM_PBOOLEAN(false)))
                    {    
                    	//if it appeared that the returned string is a list name
                    	if (ListNameWanted) {
	                        result.listInfo = findList_Read (UtilsText.safeToString(Result));
	                        if (result.listInfo != null) return result;
                    	}
                    }
                }
                finally {
                    //restore the previous state
                    if (IgnoreValue) {                        DisableInternalErrors = WasDisableInternalErrors;}
                }
                
                // A result that is a valid inline list gets an empty TListInfo, so the caller
                // still sees that a list was returned.
                if (ListNameWanted && Utils_StrList.isCorrectList(Result.toString())) {
                    result.listInfo = new TListInfo();
                }
            }
        }
        return result;
    }
}
