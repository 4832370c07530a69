package com.lorridor.runtime;

import java.util.regex.Pattern;

import com.lorridor.runtime.system.TObject;

/**
 * Regular expression: {@link #setExpression} sets the pattern, {@link #exec} tells whether the pattern
 * matches anywhere in a text.
 */
public class TRegExpr extends TObject {
	private Pattern pattern;

	public static TRegExpr create() {
		TRegExpr result = new TRegExpr();
		result._init();
		return result;
	}

	public void setExpression(String expression) {
		// An invalid expression throws PatternSyntaxException and the previous pattern is kept.
		pattern = Pattern.compile(expression);
	}

	/** Returns true if the expression matches a part of input. */
	public boolean exec(String input) {
		// find, not matches: "b" is found in "abc". setExpression must be called first.
		return pattern.matcher(input).find();
	}

	@Override
	public void Destroy() {
		pattern = null;
		super.Destroy();
	}
}
