/*
 * Defines bit flags for file code types and named combinations of them, built with bitwise OR so
 * one int can carry several flags. It also has a test for shared bits and a module initializer
 * that runs only once.
 */
package com.lorridor.core.shared;

import mhc.runtime.pas.SYSTEM;

public class IdeaTypes {

static boolean IdeaTypes_loaded = false;

public final static int fctCOMMON   = 1;
public final static int fctDEMO     = 2;
public final static int fctFULLSW   = 8;
public final static int fctPACKAGE  = 16;
public final static int fctCMPRSD   = 64;
public final static int fctLICENCE  = 256;
public final static int fctNOTFOUND = 512;

public final static int FILE_CODE_TYPES_NONE = 0;
public final static int FILE_CODE_TYPES_NOTFOUND = fctNOTFOUND;
public final static int FILE_CODE_TYPES_PACKAGE = fctPACKAGE;
public final static int FILE_CODE_TYPES_COMMON = fctCOMMON;
public final static int FILE_CODE_TYPES_COMMON_CMPRSD = fctCOMMON | fctCMPRSD;
public final static int FILE_CODE_TYPES_FULLSW = fctFULLSW;    // Full SW
public final static int FILE_CODE_TYPES_FULLSW_CMPRSD = fctFULLSW | fctCMPRSD;
public final static int FILE_CODE_TYPES_FULLSW_LICENCE = fctFULLSW | fctLICENCE;
public final static int FILE_CODE_TYPES_FULLSW_LICENCE_CMPRSD = fctFULLSW | fctLICENCE | fctCMPRSD;
public final static int FILE_CODE_TYPES_DEMO   = fctDEMO;    // Demo
public final static int FILE_CODE_TYPES_DEMO_CMPRSD   = fctDEMO | fctCMPRSD;
public final static int FILE_CODE_TYPES_NOTFOUND_PACKAGE_CMPRSD = fctNOTFOUND|fctPACKAGE|fctCMPRSD;
public final static int FILE_CODE_TYPES_COMMON_FULLSW_PACKAGE = fctCOMMON|fctFULLSW|fctPACKAGE;

/**
 * Returns true when the two values share at least one bit, not when FCT lies wholly inside
 * SetOfFCT. For FULLSW_CMPRSD (8|64 = 72) and fctCMPRSD (64), 72 & 64 = 64 gives true, while
 * FILE_CODE_TYPES_NONE (0) never matches anything.
 */
public static boolean containsFileCodeType(int FCT, int SetOfFCT)
{
	if( (FCT & SetOfFCT) != 0)
		return true;
	else
		return false;
}

@Deprecated
public static void main(String[] args) {
    initializeModule();
}

public static void initializeModule()
{
	if (IdeaTypes_loaded)
	{
		return;
	}
	// The flag is set before SYSTEM is initialized, so a repeated or nested call returns at once.
	IdeaTypes_loaded = true;
	SYSTEM.initializeModule();
}

}
