/*
 * Looks up message patterns from one properties bundle and formats them with MessageFormat, while
 * NLS fills the public static String fields from that bundle.
 */
package com.lorridor.utils.xml;

import com.lorridor.utils.NonNull;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static @NonNull final String BUNDLE_NAME = "com.lorridor.utils.xml.Messages";//$NON-NLS-1$
    private static @NonNull final ResourceBundle RESOURCE_BUNDLE;

    static {
        NLS.initializeMessages(Messages.class.getCanonicalName(), Messages.class);
        RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    }

    private Messages() {}

    public static String getString(String key, Object[] args) {
        try {
            String str = RESOURCE_BUNDLE.getString(key);

            MessageFormat message = new MessageFormat(str);

            // With null args the pattern comes back unformatted, so '' escapes stay doubled.
            if (args == null) {
                return str;
            }

            return message.format(args);
        }
        catch (MissingResourceException e) {
            // A missing key yields "!key!" instead of an exception.
            return '!' + key + '!';
        }
    }

    public static String Parser_Err_InvalidElementTag;
}
