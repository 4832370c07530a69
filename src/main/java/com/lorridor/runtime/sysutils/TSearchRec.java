/*
 * Mutable record of public fields only, two ints, a String and a File array, with no behaviour.
 */
package com.lorridor.runtime.sysutils;

import java.io.File;

public class TSearchRec{

    public int Attr;

    public String SRName;

    public File[] _filesList;
    
    public int _pos;
}
