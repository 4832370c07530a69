package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.Comparator;
import java.util.regex.PatternSyntaxException;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

	private @NonNull TPE_Sts peSts;
	public @NonNull TMP_Bindings FAppDefines;
	private String strSubstring (String line, SYSTEM_PLONGINT symbEnd, boolean genError) {
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par2 = getParam( line, symbEnd, 8 ).trim();

		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par3 = getParam( line, symbEnd, 8 ).trim();
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		int tmp_par2=0,tmp_par3=0;
		try {
			tmp_par2 = Integer.parseInt(par2);
		}catch(NumberFormatException e){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, second parameter must be integer");				
		}
		try {
			tmp_par3 = Integer.parseInt(par3);
		}catch(NumberFormatException e){
			if (genError)
				this.criticalError("%str_substring(): Error in parameter, third parameter must be integer");				
		}
		int error_result = ((((tmp_par2 > par.length()?1:0)|(tmp_par2 < 0?1:0))|(tmp_par3 > par.length() ?1:0))|(tmp_par3 < 0?1:0))|(tmp_par3 < tmp_par2 ?1:0);
		
		if (error_result != 0){
			return "-1";
		}
		
		return par.substring(tmp_par2,tmp_par3);
	}
	
	private boolean strEndsWith (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_endsWith(): Error in parameter, comma not found");					
		}
		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_endsWith(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par.endsWith(par2);
	}
	
	private boolean strStartsWith (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_startsWith(): Error in parameter, comma not found");					
		}
		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_startsWith(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par.startsWith(par2);
	}
	
	private String strCharAt(String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_charAt(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par2 = getParam( line, symbEnd, 8 ).trim();

		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_charAt(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		int tmpVal=0;
		try {
			tmpVal = Integer.parseInt(par2);
		}catch(NumberFormatException e){
			if (genError)
				this.criticalError("%str_charAt(): Error in parameter, second parameter must be integer");				
		}
		
		if ((tmpVal<0) | (tmpVal>=par.length()) ){
			return "-1";
		}
		
		return String.valueOf(par.charAt(tmpVal));
	}
	
	private boolean strMatches (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_macthes(): Error in parameter, comma not found");					
		}
		String par2 = getStringParam(line, symbEnd, genError);
		
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_macthes(): Error in parameter, ) not found");					
		}
		symbEnd.val++;

		try {
			return par.matches(par2);
		} catch (PatternSyntaxException e){
			if (genError)
				this.criticalError("%str_macthes(): Error in regex, PatternSyntaxException");					
		}
		
		return false;
	}

	private int strLastPos (String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_lastPos(): Error in parameter, comma not found");					
		}
		
		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_lastPos(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par2.lastIndexOf(par);
	}

	private String strReplace(String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_replace(): Error in parameter, comma not found");					
		}
		

		String par2 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_replace(): Error in parameter, comma not found");					
		}
		
		String par3 = getStringParam(line, symbEnd, genError);
		symbEnd.val=skipBlanks(line,symbEnd.val);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_replace(): Error in parameter, ) not found");					
		}
		symbEnd.val++;
		
		return par.replace(par2, par3);
	}
	
	private int strSplit(String line, SYSTEM_PLONGINT symbEnd, boolean genError){
		String par = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_split(): Error in parameter, comma not found");					
		}
		
		String par2 = getStringParam(line, symbEnd, genError);
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=','   ){
			if (genError)
				this.criticalError("%str_split(): Error in parameter, comma not found");					
		}
		symbEnd.val++;
		
		String par3 = UtilsText.safeTrim(getParam(line, symbEnd, 8) );
		if (   symbEnd.val > line.length()  || line.charAt(symbEnd.val-1)!=')'   ){
			if (genError)
				this.criticalError("%str_split(): Error in parameter, ) not found");					
		}
		symbEnd.val++;

		String [] tmpStrArr=null;
		try {
			tmpStrArr=par.split(par2);
		} catch (PatternSyntaxException e){
			if (genError)
				this.criticalError("%str_split(): Error in regex, PatternSyntaxException");
			return -1;
		}

		for (int i = 0; i < tmpStrArr.length; i++) {
			this.addToUsrList(par3, tmpStrArr[i]);
		}

		return tmpStrArr.length;
		
    }
	
	private String cpudbGetPrphFeature(boolean valueOrName, TCpu cpu, String line, SYSTEM_PLONGINT symbEnd, boolean genError) {			
		symbEnd.val++;
		String peripheral = getParam(line, symbEnd, 8).trim();         
		String feature = "";        
		StringBuffer peripheralSymbol = new StringBuffer();
		StringBuffer featureSymbol = new StringBuffer();        
		peripheralSymbol.setLength(0);
		peripheralSymbol.append( peripheral );
		macroLine(peripheralSymbol);
		if ((symbEnd.val <= line.length()) && (line.charAt(symbEnd.val-1) == ',')) {
			symbEnd.val++;         
			symbEnd.val = skipBlanks(line, symbEnd.val);
			feature = getParam(line, symbEnd, 8).trim();
				            
			featureSymbol.setLength(0);
			featureSymbol.append(feature);
			macroLine(featureSymbol);			            
			if ((symbEnd.val <= line.length()) && (line.charAt(symbEnd.val-1) == ')')) {
				symbEnd.val++;
			} else 
				if (genError) {
					criticalError("Error in parameters, right bracket not found");					
				}
		} else
			if(genError) {
				criticalError("Error in parameter, comma expected");
			}
											            
		if ((cpu != null) && (cpu.existRes(peripheralSymbol.toString()))) {
			String specRegValue = cpu.getSpecialRegisterByFunction(peripheralSymbol.toString(), featureSymbol.toString(), valueOrName);
			if (!("#".contentEquals(specRegValue))) {			            	
				return specRegValue;
			} else {
				return "#undef#";
			}
		}
		
		return "";
	}
	
	public String getStringParam (String Line, SYSTEM_PLONGINT SymbEnd, boolean GenError)
	{
		StringBuffer Result = new StringBuffer();
		int ParPos;
		boolean IsString;

		SymbEnd.val++;
		SymbEnd.val = skipBlanks(Line,SymbEnd.val);
		if (SymbEnd.val<=Line.length())
		{	
			if (!SYSTEM.TestBit(Macros.CHARS_APOSTROPHES_SIMPLE, Line.charAt(SymbEnd.val-1),256))
				IsString = false;
			else 
				IsString = getString(Line,Result,SymbEnd);
			if (!IsString) 
			{
				ParPos = SymbEnd.val;
				while ((SymbEnd.val<=Line.length())&&(! SYSTEM.TestBit(Macros.CHARS_COMMA_RIGHTBRCKT,Line.charAt(SymbEnd.val-1),256)))
					SymbEnd.val++;
				if (SymbEnd.val>Line.length())
				{
					criticalError("Error in parameter, \")\" not found");
					return "#error#";
				}
				else
				{
					Result.setLength(0);
					Result.append(SYSTEM.Copy(Line,ParPos,SymbEnd.val-ParPos).trim());
					
					replaceSymbol(Result,Line,SymbEnd,false /*PrintableList*/,GenError, new SYSTEM_PBOOLEAN(false));
				}
			}
		}
		return Result.toString();
	}

	/**
	* Searches for the position of a string inside a list,
	* used by function %get_index.
	*
	* %get_index('str',list)
	* return: position of "str" inside "list"
	*
	* SymbEnd is the position in Line where the macro is written (input)
	* and is moved after its closing ')' (output).
	*
	* inside IndexCH:char are these values:
	*   0 =>get_index; 0 based, return 0 for first position of element in list, return -1 when element not found
	*   1 =>get_index; 1 based, return 1 for first position of element in list, return -1 when element not found
	*/
	public String get_Index(String Line, SYSTEM_PLONGINT SymbEnd, char IndexCH)
	{
		String Result;
		StringBuffer Par = new StringBuffer();
		int index;
		
		StringBuffer SB;
		
		SymbEnd.val++; // point to '('
		SymbEnd.val=skipBlanks(Line,SymbEnd.val);

		Par.setLength(0);
		Par.append( getParam(Line,SymbEnd,8) );
		
		if ((SymbEnd.val<=Line.length())&&(Line.charAt(SymbEnd.val-1)==','))
		{
			// parameter StringToFind was OK 
			// if StringToFind is Macro, first expand it
			if ((Par.length()!=0)&&(Par.charAt(0)=='%'))
				macroLine( Par );
			
			SymbEnd.val++ ; 
			SymbEnd.val = skipBlanks(Line,SymbEnd.val);
			Result = getParam(Line,SymbEnd,8);

			if ((SymbEnd.val<=Line.length())&&(Line.charAt(SymbEnd.val-1)==')'))
			{
				// second parameter is OK
				if ((!Result.isEmpty())&&(Result.charAt(0)=='%')) 
				{
					SB = new StringBuffer(Result);
					macroLine(SB);
					Result = UtilsText.safeToString(SB);
				}
				SymbEnd.val++; //for next replacing point after ')'

				
// FIND LIST START HERE
				TListInfo li = findList_Read(Result);
				if (li!=null)
				{
					index = li.indexOfItem(Par.toString());
				}
				else
				{
					StringBuffer SymbVal = new StringBuffer();
					if( findDefValue(Result,SymbVal ) )
					{ 
						index = Utils_StrList.findItemInList(SymbVal.toString(),Par.toString());
					}
					else
					{
						criticalError("List not found: \""+Result+"\"");
						return Result;
					}
				}
				// here is index => "list[index]" was found position of Par inside "list"
				if ((IndexCH=='1')&&(index>=0))
					index++;
				Result = String.valueOf(index);
				
			}
			else { // end of find that StringToFind is in string
				   // SymbEnd point after last character of value of this macro
				criticalError("Error in %get_index parameter, \")\" not found");
				return Result;
			}
		}
		else
		{
			// Error in StringToFind parameter 
			criticalError("Error in %get_index parameter, \",\" not found");
			Result = "";
		}
		
		return Result;
	}
	

	private void analyzeNotBuildInFunc( StringBuffer Symb, boolean PrintableList, boolean GenError ) {
		int ParamIndex;
		
		@NonNull String symbStr = Symb.toString();

		if ("DriverExtension".equals(symbStr)) { 
			Symb.setLength(0);
			Symb.append(DriverExtension);

		} else if ((symbStr.length() == 1)&&(SYSTEM.TestBit(Utils_Convert.DECIMAL_DIGIT_NONZERO_CHARS, Symb.charAt(0), 256))) {// in DECIMAL_DIGIT_NONZERO_CHARS there is not '0'
			if (FFileInfo!=null) {
				ParamIndex = Symb.charAt(0) - '0'; // '0' is in index 0
				Symb.setLength(0);
				Symb.append( FFileInfo.paramValues[ParamIndex] );
			} else {
				Symb.setLength(0);
			}
		} else if ((FFileInfo != null) && (FFileInfo.FParamCount > 0) && (isSubRParamName(symbStr))) {
			do_replaceSubRParamName( Symb );
		} else if ("_space_".equals(symbStr)) {
			Symb.setLength(0);
			Symb.append( ' ' );
		} else if ("SUBROUTINE_INDENT".equals(symbStr)) {
			if (FFileInfo!=null) { 
				Symb.setLength(0);
				Symb.append(String.valueOf( FFileInfo.FMezeryAtBeginning ) );
			} else {
				Symb.setLength(0);
				Symb.append('0');
			}
		} else {
			SYSTEM_PPOINTER ref_Defines = new SYSTEM_PPOINTER(null);
			String symbValue = findDefName_Read(symbStr, ref_Defines);
			TMP_Bindings Defines = (TMP_Bindings) ref_Defines.val;

			if ( symbValue == null )  { // unknown macro
				if (GenError) {
					criticalError("Unknown macro: \""+symbStr+"\"");
				}
				Symb.setLength(0);
				return;
			}
			
			if (PEDebug.isCDEdebug()) { 
				if ("CPU".equals(symbStr)) { 
					addIntError_CDE("Symbol \"CPU\" will not be supported in new version of PE, replace it by \"CPUvariant\"");						
				}						
			}

			if ((FTimeStampLinesEnabled) && ((Defines==FAppDefines)&&("TimeStamp".equals(symbStr))||(peSts.CompareGeneratedCode)&&(Defines==PrgDefines)&&("BeanVersion".equals(symbStr))) ) {
				if ((F_MPP.TimeStampLines!=null)&&(FOutputFileName.length()!=0)) {
					F_MPP.TimeStampLines.addIntVal( FOutputFileName, currentOutput.count() );
				}
			}
			Symb.setLength(0);
			Symb.append(symbValue);
	
			if (  (PrintableList)&&(Utils_StrList.isCorrectList(Symb.toString()))  ) {
				if (currentOutput==Debug) {
					// show the list as [item,item,...]
					Symb.setCharAt(0, '[');
	
					Symb.setCharAt(Symb.length()-1, ']');
	
					int Ind = Symb.length();
					while ( Ind > 0 ) {
				     if ( Symb.charAt(Ind-1) == '\u0003' ) {
				    	 Symb.setCharAt(Ind-1, ',');
				     }
					 Ind--;
				    }
				} else {
					if (PEDebug.isCDEdebug()) { 
						addIntError_CDE("Value of LIST cannot be used");						
					}						
				}
			}
		} 
	}


	public TStringList currentOutput;
	public boolean FTimeStampLinesEnabled;
	@NonNull String FOutputFileName = "";
	public TFileInfo FFileInfo;
	public TStringList Debug;
	public TMacroProcParam F_MPP;
	public StringBuffer DriverExtension;
	public TMP_Bindings PrgDefines;

}
