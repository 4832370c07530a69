/*
 * Builds an SWT editor for CAN bit timing: a clock source and prescaler side by side, a bit timing
 * group with propagation and time segment widgets, and a bit rate field. createControl must run
 * first, because setInput creates most widgets inside the groups it builds, loads them from the
 * inspected component's items, and computes the initial rate. Widgets built with computeListener
 * recompute the rate from the current settings, while gListener only switches whether the bit rate
 * is editable. On apply, findTimeValues searches clock entries 0 and 1 for settings nearest the
 * requested rate, apply picks one, and applyTiming writes it back to the items and the timing
 * settings.
 */
package com.lorridor.ui.inspector.custom.mcu.cancalculator;

import com.lorridor.core.IComponent;
import com.lorridor.core.db.TimingSettings;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.TimingItem;
import com.lorridor.ui.inspector.IPropertyView;
import com.lorridor.ui.inspector.custom.mcu.ComponentHelper;
import com.lorridor.ui.inspector.custom.mcu.ExtendedClockSource;
import com.lorridor.ui.inspector.custom.mcu.ExtendedPrescaler;
import com.lorridor.ui.inspector.custom.mcu.ExtendedTimingValue;
import com.lorridor.ui.inspector.custom.mcu.Messages;
import com.lorridor.ui.inspector.ui.IInspectorGraphicalPropertyEditor;
import com.lorridor.ui.inspector.ui.IInspectorPropertyApplyRestore;
import com.lorridor.ui.inspector.ui.IInspectorPropertyDirtyListener;
import com.lorridor.utils.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

