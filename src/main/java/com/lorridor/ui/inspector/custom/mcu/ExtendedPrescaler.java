/*
 * Builds a group that holds an "Auto select" check box above an editable combo of allowed
 * prescaler values, and lets the caller show an error decoration on the combo. loadValues fills
 * the combo from one of three item types: a timing item's prescaler list, an integer item's full
 * range from minimum to maximum, or an enum item's drop-down values without those flagged as
 * errors. It records the initial text and auto-select state so that restore can put both widgets
 * back. A verify listener keeps the combo text equal to one of its items, and checking auto select
 * disables the combo.
 */
package com.lorridor.ui.inspector.custom.mcu;

import com.lorridor.core.items.EnumItem;
import com.lorridor.core.items.IntegerItem;
import com.lorridor.core.items.TimingItem;
import com.lorridor.ui.swt.HtmlTooltip;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Extended prescaler that can report errors
 *
 */
public class ExtendedPrescaler implements IExtendedItem {
    
    /**
     * Its items are the allowed prescalers, and numberItemVerifyListener limits typed text to
     * them.
     */
    private Combo numberItem;
    private Button checkBox;
    /**
     * Range reported to callers; loadValues sets it, and both values stay 0 until then.
     */
    private int minValue = 0, maxValue = 0;
    public Image img;
    ControlDecoration errDecoration;
    GridData gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
    @Nullable
    HtmlTooltip htmlTooltip;
    /**
     * Initial text and value recorded by loadValues for restore. initTextValue stays null for
     * unsupported item types, so restore then leaves the combo text alone.
     */
    int initValue = 0;
    boolean initAutoSelect = false;
    SelectionEvent e;
    String initTextValue;
    Composite bottomComposite;
    Composite topComposite;
    Composite mainComposite;
    GridLayout mainLayout, topLayout, bottomLayout;
    public Group group;
    
    /**
     * Widget tree: the group holds a margin-free main composite, which holds a top composite with
     * the check box and a two-column bottom composite with the combo, both with 7-pixel side
     * margins. The listener fields are already set here because field initializers run before the
     * constructor body.
     */
    public ExtendedPrescaler(@NonNull final Composite parentGroup, @NonNull final SelectionListener numberItemListener) {
        mainLayout = new GridLayout(1, false);
        mainLayout.marginHeight = 0;
        mainLayout.marginWidth = 0;
        group = new Group(parentGroup, SWT.NONE);
        group.setLayout(new GridLayout(1, false));
        mainComposite = new Composite(group, SWT.NONE);
        mainComposite.setLayout(mainLayout);
        topComposite = new Composite(mainComposite, SWT.NONE);
        topLayout = new GridLayout(1, false);
        topLayout.marginHeight = 0;
        topLayout.marginWidth = 7;
        topComposite.setLayout(topLayout);
        checkBox = new Button(topComposite, SWT.CHECK);
        checkBox.setText("Auto select"); //$NON-NLS-1$
        checkBox.addSelectionListener(selectionListener);
        bottomComposite = new Composite(mainComposite, SWT.NONE);
        bottomLayout = new GridLayout(2, false);
        bottomLayout.marginHeight = 0;
        bottomLayout.marginWidth = 7;
        bottomComposite.setLayout(bottomLayout);
        numberItem = new Combo(bottomComposite, SWT.NONE);
        numberItem.addSelectionListener(numberItemListener);
        numberItem.addVerifyListener(numberItemVerifyListener);
        numberItem.setLayoutData(gridData);
        htmlTooltip = SWTFactoryProxy.INSTANCE.createHtmlTooltip(numberItem);
    }
    
    /**
     * Creates the decoration and loads the standard JFace error image. It must be called before
     * the other error decoration methods, which use errDecoration without a null check.
     */
    public void installDecorationSupport(int type) {
        errDecoration = new ControlDecoration(numberItem,SWT.LEFT|SWT.TOP);
        img = JFaceResources.getImageRegistry().get("org.eclipse.jface.fieldassist.IMG_DEC_FIELD_ERROR"); //$NON-NLS-1$
    }
    
