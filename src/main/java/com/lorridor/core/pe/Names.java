package com.lorridor.core.pe;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.HwEx_Items;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TSignName;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.Nullable;

import java.util.HashSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

/**
 * Management of Device/Component/Peripheral/Event/Interrupt and Identifier names
 */
public class Names {
  static boolean Names_loaded = false;

  static void checkIdentifiers(TPE_Sts peSts, String identifier, TInspItem notItem) {
    TInspItem Itm = null;
    if (identifier.length() == 0) return;
    if (peSts.Identifiers == null) return;
    int Ind = peSts.Identifiers.find_Java(identifier);
    if (Ind >= 0) {
      // Identifiers is sorted and case-insensitive, and find_Java returns the first match. Every
      // item sharing the identifier is checked again, except notItem.
      do {
        Itm = (TInspItem) peSts.Identifiers.getObject(Ind);
        if (Itm != notItem) {
          Itm.checkIt_Ex();
        }
        Ind++;
      } while (Ind < peSts.Identifiers.count() && peSts.Identifiers.get(Ind).equalsIgnoreCase(identifier));
    }
  }

  /**
   * Removes all registered names. No components are updated or checked!
   * @param PE_Sts the PE status
   */
  public static void clearAllNames(TPE_Sts PE_Sts) {
    PE_Sts.DeviceNames.clear();
    PE_Sts.AllDeviceNames.clear();
    PE_Sts.handlerRoutines.clear();
    PE_Sts.InterruptServices.clear();
    PE_Sts.SignalNames.clear();
    PE_Sts.defaultInterruptServiceRoutines.clear();
  }

  /**
   * Changes a component name.
   * @param PE_Sts processor expert status
   * @param OldName old name
   * @param NewName new name
   */
  public static boolean changeCompName(TPE_Sts PE_Sts, String OldName, String NewName) {
    boolean Result = true;
    if (PE_Sts.DeviceNames != null) {
      int Ind = PE_Sts.DeviceNames.indexOf(OldName);
      if (Ind >= 0) PE_Sts.DeviceNames.delete(Ind);
      if (NewName.length()!=0) PE_Sts.DeviceNames.add(NewName);
    }
    // Both names are checked again: items that clashed with the old name may now be valid, and
    // items matching the new name may now clash.
    checkIdentifiers(PE_Sts, OldName, null);
    checkIdentifiers(PE_Sts, NewName, null);
    return Result;
  }

  /**
   * Returns the number of occurrences of a given component name in the list of all component names
   *
   * @param PE_Sts the processor expert status
   * @param name name of the component
   * @return the number of occurrences
   */
  public static int numberOfCompNames(TPE_Sts PE_Sts, String name) {
    int Result = 0;
    // The loop relies on find_Java returning the first of the equal names in the sorted list, so
    // it counts each case-insensitive duplicate once.
    int Ind = PE_Sts.DeviceNames.find_Java(name);
    if (Ind >= 0) {
      while (Ind < PE_Sts.DeviceNames.count() && name.equalsIgnoreCase(PE_Sts.DeviceNames.get(Ind))) {
        Result++;
        Ind++;
      }
    }
    return Result;
  }


  /**
   * Changes a component name in the list of all device names.
   * @param PE_Sts processor expert status
   * @param OldName old name
   * @param NewName new name
   */
  public static void changeCompNameInAll(TPE_Sts PE_Sts, String OldName, String NewName) {
    if (PE_Sts.AllDeviceNames != null) {
      int Ind = PE_Sts.AllDeviceNames.indexOf(OldName);
      if (Ind >= 0) PE_Sts.AllDeviceNames.delete(Ind);
      if (NewName.length()!=0) PE_Sts.AllDeviceNames.add(NewName);
    }
  }


  /**
   * Checks all users of a given interrupt service routine.
   *
   * @param peSts The PE status.
   * @param name interrupt service routine name.
   * @param notItem do not check this item.
   */
  
