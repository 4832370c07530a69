package com.lorridor.core.macrolanguage;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.runtime.system.TObject;
import java.util.Comparator;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

  private enum BufferedItemsType { ENABLED_PROPERTIES, ALL_METHODS, ALL_EVENTS };

  class DetailedScriptExecutionTime {
    int numExecuted = 0;
    int totalExecutionTimeMS = 0;
    int maxExecutionTime = 0;
    int totalNumProcessedLines = 0;

    /**
     * Adds one run to the totals; runs of 5 ms then 12 ms give numExecuted 2, totalExecutionTimeMS
     * 17, maxExecutionTime 12.
     */
    void logExecution(int executionTimeMS, int numOfProcessedLines) {
      numExecuted++;
      totalExecutionTimeMS += executionTimeMS;
      if (executionTimeMS>maxExecutionTime) maxExecutionTime = executionTimeMS;
      totalNumProcessedLines += numOfProcessedLines;
    }
  }

  /**
   * Fields default to false and null until a result sets them.
   */
  class IfParamResult {
    boolean isBooleanValue = false;
    TListInfo listInfo = null;
    boolean isMacro = false;
  }
}
