package com.lorridor.core.service.api.internal;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.macrolanguage.JavaScriptHandler;
import com.lorridor.core.macrolanguage.JavaScriptOutput;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.TProject;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.core.service.scriptapi.IPExScriptContextAPI;
import com.lorridor.core.service.scriptapi.IPExScriptOutputAPI;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @brief Implementation of the PEx script API ({@link IPExScriptContextAPI
 *        IPExScriptContextAPI}) for JavaScript language.
 * 
 */
public class PExScriptContextAPI implements IPExScriptContextAPI {

  /**
   * @brief Handler of the JavaScript code. It evaluates the script
   *        ({@link JavaScriptHandler#runScript() runScript()}) and calls script
   *        functions directly from Java code.
   * 
   * @see JavaScriptHandler
   * @see JavaScriptHandler#runScript() runScript()
   */
  private @NonNull JavaScriptHandler scriptHandler;

  /**
   * @brief Type of executing script.
   * 
   * Description of possible values is included in {@link PEtypes PEtypes}
   * package, class {@link PEtypes.TExecutingScriptType TExecutingScriptType}.
   * 
   * @see PEtypes.TExecutingScriptType
   * @see PEtypes
   */
  private @NonNull PEtypes.TExecutingScriptType scriptType;

  /**
   * Handler for the component owning running script.
   * 
   * It is set in constructor.
   * 
   * @see TCompnt
   */
  private @NonNull TCompnt component;

  /**
   * API for the component owning running script.
   * 
   * It is set in constructor in method
   * {@link #PExScriptContextAPI(JavaScriptHandler, PEtypes.TExecutingScriptType, TProject, TCompnt, Collection) PExScriptContextAPI()}.
   * 
   * @see PExComponentAPI
   */
  private @NonNull PExComponentAPI componentAPI;

  /**
   * API for the current target CPU.
   * 
   * It is set as soon as there is a project in which the component is owned by
   * method
   * {@link #PExScriptContextAPI(JavaScriptHandler, PEtypes.TExecutingScriptType, TProject, TCompnt, Collection) PExScriptContextAPI()}.
   * 
   * @see IPExProcessorAPI
   */
  private @Nullable PExProcessorAPI cpuAPI;

  /**
   * @brief List of symbols available for the running script.
   * 
   * It is set in constructor. It is a list of symbol lists which are searched
   * by {@link #getMacroSymbol(String) getMacroSymbol()}.
   */
  private @Nullable Collection<Map<String,?>> symbolsList;

  /**
   * @brief Table of script specific variables.
   */
  private @NonNull Map<String,Object> scriptVariables;

  /**
   * @brief List of symbols passed from the caller script.
   */
  private @NonNull Map<String,Object> macroSymbols;

  /**
   * @brief Context of the calling script. It is set if one script includes
   *        another script as sub script.
   */
  private @Nullable PExScriptContextAPI parentContext = null;

  /**
   * Script output object.
   * 
   * @see JavaScriptOutput
   */
  private @Nullable JavaScriptOutput scriptOutput;

  /**
   * API of the project owning the running script.
   * 
   * Project API is set in constructor if project was passed as a parameter.
   * 
   * @see PExProjectAPI
   */
  private @Nullable PExProjectAPI project;

  /**
   * @brief Collection of arguments passed to the running script.
   * 
   * Arguments can be passed as a parameter of method
   * {@link #launchScript(Object[]) launchScript} or by method
   * {@link #setArguments(Collection) setArguments}. Collection is converted to
   * array. Than array is returned by method {@link #getArguments()
   * getArguments}.
   */
  private @Nullable Collection<Object> arguments;

  /**
   * Constructor for script context.
   * 
   * It creates API for component owning the script and, if a project is given,
   * API for the project and its target CPU.
   * 
   * @param script
   *          JavaScript ({@link JavaScriptHandler JavaScriptHandler}) to be
   *          executed.
   * @param scriptType
   *          Type of scripts to be executed.
   * @param project
   *          Used project, may be {@code null}.
   * @param component
   *          Used component
   * @param symbolsList
   *          Symbol lists available for the script
   */
  public PExScriptContextAPI(@NonNull JavaScriptHandler script, @NonNull PEtypes.TExecutingScriptType scriptType,
    @Nullable TProject project, @NonNull TCompnt component, @Nullable Collection<Map<String,?>> symbolsList) {
    this.scriptHandler = script;
    this.scriptType = scriptType;
    // Without a project, neither project API nor CPU API is created, so getPExProjectAPI and
    // getCpuAPI return null until set explicitly.
    if (project != null) {
      this.project = (PExProjectAPI) APITable.getProjectAPI(scriptType, project);
      TCpu targetCpu = project.getTargetProcessor();
      // A project with no target processor leaves cpuAPI null; callers of getCpuAPI must handle
      // that.
      if (targetCpu != null) {
        this.cpuAPI = (PExProcessorAPI) APITable.getProcessorAPI(scriptType, targetCpu);
      }
    }
    this.component = component;
    // The component API is always created from the component, even when no project is given.
    componentAPI = APITable.getComponentAPI(scriptType, component);
    this.symbolsList = symbolsList;
    scriptVariables = new HashMap<String,Object>();
    macroSymbols = new HashMap<String,Object>();
  }