  static void checkAllDuplicatedEvntUsersNotItem(
          TPE_Sts peSts,
          String name,
          @Nullable TEvntName notItem
  ) {
    // Checks are skipped while a project loads and when there is no project, so no owner is
    // checked before all items exist.
    if ((peSts.Project==null) || (peSts.Project.ProjectLoading)) {    //Do not check all nodes during loading
      return;
    }

    HandlerInfo handlerInfo = peSts.handlerRoutines.get(name);
    if (handlerInfo == null) {
      return;
    }
    handlerInfo.checkAllOwnersNotItem(notItem);
  }


  /**
   * Register handler routine for given event source.
   *
   * @param peSts The PE status.
   * @param item Event source to bind handler routine with.
   * @param handlerRoutine Handler routine name.
   */
  public static boolean addHandlerRoutine(
          TPE_Sts peSts,
          TEvntName item,
          String handlerRoutine
  ) {
    assert peSts != null && item != null && handlerRoutine != null;
    if (peSts.handlerRoutines == null || handlerRoutine.length()==0) return(false);
    HandlerInfo handlerInfo = peSts.handlerRoutines.get(handlerRoutine);
    if (handlerInfo == null) {
      handlerInfo = new HandlerInfo();
      peSts.handlerRoutines.put(handlerRoutine, handlerInfo);
    }

    boolean registerSuccess = handlerInfo.registerOwner(item);
    if (registerSuccess) {
      // The identifier check runs only when the first owner registers, the point where the routine
      // name starts to clash with other identifiers.
      if (handlerInfo.getNumInterruptOwners() + handlerInfo.getNumEventOwners() == 1) {
        checkIdentifiers(peSts, handlerRoutine, null);
      }
      return(true);
    } else {
      return(false);
    }
  }

  /**
   * Unregister handler routine for given event source.
   *
   * @param peSts The PE status.
   * @param item Event source to bind handler routine with.
   * @param handlerRoutine Handler routine name.
   */
  public static boolean deleteHandlerRoutine(
          TPE_Sts peSts,
          TEvntName item,
          String handlerRoutine
  ) {
    assert peSts != null && item != null && handlerRoutine != null;
    if (peSts.handlerRoutines == null) {
      return(false);
    }
    HandlerInfo handlerInfo = peSts.handlerRoutines.get(handlerRoutine);
    if (handlerInfo == null) {
      return(false);
    }
    if (handlerInfo.unregisterOwner(item)) {
      // When the last owner leaves, identifiers with this name are checked again because the
      // routine name no longer takes part.
      if ((handlerInfo.getNumEventOwners() + handlerInfo.getNumInterruptOwners()) == 0) {
        checkIdentifiers(peSts, handlerRoutine, null);
      }
      return(true);
    } else {
      return(false);
    }
  }

  /**
   * Change name of handler routine for the given event source.
   *
   * @param peSts the PE status
   * @param item the event source to change
   * @param oldHandlerRoutineName the old handler routine name
   * @param newHandlerRoutineName the new handler routine name
   * @return true, if handler routine successfully changed, else false
   */
  @Deprecated
  public static boolean changeEventName(
          TPE_Sts peSts,
          TEvntName item,
          String oldHandlerRoutineName,
          String newHandlerRoutineName
  ) {
    boolean Result = false;
    // The result is true if either the removal or the addition succeeded. An empty name skips its
    // step.
    if ((oldHandlerRoutineName.length() > 0) && (deleteHandlerRoutine(peSts, item, oldHandlerRoutineName))) {
      Result = true;
    }
    if ((newHandlerRoutineName.length() > 0) && (addHandlerRoutine(peSts, item, newHandlerRoutineName))) {
      Result = true;
    }
    return (Result);
  }

