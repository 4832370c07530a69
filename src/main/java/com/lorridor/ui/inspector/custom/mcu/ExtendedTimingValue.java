/*
 * Shows an editable numeric timing value in a text field, with a unit label beside it, both added
 * to the caller's composite. loadValues reads the value and the unit from the item's first
 * adjusted value and keeps the value for restore; setValue writes a computed value rounded to
 * three decimals. A verify listener limits typed characters to digits and dots, and a modify
 * listener re-lays out the surrounding composites as the text changes. There is no auto-select
 * box, so the auto-select methods do nothing.
 */
package com.lorridor.ui.inspector.custom.mcu;

import com.lorridor.core.items.TimingItem;
import com.lorridor.ui.swt.HtmlTooltip;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.utils.NonNull;

import java.math.BigDecimal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Editable timing value with its unit label
 *
 */
public class ExtendedTimingValue implements IExtendedItem {
    @NonNull
    private static final String COLON = ":"; //$NON-NLS-1$
    
    /**
     * Holds the value as text; getValue parses it as a double.
     */
    private Text bitRateText;
    private Label bitRateUnitLabel;
    private String bitRateTextInitValue;
    private String bitRateUnitLabelInitValue;
    private HtmlTooltip htmlTooltip;
    int textWidth;
    
    public ExtendedTimingValue(@NonNull Composite parentGroup, @NonNull TimingItem timingItem) {
        bitRateText = new Text(parentGroup, SWT.MULTI|SWT.BORDER);
        bitRateText.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
        bitRateUnitLabel = new Label(parentGroup, SWT.NONE);
        bitRateUnitLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
        // Default unit text from the message bundle, replaced when loadValues finds a unit.
        bitRateUnitLabel.setText(Messages.ExtendedTimingValue_0);
        htmlTooltip = SWTFactoryProxy.INSTANCE.createHtmlTooltip(bitRateText);
        bitRateText.addModifyListener(listener);
        bitRateText.addVerifyListener(numberItemVerifyListener);
    }
    
    @Override
    public void setToolTip(@NonNull String toolTip) {
        final HtmlTooltip ttip = htmlTooltip;
        if(ttip!=null) {
            ttip.setText(toolTip);
        }
    }
    
    public void setEnabled(boolean bool) {
        if(bool) {
            bitRateText.setEnabled(true);
        } else {
            bitRateText.setEnabled(false);
        }
    }
    
    @Override
    public void setText(@NonNull String text) {
    }
    
    @Override
    public void restore() {
        // Nothing is restored until loadValues has recorded an initial value.
        if(bitRateTextInitValue != null) {
            bitRateText.setText(bitRateTextInitValue);
        }
    }
    
    /**
     * A nonzero status keeps whatever the field shows as the initial value. Otherwise the first
     * comma-separated part of adjusted value 0 is split at a space into a number and a unit, after
     * the text before the first colon is dropped. Example: both "Rate: 500 kbit/s" and "500
     * kbit/s" give "500" and "kbit/s".
     */
    public void loadValues(@NonNull TimingItem timingItem) {
        if(timingItem.getStatus() != 0) {
            bitRateTextInitValue = bitRateText.getText();
        } else {
            if(timingItem.getAdjustedValues() != null) {
                //Rates
                final String[] adjuestedRates = timingItem.getAdjustedValues().get(0).split(","); //$NON-NLS-1$
                //values
                if(adjuestedRates[0].contains(COLON)) {
                    final String[] adjuestedRatesTrimmed = adjuestedRates[0].split(COLON)[1].trim().split(" "); //$NON-NLS-1$
                    bitRateTextInitValue = adjuestedRatesTrimmed[0].trim();
                    bitRateText.setText(bitRateTextInitValue);
                    //unit
                    bitRateUnitLabelInitValue = adjuestedRatesTrimmed[1].trim();
                    bitRateUnitLabel.setText(bitRateUnitLabelInitValue);
                }  else {
                    bitRateTextInitValue = adjuestedRates[0].split(" ")[0].trim(); //$NON-NLS-1$
                    bitRateText.setText(bitRateTextInitValue);
                    //unit
                    bitRateUnitLabelInitValue = adjuestedRates[0].split(" ")[1].trim(); //$NON-NLS-1$
                    bitRateUnitLabel.setText(bitRateUnitLabelInitValue);
                }
            }
        }
    }
    
    public void setValue(double value) {
        // Infinite and NaN values leave the text unchanged.
        if(!Double.isInfinite(value) && !Double.isNaN(value)) {
            BigDecimal bigDecimal = new BigDecimal(value);
            // Example: 0.1 becomes 0.100 after rounding and then "0.1". The value 125000.0 becomes
            // "125000", because toPlainString avoids the 1.25E+5 form that stripTrailingZeros
            // leaves.
            bitRateText.setText(bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
        }
    }
    
    /**
     * Throws NumberFormatException when the text is empty or not a number.
     */
    public double getValue() {
        return Double.parseDouble(bitRateText.getText());
    }
    
    public String getUnit() {
        return bitRateUnitLabel.getText();
    }
    
    public void addSelectionListener(@NonNull SelectionListener bitRateListener) {
        bitRateText.addSelectionListener(bitRateListener);
    }
    
    @Override
    public boolean isAutoSelected() {
        return false;
    }
    
    @Override
    public void addAutoSelectListener(@NonNull SelectionListener autoSelectListener) {
        
    }
    
    //Re-layout the parents when the text changes
    ModifyListener listener = new ModifyListener() {
        @Override
        public void modifyText(@NonNull ModifyEvent e) {
            // Re-lays out the direct parent and the composite three levels up, so that a wider
            // value still fits.
            bitRateText.getParent().layout();
            bitRateText.getParent().getParent().getParent().layout();
        }
    };
    
    VerifyListener numberItemVerifyListener = new VerifyListener() {
        @Override
        public void verifyText(@NonNull VerifyEvent e) {
            e.doit = false;
            final char myChar = e.character;
            // Character zero covers changes made from code, such as setText in loadValues,
            // setValue and restore, so those are not blocked. Apart from that, only digits and
            // dots pass from typing, plus backspace below.
            if(myChar == 0 || myChar == '.' || Character.isDigit(myChar)) {
                e.doit = true;
            }
            // Backspace
            if(myChar == SWT.BS) {
                e.doit = true;
            }
        }
    };
}
