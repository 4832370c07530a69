/*
 * Holds an integer error type and a non-null message. The default constructor gives type 0 and an
 * empty message, and _copy takes both fields from the origin.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.utils.NonNull;

public class TIndexError{
    public int EType;
    @NonNull
    private String message;
    @NonNull
    public String getMessage(){
        return message;
    }
    public TIndexError(  ){
        EType=0;
        message = "";
    }
    public TIndexError(final int eType,@NonNull final String message) {
        EType = eType;
        this.message = message;
    }
    public void _copy(final TIndexError _origin){
        this.EType=_origin.EType;
        this.message=_origin.message;
    }
    public Object _clone(){
        TIndexError dest=new TIndexError();
        dest._copy(this);
        return dest;
    }
};
