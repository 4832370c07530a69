/*
 * Builds an "Auto select" check box and a read-only clock source combo inside a caller's group,
 * then fills the combo in loadValues from the timing item's clock sources and a matching list of
 * frequency strings. Clock list entry i+1 pairs with frequency i and combo index i, because the
 * first clock list entry is never shown. setSelection keeps the chosen frequency and name in
 * currentValue and currentTextValue. restore returns both widgets to the state that loadValues
 * recorded. loadValues must run before setSelection or restore, because the frequency list starts
 * empty.
 */
package com.lorridor.ui.inspector.custom.mcu;

import com.lorridor.core.db.TimingSettings;
import com.lorridor.core.items.TimingItem;
import com.lorridor.ui.swt.HtmlTooltip;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;

/**
 * Clock source selection with an auto select check box
 *
 */
public class ExtendedClockSource implements IExtendedItem {

    /**
     * Marks that no clock source was read from the adjusted values; setSelection then falls back
     * to the first combo entry.
     */
    @NonNull
    private static final String NOT_SET = "not set"; //$NON-NLS-1$
    Button checkBox;
    Combo clkItem;
    /**
     * Size of the clock list, including its unshown first entry, so the combo holds clkNum - 1
     * items.
     */
    int clkNum = 0;
    ArrayList <String>clkList;  //Clock sources
    String initTextValue = NOT_SET;  //Initially selected clock source
    boolean initAutoSelect = false;
    private double currentValue;
    private String currentTextValue;
    private ArrayList<String> myFreq = new ArrayList<String>();
    HtmlTooltip htmlTooltip;
    
    /**
     * When the item has no clock sources and prescalers, the clock list stays empty and
     * computeListener is not attached. buttonListener is already set here because field
     * initializers run before the constructor body.
     */
    public ExtendedClockSource(Group parentGroup, @NonNull TimingItem timingItem, @NonNull SelectionListener computeListener) {
        clkList = new ArrayList<String>();
        checkBox = new Button(parentGroup, SWT.CHECK);
        checkBox.setText("Auto select"); //$NON-NLS-1$
        checkBox.addListener(SWT.Selection, buttonListener);
        clkItem = new Combo(parentGroup, SWT.BORDER|SWT.READ_ONLY);
        htmlTooltip = SWTFactoryProxy.INSTANCE.createHtmlTooltip(clkItem);
        if(timingItem.getTimingClockSourcesAndPrescalers() != null) {
            clkList = timingItem.getTimingClockSourcesAndPrescalers().getClockSources(0);		  
            clkItem.addSelectionListener(computeListener);
        }
    }
    
    /**
     * Restores the original the GUI
     */
    @Override
    public void restore() {
        setSelection(initTextValue);
        if(checkBox.getSelection() != initAutoSelect) {
            checkBox.setSelection(initAutoSelect);
            // SWT fires no selection event when setSelection is called from code, so the listener
            // is run by hand to bring the combo's enabled state into line.
            buttonListener.handleEvent(null); //Enabled/Disables clockItem
        }
    }
    
    /**
     * Looks for selSrc among the shown names; on a match at position i it selects combo index i
     * and takes frequency i. If nothing matches, the current value, text and combo selection stay
     * unchanged.
     */
    public void setSelection(String selSrc) {
        if(!selSrc.equals(NOT_SET)) {
            for(int i=0; i < (clkNum - 1); i++) {
                if(selSrc.equals(clkList.get(i+1))) {
                    currentValue = Double.parseDouble(myFreq.get(i));
                    currentTextValue = clkList.get(i+1);
                    clkItem.select(i);
                }
            }
        } else {
            // In the NOT_SET case, combo index 0 and frequency 0 go with clock list entry 1, which
            // is the first shown name.
            clkItem.select(0);
            currentValue = Double.parseDouble(myFreq.get(0));
            if(!clkList.isEmpty()) {
                currentTextValue = clkList.get(1);
            }
        }
    }
    
