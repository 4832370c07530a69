/*
 * Wraps either a TStringList or a TInt8DArray of bytes behind one interface, with listType
 * deciding how FList is cast. Reads (count, item, index lookup and the string renderings) work for
 * both kinds and show bytes as unsigned decimal strings. The mutators only act on string lists and
 * assert for byte arrays. Copies duplicate the underlying data, but the (type, list) constructor
 * adopts a passed string list instead of copying it, so that list is destroyed together with this
 * object.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.TInt8DArray;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

/** A list of strings or bytes */
public class TListInfo extends TObject {

    /**
     * Default kind; _copy and both constructors overwrite it.
     */
    private Macros.TListType listType = Macros.TListType.ltSTRINGLIST;

    /**
     * Null marks a dummy (see isDummy). getCount, getItem and the other accessors call into FList
     * without a null check, so they need a list to be present.
     */
    TObject FList;

    // --- container header
    @Override
    public void _init() {
        if(_init_called) return;
        // Cleared so a freshly initialised object starts as a dummy.
        FList = null;
        super._init();
    }

    public TListInfo() {
        this._init();
        // default constructor
    }

    public void _copy(TListInfo origin) {
        listType = origin.listType;
        // A null origin list leaves the copy a dummy, and the early return skips the type
        // dispatch.
        FList = null;
        if (origin.FList == null) return;
        if (listType == Macros.TListType.ltSTRINGLIST) {
            FList = new TStringList();
            ((TStringList)FList).assign((TStringList)origin.FList);
        } else if (listType == Macros.TListType.ltBYTEARRAY) {
            int Count = ((TInt8DArray)origin.FList).len();
            FList = new TInt8DArray(Count);
            // Copies byte by byte from the last index down to 0; the new array is independent of
            // the origin's.
            while(Count>0){Count--; ((TInt8DArray)FList).a[Count] = ((TInt8DArray)origin.FList).a[Count] ;}
        }
    }

    /** Creates new instance of same type and calls {@link #_copy(TListInfo origin)} on it. */
    public Object _clone() {
        TListInfo dest = new TListInfo();
        dest._copy(this);
        return dest;
    }

    public TListInfo(Macros.TListType listType, TObject list) {
        // Only checked when Java assertions are enabled; otherwise a null list fails later, at the
        // cast or len() call.
        assert(list!=null);
        this._init();
        int Ind;
        this.listType = listType ;
        switch(this.listType) {
            case ltSTRINGLIST: {
                FList = list ;
                break;
            }
            case ltBYTEARRAY: {
                FList = new TInt8DArray(((TInt8DArray)list).len()) ;
                // getCount already reads the newly sized FList, so this loop covers every byte of
                // the passed array. Byte arrays are copied here, while string lists (above) are
                // adopted.
                for (Ind=getCount()-1; Ind>=0; Ind -- ) ((TInt8DArray)FList).a[Ind] = ((TInt8DArray)list).a[Ind];
                break;
            }
            default: throw ExceptionDelphi.Create("list-type error");
        }
    }

    /**
     * Unlike _copy, this expects CopyList.FList to be non-null for both kinds.
     */
    public TListInfo(TListInfo CopyList) {
        this._init();
        listType = CopyList.listType;
        switch(listType){
            case ltSTRINGLIST: {
                FList = new TStringList();
                ((TStringList)FList).assign((TStringList)CopyList.FList);
                break;
            }
            case ltBYTEARRAY: {
                int Count = CopyList.getCount();
                FList = new TInt8DArray(Count);
                while(Count>0){Count--; ((TInt8DArray)FList).a[Count] = ((TInt8DArray)CopyList.FList).a[Count] ;}
                break;
            }
            default: {
                assert(false);
            }
        }
    }

    @Override
    public void Destroy() {
        switch (listType) {
            case ltSTRINGLIST: {
                // Each kind is destroyed through its own type. An unexpected listType throws
                // before FList is cleared.
                if ((TStringList)FList!=null) ((TStringList)FList).Destroy() ;
                break;
            }
            case ltBYTEARRAY: {
                if ((TInt8DArray)FList!=null) ((TInt8DArray)FList).Destroy() ;
                break;
            }
            default: throw ExceptionDelphi.Create("list-type error");
        }
        FList = null ;

        super.Destroy() ;
    }

    public int getCount(){
        switch(listType) {
            case ltSTRINGLIST: return ((TStringList)FList).count();
            case ltBYTEARRAY: return ((TInt8DArray)FList).len();
            default: DelphiSystem.Assert(false, "TListInfo.getCount - usupported ListType");
                return 0 ;
        }
    }