  public static void checkSharedIntrPrioritiesForAllEventNames(TPE_Sts peSts, String eventName, TEvntName eventNameItem) {
    if (eventNameItem == null || peSts.handlerRoutines == null || eventName.length() == 0) {
      return;
    }
    HandlerInfo handlerInfo = peSts.handlerRoutines.get(eventName);
    if (handlerInfo == null) {
      return;
    }

    TCpu targetCpu = eventNameItem.getTargetProcessor();
    if (targetCpu == null || !targetCpu.isSharedInterruptPrioritiesCheckSupported()) {
      return;
    }

    for (TEvntName ownerItem : handlerInfo.getOwnerItems()) {
      // Only owners that are interrupt handlers with a bound vector are compared against this
      // item's priority.
      if (ownerItem.getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER && ownerItem.getInterruptVector() != null) {
        eventNameItem.checkSharedInterruptPriorities(targetCpu, ownerItem);
      }
    }
  }

  /**
   * Changes an interrupt service name (of a TEvntName Item).
   *
   * @param peSts The PE status.
   * @param item Item to set new ISR name.
   * @param newIsrName New ISR name. Might be NULL if the item is no longer an ISR.
   * @param interruptVector Interrupt vector bound with an ISR.
   */
  
  public static void changeInterruptServiceName(
          TPE_Sts peSts,
          TEvntName item,
          @Nullable String newIsrName,
          String interruptVector
  ) {
    assert item != null;
    int index;
    boolean checkAllUsers = false;
    boolean callUpdateAutomaticISRs = false;
    String prevIsrName = "";
    String prevInterruptVectorName = "";
    // Without these lists nothing is changed; the checks below still run, but all flags are still
    // false.
    if (peSts.InterruptServices != null && peSts.automaticInterruptServiceRoutineItems != null && item != null) {
      index = peSts.InterruptServices.indexOfObject(item);
      if (newIsrName == null) {
        //ISR was removed
        if (index >= 0) {
          prevIsrName = peSts.InterruptServices.getValue(index);
          peSts.InterruptServices.delete(index);
          checkAllUsers = true;
          callUpdateAutomaticISRs = true;
        }
        // A removed ISR also stops being automatic; this alone is enough to check other users,
        // even if no named entry existed.
        if (peSts.automaticInterruptServiceRoutineItems.remove(item)) {
          checkAllUsers = true;
        }
      } else {
        //set new or update ISR name
        if (newIsrName.length()!=0 && interruptVector.length()!=0) {
          if (index >= 0) {
            //update existing ISR name
            if (!peSts.InterruptServices.get(index).equals(interruptVector + '=' + newIsrName)) {
              callUpdateAutomaticISRs = true;
              prevInterruptVectorName = peSts.InterruptServices.getName(index);
              prevIsrName = peSts.InterruptServices.getValue(index);
              // A rename only triggers a check of other users if this vector already has more than
              // one entry, that is, it was shared.
              if (!prevIsrName.equals(newIsrName) && isExceededNumberOfInterruptServiceRoutines(peSts, interruptVector, 0)) {
                checkAllUsers = true;
              }
              // Sorting is switched off while the entry is replaced in place, then back on, so the
              // put keeps the slot at this index and the list is sorted again with the new text.
              peSts.InterruptServices.setSorted(false);
              peSts.InterruptServices.put(index, interruptVector + '=' + newIsrName);
              peSts.InterruptServices.setSorted(true);
            }
          } else {
            //create new ISR name
            if (peSts.InterruptServices.indexOfName(interruptVector) >= 0) {
              checkAllUsers = true;
            }
            peSts.InterruptServices.addObject(interruptVector + '=' + newIsrName, item);
            callUpdateAutomaticISRs = true;
          }

          if (isExceededNumberOfEventRoutines(peSts, newIsrName, 0)) {
            checkAllUsers = true;
          }
        } else {
          if (index >= 0) {
            prevIsrName = peSts.InterruptServices.getValue(index);
            peSts.InterruptServices.delete(index);

            checkAllUsers = true;
            callUpdateAutomaticISRs = true;
          }
          // An empty ISR name with a known vector marks the item as using an automatic ISR for
          // that vector.
          if (interruptVector.length()!=0) {
            peSts.automaticInterruptServiceRoutineItems.add(item);
          }
        }

      }
    }

    if (checkAllUsers) {
      if (prevIsrName.length() > 0) {
        checkAllDuplicatedEvntUsersNotItem(peSts, prevIsrName, item);
      }
      if (newIsrName != null && newIsrName.length() > 0) {
        checkAllDuplicatedEvntUsersNotItem(peSts, newIsrName, item);
      }
    }

    if (callUpdateAutomaticISRs) {
      // Both the new and the previous vector are updated so that automatic ISR items on either
      // vector are checked again. When the previous vector is empty, only items with an empty
      // vector match.
      updateAutomaticISRs(peSts, item, interruptVector);
      updateAutomaticISRs(peSts, item, prevInterruptVectorName);
    }


    if(newIsrName != null) {
      checkIdentifiers(peSts, newIsrName, null);
    }

  }

