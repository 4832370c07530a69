package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.List;

import org.eclipse.swt.graphics.RGB;

/**
 * 
 * Interface object for pin signal
 * 
 */
public interface IPinSignal {

  /**
   * Bit flags, combinable; PIN_TYPE_ALL_MASK is 0x07, all three set.
   */
  public static final int PIN_TYPE_BONDED = 0x01;
  public static final int PIN_TYPE_UNBONDED = 0x02;
  public static final int PIN_TYPE_SIGNAL = 0x04;

  /**
   * Interface fields are implicitly public static final, so these masks are constants equal to the
   * flags.
   */
  public final int PIN_TYPE_BONDED_MASK = PIN_TYPE_BONDED;
  public final int PIN_TYPE_UNBONDED_MASK = PIN_TYPE_UNBONDED;
  public final int PIN_TYPE_SIGNAL_MASK = PIN_TYPE_SIGNAL;
  public final int PIN_TYPE_ALL_MASK = PIN_TYPE_BONDED_MASK | PIN_TYPE_UNBONDED_MASK | PIN_TYPE_SIGNAL_MASK;

  /**
   * ERROR_MASK 0xF0 covers STATIC 0x40 and ERROR 0x80 but not DYNAMIC 0x08 or WARNING 0x02.
   */
  @Deprecated
  public static final int ROUTING_CONFLICT_NONE = 0x00;
  @Deprecated
  public static final int ROUTING_CONFLICT_WARNING = 0x02;
  @Deprecated
  public static final int ROUTING_CONFLICT_DYNAMIC = 0x08;
  @Deprecated
  public static final int ROUTING_CONFLICT_STATIC = 0x40;
  @Deprecated
  public static final int ROUTING_CONFLICT_ERROR = 0x80;
  @Deprecated
  public static final int ROUTING_CONFLICT_ERROR_MASK = 0xF0;

  @NonNull
  public static final String STRID_DIR_INPUT = "INPUT";
  @NonNull
  public static final String STRID_DIR_OUTPUT = "OUTPUT";
  @NonNull
  public static final String STRID_DIR_INPUT_OUTPUT = "INPUT/OUTPUT";
  @NonNull
  public static final String STRID_DIR_NOT_SPECIFIED = "NOT_SPECIFIED";
  @NonNull
  public static final String USERTEXT_DIR_NOT_SPECIFIED = "Not Specified";

  /**
   * Gets the pin signal name.
   * 
   * @return name
   */
  @NonNull
  String getName();

  /**
   * Gets supported routing info.
   * 
   * @return Pin Signal Routing Info
   */
  IPeripheralSignalWithSupportedDirections[] getPinSigRoutingInfo();

  /**
   * Gets the assigned routing info.
   * 
   * @return Pin Signal Routing Info
   */
  IPeripheralSignalWithSelectedDirection[] getAssignedPinSigRoutingInfo();

  /**
   * Gets Routing direction.
   * 
   * @return PinRoutingDirection
   */
  PinRoutingDirection getPinSigRoutingDirection(IReqOwner owner);

  /**
   * Gets the routing colors of the pin.
   * 
   * @return Pin Colors
   */
  RGB[] getPinSigRoutingColors();

  /**
   * Routing online help page identifier in non-peripheral case.
   * 
   * @return usually the pin function id
   */
  String getNonPeripheralFunctionId();

  /**
   * return all peripherals of type IReqOwner related to this pin signal
   */
  List<IReqOwner> getAllPinSigOwners();

  /**
   * Returns the pin signal conflicts.
   * 
   * @return int The possible values of the conflicts are:
   * @see #ROUTING_CONFLICT_ERROR
   * @see #ROUTING_CONFLICT_STATIC
   * @see #ROUTING_CONFLICT_DYNAMIC
   * @see #ROUTING_CONFLICT_WARNING
   * @see #ROUTING_CONFLICT_NONE
   */
  int getPinSigConflictType(@NonNull IReqOwner owner);

  /**
   * Returns pin signal conflict hint.
   * 
   * @return String error message, null if no error
   */
  @Nullable
  String getPinSigConflictMessage(@NonNull IReqOwner owner);

  /**
   * Gets the init routing sequence.
   */
  IRegisterConfigSequence getPinSigRoutingInitSequence(IReqOwner owner);

