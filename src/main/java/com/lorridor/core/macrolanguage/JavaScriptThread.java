package com.lorridor.core.macrolanguage;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.TProject;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.service.api.internal.PExScriptContextAPI;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * This class runs the scripts in a new thread
 *
 */
public class JavaScriptThread extends Thread {
  @NonNull String scriptName;
  @NonNull TMacroProcessor macroprocessor;
  @NonNull TProject project;
  @NonNull Collection<Map<String, ?>> symbolsMaps; // Considered symbol maps.
  @Nullable Collection<Object> arguments;

/**
Create a JavaScript instance.

@param scriptName Name of script which should be executed as a new process.
@param macroprocessor Instance of macroprocessor from where the new process is started. Scripts in new process are connected to the component, which invoked the macroprocessor.
@param project Project which is connected to the script.
@param symbolsMaps Considered symbol maps.
@param arguments Arguments of the JavaScript.
*/
public JavaScriptThread(@NonNull String scriptName, @NonNull TMacroProcessor macroprocessor, @NonNull TProject project, @NonNull Collection<Map<String, ?>> symbolsMaps, @Nullable Collection<Object> arguments) {
  this.scriptName = scriptName;
  this.macroprocessor = macroprocessor;
  this.project = project;
  this.symbolsMaps = symbolsMaps;
  this.arguments = arguments;
}
  
/**
 * Start the JavaScript.
 */
@Override
public void run() {
  // The component is read when the thread runs, not when it is created, so a null component at
  // that point makes the whole run a no-op with no output and no error.
  final TCompnt component = macroprocessor.comp;
  final PEtypes.TExecutingScriptType scriptType = macroprocessor.F_MPP.ExecutingScriptType;
  
  if (component != null) {
    // JavaScript content
    final JavaScriptHandler script = new JavaScriptHandler(this.scriptName, component, PExScriptContextAPI.isCompilable(scriptType));
    final PExScriptContextAPI context = new PExScriptContextAPI(script, scriptType, project, component, this.symbolsMaps);
    // Setup arguments if JavaScript is a subroutine.
    if (arguments != null)
      context.setArguments(arguments);
    
    // Parameterize JavaScriptOuput and script context.
    final JavaScriptOutput scriptOutput = new JavaScriptOutput(scriptType, macroprocessor);
    // Output must be attached to the context before the context is attached to the script, so that
    // anything the script writes during runScript has a destination.
    context.setJavaScriptOutput(scriptOutput);
    script.setContext(context);
    // The script will be executed.
    script.runScript();
    
    // Pass symbols to super macro processor.
    for (String symbol: context.getMacroSymbols().keySet()) {
      if (symbol != null) {
        final Object value = context.getMacroSymbols().get(symbol);
        if (value != null) {
          if (value instanceof String[]) {
            scriptOutput.setMacroSymbol(symbol, (String[])value);
          }
          else {
            // Any value that is not a String array is cast to String, so a script symbol of
            // another type fails here with a ClassCastException.
            scriptOutput.setMacroSymbol(symbol, (String)value);
          }
        }
      }
    }
    
    // A failure to close is only logged, so the thread still ends normally.
    try {
      // Free resources.
      scriptOutput.close();
    }
    catch (IOException e) {
      ServiceActivator.logError(new RuntimeException("Script ouptut could not be closed."));
    }
  }
}
}
