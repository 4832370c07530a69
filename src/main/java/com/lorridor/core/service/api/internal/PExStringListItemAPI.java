/*
 * Exposes a string-list inspector item to scripts. Reads go straight to the item's FStringList,
 * while addLine and putLine first check the executing script type kept by the superclass. When
 * that type is allowed, they modify the list and then call do_changed on the item. A disallowed
 * type adds an internal error item to the script output instead of throwing.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.items.TStrgListItem;
import com.lorridor.core.macrolanguage.JavaScriptOutput;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.scriptapi.IPExStringListItemAPI;
import com.lorridor.utils.NonNull;

public class PExStringListItemAPI extends PExInspectorItemAPI implements IPExStringListItemAPI {

  public PExStringListItemAPI(@NonNull PEtypes.TExecutingScriptType scriptType,
                             @NonNull TStrgListItem item) {
    super(scriptType, item);
  }

  public void addLine(String line) {
    // Only estCHG and estOTHER_CHG may append; unlike putLine, estTS2 scripts are refused here.
    if (scriptType == PEtypes.TExecutingScriptType.estCHG || scriptType == PEtypes.TExecutingScriptType.estOTHER_CHG) {
      ((TStrgListItem) item).FStringList.add(line);
      // do_changed runs after the list has been mutated, so the item reacts to the new content.
      item.do_changed();
    }
    else {  //Other scripts
      JavaScriptOutput.addInternalErrorItem(item, item.getItemNameSymbol() + ": not possible to add line from this type of script. "
        + "Properties can be modified from CHG scripts only."); //$NON-NLS-1$
    }
  }

  public String getLine(int index) {
    // Only an index at or past the line count is rejected here; with 3 lines, index 3 throws
    // IndexOutOfBoundsException.
    if (index >= ((TStrgListItem) item).FStringList.getCount()) {
      throw new IndexOutOfBoundsException("Index exceeds number of lines in string-list");
    }
    return ((TStrgListItem) item).FStringList.get(index);
  }

  public int getLineCount() {
    return ((TStrgListItem) item).FStringList.getCount();
  }

  public void putLine(int index, String line) {
    // Only change and TS2 scripts may overwrite lines; others get an internal error item, as in addLine.
    if (scriptType != PEtypes.TExecutingScriptType.estCHG && scriptType != PEtypes.TExecutingScriptType.estTS2 &&
        scriptType != PEtypes.TExecutingScriptType.estOTHER_CHG) {
      JavaScriptOutput.addInternalErrorItem(item, item.getItemNameSymbol() + ": not possible to put line from this type of script. "
        + "It is allowed from CHG or TS2 scripts only."); //$NON-NLS-1$
      return;
    }
    // The script-type check comes first, so a disallowed script with a bad index gets an error
    // item, not an exception.
    if (index >= ((TStrgListItem) item).FStringList.getCount()) {
      throw new IndexOutOfBoundsException("Index exceeds number of lines in string-list");
    }
    ((TStrgListItem) item).FStringList.put(index, line);
    item.do_changed();
  }

  /**
   * The result is whatever FStringList.indexOf reports for the given line.
   */
  public int indexOfLine(String line) {
    return ((TStrgListItem) item).FStringList.indexOf(line);
  }

}
