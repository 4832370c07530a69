/*
 * Unchecked exception with an optional message and cause; Create is a static factory that matches
 * the message-only constructor.
 */
package com.lorridor.runtime.sysutils;

public class ExceptionDelphi extends RuntimeException {

	private static final long serialVersionUID = 1059318806722510287L;

	public ExceptionDelphi(){
	}
	
	public ExceptionDelphi(String Msg){
		super(Msg);
	}
	
	public ExceptionDelphi(String Msg, Throwable cause){
		super(Msg,cause);
	}
	
    public static ExceptionDelphi Create(String Msg){
        return new ExceptionDelphi(Msg);
    }
    
}
