/*
 * Console logging helpers. Every message reaches Logging.logConsole through logConsole under one
 * fixed channel name. The error variants also set wasAnyErrorReported. The internal and
 * development variants log only when their debug switch is on, and add a tag prefix unless the
 * text already starts with it. initializeModule runs once and initializes the modules this class
 * depends on.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.debug.Logging;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;

public class Utils_Console {
  static boolean Utils_Console_loaded = false;
  /**
   * Set by logConsoleError, whether called directly or through the internal and development error
   * variants. Nothing in this class clears it.
   */
  public static boolean wasAnyErrorReported = false;
  
  
  public static void  logConsole(String msgText)
  {
    /* CONSTRAINT: ( not IsEmpty( msgText ) ) */
    assert ! UtilsText.isEmpty( msgText );

    // The emptiness check above runs only when assertions are enabled, so the text is still passed
    // through safeString here.
    Logging.logConsole( UtilsText.safeString( msgText ), "com.freescale.lorridor.core.service");
  }
  
  //-----------------------------------------------------------------------------
  
  public static void  logConsoleError(String msgText)
  {
    /* CONSTRAINT: ( not IsEmpty( msgText ) ) */
    assert ! UtilsText.isEmpty( msgText );

    Logging.logConsole( UtilsText.safeString( msgText ), "com.freescale.lorridor.core.service" ); 
    wasAnyErrorReported = true;
  }
  
  //---------------------------------------------------------------------------
  public static void  logConsole_Internal(String msgText)
  {
    /* CONSTRAINT: ( msgText <> nil ) */
    assert msgText != null;

    // The null test repeats the assert because assertions may be disabled.
    if ( PEDebug.isFSLdebug() && (msgText != null) )
    {
      // The prefix includes its trailing space: "x" becomes "{{INTERNAL}} x", while "{{INTERNAL}}
      // x" is logged unchanged.
      if ( msgText.startsWith( "{{INTERNAL}} " ) )
      {
        logConsole( msgText );
      }
      else
      {
        logConsole( "{{INTERNAL}} " + msgText );
      }
    }
  }
  //---------------------------------------------------------------------------
  public static void  logConsoleError_Internal(String msgText)
  {
    /* CONSTRAINT: ( msgText <> nil ) */
    assert msgText != null;

    if ( PEDebug.isFSLdebug() && (msgText != null) )
    {
      if ( msgText.startsWith( "{{INTERNAL}} " ) )
      {
        logConsoleError( msgText );
      }
      else
      {
        logConsoleError( "{{INTERNAL}} " + msgText );
      }
    }
  }
  
  //---------------------------------------------------------------------------
  public static void  logConsole_CDE(String msgText)
  {
    /* CONSTRAINT: ( msgText <> nil ) */
    assert msgText != null;

    // Same tagging as the internal variant, but gated by the development debug switch and using
    // the "{{DEVELOPMENT}} " prefix.
    if ( PEDebug.isCDEdebug() && (msgText != null) )
    {
      if ( msgText.startsWith( "{{DEVELOPMENT}} " ) )
      {
        logConsole( msgText );
      }
      else
      {
        logConsole( "{{DEVELOPMENT}} " + msgText );
      }
    }
  }
  
  //---------------------------------------------------------------------------
  public static void  logConsoleError_CDE(String msgText)
  {
    /* CONSTRAINT: ( msgText <> nil ) */
    assert msgText != null;

    if ( PEDebug.isCDEdebug() && (msgText != null) )
    {
      if ( msgText.startsWith( "{{DEVELOPMENT}} " ) )
      {
        logConsoleError( msgText );
      }
      else
      {
        logConsoleError( "{{DEVELOPMENT}} " + msgText );
      }
    }
  }
  
  @Deprecated
  public static void main(String[] args) { initializeModule(); }
  
  public static void initializeModule() {
    if (Utils_Console_loaded) return;
    // The flag is set before the dependencies run, so any of them calling back here returns
    // immediately.
    Utils_Console_loaded = true;
    
    SYSTEM.initializeModule();
    Classes.initializeModule();
    Utils_System.initializeModule();
    SysUtils.initializeModule();
    PEtypes.initializeModule();
    Config.initializeModule();
    Utils_Files.initializeModule();
    Utils_StrList.initializeModule();
    Utils_Text.initializeModule();
  }
}