  public static void updateAutomaticISRs(TPE_Sts peSts, @Nullable TInspItem notItem, @Nullable String interruptVector) {
    String curIV;

    TCompnt compnt;
    for (TEvntName eventNameItem : peSts.automaticInterruptServiceRoutineItems) {
      if (eventNameItem != notItem) {
        curIV = eventNameItem.FInterruptVector.getText();
        if (interruptVector == null || curIV.equals(interruptVector)) {
          eventNameItem.checkIt_Ex();
          compnt = Beans.getBeanFromItem(eventNameItem);
          if (compnt != null) {
            compnt.invalidateMacroDefines(false);
            compnt.invalidateChg();
          }

        }
      }
    }
  }

  /**
   * isExceededNumberOfHandlingRoutings
   * <p>
   * Number of event/isr items handling the same routine should be less or equal than parameter num
   *
   * @param peSts The status.
   * @param routinName event/isr handler routine.
   * @param numOfOwners amount of allowed handling routines.
   * @param cpu Cpu passed on for ignoring other processors
   * @return true if amount of owners greater than define in numOfOwners
   */
  public static boolean isExceededNumberOfHandlingRoutings(TPE_Sts peSts, String routinName, int numOfOwners, TCpu cpu) {
    if (peSts.handlerRoutines == null) {
      return(false);
    }
    HandlerInfo handlerInfo = peSts.handlerRoutines.get(routinName);
    if (handlerInfo == null) {
      return(false);
    }
    return(handlerInfo.isExceededNumberOfHandlerRoutiones(numOfOwners, cpu));
  }

  public static boolean isExceededNumberOfEventRoutines(TPE_Sts peSts, String routinName, int numOfRoutines) {
    if (peSts.handlerRoutines == null) {
      return(false);
    }
    HandlerInfo handlerInfo = peSts.handlerRoutines.get(routinName);
    if (handlerInfo == null) {
      return(false);
    }
    return(handlerInfo.getNumEventOwners() > numOfRoutines);
  }

  /**
   * Returns null when there is no status or no ISR list, and an empty set when the ISR has no
   * vector.
   */
  public static Set<String> getInterruptVectorsForServiceRoutine(TPE_Sts peSts, String isrName) {
    if (peSts == null || peSts.InterruptServices == null) {
      return(null);
    }
    Set<String> result = new HashSet<String>();
    int index = peSts.InterruptServices.count();
    // Scans every entry because the list is sorted by vector, not by ISR name. One ISR may serve
    // several vectors.
    while(--index >= 0) {
      if (peSts.InterruptServices.getValue(index).equals(isrName)) {
        result.add(peSts.InterruptServices.getName(index));
      }
    }
    return(result);
  }

  /**
   * Gets the interrupt service routine bound to the given interrupt vector.
   *
   * @param peSts       The PE status to search on.
   * @param interruptVector Interrupt vector to search interrupt service routine.
   * @param returnDefault return the default routine if none is registered.
   * @return Interrupt service routine. Empty string if not found.
   */
  public static String getIntServiceRoutineForInterruptVector(
          TPE_Sts peSts,
          String interruptVector,
          boolean returnDefault
  ) {
    int index;
    assert interruptVector != null && interruptVector.length() > 0;
    // A registered ISR always takes priority over the default; the default is used only on
    // request.
    index = peSts.InterruptServices.indexOfName(interruptVector);
    if (index < 0) {
      if (returnDefault && peSts.defaultInterruptServiceRoutines != null) {
        String isrName = peSts.defaultInterruptServiceRoutines.get(interruptVector);
        if (isrName != null) {
          return (isrName);
        }
      }
      return ("");
    } else {
      return(peSts.InterruptServices.getValue(index));
    }
  }

