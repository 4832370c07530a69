package com.lorridor.core.macrolanguage;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.service.api.internal.PExScriptContextAPI;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.core.service.scriptapi.IPExScriptOutputAPI;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.Invocable;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * This class allows to written JavaScript - scripts handle directly.
 */
public class JavaScriptHandler {

	@NonNull
	private static final Map<String, Reference<String>> textFiles = new ConcurrentHashMap<String, Reference<String>>();
	@NonNull
	private static Map<String, Reference<CompiledScript>> compiledScripts = new ConcurrentHashMap<String, Reference<CompiledScript>>();

	@Nullable
	private ScriptEngine engine;
	@NonNull
	private String scriptName;
	@NonNull
	private TCompnt component;
	@Nullable
	private CompiledScript compiledScript = null;
	@Nullable
	private PExScriptContextAPI scriptContext;
	private boolean loaded = false;
	private boolean evaluated = false;

	@NonNull
	private static final String ScriptSymbol_Context = "PExScript";
	@NonNull
	private static final String ScriptSymbol_Project = "PExProject";
	@NonNull
	private static final String ScriptSymbol_Component = "PExComponent";
	@NonNull
	private static final String ScriptSymbol_Cpu = "PExProcessor";
	@NonNull
	private static final String ScriptSymbol_Output = "PExOut";

	/**
	 * Create the JavaScriptHandler, without setting the API context only in open, read, compile scripts to string.
	 *
	 * @param scriptName
	 * @param component
	 * @param compile
	 */
	public JavaScriptHandler(@NonNull String scriptName, @NonNull TCompnt component, boolean compile) {
		this(scriptName, component, compile, null);
	}

