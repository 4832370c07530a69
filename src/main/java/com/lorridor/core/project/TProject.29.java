package com.lorridor.core.project;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TPrphItem;



public class TProject extends IPEProject {

    static class AutoconnectEnabledItemsFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T> {
        // Returns filter flags: 64 for disabled items, 1 for items to accept, 0 otherwise
        @Override
        public int accepted(final TInspItem itm) {
            // Checked first, so a disabled item yields 64 even when it would otherwise be
            // accepted.
            if (!itm.isEnabled()) {
                return 64;
            }
            // A TInhrItem whose bean is null fails this test and falls through to the later
            // checks.
            if (itm instanceof TInhrItem && ((TInhrItem) itm).getBean() != null) {
                return 1;
            }
            if (itm instanceof TPrphItem) {
                return 1;
            }
            return 0;
        }
    }

    class FoundCodeRecord {
        int firstLineNum;
        int declarationLineNum;
        int lastLineNum;
        PE_Compiler.TImplContains implContains;

        public FoundCodeRecord() {
            // Starts as icERROR, so a record never filled in reads as an error.
            implContains = PE_Compiler.TImplContains.icERROR;
        }
    };

}