  /**
   * Checks if number of related interrupt/handler routines to routine is greater than limit
   *
   * @param peSts The status to search in.
   * @param interruptVector Interrupt vector of ISR.
   * @param routines The number of related objects to check.
   * @return true if the number of related objects greater than routines
   */
  public static boolean isExceededNumberOfInterruptServiceRoutines(
          TPE_Sts peSts,
          String interruptVector,
          int routines
  ) {
    int index;
    // The counting above only distinguishes values from the first one, so it is only correct for
    // limits of 0 or 1.
    assert routines <= 1;
    if (peSts.InterruptServices == null) {
      return(false);
    }
    index = peSts.InterruptServices.indexOfName(interruptVector);
    if (index < 0) {
      return(false);
    }
    int number = 0;
    int frstIndex = index;
    // Walk back to the first entry for this vector; indexOfName need not return the first of
    // several equal names in the sorted list.
    while(--index >= 0 && peSts.InterruptServices.getName(index).equals(interruptVector)) {
      frstIndex = index;
    }
    for(index = frstIndex; index < peSts.InterruptServices.count() && peSts.InterruptServices.getName(index).equals(interruptVector); index++) {
      // Only values that differ from the first entry's ISR add to the count, so several entries
      // naming the same ISR count as one. Example: A=X, A=X, A=Y gives 2, which exceeds a limit of
      // 1.
      if ((index == frstIndex) || (!peSts.InterruptServices.getValue(index).equals(peSts.InterruptServices.getValue(frstIndex)))) {
        number++;
        if (number > routines) {
          return(true);
        }
      }
    }
    return(false);
  }

  public static boolean isExceededNumberOfIdentifiers(TPE_Sts peSts, String identifier, int numOfIdent) {
    int num, index;
    if (peSts.Identifiers == null) return(false);
    index = peSts.Identifiers.find_Java(identifier);
    if (index < 0) return(false);
    num = 0;
    while (index < peSts.Identifiers.count() && peSts.Identifiers.get(index).equalsIgnoreCase(identifier)) {
      num++;
      if (num > numOfIdent) return(true);
      index++;
    }
    return(false);
  }




  static void changeSignalName_checkAllUsersNotItem(TPE_Sts PE_Sts, TInspItem Item, String NAME, int FromInd) {
    TInspItem ItmObj = null;
    // Starts at FromInd and assumes it points at the first matching entry. Stops at the end of the
    // list or at the first name that differs.
    while (PE_Sts.SignalNames.compareStrings(PE_Sts.SignalNames.get(FromInd), NAME) == 0) {
      ItmObj = (TInspItem) PE_Sts.SignalNames.getObject(FromInd);
      if (ItmObj != null) {
        if (ItmObj != Item) ItmObj.checkIt_Ex();
      }
      FromInd++;
      if (FromInd >= PE_Sts.SignalNames.count()) break;
    }
  }