  @Override
  public @NonNull PExComponentAPI getPExComponentAPI() {
    return componentAPI;
  }

  /**
   * Set component API corresponding with actual component.
   * 
   * @param component
   *          Actual API
   */
  public void setPExComponentAPI(@NonNull PExComponentAPI component) {
    componentAPI = component;
  }

  public @Nullable IPExProcessorAPI getCpuAPI() {
    return cpuAPI;
  }

  public @NonNull String getScriptType() {
    return scriptType.toString();
  }

  public void setScriptVariable(@NonNull String name, @NonNull Object value) {
    scriptVariables.put(name, value);
  }

  public @Nullable Object getScriptVariable(@NonNull String name) {
    return scriptVariables.get(name);
  }

  public void setMacroSymbol(@NonNull String name, @NonNull String value) {
    macroSymbols.put(name, value);
    // The value is stored both here and in the script handler so the running script sees it
    // immediately, not only after the next merge with a parent context.
    scriptHandler.putSymbol(name, value);
  }

  /**
   * Set new macro symbol.
   * 
   * @param name
   *          Name of new macro symbol
   * @param values
   *          Values of new macro symbol
   */
  public void setMacroSymbol(@NonNull String name, @NonNull String[] values) {
    macroSymbols.put(name, values);
    scriptHandler.putSymbol(name, values);
  }

  /**
   * @return Value of macro symbol or symbol from the symbol lists with
   *         {@code name} or {@code null}
   */
  public @Nullable Object getMacroSymbol(@NonNull String name) {
    Object ret = null;
    // A key mapped to null here does not stop the search; the symbol lists below are still
    // consulted.
    if (macroSymbols.containsKey(name)) {
      ret = macroSymbols.get(name);
    }
    // Symbol lists are searched in iteration order and the first list containing the name wins, so
    // the order of the collection decides between duplicates.
    search_symbol: if (ret == null && symbolsList != null) {
      for (Map<String,?> symbolList: symbolsList) {
        if (symbolList.containsKey(name)) {
          ret = symbolList.get(name);
          break search_symbol;
        }
      }
    }
    // List symbols are handed to scripts as an Object array of strings rather than as the
    // TListInfo itself.
    if (ret instanceof TListInfo) {
      ret = ((TListInfo) ret).getListInStrings().toArray();
    }
    return ret;
  }

  /**
   * Include other script in the actual script.
   * 
   * @param newScript
   *          Script name
   * @return Context for execution of the script with given name or
   *         {@code null} if the script can not be loaded
   */
  public @Nullable IPExScriptContextAPI includeScript(@NonNull String newScript) {
    // The clone shares the variable and symbol maps with this context, so writes made by the
    // included script are visible here even before launchScript copies them back.
    PExScriptContextAPI newContext = this._clone();
    // The parent link makes launchScript and launchFunction merge variables and symbols in both
    // directions around the run.
    newContext.parentContext = this;

    // link associated script output
    if (scriptOutput != null) {
      newContext.setJavaScriptOutput(scriptOutput);
    }

    JavaScriptHandler newScriptHandler = null;

    TCompnt comp = component;
    // With a component, the context is returned only if the script loads; the new handler is
    // attached to the context inside the JavaScriptHandler constructor, not by this method.
    if (comp != null) {
      newScriptHandler = new JavaScriptHandler(newScript, comp,
        isCompilable(scriptType), newContext);
      if (!newScriptHandler.isLoaded()) {
        return null;
      }
    }
    return newContext;
  }

  @Override
  public void launchScript(@Nullable Object[] args) {
    // A context with no parent runs with its own state and ignores args entirely; arguments are
    // taken only for included scripts.
    PExScriptContextAPI parCntxt = this.parentContext;
    if (parCntxt != null) {
      // Parent state is copied in before the run and copied back after it, so symbols set by the
      // sub script also reach the parent's script handler.
      scriptVariables.putAll(parCntxt.scriptVariables);
      macroSymbols.putAll(parCntxt.macroSymbols);
      scriptHandler.putSymbols(parCntxt.macroSymbols);
      if (args != null) {
        // Arrays.asList wraps args without copying, so later changes to the caller's array show
        // through getArguments.
        arguments = Arrays.asList(args);
      }
    }

    // run script
    scriptHandler.runScript();

    if (parCntxt != null) {
      parCntxt.scriptVariables.putAll(scriptVariables);
      parCntxt.macroSymbols.putAll(macroSymbols);
      parCntxt.scriptHandler.putSymbols(macroSymbols);
    }
  }

  public void launchScript() {
    launchScript((Object[]) null);
  }

  public void launchScript(@NonNull String script, @Nullable Object[] args) {
    IPExScriptContextAPI context = includeScript(script);
    if (context != null) {
      context.launchScript(args);
    }
  }

