package com.lorridor.core.shared;

/**
 * Holds no members; main does nothing.
 */
public class Utils_StorageXML
{

/*
 Nothing more to do in main subroutine body
*/
@Deprecated
public static void main(String args[])
{
}
}
