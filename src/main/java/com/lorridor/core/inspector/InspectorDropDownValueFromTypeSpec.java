/*
 * Builds an HTML description for a drop-down value: a status message styled by its status code,
 * followed by the inherited description. The constructor requires a message whenever status is
 * non-zero. getDescription escapes the message for HTML and returns null rather than an empty
 * string.
 */
package com.lorridor.core.inspector;

import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.AInspectorDropDownValueFromTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

class InspectorDropDownValueFromTypeSpec extends AInspectorDropDownValueFromTypeSpec {

	public InspectorDropDownValueFromTypeSpec(int status, @NonNull IInspectorDropDownValue dropDownHolder, @Nullable String statusMsg) {
		super(status, dropDownHolder);

		assert status == 0 || !UtilsText.isEmpty(statusMsg) : "if status != 0, statusMsg must be assigned"; //$NON-NLS-1$
		statusMessage = statusMsg;
	}

	@Override
	public String getDescription() {

		String result = statusMessage;

		if (result == null || result.isEmpty()) {
			result = ""; //$NON-NLS-1$
		} else {
			// Status 1 gives red text prefixed "ERROR: ", status 2 gives red text, and any other
			// status gives plain text.
			if (status == 1) {
				result = "<html><font color=\"red\">ERROR: "+Utils_XML_Cnv.fixTextForHtml(result, false)+"</font><p/>"; //$NON-NLS-1$ //$NON-NLS-2$
			} else if (status == 2) {
				// Only a message that starts with "Ignored error: " gains the "Warning: " prefix.
				if (!result.startsWith("Warning: ") && result.startsWith("Ignored error: ")) //$NON-NLS-1$ //$NON-NLS-2$
					result = "Warning: "+result; //$NON-NLS-1$
				result = "<html><font color=\"red\">"+Utils_XML_Cnv.fixTextForHtml(result, false)+"</font><p/>"; //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				result = "<html>"+Utils_XML_Cnv.fixTextForHtml(result, false)+"<p/>"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		result = result + UtilsText.safeString(super.getDescription());

		return result.isEmpty() ? null : result;
	}
}