  public static class PinTypeConverter {
    @NonNull
    public final static String PIN_TYPE_STRINGID_BONDED = "pads";
    @NonNull
    public final static String PIN_TYPE_STRINGID_SIGNAL = "inter_peripheral_signals";
    @NonNull
    public final static String PIN_TYPE_STRINGID_ALL = "all";

    /**
     * Maps the string ids to pin types: "pads" gives BONDED, "inter_peripheral_signals" gives
     * SIGNAL and "all" gives the 0x07 mask. Any other id returns -1, which has every bit set and
     * so is not a valid mask. No id maps to UNBONDED.
     */
    public static int convertStringIdToPinType(String pinTypeIdStr) {
      assert pinTypeIdStr != null;
      if (pinTypeIdStr.equals(PIN_TYPE_STRINGID_BONDED)) {
        return IPinSignal.PIN_TYPE_BONDED;
      } else if (pinTypeIdStr.equals(PIN_TYPE_STRINGID_SIGNAL)) {
        return IPinSignal.PIN_TYPE_SIGNAL;
      } else if (pinTypeIdStr.equals(PIN_TYPE_STRINGID_ALL)) {
        return IPinSignal.PIN_TYPE_ALL_MASK;
      }
      return -1;
    }
  }

  /**
   * This class stands for pin routing information. The users sees it as PinSignal, containing the following info:
   * Signal Name
   * Peripheral Instance
   * Direction
   * 
   */
  interface IPeripheralSignal {

    @NonNull
    String getPeripheralInstance();

    String getPeripheralInstanceUserText();

    @NonNull
    String getPeripheralSignal();

    @Nullable
    String getChannel();

    @Nullable
    String getPackageFunction();

    @Nullable
    String getNamePart();

    /**
     * @return the color for the pin, or null if no color should be applied.
     */
    @Nullable
    RGB getColor();
  }

  interface IPeripheralSignalWithSupportedDirections extends IPeripheralSignal {
    Collection<PinRoutingDirection> getSupportedDirections();
  }

  interface IPeripheralSignalWithSelectedDirection extends IPeripheralSignal {

    @NonNull
    String getSelectedDirection();
  }

  /**
   * Indicates supported or chosen routing directions. <br>
   *
   */
  public enum PinRoutingDirection {

    /**
     * The string ids equal the STRID_DIR_* constants, and NOT_SPECIFIED's user text equals
     * USERTEXT_DIR_NOT_SPECIFIED; keep them in step.
     */
    INPUT("INPUT", "Input", UtilsText.safeString(Messages.IPinSignal_PinRoutingDirection_Tooltip_Input)),

    OUTPUT("OUTPUT", "Output", UtilsText.safeString(Messages.IPinSignal_PinRoutingDirection_Tooltip_Output)),

    INPUT_OUTPUT("INPUT/OUTPUT", "Input/Output", UtilsText.safeString(Messages.IPinSignal_PinRoutingDirection_Tooltip_InOut)),

    NOT_SPECIFIED("NOT_SPECIFIED", "Not Specified", UtilsText.safeString(Messages.IPinSignal_PinRoutingDirection_Tooltip_Unspecified));

    @NonNull
    private String strId;

    @NonNull
    private String userText;

    @NonNull
    private String tooltip;

    private PinRoutingDirection(@NonNull final String id, @NonNull final String userTxt, @NonNull final String tooltip) {
      assert id != null;
      strId = id;
      userText = userTxt;
      this.tooltip = tooltip;
    }

    @NonNull
    public String getStrId() {
      return strId;
    }

    @NonNull
    public String getUserText() {
      return userText;
    }

    /**
     * @return the tooltip
     */
    @NonNull
    public String getTooltip() {
      return tooltip;
    }

    /**
     * Exact, case-sensitive match; an unknown id returns null, and a null argument throws from
     * contentEquals.
     */
    @Nullable
    public static PinRoutingDirection findById(String strId) {
      for (PinRoutingDirection dir : values()) {
        if (dir.strId.contentEquals(strId)) {
          return dir;
        }
      }
      return null;
    }

    @Nullable
    public static PinRoutingDirection findByUserText(String userTxt) {
      for (PinRoutingDirection dir : values()) {
        if (dir.userText.contentEquals(userTxt)) {
          return dir;
        }
      }
      return null;
    }

    /**
     * Returns the user text, not the id; use getStrId for persistence and findById to parse.
     */
    @Override
    @NonNull
    public String toString() {
      return getUserText();
    }
  }

}