    public ArrayList<String> getItemValues() {
        return myFreq;
    }
    
    @Override
    public boolean isAutoSelected() {
        return checkBox.getSelection();
    }
    
    @Override
    public void addAutoSelectListener(@NonNull SelectionListener autoSelectListener) {
        checkBox.addSelectionListener(autoSelectListener);
    }
    
    public double getValue() {
        return currentValue;
    }
    
    public String getText() {
        return currentTextValue;
    }
    
    public void setValue(double currentValue) {
        this.currentValue = currentValue;
    }
    
    @Override
    public void setText(String currentTextValue) {
        this.currentTextValue = currentTextValue;
    }
    
    public ArrayList<String> getClockList() {
        return clkList;
    }
    
    public int getSelectionIndex() {
        return clkItem.getSelectionIndex();
    }
    
    @Override
    public void setToolTip(String toolTip) {
        htmlTooltip.setText(toolTip);
    }
    
    /**
     * Reads the initial clock source from the adjusted values, fills the combo, selects that
     * source and then sets the check box from the requested clock setting. Items are only
     * appended, so each call adds the entries again.
     */
    public void loadValues(@NonNull final TimingItem timingItem, @NonNull final ArrayList<String> myFreq) {
        ArrayList <String> adjustedValues = timingItem.getAdjustedValues();
        if(adjustedValues != null)
        {
            //Take the clock source name after the colon of the second adjusted value
            if(adjustedValues.size() > 1) {
                // Example: a second adjusted value "Src: PLL, ..." gives "PLL" after splitting on
                // the first comma and then on the colon.
                final String[] adjuestedClocksources = adjustedValues.get(1).split(","); //$NON-NLS-1$
                final String[] adjuestedClocksourcesTrimmed = adjuestedClocksources[0].split(":"); //$NON-NLS-1$
                initTextValue = adjuestedClocksourcesTrimmed[1].trim();
            } else {
                //A single adjusted value is the clock source itself
                initTextValue = timingItem.getAdjustedValues().get(0);
            }
        }
        this.myFreq = myFreq;
        clkNum = clkList.size();
        for(int i=0; i<(clkNum - 1);i++) {
            // Example: a clock list [x, A, B] with frequencies [8, 16] gives the entries "A: 8
            // MHz" and "B: 16 MHz".
            clkItem.add(MessageFormat.format("{0}: {1} MHz", clkList.get(i+1), myFreq.get(i))); //$NON-NLS-1$
        }
        setSelection(initTextValue);
        // Get the timings settings to determine if auto select is set
        TimingSettings timingSettings = timingItem.getTimingSettings();
        Object clkReq = timingSettings.reqSrcClkPresc[0];
        boolean isStringArray = clkReq instanceof String[];
        // Only a Long request changes the auto-select state; a value of any other type leaves the
        // check box as it was.
        if(clkReq instanceof Long) {
            // -1 means auto select
            if(((Long)clkReq).longValue() == -1) {
                initAutoSelect = true;
                checkBox.setSelection(initAutoSelect);
                buttonListener.handleEvent(null); //Enabled/Disables clockItem
            } else {
                //Explicitly requested clock source, no auto select
                String clkReqStr = ((Long)clkReq).toString();
                initAutoSelect = false;
                checkBox.setSelection(initAutoSelect);
                buttonListener.handleEvent(null); //Enabled/Disables clockItem
            }
        }
    }
    
    /**
     * Disables the combo while auto select is checked, so a source can be picked by hand only with
     * auto select off. It accepts a null event because loadValues and restore call it directly.
     */
    Listener buttonListener = new Listener () {
        @Override
        public void handleEvent (@Nullable Event e) {
            if (checkBox.getSelection()) {
                clkItem.setEnabled(false);
            } else {
                clkItem.setEnabled(true);
            }
        }
    };
}
