package com.lorridor.core.service.scriptapi;

/**
 * Script API of the script output (bound to the script symbol PExOut).
 * Implemented in core.service.api.internal.
 */
public interface IPExScriptOutputAPI {

	void gen(String text);
	void log(String message);
	void print(String text);
	void addError(String error);
	/**
	 * Three error kinds (plain, internal, development), kept apart from warnings and hints.
	 */
	void addInternalError(String error);
	void addDevelopmentError(String error);
	void addWarning(String warning);
	void addHint(String hint);
	/**
	 * The same macro symbol setters as IPExScriptContextAPI.
	 */
	void setMacroSymbol(String name, String value);
	void setMacroSymbol(String name, String[] values);
}
