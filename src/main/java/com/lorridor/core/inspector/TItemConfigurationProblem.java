/*
 * Immutable record of one configuration problem, holding a severity, an optional feature id and a
 * required non-empty description.
 */
package com.lorridor.core.inspector;

import com.lorridor.utils.Nullable;

public class TItemConfigurationProblem {
	public TItemConfigurationProblem(ItemConfigurationProblemSeverity severity,
			@Nullable String featureId, String problemDescription) {
		super();
		assert (problemDescription != null && !problemDescription.isEmpty());
		this.severity = severity;
		this.featureId = featureId;
		this.problemDescription = problemDescription;
	}

	private ItemConfigurationProblemSeverity severity;
	@Nullable
	private String featureId;
	private String problemDescription;

	public ItemConfigurationProblemSeverity getSeverity() {
		return severity;
	}
	
	@Nullable
	public String getFeatureId() {
		return featureId;
	}

	public String getProblemDescription() {
		return problemDescription;
	}

	/**
	 * MINIMAL is an alias for WARNING, not a fourth constant.
	 */
	public enum ItemConfigurationProblemSeverity {
		CRITICAL, ERROR, WARNING;
		public static final ItemConfigurationProblemSeverity MINIMAL = WARNING;
	}
	
	/**
	 * Without a feature id, the text reads like "WARNING in feature null: description".
	 */
	@Override
	public String toString() {
		return severity.toString()+" in feature "+featureId+": "+problemDescription;
	}
}
