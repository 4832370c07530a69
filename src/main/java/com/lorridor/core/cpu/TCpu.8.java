package com.lorridor.core.cpu;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TShrdItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {
  protected Map<String, Collection<TInterruptUser>>  interruptUsers;

  private TCompntList mergedOwnerTimingItemList;
    private Map<String, MergedPartialTimingRequirements> mergedPartialTimingRequirements;

  public TStringList                                 SharedDevs;
  TObjectList                                        FSharedPeripheralItems;
  private boolean                                    FInterruptUsersModified;
  public TCompntList                                 CompilerProperties;

  public void set_IO(final @NonNull TInspItem Item, final @NonNull String PinPortName,
                            final Cmpnts.TDirection Dir,
                            final Cmpnts.TPullMode ReqPull, final Cmpnts.TPullMode SelPull,
                            final TInspItem PullItm, final boolean ExtInt,
                            final TInspItem EdgeItm)
  {
    int Ind = 0;
    TObjectList BeanList_DoBeanCheck = null;
    TCompnt Bn = null;
    TInspItem SelShrdPrphItm = null;

    this.useRes(PinPortName, Item);

    // Invalidate master beans and its sub-beans
    if (this.FSharedPeripheralItems.count() > 0) {
      BeanList_DoBeanCheck = TObjectList.create();
      try {
        // Matching port items are re-checked. Each owning bean is collected once, even when
        // several of its items use the pin.
        for (Ind = this.FSharedPeripheralItems.count(); Ind > 0; Ind--) {
          SelShrdPrphItm = (TInspItem) this.FSharedPeripheralItems.get(Ind - 1);
          if ((SelShrdPrphItm instanceof TPortItem)
              && ((TPortItem) SelShrdPrphItm).getText().contentEquals(PinPortName))
          {
            ((TPortItem) SelShrdPrphItm).checkIt_Ex();
            Bn = Beans.getBeanFromItem(SelShrdPrphItm);
            if (BeanList_DoBeanCheck.indexOf(Bn) < 0) {
              // Macros are invalidated for all collected beans before any bean check runs.
              Bn.invalidateMacroDefines(false);
              BeanList_DoBeanCheck.add(Bn);
            }
          }
        }
        for (Ind = BeanList_DoBeanCheck.count(); Ind > 0; Ind--) {
          if (((TCompnt) BeanList_DoBeanCheck.get(Ind - 1)).getCompEnabled()) {
            ((TCompnt) BeanList_DoBeanCheck.get(Ind - 1)).doBeanCheck(false, true, null);
          }
        }
      } finally {
        // Destroyed in finally so the list is released even if a check throws.
        BeanList_DoBeanCheck.Destroy();
      }
    }
  }

  public void reset_IO(final @NonNull TInspItem Item, final @NonNull String PinPortName,
                              final boolean ExtInt)
  {
    int Ind = 0;
    TInspItem SelShrdPrphItm = null;

    this.unuseRes(PinPortName, Item);

    // Re-check the shared port items using this pin
    if (this.FSharedPeripheralItems != null) {
      for (Ind = this.FSharedPeripheralItems.count(); Ind > 0; Ind--) {
        SelShrdPrphItm = (TInspItem) this.FSharedPeripheralItems.get(Ind - 1);
        if ((SelShrdPrphItm instanceof TPortItem)
            && ((TPortItem) SelShrdPrphItm).getText().contentEquals(PinPortName))
        {
          ((TPortItem) SelShrdPrphItm).checkIt_Ex();
        }
      }
    }
  }

  public void deleteAllInterruptUsers() {
    if (interruptUsers == null) {
      return;
    }
    interruptUsers.clear();
    // Also lets a running checkAllInterruptUsers pass stop early.
    FInterruptUsersModified = true;
  }

  /**
   * Every user of the vector is invalidated, because checkInterrupt compares each user's priority
   * against all the others. The vector must already have an entry in interruptUsers.
   */
  private void invalidateMacrosForInterruptUsers(String intVector) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem != null) {
        TCompnt ownerCompnt = Beans.getBeanFromItem(user.ownerItem);
        if (ownerCompnt != null) {
          ownerCompnt.invalidateMacroDefines(false);
        }
      }
    }
  }

  public void checkAllInterruptUsers() {
    Map<TCompnt, ScriptRunReason_ChangedItem> runCompntsChg = new HashMap<TCompnt, ScriptRunReason_ChangedItem>();
    // Cleared first so the loop below can tell whether one of its change scripts modified the
    // users.
    FInterruptUsersModified = false;
    for (Collection<TInterruptUser> users : interruptUsers.values()) {
      for (TInterruptUser user : users) {
        final TInspItem ownerItem = user.ownerItem;
        if (ownerItem != null) {
          ownerItem.checkIt_Ex();
          TCompnt ownerCompnt = ownerItem.getOwnerComponent();
          if (ownerCompnt != null) {
            if (!runCompntsChg.containsKey(ownerCompnt)) {
              runCompntsChg.put(ownerCompnt, new ScriptRunReason_ChangedItem(ownerItem, null));
            } else {
              runCompntsChg.put(ownerCompnt, null);
            }
          }
        }
      }
    }
    // A component whose value is null had two or more changed items, so its change script runs
    // without a single item as the reason.
    for (Map.Entry<TCompnt, ScriptRunReason_ChangedItem> entry : runCompntsChg.entrySet()) {
      entry.getKey().runChgScript_Ex(entry.getValue());
      // Running a change script may add or remove interrupt users, which sets
      // FInterruptUsersModified; the pass stops there and the remaining components are not run in
      // this pass.
      if (FInterruptUsersModified) {
        break;
      }
    }
  }

  public boolean isSharedInterruptPrioritiesCheckSupported() {
    return false;
  }

  public String checkSharedInterruptPriorities(TIntrItem iv1Item, TIntrItem iv2Item) {
    return "";
  }

  public void set_Int(TInspItem ownerItem, String intVector, int reqPriority, boolean useIfNotUsed) {
    if (interruptUsers == null || ownerItem == null) {
      return;
    }
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      intUsers = new HashSet<TInterruptUser>();
      interruptUsers.put(intVector, intUsers);
    }
    // Users are matched by item identity, so one item has at most one entry per vector and its
    // useIfNotUsed flag keeps its first value.
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem == ownerItem) {
        // A negative requested priority never overwrites a stored one; an equal one changes
        // nothing and triggers no invalidation.
        if (user.reqPriority != reqPriority && reqPriority >= 0) {
          user.reqPriority = reqPriority;
          invalidateMacrosForInterruptUsers(intVector);
          peSts.Project.set_checkInterruptUsers();
        }
        return;
      }
    }
    TInterruptUser newUser = new TInterruptUser();
    newUser.ownerItem = ownerItem;
    newUser.reqPriority = reqPriority;
    newUser.useIfNotUsed = useIfNotUsed;
    // Adding a second or later user to a vector marks the bean program defines as not updated.
    if (intUsers.size() > 0) {
      FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
    }
    intUsers.add(newUser);
    FInterruptUsersModified = true;
    invalidateMacrosForInterruptUsers(intVector);
    peSts.Project.set_checkInterruptUsers();
  }

  public void reset_Int(TInspItem ownerItem, String intVector) {
    if (interruptUsers == null) {
      return;
    }
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      return;
    }
    TInterruptUser deleteUser = null;
    for (TInterruptUser user : intUsers) {
      // Set iteration has no order, so if several users matched, any one of them could be removed;
      // set_Int adds at most one per item.
      if (user.ownerItem == ownerItem) {
        deleteUser = user;
      }
    }
    if (deleteUser != null) {
      intUsers.remove(deleteUser);
      FInterruptUsersModified = true;
      invalidateMacrosForInterruptUsers(intVector);
      peSts.Project.set_checkInterruptUsers();
    }
  }

  public String checkInterrupt(TIntrItem ownerItem, String intVector) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      return "";
    }
    TInterruptUser ownerItemUser = null;
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem == ownerItem) {
        ownerItemUser = user;
        break;
      }
    }
    // A priority of -1 or lower means no requirement, and a useIfNotUsed user accepts whatever
    // priority is set, so neither is checked.
    if (ownerItemUser == null || ownerItemUser.reqPriority <= -1 || ownerItemUser.useIfNotUsed) {
      return "";
    }
    for (TInterruptUser user : intUsers) {
      if (user == ownerItemUser) {
        continue;
      }
      // Other users with priority -1 never conflict. Only the first conflicting user is named in
      // the message.
      if (user.reqPriority != ownerItemUser.reqPriority && user.reqPriority != -1) {
        String errMsg = "Interrupt priority sharing error";
        TCompnt ownerCompnt = Beans.getBeanFromItem(user.ownerItem);
        if (ownerCompnt != null) {
          errMsg += " (with " + ownerCompnt.getProjectNodeName() + ": \"" + ownerCompnt.getCompName() + "\")";
        }
        return errMsg;
      }
    }
    return "";
  }

  public boolean isInterruptUsed(String intVector) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers != null && intUsers.size() > 0) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isInterruptUsedBy(String intVector, TIntrItem ownerItem) {
    Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers == null) {
      return false;
    }
    boolean usedBy = false;
    boolean pendingToOtherUsers = false;
    // An item with useIfNotUsed=false always owns the vector. With useIfNotUsed=true it owns the
    // vector only while no other user has useIfNotUsed=false; for example, items A(true) and
    // B(false) give false for A and true for B.
    for (TInterruptUser user : intUsers) {
      if (user.ownerItem == ownerItem) {
        if (user.useIfNotUsed) {
          usedBy = true;
          continue;
        } else {
          return true;
        }
      }
      if (!user.useIfNotUsed) {
        pendingToOtherUsers = true;
      }
    }
    return usedBy && !pendingToOtherUsers;
  }

  public boolean isInterruptShared(final String intVector) {
    TCompPred ownrComp = null;
    final Collection<TInterruptUser> intUsers = interruptUsers.get(intVector);
    if (intUsers != null) {
      for (TInterruptUser user : intUsers) {
        // Users with a null item or useIfNotUsed=true are ignored. The vector counts as shared
        // only when the remaining users come from at least two different components.
        if (user.ownerItem != null && !user.useIfNotUsed) {
          if (ownrComp == null) {
            ownrComp = Beans.getCompFromItem(user.ownerItem);
          } else if (ownrComp != Beans.getCompFromItem(user.ownerItem)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean isErrorInList(final boolean IgnoreTS2Errors) {
    if (super.isErrorInList(IgnoreTS2Errors) || (this.CompilerProperties != null)
        && this.CompilerProperties.containsAnyError(IgnoreTS2Errors))
    {
      return true;
    }
    return false;
  }

  public void set_Cap(final @NonNull TInspItem Item, final @NonNull String CapName, final String InpPin,
                      final Cmpnts.TPullMode Pull, final Cmpnts.TEdgeType Edge)
  {
    this.useRes(CapName, Item);
    // Capture users are invalidated after the resource changes hands, so that they see the new
    // state; reset_Cap does the same after releasing it.
    invalidateSymbolsForTimerCCFUsers(CapName, Item);
  }

  public void reset_Cap(final @NonNull TInspItem Item, final @NonNull String CapName, final @NonNull String InpPin)
  {
    this.unuseRes(CapName, Item);
    invalidateSymbolsForTimerCCFUsers(CapName, Item);
  }

  public Set<TAnyDevice.TCPUDevices> getTimerAttr(final String TimerName) {
    // Shared devices report CPU_DEVICES_TimerFree_1 rather than their own resource attributes.
    if (this.SharedDevs.indexOf(TimerName) >= 0) {
      return TAnyDevice.CPU_DEVICES_TimerFree_1;
    }
    return this.getResAttr(TimerName);
  }

  /**
   * @return ratio of the tick reference clock to the internal clock, or 1 when either clock is zero
   */
  public double prescToTicks() {
    double Clk = getTickReferenceClock();
    double IClk = getInternalClock();
    // For example, a 8 MHz tick clock and a 4 MHz internal clock give 2. If either clock is zero,
    // the result is 1, which avoids dividing by zero.
    if ((IClk == 0) || (Clk == 0)) {
      return 1;
    } else {
      return Clk / IClk;
    }
  }

  public TPBoundariesArray get_TimingVariants(final @NonNull TInspItem Itm, final @NonNull String ResName,
                                              final long MinCount, final long MaxCount,
                                              final Set<TAnyDevice.TCPUDevices> Cls, final int Presc,
                                              final StringBuffer ErrorStr)
  {
    TPBoundariesArray Result = null;
    int Ind = 0;
    TCompnt Bean = null;
    TShrdItem ShrItm = null;
    double RTITT = 0;
    TStringList Reasons = null;
    
    // When the resource has no timing variants of its own, a shared device falls back to multiples
    // of the shared RTI period. The error buffer is cleared before each message, so only the
    // latest one remains.
    Result = this.getTimingVariants(ResName, MinCount, MaxCount, Cls, Presc);
    if (Result == null) {
      Ind = this.SharedDevs.indexOf(ResName);
      if (Ind >= 0) {
        Bean = (TCompnt) this.SharedDevs.getObject(Ind);
        if (!Bean.getSpeedModeEnabled(peSts.SpeedMode, false)) {
          String tmpStr_0 = "Shared RTI is disabled" + this.inCurSpeedModeNameInfo();
          ErrorStr.setLength(0);
          ErrorStr.append(tmpStr_0);
          return Result;
        }
        ShrItm = Bean.getSharedResItem();
        if (ShrItm == null) {
          throw ExceptionDelphi.Create("Shared res item");
        }
        if (ShrItm.getTiming() == null) {
          return Result;
        }
        RTITT = ShrItm.getTiming().getTotalTicks(peSts.SpeedMode);
        if (RTITT <= 0) {
          ErrorStr.setLength(0);
          ErrorStr.append("Error in RTI timing setting");
          return Result;
        }
        Result = ModelBnd.newBoundariesArray(1);
        if (Result == null) {
          return Result;
        }
        // Only index 1 of the one-element array is filled. For example, with RTITT=100 the
        // variants are 100, 200, and so on up to 25600, which is 256 RTI periods.
        Result.Values.a[1].From = RTITT;
        Result.Values.a[1].Step = Result.Values.a[1].From;
        Result.Values.a[1].Till = 256 * Result.Values.a[1].From;
      } else {
        if (this.existRes(ResName)) {
          ErrorStr.setLength(0);
          ErrorStr.append("Error in source CPU clock" + this.inCurSpeedModeNameInfo());
          Reasons = this.getDisabledClockReasons(ResName);
          if(Reasons != null && Reasons.count() > 0 ) {
            // Disabling reasons are joined with ';' and added in parentheses after the clock
            // error.
            Reasons.setDelimiter(';');
            ErrorStr.append(" (" + Reasons.getDelimitedText() + ")");
          }
          if(Reasons != null){
            Reasons.Destroy();
          }
        }
      }
    } else {
      // Only a result found for the resource itself is sorted; the RTI fallback has a single
      // entry.
      ModelBnd.sortBoundariesArray(Result);
    }
    return Result;
  }

  public boolean set_Timing2(final String peripheralName, final @NonNull TInspItem tmgItm, final TTimingDefinitions timingDef) {
    // Timing on shared devices is accepted without being applied.
    if (SharedDevs.indexOf(peripheralName) >= 0) {
      return true;
    }
    assert tmgItm != null;
    if (timingDef.isPartialRequirement()) {
      // A partial requirement from an item outside the merged owner list is registered or removed
      // here instead of being set directly.
      if (tmgItm.FList != mergedOwnerTimingItemList) {
        // With no items the requirement is withdrawn; the flag passed says whether the owning
        // component is enabled.
        if (timingDef.NumItems == 0) {
          TCompnt compnt = tmgItm.getOwnerComponent();
          removePartialTimingRequirement(peripheralName, tmgItm, compnt != null && compnt.getCompEnabled());
          return true;
        } else {
          byte resolution;
          // Only kind 2048 on a TTmngItem carries an A/D resolution; everything else passes 0.
          if ((timingDef.Kind == 2048) && (tmgItm instanceof TTmngItem)) {
            resolution = ((TTmngItem) tmgItm).getAD_Resolution();
          } else {
            resolution = 0;
          }
          // Only the first item and its bounds, at index 1, are registered.
          final String errMsg = registerPartialTimingRequirement(peripheralName, timingDef, timingDef.Items[1],
              timingDef.Low[1], timingDef.High[1], tmgItm, resolution);
          if (errMsg == null) {
            return true;
          } else {
            tmgItm.setError_Externally(errMsg);
            return false;
          }
        }
      }
    }
    final MergedPartialTimingRequirements mergedTmg = mergedPartialTimingRequirements
        .get(peripheralName);
    // For items other than the merged owner, kind 1 is accepted without change. Other kinds are
    // refused while merged requirements are pending.
    if (mergedTmg != null && mergedTmg.getMergedTmgReqOwnerItem() != tmgItm) {
      if (timingDef.Kind == 1) {
        return true;
      } else if (!mergedTmg.isEmpty()) {
        tmgItm.setError_Externally("Timing requirement cannot be applied, because there are already pending merged requirements");
        return false;
      }
    }
    return setTiming2(peripheralName, tmgItm, timingDef);
  }
}
