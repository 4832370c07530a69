package com.lorridor.core.shared;

/**
 * Deprecated and empty; only the default constructor exists.
 */
@Deprecated
public class Utils_StorageXMLDOC
{

public Utils_StorageXMLDOC()
{
}

/*
 Nothing more to do in main subroutine body
*/
@Deprecated
public static void main(String args[])
{
}
}