public class CANTimingCalculator
    implements IInspectorGraphicalPropertyEditor, IInspectorPropertyApplyRestore
{
    /**
     * Keys passed to ComponentHelper to look up the component's variables and items by name; NO
     * also seeds xtalStatus.
     */
    @NonNull
    private static final String PROP_TIME1_SEGMENT_ERR_MSG = "PropTime1SegmentErrMsg"; //$NON-NLS-1$
    @NonNull
    private static final String NO = "no"; //$NON-NLS-1$
    @NonNull
    private static final String STATUS = "Status"; //$NON-NLS-1$
    @NonNull
    private static final String ZERO = "0"; //$NON-NLS-1$
    @NonNull
    private static final String PROPAGATION_SEGMENT = "PropagationSegment"; //$NON-NLS-1$
    @NonNull
    private static final String TIME_SEGMENT1 = "TimeSegment1"; //$NON-NLS-1$
    @NonNull
    private static final String TIME_SEGMENT2 = "TimeSegment2"; //$NON-NLS-1$
    @NonNull
    private static final String RATE = "Rate"; //$NON-NLS-1$
    @NonNull
    private static final String XTALFREQ = "Xtalfreq"; //$NON-NLS-1$
    @NonNull
    private static final String BUSFREQ = "Busfreq"; //$NON-NLS-1$
    private Group clockSourceGroup;
    private Group bitGroup;
    private Group bitRateGroup;
    /**
     * Created in setInput rather than createControl, since it needs the timing item; it stays null
     * until then.
     */
    private ExtendedClockSource clockSource;
    /**
     * Left null when the propagation segment item is hidden; every method checks for null and then
     * works with only the two time segments.
     */
    private ExtendedPrescaler propagationSegment;
    private ExtendedPrescaler timeSegment1;
    private ExtendedPrescaler timeSegment2;
    private ExtendedPrescaler prescaler;
    /**
     * Holds both the computed rate shown to the user and the requested rate that apply searches
     * for.
     */
    private ExtendedTimingValue bitRate;
    // BitLayout
    GridLayout bitLayout;
    GridLayout bitRateLayout;
    /**
     * Three-column grid filled in setInput with the propagation and time segment widgets.
     */
    Composite bitComposite;
    Composite bitRateComposite;
    // Items
    InspItem tSeg1;
    InspItem tSeg2;
    InspItem pSeg;
    // Timing Settings Item
    TimingItem timing;
    // Xtal Status
    String xtalStatus = NO;
    // Error Message for Propagation Segment
    String propTime1SegmentErrMsg;

    //////////////////////// T CAN VALUES//////////////////////////////////////////////////////////////////////////////////
    public class TCanTimeValues {

        /**
         * Clock name taken from the clock list at the clock index plus one; propSeg stays 0 when
         * there is no propagation segment, and rate is never negative.
         */
        String clkName;
        int prescaler = 0;
        int tSeg1 = 0;
        int tSeg2 = 0;
        int propSeg = 0;
        double rate = 0.0;

    };

    //////////////////////// CREATE CONTROL ////////////////////////////////////////////////////////////////////////////////
    public Control createControl(Composite parent) {

        // One column, so the clock, bit timing and bit rate groups stack vertically.
        parent.setLayout(new GridLayout(1, true));

        /********************** CLOCK SECTION****************************/
        Group systemClockGroup = new Group(parent, SWT.NULL);
        systemClockGroup.setText(Messages.CANTimingCalculator_CANSystemClockGrp);
        systemClockGroup.setLayout(new GridLayout(2, false));
        systemClockGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        // Left empty here; setInput places the clock source widget inside it.
        clockSourceGroup = new Group(systemClockGroup, SWT.NULL);
        clockSourceGroup.setLayout(new GridLayout(1, false));
        clockSourceGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        clockSourceGroup.setText(Messages.CANTimingCalculator_ClockSourceGrp);

        /***************** Prescaler*****************************/

        prescaler = new ExtendedPrescaler(systemClockGroup, computeListener);
        // The prescaler widget exists before any input arrives, but its values and range come
        // later from prescaler.loadValues in setInput.
        prescaler.setText(Messages.CANTimingCalculator_PrescalerGrp);

        /******************* BIT TIMING SECTION **************************/
        bitGroup = new Group(parent, SWT.NULL);
        bitGroup.setText(Messages.CANTimingCalculator_CANBitTimingGrp);
        bitGroup.setLayout(new GridLayout(1, false));
        bitGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

        bitLayout = new GridLayout(3, false);
        bitLayout.marginHeight = 0;
        bitLayout.marginWidth = 0;

        // Zero margins keep the segment widgets aligned with the group border.
        bitComposite = new Composite(bitGroup, SWT.NULL);
        bitComposite.setLayout(bitLayout);

        /********************** Bit Rate */

        bitRateGroup = new Group(parent, SWT.NULL);
        bitRateGroup.setText(Messages.CANTimingCalculator_0);
        bitRateGroup.setLayout(new GridLayout(1, false));
        bitRateLayout = new GridLayout(2, false);
        bitRateLayout.marginHeight = 0;
        bitRateLayout.marginWidth = 0;
        bitRateComposite = new Composite(bitRateGroup, SWT.NULL);
        bitRateComposite.setLayout(bitRateLayout);
        bitRateComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        // The same parent is returned, not a new composite.
        return parent;
    }

    //////////////////////// SET INPUT ////////////////////////////////////////////////////////////////////////////////
    public void setInput(IPropertyView property) {

        // All widget setup runs only when the owner is an IComponent; otherwise only the groups
        // and the prescaler widget exist.
        Object owner = property.getOwner();

        if (owner instanceof IComponent) {

            // Exactly two entries, bus frequency first and crystal second, each "0" when the
            // variable is missing, handed to clockSource.loadValues in that order.
            ArrayList<String> myFreq = new ArrayList<String>();

            if (ComponentHelper.getVariable(property,BUSFREQ) != null) {
                myFreq.add(ComponentHelper.getVariable(property,BUSFREQ).getText());
            }
            else {
                myFreq.add(ZERO);
            }

            if (ComponentHelper.getVariable(property,XTALFREQ) != null) {
                myFreq.add(ComponentHelper.getVariable(property,XTALFREQ).getText());
            }
            else {
                myFreq.add(ZERO);
            }

            // Without a Status variable, xtalStatus keeps its previous value, initially NO.
            if (ComponentHelper.getVariable(property,STATUS) != null) {
                xtalStatus = ComponentHelper.getVariable(property, STATUS).getText();
            }


            /** Timing Settingslogic */

            timing = ComponentHelper.getTiming(property,RATE);

            // The widget is given both the timing item and computeListener; gListener is added
            // separately below for auto-selection changes.
            clockSource = new ExtendedClockSource(clockSourceGroup, timing, computeListener);
            clockSource.loadValues(timing, myFreq);

            if (timing.getTimingClockSourcesAndPrescalers() != null) {
                clockSource.setToolTip(timing.getTimingClockSourcesAndPrescalers().getHint());
            }
            clockSource.addAutoSelectListener(gListener);
            prescaler.loadValues(timing);

            // Built after loadValues has run, so it reads the minimum and maximum of the loaded
            // prescaler.
            prescaler.setToolTip(new StringBuilder("Prescaler.<br/> Admissible range for this item: from ") //$NON-NLS-1$
                    .append(prescaler.getMinimum()).append(" to ").append(prescaler.getMaximum()) //$NON-NLS-1$
                    .toString());
            prescaler.group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            prescaler.addAutoSelectListener(gListener);

            pSeg = ComponentHelper.getProperty(property,PROPAGATION_SEGMENT);
            // A hidden item gets no widget; propagationSegment then stays null and every
            // calculation leaves the propagation term out.
            if (pSeg.isVisible()) {
                propagationSegment = new ExtendedPrescaler(bitComposite, computeListener);
                propagationSegment.setText(pSeg.getItemName());
                propagationSegment.setToolTip(pSeg.getItemHintFromService(true, 1));
                propagationSegment.loadValues(pSeg);
                propagationSegment.installDecorationSupport(0);
                // The error text is read only in this branch; if the variable is missing, the
                // field keeps its earlier value, initially null.
                if (ComponentHelper.getVariable(property,PROP_TIME1_SEGMENT_ERR_MSG) != null) {
                    propTime1SegmentErrMsg = ComponentHelper.getVariable(property,PROP_TIME1_SEGMENT_ERR_MSG).getText();
                }
                propagationSegment.setErrorDecorationText(propTime1SegmentErrMsg);
                propagationSegment.addAutoSelectListener(gListener);
            } else {
                propagationSegment = null;
            }

            /******************* Time Segment 1***********************************/
            timeSegment1 = new ExtendedPrescaler(bitComposite, computeListener);
            tSeg1 = ComponentHelper.getProperty(property,TIME_SEGMENT1);
            timeSegment1.setText(tSeg1.getItemName());
            timeSegment1.setToolTip(tSeg1.getItemHintFromService(true, 1));
            timeSegment1.loadValues(tSeg1);
            // Time segment 1 gets the decoration and gListener only alongside a propagation
            // segment, because checkCANLimits tests only their sum.
            if (propagationSegment != null) {
                timeSegment1.installDecorationSupport(0);
                timeSegment1.setErrorDecorationText(propTime1SegmentErrMsg);
                timeSegment1.addAutoSelectListener(gListener);
            }
            /************************* Time Segment 2 *******************************/
            timeSegment2 = new ExtendedPrescaler(bitComposite, computeListener);
            tSeg2 = ComponentHelper.getProperty(property,TIME_SEGMENT2);
            timeSegment2.setText(tSeg2.getItemName());
            timeSegment2.setToolTip(tSeg2.getItemHintFromService(true, 1));
            timeSegment2.loadValues(tSeg2);
            timeSegment2.addAutoSelectListener(gListener);

            /******************** BitRate control ***********************/

            bitRate = new ExtendedTimingValue(bitRateComposite, timing);
            InspItem rate = ComponentHelper.getProperty(property,RATE);
            bitRate.setText(rate.getItemName());
            bitRate.setToolTip(rate.getItemHintFromService(true, 1));

            // Limits and enable state are set first, then the rate is computed from the loaded
            // values before bitRate.loadValues(timing) runs last.
            checkCANLimits();
            bitRateEnDiControl();
            calculateCANBitRate();
            bitRate.loadValues(timing);

        }
    }

    //////////////////////// REFRESH ///////////////////////////////////////////////////////////////////////////////////
    public void refresh() {
    }

    //////////////////////// DISPOSE ///////////////////////////////////////////////////////////////////////////////////
    public void dispose() {
    }

    //////////////////////// INIT //////////////////////////////////////////////////////////////////////////////////////
    public void init(IInspectorPropertyDirtyListener listener) {
    }

    //////////////////////// CAN APPLY /////////////////////////////////////////////////////////////////////////////////
    public void apply() {

        // Both clock entries are searched against the same requested rate. With the clock on auto,
        // the closer result wins, except that when entry 1 is closer it is still rejected while
        // xtalStatus is NO; on an exact tie, entry 0 wins if it is the shown clock. Example:
        // request 500, in0.rate 499, in1.rate 500, status "no" gives in0. With the clock fixed,
        // the entry whose name matches the shown clock is applied, else entry 1.
        TCanTimeValues in0 = findTimeValues(0, bitRate.getValue());
        TCanTimeValues in1 = findTimeValues(1, bitRate.getValue());

        if (clockSource.isAutoSelected()) {
            if (Math.abs(in0.rate - bitRate.getValue()) < Math.abs(in1.rate - bitRate.getValue())) {
                applyTiming(in0);
            } else if (Math.abs(in0.rate - bitRate.getValue()) > Math.abs(in1.rate - bitRate.getValue())) {
                if (xtalStatus.equals(NO)) {
                    applyTiming(in0);
                }
                else {
                    applyTiming(in1);
                }
            } else {
                if (clockSource.getText().equals(in0.clkName))
                    applyTiming(in0);
                else {
                    if (xtalStatus.equals(NO)) {
                        applyTiming(in0);
                    }
                   else {
                        applyTiming(in1);
                    }
                }
            }
        } else {
            if (clockSource.getText().equals(in0.clkName))
                applyTiming(in0);
            else {
                applyTiming(in1);
            }
        }
    }

    //////////////////////// RESTORE ///////////////////////////////////////////////////////////////////////////////////
    public void restore() {
        // Each widget reverts on its own, the propagation widget only if present; enable state and
        // limit decoration are then re-derived, but the bit rate is not recomputed.
        clockSource.restore();
        prescaler.restore();
        if (propagationSegment != null) {
            propagationSegment.restore();
        }
        timeSegment1.restore();
        timeSegment2.restore();
        bitRate.restore();

        bitRateEnDiControl();
        checkCANLimits();
    }

    //////////////////////// APPLY TIMING //////////////////////////////////////////////////////////////////////////////
    public void applyTiming(TCanTimeValues in) {

        /*
         * Time segment 2
         */
        timeSegment2.setValue(in.tSeg2);
        // Each segment goes both to its widget and to its backing item as decimal text, so the two
        // agree.
        tSeg2.setText(Integer.toString(in.tSeg2));
        /*
         * Time segment 1
         */
        timeSegment1.setValue(in.tSeg1);
        tSeg1.setText(Integer.toString(in.tSeg1));
        /*
         * Propagation segment
         */
        if (propagationSegment != null) {
            propagationSegment.setValue(in.propSeg);
            // Without a propagation widget, in.propSeg is 0 and nothing is written.
            pSeg.setText(Integer.toString(in.propSeg));
        }
        /*
         * Set the Timing Settings Item (Rate)
         */
        TimingSettings my = (TimingSettings) timing.getExtraValue(0);

        /*
         * Apply precision always
         */
        my.precision = 0.1;

        /*
         * Selected Item or Automatically
         */
        if (clockSource.isAutoSelected()) {
            // The -1L marker is stored for auto selection; otherwise this slot holds the clock
            // name string, so the slot takes both Long and String values.
            my.reqSrcClkPresc[0] = -1L;
        }
        else {
            my.reqSrcClkPresc[0] = in.clkName;
        }

        if (prescaler.isAutoSelected()) {
            // Same marker scheme for the prescaler, with the chosen count widened to long.
            my.reqDevPresc[0] = -1L;
        }
        else {
            my.reqDevPresc[0] = (long) in.prescaler;
        }

        /*
         * Round the Rate to 3 decimals and append the unit
         */
        BigDecimal bigDecimal = new BigDecimal(in.rate);
        // new BigDecimal(double) takes the exact binary value, which is then rounded half up.
        // Example: 83.33333 becomes "83.333"; 125000.0 becomes 125000.000, which
        // stripTrailingZeros turns into 1.25E+5 and toPlainString prints as "125000", followed by
        // a space and the unit.
        my.initValue = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + " " + bitRate.getUnit(); //$NON-NLS-1$
        // The edited settings object is stored back on the timing item.
        timing.setExtraValue(my);
        // Combo Items
        prescaler.setValue(in.prescaler);
        // The clock is selected by name, matching the clkName taken from the clock list.
        clockSource.setSelection(in.clkName);

        // Timing Items
        bitRate.setValue(in.rate);
        // Segments have just changed, so the propagation plus time segment 1 limit is checked
        // again.
        checkCANLimits();
    }

    /* Get clock source Value as frequency in Hz */
  public double getParsedClockSourceFrequency(double value) {
        // Any unit other than exactly "kbit/s" after trimming uses the 1e6 multiplier. Example: a
        // clock value of 8 with a kbit/s unit gives 8000.
        double multiple = 0.0;
        double parsedClockSourceFrequency = 0.0;

        if (bitRate.getUnit().trim().equals("kbit/s")) { //$NON-NLS-1$
            multiple = 1000.00;
        } else {
            multiple = 1000000.00;
        }
        parsedClockSourceFrequency = value * multiple;

        return parsedClockSourceFrequency;

    }
    /* Calculate BitRate */
  public void calculateCANBitRate() {

        // rate = scaled clock / prescaler / (segments + 1). Example: clock 8 with kbit/s gives
        // 8000, prescaler 4 gives 2000, time segment 1 of 10 plus time segment 2 of 5 plus 1 gives
        // 16, so the rate is 125. Double division means a prescaler of 0 gives Infinity or NaN
        // rather than an exception.
        double tmp_dividend =
            getParsedClockSourceFrequency(clockSource.getValue()) / (prescaler.getValue());
        double tmp_divisor = 0;
        double tmp_rate = 0.0;

        if (propagationSegment != null) {
            tmp_divisor =
                (timeSegment1.getValue() +
                    timeSegment2.getValue() +
                    propagationSegment.getValue() + 1);
        } else {
            tmp_divisor = (timeSegment1.getValue() + timeSegment2.getValue() + 1);
        }
        tmp_rate = tmp_dividend / tmp_divisor;
        bitRate.setValue(tmp_rate);
    }

    /* Find Time Value*/
  public TCanTimeValues findTimeValues(int clkIndex, double userBitRate) {

        // Each auto-selected widget contributes its full minimum-to-maximum range; a fixed widget
        // contributes a one-value range holding its current value.
        TCanTimeValues tCanTimeValues = new TCanTimeValues();
        int newPresc = 0, newtSeg1 = 0, newtSeg2 = 0, newpropSeg = 0;
        int prescLow = 0, prescHigh = 0;
        int tseg1Low = 0, tseg1High = 0;
        int tseg2Low = 0, tseg2High = 0;
        int propSegLow = 0, propSegHigh = 0;

        if (prescaler.isAutoSelected()) {
            prescLow = prescaler.getMinimum();
            prescHigh = prescaler.getMaximum();
        } else {
            prescLow = prescaler.getValue();
            prescHigh = prescLow;
        }
        if (timeSegment2.isAutoSelected()) {
            tseg2Low = timeSegment2.getMinimum();
            tseg2High = timeSegment2.getMaximum();
        } else {
            tseg2Low = timeSegment2.getValue();
            tseg2High = tseg2Low;
        }
        if (timeSegment1.isAutoSelected()) {
            tseg1Low = timeSegment1.getMinimum();
            tseg1High = timeSegment1.getMaximum();
        } else {
            tseg1Low = timeSegment1.getValue();
            tseg1High = tseg1Low;
        }

        // Lower bounds are raised so that propagation plus time segment 1 reaches at least 4,
        // matching checkCANLimits. Example: both auto with minimums 1 and 1 raises time segment 1
        // to 3; a fixed time segment 1 of 1 raises the propagation minimum to 3. When both are
        // fixed, nothing is adjusted. If a raised bound passes its maximum, the matching loop
        // never runs.
        if (propagationSegment != null) {
            if (timeSegment1.isAutoSelected() && propagationSegment.isAutoSelected()) {
                propSegLow = propagationSegment.getMinimum();
                propSegHigh = propagationSegment.getMaximum();
                tseg1Low = timeSegment1.getMinimum();
                tseg1High = timeSegment1.getMaximum();
                while ((propSegLow + tseg1Low) < 4) {
                    tseg1Low++;
                }
            } else if ((timeSegment1.isAutoSelected() == false) &&
                       (propagationSegment.isAutoSelected() == true)) {
                tseg1Low = timeSegment1.getValue();
                tseg1High = tseg1Low;
                propSegLow = propagationSegment.getMinimum();
                propSegHigh = propagationSegment.getMaximum();
                while ((propSegLow + tseg1Low) < 4) {
                    propSegLow++;
                }
            } else if ((timeSegment1.isAutoSelected() == true) &&
                       (propagationSegment.isAutoSelected() == false)) {
                propSegLow = propagationSegment.getValue();
                propSegHigh = propSegLow;
                tseg1Low = timeSegment1.getMinimum();
                tseg1High = timeSegment1.getMaximum();
                while ((propSegLow + tseg1Low) < 4) {
                    tseg1Low++;
                }
            } else {
                tseg1Low = timeSegment1.getValue();
                tseg1High = tseg1Low;
                propSegLow = propagationSegment.getValue();
                propSegHigh = propSegLow;
            }
        }

        double rate = 0, newRate = 0;
        // The clock entry at clkIndex is parsed with Double.parseDouble, which throws
        // NumberFormatException on non-numeric text, and then scaled like the bit rate.
        double inputClockFreq =
            getParsedClockSourceFrequency(Double.parseDouble(clockSource.getItemValues()
                .get(clkIndex)));
        if (propagationSegment != null) {
            // An exhaustive search runs only when at least one range has more than one value;
            // otherwise the single combination is used directly.
            if (prescHigh != prescLow || tseg1Low != tseg1High || tseg2Low != tseg2High ||
                propSegLow != propSegHigh) {

                // The seed is the low corner of every range. That corner is the first candidate
                // visited, and since <= accepts equal distance it replaces the seed, so the
                // settings fields get filled in.
                newRate = inputClockFreq / prescLow / (tseg1Low + tseg2Low + propSegLow + 1);

                for (int propSeg = propSegLow; propSeg <= propSegHigh; propSeg++) {
                    for (int tseg2 = tseg2Low; tseg2 <= tseg2High; tseg2++) {
                        for (int tseg1 = tseg1Low; tseg1 <= tseg1High; tseg1++) {
                            for (int presc = prescLow; presc <= prescHigh; presc++) {
                                // Segment counts add as ints and the division is in double.
                                // Because <= keeps later candidates on ties, the last match in
                                // loop order wins, and presc varies fastest.
                                rate = inputClockFreq / presc / (tseg1 + tseg2 + propSeg + 1);
                                if (Math.abs(rate - userBitRate) <= Math.abs(newRate - userBitRate)) {
                                    newRate = rate;
                                    newPresc = presc;
                                    newtSeg1 = tseg1;
                                    newtSeg2 = tseg2;
                                    newpropSeg = propSeg;
                                }
                            }
                        }
                    }
                }
            } else {
                newRate = inputClockFreq / prescLow / (tseg1Low + tseg2Low + propSegLow + 1);
                newPresc = prescLow;
                newtSeg1 = tseg1Low;
                newtSeg2 = tseg2Low;
                newpropSeg = propSegLow;
            }
        } else {
            if (prescHigh != prescLow || tseg1Low != tseg1High || tseg2Low != tseg2High) {

                newRate = inputClockFreq / prescLow / (tseg1Low + tseg2Low + 1);

                for (int tseg2 = tseg2Low; tseg2 <= tseg2High; tseg2++) {
                    for (int tseg1 = tseg1Low; tseg1 <= tseg1High; tseg1++) {
                        for (int presc = prescLow; presc <= prescHigh; presc++) {
                            rate = inputClockFreq / presc / (tseg1 + tseg2 + 1);
                            if (Math.abs(rate - userBitRate) <= Math.abs(newRate - userBitRate)) {
                                newRate = rate;
                                newPresc = presc;
                                newtSeg1 = tseg1;
                                newtSeg2 = tseg2;
                            }
                        }
                    }
                }
            } else {
                newRate = inputClockFreq / prescLow / (tseg1Low + tseg2Low + 1);
                newPresc = prescLow;
                newtSeg1 = tseg1Low;
                newtSeg2 = tseg2Low;
            }
        }

        // The clock list is offset by one from the item values, the same offset computeListener
        // uses when it shows the selected clock.
        tCanTimeValues.clkName = clockSource.getClockList().get(clkIndex + 1);
        tCanTimeValues.prescaler = newPresc;
        if (propagationSegment != null)
            tCanTimeValues.propSeg = newpropSeg;
        tCanTimeValues.tSeg1 = newtSeg1;
        tCanTimeValues.tSeg2 = newtSeg2;
        // NaN also fails this test, so a zero-prescaler result is stored as 0.0.
        if (newRate > 0)
            tCanTimeValues.rate = newRate;
        else
            tCanTimeValues.rate = 0.0;

        return tCanTimeValues;
    }
    /**
     * Decorates both propagation and time segment 1 when their sum is below 4, for example 1 + 2 =
     * 3; without a propagation segment it does nothing.
     */
    public void checkCANLimits() {

        if (propagationSegment != null) {
            int sum = propagationSegment.getValue() + timeSegment1.getValue();

            if (sum < 4) {
                propagationSegment.showErrorDecoration();
                timeSegment1.showErrorDecoration();
            } else {
                propagationSegment.hideErrorDecoration();
                timeSegment1.hideErrorDecoration();
            }
        }
    }
    /**
     * The bit rate is editable only while at least one input is auto-selected; with all inputs
     * fixed, the rate is fully determined and stays read-only.
     */
    void bitRateEnDiControl() {

        if (propagationSegment != null) {
            if (clockSource.isAutoSelected() || prescaler.isAutoSelected() ||
                propagationSegment.isAutoSelected() || timeSegment1.isAutoSelected() ||
                timeSegment2.isAutoSelected()) {
                bitRate.setEnabled(true);
            } else
                bitRate.setEnabled(false);
        } else {
            if (clockSource.isAutoSelected() || prescaler.isAutoSelected() ||
                timeSegment1.isAutoSelected() || timeSegment2.isAutoSelected()) {
                bitRate.setEnabled(true);
            } else
                bitRate.setEnabled(false);
        }

    }

    /*********************** Group Listener ***********************************/
    SelectionListener gListener = new SelectionListener() {

        // It only updates the enable state; the rate itself is recomputed by computeListener.
        public void widgetSelected(SelectionEvent e) {
            bitRateEnDiControl();
        }

        public void widgetDefaultSelected(SelectionEvent e) {}
    };
    /************************* Combo Compute Listener ****************************/

    SelectionListener computeListener = new SelectionListener() {

        // Instance field initializers run during construction, so this listener already exists
        // when createControl and setInput pass it on. Whichever widget fires, the clock value and
        // text are re-read from the selected index, then limits and rate are recomputed; default
        // selection does the same.
        public void widgetSelected(SelectionEvent e) {

            clockSource.setValue(Double.parseDouble(clockSource.getItemValues()
                .get(clockSource.getSelectionIndex())));
            clockSource.setText(clockSource.getClockList().get(clockSource.getSelectionIndex() +
                                                                        1));
            checkCANLimits();
            calculateCANBitRate();
        }

        public void widgetDefaultSelected(SelectionEvent e) {

            clockSource.setValue(Double.parseDouble(clockSource.getItemValues()
                .get(clockSource.getSelectionIndex())));
            clockSource.setText(clockSource.getClockList().get(clockSource.getSelectionIndex() +
                                                                        1));
            checkCANLimits();
            calculateCANBitRate();
        }
    };

}
