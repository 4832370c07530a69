/*
 * Declares the context a running script works through: the component, processor and project APIs,
 * named script variables and macro symbols, launching of scripts and functions with optional
 * arguments, reading text files, and the output object.
 */
package com.lorridor.core.service.scriptapi;

import java.util.Collection;
import java.util.Map;

/**
 * Script API of the running script's context (bound to the script symbol PExScript).
 * Implemented in core.service.api.internal.
 */
public interface IPExScriptContextAPI {

	IPExComponentAPI getPExComponentAPI();
	IPExProcessorAPI getCpuAPI();
	IPExProjectAPI getPExProjectAPI();
	String getScriptType();
	/**
	 * Script variables take any Object, but macro symbols take only a string or a string array;
	 * both getters return Object, so callers must check the type they get back.
	 */
	void setScriptVariable(String name, Object value);
	Object getScriptVariable(String name);
	void setMacroSymbol(String name, String value);
	void setMacroSymbol(String name, String[] values);
	Object getMacroSymbol(String name);
	IPExScriptContextAPI includeScript(String newScript);
	void launchScript();
	void launchScript(Object[] args);
	void launchScript(String script);
	void launchScript(String script, Object[] args);
	Object launchFunction(String function, Object[] params);
	Object launchFunction(String script, String function, Object[] params);
	String getTextFile(String file);
	Object[] getArguments();
	/**
	 * Unlike the two single maps below, symbols come as a collection of maps, each keyed by
	 * string.
	 */
	Collection<Map<String,?>> getSymbols();
	Map<String,Object> getMacroSymbols();
	Map<String,Object> getScriptVariables();
	IPExScriptOutputAPI getScriptOutput();
}