    @NonNull
    public String getItem(int index){
        switch (listType) {
            case ltSTRINGLIST : {
                return ((TStringList)FList).get(index) ;
            }
            case ltBYTEARRAY: {
                // Masking turns a signed byte -1 into "255", so items always read 0..255.
                return UtilsText.intToString(((TInt8DArray)FList).a[index] & 0xff); // unsigned byte value
            }
            default : {
                DelphiSystem.Assert(false, "TListInfo.getItem - usupported ListType");
                return "";
            }
        }
    }

    public void setItemAt(int index, String newItemStr){
        if(listType == Macros.TListType.ltSTRINGLIST) {
            ((TStringList)FList).put(index, newItemStr);
        } else
            DelphiSystem.Assert(false, "TListInfo.add - usupported ListType");
    }

    //==================================================================================================================

    /**
     *
     * @param ForceWhole when false, a long list is shortened with "...|"
     * @param CBeg char put at the beginning
     * @param CEnd char put at the end
     * @param CItm char put between the items
     * @return the list as a single string
     */
    public String getListInString (boolean ForceWhole, char CBeg, char CEnd, char CItm) {

        StringBuilder Result = new StringBuilder() ;
        int Cnt, Ind ;

        Result.setLength(0);
        Result.append(CBeg) ;
        Cnt = getCount() ;
        for (Ind=0; Ind<Cnt; Ind++) {
            // Truncation needs all three conditions: ForceWhole false, output already over 128
            // chars, and Ind below count/90. With 900 items it can only cut within the first 10;
            // with fewer than 90 items count/90 is 0, so the whole list is always written.
            if ((!ForceWhole) && (Result.length()>128) && (Ind<getCount()/90)) {
                Result.append( "...|" );
                break;
            }
            Result.append( getItem(Ind) ) ;
            Result.append( CItm ) ;
        }
        // replace the last item separator by the closing char
        if (Result.length() > 2) Result.setCharAt(Result.length()-1, CEnd);
        else Result.append(CEnd) ;
        // An empty list gives just CBeg followed by CEnd. After truncation, CEnd replaces the '|'
        // of "...|", ending as "...CEnd".
        return Result.toString();
    }


    /**
     * returns list items as a string list
     */
    public TStringList getListInStrings() {
        // A new list on each call, holding string copies of the items; the caller owns it.
        TStringList Result = new TStringList();
        for (int index = 0, count = getCount(); index < count; index++) {
            Result.add(getItem(index));
        }
        return Result;
    }

    public int indexOfItem(String itemStr){
        switch(listType) {
            case ltSTRINGLIST: return ((TStringList)FList).indexOf(itemStr);
            case ltBYTEARRAY: {
                int Result,	Value; int len; short BValue;
                try {
                    // A non-numeric string is caught below, logged, and gives -1, as does any
                    // value outside 0..255.
                    Value = SysUtilsReplacement.strToInt(itemStr);

                    if(Value>=0 && Value<=255) {
                        BValue = (short)Value;
                        Result = -1;
                        for (Result=0, len = ((TInt8DArray)FList).len(); Result<len; Result++) {
                            // Compares unsigned byte values and returns the first matching index.
                            if((((TInt8DArray)FList).a[Result] & 0xff) == BValue) return Result;
                        }
                    }
                } catch (Exception ex) {
                    PEDebug.printStackTraceForDebug(ex);
                }
                return -1;
            }

            default: DelphiSystem.Assert(false, "TListInfo.indexOf - usupported ListType");
                return -1 ;
        }
    }

    /**
     * Byte arrays are read-only through this class; here they only trigger the Assert.
     */
    public void addListItem(@NonNull String itemStr) {
        if(listType == Macros.TListType.ltSTRINGLIST) {
            ((TStringList)FList).add(itemStr) ;
        }
        else
            DelphiSystem.Assert(false, "TListInfo.add - usupported ListType");
    }

    /**
     * Same rule as addListItem: only string lists accept inserts.
     */
    public void insertItemAt(int dstIndex, String itemStr){
        if (listType == Macros.TListType.ltSTRINGLIST) {
            ((TStringList)FList).insert(dstIndex, itemStr);
        } else
            DelphiSystem.Assert(false, "TListInfo.insertItemAt - usupported ListType");
    }

    /**
     * True only when no underlying list is attached, for example after the default constructor or
     * after copying a dummy.
     */
    public boolean isDummy(){
        if(FList==null) return true;
        return false;
    }

} //TListInfo
