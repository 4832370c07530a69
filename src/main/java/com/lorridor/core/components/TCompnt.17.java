package com.lorridor.core.components;

import com.lorridor.core.compiler.AHWT;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TCompnt extends TCompPred implements IPackageFilter {


/**
 * Total size in bytes is the element count times the element size, resolved recursively, so a
 * 4-element array of a 2-byte type gives 8. A cycle among array names never ends.
 */
private int makeAhwtDefines_getArraySize(TStringList ArrayTypes, TStringList UserTypes, @NonNull String TypeName) {
    int index = ArrayTypes.indexOfName(TypeName);
    if(index >= 0) {
        String arrayValueStr = ArrayTypes.getValue(index);
        assert arrayValueStr != null;
        return ArrayTypes.getIntVal(index) * makeAhwtDefines_getArraySize(ArrayTypes, UserTypes, arrayValueStr);
    }
    index = UserTypes.indexOfName(TypeName);
    if(index >= 0) {
        String arrayValueStr = UserTypes.getValue(index);
        assert arrayValueStr != null;
        return AHWT.ahwt_getTypeSize(peSts, PEtypes.TMethodEventParamType.convertFromStorageId(arrayValueStr));
    }
    return AHWT.ahwt_getTypeSize(peSts, PEtypes.TMethodEventParamType.convertFromStorageId(TypeName));
}

private PEtypes.TMethodEventParamType makeAhwtDefines_getUserAhwtDataType(
    TStringList ArrayTypes, TStringList UserTypes, @NonNull String TypeName, SYSTEM_PPOINTER UniqueType_Obj, SYSTEM_PLONGINT ArraySize)
{
    PEtypes.TMethodEventParamType Result = PEtypes.TMethodEventParamType.ERROR;
  String UTypeName="";// Type Name  which will be use to extract the A/HWT type
  int UInd;

    UInd = UserTypes.indexOfName(TypeName);
    if (UInd>=0) {  // If name found
        if (ArrayTypes.indexOfName(TypeName)>=0) {// Check if the pointed type is the array
          Result = PEtypes.TMethodEventParamType.ARRAY;
          ArraySize.val = makeAhwtDefines_getArraySize(ArrayTypes, UserTypes, TypeName);
        } else {
          UTypeName = UserTypes.getValue(UInd);
          assert UTypeName != null;
          Result = PEtypes.TMethodEventParamType.convertFromStorageId(UTypeName);
          // test for corrupt Result values (not found in the enumeration)
          if ((Result == null) || (Result==PEtypes.TMethodEventParamType.ERROR)) {// A/HWT is not defined ??
            // Recursing on the same name would never end, so this logs and falls back to UINT8.
            if (TypeName.equalsIgnoreCase(UTypeName)) {
              addError(PEtypes.TErrorType.errINTERNAL_LOG, "AHWT type is same as type name, see "+TypeName);
              Result = PEtypes.TMethodEventParamType.UINT8;
            } else {// try to search again with the new TypeName (PT of the current type)
              Result = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, UTypeName, UniqueType_Obj, ArraySize);
            }
          }
          // Always 0 outside the array branch, even when the recursive lookup set it.
          ArraySize.val = 0;
        }
        // Set from this level's entry, replacing whatever the recursive lookup stored.
        UniqueType_Obj.val = UserTypes.getObject(UInd);
    } else {
      // An unknown name leaves the result as ERROR.
      UniqueType_Obj.val = null;
    }// End if UserTypes.IndexOfName(TypeName)>=0
  return Result;
}

}