  /**
   * Change signal name and propagate changes to other signals.
   *
   * @param PE_Sts The PE status.
   * @param Item Signal to change name.
   * @param OldName Old signal name.
   * @param NewName New signal name.
   * @return true on success.
   */
  public static boolean changeSignalName(
          TPE_Sts PE_Sts,
          TInspItem Item,
          String OldName,
          String NewName
  ) {
    boolean Result = false;
    int FrstInd = 0;
    int Ind = 0;
    boolean Dupl = false;
    String Not4PinPortName = "";

    Result = true;
    if (PE_Sts.SignalNames == null) { return(Result); }
    if (Item!=null && Item instanceof TSignName && ((TSignName)Item).FPin!=null) {
      Not4PinPortName = ((TSignName)Item).FPin.getSelPeripheral();
    } else {
      Not4PinPortName = "";
    }
    if (OldName.length()!=0) {
      Ind = PE_Sts.SignalNames.find_Java(OldName);
      if (Ind >= 0) {
        FrstInd = Ind;
        // Finds this item's own entry among equal names so that only that entry is deleted, not
        // another item's entry with the same name.
        while (Ind < PE_Sts.SignalNames.count()
                && PE_Sts.SignalNames.compareStrings(PE_Sts.SignalNames.get(Ind), OldName) == 0) {
          if ( (TInspItem)PE_Sts.SignalNames.getObject(Ind) == Item) {
            break;
          }
          Ind++;
        }
        // Duplicates are counted before the deletion, leaving out signals on the same pin
        // peripheral, so items that shared the old name are checked again.
        Dupl = (numberOfSignalNames(PE_Sts, OldName, Not4PinPortName) > 0);
        if (Ind < PE_Sts.SignalNames.count()
                && PE_Sts.SignalNames.compareStrings(PE_Sts.SignalNames.get(Ind), OldName) == 0) {
          PE_Sts.SignalNames.delete(Ind);
        }
        if (Dupl) {
          // FrstInd is still the first equal entry after the deletion, because only a later or
          // equal index was removed.
          changeSignalName_checkAllUsersNotItem(PE_Sts, Item, OldName, FrstInd);
        }
      }
    }
    if (NewName.length()!=0) {
      Ind = PE_Sts.SignalNames.find_Java(NewName);
      if (Ind >= 0) {
        while (Ind < PE_Sts.SignalNames.count()
                && PE_Sts.SignalNames.compareStrings(PE_Sts.SignalNames.get(Ind), NewName) == 0) {
          // The item is already registered under the new name, so nothing is added twice.
          if ( (TInspItem)PE_Sts.SignalNames.getObject(Ind) == Item) { return(Result); }
          Ind++;
        }
      }
      Ind = PE_Sts.SignalNames.addObject(NewName, Item);
      Dupl = numberOfSignalNames(PE_Sts, NewName, Not4PinPortName)>0;
      if (Dupl) {
        // addObject may insert anywhere among equal names, so the index is moved back to the first
        // of them before the users are checked.
        while (Ind > 0 && PE_Sts.SignalNames.compareStrings(PE_Sts.SignalNames.get(Ind - 1), NewName) == 0) {
          Ind--;
        }
        changeSignalName_checkAllUsersNotItem(PE_Sts, Item, NewName, Ind);
      }
    }
    return(Result);
  }

  /**
   * Get number of occurrences of given signal name.
   *
   * @param PE_Sts The PE status.
   * @param SigName Signal name counted.
   * @param Not4PinPortName Do not include signals belongs to this pin.
   * @return Number of occurrences.
   */
  public static int numberOfSignalNames(
          TPE_Sts PE_Sts,
          String SigName,
          String Not4PinPortName
  ) {
    int Result = 0;
    int Ind = 0;

    if (PE_Sts.SignalNames == null) return 0;

    Result = 0;
    Ind = PE_Sts.SignalNames.indexOf(SigName);
    if (Ind >= 0) {
      // indexOf may land in the middle of a run of equal names. Moving back to the start makes the
      // count cover the whole run.
      while (Ind > 0 && PE_Sts.SignalNames.compareStrings(PE_Sts.SignalNames.get(Ind - 1), SigName) == 0) {
        Ind--;
      }
      while (Ind < PE_Sts.SignalNames.count()
              && PE_Sts.SignalNames.compareStrings(PE_Sts.SignalNames.get(Ind), SigName) == 0) {
        Result++;
        // Signals on the excluded pin peripheral are not counted. With an empty Not4PinPortName,
        // only signals whose peripheral is also empty are excluded.
        if (PE_Sts.SignalNames.getObject(Ind) != null
            && PE_Sts.SignalNames.getObject(Ind) instanceof TSignName
            && ((TSignName) PE_Sts.SignalNames.getObject(Ind)).FPin != null
            && ((TSignName) PE_Sts.SignalNames.getObject(Ind)).FPin.getSelPeripheral().contentEquals(Not4PinPortName)) {
          Result--;
        }
        Ind++;
      }
    }
    return(Result);
  }

