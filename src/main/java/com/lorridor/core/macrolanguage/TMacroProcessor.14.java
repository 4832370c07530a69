package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.pinsmodel.IPinModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.pinsmodel.report.ReportGenerator;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;
import java.util.Comparator;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PCHAR;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PSMALLINT;
import org.eclipse.swt.graphics.RGB;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
	private @NonNull TPE_Sts peSts;
	public TMP_Bindings FUsrDefines;
	public long LvlDisabledText;
	public TMP_Bindings PrgDefines ;

    /**
     * Approximates Value by an integer multiplier and divisor (Value ~= mul / div).
     * The results are stored as the symbols Symbol_mul and Symbol_div.
     * 
     * @param Symbol
     * 			base symbol name
     * @param Value 
     * 			non-negative value to approximate, not greater than Max
     * @param Max 
     * 			limit for the multiplier and the divisor
     */
    public void calculate_fraction(String Symbol, double Value, int Max)
    {
      
      int bestMul = 0;
      int bestDiv = 0;
      double Dif=0.0;
      double BestDif=0.0;
      long Mul=0;
      if(Value > Max || Max <= 0 || Value < 0.0 || Symbol.length() == 0)
      {
    	throw ExceptionDelphi.Create("Incorrect input values");
      }
      // Value is at most Max, so Divi = 1 always gives Mul <= Max and a difference of at most 0.5.
      // That is below this start value, so the result is always set and bestDiv is never 0.
      BestDif = Max;
      // For example, Value = 0.3 and Max = 10 passes through 1/3 (difference 0.033) and 2/7
      // (0.014), and ends at 3/10 with a difference of 0.
      for (int Divi = 1; Divi <= Max; Divi++)
      {
          Mul = SYSTEM.Round(Value*Divi);
          // Value >= 0, so Mul never decreases as Divi grows. Once it passes Max, no larger
          // divisor can give a valid multiplier.
          if(Mul > Max) break;
          Dif = Math.abs(((double)Mul/(double)Divi) - Value);
          // A strict comparison keeps the smallest divisor among equal differences. So 0.5 gives
          // 1/2, not 2/4, and 0 gives 0/1.
          if(Dif < BestDif)
      		{
        	  BestDif = Dif;
        	  bestMul = (int)Mul;
        	  bestDiv = Divi;
      		}
      }
      addDefine(FUsrDefines, Symbol+"_mul", UtilsText.intToString(bestMul), true);
      addDefine(FUsrDefines, Symbol+"_div", UtilsText.intToString(bestDiv), true);
    }

      /**
       * Collects the AHWT command information of all components and of the
       * target processor and publishes it as program lists and defines.
       */
    public void createAHWTinfo()
    {
      TCompnt Bean=null;
      TCompnt TstBean=null;
      TCompnt NextBean=null;
      // Shared by reference across all makeAhwtDefines calls, starting at 8. Each call continues
      // from the value the previous one left.
      SYSTEM_PSMALLINT methodId = new SYSTEM_PSMALLINT((short) 8);
      TStringList CMD_LIST = new TStringList();
      TStringList CMD_PAR_LENS = new TStringList();
      TStringList BEAN_LIST = new TStringList();
      // Shared by reference so that every component and the processor can update one common
      // maximum.
      SYSTEM_PLONGINT maxTmpBufLenInMcu = new SYSTEM_PLONGINT(0);
      compntLoop:
      do {
        Bean = peSts.Project.getNextCompnt(Bean);
        if(Bean == null)
        {
            // finally let the target processor add its AHWT defines
            peSts.TgtCpu.makeAhwtDefines(this, CMD_LIST, CMD_PAR_LENS, maxTmpBufLenInMcu, methodId);
            // CMD_LIST and CMD_PAR_LENS are kept as parallel lists, so their counts must match.
            DelphiSystem.Assert(CMD_LIST.count() == CMD_PAR_LENS.count(),"createAHWTinfo: CMD_LIST.Count = CMD_PAR_LENS.Count");
            // convert into define lists
            addPrgList("AHWT_CMD_LIST", Macros.TListType.ltSTRINGLIST, CMD_LIST);
            addPrgList("AHWT_CMD_PAR_LENS", Macros.TListType.ltSTRINGLIST, CMD_PAR_LENS);
            addPrgList("AHWT_BEAN_LIST", Macros.TListType.ltSTRINGLIST, BEAN_LIST);
            addPrgDefine("AHWT_MAX_TEMPORARY_PARAMETERS_LEN", UtilsText.intToString(maxTmpBufLenInMcu.val));
            break ;
        }
        if(Bean.getCompType().equalsIgnoreCase("AHWT_SPI"))
        {// special internal component: skip it together with the components chained to it
          TstBean = Bean;
          // Skips an AHWT_SPI component together with the components chained to it. The walk
          // always asks the SPI component for its successor, each time passing the last component
          // reached. It stops when the answer is null or the SPI component itself. Bean is then
          // left on the last chained component, so the outer loop resumes after the chain.
          while (true) {
            NextBean = TstBean.getNext_Compnt(Bean);
            if((NextBean ==null) || (NextBean == TstBean))
            {
              continue compntLoop;
            }
            Bean = NextBean;
          }
        }
        // Only enabled components are listed by name, so BEAN_LIST is not index-aligned with
        // CMD_LIST.
        if(Bean.getCompEnabled() == true)
        {
        	BEAN_LIST.add(Bean.getCompName());
        }

        // Runs for disabled components as well. Only the BEAN_LIST entry depends on the enabled
        // flag.
        Bean.makeAhwtDefines(this, CMD_LIST, CMD_PAR_LENS, maxTmpBufLenInMcu, methodId);
      } while (true);
    }
    
    /**
     * %define_list_all_project_files( global_defines_list_name)  
     * create a user list containing the generated files of the project,
     * followed by its static and linked files converted to absolute paths.
     */
    private void processCommand_defineListProjectFiles(String lineStr, int cmdRed)
    {	
      SYSTEM_PLONGINT CmdRedRef = new SYSTEM_PLONGINT(0);
      StringBuffer Par;
      TStringList generatedFiles;
      TStringList staticFiles;
      TStringList linkedFiles; 
      // cmdRed is a 1-based position, hence charAt(cmdRed - 1).
      cmdRed = skipBlanks(lineStr, cmdRed);
      if((cmdRed <= lineStr.length()) && (lineStr.charAt(cmdRed - 1) == '('))
      {
        Par = new StringBuffer();
        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        Par.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(Par);
        cmdRed = skipBlanks(lineStr, cmdRed);
        if((cmdRed > lineStr.length()) || (lineStr.charAt(cmdRed - 1) != ')'))
        {
        	criticalError("Error in define_list_all_project_files, \")\" not found");
        }
        // The old list is deleted first. If there is no project or no generated files, the list
        // stays undefined instead of keeping stale entries.
        FUsrDefines.delList(Par.toString());
        if(peSts.Project != null)
        {
        	generatedFiles = peSts.Project.getGeneratedFiles(652188);
            // Static and linked files are added only when the generated list exists, and they
            // always come after the generated files.
            if(generatedFiles != null)
            {
            	staticFiles = peSts.Project.getGeneratedFiles(1048576);
            	if(staticFiles != null)
                {
                  for (int index = staticFiles.count() - 1; index>=0; index--) 
                  {
                	  staticFiles.put(index,Utils_Files.getExistingAbsDirFromRelFile(
                			  peSts.getProjectDirectory(),staticFiles.getName(index)));
                  }
                  generatedFiles.addStrings(staticFiles);
                }
            	linkedFiles = peSts.Project.getGeneratedFiles(262144);
            	if(linkedFiles != null)
                {
                  for (int index = linkedFiles.count() - 1; index>=0; index--) {
                	  linkedFiles.put(index, Utils_Files.getExistingAbsDirFromRelFile(
                			  peSts.getProjectDirectory(),linkedFiles.getName(index)));
                  }
                  generatedFiles.addStrings(linkedFiles);
                }
                FUsrDefines.addList(Par.toString(),new TListInfo(Macros.TListType.ltSTRINGLIST, generatedFiles));
            }
        }
        
      }
      else
      {
    	  criticalError("Error in define_list_all_project_files, \"(\" not found");
      }
    }
    
    /**
     * %define_list_all_linked_files( global_defines_list_name)  
     * create a user list containing the linked files of the project
     * in the path format of the operating system.
     */
    private void processCommand_defineListLinkedFiles(String lineStr, int cmdRed)
    {
      SYSTEM_PLONGINT CmdRedRef = new SYSTEM_PLONGINT(0);
      StringBuffer Par;
      TStringList linkedFiles;
      cmdRed = skipBlanks(lineStr, cmdRed);
      if((cmdRed <= lineStr.length()) && (lineStr.charAt(cmdRed - 1) == '('))
      {
        Par = new StringBuffer();
        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        Par.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(Par);
        cmdRed = skipBlanks(lineStr, cmdRed);
        if((cmdRed > lineStr.length()) || (lineStr.charAt(cmdRed - 1) != ')'))
        {
        	criticalError("Error in define_list_all_linked_files, \")\" not found");
        }
        FUsrDefines.delList(UtilsText.safeToString(Par));
        if(peSts.Project != null)
        {
          linkedFiles = peSts.Project.getGeneratedFiles(262144);
          if(linkedFiles != null)
          {
            for (int index = linkedFiles.count() - 1; index>=0; index--) 
            {
            	linkedFiles.put(index, UtilsFile.convertToOSPathFormat(
            			linkedFiles.getValue(index)));
            }
            FUsrDefines.addList(UtilsText.safeToString(Par),new TListInfo(Macros.TListType.ltSTRINGLIST, linkedFiles));
          }
        }
      }
      else
      {
    	  criticalError("Error in define_list_all_linked_files, \"(\" not found");
      }
    }

    /**
     * %define_list_pin_routing_info(list_prefix, pin_name_or_default_pin_name)
     * 
     * Builds the program define lists:
     * _Peripherals
     * _Peripheral_Signals
     * _Peripheral_Channels
     * _Package_Functions
     * _Directions
     * _HtmlColors
     * and the program define _PowerGroupName.
     */
    private void processCommand_defineListPinRoutingInfo(@NonNull  String lineStr, int cmdRed)
    {
        SYSTEM_PLONGINT CmdRedRef = new SYSTEM_PLONGINT(0);
        StringBuffer listPrefixSB;
        StringBuffer pinNameSB;
        String listPrefix;
        String pinName;
        TCpu cpu;
        String defaultPinName;
        IPinsModel pinsModel ;
        IPinModel pin;

        IPinSignal.IPeripheralSignalWithSelectedDirection [] assignedPinFunctions;
        RGB color;


        cmdRed = skipBlanks(lineStr, cmdRed);
        if (!(cmdRed <= lineStr.length()) || !(lineStr.charAt(cmdRed - 1) == '('))
        {
            criticalError("Error in %define_list_pin_routing_info, \"(\" not found");
            return;
        }

        listPrefixSB = new StringBuffer();
        pinNameSB = new StringBuffer();
        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        listPrefixSB.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(listPrefixSB);
        cmdRed = skipBlanks(lineStr, cmdRed);
        if (!(cmdRed <= lineStr.length()) || !(lineStr.charAt(cmdRed - 1) == ','))
        {
            criticalError("Error in %define_list_pin_routing_info, \",\" not found");
        }

        cmdRed += 1;
        CmdRedRef.val = cmdRed;
        pinNameSB.append(getParam(lineStr, CmdRedRef, 520));
        cmdRed = CmdRedRef.val;
        macroLine(pinNameSB);

        cmdRed = skipBlanks(lineStr, cmdRed);
        if (!(cmdRed <= lineStr.length()) || !(lineStr.charAt(cmdRed - 1) == ')'))
        {
        	criticalError("Error in %define_list_pin_routing_info, \")\" not found");
        }

        listPrefix = UtilsText.safeToString(listPrefixSB);
        pinName = UtilsText.safeToString(pinNameSB);

        // Delete old lists:

        PrgDefines.delList(listPrefix + "_Peripherals");
        PrgDefines.delList(listPrefix + "_Peripheral_Signals");
        PrgDefines.delList(listPrefix + "_Peripheral_Channels");
        PrgDefines.delList(listPrefix + "_Package_Functions");
        PrgDefines.delList(listPrefix + "_Directions");
        PrgDefines.delList(listPrefix + "_HtmlColors");
        PrgDefines.delSymbol(listPrefix + "_PowerGroupName");

        // The old lists were cleared before any check. A failed call therefore leaves none of them
        // behind from an earlier call.
        cpu = peSts.TgtCpu;

        if(cpu == null)
        {
            criticalError_Development("%define_list_pin_routing_info failed, because there is no processor selected");
            return;
        }

        // Get cpu default pin name:

        defaultPinName = cpu.getDefaultName(pinName);
        // A non-empty default name from the processor replaces the given pin name.
        if (!defaultPinName.isEmpty())
        {
            pinName = defaultPinName;
        }

        pinsModel = cpu.getPinsModel();
        if (pinsModel == null)
        {
            criticalError_Development("%define_list_pin_routing_info failed, because selected processor does not supoport pins model");
            return;
        }

        pin = pinsModel.getPinInfo(pinName);
        if (pin == null)
        {
            criticalError_Development("%define_list_pin_routing_info failed for unknown pin: " + pinName);
            return;
        }

        assignedPinFunctions = pin.getAssignedPinSigRoutingInfo();

        // Each pass adds exactly one entry to every list, so index i refers to the same assigned
        // function in all six lists. With no assigned functions the lists stay deleted and only
        // the power group define is set.
        for (IPinSignal.IPeripheralSignalWithSelectedDirection assignedFunction : assignedPinFunctions)
        {
            PrgDefines.addToList(listPrefix + "_Peripherals", assignedFunction.getPeripheralInstance());
            PrgDefines.addToList(listPrefix + "_Peripheral_Signals", assignedFunction.getPeripheralSignal());
            PrgDefines.addToList(listPrefix + "_Peripheral_Channels", UtilsText.safeString(assignedFunction.getChannel()));
            PrgDefines.addToList(listPrefix + "_Package_Functions", UtilsText.safeString(assignedFunction.getPackageFunction()));
            PrgDefines.addToList(listPrefix + "_Directions", assignedFunction.getSelectedDirection());

            color = assignedFunction.getColor();
            if (color == null)
            {
                // The placeholder keeps the color list aligned with the other lists.
                PrgDefines.addToList(listPrefix + "_HtmlColors", "#undef#");
            }
            else
            {
                PrgDefines.addToList(listPrefix + "_HtmlColors", ReportGenerator.getHtmlColorStr(color));
            }
        }

        PrgDefines.addDefine(listPrefix + "_PowerGroupName", UtilsText.safeString(pin.getPowerRailName()));
    }
    
    
    /**
     * Processes the condition of a %if command.
     */
    public void processIfCommand(String Line, SYSTEM_PLONGINT  CmdRed, SYSTEM_PCHAR OperatorCh,
    		StringBuffer  Str, SYSTEM_PBOOLEAN IfResult, SYSTEM_PBOOLEAN NextComment)
    {
      boolean BoolVal=false;
      // Inside disabled text the condition is not evaluated and the disabled level is left
      // unchanged.
      if(LvlDisabledText != 0) return;
      CmdRed.val = skipBlanks(Line, CmdRed.val);
      // without a bracket the condition is a chain of simple expressions
      if( (CmdRed.val >= Line.length()) || (Line.charAt(CmdRed.val - 1) != '('))
      {
        // In CDE debug mode this records the first '&' or '|' seen, so a later different operator
        // is reported as mixing.
        OperatorCh.val = ' ';
        // The conditions are evaluated left to right with short-circuiting. The loop goes on only
        // while the next operator can still change the result: '&' after true, or '|' after false.
        // When it stops, the rest of the line is not evaluated.
        do {
        	if (PEDebug.isCDEdebug())
        	{
        		// In CDE debug mode only the recorded operator is skipped. Otherwise any run of
        		// '&' and '|' characters is skipped.
        		while(((CmdRed.val) <= Line.length()) && (Line.charAt(CmdRed.val - 1) == OperatorCh.val))
        		{
        			CmdRed.val++;
        		}
        	}
        	else
        	{
        		// skip any &/| operators
        		while(((CmdRed.val) <= Line.length()) && SYSTEM.TestBit(Macros.CHARS_AND_OR,
        				Line.charAt(CmdRed.val - 1), 256))
        		{
        			CmdRed.val++;
        		}
        	}
        	 IfResult.val=  getSimpleBoolExpr(Line, CmdRed, false);
        	// check next operator correctness
             if (PEDebug.isCDEdebug() && ((CmdRed.val) <= Line.length()) && SYSTEM.TestBit(Macros.CHARS_AND_OR,
            		 Line.charAt(CmdRed.val-1), 256))
                {
                	if (OperatorCh.val == ' ')
                		OperatorCh.val = Line.charAt(CmdRed.val - 1);
                	else if(OperatorCh.val != Line.charAt(CmdRed.val - 1))
                		addIntError_CDE("Not allowed use & and | operator in simple boolean expressions!");
                }
        	// repeat loop, if logical expressions found
        }while(((CmdRed.val) <= Line.length()) && ( IfResult.val == true && Line.charAt(CmdRed.val - 1)=='&'||
        		(IfResult.val == false && Line.charAt(CmdRed.val - 1)=='|')));
       	// check comment after %if
	    if (((CmdRed.val) <= Line.length()) && 
	          ((Line.charAt(CmdRed.val - 1) == ';' ||
	           "%-".contentEquals(SYSTEM.Copy(Line, CmdRed.val, 2)))))
	        NextComment.val=true;
	    else NextComment.val=false;
	    // A false condition opens one more disabled level. The following checks only validate the
	    // rest of the line.
	    if (IfResult.val==false)
        {
        	LvlDisabledText += 1L;
            if ((NextComment.val) || ((CmdRed.val) > Line.length()))
            {
                // NextComment.val is true or all parameters are used
            }
            else
            {
               // The loop cannot stop on '|' after false, so the only valid character left here is
               // '&'. The rest of a false '&' chain is skipped unevaluated.
               if (Line.charAt(CmdRed.val - 1) != '&')
               {
                 criticalError("Error in %if parameters, incorrect char after FLvlCondition");
                 return;
               }
               // check next operator correctness
               if (PEDebug.isCDEdebug())
               {
               	// Adding 1 to indexOf makes a miss (-1) give 0, so a result above 0 means the
               	// character occurs anywhere in the rest of the line.
               	if (1+SYSTEM.Copy(Line, CmdRed.val, Line.length()).indexOf("|")>0)
               {
                   addIntError_CDE("Not allowed use & and | operator in simple boolean expressions!");
                   return;
                 }
               }
            }
        }
        else // Result is true
        {
        	if ((NextComment.val) || ((CmdRed.val) > Line.length()) ) 
        	{
            // NextComment.val is true or all parameters are used
        	}
            else
        	{
               // Mirrors the false branch: after a true result the loop can only have stopped on
               // '|'.
               if (Line.charAt(CmdRed.val - 1) != '|')
               {
                 criticalError("Error in %if parameters, incorrect char after FLvlCondition");
                 return;
               }
               // check next operator correctness
               if (PEDebug.isCDEdebug()) 
               {
               	if (1+SYSTEM.Copy(Line, CmdRed.val, Line.length()).indexOf("&") > 0)
                {
                   addIntError_CDE("Not allowed use & and | operator in simple boolean expressions!");
                   return;
                }
               }
            }
        }

        return ;
      }
      // The caller's buffer is overwritten with the whole line before the bracketed expression is
      // evaluated.
      Str.setLength(0);
      Str.append(Line);
      BoolVal=getBoolExpr(Str, CmdRed, '\0', false);
      // Only a false result raises the disabled level. A true one leaves it unchanged.
      if(BoolVal == false) LvlDisabledText += 1L;
      CmdRed.val= skipBlanks(Str.toString(),CmdRed.val);
      // only a %- comment may follow the condition
      if ((PEDebug.isCDEdebug()) && ((CmdRed.val) <= Str.length()) && 
           !("%-".contentEquals(SYSTEM.Copy(Str,CmdRed.val , 2))))
        
       addIntError_CDE(new StringBuilder("Invalid character after condition: ").append(Str.charAt(CmdRed.val - 1)).toString());
    }


    
}
