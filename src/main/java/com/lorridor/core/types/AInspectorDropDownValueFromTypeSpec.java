package com.lorridor.core.types;

/**
 * Drop-down value with a status that wraps a value of a type: text, identification and
 * description come from the wrapped value.
 */
public abstract class AInspectorDropDownValueFromTypeSpec implements IInspectorDropDownValueAndStatus {

	protected int status;
	protected String statusMessage;
	/**
	 * Text, identification and description come from holder. Status is kept here, so the same
	 * holder value can carry different statuses in different wrappers.
	 */
	private final IInspectorDropDownValue holder;

	protected AInspectorDropDownValueFromTypeSpec(int status, IInspectorDropDownValue holder) {
		this.status = status;
		this.holder = holder;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public String getText() {
		return holder.getText();
	}

	@Override
	public String getIdentification() {
		return holder.getIdentification();
	}

	@Override
	public String getDescription() {
		return holder.getDescription();
	}

	@Override
	public String toString() {
		// Shows the text, e.g. when the value is listed in a drop-down.
		return getText();
	}
}