  public static void registerTemporaryFile(TPE_Sts PE_Sts, String FileName) {
    PE_Sts.TempGeneratedFiles.add(FileName);
  }

  public static boolean saveToTempFile(TPE_Sts PE_Sts, TStringList sl, String TmpDirectory, String TempFileNamePrefix, StringBuffer outTempFilePath) {

    boolean Result = false;
    try {
      outTempFilePath.setLength(0);
      // The temp file is created in the folder part of TmpDirectory. If the name cannot be built,
      // the buffer stays empty and false is returned.
      outTempFilePath.append(SysUtilsReplacement.getTmpFileName(SysUtilsReplacement.extractFilePath(TmpDirectory), TempFileNamePrefix));
    } catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
      return(Result);
    }

    Result = Idea2Text.saveToFile(PE_Sts, sl, outTempFilePath.toString());
    // Only files that were written are registered, so removeTemporaryFile can later find them.
    if (Result) {
      registerTemporaryFile(PE_Sts, outTempFilePath.toString());
    }
    return(Result);

  }

  public static void removeTemporaryFile(TPE_Sts PE_Sts, String FileName, boolean KeepFileOnDisk) {
    // The file is removed from the list even when it is kept on disk.
    if (!KeepFileOnDisk) SysUtilsReplacement.deleteFile(FileName);
    int Ind = PE_Sts.TempGeneratedFiles.find_Java(FileName);
    if (Ind >= 0) PE_Sts.TempGeneratedFiles.delete(Ind);
  }


  /**
   * Change identifier of the given item.
   *
   * @param PE_Sts The PE status.
   * @param Ident New identifier.
   * @param OwnItm Owner item.
   */
  public static void registerIdentifier(TPE_Sts PE_Sts, String Ident, TInspItem OwnItm) {
    int Ind;
    String WasIdent = "";
    if (OwnItm == null) {
      return;
    }
    // Each owner item has at most one identifier entry; it is found by object, not by name.
    Ind = PE_Sts.Identifiers.indexOfObject(OwnItm);
    if (Ind >= 0) {
      if (Ident.length()==0) {
        WasIdent = PE_Sts.Identifiers.get(Ind);
        PE_Sts.Identifiers.delete(Ind);

        // Other items that clashed with the removed identifier are checked again, leaving out the
        // owner.
        checkIdentifiers(PE_Sts, WasIdent, OwnItm);
      } else {
        WasIdent = PE_Sts.Identifiers.get(Ind);
        if (!Ident.contentEquals(WasIdent)) {
          // The entry is replaced in place and the list is sorted again, so the owner keeps one
          // entry.
          PE_Sts.Identifiers.setSorted(false);
          PE_Sts.Identifiers.put(Ind, Ident);
          PE_Sts.Identifiers.setSorted(true);

          // Both the new and the previous identifier are checked again: the new one may now clash,
          // and the old one may no longer clash.
          checkIdentifiers(PE_Sts, Ident, OwnItm);
          checkIdentifiers(PE_Sts, WasIdent, OwnItm);
        }
      }
    } else {
      if (Ident.length()!=0) {
        PE_Sts.Identifiers.addObject(Ident, OwnItm);
        checkIdentifiers(PE_Sts, Ident, OwnItm);
      }
    }
  }

  @Deprecated public static void main(String[] args) {
    initializeModule();
  }
  public static void initializeModule() {
    // This guard makes the method run once. The flag is set before the dependent modules start, so
    // a cyclic call back into this method returns at once.
    if(Names_loaded) return;
    Names_loaded = true;
    SYSTEM.initializeModule();
    SysUtils.initializeModule();
    Classes.initializeModule();
    Idea2Text.initializeModule();
    Insp.initializeModule();
    Utils.initializeModule();
    Utils_StrList.initializeModule();
    Utils_Files.initializeModule();
    Utils_System.initializeModule();
    Hw_Items.initializeModule();
    HwEx_Items.initializeModule();
    ComponentItems.initializeModule();
    InspItms.initializeModule();
  }
}