  public void launchScript(@NonNull String script) {
    launchScript(script, null);
  }

  /**
   * Call a function in the context of the current scripts
   * 
   * @param function
   *          Function name
   * @param params
   *          Parameters
   * @return Current function return value
   */
  @Override
  public @Nullable Object launchFunction(@NonNull String function, @Nullable Object[] params) {
    Object ret = null;
    PExScriptContextAPI parCntxt = this.parentContext;
    if (parCntxt != null) {
      scriptVariables.putAll(parCntxt.scriptVariables);
      macroSymbols.putAll(parCntxt.macroSymbols);
      scriptHandler.putSymbols(parCntxt.macroSymbols);
    }
    // script must be evaluated at least once
    if (!scriptHandler.isEvaluated()) {
      scriptHandler.runScript();
    }
    ret = scriptHandler.callFunction(function, params);
    if (parCntxt != null) {
      parCntxt.scriptVariables.putAll(scriptVariables);
      parCntxt.macroSymbols.putAll(macroSymbols);
      parCntxt.scriptHandler.putSymbols(macroSymbols);
    }
    return ret;
  }

  public @Nullable Object launchFunction(@NonNull String script, @NonNull String function,
    @Nullable Object[] params) {
    Object ret;
    // Includes a fresh context for every call, so the named script is loaded again each time.
    IPExScriptContextAPI context = includeScript(script);
    if (context != null) {
      ret = context.launchFunction(function, params);
    } else {
      ret = null;
    }
    return ret;
  }

  public @NonNull String getTextFile(@NonNull String file) {
    String textFile; // auxiliary string
    // Files already read are served from JavaScriptHandler's text-file cache first.
    textFile = (JavaScriptHandler.getTextFile(file));
    if (textFile != null) {
      return textFile;
    }

    // not found -> try to open from repository
    // test accessibility of file from repository
    if (!component.existsDriverScript(file)) {
      ServiceActivator.logError(new RuntimeException("It is possible to open files from Processor Expert repository only")); //$NON-NLS-1$
      return ""; 
    }

    // get content of file
    TStringList fileContentList = JavaScriptHandler.getFileContent(file, component);
    if (fileContentList != null) {
      textFile = fileContentList.getTextStr();
      // The content is cached so the next request for the same file skips the repository lookup.
      JavaScriptHandler.putTextFile(file, textFile);
      return textFile;
    }
    // else return empty file
    return ""; //$NON-NLS-1$
  }

  public @Nullable Object[] getArguments() {
    if (arguments != null) {
      // A fresh array is returned on each call.
      return arguments.toArray();
    }
    return null;
  }

  public @Nullable Collection<Map<String,?>> getSymbols() {
    return symbolsList;
  }

  public @NonNull Map<String,Object> getMacroSymbols() {
    return macroSymbols;
  }

  public @NonNull Map<String,Object> getScriptVariables() {
    return scriptVariables;
  }

  public @Nullable IPExScriptOutputAPI getScriptOutput() {
    return scriptOutput;
  }

  /**
   * Set current script handler
   * 
   * @param script
   *          Script to be set
   */
  public void setScript(@NonNull JavaScriptHandler script) {
    this.scriptHandler = script;
  }

  public void setPExProjectAPI(@Nullable PExProjectAPI project) {
    this.project = project;
  }

  public @Nullable IPExProjectAPI getPExProjectAPI() {
    return project;
  }

  /**
   * Set current script output
   * 
   * @param scriptOutput
   *          Script output to be set
   */
  public void setJavaScriptOutput(@NonNull JavaScriptOutput scriptOutput) {
    this.scriptOutput = scriptOutput;
  }

  /**
   * Set current arguments
   * 
   * @param arguments
   *          Arguments of current function
   */
  public void setArguments(@NonNull Collection<Object> arguments) {
    this.arguments = arguments;
  }

  public @NonNull PExScriptContextAPI _clone() {
    // Passing null as project skips creating new project and CPU APIs; both are copied from this
    // context below instead.
    PExScriptContextAPI newContext = new PExScriptContextAPI(scriptHandler, scriptType, null, component,
      symbolsList);
    // The maps are shared, not copied, so parent and clone see one set of variables and symbols.
    newContext.scriptVariables = this.scriptVariables;
    // Keeps the same macro symbol map, so setMacroSymbol on either context updates both.
    newContext.macroSymbols = macroSymbols;
    newContext.setPExProjectAPI(project);
    newContext.setPExComponentAPI(componentAPI);
    newContext.cpuAPI = cpuAPI;
    // The clone shares the same arguments collection, not a copy.
    if (arguments != null) {
      newContext.setArguments(arguments);
    }
    return newContext;
  }

  /**
   * No script is compilable; parameter {@code scriptType} is ignored.
   * 
   * @param scriptType
   *          Type of the script
   * @return always {@code false}
   */
  public static boolean isCompilable(@NonNull PEtypes.TExecutingScriptType scriptType) {
    return false;
  }
}
