/*
 * Helpers that destroy the objects held by object lists and string lists, then empty or destroy
 * the lists themselves. The free variants take a holder or a nullable list, run the matching clear
 * helper, destroy the list and, for holders, set the held value to null. Exceptions raised while
 * destroying inside the clear helpers are logged rather than rethrown.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.Nullable;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class Utils_Mem
{

static boolean Utils_Mem_loaded = false;


/**
 * Destroys entries from last to first, skipping nulls; an exception stops the loop, but clear()
 * runs outside the try, so the list is emptied either way.
 */
public static void clearListWithObjects(TObjectList List)
{
  int i = 0;
  TObject Tmp = null;

  if(List == null)
  {
    return;
  }

  try
  {
    i = List.count();
    while (i > 0)
    {
      --i;
      Tmp = List.get(i);
      if(Tmp != null)
      {
        SysUtils.DestroyNotNil(Tmp);
        Tmp = null;
      }
    }
  }
  catch(Exception e)
  {
    PEDebug.printStackTraceForDebug(e);
  }

  List.clear();
}

public static void freeListWithObjects(SYSTEM_PPOINTER List)
{
  if((TObjectList)(List.val) == null)
  {
    return;
  }

  try
  {
    clearListWithObjects((TObjectList)(List.val));
  }
  catch(Exception e)
  {
    PEDebug.printStackTraceForDebug(e);
  }

  SysUtils.DestroyNotNil((TObject)(List.val));
  List.val = null;

}

/**
 * Unlike clearListWithObjects, clear() sits inside the try, so an exception while destroying
 * leaves the entries in the list.
 */
public static void clearStringsWithObjects(TStringList List)
{
  int i = 0;
  TObject Tmp = null;

  if(List == null)
  {
    return;
  }

  try
  {
    i = List.count();

    while(i > 0)
    {
      --i;

      if(List.getObject(i) != null)
      {
        Tmp = (TObject)(List.getObject(i));
        SysUtils.DestroyNotNil(Tmp);
        Tmp = null;
      }
    }

    List.clear();
  }
  catch(Exception e)
  {
    PEDebug.printStackTraceForDebug(e);
  }
}

@Deprecated
public static void freeStringsWithObjects(SYSTEM_PPOINTER StrList)
{
  clearStringsWithObjects((TStringList)(StrList.val));

  SysUtils.DestroyNotNil((TObject)(StrList.val));
  StrList.val = null;
}

public static void freeStringsWithObjects(@Nullable TStringList StrList)
{
  if (StrList != null)
  {
    clearStringsWithObjects(StrList);
    StrList.Destroy();
  }
}


public static void initializeModule()
{
  if(Utils_Mem_loaded)
  {
    return;
  }

  Utils_Mem_loaded = true;
  SYSTEM.initializeModule();
  Classes.initializeModule();
  Utils_System.initializeModule();
  SysUtils.initializeModule();
}

@Deprecated
public static void main(String[] args)
{
  initializeModule();
}
}
