/*
 * Invisible group item that pulls the properties named in FImportSymbols from the project's CPU
 * bean into this item's display list and XML simple state. The symbol list and the forced level
 * persist with the item definition. A listener added in init calls importSymbolsChanged on each
 * list change, and that marks the owning list changed. FForceImportItemLevel set to itlHIDDEN
 * makes imported items follow the caller's view level; any other level imports them all at
 * advanced level once the view reaches it.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorImportPropFromCpuItem;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TIntegerDArray;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TImportPropFromCpu extends TInPEinvisibleGrup_Pred implements IPEInspectorImportPropFromCpuItem {
    /**
     * init overrides this field default with itlHIDDEN.
     */
    public Insp.TItemLevel FForceImportItemLevel = Insp.TItemLevel.itlBASIC;

    @NonNull
    public TStringList FImportSymbols = new TStringList();

    public void _init() { if (_init_called) return;
    super._init(); }

    public TImportPropFromCpu(){
        _init();
    }

    public void _copy(TImportPropFromCpu _origin) {
        super._copy(_origin);
        FForceImportItemLevel = _origin.FForceImportItemLevel;
        // Only the reference is copied, so the clone shares this list object, whereas assign
        // copies into its own list with FImportSymbols.assign.
        FImportSymbols = _origin.FImportSymbols;
    }

    public Object _clone() {
        TImportPropFromCpu dest = new TImportPropFromCpu();
        dest._copy(this);
        return dest;
    }

    public TImportPropFromCpu(TInspList List) { super(List); _init(); };

    public void init(){
        super.init();
        FItemState &= ~Insp.ITEM_FLAG_isIsInGIDE;
        FImportSymbols.addListener( new TImportPropFromCpu_Events(this)
        );
        FForceImportItemLevel = Insp.TItemLevel.itlHIDDEN;
    }

    public void Destroy(){
        SysUtils.DestroyNotNil(FImportSymbols);
        FImportSymbols.clear();
        super.Destroy();
    }

    public void assign(TPersistent Source){
        super.assign( Source );
        if ( Source instanceof TImportPropFromCpu ) {
            FImportSymbols.assign( ((TImportPropFromCpu) Source).FImportSymbols );
            FForceImportItemLevel = ((TImportPropFromCpu) Source).FForceImportItemLevel;
        }
    }

    public void loadItem( TAbstractStorage Strg ) {
        super.loadItem(Strg);
        Strg.loadText( "ImportSymbols", FImportSymbols );
        // The current level is passed to string2enum as the fallback value.
        FForceImportItemLevel = Insp.TItemLevel.string2enum(Strg.loadString("ForceImportItemLevel", ""), FForceImportItemLevel);
    }

    public void saveItem( TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);
        Strg.saveText( "ImportSymbols", FImportSymbols );
        Strg.saveString("ForceImportItemLevel", FForceImportItemLevel.getStorageId());
    }

    public void addItemsForDisplay( Insp.TViewItemLevel ViewItemLevel, TStringList Items,
                                    SYSTEM_PPOINTER Depths,
                                    int DepthOffset, boolean FromOtherBean, int Mode) {
        super.addItemsForDisplay(ViewItemLevel, Items, Depths, DepthOffset, FromOtherBean, Mode);
        // Example: forced level basic with view advanced gives isGeqThan true, so items are
        // imported at advanced; with a view below basic nothing is imported.
        if ( FForceImportItemLevel != Insp.TItemLevel.itlHIDDEN ) {
            if ( ViewItemLevel.isGeqThan( FForceImportItemLevel ) )
                FList.PE_Sts.Project.addItemsForDisplayFromCpuForAnotherBean(FImportSymbols, Insp.TViewItemLevel.itvlADVANCED, Items, Depths, DepthOffset);
        } else
            FList.PE_Sts.Project.addItemsForDisplayFromCpuForAnotherBean(FImportSymbols, ViewItemLevel, Items, Depths, DepthOffset);
    }

    public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions)
    {
        TIntegerDArray Depths = null;
        super.saveSimpleState(Ldr, SimpleStateOptions);
        TStringList Items = new TStringList();
        try {
            // The wrapper lets the call hand back a possibly replaced depth array, which is read
            // back from depthsRef.val. Only imported items at depth 0 are written directly, and
            // Items is destroyed in the finally block even if saving fails.
            Depths = new TIntegerDArray(0);
            {
                SYSTEM_PPOINTER depthsRef = new SYSTEM_PPOINTER(Depths);
                FList.PE_Sts.Project.addItemsForDisplayFromCpuForAnotherBean(FImportSymbols, Insp.TViewItemLevel.itvlADVANCED, Items, depthsRef, 0);
                Depths = (TIntegerDArray) depthsRef.val;
            }
            for (int Ind = 0; Ind <= Items.count() - 1; Ind++) {
                if (Depths.a[Ind] == 0) {
                    ((TInspItem) Items.getObject(Ind)).saveSimpleState(Ldr, SimpleStateOptions);
                }
            }
            SysUtils.DestroyNotNil(Depths);
        } finally {
            Items.Destroy();
        }
    }

    public void importSymbolsChanged( TObject Sender )
    {
        // Nothing happens without an owning list; the change notice is suppressed while
        // change-testing runs on this item's own component.
        if ( FList != null ) {
            if ( !( ( FList.PE_Sts.CompTesting == PEtypes.TCompTesting.ctCHG ) &&
                    ( FList.PE_Sts.MP.comp == getOwnerComponent() ) ) )
                FList.changed();
        }
    }


    public boolean isSupported(int mode){
        return true;
    }

    public String[] getImportedSymbolsArray(){
        return FImportSymbols.toArray();
    }
}
