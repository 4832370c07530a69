/*
 * Defines the mode enums used by the hardware inspector items (interrupt, timer compare/PWM,
 * parity, port and pin kinds, sharing, timer width and others), most of which carry sets of CPU
 * devices that an item in that mode must claim, may share or must keep others from claiming.
 * Alongside them sit bit-mask flag constants for peripheral items, message texts, and lookup
 * tables indexed by enum ordinal that map modes to storage ids, display names and device codes.
 * The tables are created at their declared length but only filled by initializeModule, which runs
 * once, first initializes the modules it depends on, and only then writes the entries.
 * getConflictBeanDescr builds the text naming who already holds a CPU resource, and
 * setItemErrorFromCPUDB routes an error message to an item and re-checks it.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.ModelCPU;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

/**
 * <P>The Hw_Items module is responsible for managing settings of peripherals/internal devices.
 * </P>
 */

public class Hw_Items {
    /**
     * A/D resolution choices: automatic first, then widths ascending from 8 to 16 bits. The
     * constant order matters, because adres*_MASK values and AD_RESOLUTION_2_SYMB_VALUE are tied
     * to the ordinal, and the comparison helpers below compare ordinals. For example adres12 has
     * ordinal 3, so adres12.isGtrThan(adres10) is true because 3 > 2.
     */
    public static enum TADresolution { adresAUTO, adres8, adres10, adres12, adres14, adres16;
                           /**
                            * Steps to the constant with the next ordinal; on adres16, the last,
                            * ordinal + 1 equals values().length, so the array access throws
                            * ArrayIndexOutOfBoundsException rather than wrapping around.
                            */
                           public TADresolution next(){return values()[ordinal() + 1];}
                           /**
                            * Steps back one ordinal; on adresAUTO the index becomes -1 and the
                            * call throws ArrayIndexOutOfBoundsException.
                            */
                           public TADresolution prev(){return values()[ordinal() - 1];}
                           /**
                            * Each call to values() returns a fresh array, so first() and last()
                            * allocate one on every call even though they read a single element.
                            */
                           public static TADresolution first(){ return values()[0];}
                           public static TADresolution last(){ return values()[values().length - 1];}
							  /**
							   * Compares only ordinals, and X may be a constant of any enum type,
							   * so a call with a constant from another enum compares positions in
							   * two unrelated lists without error. A null X throws
							   * NullPointerException.
							   */
							  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          /**
			           * Equal ordinals count as "less or equal", so adres8.isLeqThan(adres8) is
			           * true while adres8.isLssThan(adres8) is false.
			           */
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                                                   
                       }
   /** Auto-set modes of an item after Cpu connection. */
   public static enum TAutoSet { as_NONE,          //< none = Do nothing after Cpu connection
                                 /**
                                  * The four modes are selected per item by the pfAUTO_SET_MASK,
                                  * pfAUTO_SET_ONE_MASK and pfAUTO_SET_NEVER_MASK flag bits and
                                  * stored as the texts in AUTOSET_2_IDSTR, with as_NONE stored as
                                  * "none".
                                  */
                                 as_AUTOSET,       //< full = Do complete setup after Cpu connection
                                 as_ONE_OK,        //< oneOK = Configure this item only if no other item from the same component is set to any mode
                                 as_NEVER          //< never = Always keep this item disabled (after Cpu connection)

