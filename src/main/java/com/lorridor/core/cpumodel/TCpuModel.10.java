package com.lorridor.core.cpumodel;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TCpuModel extends TCpuWithXmlInterface {
  public short fields;
  public TInt4WArray FLens;
  public boolean modelSupportsPLLfromLowClock;
  public TNameField FDevNames;
  @Nullable
  public TDevCommonFeatures[] devCommonFeaturesArray;
  public TDevField FDevices;

  class TDevCommonFeatures {
    Set<TAnyDevice.TCPUDevices> featuresInAll;
    Set<TAnyDevice.TCPUDevices> featuresInNone;

    TDevCommonFeatures(Set<TAnyDevice.TCPUDevices> featuresInAll,
                       Set<TAnyDevice.TCPUDevices> featuresInNone) {
      assert featuresInAll != null && featuresInNone != null;
      this.featuresInAll = featuresInAll;
      this.featuresInNone = featuresInNone;
    }

    SoftReference<Map<String, TDevHierarchy>> oneResultMapRef = null;
  }

  @Override
  public TStringList getSpecialRegisters(String prphName) {
    TStringList Result = new TStringList(0);
    if (!IsCPUmodelInited) {
      return Result;
    }
    // "*" collects the registers of all devices in all fields, 1 to fields, and skips empty
    // entries. Each line has the form name(role)=address. Before the model is initialised, the
    // result is always empty.
    if ("*".equals(prphName)) {
      for (int i = 1; i <= (fields); i++) {
        for (int j = 1; j <= (FLens.a[i]); j++) {
          TDevHierarchy sd = FDevices.a[i].a[j];

          if (sd != null) {
            for (TSpecial specialReg : sd.getSpecialRegisters()) {
              BigInteger Addr = specialReg.getValue();
              Result.add(specialReg.getNameFixed() + "(" + specialReg.getRole() + ")=" + String.valueOf(Addr));
            }
          }
        }
      }
      return Result;
    }

    TDevHierarchy sd = searchDev(prphName);

    if (sd != null) {
      for (TSpecial specialReg : sd.getSpecialRegisters()) {
        BigInteger Addr = specialReg.getValue();
        Result.add(specialReg.getNameFixed() + "(" + specialReg.getRole() + ")=" + String.valueOf(Addr));
      }
      return Result;
    }
    return Result;
  }

  @Override
  public Collection<TSpecial> getAllSpecialRegisters() {
    Collection<TSpecial> result = new ArrayList<TSpecial>();

    if (IsCPUmodelInited) {
      for (int i = 1; i <= (fields); i++) {
        for (int j = 1; j <= (FLens.a[i]); j++) {
          TDevHierarchy sd = FDevices.a[i].a[j];

          if (sd != null) {
            result.addAll(sd.getSpecialRegisters());
          }
        }
      }
      return result;
    } else {
      return result;
    }
  }

  @Override
  public Collection<TSpecial> getTSpecialRegisters(String prphName) {
    if (!IsCPUmodelInited) {
      return new ArrayList<TSpecial>();
    }
    if ("*".equals(prphName)) {
      List<TSpecial> result = new ArrayList<TSpecial>();
      for (int i = 1; i <= (fields); i++) {
        for (int j = 1; j <= (FLens.a[i]); j++) {
          TDevHierarchy sd = FDevices.a[i].a[j];

          if (sd != null) {
            result.addAll(sd.getSpecialRegisters());
          }
        }
      }
      return result;
    }

    TDevHierarchy sd = searchDev(prphName);

    if (sd != null) {
      return sd.getSpecialRegisters();
    } else {
      return new ArrayList<TSpecial>();
    }
  }



  @Override
  public Set<String> getSpecialRegisterNamesUpperCase(String prphName) {
    // Returns null for an unknown device rather than an empty set.
    TDevHierarchy sd = searchDev(prphName);

    if (sd == null) {
      return null;
    }
    return sd.getSpecialRegisterNamesUpperCase();
  }

  @Override
  public void getPrescalerInfo(String ResName, StringBuffer PreDev, SYSTEM_PBOOLEAN Shared) {
    TDevHierarchy dev = searchDev(ResName);

    TPrescalerDevice tmpP = null;
    TTimerDevice tmpT = null;
    TDevHierarchy tmpD = null;

    // Outputs are reset first so that an unknown or unmatched device returns an empty name and
    // Shared set to false.
    PreDev.setLength(0);
    Shared.val = false;
    if (dev == null) {
      return;

    }
    if (dev instanceof TSimpleTimingDevice) {
      TSimpleTimingDevice tmpU;
      tmpU = (TSimpleTimingDevice) (dev);
      tmpD = tmpU.PreDev;
      Shared.val = false;
      if (tmpD != null) {
        PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
      }
    } else {
      if (dev.contains(TAnyDevice.CPU_DEVICES_Serial)) {
        TSerialDevice tmpS;
        tmpS = (TSerialDevice) (dev);
        tmpD = tmpS.PreDev;
        Shared.val = false;
        if (tmpD != null) {
          PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
        }
      } else {
        if (dev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler)) {
          TADModeDevice tmpAD;
          tmpAD = (TADModeDevice) (dev);
          tmpD = tmpAD.PreDev;
          Shared.val = false;
          if (tmpD != null) {
            PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
          }
        } else {
          if (dev.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
            tmpP = (TPrescalerDevice) (dev);
            tmpD = tmpP.PreDev;
            // Plain prescalers are always reported as shared.
            Shared.val = true;
            if (tmpP.contains(TAnyDevice.CPU_DEVICES_Join) && tmpP.PreDevsArray != null) {
              // For a joined prescaler, every predecessor is listed comma separated, from the
              // highest index down, and the method returns here. Shared stays true in this case.
              for (int Ind = (tmpP.PreDevsNum); Ind > 0; Ind--) {
                tmpD = tmpP.PreDevsArray.a[Ind];
                if (tmpD != null) {
                  if (PreDev.length() != 0) {
                    PreDev.append(',');
                  }
                  PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
                }
              }
              return;/* TO AVOID LAST CHECK!*/

            } else {
              if (tmpD != null) {
                PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
              }
            }
          } else {
            if (dev.contains(TAnyDevice.CPU_DEVICES_watchdog)) {
              tmpT = (TTimerDevice) (dev);
              tmpD = tmpT.PreDev;
              Shared.val = false;
              if (tmpD != null) {
                PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
              }
            } else {
              if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
                tmpT = (TTimerDevice) (dev);
                tmpD = tmpT.PreDev;
                if (tmpD != null) {
                  PreDev.append(FDevNames.a[tmpD.ii].a[tmpD.jj]);
                }
                //types of timer are defined by resource way:
                if ((tmpT.capDevNum <= 1) && (tmpT.ComDevNum <= 1) && (tmpT.freeDevNum <= 1)) {
                  TCPUDev d1 = null;
                  TCPUDev d2 = null;
                  TCPUDev d3 = null;
                  if (tmpT.capDevNum == 1) {
                    d1 = tmpT.capDev.a[1];
                  }
                  if (tmpT.ComDevNum == 1) {
                    d2 = tmpT.ComDev.a[1];
                  }
                  if (tmpT.freeDevNum == 1) {
                    d3 = tmpT.freeDev.a[1];
                  }
                  if (d1 == null) {
                    if (d2 == null) {
                      Shared.val = false;
                    } else {
                      if (d3 == null) {
                        Shared.val = false;
                      } else {
                        Shared.val = (d3 != d2);
                      }
                    }
                  } else {
                    if (d2 == null) {
                      if (d3 == null) {
                        Shared.val = false;
                      } else {
                        Shared.val = (d1 != d3);
                      }
                    } else {
                      if (d3 == null) {
                        Shared.val = (d1 != d2);
                      } else {
                        Shared.val = ((d1 != d2) || (d2 != d3));
                      }
                    }
                  }
                } else {
                  Shared.val = true;
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  public boolean setPrescalerSwitch(String WhichAllow, String PrescalerDevName) {
    boolean Result = false;
    int i = 0;
    Result = false;
    TInt4WijVar ij = new TInt4WijVar();

    if (!(searchDev((String) WhichAllow, ij) == true)) {
      ij.Destroy();
      return Result;
    }

    if (!((FDevices.a[ij.i].a[ij.j]) instanceof TPrescalerDevice)) {
      ij.Destroy();
      return Result;
    }

    TPrescalerDevice ToAllow = (TPrescalerDevice) (FDevices.a[ij.i].a[ij.j]);
    if (!(searchDev((String) PrescalerDevName, ij) == true)) {
      ij.Destroy();
      return Result;
    }

    if (!((FDevices.a[ij.i].a[ij.j]) instanceof TPrescalerDevice)) {
      ij.Destroy();
      return Result;
    }

    TPrescalerDevice TmpPresc = (TPrescalerDevice) (FDevices.a[ij.i].a[ij.j]);

    ij.Destroy();/*TSWITCH shouldn't join!*/

    // A join-select prescaler accepts only a source whose successor list contains it. A switch
    // accepts only a source from its own successor list. A switch that is also a join is refused.
    if (TmpPresc.contains(TAnyDevice.CPU_DEVICES_Prescaler_Join_Select)) {
      for (i = (ToAllow.NextDevNum); i != 0; i--) {
        if (ToAllow.NextDev.a[i] == TmpPresc) {
          TmpPresc.WhichAllow = ToAllow;
          return true;
        }
      }
      return Result;
    } else {
      if (TmpPresc.contains(TAnyDevice.CPU_DEVICES_SWITCH)) {
        if (TmpPresc.contains(TAnyDevice.CPU_DEVICES_Join)) {
          /* this is TSwitch_AND!!!*/
          return Result;
        }

        for (i = (TmpPresc.NextDevNum); i != 0; i--) {
          if (TmpPresc.NextDev.a[i] == ToAllow) {
            TmpPresc.WhichAllow = ToAllow;
            return true;
          }
        }
        return Result;
      } else {
        return Result;
      }
    }
  }

  @Override
  public boolean releasePrescalerSwitch(String PrescalerDevName) {
    boolean Result = false;
    Result = false;
    TInt4WijVar ij = new TInt4WijVar();

    if (searchDev((String) PrescalerDevName, ij) == false) {
      ij.Destroy();
      return Result;
    }
    // Only entries with i greater than 1 and a non-zero j are released. Any other position found
    // by the search returns false.
    if ((ij.i > 1) && (ij.j != 0) == true) {
      if (!((FDevices.a[ij.i].a[ij.j]) instanceof TPrescalerDevice)) {
        ij.Destroy();
        return Result;
      }

      TPrescalerDevice tmpPresc = (TPrescalerDevice) (FDevices.a[ij.i].a[ij.j]);
      ij.Destroy();
      if (tmpPresc.contains(TAnyDevice.CPU_DEVICES_Prescaler_Join_Select)
          || tmpPresc.contains(TAnyDevice.CPU_DEVICES_SWITCH)) {
        tmpPresc.WhichAllow = null;
        return true;
      } else {
        return Result;
      }
    } else {
      ij.Destroy();
      return Result;
    }
  }

  @Override
  public boolean getRegisterBunch(String ResName, TRegisterBunch RB) {
    TDevHierarchy dev = searchDev(ResName);

    if (dev == null) {
      return false;
    }

    if (!dev.contains(TAnyDevice.CPU_DEVICES_Bunched)) {
      return false;
    }

    // The cast relies on every device with the Bunched feature being a TBunchRegDevice.
    RB._copy(((TBunchRegDevice) dev).Bunch);
    return true;
  }

  @Override
  public BigInteger getDeviceInfo(String resName, TCpu.TDeviceInfoType infoType) {
    TDevHierarchy dev = searchDev(resName);
    // -1 means the device is unknown or does not support the requested info.
    BigInteger result = BigInteger.valueOf(-1L);

    if (dev == null) {
      return result;
    }
    if (infoType == TCpu.TDeviceInfoType.SYN_DIVISOR) {
      if (dev.containsYesNo(TAnyDevice.CPU_DEVICES_Serial_Visible, TAnyDevice.CPU_DEVICES_1))
      {
        result = BigInteger.valueOf(((TSerialDevice) dev).syn);
      }
    } else if (infoType == TCpu.TDeviceInfoType.ASYN_DIVISOR) {
      if (dev.containsYesNo(TAnyDevice.CPU_DEVICES_Serial_Visible, TAnyDevice.CPU_DEVICES_1)) {
        result = BigInteger.valueOf(((TSerialDevice) dev).asyn);
      }
    } else if (infoType == TCpu.TDeviceInfoType.MIN_TIMER_TICKS) {
      // Compare and capture channels report a minimum of 0 ticks. Other TCCF devices report their
      // maximum tick count as the minimum too.
      if (dev instanceof TCCFDevice) {
        if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCompare) || dev.contains(TAnyDevice.CPU_DEVICES_TimerCapture)) {
          result = BigInteger.valueOf(0);
        } else {
          result = BigInteger.valueOf(((TCCFDevice) dev).getMaxTicksCount());
        }
      }
    } else if (infoType == TCpu.TDeviceInfoType.MAX_TIMER_TICKS) {
      if (dev instanceof TCCFDevice) {
        result = BigInteger.valueOf(((TCCFDevice) dev).getMaxTicksCount());
      }
    } else {
      DelphiSystem.Assert(false, (String) "TCpuModel.getDeviceInfo - action not recognized");
    }

    return result;
  }

  //-----------------------------------------------------------------------------------------------
  public String getDevName(int ii, int jj) {
    if (FDevNames != null) {
      return FDevNames.a[ii].a[jj];
    } else {
      return ("");
    }
  }

  //-----------------------------------------------------------------------------------------------
  // Returns how far the ratio Mult/Divi lies from the ratio between ReqClock and the active clock
  public double evaluatePLLClock(double ReqClock, long Mult, long Divi) {
    double Result = 0.0;
    double ActClock = 0.0;
    if (modelSupportsPLLfromLowClock) {
      // When the model supports a PLL from a low clock, getActiveClock is divided by 1e6 before
      // use. The other branch uses getClock unscaled.
      ActClock = getActiveClock() / 1000000.0;
    } else {
      ActClock = getClock();
    }
    // When the requested clock is above the active clock, Mult/Divi is compared with
    // ReqClock/ActClock. Otherwise the inverse ratios are compared. The lower bound avoids
    // dividing by a zero active clock. For example, an active clock of 8 with a requested 24 and
    // Mult=3, Divi=1 gives 0.
    if ((ActClock < ReqClock) && (ActClock > 1E-9)) {
      Result = Math.abs((double) Mult / (Divi) - ReqClock / ActClock);
    } else {
      Result = Math.abs((double) Divi / (Mult) - ActClock / ReqClock);
    }
    return Result;
  }

  //-----------------------------------------------------------------------------------------------
  public TCpuModel(@NonNull IComponentReference compRef,
                   @NonNull TPE_Sts PE_Sts,
                   int NoBean) {
    super(compRef, PE_Sts, NoBean);
    _init();
  }

  //-----------------------------------------------------------------------------------------------
  // Computes and caches the features common to all devices of one field;
  // returns null when there is no cache or the field has fewer than two devices
  @Nullable
  TDevCommonFeatures getDevCommonFeatures(int deviceIndex) {
    final TDevCommonFeatures[] decCommonFtrArr = devCommonFeaturesArray;
    if (decCommonFtrArr == null || FDevices == null)
      return null;

    final TDevHierarchy[] curDevicesArr;

    // Fields with fewer than two devices get no shared summary and return null, and callers then
    // inspect each device on its own.
    if (FLens.a[deviceIndex] < 2)
      return null;

    // Cache slots are 0-based while fields are 1-based, so field n uses slot n - 1. A slot is
    // filled once and then reused until the array is replaced.
    if (decCommonFtrArr[deviceIndex - 1] == null) {
      curDevicesArr = FDevices.a[deviceIndex].a;

      final EnumSet<TAnyDevice.TCPUDevices> featuresInAll = EnumSet.allOf(TAnyDevice.TCPUDevices.class);
      final EnumSet<TAnyDevice.TCPUDevices> featuresInNone = EnumSet.allOf(TAnyDevice.TCPUDevices.class);
      Set<TAnyDevice.TCPUDevices> devCharacteristics;

      // Walks devices from last to first and assumes every entry from 1 to FLens is non-null,
      // unlike the other scans here, which test each entry for null.
      for (int j = FLens.a[deviceIndex]; j >= 1; --j) {
        devCharacteristics = curDevicesArr[j].getCharacteristics();
        featuresInAll.retainAll(devCharacteristics);
        featuresInNone.removeAll(devCharacteristics);

        final Collection<TAnyDevice.TCPUDevices> devRuntimeCharacteristics = curDevicesArr[j].getRunTimeCharacteristicks();
        if (devRuntimeCharacteristics != null) {
          // Features that can change at run time are removed from both sets, so neither set claims
          // them as fixed for all devices.
          featuresInAll.removeAll(devRuntimeCharacteristics);
          featuresInNone.removeAll(devRuntimeCharacteristics);
        }
      }
      decCommonFtrArr[deviceIndex - 1] = new TDevCommonFeatures(
          Collections.unmodifiableSet(featuresInAll),
          Collections.unmodifiableSet(featuresInNone)
      );
    }
    return decCommonFtrArr[deviceIndex - 1];
  }

  SoftReference<List<TInterruptDevice>> interruptVectorTable = null;

  @Override
  @Nullable
  public List<TInterruptDevice> getInterruptVectorTable() {
    List<TInterruptDevice> ivt = interruptVectorTable == null ? null : interruptVectorTable.get();
    if (ivt == null) {
      ivt = new ArrayList<TInterruptDevice>();
      // The outer loop starts at index 0, while getDevCommonFeatures reads its cache slot at
      // deviceIndex - 1 and the other scans here start fields at 1.
      for (int devicesIndex = 0; devicesIndex < FDevices.a.length; ++devicesIndex) {
        final int devsLen = FLens.a[devicesIndex];
        if (devsLen > 0) {
          TDevCommonFeatures deviceCommonFeatures = getDevCommonFeatures(devicesIndex);
          if (deviceCommonFeatures != null) {
            for (TAnyDevice.TCPUDevices feature : TAnyDevice.CPU_DEVICES_FORBIDDEN_INTERRUPT_WITH_RESERVED) {
              if (TAnyDevice.isIntersectEmpty(EnumSet.of(feature), deviceCommonFeatures.featuresInNone)) {
              }
            }
            // A field whose devices all lack every interrupt feature holds no interrupt device and
            // is skipped without scanning its devices.
            if (TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_Interrupt, deviceCommonFeatures.featuresInAll)) {
              continue;
            }
          }
          final TDevHierarchy[] devArray = FDevices.a[devicesIndex].a;

          devForEach:
          for (int devIndex = 0; devIndex < devArray.length; ++devIndex) {
            final TDevHierarchy device = devArray[devIndex];
            if (device != null && device instanceof TInterruptDevice) {
              for (TSpecial specReg : device.getSpecialRegisters()) {
                if ("IntNum".equals(specReg.getName())) {
                  final int intVectNumber = specReg.getValue().intValue();
                  // Vector numbers of 8192 and above are rejected, so the table never grows past
                  // 8192 slots. On rejection the whole table is cleared and the scan goes on with
                  // the next device in the same field.
                  if (intVectNumber >= 8192) {
                    assert (false);
                    Utils_Console.logConsoleError_Internal("Interrupt Vector number > 8192 is not supported to access IVT by number");
                    ivt.clear();
                    continue devForEach;
                  }
                  if (intVectNumber >= 0) {
                    while (ivt.size() < intVectNumber) ivt.add(null);
                    if (ivt.size() > intVectNumber) {
                      // Two devices sharing one vector number make lookup by number ambiguous, so
                      // the whole table is discarded rather than keeping either device.
                      if (ivt.get(intVectNumber) != null) {
                        Utils_Console.logConsoleError_Internal(
                            "Duplicated interrupt vector number, cannot access IVT by number, number=" + intVectNumber);
                        ivt.clear();
                        continue devForEach;
                      }
                      ivt.set(intVectNumber, (TInterruptDevice) device);
                    } else {
                      ivt.add(intVectNumber, (TInterruptDevice) device);
                    }
                  }
                  // Only the first "IntNum" register of a device is used. A negative number leaves
                  // the device out of the table.
                  continue devForEach;
                }
              }
            }
          }
        }
      }
      // The table is cached through a soft reference, so the garbage collector may drop it under
      // memory pressure and the next call rebuilds it. An empty table is cached as well but
      // reported to callers as null.
      ivt = CollectionsUtils.unmodifiableList(ivt);
      interruptVectorTable = new SoftReference<>(ivt);
    }
    // Callers receive null when no device has a usable vector number, or when the table was
    // discarded because of a duplicate or out-of-range number.
    return ivt.isEmpty() ? null : ivt;
  }

  @Override
  @Nullable
  public String getInterruptVectorByNumber(final int intVectNumber,
                                           @Nullable final TImgIndxsArr imageIndexes) {

    final List<TInterruptDevice> ivt = getInterruptVectorTable();

    if (ivt == null || intVectNumber < 0 || intVectNumber >= ivt.size()) {
      return null;
    } else {
      final TInterruptDevice device = ivt.get(intVectNumber);
      if (device == null) {
        return null;
      } else {
        if (imageIndexes != null) {
          final TImgIndxsArrWithWrtPos imgIndxsWriter = new TImgIndxsArrWithWrtPos(imageIndexes);
          imgIndxsWriter.writeInt(getDevIcon(device));
        }
        return device.getDeviceName();
      }
    }
  }
}
