package com.lorridor.core.components;
import com.lorridor.core.compiler.AHWT;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TMthdParam;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.text.UtilsText;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

/**
 * The NoMethodPrefix field, like the PEx_NoModulePrefix script variable, makes the generated MCU
 * calls use the user method name without the component-name prefix.
 */
public class TCompnt extends TCompPred implements IPackageFilter
{
	public boolean NoMethodPrefix;

	/**
	 * For every enabled method of an enabled component, this builds the MCU dispatch code
	 * (_ahwt_exec), the PC call code (_ahwt_call, _ahwt_call_ex) and the declarations. It appends
	 * the id symbol to CMD_LIST and the parameter byte count to CMD_PAR_LENS, in the same order.
	 * MethodId is read and advanced for each generated method.
	 */
	public void makeAhwtDefines(TMacroProcessor MP, TStringList CMD_LIST, TStringList CMD_PAR_LENS, SYSTEM_PLONGINT MaxTmpBufLenInMcu, SYSTEM_PSMALLINT MethodId) //writes ahwt_* macros into the macro processor
	{ //CMD_LIST contains: MethodIdSymbol
		int   ParInd = 0;
        int   ParLen = 0;
        int   Siz    = 0;
        int   ArraySize = 0;
        int   TmpBufLenInMcu = 0;
        TStringList ProcessMtdInMcu = null;
        TStringList CallMtdFromPc = null;
        TStringList CallMtdFromPc_Ex = null;
        TMthdParam Par = null;
        StringBuffer MtdIdSymbol = new StringBuffer();
        StringBuilder MtdMcuInvoke = new StringBuilder();
        StringBuilder MtdPcDeclaration = new StringBuilder();
        StringBuilder MtdPcDeclaration_Ex = new StringBuilder();
        StringBuilder MtdPcParams_callFromEx = new StringBuilder();
        StringBuffer SendParamsPtr = new StringBuffer();
        StringBuffer RecvParamsPtr = new StringBuffer();
        StringBuffer UsrTyp = new StringBuffer();
        StringBuffer UsrTypName = new StringBuffer();
        StringBuilder McuUserTypeName = new StringBuilder();
        String McuParamMacro = "";
        StringBuffer BasicArrType = new StringBuffer();
        StringBuffer ReportParamValues_Specifiers = new StringBuffer();
        StringBuffer ReportParamValues = new StringBuffer();
        StringBuilder mcuTypeNameBuf = new StringBuilder();
        StringBuilder callBuf = new StringBuilder();
        StringBuilder retAssignBuf = new StringBuilder();
        StringBuilder declBuf = new StringBuilder();
        StringBuilder declExBuf = new StringBuilder();
        StringBuilder invokeWrapBuf = new StringBuilder();
        StringBuilder castBuf = new StringBuilder();
        TObject Stmp2 = null;
        boolean  Fake_Param = false;
        boolean  ParUserType = false; //type of parameter tells that Par.getType() is user type
        PEtypes.TMethodEventParamType Typ = null;
        TStringList UserTypes = null;
        TStringList ArrayTypes = null;
        TAbstractStorage UstStrg = null;
        
            boolean Enbld = getCompEnabled();
            UserTypes = new TStringList();
            ArrayTypes = new TStringList();
            TStringList CallMtdFromPc_Ex_DecodeParams = new TStringList();
            try
            {
                  //read User Types from UST file
                  UstStrg = loadUST();
                  if (UstStrg != null)
                    try
                    {
                      UstStrg.loadCorrectSection("UserTypes");
                      while (UstStrg.loadCorrectSection("Type"))
                      {
                          UsrTyp.setLength(0);
                          UsrTyp.append(UstStrg.loadString("UsrType", ""));
                          UsrTypName.setLength(0);
                          UsrTypName.append(UstStrg.loadString("Name", ""));
                          UstStrg.loadCorrectString("Hint", "");
                          UstStrg.loadCorrectBoolean("Generate", false);
                          // The stored object is only a marker. Any non-null value tells the
                          // lookup that the type is unique and needs the component-name prefix in
                          // the MCU code.
                          if (UstStrg.loadBoolean("Unique", false))
                            Stmp2 = UserTypes;
                          else
                            Stmp2 = null;
                          UstStrg.loadCorrectBoolean("GenerateHelp", false);
                          UstStrg.loadMultiString("PreparedHint", "");
                          if (UsrTypName.length() != 0)
                          {
                            if ("TRetypeType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+UstStrg.loadString("Type", ""), Stmp2); //no field name for typedef
                            else if ("TPointerType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"pointer", Stmp2); //no field name for pointer type
                            else if ("TEnumType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"enum", Stmp2);
                            else if ("TRecordType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"struct", Stmp2);
                            else if ("TUserType".contentEquals(UsrTyp))
                            {
                              UsrTyp.setLength(0);
                              UsrTyp.append(UstStrg.loadString("HWTestType", ""));
                              if (UsrTyp.length() != 0)
                                UserTypes.addObject(UsrTypName+"="+UsrTyp, Stmp2);
                              else
                                addError(PEtypes.TErrorType.errWARN, "User type - basic type representation not specified: " + UsrTypName);
                            }
                            else if ("TArrayType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"array", Stmp2);
                            else
                                DelphiSystem.Assert(false, "Unknown user type: " + UsrTyp);
                          }
                          if (UsrTypName.length() != 0)
                            if ("TArrayType".contentEquals(UsrTyp)) //store array type description
                            {
                              BasicArrType.setLength(0);
                              BasicArrType.append(UstStrg.loadString("Type", ""));
                              // The stored size is High minus Low. For example, Low 0 and High 7
                              // store 7.
                              ArraySize =  -UstStrg.loadInt32("Low", 0) + UstStrg.loadInt32("High", 0);
                              ArrayTypes.addIntVal(UsrTypName+"="+BasicArrType, ArraySize);
                            }
                              
                          // XML storage must first be moved to the end of the current section, so
                          // the next Type section can be found.
                          if (UstStrg instanceof TXMLDOC_Storage)
                            ((TXMLDOC_Storage)UstStrg).skipTillCurrentSectionEnd();
                          UstStrg.skipUntilSectionEnd("", "Type");  //try to find next Type
                      }
                      UstStrg.skipUntilSectionEnd("", "UserTypes");
                    }
                    finally
                    {
                      // The UST storage is released even when reading it throws.
                      SysUtils.DestroyNotNil(UstStrg);
                      UstStrg = null;
                    }
                        
                  List<TMthdItem> listMthds = getAllMethodItems(true);
                  for(TMthdItem MI : listMthds){
                    // An id of 0 means the method is not generated, both here and in the else
                    // branch. The id is incremented in short arithmetic, so once it wraps round to
                    // 0, every method after that is skipped.
                    if (Enbld && (MI.getValue()) && (MethodId.val != 0))
                    {
                      MI.GenAhwtMethodId = MethodId.val;
                      MethodId.val = (short) (MethodId.val + 1);
                      MtdIdSymbol.setLength(0);
                      MtdIdSymbol.append(getCompName());
                      MtdIdSymbol.append('_');
                      MtdIdSymbol.append(MI.getSymbol());
                      
                      CMD_LIST.add(UtilsText.safeToString(MtdIdSymbol));
                      
                      if ((NoMethodPrefix) || (getScriptVariable("PEx_NoModulePrefix") != null))
                      {
                        MtdMcuInvoke.setLength(0);
                        MtdMcuInvoke.append(MI.getUserMethodName()); //Method direct name
                        MtdMcuInvoke.append('(');
                      }
                      else
                      {
                        MtdMcuInvoke.setLength(0);
                        MtdMcuInvoke.append(getCompName());
                        MtdMcuInvoke.append('_');
                        MtdMcuInvoke.append(MI.getUserMethodName());
                        MtdMcuInvoke.append('(');
                      }
                      MtdPcDeclaration.setLength(0);
                      MtdPcDeclaration.append("call_");
                      MtdPcDeclaration.append(MtdIdSymbol);
                      MtdPcDeclaration.append('(');
                      MtdPcDeclaration_Ex.setLength(0);
                      MtdPcDeclaration_Ex.append("call_ex_");
                      MtdPcDeclaration_Ex.append(MtdIdSymbol);
                      MtdPcDeclaration_Ex.append('(');
                      CallMtdFromPc = new TStringList();
                      CallMtdFromPc_Ex = new TStringList();
                      // The two call lists are created fresh for every method, because each one is
                      // handed to MP and dropped here. The decode list is only copied into the ex
                      // list by addStrings, so clearing it is enough.
                      CallMtdFromPc_Ex_DecodeParams.clear();
                      MtdPcParams_callFromEx.setLength(0);
                      TmpBufLenInMcu = 0;
                      ParLen = 0;
                      ParInd = 0;
                      ReportParamValues.setLength(0);
                      // With no parameters, the reported signature shows "void".
                      if (MI.getParamsCount() == 0)
                       {
                        ReportParamValues_Specifiers.setLength(0);
                        ReportParamValues_Specifiers.append("void");
                      }
                      else
                        ReportParamValues_Specifiers.setLength(0);
                      while (ParInd < MI.getParamsCount())
                      {

                        Fake_Param = false; //init flags
                        ArraySize = 0;
                      
                        Par = MI.getParam(ParInd);
                        assert Par != null;
                        
                        ParUserType = false; //init flags

                        Typ = PEtypes.TMethodEventParamType.convertFromStorageId(Par.getType());
                        // A STRUCTURE parameter type is handled as VOID from here on.
                        if (Typ == PEtypes.TMethodEventParamType.STRUCTURE) Typ = PEtypes.TMethodEventParamType.VOID;
                        // A type the storage id does not recognise is looked up among the user
                        // types loaded from the UST file.
                        if ((Typ == null) || (Typ == PEtypes.TMethodEventParamType.ERROR))
                        { //search UST table for the User Defined Types
                          ParUserType = true;
                          // The reference wrappers carry the unique marker and array size back out
                          // of the lookup.
                          SYSTEM_PLONGINT arraySizeRef = new SYSTEM_PLONGINT(ArraySize);
                          SYSTEM_PPOINTER uniqueTypRef = new SYSTEM_PPOINTER(Stmp2);
                          Typ = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, Par.getType(), uniqueTypRef, arraySizeRef);
                          Stmp2 = (TObject) uniqueTypRef.getValUnchecked();
                          ArraySize = arraySizeRef.val;
                          // The lookup returns ERROR when the name is in neither user-type list.
                          // The name is still used as it stands.
                          if (Typ == PEtypes.TMethodEventParamType.ERROR)
                            addError(PEtypes.TErrorType.errINTERNAL, "{{DEVELOPMENT}} Unknown type name \"" + Par.getType() + "\" in the method " + getCompName() + "_" + MI.getUserMethodName() + ". Check " + getComponentSubDirectory() + getCompType() + ".ust");
                          McuUserTypeName.setLength(0);
                          McuUserTypeName.append(Par.getType());
                          // Stmp2 is the unique marker returned by the lookup. When it is set, the
                          // MCU type name gets the component-name prefix.
                          if (Stmp2 != null)
                          { //unique user type - module name prefix is necessary
                              mcuTypeNameBuf.setLength(0);
                              mcuTypeNameBuf.append(getCompName());
                              mcuTypeNameBuf.append('_');
                              mcuTypeNameBuf.append(McuUserTypeName);
                              McuUserTypeName.setLength(0);
                              McuUserTypeName.append(mcuTypeNameBuf);
                          }
                          // An Address parameter may be modified by the method, so the MCU cast
                          // becomes a pointer to the user type.
                          if ("Address".equals(Par.getPassing()))
                          { //parameter can be modified by the method
                              McuUserTypeName.append('*');
                          }
                          else if ((Typ == PEtypes.TMethodEventParamType.UINT64) || (Typ == PEtypes.TMethodEventParamType.INT64))
                            {//64bit integers - handling depends on the native 64bit support of the compiler
                            // Without a destination compiler description, 64-bit parameters keep
                            // their type unchanged.
                            if (peSts.DestCompilerDesc != null)
                            {
                              // Case 2 narrows a 64-bit parameter to the matching 32-bit type.
                              // Case 3 marks it as a fake parameter read straight from the buffer.
                              // All other cases keep the 64-bit type.
                              switch ($SWITCH_TABLE$com$lorridor$core$compiler$PE_Compiler$TNativeInt64()[peSts.DestCompilerDesc.NativeInt64.ordinal()])
                              {
                              case 2:
                                if (Typ == PEtypes.TMethodEventParamType.UINT64)
                                  Typ = PEtypes.TMethodEventParamType.UINT32;
                                else
                                  Typ = PEtypes.TMethodEventParamType.INT32;
                                break;
                              case 3:
                                Fake_Param = true;
                                break;
                              default:
                                break;
                              }
                            }
                          }
                          else if (Typ == PEtypes.TMethodEventParamType.ARRAY)
                            Fake_Param = true;
                        }
                        else
                          McuUserTypeName.setLength(0);
                      
                        if ("Address".equals(Par.getPassing()))
                        {
                          switch($SWITCH_TABLE$com$lorridor$core$pe$PEtypes$TMethodEventParamType()[Typ.ordinal()])
                          {
                          case 2: case 3: case 4: case 5: case 6: case 7:
                          case 8: case 9: case 10: case 11: case 12:
                            // For Address parameters of user types, the generic void-pointer macro
                            // is used rather than a macro for a pointer to the resolved type.
                            if (ParUserType)
                              McuParamMacro = PEtypes.TMethodEventParamType.PTR_VOID.getAhwtGetPutMacro();
                            else
                              McuParamMacro = Typ.getPointerToTheType().getAhwtGetPutMacro();
                            break;
                          case 13:
                            McuParamMacro =  Typ.getPointerToTheType().getAhwtGetPutMacro();
                            // This case leaves the value uncast by clearing the user type name.
                            McuUserTypeName.setLength(0); //do NOT CAST
                            break;
                          default:
                            McuParamMacro = PEtypes.TMethodEventParamType.PTR_VOID.getAhwtGetPutMacro();
                            break;
                          }
                        }
                        else
                          McuParamMacro = Typ.getAhwtGetPutMacro();
                      
                      
                        ReportParamValues.append(", ");
                        ReportParamValues.append(Par.getName());
                        // The specifier list has no leading comma. The value list always starts
                        // with ", " because it follows the format string in sprintf.
                        if (ReportParamValues_Specifiers.length() == 0)
                        {
                          ReportParamValues_Specifiers.setLength(0);
                          ReportParamValues_Specifiers.append(Par.getName());
                          ReportParamValues_Specifiers.append("=%%");
                          ReportParamValues_Specifiers.append(Typ.getAnsiCTypeValueFormatSpecifier());
                        }
                        else
                        {
                          ReportParamValues_Specifiers.append(", ");
                          ReportParamValues_Specifiers.append(Par.getName());
                          ReportParamValues_Specifiers.append("=%%");
                          ReportParamValues_Specifiers.append(Typ.getAnsiCTypeValueFormatSpecifier());
                        }
                        if (MtdPcParams_callFromEx.length() != 0)
                          MtdPcParams_callFromEx.append(", ");
                        // An Address parameter, or a void pointer, has its referenced value copied
                        // to a temporary buffer in the MCU. The method then receives the MCU
                        // address of that buffer.
                        if (("Address".equals(Par.getPassing())) || (Typ == PEtypes.TMethodEventParamType.PTR_VOID))
                        { //referenced value is passed via the temporary buffer in the MCU
                          if ((Typ == PEtypes.TMethodEventParamType.PTR_VOID) && !("Address".equals(Par.getPassing())))
                            Siz = 4;
                          else
                            Siz = AHWT.ahwt_getTypeSize(peSts, Typ);
                          
                          makeAhwtDefines_parValueToBuffer(CallMtdFromPc_Ex, Par.getName(), "PC_TmpParams", "", Typ, true, Siz, TmpBufLenInMcu); //Siz - parameter size inside of the PC_TmpParams
                          makeAhwtDefines_parValueFromBufferExpr(CallMtdFromPc_Ex_DecodeParams, Par.getName(), "PC_TmpParams", "", Typ, true, Siz, TmpBufLenInMcu);
                          
                          // Offset 0 passes the bare buffer address, and later offsets add their
                          // byte offset to it. The parameter name is kept as a comment in the
                          // generated call.
                          if (TmpBufLenInMcu == 0)
                          	MtdPcParams_callFromEx.append("McuTmpParamsAddr");
                          else
                          {
                          	MtdPcParams_callFromEx.append("(TMcuAddrType)(McuTmpParamsAddr + ");
                          	MtdPcParams_callFromEx.append(TmpBufLenInMcu);
                          	MtdPcParams_callFromEx.append(')');
                          }
                          MtdPcParams_callFromEx.append("/*");
                          MtdPcParams_callFromEx.append(Par.getName());
                          MtdPcParams_callFromEx.append("*/");
                          
                          
                          // Referenced values are packed one after another in the temporary
                          // buffer. For example, sizes 4 and 2 land at offsets 0 and 4, and
                          // TmpBufLenInMcu ends at 6. Each parameter is then sent as a pointer, so
                          // Typ becomes the pointer type, with PTR_VOID as the fallback.
                          TmpBufLenInMcu = TmpBufLenInMcu + Siz;
                          Typ = Typ.getPointerToTheType();
                          if (Typ == null)
                          	Typ = PEtypes.TMethodEventParamType.PTR_VOID;
                        }
                        else
                          MtdPcParams_callFromEx.append(Par.getName());
                        // For arrays, the size comes from the UST array description rather than
                        // from the compiler type table.
                        if (Typ == PEtypes.TMethodEventParamType.ARRAY)
                        	Siz = ArraySize;
                        else
                        	Siz = AHWT.ahwt_getTypeSize(peSts, Typ);
                        // A zero size means the size is unknown. It is reported, but generation
                        // goes on with 0 bytes for this parameter.
                        if (Siz == 0)
                        {
                          if (Typ == PEtypes.TMethodEventParamType.ARRAY)
                            addError(PEtypes.TErrorType.errINTERNAL,"Unknown type size: "+Par.getType()+", check array specification in the component");
                          else
                            addError(PEtypes.TErrorType.errINTERNAL,"Unknown type size: "+Par.getType()+", check compiler configuration - *.cmplr");
                        }
                        // A comma is added only when the argument list already has an entry,
                        // meaning the last character is not the opening parenthesis.
                        if ((MtdMcuInvoke.charAt(MtdMcuInvoke.length() - 1)) != '(')
                            MtdMcuInvoke.append(", ");
                        // A cast is emitted only for user types whose MCU name differs from the
                        // ANSI C type name of the resolved type.
                        if ((McuUserTypeName.length() != 0) && !((McuUserTypeName.toString()).contentEquals(Typ.getAnsiCType()))) {
                          // A fake parameter is not decoded by a get macro. Its raw bytes are
                          // reinterpreted in place through a pointer cast into the data buffer.
                          if (Fake_Param) //value is taken directly from the data buffer
                          {
                            MtdMcuInvoke.append("*(");
                            MtdMcuInvoke.append(McuUserTypeName);
                            MtdMcuInvoke.append('*');
                            MtdMcuInvoke.append(")((void*)(&%`SPI_COMUN_BEAN`_DataBuffer[");
                            MtdMcuInvoke.append(2+ParLen);
                            MtdMcuInvoke.append("]))");
                          }
                          else
                          {
                            MtdMcuInvoke.append('(');
                            MtdMcuInvoke.append(McuUserTypeName);
                            MtdMcuInvoke.append(')');
                            MtdMcuInvoke.append("get");
                            MtdMcuInvoke.append(McuParamMacro);
                            MtdMcuInvoke.append('(');
                            // Every parameter is read at 2 + ParLen, the sum of the sizes of the
                            // parameters before it. For example, if the first parameter has size
                            // 2, the second is read at index 4.
                            MtdMcuInvoke.append(2+ParLen); //data in DataBuffer start at index 2 - CMD .. Len .. Data[0] ..
                            MtdMcuInvoke.append(')');
                          }
                        }
                        else if (Typ == PEtypes.TMethodEventParamType.PTR_ENUM)
                        {
                          MtdMcuInvoke.append("get");
                          MtdMcuInvoke.append(McuParamMacro);
                          MtdMcuInvoke.append('(');
                          MtdMcuInvoke.append(2+ParLen);
                          MtdMcuInvoke.append(", ");
                          MtdMcuInvoke.append(Par.getType());
                          MtdMcuInvoke.append(')');
                        }
                        else {
                          MtdMcuInvoke.append("get");
                          MtdMcuInvoke.append(McuParamMacro);
                          MtdMcuInvoke.append('(');
                          MtdMcuInvoke.append(2+ParLen);
                          MtdMcuInvoke.append(')');
                        }
                      
                        if ((MtdPcDeclaration.charAt(MtdPcDeclaration.length() - 1)) != '(')
                        {
                        	MtdPcDeclaration.append(", ");
                        	MtdPcDeclaration_Ex.append(", ");
                        }
                        // Pointer types with a known size are declared on the PC as the unit type
                        // chosen by size minus one. Everything else keeps its own ANSI C type.
                        if ((Typ == PEtypes.TMethodEventParamType.ARRAY) || (Typ == PEtypes.TMethodEventParamType.STRUCTURE) || (!Typ.isPointerType()) || (Siz < 1)) {
                        	MtdPcDeclaration.append(Typ.getAnsiCType());
                        	MtdPcDeclaration.append(' ');
                        	MtdPcDeclaration.append(Par.getName());
                        }
                        else
                        {
                        	MtdPcDeclaration.append(PEtypes.TMethodEventParamType.getUnitTypeFromPointerSize(Siz -1).getAnsiCType());
                        	MtdPcDeclaration.append(' ');
                        	MtdPcDeclaration.append(Par.getName());
                        }
                        MtdPcDeclaration_Ex.append(Typ.getAnsiCType());
                        MtdPcDeclaration_Ex.append(' ');
                        MtdPcDeclaration_Ex.append(Par.getName());
                        // The parameter is written into SendData at its byte offset ParLen,
                        // matching the index the MCU reads it from.
                        makeAhwtDefines_parValueToBuffer(CallMtdFromPc, Par.getName(), "SendData", ".UInt8", Typ, false, Siz, ParLen);
                        ParLen = ParLen + Siz;
                        ParInd++;
                      }
                      
                      if (MI.getParamsCount() == 0)
                      { //no parameter
                        MtdPcDeclaration.append("void");
                        MtdPcDeclaration_Ex.append("void");
                      }
                      
                      MtdPcDeclaration.append(')');
                      MtdPcDeclaration_Ex.append(')');

                      Typ = PEtypes.TMethodEventParamType.convertFromStorageId(MI.getReturnType());
                      // A void or unknown return closes the call as a statement. Any other return
                      // wraps the call in parentheses so it can be passed to a put macro or
                      // assigned.
                      if ((Typ == null) || (Typ == PEtypes.TMethodEventParamType.VOID))
                      {
                        MtdMcuInvoke.append(')');
                      }
                      else
                      {
                        invokeWrapBuf.setLength(0);
                        invokeWrapBuf.append('(');
                        invokeWrapBuf.append(MtdMcuInvoke);
                        invokeWrapBuf.append("))");
                        MtdMcuInvoke.setLength(0);
                        MtdMcuInvoke.append(invokeWrapBuf);
                        // The MCU size cast is added only for numeric types that have a user
                        // declaration, meaning not ENUM and below PTR_ENUM.
                        if ((MI.getReturnTypeANSICUserDeclaration().length() != 0) && (Typ != PEtypes.TMethodEventParamType.ENUM) && (Typ.isLssThan(PEtypes.TMethodEventParamType.PTR_ENUM))) { //Typ is number - add mcu Size cast
                        	castBuf.setLength(0);
                        	castBuf.append('(');
                        	castBuf.append(Typ.getAhwtShortType());
                        	castBuf.append(')');
                        	castBuf.append(MtdMcuInvoke);
                        	MtdMcuInvoke.setLength(0);
                          MtdMcuInvoke.append(castBuf);
                        }
                      }
                        
                      // An unknown return type is looked up among the user types. Names with the
                      // module-name placeholder prefix are looked up without it.
                      if ((Typ == null) || (Typ == PEtypes.TMethodEventParamType.ERROR))
                      { //search UST table for the User Defined Types
                        if (MI.getReturnType().startsWith("%'ModuleName'_"))
                        {
                          SYSTEM_PLONGINT arraySizeRef = new SYSTEM_PLONGINT(ArraySize);
                          SYSTEM_PPOINTER uniqueTypRef = new SYSTEM_PPOINTER(Stmp2);
                          // The 14-character prefix "%'ModuleName'_" is stripped before the
                          // lookup. Copy starts at position 15, counting from 1, and takes at most
                          // 1024 characters.
                          Typ = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, SYSTEM.Copy(MI.getReturnType(), 15, 1024), uniqueTypRef, arraySizeRef);
                          Stmp2 = (TObject) uniqueTypRef.getValUnchecked();
                          ArraySize = arraySizeRef.val;
                        }
                        else {
                          SYSTEM_PLONGINT arraySizeRef = new SYSTEM_PLONGINT(ArraySize);
                          SYSTEM_PPOINTER uniqueTypRef = new SYSTEM_PPOINTER(Stmp2);
                          Typ = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, MI.getReturnType(), uniqueTypRef, arraySizeRef);
                          Stmp2 = (TObject) uniqueTypRef.getValUnchecked();
                          ArraySize = arraySizeRef.val;
                        }
                        // Arrays cannot be returned, so an ARRAY result is reported in the same
                        // way as an unknown name.
                        if ((Typ == PEtypes.TMethodEventParamType.ERROR) || (Typ == PEtypes.TMethodEventParamType.ARRAY))
                          addError(PEtypes.TErrorType.errINTERNAL, "{{DEVELOPMENT}} Unknown return type name \"" + MI.getReturnType() + "\" in the method " + getCompName() + "_" + MI.getUserMethodName());
                      }
                      
                      if (Typ != PEtypes.TMethodEventParamType.VOID)
                      {
                        if (((Typ == PEtypes.TMethodEventParamType.UINT64) || (Typ == PEtypes.TMethodEventParamType.INT64)) && (peSts.DestCompilerDesc != null))
                          switch ($SWITCH_TABLE$com$lorridor$core$compiler$PE_Compiler$TNativeInt64()[peSts.DestCompilerDesc.NativeInt64.ordinal()])
                          {
                          case 2:
                            if (Typ == PEtypes.TMethodEventParamType.UINT64)
                              Typ = PEtypes.TMethodEventParamType.UINT32;
                            else
                              Typ = PEtypes.TMethodEventParamType.INT32;
                            break;
                          case 3:
                            DelphiSystem.Assert(false, "Fake 64bit integer used as return value");
                            break;
                          default:
                            break;
                          }

                        // A structure is copied whole into DataBuffer[2], the first data byte
                        // after CMD and Len.
                        if (Typ == PEtypes.TMethodEventParamType.STRUCTURE)
                        { //structure data is stored in DataBuffer[2]
                        	StringBuilder structStoreBuf = new StringBuilder("*(");
                        	structStoreBuf.append(MI.getReturnType());
                        	structStoreBuf.append("*)((void*)(&%`SPI_COMUN_BEAN`_DataBuffer[2])) = ");
                        	structStoreBuf.append(MtdMcuInvoke);
                        	structStoreBuf.append(';');
                        	MtdMcuInvoke.setLength(0);
                        	MtdMcuInvoke.append(structStoreBuf);
                        }
                        else
                        {
                        	// A scalar result is written with its put macro at index 2.
                        	StringBuilder putBuf = new StringBuilder("put");
                        	putBuf.append(Typ.getAhwtGetPutMacro());
                        	putBuf.append("(2, ");
                        	putBuf.append(MtdMcuInvoke);
                        	putBuf.append(");");   //get = read      put = write       2 = CMD .. Len .. Data[0] ..
                        	MtdMcuInvoke.setLength(0);
                        	MtdMcuInvoke.append(putBuf);
                        }
                      }
                      else
                      {
                        MtdMcuInvoke.append(';');
                      }
                    
                      { //All done, create ADs
                        ProcessMtdInMcu = new TStringList();
                        ProcessMtdInMcu.add(UtilsText.safeToString(MtdMcuInvoke));	//invoke user method
                    
                        if (Typ == PEtypes.TMethodEventParamType.STRUCTURE)
                        {
                          // For a structure return, the receive size is fixed at 128. The MCU
                          // reports the real length with sizeof instead of this value.
                          Siz = 128;
                          ProcessMtdInMcu.add("put" + PEtypes.TMethodEventParamType.UINT8.getAhwtGetPutMacro() + "(1, (uint8_t)sizeof(" + MI.getReturnType() + ")); /* answer data len */");
                        }
                        else
                        {      //scalars
                          Siz = AHWT.ahwt_getTypeSize(peSts, Typ);
                          if ((Siz == 0) && (Typ != PEtypes.TMethodEventParamType.VOID))
                            addError(PEtypes.TErrorType.errINTERNAL,"Unknown type size: "+MI.getReturnType()+", check compiler configuration - *.cmplr");
                          // The answer length goes into DataBuffer[1]. For VOID the size is 0, and
                          // the unknown-size error is skipped.
                          ProcessMtdInMcu.add("put"+ PEtypes.TMethodEventParamType.UINT8.getAhwtGetPutMacro() +"(1, "+ Siz + "U); /* answer data len */");//answer data len in DataBuffer[1]
                        }
                    
                        ProcessMtdInMcu.add("%`SPI_COMUN_BEAN`_SendData(); /* confirm execution of the command and send return value (if any) */");
                        
                        MP.addPrgList(MtdIdSymbol + "_ahwt_exec", Macros.TListType.ltSTRINGLIST, ProcessMtdInMcu);
                        ProcessMtdInMcu = null;
                        // The return type is prefixed to both declarations. Only the plain one is
                        // defined here; the ex declaration is defined later, and only when the
                        // temporary buffer is used.
                        declBuf.setLength(0);
                        declBuf.append(Typ.getAnsiCType());
                        declBuf.append(' ');
                        declBuf.append(MtdPcDeclaration);
                        MtdPcDeclaration.setLength(0);
                        MtdPcDeclaration.append(declBuf);
                        declExBuf.setLength(0);
                        declExBuf.append(Typ.getAnsiCType());
                        declExBuf.append(' ');
                        declExBuf.append(MtdPcDeclaration_Ex);
                        MtdPcDeclaration_Ex.setLength(0);
                        MtdPcDeclaration_Ex.append(declExBuf); //type of return value for the MtdPcDeclaration
                        MP.addPrgDefine(MtdIdSymbol + "_ahwt_declaration", UtilsText.safeToString(MtdPcDeclaration));
                          
                        if (MI.getParamsCount() == 0)
                        { //no parameters
                          SendParamsPtr.setLength(0);
                          SendParamsPtr.append("NULL");
                          CallMtdFromPc.add("//no parameters");
                        }
                        else
                        {
                          SendParamsPtr.setLength(0);
                          SendParamsPtr.append("&SendParamList");
                          // ParamSize tells the transfer how many bytes of SendData hold the
                          // parameters.
                          CallMtdFromPc.add("SendParams.ParamSize = " + ParLen + ";");
                        }
                        if (Typ == PEtypes.TMethodEventParamType.VOID)
                        {
                          RecvParamsPtr.setLength(0);
                          RecvParamsPtr.append("NULL");
                        }
                        else
                        {
                          RecvParamsPtr.setLength(0);
                          RecvParamsPtr.append("&RecvParamList");
                          // Siz here is the return value size, or 128 for a structure.
                          CallMtdFromPc.add("RecvParams.ParamSize = " + Siz + ";");
                        }


                        CallMtdFromPc.add("sprintf(TmpStr, \"MCU: "+MtdIdSymbol+"("+ReportParamValues_Specifiers+")\""+ReportParamValues+");");
                        CallMtdFromPc.add("Hwt.exec(AHWT_CALL_"+SysUtils.UpperCase(UtilsText.safeToString(MtdIdSymbol))+", "+ SendParamsPtr +", "+ RecvParamsPtr +", WAIT_MS, TmpStr);   //call the method");
                        if (Typ != PEtypes.TMethodEventParamType.VOID)
                        {//produce return value if any
                          CallMtdFromPc.add("//return value");
                          if (Typ == PEtypes.TMethodEventParamType.STRUCTURE)
                            CallMtdFromPc.add("//structure not suppored");
                          else if (Siz == 1)
                          {
                            CallMtdFromPc.add("sprintf(TmpStr, \"Return value: %%"+Typ.getAnsiCTypeValueFormatSpecifier()+"\", RecvData[0]."+Typ.getAhwtParamStructNameForPC()+");");
                            CallMtdFromPc.add("Reports.write_substep(TmpStr);");
                            CallMtdFromPc.add("Reports.write_method(\""+MtdIdSymbol+"\");");
                            CallMtdFromPc.add("return(RecvData[0]."+Typ.getAhwtParamStructNameForPC()+");");
                          }
                          else
                          {
                            CallMtdFromPc.add(Typ.getAnsiCType()+" RetVal;");
                            makeAhwtDefines_parValueFromBufferExpr(CallMtdFromPc, "RetVal", "RecvData", ".UInt8", Typ, false, Siz, 0);
                            CallMtdFromPc.add("sprintf(TmpStr, \"Return value: %%"+Typ.getAnsiCTypeValueFormatSpecifier()+"\", RetVal);");
                            CallMtdFromPc.add("Reports.write_substep(TmpStr);");
                            CallMtdFromPc.add("Reports.write_method(\""+MtdIdSymbol+"\");");
                            CallMtdFromPc.add("return(RetVal);");
                          }
                        }
                        else
                        {
                          CallMtdFromPc.add("//no return value");
                          CallMtdFromPc.add("Reports.write_substep(\"Return value: void\");");
                          CallMtdFromPc.add("Reports.write_method(\""+MtdIdSymbol+"\");");
                        }
                        MP.addPrgList(MtdIdSymbol + "_ahwt_call", Macros.TListType.ltSTRINGLIST, CallMtdFromPc);
                        CallMtdFromPc = null;
                        
                        
                        // The extended call is generated only when some parameter uses the MCU
                        // temporary buffer. Otherwise call_ex_ is just defined as the plain call_.
                        if (TmpBufLenInMcu > 0)
                        {
                        	MP.addPrgDefine(MtdIdSymbol + "_ahwt_declaration_ex",UtilsText.safeToString(MtdPcDeclaration_Ex));
                        	// The inserts at index 0 run in reverse, so the generated code ends up
                        	// in this order: the McuTmpParamsAddr assignment, the buffer size
                        	// check, a "//" line, the RetVal declaration (only for a non-void
                        	// return), then the PC_TmpParams declaration. Any new leading line
                        	// must be inserted at the matching point in this reversed sequence.
                        	CallMtdFromPc_Ex.insert(0,"uint8_t PC_TmpParams["+ TmpBufLenInMcu +"]; //buffer for setting TmpParams in MCU");
                        	if (Typ != PEtypes.TMethodEventParamType.VOID)
                        		CallMtdFromPc_Ex.insert(0,Typ.getAnsiCType() + " RetVal; //return value");
                        	CallMtdFromPc_Ex.insert(0,"//");
                        	// The MCU buffer must hold the referenced values, the send parameters
                        	// and 3 bytes of communication overhead. For example, TmpBufLenInMcu 4
                        	// and ParLen 6 need a McuBufferSize of at least 13.
                        	CallMtdFromPc_Ex.insert(0,"if (McuBufferSize < " + TmpBufLenInMcu + " + " +
                                                         ParLen + " + 3) throw \"Size of AHWT_SPI buffer in MCU is not sufficient\"; /*referenced values ("+ TmpBufLenInMcu + " + method parameters ("+ ParLen + ") + communication overhead(3)*/");
                        	// The referenced values sit at the very end of the MCU buffer. This
                        	// keeps them clear of the command data, which starts at the front of
                        	// the buffer.
                        	CallMtdFromPc_Ex.insert(0,"McuTmpParamsAddr = (TMcuAddrType)(McuBufferAddr + McuBufferSize - "+ TmpBufLenInMcu +");");
                        	// The referenced values are written to the MCU before the call and
                        	// read back after it.
                        	CallMtdFromPc_Ex.add("mcuWriteMem(McuTmpParamsAddr, "+ TmpBufLenInMcu +", PC_TmpParams); //copy PC_TmpParams into MCU-buffer");
                        	CallMtdFromPc_Ex.add("//");
                        	{
                        		callBuf.setLength(0);
                        		callBuf.append("call_");
                        		callBuf.append(MtdIdSymbol);
                        		callBuf.append('(');
                        		callBuf.append(MtdPcParams_callFromEx);
                        		callBuf.append(");");
                        	}
                        	MtdPcParams_callFromEx.setLength(0);
                        	MtdPcParams_callFromEx.append(callBuf);
                        	if (Typ != PEtypes.TMethodEventParamType.VOID) {
                        		{
                        			retAssignBuf.setLength(0);
                        			retAssignBuf.append("RetVal = ");
                        			retAssignBuf.append(MtdPcParams_callFromEx);
                        		}
                        		MtdPcParams_callFromEx.setLength(0);
                        		MtdPcParams_callFromEx.append(retAssignBuf);
                        	}
                        	CallMtdFromPc_Ex.add(UtilsText.safeToString(MtdPcParams_callFromEx));
                        	CallMtdFromPc_Ex.add("//");
                        	CallMtdFromPc_Ex.add("mcuReadMem(McuTmpParamsAddr, "+ TmpBufLenInMcu +", PC_TmpParams); //read MCU-buffer into PC_TmpParams");
                        	
                        	// The decode expressions are appended only after the MCU memory has
                        	// been read back. This way, Address parameters receive the values the
                        	// method wrote in the MCU.
                        	CallMtdFromPc_Ex.addStrings(CallMtdFromPc_Ex_DecodeParams);
                        	if (Typ != PEtypes.TMethodEventParamType.VOID)
                        	{
                        		CallMtdFromPc_Ex.add("//");
                        		CallMtdFromPc_Ex.add("return(RetVal);");
                        	}
                        }
                        else
                        {
                        	CallMtdFromPc_Ex.add("#"+"define call_ex_" + MtdIdSymbol + " call_" + MtdIdSymbol);
                        }
                        MP.addPrgList(MtdIdSymbol + "_ahwt_call_ex", Macros.TListType.ltSTRINGLIST, CallMtdFromPc_Ex);
                        CallMtdFromPc_Ex = null;
                          
                        // CMD_PAR_LENS gets exactly one entry per entry added to CMD_LIST, so the
                        // two lists stay index-aligned.
                        CMD_PAR_LENS.add(UtilsText.intToString(ParLen));
                      } 
                    }
                    else { //method is not generated
                        MI.GenAhwtMethodId = 0;
                    }
                  }
            }
            finally
            {
                  SysUtils.DestroyNotNil(UserTypes);
                  UserTypes = null;
            	  
                  SysUtils.DestroyNotNil(ArrayTypes);
                  ArrayTypes = null;
                  if (CallMtdFromPc_Ex_DecodeParams != null)
                    CallMtdFromPc_Ex_DecodeParams.Destroy();
            }
    }
}