    public void setErrorDecorationText(String text) {
        errDecoration.setDescriptionText(text);
    }
    
    public void hideErrorDecoration() {
        errDecoration.hide();
    }
    
    public void showErrorDecoration() {
        // The image is set on each show because the decoration is created without one.
        errDecoration.setImage(img);
        errDecoration.show();
    }
    
    @Override
    public boolean isAutoSelected() {
        return checkBox.getSelection();
    }
    
    @Override
    public void setToolTip(@NonNull String toolTip) {
        final HtmlTooltip ttip = htmlTooltip;
        if(ttip!=null) {
            ttip.setText(toolTip);
        }
    }
    
    @Override
    public void addAutoSelectListener(@NonNull SelectionListener autoSelectListener) {
        checkBox.addSelectionListener(autoSelectListener);
    }
    
    public void setEnabled(boolean bool) {
        if(bool) {
            numberItem.setEnabled(true);
        } else {
            numberItem.setEnabled(false);
        }
    }
    
    @Override
    public void setText(String text) {
        group.setText(text);
    }
    
    @Override
    public void restore() {
        // The text is reset only when an initial value was loaded.
        if(initTextValue != null && numberItem.getText() != initTextValue) {
            numberItem.setText(initTextValue);
        }
        
        if(checkBox.getSelection() != initAutoSelect) {
            checkBox.setSelection(initAutoSelect);
            // Button.setSelection fires no selection event, so the combo's enabled state is
            // updated here directly.
            if(checkBox.getSelection()) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }
        }
    }
    
    /**
     * For any other item type the method returns without changing a widget or field.
     */
    public void loadValues(Object item) {
        if(item instanceof TimingItem) {
            ArrayList <String> prescList = new ArrayList<String>();
            if(((TimingItem)item).getTimingClockSourcesAndPrescalers() != null) {
                prescList = ((TimingItem)item).getTimingClockSourcesAndPrescalers().getPrescalers(0);
                // The first entry of the prescaler list is dropped before the list becomes the
                // combo items.
                prescList.remove(0); // Remove, not used here
            }
            ArrayList <String> adjustedValues = ((TimingItem)item).getAdjustedValues();
            if(adjustedValues != null) {
                // Entry 2 is read, so at least three adjusted values are needed.
                if(adjustedValues.size() > 2) {
                    final String[] adjuestedPrescalers = adjustedValues.get(2).split(",");
                    final String[] adjuestedPrescalersTrimmed = adjuestedPrescalers[0].split(":");
                    //Take the prescaler value after the colon of the third adjusted value
                    initTextValue = adjuestedPrescalersTrimmed[1].trim();
                    initValue = Integer.parseInt(adjuestedPrescalersTrimmed[1].trim());
                    // minValue is parsed from the first remaining prescaler.
                    minValue = Integer.parseInt(prescList.get(0));
                    String [] tmp_prescList = new String[prescList.size()];
                    tmp_prescList = prescList.toArray(tmp_prescList);
                    maxValue = prescList.size();
                    numberItem.setItems(tmp_prescList);
                    // If the adjusted prescaler is not in the list, the first list entry becomes
                    // both the shown text and the initial text, so restore returns to a valid
                    // item.
                    if(prescList.contains(initTextValue)) {
                        numberItem.setText(initTextValue);
                    } else {
                        numberItem.setText(tmp_prescList[0]);
                        initTextValue = tmp_prescList[0];
                    }
                }
            }
            //Get timings, check if auto-select was set
            Object prescReq = ((TimingItem)item).getTimingSettings().reqDevPresc[0];
            if(prescReq instanceof Long) {
                // -1 means auto select
                if(((Long)prescReq).longValue() == -1) {
                    initAutoSelect = true;
                    checkBox.setSelection(initAutoSelect);
                    setEnabled(false);
                } else {
                    //Explicitly requested prescaler, no auto select
                    String clkReqStr = ((Long)prescReq).toString();
                    initAutoSelect = false;
                    checkBox.setSelection(initAutoSelect);
                    setEnabled(true);
                }
            }
        } else if(item instanceof IntegerItem) {
            initTextValue = ((IntegerItem)item).getText();
            initValue = Integer.parseInt(((IntegerItem)item).getText());
            minValue = ((IntegerItem)item).getMinimalValue().intValue();
            maxValue = ((IntegerItem)item).getMaximumValue().intValue();
            // Every integer from the minimum to the maximum inclusive becomes an item; for
            // example, 1 and 4 give "1", "2", "3" and "4".
            for(int min = minValue; min <= maxValue; min++) {
                numberItem.add(Integer.toString(min));
            }
            numberItem.setText(initTextValue);
        } else if(item instanceof EnumItem) {
            initTextValue = ((EnumItem)item).getText();
            initValue = Integer.parseInt(initTextValue);
            final List<String> tmpValueList = ((EnumItem)item).getDropDownTextValues();
            final Hashtable<String,String> errorList = ((EnumItem)item).getErrorIndexes();
            List<String> tmpValueListCleaned = new ArrayList<String>();
            for(int i = 0; i < tmpValueList.size(); i++ ) {
                String tmpValue = tmpValueList.get(i);
                // Values with an entry in the error table are left out of the combo. The remaining
                // values must parse as integers for the minimum and maximum below.
                if(errorList.get(tmpValue) == null) {
                    numberItem.add(tmpValue);
                    tmpValueListCleaned.add(tmpValue);
                }
            }
            // Minimum and maximum are taken from the first and last remaining items, in drop-down
            // order.
            minValue = Integer.parseInt(numberItem.getItem(0));
            maxValue = Integer.parseInt(numberItem.getItem(numberItem.getItemCount()-1));
            if(tmpValueListCleaned.contains(initTextValue)) {
                numberItem.setText(initTextValue);
            } else {
                // The first valid item also becomes the initial text, so restore brings back a
                // value the combo offers.
                numberItem.setText(numberItem.getItem(0)); //Initial value is not among the valid values
                initTextValue = numberItem.getItem(0);
            }
        } else {
            item = null;
            return;
        }
    }
    
    public int getMinimum() {
        return minValue;
    }
    
    public int getMaximum() {
        return maxValue;
    }
    
    public String[] getItems() {
        return numberItem.getItems();
    }
    
    /**
     * Returns 0 when the combo text is empty.
     */
    public int getValue() {
        if(!numberItem.getText().isEmpty()) {
            return Integer.parseInt(numberItem.getText());
        } else {
            return 0;
        }
    }
    
    public void setValue(int intVal) {
        numberItem.setText(Integer.toString(intVal));
    }
    
    /**
     * Ties the combo to the check box: checking the box disables the combo and clearing it enables
     * it again.
     */
    SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void widgetSelected (SelectionEvent e) {
            final Button chckBx = (Button) e.getSource();
            if (chckBx.getSelection()) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }
        }
        
        public void widgetDefaultSelected(SelectionEvent e) {
            //Ignore
        }
    };
    
    VerifyListener numberItemVerifyListener = new VerifyListener() {
        @Override
        public void verifyText(VerifyEvent e) {
            // Rejects by default, then accepts the edit only if the resulting text exactly equals
            // a combo item, the event carries no character (as with text set from code) or the key
            // is backspace. Example: with items "1", "2" and "4", typing "4" into empty text is
            // accepted, but "3" is rejected.
            e.doit = false;
            //get old text and create new text by using the VerifyEvent
            String oldS = numberItem.getText();
            // Builds the text as it would read after the edit by replacing the range from start to
            // end with the inserted text.
            String newS = oldS.substring(0, e.start) + e.text + oldS.substring(e.end);
            int i = numberItem.indexOf(newS); //Only valid full numbers
            if(i != -1) {
                e.doit = true;
            }
            final char myChar = e.character;
            if(myChar == '\0') {
                e.doit = true;
            }
            // Backspace
            if(myChar == SWT.BS) {
                e.doit = true;
            }
        }
    };
}
