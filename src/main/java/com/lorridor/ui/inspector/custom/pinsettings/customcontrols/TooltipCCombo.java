package com.lorridor.ui.inspector.custom.pinsettings.customcontrols;

import com.lorridor.derivative.swt.ATooltipCCombo;
import com.lorridor.ui.swt.HtmlStyledText;
import com.lorridor.utils.runtime.Rap;

import org.eclipse.swt.widgets.Composite;

/**
 * CCombo extension which converts input text from HTML to the text that suits for tool tips.
 */
public class TooltipCCombo extends ATooltipCCombo{

    // remember whether the application runs on RAP
    static{
        // Evaluated once when the class loads, so every instance shares the same flag.
        RAPActive = Rap.isActive();
    }

    /**
     * Constructor
     */
    public TooltipCCombo(Composite parent, int style){
        super(parent,style);
    }

    /**
     * Converts HTML multi-line text to plain text
     * @param tooltip input text
     * @return converted text
     */
    @Override
    protected String processTooltip(String tooltip){
        // A null tooltip stays null rather than becoming an empty string.
        if (tooltip == null)
            return null;
        // A converter is built on this widget's display for each call; the HTML markup is dropped
        // and only plain text is returned.
        HtmlStyledText htmlConverter = new HtmlStyledText(this.getDisplay());
        htmlConverter.setText(tooltip);
        return htmlConverter.toPlainText();
    }
}
