/*
 * A resizable array of TIndexError objects in which a null array stands for length zero. The sized
 * constructor, _copy and setLen fill every slot with a TIndexError, so a[i] can be used directly
 * for any i below len().
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

public class TIndexErrorArray extends TObject {
    public TIndexError a[];
    public void _init() {
        if(_init_called)
            return;
        super._init();
        a=null;
    }
    public TIndexErrorArray(){
        _init();
    }
    public void _copy(final TIndexErrorArray _origin){
        if(_origin.a==null){
            a=null;
            return;
        }
        // The array is reallocated only when its length differs from the origin's. Otherwise the
        // existing elements are reused and overwritten in place by each element's _copy.
        if(a==null||a.length!=_origin.a.length){
            a=new TIndexError[_origin.a.length];
            for(int i_=0;i_<a.length;i_++){
                a[i_]=new TIndexError();
            }
        }
        for (int index_a_=0,max_a_=_origin.a.length;index_a_<max_a_;index_a_++){
            a[index_a_]._copy(_origin.a[index_a_]);
        }//array init done;
    }
    public Object _clone(){
        TIndexErrorArray dest=new TIndexErrorArray();
        dest._copy(this);
        return dest;
    }
    /**
     * A size of 0 leaves the array null rather than creating an empty array.
     */
    public TIndexErrorArray(final int size){
        _init();
        int new_size_=size;//
        if(new_size_!=0){
            a=new TIndexError[new_size_];
            for(int i_=0;i_<new_size_;i_++){
                a[i_]=new TIndexError();
            }
        }//if
        else
            a=null;

    }
    public void Destroy() {
        a=null;
        super.Destroy();
    }
    public int len() {
        if(a == null)
            return 0;
        return a.length;
    }

    /**
     * A size of zero or less releases the array. Example: with len() 3, setLen(5) fills the new
     * indices 3 and 4 with fresh objects after the resize. A shrink such as setLen(2) makes that
     * fill loop run zero times.
     */
    public void setLen(final int newsize) {
        if (newsize <= 0) {
            a=null;
            return;
        }
        if(a==null){
            int new_size_=newsize;//
            if(new_size_!=0){
                a=new TIndexError[new_size_];
                for(int i_=0;i_<new_size_;i_++){
                    a[i_]=new TIndexError();
                }
            }//if
            else
                a=null;
            return;
        }//if
        // Any slots added by the resize are filled here with new TIndexError objects, like
        // the allocation branch above.
        int old_len_=a.length;
        a= Utils_Array.resizeArray(a, newsize);
        for(int i_=old_len_;i_<newsize;i_++){
            a[i_]=new TIndexError();
        }
    };
};