                               ;
                           /**
                            * Ordinal order is as_NONE < as_AUTOSET < as_ONE_OK < as_NEVER, so, for
                            * example, isGeqThan(as_AUTOSET) holds for every mode except as_NONE.
                            * Reordering the constants would change both such comparisons and the
                            * AUTOSET_2_IDSTR slots.
                            */
                           public TAutoSet next(){return values()[ordinal() + 1];}
                           public TAutoSet prev(){return values()[ordinal() - 1];}
                           public static TAutoSet first(){ return values()[0];}
                           public static TAutoSet last(){ return values()[values().length - 1];}
							  /**
							   * Like the other enums here, the check is ordinal-only and accepts
							   * any enum as argument.
							   */
							  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                                                   
                       }
   /**
    * Timer compare / free-running / PWM / PPG modes. Each constant passes three device sets in the
    * order required, variant, forbidden; the compare-based and PWM modes share one forbidden set
    * of d_PPG_ONLY, d_Interrupt, d_PinSignal and d_Pin, while the PPG modes use their own. The
    * storage texts are in CFPITYPE_2_IDSTR and the software-RTI marking is in CT2SoftwareRTI, both
    * indexed by ordinal, so a new constant needs entries in both tables.
    */
   public static  enum TCfpiType  { ct_COMPARE(EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCompare), TAnyDevice.EMPTY_DEVICE,
                                               EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                          TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin)),
                                    /**
                                     * Adds d_CompareReset to the compare requirement, with the
                                     * same variant (none) and forbidden sets as ct_COMPARE.
                                     */
                                    ct_COMP_RESET( EnumSet.of(TAnyDevice.TCPUDevices.d_CompareReset, TAnyDevice.TCPUDevices.d_TimerCompare),
                                                   TAnyDevice.EMPTY_DEVICE,
                                                   EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                              TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Requires the compare device and lists d_TimerFree as a
                                     * variant device, meaning it may also be claimed here without
                                     * being mandatory.
                                     */
                                    ct_COMP_FREE( EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCompare), EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFree),
                                                  EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                             TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Requires only d_TimerFree, so a free-running item does not
                                     * claim d_TimerCompare.
                                     */
                                    ct_FREERUN( EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFree), TAnyDevice.EMPTY_DEVICE,
                                                EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                           TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Has exactly the same three sets as ct_COMP_FREE; the sets
                                     * alone do not tell the two apart.
                                     */
                                    ct_COMP_RTI( EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCompare), EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFree),
                                                 EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                            TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Same sets as ct_COMP_RTI; it differs in CT2SoftwareRTI,
                                     * where this mode is marked true.
                                     */
                                    ct_COMP_S_RTI( EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCompare), EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFree),
                                                   EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                              TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Same sets as ct_FREERUN; the two differ only in their
                                     * storage text.
                                     */
                                    ct_RTI( EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFree), TAnyDevice.EMPTY_DEVICE,
                                            EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                       TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * All three sets are empty, so a shared RTI item claims and
                                     * forbids no device; CT2SoftwareRTI marks it true.
                                     */
                                    ct_SWRTI( TAnyDevice.EMPTY_DEVICE,
                                              TAnyDevice.EMPTY_DEVICE,
                                              TAnyDevice.EMPTY_DEVICE ),
                                    /**
                                     * Requires both d_PWM and d_TimerCompare, with no variant
                                     * devices.
                                     */
                                    ct_PWM(EnumSet.of(TAnyDevice.TCPUDevices.d_PWM, TAnyDevice.TCPUDevices.d_TimerCompare), TAnyDevice.EMPTY_DEVICE,
                                           EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                      TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Identical sets to ct_PWM; only the storage text "PWM_BUFFER"
                                     * distinguishes it.
                                     */
                                    ct_PWM_BUFFER(EnumSet.of(TAnyDevice.TCPUDevices.d_PWM, TAnyDevice.TCPUDevices.d_TimerCompare), TAnyDevice.EMPTY_DEVICE,
                                                  EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                             TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Like ct_PWM but lists d_Period together with d_TimerCompare
                                     * as variant devices.
                                     */
                                    ct_PWM_PPG(EnumSet.of(TAnyDevice.TCPUDevices.d_PWM, TAnyDevice.TCPUDevices.d_TimerCompare),
                                               EnumSet.of(TAnyDevice.TCPUDevices.d_Period, TAnyDevice.TCPUDevices.d_TimerCompare),
                                               EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_Interrupt,
                                                          TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * The forbidden set here leaves out d_PPG_ONLY, unlike the
                                     * compare and PWM modes, and keeps d_Interrupt, d_PinSignal
                                     * and d_Pin.
                                     */
                                    ct_PPGperiod (EnumSet.of(TAnyDevice.TCPUDevices.d_Period, TAnyDevice.TCPUDevices.d_TimerCompare),
                                                  TAnyDevice.EMPTY_DEVICE,
                                                  EnumSet.of(TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_PinSignal,
                                                             TAnyDevice.TCPUDevices.d_Pin) ),
                                    /**
                                     * Mirrors ct_PPGperiod with d_Duty in place of d_Period in the
                                     * required set.
                                     */
                                    ct_PPGduty(EnumSet.of(TAnyDevice.TCPUDevices.d_Duty, TAnyDevice.TCPUDevices.d_TimerCompare),
                                               TAnyDevice.EMPTY_DEVICE,
                                               EnumSet.of(TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_PinSignal,
                                                          TAnyDevice.TCPUDevices.d_Pin)),
                                    /**
                                     * Requires d_PPG_ONLY and d_TimerCompare and additionally
                                     * forbids d_Duty and d_Period, so no other item may claim the
                                     * duty or period devices while this mode holds the timer.
                                     */
                                    ct_PPG_special(EnumSet.of(TAnyDevice.TCPUDevices.d_PPG_ONLY, TAnyDevice.TCPUDevices.d_TimerCompare),
                                                   TAnyDevice.EMPTY_DEVICE,
                                                   EnumSet.of(TAnyDevice.TCPUDevices.d_Duty, TAnyDevice.TCPUDevices.d_Period,
                                                              TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_PinSignal,
                                                              TAnyDevice.TCPUDevices.d_Pin) )
                                   ;

                                // GENERAL METHODS
                                // --------------------------------------------------------------------------
                                  public TCfpiType next(){return values()[ordinal() + 1];}
                                  /**
                                   * prev() on ct_COMPARE and next() on ct_PPG_special throw
                                   * ArrayIndexOutOfBoundsException.
                                   */
                                  public TCfpiType prev(){return values()[ordinal() - 1];}
                                  public static TCfpiType first(){ return values()[0];}
                                  public static TCfpiType last(){ return values()[values().length - 1];}
                        				  /**
                        				   * Ordinal comparisons follow declaration order, so
                        				   * ct_PWM.isGtrThan(ct_SWRTI) is true (8 > 7).
                        				   */
                        				  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                 // METHODS OF DEVICE ALLOCATION
                 // --------------------------------------------------------------------------
                                 /** Set of devices required to allocate for each timer-capture/PWM Interrupt item working with this mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> requiredAccess;
                                 /** Set of devices that, if allocated, can allocated by some item(s) - other than "this" item - in the actual mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> variantAccess;
                                 /** Set of devices that cannot be allocated by any item(s)  - other than "this" item - in the actual mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> forbiddenAccess;

                                 /** Returns the set of all required devices
                                  */
                                  public Set<TAnyDevice.TCPUDevices> getRequiredAccess() { return requiredAccess; }
                                 /** Returns the set of variant devices
                                  */
                                  public Set<TAnyDevice.TCPUDevices> getVariantAccess() { return variantAccess; }
                                 /** Returns the set of forbidden devices
                                  */
                                  public Set<TAnyDevice.TCPUDevices> getForbiddenAccess() { return forbiddenAccess; }
                                 /** Constructor for a given mode, assigning already known allocation data to it.
                                  */
                                  private TCfpiType(Set<TAnyDevice.TCPUDevices> requiredAccess, Set<TAnyDevice.TCPUDevices> variantAccess, Set<TAnyDevice.TCPUDevices> forbiddenAccess)
                                  {
                                    // Collections.unmodifiableSet gives a read-only view, not a
                                    // copy, so callers of the getters cannot add or remove
                                    // devices, while a set shared between constants such as
                                    // TAnyDevice.EMPTY_DEVICE stays the single backing set.
                                    this.requiredAccess=Collections.unmodifiableSet(requiredAccess);
                                    this.variantAccess=Collections.unmodifiableSet(variantAccess);
                                    this.forbiddenAccess=Collections.unmodifiableSet(forbiddenAccess);
                                  }
                 }
   /**
    * Modes for whether a counter needs an external clock pin; their storage ids are kept in
    * COUNTER_EXT_CLK_REQUIRED_2_IDSTR by ordinal.
    */
   public static  enum TCounterExternalClockRequired { cecrONLY_IF_PIN_ASSIGNED, cecrNEVER, cecrALWAYS
                                                       ;
                                  /**
                                   * next() on cecrALWAYS and prev() on cecrONLY_IF_PIN_ASSIGNED
                                   * run past the array ends and throw.
                                   */
                                  public TCounterExternalClockRequired next(){return values()[ordinal() + 1];}
                                  public TCounterExternalClockRequired prev(){return values()[ordinal() - 1];}
                                  public static TCounterExternalClockRequired first(){ return values()[0];}
                                  public static TCounterExternalClockRequired last(){ return values()[values().length - 1];}
                        				  /**
                        				   * Ordinal order is cecrONLY_IF_PIN_ASSIGNED < cecrNEVER
                        				   * < cecrALWAYS.
                        				   */
                        				  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                 }
   /** Types of Interrupt modes.
   */

   public enum TIntrType {
     /** Usual interrupt gained from resource list.
      */
      intrNORMAL("normal", DEFAULT_INTERRUPT_REQUIRED_ACCESS, DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Interrupt from external interrupt pin.
                  Requires access to external and interrupt devices.
      */
      intrEXTERNAL("external", EnumSet.of(TAnyDevice.TCPUDevices.d_Extern, TAnyDevice.TCPUDevices.d_Interrupt), DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Interrupt from KeyBoard.
      */
      intrKEYBOARD("keyboard", DEFAULT_INTERRUPT_REQUIRED_ACCESS, DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Compare interrupt from timer.
      */
      intrCOMPARE("compare", INTR_CFPI_COMPARE_ACCESS, DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Capture interrupt from timer.
      */
      intrCAPTURE("capture",INTR_CFPI_CAPTURE_ACCESS, DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Free running interrupt of timer.
      */
      intrFREERUN("freerun",INTR_CFPI_FREERUN_ACCESS, DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Compare and Free running interrupt from a timer.
          That is, compare and free running interrupt are merged and
          the may share the same vector.
      */
      intrCFPI("cfpi", INTR_CFPI_COMPARE_ACCESS, INTR_CFPI_NOT_ACCESS),

     /** Overflow of counter.
      */
      intrCOUNTER("counter", DEFAULT_INTERRUPT_REQUIRED_ACCESS, DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Input interrupt from serial communication device. Requires RXD and interrupt devices.
      */
      intrSERIAL_RXD("serial_rxd", EnumSet.of(TAnyDevice.TCPUDevices.d_RXD, TAnyDevice.TCPUDevices.d_Interrupt), DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Output interrupt from serial communication device. Requires TXD and interrupt devices.
      */
      intrSERIAL_TXD("serial_txd", EnumSet.of(TAnyDevice.TCPUDevices.d_TXD, TAnyDevice.TCPUDevices.d_Interrupt), DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Interrupt from serial communication device (other than read/write).
      */
      intrSERIAL_SPEC("serial_spec", DEFAULT_INTERRUPT_REQUIRED_ACCESS,
                      EnumSet.of(TAnyDevice.TCPUDevices.d_TXD, TAnyDevice.TCPUDevices.d_RXD,
                                 TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin, TAnyDevice.TCPUDevices.d_Reserved)),
     /** Input interrupt from CAN communication device. Requires RXD and interrupt devices. */
      intrCAN_RXD("can_rxd", EnumSet.of(TAnyDevice.TCPUDevices.d_RXD, TAnyDevice.TCPUDevices.d_Interrupt), DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Output interrupt from CAN communication device. Requires TXD and interrupt devices. */
      intrCAN_TXD("can_txd", EnumSet.of(TAnyDevice.TCPUDevices.d_TXD, TAnyDevice.TCPUDevices.d_Interrupt), DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Interrupt from CAN communication device (other than read/write). */
      intrCAN_SPEC("can_spec", DEFAULT_INTERRUPT_REQUIRED_ACCESS,
                      EnumSet.of(TAnyDevice.TCPUDevices.d_TXD, TAnyDevice.TCPUDevices.d_RXD,
                                 TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin, TAnyDevice.TCPUDevices.d_Reserved)),

     /** Interrupt of any device. Requires interrupt device only.
      */
      intrANY("any", DEFAULT_INTERRUPT_REQUIRED_ACCESS, DEFAULT_INTERRUPT_FORBIDDEN_ACCESS),
     /** Interrupt of any device (including /reserved/ device).
      */
      intrANY_INCLUDING_RESERVED("any_including_Reserved", DEFAULT_INTERRUPT_REQUIRED_ACCESS,
                         EnumSet.of(TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin));
      /**
       * Set once by the constructor from the first constructor argument; it is the exact,
       * case-sensitive key that string2enum matches.
       */
      @NonNull
      private String storageId;

   //===========================================================
   //     storageId  getter
   //------------------------------------------------------------

   /**
       * Gets the storageId. This id is used in storing to file.
       */
      @NonNull
      public String getStorageId() {
         // The returned text holds the same characters as the matching INTTYPE_*_STORAGE_ID
         // constant in the outer class, but the enum takes its own literal, so the two copies have
         // to be edited together.
         return storageId;
      }

      /**
       * Maps a stored id back to its constant by scanning values() in declaration order and
       * returning the first whose storageId is equal by String.equals. Any text that matches none,
       * including a case difference, yields defaultValue, which may itself be null. For example
       * "cfpi" returns intrCFPI, while "CFPI" returns defaultValue.
       */
      public static TIntrType string2enum(String storageId,TIntrType defaultValue) {
         // Only checked when assertions are enabled; with them off, a null storageId instead
         // throws NullPointerException at the equals call.
         assert storageId != null;
         for (TIntrType result : TIntrType.values()) {
            if (storageId.equals(result.getStorageId())){
               return result;
            }
         }
         // Reached only after every constant has been tried without a match.
         return defaultValue;
      }

                    // METHODS OF DEVICE ALLOCATION
                 // --------------------------------------------------------------------------
                                 /** Set of devices required to allocate for each Interrupt item working with this mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> requiredAccess;
                                 /** Set of devices that cannot be allocated by any item(s)  - other than "this" item - in the actual mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> forbiddenAccess;

                                 /** Returns the set of all required devices
                                  */
                                  final Set<TAnyDevice.TCPUDevices> getRequiredAccess() { return requiredAccess; }
                                 /** Returns the set of forbidden devices
                                  */
                                  final Set<TAnyDevice.TCPUDevices> getForbiddenAccess() { return forbiddenAccess; }
                                 /** Constructor for a given mode, assigning already known allocation data to it.
                                  */
                                  private TIntrType(@NonNull String storageId,Set<TAnyDevice.TCPUDevices> requiredAccess,Set<TAnyDevice.TCPUDevices> forbiddenAccess)
                                  {
                                    // The required and forbidden sets passed in are often the
                                    // outer class's shared constants, such as
                                    // DEFAULT_INTERRUPT_REQUIRED_ACCESS, so several constants wrap
                                    // the same backing set.
                                    this.storageId = storageId;
                                    // Package-private getters expose these read-only views; for
                                    // intrCFPI both come down to the default interrupt sets,
                                    // because INTR_CFPI_COMPARE_ACCESS and INTR_CFPI_NOT_ACCESS
                                    // are assigned from the defaults.
                                    this.requiredAccess=Collections.unmodifiableSet(requiredAccess);
                                    this.forbiddenAccess=Collections.unmodifiableSet(forbiddenAccess);
                                  }

                                // GENERAL METHODS
                                // --------------------------------------------------------------------------

                                  public TIntrType next() {
                                     // Throws ArrayIndexOutOfBoundsException when called on
                                     // intrANY_INCLUDING_RESERVED, the last constant.
                                     return values()[ordinal() + 1];
                                  }

                                  /**
                                   * Throws on intrNORMAL, whose ordinal is 0.
                                   */
                                  public TIntrType prev(){
                                     return values()[ordinal() - 1];
                                  }
                                  /**
                                   * Always intrNORMAL as long as it is declared first.
                                   */
                                  public static TIntrType first() {
                                     return values()[0];
                                  }

                                  /**
                                   * Always intrANY_INCLUDING_RESERVED as long as it is declared
                                   * last.
                                   */
                                  public static TIntrType last(){
                                     return values()[values().length - 1];
                                  }

                        				  /**
                        				   * Ordinal comparison in declaration order; for example
                        				   * intrSERIAL_RXD.isGtrThan(intrCOUNTER) is true.
                        				   */
                        				  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
                                  public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
                                  public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
                                  public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}

    }
   /**
    * Two-value choice; next() on ppgCOUNTER and prev() on ppgDUTY throw.
    */
   public static  enum TPPGinfo { ppgDUTY,
                                  ppgCOUNTER
                                ;
                                  public TPPGinfo next(){return values()[ordinal() + 1];}
                                  public TPPGinfo prev(){return values()[ordinal() - 1];}
                                  public static TPPGinfo first(){ return values()[0];}
                                  public static TPPGinfo last(){ return values()[values().length - 1];}
							  /**
							   * ppgDUTY has ordinal 0 and ppgCOUNTER ordinal 1, so only
							   * ppgDUTY.isLssThan(ppgCOUNTER) is true.
							   */
							  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                 }
   /**
    * Parity and wake-up modes of a serial item, each with the set of devices it requires. Display
    * texts come from PARITY_2_TEXT by ordinal, where hardware and software variants share the
    * words "odd" and "even", so the text alone cannot tell them apart.
    */
   public static  enum TPariType  { // no parity
                                    /**
                                     * Requires only d_Asynchronal, the same set as the software
                                     * parity modes.
                                     */
                                    pariNONE(EnumSet.of(TAnyDevice.TCPUDevices.d_Asynchronal)),
                                    // hardware parity
                                    pariODD_HW(EnumSet.of(TAnyDevice.TCPUDevices.d_Parity8, TAnyDevice.TCPUDevices.d_Parity7,
                                                          TAnyDevice.TCPUDevices.d_Parity6, TAnyDevice.TCPUDevices.d_Parity5)),
                                    /**
                                     * Same required set as pariODD_HW; any of d_Parity5 to
                                     * d_Parity8 are claimed together.
                                     */
                                    pariEVEN_HW(EnumSet.of(TAnyDevice.TCPUDevices.d_Parity8, TAnyDevice.TCPUDevices.d_Parity7,
                                                           TAnyDevice.TCPUDevices.d_Parity6, TAnyDevice.TCPUDevices.d_Parity5)),
                                    // software parity
                                    pariODD_SW(EnumSet.of(TAnyDevice.TCPUDevices.d_Asynchronal)),
                                    /**
                                     * Software parity claims no parity hardware, only
                                     * d_Asynchronal.
                                     */
                                    pariEVEN_SW(EnumSet.of(TAnyDevice.TCPUDevices.d_Asynchronal)),
                                    // software wake-up
                                    pariWAKEUP_SW(EnumSet.of(TAnyDevice.TCPUDevices.d_9)),
                                    // hardware wake-up
                                    pariWAKEUP_HW(EnumSet.of(TAnyDevice.TCPUDevices.d_WakeUp)),
                                    // master software wake-up
                                    pariWAKEUP_SW_master(EnumSet.of(TAnyDevice.TCPUDevices.d_AsynchroMasterOnly, TAnyDevice.TCPUDevices.d_9))

                                 ;
                                 /** Set of devices required to allocate for each item working with this mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> requiredAccess;

                                 /** Returns the set of all required devices
                                  */
                                  public Set<TAnyDevice.TCPUDevices> getRequiredAccess() { return requiredAccess; }
                                 /** Constructor for a given mode, assigning already known allocation data to it.
                                  */

                                  private TPariType(Set<TAnyDevice.TCPUDevices> requiredAccess){this.requiredAccess=Collections.unmodifiableSet(requiredAccess);}
                                // GENERAL METHODS
                                // --------------------------------------------------------------------------
                                  public TPariType next(){return values()[ordinal() + 1];}
                                  /**
                                   * prev() on pariNONE and next() on pariWAKEUP_SW_master throw
                                   * ArrayIndexOutOfBoundsException.
                                   */
                                  public TPariType prev(){return values()[ordinal() - 1];}
                                  public static TPariType first(){ return values()[0];}
                                  public static TPariType last(){ return values()[values().length - 1];}
                        				  /**
                        				   * Ordinal order places hardware parity before software
                        				   * parity and the wake-up modes last.
                        				   */
                        				  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                 }

// ===========================================================================
//        TPortType
       // --------------------------------------------------------------------------

   public static  enum TPortType { // I/O pin
                                   /**
                                    * The first argument is the pin flag read by isPin()/isPort():
                                    * true for single-pin kinds, which all require d_Pin, false for
                                    * the port kinds. Port kinds forbid
                                    * TAnyDevice.CPU_DEVICES_Pin_PinSignal to other items and, for
                                    * the ranged ones such as pt_PORT_1_8, list the full-width
                                    * device as a variant. PORT_TYPE_2_STRID and PT_2_NAME are
                                    * indexed by this ordinal, so every new constant needs an entry
                                    * in both.
                                    */
                                   pt_IO_PIN(true, EnumSet.of(TAnyDevice.TCPUDevices.d_IOport, TAnyDevice.TCPUDevices.d_Pin),
                                                 TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE),
                                   // raw data pin
                                   pt_RawDataPin(true, EnumSet.of(TAnyDevice.TCPUDevices.d_RawData, TAnyDevice.TCPUDevices.d_Pin),
                                                 TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE),
                                   // I/O port
                                   pt_PORT(false, EnumSet.of(TAnyDevice.TCPUDevices.d_IOport), TAnyDevice.EMPTY_DEVICE,
                                                  TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-7
                                   pt_PORT_1_7(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X, TAnyDevice.TCPUDevices.d_IOport),
                                               TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-8
                                   pt_PORT_1_8(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X, TAnyDevice.TCPUDevices.d_IOport),
                                               EnumSet.of(TAnyDevice.TCPUDevices.d_8, TAnyDevice.TCPUDevices.d_IOport), TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 8
                                   pt_PORT_8(false, EnumSet.of(TAnyDevice.TCPUDevices.d_8, TAnyDevice.TCPUDevices.d_IOport),
                                             TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-15
                                   pt_PORT_1_15(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X16, TAnyDevice.TCPUDevices.d_IOport),
                                                TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-16
                                   pt_PORT_1_16(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X16, TAnyDevice.TCPUDevices.d_IOport),
                                                EnumSet.of(TAnyDevice.TCPUDevices.d_16, TAnyDevice.TCPUDevices.d_IOport),
                                                TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 16
                                   pt_PORT_16(false, EnumSet.of(TAnyDevice.TCPUDevices.d_16, TAnyDevice.TCPUDevices.d_IOport),
                                              TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-31
                                   pt_PORT_1_31(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X32, TAnyDevice.TCPUDevices.d_IOport),
                                                TAnyDevice.EMPTY_DEVICE,
                                                TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-32
                                   pt_PORT_1_32(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X32, TAnyDevice.TCPUDevices.d_IOport),
                                                EnumSet.of(TAnyDevice.TCPUDevices.d_32, TAnyDevice.TCPUDevices.d_IOport),
                                                TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 32
                                   pt_PORT_32(false, EnumSet.of(TAnyDevice.TCPUDevices.d_32, TAnyDevice.TCPUDevices.d_IOport),
                                              TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-63
                                   pt_PORT_1_63(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X64, TAnyDevice.TCPUDevices.d_IOport),
                                                TAnyDevice.EMPTY_DEVICE,
                                                TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 1-64
                                   pt_PORT_1_64(false, EnumSet.of(TAnyDevice.TCPUDevices.d_X64, TAnyDevice.TCPUDevices.d_IOport),
                                                EnumSet.of(TAnyDevice.TCPUDevices.d_64, TAnyDevice.TCPUDevices.d_IOport),
                                                TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // 64
                                   pt_PORT_64(false, EnumSet.of(TAnyDevice.TCPUDevices.d_64, TAnyDevice.TCPUDevices.d_IOport),
                                              TAnyDevice.EMPTY_DEVICE,
                                              TAnyDevice.CPU_DEVICES_Pin_PinSignal),
                                   // external interrupt pin
                                   pt_EXTINT(true, EnumSet.of(TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_Pin),
                                                TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE),
                                   // external interrupt pin from IRQ module
                                   pt_IRQ_MODULE(true, EnumSet.of(TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_Pin),
                                                 TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE),
                                   // external clock pin
                                   pt_TMRCLK(true, EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCounter, TAnyDevice.TCPUDevices.d_Pin),
                                                TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE),
                                   // compare output pin
                                   pt_FLIPFLOP(true, EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFlipFlop, TAnyDevice.TCPUDevices.d_Pin),
                                                TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE),
                                   // PWM output pin
                                   pt_PWM_PPG(true, EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFlipFlop, TAnyDevice.TCPUDevices.d_Pin),
                                              TAnyDevice.EMPTY_DEVICE,
                                              TAnyDevice.EMPTY_DEVICE),
                                   // capture item pin
                                   pt_CAPTURE(true, EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCapture, TAnyDevice.TCPUDevices.d_Pin),
                                              TAnyDevice.EMPTY_DEVICE,
                                              TAnyDevice.EMPTY_DEVICE),
                                   // A/D physical channel pin
                                   pt_AD_PIN(true, EnumSet.of(TAnyDevice.TCPUDevices.d_ADconverter, TAnyDevice.TCPUDevices.d_Pin),
                                             TAnyDevice.EMPTY_DEVICE,
                                             TAnyDevice.EMPTY_DEVICE),
                                   // A/D logical channel
                                   pt_AD_Channel(true, EnumSet.of(TAnyDevice.TCPUDevices.d_ADconverter, TAnyDevice.TCPUDevices.d_Pin),
                                             EnumSet.of(TAnyDevice.TCPUDevices.d_ADconverter),
                                             TAnyDevice.EMPTY_DEVICE),
                                   // A/D external trigger pin
                                   pt_AD_Trigger(true, EnumSet.of(TAnyDevice.TCPUDevices.d_ADconverterExternalTrigger, TAnyDevice.TCPUDevices.d_Pin),
                                                 TAnyDevice.EMPTY_DEVICE,
                                                 TAnyDevice.EMPTY_DEVICE),
                                   // CTS pin
                                   pt_CTS(true, EnumSet.of(TAnyDevice.TCPUDevices.d_CTS, TAnyDevice.TCPUDevices.d_Pin),
                                                 EnumSet.of(TAnyDevice.TCPUDevices.d_PortInput, TAnyDevice.TCPUDevices.d_Interrupt,
                                                            TAnyDevice.TCPUDevices.d_IOport, TAnyDevice.TCPUDevices.d_Pin),
                                                 TAnyDevice.EMPTY_DEVICE),
                                   // RTS pin
                                   pt_RTS(true, EnumSet.of(TAnyDevice.TCPUDevices.d_RTS, TAnyDevice.TCPUDevices.d_Pin),
                                                 EnumSet.of(TAnyDevice.TCPUDevices.d_PortOutput, TAnyDevice.TCPUDevices.d_IOport,
                                                            TAnyDevice.TCPUDevices.d_Pin),
                                                 TAnyDevice.EMPTY_DEVICE),
                                   // SS pin
                                   pt_SS(true, EnumSet.of(TAnyDevice.TCPUDevices.d_SS, TAnyDevice.TCPUDevices.d_Pin),
                                               TAnyDevice.EMPTY_DEVICE,
                                               TAnyDevice.EMPTY_DEVICE),
                                   // SCLK pin
                                   pt_SCLK(true, EnumSet.of(TAnyDevice.TCPUDevices.d_SCLK, TAnyDevice.TCPUDevices.d_Pin),
                                               TAnyDevice.EMPTY_DEVICE,
                                               TAnyDevice.EMPTY_DEVICE),
                                   // RXD pin
                                   pt_RxD(true, EnumSet.of(TAnyDevice.TCPUDevices.d_RXD, TAnyDevice.TCPUDevices.d_Pin),
                                          TAnyDevice.EMPTY_DEVICE,
                                          TAnyDevice.EMPTY_DEVICE),
                                   // TXD pin
                                   pt_TxD(true, EnumSet.of(TAnyDevice.TCPUDevices.d_TXD, TAnyDevice.TCPUDevices.d_Pin),
                                          TAnyDevice.EMPTY_DEVICE,
                                          TAnyDevice.EMPTY_DEVICE),
                                   // SDA pin
                                   pt_SDA(true, EnumSet.of(TAnyDevice.TCPUDevices.d_SDA, TAnyDevice.TCPUDevices.d_Pin),
                                          TAnyDevice.EMPTY_DEVICE,
                                          TAnyDevice.EMPTY_DEVICE),
                                   // MasterRXD pin
                                   pt_MasterRxD(true, EnumSet.of(TAnyDevice.TCPUDevices.d_MISO, TAnyDevice.TCPUDevices.d_Pin),
                                                EnumSet.of(TAnyDevice.TCPUDevices.d_RXD, TAnyDevice.TCPUDevices.d_Pin),
                                                TAnyDevice.EMPTY_DEVICE),
                                   // MasterTXD pin
                                   pt_MasterTxD(true, EnumSet.of(TAnyDevice.TCPUDevices.d_MOSI, TAnyDevice.TCPUDevices.d_Pin),
                                                EnumSet.of(TAnyDevice.TCPUDevices.d_TXD, TAnyDevice.TCPUDevices.d_Pin),
                                                TAnyDevice.EMPTY_DEVICE),
                                   // SlaveRXD pin
                                   pt_SlaveRxD(true, EnumSet.of(TAnyDevice.TCPUDevices.d_MOSI, TAnyDevice.TCPUDevices.d_Pin),
                                               EnumSet.of(TAnyDevice.TCPUDevices.d_RXD, TAnyDevice.TCPUDevices.d_Pin),
                                               TAnyDevice.EMPTY_DEVICE),
                                   // SlaveTXD pin
                                   pt_SlaveTxD(true, EnumSet.of(TAnyDevice.TCPUDevices.d_MISO, TAnyDevice.TCPUDevices.d_Pin),
                                               EnumSet.of(TAnyDevice.TCPUDevices.d_TXD, TAnyDevice.TCPUDevices.d_Pin),
                                               TAnyDevice.EMPTY_DEVICE),
                                   // Watchdog pin
                                   pt_WDTOUT(true,EnumSet.of(TAnyDevice.TCPUDevices.d_Watchdog, TAnyDevice.TCPUDevices.d_Pin),
                                             TAnyDevice.EMPTY_DEVICE,
                                             TAnyDevice.EMPTY_DEVICE),
                                   // Analog Compare pins
                                   pt_CMP_POS_INP(true,EnumSet.of(TAnyDevice.TCPUDevices.d_AnalogCompare, TAnyDevice.TCPUDevices.d_Pin),
                                                  TAnyDevice.EMPTY_DEVICE,
                                                  TAnyDevice.EMPTY_DEVICE),
                                   /**
                                    * Shares the same required set with pt_CMP_POS_INP and
                                    * pt_CMP_OUT; the three differ only in their stored and display
                                    * names.
                                    */
                                   pt_CMP_NEG_INP(true,EnumSet.of(TAnyDevice.TCPUDevices.d_AnalogCompare, TAnyDevice.TCPUDevices.d_Pin),
                                                  TAnyDevice.EMPTY_DEVICE,
                                                  TAnyDevice.EMPTY_DEVICE),
                                   /**
                                    * PT_2_NAME calls this the comparator output pin, while its
                                    * device sets match the two input kinds.
                                    */
                                   pt_CMP_OUT(true,EnumSet.of(TAnyDevice.TCPUDevices.d_AnalogCompare, TAnyDevice.TCPUDevices.d_Pin),
                                              TAnyDevice.EMPTY_DEVICE,
                                              TAnyDevice.EMPTY_DEVICE),
                                   // pin
                                   pt_PIN(true,EnumSet.of(TAnyDevice.TCPUDevices.d_Pin),
                                          TAnyDevice.EMPTY_DEVICE,
                                          TAnyDevice.EMPTY_DEVICE)
                                 ;

                                 /** Set of devices required to allocate for each item working with this mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> requiredAccess;
                                 /** Set of devices that, if allocated, can allocated by some item(s) - other than "this" item - in the actual mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> variantAccess;
                                 /** Set of devices that cannot be allocated by any item(s)  - other than "this" item - in the actual mode.
                                  */
                                  private Set<TAnyDevice.TCPUDevices> forbiddenAccess;

                                 /** Returns the set of all required devices
                                  */
                                  public Set<TAnyDevice.TCPUDevices> getRequiredAccess() { return requiredAccess; }
                                 /** Returns the set of variant devices
                                  */
                                  public Set<TAnyDevice.TCPUDevices> getVariantAccess() { return variantAccess; }
                                 /** Returns the set of forbidden devices
                                  */
                                  public Set<TAnyDevice.TCPUDevices> getForbiddenAccess() { return forbiddenAccess; }
                                 /** Constructor for a given mode, assigning already known allocation data to it.
                                  */
                                  private TPortType(boolean pin, Set<TAnyDevice.TCPUDevices> requiredAccess,
                                                    Set<TAnyDevice.TCPUDevices> variantAccess,
                                                    Set<TAnyDevice.TCPUDevices> forbiddenAccess){
                                    // A plain field assigned last among the enum's fields in
                                    // declaration but first in the constructor; the isPin/isPort
                                    // pair is its only reader here.
                                    this.pin=pin;
                                    // The variant set is empty for most pin kinds; pt_AD_Channel,
                                    // pt_CTS, pt_RTS and the master/slave data pins are among
                                    // those that supply one.
                                    this.requiredAccess=Collections.unmodifiableSet(requiredAccess);
                                    this.variantAccess=Collections.unmodifiableSet(variantAccess);
                                    this.forbiddenAccess=Collections.unmodifiableSet(forbiddenAccess);

                                  }
                                 /** Pin (true) or port (false)
                                  */
                                 private boolean pin;
                                 /**
                                  * isPort() is always the negation of isPin(), so exactly one of
                                  * them is true for each constant.
                                  */
                                 public boolean isPin(){return pin;}
                                 public boolean isPort(){return !pin;}

                                // GENERAL METHODS
                                // --------------------------------------------------------------------------
                                  public TPortType next(){return values()[ordinal() + 1];}
                                  /**
                                   * prev() on pt_IO_PIN and next() on pt_PIN throw
                                   * ArrayIndexOutOfBoundsException.
                                   */
                                  public TPortType prev(){return values()[ordinal() - 1];}
                                  public static TPortType first(){ return values()[0];}
                                  public static TPortType last(){ return values()[values().length - 1];}
                        				  /**
                        				   * Ordinal order groups pin kinds first, then port widths
                        				   * in ascending groups, then special pins; comparisons
                        				   * follow that order.
                        				   */
                        				  public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                 }

   /**
    * Design-time versus run-time sharing; SharingType2Str gives "DESIGN_TIME" and "RUN_TIME" and
    * PRPH_ITEM_HINT_SHARING_TYPE_2_HINT the hint texts, both by ordinal.
    */
   public static  enum TSharingType { stDESIGN_TIME_SHARING,
                                      stRUN_TIME_SHARING
                                    ;
                                  public TSharingType next(){return values()[ordinal() + 1];}
                                  public TSharingType prev(){return values()[ordinal() - 1];}
                                  public static TSharingType first(){ return values()[0];}
                                  public static TSharingType last(){ return values()[values().length - 1];}
			          /**
			           * stDESIGN_TIME_SHARING has ordinal 0, so it compares as less than
			           * stRUN_TIME_SHARING.
			           */
			          public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                 }

   /**
    * Timer widths ascending, with twidth_ALL last; TIMER_WIDTH_2_IDSTR and TIMER_WIDTH_2_DEVICE
    * map each by ordinal, twidth_ALL going to "all" and Devices.d_X.
    */
   public static  enum TTimerWidth { twidth_8, twidth_16, twidth_24, twidth_32, twidth_48, twidth_64, twidth_ALL
                                   ;
                                  public TTimerWidth next(){return values()[ordinal() + 1];}
                                  public TTimerWidth prev(){return values()[ordinal() - 1];}
                                  public static TTimerWidth first(){ return values()[0];}
                                  public static TTimerWidth last(){ return values()[values().length - 1];}
			          /**
			           * Because widths are declared in ascending order, isLeqThan gives a width
			           * comparison, for example twidth_16.isLeqThan(twidth_32) is true; twidth_ALL
			           * compares as greater than every width.
			           */
			          public boolean isLssThan(Enum<?> X)       { if ( (this.ordinal()) < (X.ordinal()) ) { return true; } return false;}
			          public boolean isLeqThan(Enum<?> X)       { if ( (this.ordinal())  <= (X.ordinal()) ) { return true; } return false;}
			          public boolean isGtrThan(Enum<?> X)       { if ( (this.ordinal()) > (X.ordinal()) ) { return true; } return false;}
			          public boolean isGeqThan(Enum<?> X)       { if ( (this.ordinal()) >= (X.ordinal()) ) { return true; } return false;}
                 }

// ===========================================================================
//        CONSTANTS AND VARIABLES
// --------------------------------------------------------------------------

  static boolean Hw_Items_loaded = false;

 // Port and pin flags
 /** Flag telling me the peripheral allocates internal devices. */
  public static final int pfALLOCATE_MASK                                =       1;
  /** Flag telling me the peripheral is allocated. */
  public static final int pfALLOCATED_MASK                               =       2;
  /** Flag telling me the allocation of the peripheral is being changed. */
  public static final int pfALLOCATE_CHANGING_MASK                           = 4;
  /** Flag telling me the peripheral is being re-connected. */
  public static final int pfRECONNECTING_MASK                                = 8;

  /**  Flag telling me RECONNECTING is DISABLED. */
  public static final int pfRECONNECTING_DSBLD_MASK                          = 16;
  /** The peripheral is supported even if it is not allocated.
  */
  public static final int pfSUPP_PRPH_EVEN_NOT_ALLOC_MASK                    = 32;
  /** Auto-set this item after Cpu connection according to TAutoSet.as_AUTOSET.
  */
  public static final int pfAUTO_SET_MASK                                    = 64;
  /** Auto-set this item after Cpu connection according to TAutoSet.as_ONE_OK.
  */
  public static final int pfAUTO_SET_ONE_MASK                               = 128;
  /** Don't auto-set this item after Cpu connection.
  */
  public static final int pfAUTO_SET_NEVER_MASK                             = 256;
  /**
   * The pf*_MASK flags are distinct powers of two from 1 up to 524288, one bit each, so they
   * combine with | and are tested with (flags & MASK) != 0. This one is bit 9; its bit does not
   * overlap any other mask here.
   */
  public static final int pfAUTOCON_ONE_EVEN_ALLOCATED_MASK                 = 512;
  /**
   * Still occupies bit 10; no other mask in this list uses 1024, so old flag words keep their
   * meaning.
   */
  @Deprecated
  public static final int pfWAS_ERROR_MASK                                 = 1024;
  /**
   * Occupies bit 11; the next mask continues at 4096.
   */
  @Deprecated
  public static final int pfIS_VALUE_OK_MASK                               = 2048;

  /** The peripheral is required.
  */
  public static final int pfREQUIRED_MASK                                   = 4096;

  /** This peripheral and its all subitems must be hidden if its symbol is not connected
      to any hardware pin
   */
  public static final int pfHIDE_NOT_CONNECTED_MASK                        = 8192;

  /** This peripheral cannot be allocated
   */
  public static final int pfNOT_ALLOCATED_MASK                             = 16384;

  /** Sharing of the peripheral is allowed.
   */
  public static final int pfALLOW_SHARING_MASK                             = 32768;

  /** The sharing type is selectable.
    */
  public static final int pfCHG_SELECTABLE_SHARING_MASK                    = 65536;

  /** This item is a shared peripheral.
   */
  public static final int pfSHARED_MASK                                    = 131072;

  /** Indicating DESIGN_TIME_SHARING mode, (as opposed to RUN_TIME_SHARING)
    */
  public static final int pfDESIGN_TIME_SHARING_MASK                       = 262144;

  /** This peripheral's name must be set to the component's name
    */
  public static final int pfSET_COMPONENT_NAME_MASK                        = 524288;

  /**
   * Each A/D resolution mask is 1 shifted left by the TADresolution ordinal: adresAUTO ordinal 0
   * gives 1, adres10 ordinal 2 gives 4, adres16 ordinal 5 gives 32.
   */
  public static final int adresAUTO_MASK                                     =       1;
  public static final int adres8_MASK                                        =       2;
  public static final int adres10_MASK                                       =       4;
  public static final int adres12_MASK                                       =       8;
  public static final int adres14_MASK                                       =      16;
  /**
   * Reordering TADresolution would break the 1 << ordinal correspondence of these masks.
   */
  public static final int adres16_MASK                                       =      32;

  /**
   * These ids hold the same texts the TIntrType constants pass as their storageId; keep each in
   * step with its constant, because string2enum compares against the enum's own value, not these
   * fields.
   */
  @NonNull
  protected static final String INTTYPE_NORMAL_STORAGE_ID="normal";
  @NonNull
  protected static final String INTTYPE_EXTERNAL_STORAGE_ID="external";
  @NonNull
  protected static final String INTTYPE_KEYBOARD_STORAGE_ID="keyboard";
  @NonNull
  protected static final String INTTYPE_COMPARE_STORAGE_ID="compare";
  @NonNull
  protected static final String INTTYPE_CAPTURE_STORAGE_ID="capture";
  @NonNull
  protected static final String INTTYPE_FREERUN_STORAGE_ID="freerun";
  @NonNull
  protected static final String INTTYPE_CFPI_STORAGE_ID="cfpi";
  @NonNull
  protected static final String INTTYPE_COUNTER_STORAGE_ID="counter";
  @NonNull
  protected static final String INTTYPE_SERIAL_RXD_STORAGE_ID="serial_rxd";
  @NonNull
  protected static final String INTTYPE_SERIAL_TXD_STORAGE_ID="serial_txd";
  @NonNull
  protected static final String INTTYPE_SERIAL_SPEC_STORAGE_ID="serial_spec";
  @NonNull
  protected static final String INTTYPE_CAN_RXD_STORAGE_ID="can_rxd";
  @NonNull
  protected static final String INTTYPE_CAN_TXD_STORAGE_ID="can_txd";
  @NonNull
  protected static final String INTTYPE_CAN_SPEC_STORAGE_ID="can_spec";

  /**
   * The two catch-all interrupt ids; note the mixed case in "any_including_Reserved", which
   * string2enum matches exactly.
   */
  @NonNull
  protected static final String INTTYPE_ANY_STORAGE_ID="any";
  @NonNull
  protected static final String INTTYPE_ANY_INCLUDING_RESERVED_STORAGE_ID="any_including_Reserved";

  /** Default set of devices required to allocate for an Interrupt item.
   */
  @NonNull
  protected static final Set<TAnyDevice.TCPUDevices> DEFAULT_INTERRUPT_REQUIRED_ACCESS = TAnyDevice.CPU_DEVICES_Interrupt;

  /** Default set of devices that cannot be allocated by an Interrupt item.
   */
  @NonNull
  protected static final Set<TAnyDevice.TCPUDevices> DEFAULT_INTERRUPT_FORBIDDEN_ACCESS = TAnyDevice.CPU_DEVICES_FORBIDDEN_INTERRUPT;

  /** Error value of an automatically computed prescaler. */
  public static final int ERROR_AUTO_PRESCALER_VALUE = -1;

  /**
   * A "-" text for a prescaler value that has not been set, next to the numeric -1 of
   * ERROR_AUTO_PRESCALER_VALUE.
   */
  @NonNull
  public static final String NOTSET_PRESCALER_VALUE_STR = "-";
  @NonNull
  public static final String IGNORED_PRESCALER_VALUE = "ignored";
  /**
   * PERIPHERAL_APH_STR ends with an opening quote and IS_ALREADY_USED_BY_STR starts with the
   * closing one, so a name placed between them reads like: Peripheral "X" is already used by the
   * component.
   */
  @NonNull
  public static final String PERIPHERAL_APH_STR = "Peripheral \"";
  @NonNull
  public static final String IS_ALREADY_USED_STR = " is already used";
  @NonNull
  public static final String IS_ALREADY_USED_BY_STR = "\" is already used by the component ";
  @NonNull
  public static final String UnassignedPeripheralStr = "Unassigned peripheral";
  @NonNull
  public static final String BEAN_DISABLED_STR = "The component is disabled";
  /**
   * Still defined and non-null, but marked deprecated.
   */
  @Deprecated
  @NonNull
  public static final String IN_ALL_SPEED_MODES_STR = " in all speed modes";

  /**
   * Fixed texts for a priority setting that cannot be chosen, one per reason.
   */
  @NonNull
  public static final String PRIORITY_NOT_SUPPORTED_STR = "not supported";
  @NonNull
  public static final String PRIORITY_NOT_USED_FOR_SHARED_RTI = "not used for shared RTI interrupt";
  @NonNull
  public static final String PRIORITY_NON_MASKABLE_INTERRUPT_STR = "non maskable interrupt or priority not supported";

  /**
   * Text for a peripheral that has no interrupt.
   */
  @NonNull
  public static final String PERIPHERAL_NOT_SUPPORT_INTR = "peripheral does not support interrupt";

  /**
   * These tables are sized from values().length when the class loads but their entries are written
   * only by initializeModule, so reading them before that call finds unfilled slots.
   */
  public static String[] SharingType2Str = new String[TSharingType.values().length];
  public static String[] PORT_TYPE_2_STRID = new String[TPortType.values().length]; /* -->  string IDs used for storage. */
  /**
   * Six slots parallel to INDEX_2_WORD_WIDTH, whose index 0 to 5 stands for word widths d_4 to
   * d_9; index 0 and index 5 hold d_X, marked in initializeModule as a non-valid value.
   */
  public static TAnyDevice.TCPUDevices[] INDEX_2_PARITY_HW_WIDTH = new TAnyDevice.TCPUDevices[6];
  /**
   * Created as a raw EnumSet array, since Java cannot create a generic array of Set<TCPUDevices>
   * directly; the assignment compiles with an unchecked warning.
   */
  public static Set<TAnyDevice.TCPUDevices>[] INDEX_2_PARITY_SW_WIDTH = new EnumSet[6];
  /**
   * Holds the word-width device codes for indices 0 to 5, each masked with & 255.
   */
  public static int[] INDEX_2_WORD_WIDTH = new int[6];
  /**
   * Three slots: one, one and a half and two stop bits, in that order.
   */
  public static int[] INDEX_2_STOP_BIT = new int[3];
  /**
   * String forms of each A/D resolution, indexed by TADresolution ordinal.
   */
  static String[] AD_RESOLUTION_2_SYMB_VALUE = new String[TADresolution.values().length];
  /**
   * One text per TPariType ordinal.
   */
  static String[] PARITY_2_TEXT = new String[TPariType.values().length];
  /**
   * Text prefixes for hardware and software parity; the PARITY_2_TEXT words themselves carry no
   * such marker.
   */
  @NonNull
  static final String PARITY_HW_PREFIX_TEXT = "hardware ";
  @NonNull
  static final String PARITY_SW_PREFIX_TEXT = "software ";
  /**
   * One storage text per TCfpiType ordinal.
   */
  static String[] CFPITYPE_2_IDSTR = new String[TCfpiType.values().length];
  static String[] TIMER_WIDTH_2_IDSTR = new String[TTimerWidth.values().length];
  /**
   * Device codes per TTimerWidth ordinal, each reduced with & 255 when set.
   */
  static int[] TIMER_WIDTH_2_DEVICE = new int[TTimerWidth.values().length];
  /**
   * Uses the EnumSet.of(first, rest...) form to collect six widths, d_8 through d_64; an EnumSet
   * keeps enum order, so the argument order does not matter.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> ALL_TIMER_WIDTHS = EnumSet.of(TAnyDevice.TCPUDevices.d_16,  new TAnyDevice.TCPUDevices[]{TAnyDevice.TCPUDevices.d_24, TAnyDevice.TCPUDevices.d_32, TAnyDevice.TCPUDevices.d_48, TAnyDevice.TCPUDevices.d_64, TAnyDevice.TCPUDevices.d_8});
  /**
   * One storage id per TCounterExternalClockRequired ordinal.
   */
  static String[] COUNTER_EXT_CLK_REQUIRED_2_IDSTR = new String[TCounterExternalClockRequired.values().length];
  /**
   * The three capture edge devices: rising, falling and both.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> CAPTURE_EDGES = EnumSet.of(TAnyDevice.TCPUDevices.d_RisingEdge, TAnyDevice.TCPUDevices.d_FallingEdge, TAnyDevice.TCPUDevices.d_BothEdges);
  /**
   * Points to the same set object as DEFAULT_INTERRUPT_REQUIRED_ACCESS. It is declared textually
   * after DEFAULT_INTERRUPT_REQUIRED_ACCESS, which static initialization order needs so that it
   * receives a non-null value.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> INTR_CFPI_COMPARE_ACCESS = DEFAULT_INTERRUPT_REQUIRED_ACCESS;
  /**
   * A second name for the same set; all of the INTR_CFPI_* and CPU_DEVICES_INTR_CFPI_*
   * required-access names below resolve to the default interrupt set.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> CPU_DEVICES_INTR_CFPI_COMPARE_ACCESS = INTR_CFPI_COMPARE_ACCESS;
  /**
   * Also the default required set, so capture, compare and freerun interrupts claim the same
   * devices.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> INTR_CFPI_CAPTURE_ACCESS = DEFAULT_INTERRUPT_REQUIRED_ACCESS;
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> CPU_DEVICES_INTR_CFPI_CAPTURE_ACCESS = INTR_CFPI_CAPTURE_ACCESS;
  /**
   * Same object as the two above.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> INTR_CFPI_FREERUN_ACCESS = DEFAULT_INTERRUPT_REQUIRED_ACCESS;
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> CPU_DEVICES_INTR_CFPI_FREERUN_ACCESS = INTR_CFPI_FREERUN_ACCESS;
  /**
   * The forbidden counterpart: the same object as DEFAULT_INTERRUPT_FORBIDDEN_ACCESS, used by
   * intrCFPI.
   */
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> INTR_CFPI_NOT_ACCESS = DEFAULT_INTERRUPT_FORBIDDEN_ACCESS;
  @NonNull
  static final Set<TAnyDevice.TCPUDevices> CPU_DEVICES_INTR_CFPI_NOT_ACCESS = INTR_CFPI_NOT_ACCESS;
  /**
   * Display name for the shared RTI interrupt, paired with SHARED_RTI_COUNTER_NAME for its
   * counter.
   */
  @NonNull
  public static final String SHARED_RTI_INTERRUPT_NAME = "Shared RTI interrupt";
  @NonNull
  static final String SHARED_RTI_COUNTER_NAME = "Shared RTI counter";
  /**
   * Label and hint text for the counter mode without overflow.
   */
  @NonNull
  static final String NotOverFlowModeStr = "no overflow mode";
  @NonNull
  static final String NotOverFlowModeHint = "counter holds maximal value";
  static final int DEFAULT_SORT_STYLE = 11;
  /**
   * Every concrete resolution except automatic: 2|4|8|16|32 = 62, so adresAUTO_MASK (1) is left
   * out.
   */
  static final int ADresolutionsALL =adres8_MASK|adres10_MASK|adres12_MASK|adres14_MASK|adres16_MASK;

  /**
   * Entries for 8 to 16 bits are "W" followed by the bit count, for example adres12 gives "W12";
   * the automatic entry is set to a fixed string of a different form.
   */
  static String[] AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE = new String[TADresolution.values().length];

/** Returns the current speed mode from field TPE_Sts.SpeedMode
*/

public static Types.TSpeedMode getCurSpeedMode(TInspItem Itm){ return Itm.FList.PE_Sts.SpeedMode;}

/**
 * One storage id per TAutoSet ordinal, filled in initializeModule.
 */
static String[] AUTOSET_2_IDSTR = new String[TAutoSet.values().length];

   /** Get the component(s) which uses the *hardware* resource
    */
public static String getConflictBeanDescr(TInspItem Itm, String ResName)
{
  // The answer is built in Result; an empty return means no other holder of ResName could be
  // named.
  StringBuilder Result=new StringBuilder();
  TCompPred comp=null;
  int Ind=0;
  TInspItem CnflctItm=null;
  String VarErrMsg="";
  Result.setLength(0);
  // The target CPU and its owner list are read through the item's list status; without a target
  // CPU there is nothing to look up and the empty string is returned.
  TPE_Sts PE_Sts=Itm.FList.PE_Sts;
  TCpu MainCpu=PE_Sts.TgtCpu;
  if (MainCpu ==null){return Result.toString();}
  // Owner items of the resource by name; a null list also ends with the empty string, before the
  // try block, so Destroy is only reached for a real list.
  TObjectList OwnItms=MainCpu.getOwnerItems(ResName);
  if (OwnItms ==null){return Result.toString();}
  try{
  //this is neccessary only for correctly set VarErrMsg
  VarErrMsg="";
   // Walks the owner list from its last entry down to index 0.
   Ind=OwnItms.count();
   while (Ind>0){
    --Ind;
    CnflctItm=(TInspItem)OwnItms.get(Ind);
    // The item itself is skipped, and once Result holds text every further entry is passed over,
    // so the first component-backed owner found in the backward walk decides the answer.
    if ((CnflctItm!=Itm) && (Result.length()==0)){
     comp=Beans.getBeanFromItem(CnflctItm);
     if (comp !=null){
      // When the conflicting item belongs to the same component as Itm, for example two symbols of
      // one component placed on one pin, the text reads " by this <node>" without the component
      // name.
      if ( comp==Beans.getBeanFromItem(Itm)){ //Self-allocation of two Symbols on one pin
       Result.setLength(0);
       Result.append(" by this ");
       Result.append(comp.getProjectNodeName());
     } else{
       // A different component gives " by the <node> <component name>".
       Result.setLength(0);
       Result.append(" by the ");
       Result.append(comp.getProjectNodeName());
       Result.append(' ');
       Result.append(comp.getCompName());
     }
     // Adds " [see item: <path>]" only for a named item, using getItemPath with " / " as separator
     // and 4 as the second argument.
     if (CnflctItm.getItemName().length()!=0){
       Result.append(" [see item: ");
       Result.append(CnflctItm.getItemPath(" / ",4));
       Result.append(']');
     }
     // Skips the fallback below for this entry; because Result is now non-empty, all remaining
     // entries are skipped as well.
     continue;
   }
   // Reached only when the conflicting item has no bean; the fallback description is built once,
   // from the first such owner met, and kept in VarErrMsg.
   if (VarErrMsg.length()==0){
    comp = Beans.getCompFromItem(CnflctItm,PE_Sts);
    // Only components that implement TCpuOtherConnections give a fallback text; the instanceof
    // test is false for null as well.
    if ((comp!=null) && (comp instanceof TCpuOtherConnections)){
    {
     // Asks the component for a hint about ResName with index 0; an empty hint adds nothing.
     VarErrMsg=((TCpuOtherConnections)comp).getOtherHint((short)0,ResName);
     if (VarErrMsg.length()!=0){
       // A non-empty hint is wrapped as " (<hint>)" before being appended.
       StringBuilder hintBuilder=new StringBuilder(" (");
       hintBuilder.append(VarErrMsg);
       hintBuilder.append(')');
       VarErrMsg=hintBuilder.toString();
     }

       // Gives, for example, " by the <node> <type> (<hint>)", using the component type rather
       // than its name.
       StringBuilder descrBuilder=new StringBuilder(" by the ");
       descrBuilder.append(comp.getProjectNodeName());
       descrBuilder.append(' ');
       descrBuilder.append( comp.getCompType());
       descrBuilder.append(VarErrMsg);
       VarErrMsg=descrBuilder.toString();

    }
   } //endif (comp!=null) && (comp is TCpuOtherConnections)
  } //end(if (VarErrMsg.length()==0))
 } //endif (CnflctItm!=Itm) && (Result is empty)
} //end while
}finally{
  // The owner list is destroyed here in every case, including when building the text throws, so
  // this method treats the list it got from getOwnerItems as its own.
  OwnItms.Destroy();
}
// A component owner always wins over the fallback, whatever the list order: with owners [A, B]
// where B has a bean and A only an other-connection component, B is visited first and fills
// Result; with [B, A], A sets VarErrMsg first, then B fills Result, and Result is returned.
if (Result.length()==0){
Result.setLength(0);
Result.append(VarErrMsg);
}
return Result.toString();
}


  /**
   * A null item is ignored. A TPrphItem keeps the message in its FCPUDB_Error field, while any
   * other item receives it through setError_Externally; in both cases checkIt_Ex is then called so
   * the item re-evaluates with the new error.
   */
  public static void setItemErrorFromCPUDB(@Nullable TInspItem item, @NonNull String errMsg) {
      if (item != null) {
          if (item instanceof TPrphItem) {
              ((TPrphItem) item).FCPUDB_Error = errMsg;
          } else {
              item.setError_Externally(errMsg);
          }
          item.checkIt_Ex();
      }
  }

  /**
   * Edge names indexed by Cmpnts.TEdgeType ordinal; edgeAUTO maps to "!error!" rather than a real
   * edge name.
   */
  static String[] EDGE_ITEM_EDGE_2_SYMBOL = new String[Cmpnts.TEdgeType.values().length]; /* Conversion array from TEdgeType to Edge symbol.  */
  /**
   * Indexed first by TSharingType ordinal, then by 0 or 1; for run-time sharing, slot 0 mentions
   * invoking ConnectPin and slot 1 user code, while both design-time slots hold the same text.
   */
  static String[][] PRPH_ITEM_HINT_SHARING_TYPE_2_HINT = new String[TSharingType.values().length][2];
  /**
   * Human-readable name per TPortType ordinal; several kinds share a name, for instance every
   * ranged port is "I/O port".
   */
  @NonNull
  static String[] PT_2_NAME = new String[TPortType.values().length];
/**
 * True only for the ct_COMP_S_RTI and ct_SWRTI slots once initializeModule has run.
 */
static boolean[] CT2SoftwareRTI = new boolean[TCfpiType.values().length];


/**
 * Registers 21 item classes under their short names with their full class names in this package; a
 * name here that does not match a class in that package is not checked by this method.
 */
public static void Hw_Items_initialization(){
  ClassRegistration.registerClass("TADrsItem", "com.lorridor.core.inspector.items.TADrsItem");
  ClassRegistration.registerClass("TPullItem", "com.lorridor.core.inspector.items.TPullItem");
  ClassRegistration.registerClass("T_ODEItem", "com.lorridor.core.inspector.items.T_ODEItem");
  ClassRegistration.registerClass("TDrctItem", "com.lorridor.core.inspector.items.TDrctItem");
  ClassRegistration.registerClass("TEdgeItem", "com.lorridor.core.inspector.items.TEdgeItem");
  ClassRegistration.registerClass("TWordWdthItem", "com.lorridor.core.inspector.items.TWordWdthItem");
  ClassRegistration.registerClass("TStopBitsItem", "com.lorridor.core.inspector.items.TStopBitsItem");
  ClassRegistration.registerClass("TPariItem", "com.lorridor.core.inspector.items.TPariItem");
  ClassRegistration.registerClass("TPrioItem", "com.lorridor.core.inspector.items.TPrioItem");
  ClassRegistration.registerClass("TPortItem", "com.lorridor.core.inspector.items.TPortItem");
  ClassRegistration.registerClass("TEdgePinItem", "com.lorridor.core.inspector.items.TEdgePinItem");
  ClassRegistration.registerClass("TPinNumItem", "com.lorridor.core.inspector.items.TPinNumItem");
  ClassRegistration.registerClass("TIntrItem", "com.lorridor.core.inspector.items.TIntrItem");
  ClassRegistration.registerClass("TIntrSrcPrphItem", "com.lorridor.core.inspector.items.TIntrSrcPrphItem");
  ClassRegistration.registerClass("TCntrItem", "com.lorridor.core.inspector.items.TCntrItem");
  ClassRegistration.registerClass("TCfpiItem", "com.lorridor.core.inspector.items.TCfpiItem");
  ClassRegistration.registerClass("TOverFlowTestItem", "com.lorridor.core.inspector.items.TOverFlowTestItem");
  ClassRegistration.registerClass("TCaptItem", "com.lorridor.core.inspector.items.TCaptItem");
  ClassRegistration.registerClass("TPinFuncPropItem", "com.lorridor.core.inspector.items.TPinFuncPropItem");
  ClassRegistration.registerClass("TPinRouteDirectionItem", "com.lorridor.core.inspector.items.TPinRouteDirectionItem");
  ClassRegistration.registerClass("TPowerRailVoltage", "com.lorridor.core.inspector.items.TPowerRailVoltage");
}

/**
 * Only forwards to initializeModule.
 */
@Deprecated
static public void main(String[] args) {
    initializeModule();
}
/**
 * Runs its body at most once. The loaded flag is set before any dependency is initialized, so a
 * dependency that calls back into this method during its own initialization returns at once
 * instead of recursing.
 */
static public void initializeModule() {
    if (Hw_Items_loaded) {
        return;
    }
    Hw_Items_loaded = true;

    // Every table is passed to SYSTEM.InitArray before the dependencies are initialized and before
    // the entries below are written.
    SYSTEM.InitArray(SharingType2Str);
    SYSTEM.InitArray(PORT_TYPE_2_STRID);
    SYSTEM.InitArray(AD_RESOLUTION_2_SYMB_VALUE);
    SYSTEM.InitArray(PARITY_2_TEXT);
    SYSTEM.InitArray(CFPITYPE_2_IDSTR);
    SYSTEM.InitArray(TIMER_WIDTH_2_IDSTR);
    SYSTEM.InitArray(COUNTER_EXT_CLK_REQUIRED_2_IDSTR);
    SYSTEM.InitArray(AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE);
    SYSTEM.InitArray(AUTOSET_2_IDSTR);
    SYSTEM.InitArray(EDGE_ITEM_EDGE_2_SYMBOL);
    SYSTEM.InitArray(PRPH_ITEM_HINT_SHARING_TYPE_2_HINT);
    SYSTEM.InitArray(PT_2_NAME);

    //INITIALIZATION SECTION BEGIN
    SYSTEM.initializeModule();

    // Dependent modules are initialized before the tables are filled, so constants read below,
    // such as the Devices codes, come from an initialized Devices module.
    Classes.initializeModule();
    Utils.initializeModule();
    Utils_StorageTxt.initializeModule();
    Insp.initializeModule();
    InspItms.initializeModule();
    CpuComponents.initializeModule();
    Devices.initializeModule();
    Cmpnts.initializeModule();
    Timing.initializeModule();
    PEtypes.initializeModule();
    Utils_System.initializeModule();
    ComponentItems.initializeModule();
    Config.initializeModule();
    DevsProc.initializeModule();
    ErrorAdapter.initializeModule();
    Macros.initializeModule();
    Messgs.initializeModule();
    TPE_Sts.initializeModule();
    SysUtils.initializeModule();
    Utils_Text.initializeModule();
    Utils_XML_Cnv.initializeModule();
    CpuCnct.initializeModule();
    Project.initializeModule();
    Cnfgrtns.initializeModule();
    CpuItems.initializeModule();
    ModelCPU.initializeModule();
    Beans.initializeModule();
    Names.initializeModule();
    HwEx_Items.initializeModule();
    Utils_Convert.initializeModule();
    Utils_Console.initializeModule();

    // From here the tables are filled by ordinal; each enum constant gets exactly one entry per
    // table, so adding a constant to an enum means adding its line here too.
    SharingType2Str[TSharingType.stDESIGN_TIME_SHARING.ordinal()] = "DESIGN_TIME";
    SharingType2Str[TSharingType.stRUN_TIME_SHARING.ordinal()] = "RUN_TIME";
    // These are the storage ids of each port kind; note that pt_PIN is stored as "generalpin"
    // while pt_IO_PIN is stored as "pin".
    PORT_TYPE_2_STRID[TPortType.pt_IO_PIN.ordinal()] = "pin";
    PORT_TYPE_2_STRID[TPortType.pt_RawDataPin.ordinal()] = "RawDataPin";
    PORT_TYPE_2_STRID[TPortType.pt_PORT.ordinal()] = "port";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_7.ordinal()] = "port1-7";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_8.ordinal()] = "port1-8";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_8.ordinal()] = "port8";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_15.ordinal()] = "port1-15";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_16.ordinal()] = "port1-16";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_16.ordinal()] = "port16";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_31.ordinal()] = "port1-31";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_32.ordinal()] = "port1-32";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_32.ordinal()] = "port32";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_63.ordinal()] = "port1-63";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_1_64.ordinal()] = "port1-64";
    PORT_TYPE_2_STRID[TPortType.pt_PORT_64.ordinal()] = "port64";
    PORT_TYPE_2_STRID[TPortType.pt_EXTINT.ordinal()] = "extint";
    PORT_TYPE_2_STRID[TPortType.pt_IRQ_MODULE.ordinal()] = "IRQmodule";
    PORT_TYPE_2_STRID[TPortType.pt_TMRCLK.ordinal()] = "tmrclk";
    PORT_TYPE_2_STRID[TPortType.pt_FLIPFLOP.ordinal()] = "flipflop";
    PORT_TYPE_2_STRID[TPortType.pt_PWM_PPG.ordinal()] = "PPG";
    PORT_TYPE_2_STRID[TPortType.pt_CAPTURE.ordinal()] = "capture";
    PORT_TYPE_2_STRID[TPortType.pt_AD_PIN.ordinal()] = "AD";
    PORT_TYPE_2_STRID[TPortType.pt_AD_Channel.ordinal()] = "ADchannel";
    PORT_TYPE_2_STRID[TPortType.pt_AD_Trigger.ordinal()] = "ADtrigger";
    PORT_TYPE_2_STRID[TPortType.pt_CTS.ordinal()] = "CTS";
    PORT_TYPE_2_STRID[TPortType.pt_RTS.ordinal()] = "RTS";
    PORT_TYPE_2_STRID[TPortType.pt_SS.ordinal()] = "SS";
    PORT_TYPE_2_STRID[TPortType.pt_SCLK.ordinal()] = "SCLK";
    PORT_TYPE_2_STRID[TPortType.pt_RxD.ordinal()] = "RxD";
    PORT_TYPE_2_STRID[TPortType.pt_TxD.ordinal()] = "TxD";
    PORT_TYPE_2_STRID[TPortType.pt_SDA.ordinal()] = "SDA";
    PORT_TYPE_2_STRID[TPortType.pt_MasterRxD.ordinal()] = "MasterRxD";
    PORT_TYPE_2_STRID[TPortType.pt_MasterTxD.ordinal()] = "MasterTxD";
    PORT_TYPE_2_STRID[TPortType.pt_SlaveRxD.ordinal()] = "SlaveRxD";
    PORT_TYPE_2_STRID[TPortType.pt_SlaveTxD.ordinal()] = "SlaveTxD";
    PORT_TYPE_2_STRID[TPortType.pt_WDTOUT.ordinal()] = "WDTOUT";
    PORT_TYPE_2_STRID[TPortType.pt_CMP_POS_INP.ordinal()] = "CMP_POS_INP";
    PORT_TYPE_2_STRID[TPortType.pt_CMP_NEG_INP.ordinal()] = "CMP_NEG_INP";
    PORT_TYPE_2_STRID[TPortType.pt_CMP_OUT.ordinal()] = "CMP_OUT";
    PORT_TYPE_2_STRID[TPortType.pt_PIN.ordinal()] = "generalpin";
    // Index 0, for a 4-bit word, gets d_X, and index 5 below also gets d_X, so only indices 1 to 4
    // have a hardware parity device.
    INDEX_2_PARITY_HW_WIDTH[0] = TAnyDevice.TCPUDevices.d_X;
    INDEX_2_PARITY_HW_WIDTH[1] = TAnyDevice.TCPUDevices.d_Parity5;
    INDEX_2_PARITY_HW_WIDTH[2] = TAnyDevice.TCPUDevices.d_Parity6;
    INDEX_2_PARITY_HW_WIDTH[3] = TAnyDevice.TCPUDevices.d_Parity7;
    INDEX_2_PARITY_HW_WIDTH[4] = TAnyDevice.TCPUDevices.d_Parity8;
    INDEX_2_PARITY_HW_WIDTH[5] = TAnyDevice.TCPUDevices.d_X; // not valid value - so error if selected
    // Each software-parity entry pairs the device named one step wider than the index's word width
    // with that width's device: index 0 (word d_4) gives {d_5, d_4}, index 3 (word d_7) gives
    // {d_8, d_7}.
    INDEX_2_PARITY_SW_WIDTH[0] = EnumSet.of(TAnyDevice.TCPUDevices.d_5, TAnyDevice.TCPUDevices.d_4);
    INDEX_2_PARITY_SW_WIDTH[1] = EnumSet.of(TAnyDevice.TCPUDevices.d_6, TAnyDevice.TCPUDevices.d_5);
    INDEX_2_PARITY_SW_WIDTH[2] = EnumSet.of(TAnyDevice.TCPUDevices.d_7, TAnyDevice.TCPUDevices.d_6);
    INDEX_2_PARITY_SW_WIDTH[3] = EnumSet.of(TAnyDevice.TCPUDevices.d_8, TAnyDevice.TCPUDevices.d_7);
    INDEX_2_PARITY_SW_WIDTH[4] = EnumSet.of(TAnyDevice.TCPUDevices.d_9, TAnyDevice.TCPUDevices.d_8);
    // The empty set for index 5 marks 9-bit words as having no software parity width.
    INDEX_2_PARITY_SW_WIDTH[5] = EnumSet.noneOf(TAnyDevice.TCPUDevices.class); // not valid value - so error if selected
    // & 255 keeps only the low eight bits of each Devices code as a non-negative int, so a code
    // held in a signed byte still yields 0 to 255.
    INDEX_2_WORD_WIDTH[0] = Devices.d_4 & 255;
    INDEX_2_WORD_WIDTH[1] = Devices.d_5 & 255;
    INDEX_2_WORD_WIDTH[2] = Devices.d_6 & 255;
    INDEX_2_WORD_WIDTH[3] = Devices.d_7 & 255;
    INDEX_2_WORD_WIDTH[4] = Devices.d_8 & 255;
    INDEX_2_WORD_WIDTH[5] = Devices.d_9 & 255;
    // Slots 0, 1 and 2 hold the codes for 1, 1.5 and 2 stop bits.
    INDEX_2_STOP_BIT[0] = Devices.d_Stop1 & 255;
    INDEX_2_STOP_BIT[1] = Devices.d_Stop1_5 & 255;
    INDEX_2_STOP_BIT[2] = Devices.d_Stop2 & 255;
    // The automatic resolution is written as "0" and the fixed ones as their bit count.
    AD_RESOLUTION_2_SYMB_VALUE[TADresolution.adresAUTO.ordinal()] = String.valueOf('0');
    AD_RESOLUTION_2_SYMB_VALUE[TADresolution.adres8.ordinal()] = String.valueOf('8');
    AD_RESOLUTION_2_SYMB_VALUE[TADresolution.adres10.ordinal()] = "10";
    AD_RESOLUTION_2_SYMB_VALUE[TADresolution.adres12.ordinal()] = "12";
    AD_RESOLUTION_2_SYMB_VALUE[TADresolution.adres14.ordinal()] = "14";
    AD_RESOLUTION_2_SYMB_VALUE[TADresolution.adres16.ordinal()] = "16";
    // Hardware and software odd/even share one text, and all three wake-up modes are "wake-up".
    PARITY_2_TEXT[TPariType.pariNONE.ordinal()] = "none";
    PARITY_2_TEXT[TPariType.pariODD_HW.ordinal()] = "odd";
    PARITY_2_TEXT[TPariType.pariEVEN_HW.ordinal()] = "even";
    PARITY_2_TEXT[TPariType.pariODD_SW.ordinal()] = "odd";
    PARITY_2_TEXT[TPariType.pariEVEN_SW.ordinal()] = "even";
    PARITY_2_TEXT[TPariType.pariWAKEUP_SW.ordinal()] = "wake-up";
    PARITY_2_TEXT[TPariType.pariWAKEUP_HW.ordinal()] = "wake-up";
    PARITY_2_TEXT[TPariType.pariWAKEUP_SW_master.ordinal()] = "wake-up";
    // Storage texts for the timer modes; several contain "/" or spaces, which are part of the
    // stored id.
    CFPITYPE_2_IDSTR[TCfpiType.ct_COMPARE.ordinal()] = "compare";
    CFPITYPE_2_IDSTR[TCfpiType.ct_COMP_RESET.ordinal()] = "compare-reset";
    CFPITYPE_2_IDSTR[TCfpiType.ct_COMP_FREE.ordinal()] = "compare/free";
    CFPITYPE_2_IDSTR[TCfpiType.ct_FREERUN.ordinal()] = "free running";
    CFPITYPE_2_IDSTR[TCfpiType.ct_COMP_RTI.ordinal()] = "compare/timer overflow/RTI";
    CFPITYPE_2_IDSTR[TCfpiType.ct_COMP_S_RTI.ordinal()] = "compare/timer overflow/RTI/shared RTI";
    CFPITYPE_2_IDSTR[TCfpiType.ct_RTI.ordinal()] = "RTI";
    CFPITYPE_2_IDSTR[TCfpiType.ct_SWRTI.ordinal()] = "shared RTI";
    CFPITYPE_2_IDSTR[TCfpiType.ct_PWM.ordinal()] = "PWM";
    CFPITYPE_2_IDSTR[TCfpiType.ct_PWM_BUFFER.ordinal()] = "PWM_BUFFER";
    CFPITYPE_2_IDSTR[TCfpiType.ct_PWM_PPG.ordinal()] = "PWM/PPG";
    CFPITYPE_2_IDSTR[TCfpiType.ct_PPGperiod.ordinal()] = "PPG period";
    CFPITYPE_2_IDSTR[TCfpiType.ct_PPGduty.ordinal()] = "PPG duty";
    CFPITYPE_2_IDSTR[TCfpiType.ct_PPG_special.ordinal()] = "PPG special";
    // twidth_8 is written as "8" and twidth_ALL as "all".
    TIMER_WIDTH_2_IDSTR[TTimerWidth.twidth_8.ordinal()] = String.valueOf('8');
    TIMER_WIDTH_2_IDSTR[TTimerWidth.twidth_16.ordinal()] = "16";
    TIMER_WIDTH_2_IDSTR[TTimerWidth.twidth_24.ordinal()] = "24";
    TIMER_WIDTH_2_IDSTR[TTimerWidth.twidth_32.ordinal()] = "32";
    TIMER_WIDTH_2_IDSTR[TTimerWidth.twidth_48.ordinal()] = "48";
    TIMER_WIDTH_2_IDSTR[TTimerWidth.twidth_64.ordinal()] = "64";
    TIMER_WIDTH_2_IDSTR[TTimerWidth.twidth_ALL.ordinal()] = "all";
    // Each width is mapped to the matching Devices code reduced with & 255; twidth_ALL maps to
    // d_X.
    TIMER_WIDTH_2_DEVICE[TTimerWidth.twidth_8.ordinal()] = Devices.d_8 & 255;
    TIMER_WIDTH_2_DEVICE[TTimerWidth.twidth_16.ordinal()] = Devices.d_16 & 255;
    TIMER_WIDTH_2_DEVICE[TTimerWidth.twidth_24.ordinal()] = Devices.d_24 & 255;
    TIMER_WIDTH_2_DEVICE[TTimerWidth.twidth_32.ordinal()] = Devices.d_32 & 255;
    TIMER_WIDTH_2_DEVICE[TTimerWidth.twidth_48.ordinal()] = Devices.d_48 & 255;
    TIMER_WIDTH_2_DEVICE[TTimerWidth.twidth_64.ordinal()] = Devices.d_64 & 255;
    TIMER_WIDTH_2_DEVICE[TTimerWidth.twidth_ALL.ordinal()] = Devices.d_X & 255;
    // Storage ids for the three external clock modes.
    COUNTER_EXT_CLK_REQUIRED_2_IDSTR[TCounterExternalClockRequired.cecrONLY_IF_PIN_ASSIGNED.ordinal()] = "only_if_pin_assigned";
    COUNTER_EXT_CLK_REQUIRED_2_IDSTR[TCounterExternalClockRequired.cecrNEVER.ordinal()] = "never";
    COUNTER_EXT_CLK_REQUIRED_2_IDSTR[TCounterExternalClockRequired.cecrALWAYS.ordinal()] = "always";
    // The automatic resolution gets a fixed string of a different form from the "W"-plus-bits
    // entries below.
    AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE[TADresolution.adresAUTO.ordinal()] = "({@)undefined(!(\\()#";
    AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE[TADresolution.adres8.ordinal()] = "W8";
    AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE[TADresolution.adres10.ordinal()] = "W10";
    AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE[TADresolution.adres12.ordinal()] = "W12";
    AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE[TADresolution.adres14.ordinal()] = "W14";
    AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE[TADresolution.adres16.ordinal()] = "W16";
    // as_AUTOSET is stored as "full" and as_ONE_OK as "oneOK".
    AUTOSET_2_IDSTR[TAutoSet.as_NONE.ordinal()] = "none";
    AUTOSET_2_IDSTR[TAutoSet.as_AUTOSET.ordinal()] = "full";
    AUTOSET_2_IDSTR[TAutoSet.as_ONE_OK.ordinal()] = "oneOK";
    AUTOSET_2_IDSTR[TAutoSet.as_NEVER.ordinal()] = "never";
    // Level types are stored as "high" for edgeLEVEL1 and "low" for edgeLEVEL0.
    EDGE_ITEM_EDGE_2_SYMBOL[Cmpnts.TEdgeType.edgeAUTO.ordinal()] = "!error!";
    EDGE_ITEM_EDGE_2_SYMBOL[Cmpnts.TEdgeType.edgeRISING.ordinal()] = "rising";
    EDGE_ITEM_EDGE_2_SYMBOL[Cmpnts.TEdgeType.edgeFALLING.ordinal()] = "falling";
    EDGE_ITEM_EDGE_2_SYMBOL[Cmpnts.TEdgeType.edgeBOTH.ordinal()] = "both";
    EDGE_ITEM_EDGE_2_SYMBOL[Cmpnts.TEdgeType.edgeLEVEL1.ordinal()] = "high";
    EDGE_ITEM_EDGE_2_SYMBOL[Cmpnts.TEdgeType.edgeLEVEL0.ordinal()] = "low";
    // Both design-time slots get the same hint; only the run-time slots differ.
    PRPH_ITEM_HINT_SHARING_TYPE_2_HINT[TSharingType.stDESIGN_TIME_SHARING.ordinal()][0] = "Pin is in design-time sharing mode.";
    PRPH_ITEM_HINT_SHARING_TYPE_2_HINT[TSharingType.stDESIGN_TIME_SHARING.ordinal()][1] = "Pin is in design-time sharing mode.";
    PRPH_ITEM_HINT_SHARING_TYPE_2_HINT[TSharingType.stRUN_TIME_SHARING.ordinal()][0] = "Pin is in run-time sharing mode. It's necessary to invoke method ConnectPin to configure the pin properly.";
    PRPH_ITEM_HINT_SHARING_TYPE_2_HINT[TSharingType.stRUN_TIME_SHARING.ordinal()][1] = "Pin is in run-time sharing mode. It's necessary to use user code to configure the pin properly.";
    // Display names, used where PORT_TYPE_2_STRID holds the storage ids; master and slave data
    // pins share "RxD pin" and "TxD pin" with the plain serial pins.
    PT_2_NAME[TPortType.pt_IO_PIN.ordinal()] = "I/O pin";
    PT_2_NAME[TPortType.pt_RawDataPin.ordinal()] = "raw data pin";
    PT_2_NAME[TPortType.pt_PORT.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_7.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_8.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_8.ordinal()] = "8-bits I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_15.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_16.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_16.ordinal()] = "16-bits I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_31.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_32.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_32.ordinal()] = "32-bits I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_63.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_1_64.ordinal()] = "I/O port";
    PT_2_NAME[TPortType.pt_PORT_64.ordinal()] = "64-bits I/O port";
    PT_2_NAME[TPortType.pt_EXTINT.ordinal()] = "external interrupt pin";
    PT_2_NAME[TPortType.pt_IRQ_MODULE.ordinal()] = "external interrupt pin from IRQ module";
    PT_2_NAME[TPortType.pt_TMRCLK.ordinal()] = "external clock pin";
    PT_2_NAME[TPortType.pt_FLIPFLOP.ordinal()] = "compare output pin";
    PT_2_NAME[TPortType.pt_PWM_PPG.ordinal()] = "PWM/PPG output pin";
    PT_2_NAME[TPortType.pt_CAPTURE.ordinal()] = "input capture pin";
    PT_2_NAME[TPortType.pt_AD_PIN.ordinal()] = "A/D channel pin";
    PT_2_NAME[TPortType.pt_AD_Channel.ordinal()] = "A/D channel";
    PT_2_NAME[TPortType.pt_AD_Trigger.ordinal()] = "A/D external trigger pin";
    PT_2_NAME[TPortType.pt_CTS.ordinal()] = "CTS pin";
    PT_2_NAME[TPortType.pt_RTS.ordinal()] = "RTS pin";
    PT_2_NAME[TPortType.pt_SS.ordinal()] = "SS pin";
    PT_2_NAME[TPortType.pt_SCLK.ordinal()] = "SCLK pin";
    PT_2_NAME[TPortType.pt_RxD.ordinal()] = "RxD pin";
    PT_2_NAME[TPortType.pt_TxD.ordinal()] = "TxD pin";
    PT_2_NAME[TPortType.pt_SDA.ordinal()] = "SDA pin";
    PT_2_NAME[TPortType.pt_MasterRxD.ordinal()] = "RxD pin";
    PT_2_NAME[TPortType.pt_MasterTxD.ordinal()] = "TxD pin";
    PT_2_NAME[TPortType.pt_SlaveRxD.ordinal()] = "RxD pin";
    PT_2_NAME[TPortType.pt_SlaveTxD.ordinal()] = "TxD pin";
    PT_2_NAME[TPortType.pt_WDTOUT.ordinal()] = "watchdog output pin";
    PT_2_NAME[TPortType.pt_CMP_POS_INP.ordinal()] = "analog comparator positive input device";
    PT_2_NAME[TPortType.pt_CMP_NEG_INP.ordinal()] = "analog comparator negative input device";
    PT_2_NAME[TPortType.pt_CMP_OUT.ordinal()] = "analog comparator output pin";
    PT_2_NAME[TPortType.pt_PIN.ordinal()] = "pin";
    // Only the two modes whose storage text mentions shared RTI are set to true below; every other
    // slot is explicitly false.
    CT2SoftwareRTI[TCfpiType.ct_COMPARE.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_COMP_RESET.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_COMP_FREE.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_FREERUN.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_COMP_RTI.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_COMP_S_RTI.ordinal()] = true;
    CT2SoftwareRTI[TCfpiType.ct_RTI.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_SWRTI.ordinal()] = true;
    CT2SoftwareRTI[TCfpiType.ct_PWM.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_PWM_BUFFER.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_PWM_PPG.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_PPGperiod.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_PPGduty.ordinal()] = false;
    CT2SoftwareRTI[TCfpiType.ct_PPG_special.ordinal()] = false;
    // These write the same texts the ordinal-based lines above already stored, because adresAUTO
    // and adres8 have ordinals 0 and 1 and twidth_8 has ordinal 0; if those enums were reordered,
    // these fixed indices would overwrite a different entry.
    AD_RESOLUTION_2_SYMB_VALUE[0] = "0";
    AD_RESOLUTION_2_SYMB_VALUE[1] = "8";
    TIMER_WIDTH_2_IDSTR[0] = "8";
}



}