	/**
	 * Create the JavaScriptHandler, script is initialize and the setting API context.
	 *
	 * @param scriptName
	 * @param component
	 * @param compile
	 * @param context
	 */
	public JavaScriptHandler(@NonNull String scriptName, @NonNull TCompnt component, boolean compile, @Nullable PExScriptContextAPI context) {
		// Engines are discovered through this plug-in's own class loader, which sees the standalone
		// Nashorn engine (the script thread's context loader is the whitelisting
		// JavaScriptClassLoader). "nashorn" is tried as a second name when "JavaScript" is not registered.
		ScriptEngineManager factory = new ScriptEngineManager(JavaScriptHandler.class.getClassLoader());
		ScriptEngine newEngine = factory.getEngineByName("JavaScript"); //$NON-NLS-1$
		if (newEngine == null) {
			newEngine = factory.getEngineByName("nashorn"); //$NON-NLS-1$
		}
		if (newEngine == null) {
			ServiceActivator.logError(new RuntimeException(Messages.JavaScriptHandler_NotPossibleLoad + " " + scriptName + ". " + Messages.JavaScriptHandler_ErrorEngineInit)); //$NON-NLS-1$ //$NON-NLS-2$
			showError(Messages.JavaScriptHandler_NotPossibleLoad + " " + scriptName + ". " + Messages.JavaScriptHandler_ErrorEngineInit); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// The engine may be stored as null. Every later use checks it, and the failure is reported
		// only through showError and the log.
		engine = newEngine;
		this.scriptName = scriptName;
		this.component = component;

		// The context is bound before compiling, so the API symbols are already in the engine
		// scope when the script runs.
		if (context != null) {
			setContext(context);
			context.setScript(this);
			scriptContext = context;
		}
		// Compiled scripts are shared across handlers by script name. A SoftReference may be
		// cleared under memory pressure, in which case get() returns null and the script is
		// compiled again.
		Reference<CompiledScript> newCompiledScriptRef = compiledScripts.get(scriptName);
		CompiledScript newCompiledScript = newCompiledScriptRef == null ? null : newCompiledScriptRef.get();
		// In non-compile mode only the existence of the content is checked here. The text is read
		// again on every runScript call.
		if (!compile && newCompiledScript == null) {
			TStringList sleList = getFileContent(this.scriptName, this.component);
			if (sleList == null) {
				showError(Messages.JavaScriptHandler_NotPossibleLoad + " " + this.scriptName); //$NON-NLS-1$
				return;
			}
		} else {
			if (newCompiledScript == null) {
				if (newEngine != null) {
					// The engine is assumed to implement Compilable; an engine that does not would
					// throw ClassCastException.
					Compilable compilableEngine = (Compilable) newEngine;
					try {
						TStringList scriptContent = getFileContent(scriptName, component);
						if (scriptContent == null) {
							showError(Messages.JavaScriptHandler_NotPossibleOpen + " " + scriptName); //$NON-NLS-1$
							return;
						}
						newCompiledScript = compilableEngine.compile(scriptContent.getTextStr());
					} catch (ScriptException e) {
						ServiceActivator.logError(e);
						showError(Messages.JavaScriptHandler_NotPossibleRun + scriptName + ". " + e.toString()); //$NON-NLS-1$
					}
					compiledScripts.put(scriptName, new SoftReference<CompiledScript>(newCompiledScript));
				} else {
					ServiceActivator.logError(new RuntimeException(Messages.JavaScriptHandler_ErrorEngineInit));
					showError(Messages.JavaScriptHandler_NotPossibleRun + " " + scriptName + ". " + Messages.JavaScriptHandler_ErrorEngineInit); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			compiledScript = newCompiledScript;
		}

		// Each early return leaves loaded false, so isLoaded reports failures to open or read the
		// script.
		loaded = true;
	}

	/**
	 * Setting the script context in engine.
	 *
	 * @param context
	 * @return JavaScriptHandler
	 */
	@NonNull
	public JavaScriptHandler setContext(	@NonNull PExScriptContextAPI context) {
		scriptContext = context;

		putSymbol(ScriptSymbol_Context, context);

		IPExProjectAPI projectAPI = context.getPExProjectAPI();
		if (projectAPI != null) {
			putSymbol(ScriptSymbol_Project, projectAPI);
			IPExProcessorAPI cpuAPI = projectAPI.getTargetProcessor();
			if (cpuAPI != null) {
				putSymbol(ScriptSymbol_Cpu, cpuAPI);
			}
		}
		// All symbols go to engine scope, and later puts overwrite earlier ones with the same
		// name. A macro symbol can therefore replace the project or processor binding, while the
		// component and output bindings win over macro symbols.
		if (!context.getMacroSymbols().isEmpty()) {
			putSymbols(context.getMacroSymbols());
		}
		IPExComponentAPI componentAPI = context.getPExComponentAPI();
		if (componentAPI != null) {
			putSymbol(ScriptSymbol_Component, componentAPI);
		}
		IPExScriptOutputAPI outputAPI = context.getScriptOutput();
		if (outputAPI != null) {
			putSymbol(ScriptSymbol_Output, outputAPI);
		}
		if (engine != null) {
			// The output must be a JavaScriptOutput, because script printing is routed through its
			// Writer methods. A null output is passed through as-is.
			engine.getContext().setWriter((JavaScriptOutput) outputAPI);
		}
		return this;
	}

	/**
	 * Run the script , maybe is compiled or evaluated depend on {@link JavaScriptHandler#JavaScriptHandler(String, TCompnt, boolean)}.
	 *
	 * @return empty string, nothing is returned
	 */
	public String runScript() {
		// A compiled script takes precedence over evaluating the source text. One cached by a
		// handler with another engine would run in that engine's bindings, so the text is then
		// evaluated in this handler's engine instead.
		if (compiledScript != null && (engine == null || compiledScript.getEngine() == engine)) {
			try {
				compiledScript.eval();
				evaluated = true;
			} catch (ScriptException e) {
				ServiceActivator.logError(e);
				showError(Messages.JavaScriptHandler_NotPossibleRun + scriptName + ". " + e.toString()); //$NON-NLS-1$
			}
		} else {
			ScriptEngine eng = engine;
			if (eng != null) {
				try {
					TStringList scriptContent = getFileContent(scriptName, component);
					if (scriptContent != null) {
						eng.eval(scriptContent.getTextStr());
						evaluated = true;
					} else {
						showError(Messages.JavaScriptHandler_NotPossibleLoad + scriptName);
					}
				} catch ( Exception e) {
					ServiceActivator.logError(e);
					showError(Messages.JavaScriptHandler_NotPossibleRun + scriptName + ". " + e.toString()); //$NON-NLS-1$
				}
			} else {
				ServiceActivator.logError(new RuntimeException(Messages.JavaScriptHandler_NotPossibleRun + " " + scriptName + ". " + Messages.JavaScriptHandler_ErrorEngineInit)); //$NON-NLS-1$ //$NON-NLS-2$
				showError(Messages.JavaScriptHandler_NotPossibleRun + " " + scriptName + ". " + Messages.JavaScriptHandler_ErrorEngineInit); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Put the API methods to engine for script access to the application.
	 *
	 * @param name
	 * @param symbol
	 * @return true or false
	 */
	public boolean putSymbol(@NonNull String name, @NonNull Object symbol) {
		if (engine != null) {
			engine.put(name, symbol);
			return true;
		}
		return false;
	}

	/**
	 * Put the API methods to engine for script access to the application.
	 *
	 * @param symbols collection the sybols
	 * @return true or false
	 */
	public boolean putSymbols(@NonNull Map<String, Object> symbols) {
		if (engine != null) {
			Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
			bindings.putAll(symbols);
			return true;
		}
		return false;
	}

	/**
	 * Call the function in executed JavaScript file. If the function cannot be called, an error is reported and null is returned.
	 *
	 * @param name
	 * @param params
	 * @return invoke the function
	 */
	@Nullable
	public Object callFunction(	@NonNull String name, @Nullable Object[] params) {
		ScriptEngine eng = null;
		if (compiledScript != null && engine == null) {
			// Without an engine of its own, the functions are in the engine that compiled the
			// cached script, where runScript evaluated it.
			eng = compiledScript.getEngine();
		} else {
			eng = engine;
		}
		// Functions exist only after a successful evaluation. Before that, null is returned
		// without reporting an error.
		if ((eng != null) && evaluated) {
			Invocable inv = (Invocable) eng;
			try {
				return inv.invokeFunction(name, params);
			} catch (ScriptException e) {
				ServiceActivator.logError(e);
				showError(scriptName + ": " + Messages.JavaScriptHandler_NotPossibleRun + name + ". " + e.toString()); //$NON-NLS-1$
			} catch (NoSuchMethodException e) {
				ServiceActivator.logError(e);
				showError(scriptName + ": " + Messages.JavaScriptHandler_NotPossibleCall + name + ". " + e.toString()); //$NON-NLS-1$
			}
		}
		return null;
	}

	/**
	 * @return boolean if file has been opened for JavaScript handler
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * @return boolean if script file has been successfully evaluated. The script evaluation run the code outside functions.
	 */
	public boolean isEvaluated() {
		return evaluated;
	}

	/**
	 * @param file text file path.
	 * @return file content (read from cache) or null.
	 */
	@Nullable
	public static String getTextFile(	@NonNull String file) {
		Reference<String> ref = textFiles.get(file);
		return ref == null ? null : ref.get();
	}

	/**
	 * Puts the text file to cache with the file path as key.
	 *
	 * @param file text file path.
	 * @param content file's content.
	 */
	public static void putTextFile(	@NonNull String file, @NonNull String content) {
		// Cached text is held softly, so getTextFile may return null after memory pressure even
		// for a file that was put.
		textFiles.put(file, new SoftReference<String>(content));
	}

	/**
	 * Open file.
	 *
	 * @param script name
	 * @param component TCompnt
	 * @return TStringList script content otherwise return null
	 */
	@Nullable
	public static TStringList getFileContent(	@NonNull String script, @NonNull TCompnt component) {
		if (!component.existsDriverScript(script)) {
			ServiceActivator.logError(new RuntimeException(Messages.JavaScriptHandler_ErrorFileLoad));
			return null;
		}
		return component.getDriverContent(script);
	}

	/**
	 * The message is showed in output console.
	 * @param error
	 */
	private void showError(@NonNull String error) {
		// Without a context or output, errors are silently dropped.
		PExScriptContextAPI cntxt = scriptContext;
		if (cntxt != null) {
			IPExScriptOutputAPI output = cntxt.getScriptOutput();
			if (output != null) {
				output.addError(error);
			}
		}
	}
}
