/*
 * Selects a synchronous serial channel of the target processor and checks it against two linked
 * items: a port item naming the clock pin and a boolean item choosing MSB- or LSB-first bit order.
 * init and setAsynchronousClocked fill the inherited access sets that decide which devices may be
 * chosen. checkValueOnProcessor, getClockPins and do_autoconnect query the processor's resources
 * for a channel, and getInputPins and getOutputPins pick MOSI or MISO by the inherited slave flag.
 * The links are persisted by loadLinks/saveLinks, and itemChanged rechecks the value when the
 * clock-pin item changes.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;
import java.util.Set;

public class TSSerItem extends TSeriItem {

	/**
	 * Linked item whose selected peripheral must be one of the SCLK pins of the chosen channel.
	 */
	public TPortItem FClockPin;

    private TBoolItem msbFirstItem;

    @Override
    public void _init()
    {
        if (_init_called)
            return;
        super._init();
    }

    public TSSerItem()
    {
        _init();
    }

    public void _copy(TSSerItem _origin)
    {
        super._copy(_origin);
        FClockPin = _origin.FClockPin;
        // Both links are copied as references, so copy and original point at the same linked
        // items.
        msbFirstItem = _origin.msbFirstItem;
    }

    @Override
    public Object _clone()
    {
        TSSerItem dest = new TSSerItem();
        dest._copy(this);
        return dest;
    }

    public TSSerItem(TInspList List)
    {
        super(List);
        _init();
    }

    public TBoolItem getMSBfirst() {
        return msbFirstItem;
    }

    public void setMSBfirst(TBoolItem msbFirstItem) {
        this.msbFirstItem = msbFirstItem;
    }

    @Override
	public void init()
	{
		super.init();
		// Replaces, rather than extends, the inherited excluded-device set before choosing the
		// non-asynchronous access set.
		FNotAccess.clear();
		FNotAccess.addAll(TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
		setAsynchronousClocked(false);
	}

	public void setAsynchronousClocked(boolean Value)
	{
		if (Value)
		{
			FAccess.clear();
			FAccess.addAll(TAnyDevice.CPU_DEVICES_Visible_Serial_ClockedAsynchro);
		}
		else
		{
			FAccess.clear();
			FAccess.addAll(TAnyDevice.CPU_DEVICES_Visible_Serial_SCLK);
		}
	}

	/**
	 * No separate flag is stored; the state is read back from FAccess, so it reflects whichever
	 * set setAsynchronousClocked last wrote.
	 */
	public boolean getAsynchronousClocked()
	{ return FAccess.contains(TAnyDevice.TCPUDevices.d_ClockedAsynchro); }



	@Override
	protected void checkValueOnProcessor(int options,
                                         String value, TCpu targetCpu,
                                         Collection<ValueValidationIssue> validationIssues) {

        TStringList Pins = null;
        Set<TAnyDevice.TCPUDevices> Access = null;

        super.checkValueOnProcessor(options, value, targetCpu, validationIssues);

        if (targetCpu == null ||
                ValueValidationIssue.containsError(validationIssues) || // the value is already invalid, no further checks make sense
                value.length() == 0) {
            // The value is not chosen — no warnings are relevant.
            return;
        }

        //--- Make sure the value is allowed
        if (!getItemReadOnly() || (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0) {

            // These checks run when the item is editable or the caller sets the
            // OPTION_IS_VALUE_OK_MASK bit. The bit order is checked against the channel's resource
            // attributes, and the same message is pushed onto the boolean item only when the user
            // can edit it.
            if ( msbFirstItem != null ) {
                Access = targetCpu.getResAttr(value);
                if (msbFirstItem.getValue()) {
                    if (!Access.contains(TAnyDevice.TCPUDevices.d_MSBFirst)) {

                        validationIssues.add(
                                new ValueValidationIssue("The serial channel does not support MSB bit as the first"));
                        if (msbFirstItem.user_CanEdit()) {
                            msbFirstItem.setError_Externally(("The serial channel does not support MSB bit as the first"));
                        }
                    }
                } // end if (msbFirstItem.getValue())
                else if (!Access.contains(TAnyDevice.TCPUDevices.d_LSBFirst)) {
                        validationIssues.add(
                                new ValueValidationIssue("The serial channel does not support LSB bit as the first"));
                        if (msbFirstItem.user_CanEdit()) {
                            msbFirstItem.setError_Externally(("The serial channel does not support LSB bit as the first"));
                        }
                }
            } // end if ( msbFirstItem != null )

            // The clock pin is checked only when its selected peripheral is a resource of this
            // processor; a pin outside the channel's SCLK list adds an issue naming it.
            if (FClockPin != null && targetCpu.existRes(FClockPin.getSelPeripheral())) {
                Pins = getClockPins(value);

                if (Pins.indexOf(FClockPin.getSelPeripheral()) < 0) {
                    validationIssues.add(
                            new ValueValidationIssue("Selected serial channel does not support \"" +
                                    FClockPin.getSelPeripheral() + "\" as clock pin"));
                }

                // The caller owns the list from getClockPins, so it is destroyed after the lookup.
                Pins.Destroy();

            } // end if
        } // end if (!getItemReadOnly || (options & 1) != 0)

    } // end of method checkValueOnProcessor



	@Override
	public TStringList getInputPins(String Channel)
	{
		TStringList Result = null;
		TStringList MOSI = null;
		TStringList MISO = null;
		boolean PinSign = false;
		TCpu MainCpu =getTargetProcessor();
		if (MainCpu != null && MainCpu.existRes(Channel))
		{
			// Load the pin signals flag
			PinSign = FInputPin != null && FInputPin.FPinSignals;

			// Read available pins
			MOSI = MainCpu.getConnected(Channel, TAnyDevice.CPU_DEVICES_Pin_MOSI, TAnyDevice.EMPTY_DEVICE, PinSign);
			MISO = MainCpu.getConnected(Channel, TAnyDevice.CPU_DEVICES_Pin_MISO, TAnyDevice.EMPTY_DEVICE, PinSign);

			// --- Determine the primary pin ---
			if (MOSI.count() > 0 && MISO.count() > 0)
			{
				// Input is MOSI in slave mode, MISO in master mode
				if (FSlave)
				{
					Result = MOSI;
					MISO.Destroy();
				}
				else
				{
					Result = MISO;
					MOSI.Destroy();
				}
			}
			else
			{
				// If either direction has no pins, both lists are freed and Result stays null, so
				// the base class's lookup is used; the same fallback applies with no CPU or an
				// unknown channel. The list kept in the branch above is owned by the caller.
				MISO.Destroy();
				MOSI.Destroy();
			}
		}

		if (Result == null)
			Result = super.getInputPins(Channel);

		return Result;
	}

	@Override
	public TStringList getOutputPins(String Channel)
	{
		TStringList Result = null;
		TStringList MOSI = null;
		TStringList MISO = null;
		boolean PinSign = false;
		TCpu MainCpu =getTargetProcessor();
		if (MainCpu != null && MainCpu.existRes(Channel))
		{
			// Load the pin signals flag
			PinSign = FOutputPin != null && FOutputPin.FPinSignals;

			// Read available pins
			MISO = MainCpu.getConnected(Channel, TAnyDevice.CPU_DEVICES_Pin_MISO, TAnyDevice.EMPTY_DEVICE, PinSign);
			MOSI = MainCpu.getConnected(Channel, TAnyDevice.CPU_DEVICES_Pin_MOSI, TAnyDevice.EMPTY_DEVICE, PinSign);

			// --- Determine the primary pin ---
			if (MISO.count() > 0 && MOSI.count() > 0)
			{
				// Output is MISO in slave mode, MOSI in master mode
				if (FSlave)
				{
					Result = MISO;
					MOSI.Destroy();
				}
				else
				{
					Result = MOSI;
					MISO.Destroy();
				}
			}
			else
			{
				// Same fallback as in getInputPins, with the roles of MOSI and MISO swapped.
				MOSI.Destroy();
				MISO.Destroy();
			}
		}

		if (Result == null)
			Result = super.getOutputPins(Channel);

		return Result;
	}

	public TStringList getClockPins(String Channel)
	{
		TStringList Result = null;
		boolean PinSign = false;
		TCpu MainCpu =getTargetProcessor();
		if (MainCpu != null && MainCpu.existRes(Channel))
		{
			// Load the pin signals flag
			PinSign = FClockPin != null && FClockPin.FPinSignals;

			// Read available clock pins
			Result = MainCpu.getConnected(Channel, TAnyDevice.CPU_DEVICES_Pin_SCLK, TAnyDevice.EMPTY_DEVICE, PinSign);
		}
		else
		{
			// An empty list instead of null lets callers use indexOf and Destroy without a null
			// check.
			Result = new TStringList();
		}

        return Result;
	}

	@Override
	public void itemChanged(TInspItem Item)
	{
		super.itemChanged(Item);
		// Reference comparison: only a change in the linked clock-pin item itself triggers the
		// recheck.
		if (Item == FClockPin)
		{
			// Recheck the value when the clock pin changes
			checkIt_Ex();
		}
	}

	@Override
	public void loadItem(TAbstractStorage Strg)
	{
		super.loadItem(Strg);
		// The stored flag is turned back into the matching FAccess set; a missing key keeps the
		// current state.
		setAsynchronousClocked(Strg.loadBoolean("AsynchroClocked", getAsynchronousClocked()));
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int options)
	{
		super.saveItem(Strg, options);
		Strg.saveBoolean("AsynchroClocked", getAsynchronousClocked());
	}

	@Override
	public void loadLinks(TAbstractStorage Strg)
	{
		super.loadLinks(Strg);
		// The casts assume the stored links name a port item and a boolean item; the current
		// references are passed as fallbacks.
		FClockPin = (TPortItem) loadLink(Strg, "ClockPinLink", FClockPin);
		msbFirstItem = (TBoolItem) loadLink(Strg, "MSBfirstLink", msbFirstItem);
	}

	@Override
	public void saveLinks(TAbstractStorage Strg)
	{
		super.saveLinks(Strg);
		saveLink(Strg, "ClockPinLink", FClockPin);
		saveLink(Strg, "MSBfirstLink", msbFirstItem);
	}






	@Override
	public int getDivisorValue() {

		int Result;

		TCpu targetCpu = getTargetProcessor();
		// The item's text is the channel name; a missing CPU, unknown channel, negative divisor or
		// zero divisor all yield 1, so callers always get a positive divisor.
		if (targetCpu == null || !targetCpu.existRes(getText()))
			return 1; // No processor or unknown channel

		//--- Return the divisor value
		Result = targetCpu.getDeviceInfo(getText(), TCpu.TDeviceInfoType.SYN_DIVISOR ).intValue();
		if (Result < 0) {
			return 1;
		}
		else if (Result == 0)
		{
			// CPUDB error!
			Utils_Console.logConsole_Internal(
					"CRITICAL ERROR: CPUDB " + targetCpu.getCompType() + " specifies zero serial divisor for " +
							getText() + "/ in property " + getItemNameSymbol());
			return 1;
		}
		return Result;
	}

	@Override
	public PEtypes.TAutoConnectResult do_autoconnect(TStringList ResList, boolean SetEvenBad)
	{
		int Ind;
		TStringList items = null;
		TCpu mainCpu = getTargetProcessor();

		//--- Set our MSB bit value
			if (msbFirstItem != null && mainCpu != null)
			{
				// Before the base autoconnect, candidate channels are scanned from last to first
				// for one supporting the current bit order; e.g. with three candidates, none
				// MSB-capable while MSB-first is set, indexes 2, 1 and 0 are checked and the flag
				// is flipped. An empty list leaves the flag unchanged.
				items = getItems(null);
				try
					{
						Ind = items.count();
						while (Ind > 0)
						{
							Ind--;
							if (msbFirstItem.getValue())
							{
								if (mainCpu.getResAttr(items.get(Ind)).contains(TAnyDevice.TCPUDevices.d_MSBFirst))
									break;
							}
							else
							{
								if (mainCpu.getResAttr(items.get(Ind)).contains(TAnyDevice.TCPUDevices.d_LSBFirst))
									break;
							}
							// Reached at index 0 only when no candidate supported the current
							// order; the opposite order is set without being checked.
							if (Ind == 0)
								msbFirstItem.setValue(!msbFirstItem.getValue()); // change value
						}
					}
				finally
					{
						// Freed in finally so an exception from the resource queries does not
						// leave the list undestroyed.
						items.Destroy();
					}
			}
		return super.do_autoconnect(ResList, SetEvenBad);
	}

}
