/*
 * Keeps a read-only, hidden inspector item with no value that tracks which components use a shared
 * resource, plus a link to a timing item. FUsers is a sorted list that ignores duplicates, and its
 * change listener calls usersChanged, which refreshes the owner's macro defines and reruns its
 * check. On a general change, the owner component is added to or removed from the target CPU's
 * shared set according to whether it is enabled. A change to the DeviceName item tells the project
 * that shared devices changed, unless the project is loading. The user count feeds both the check
 * message and the macro defines.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;

// Shared component resource item
public class TShrdItem extends TInspItem {
    /* Components that are using shared device */
    public TStringList FUsers;
    /* Linked timing item */
    private TTmngItem timingItem;

    /**
     * @return Linked timing item
     */
    public TTmngItem getTiming() {
        return timingItem;
    }

    /**
     * Set linked timing item
     *
     * @param timing Linked timing item
     */
    public void setTiming(TTmngItem timing) {
        this.timingItem = timing;
    }

    /**
     * Assigns references rather than building new objects, so the copy and the origin share one
     * FUsers list and one timing item.
     */
    public void _copy(TShrdItem _origin) {

        super._copy(_origin);
        this.FUsers = _origin.FUsers;
        this.timingItem = _origin.timingItem;


    }

    public Object _clone() {

        TShrdItem result = new TShrdItem();
        result._copy(this);
        return result;
    }

    public void _init() {

        // Guards against running the initialisation chain twice, because each constructor calls
        // _init.
        if (_init_called) return;
        super._init();

    }

    public TShrdItem() {
        _init();
    }

    public TShrdItem(TInspList List) {

        super(List);
        _init();
    }

    public void init() {

        super.init();

        // The item only holds the users list, so it has no value, no edit line and no write
        // access, and it is never displayed.
        setHasValue(false);
        setEditLine(false);
        setReadOnly(true);

        setVisibleIn(Types.DisplayItemIn.NOT_DISPLAYED);


        FUsers = new TStringList();
        // Sorting with dupIgnore keeps each component name at most once, whichever order
        // components register in.
        FUsers.setSorted(true);
        FUsers.duplicates = Classes.TDuplicates.dupIgnore;
        // The listener turns each change the list reports into a usersChanged call on this item.
        FUsers.addListener(new TShrdItem_Events(this));


    }

    public void Destroy() {
        // FUsers is only created in init, so it may still be null here.
        if (FUsers != null) FUsers.Destroy();

        super.Destroy();


    }

    @Override
    public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
        return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
    }

    public void itemChanged(TInspItem Item) {
        TCompnt Bean;
        TCpu MainCpu;


        super.itemChanged(Item);


        // With no specific item given, the owner's enable state decides whether the component
        // joins or leaves the CPU's shared set; both the owner and the target CPU must exist.
        if (Item == null) {

            Bean = getOwnerComponent();
            MainCpu = FList.PE_Sts.TgtCpu;
            if ((MainCpu != null) && (Bean != null)) {
                if (Bean.getCompEnabled())
                    MainCpu.addShared(Bean);
                else {
                    MainCpu.delShared(Bean);
                    // Disabling the owner also drops all users, and through the listener this
                    // reruns the owner's defines and check.
                    FUsers.clear();
                }


            }
        } else if ("DeviceName".contentEquals(Item.FSymbol))
            if (FList.PE_Sts.Project != null)
                if (!FList.PE_Sts.Project.ProjectLoading)
                    FList.PE_Sts.Project.sharedDevsChanged();


    }

    public void usersChanged(TObject Sender) {
        TCompnt Bean;

        Bean = getOwnerComponent();
        if (Bean != null) {
            Bean.invalidateMacroDefines(false);
            Bean.doBeanCheck(false, true, new ScriptRunReason_ChangedItem(this, null));
        }

    }

    public void check() {
        super.check();

        // For example, three entries in FUsers give "Resource is used by 3 component(s)".
        setExtraTextOK("Resource is used by " + String.valueOf(FUsers.count()) + " component(s)");
    }

    @Override
    public void loadLinks(TAbstractStorage Strg) {
        super.loadLinks(Strg);

        timingItem = (TTmngItem) this.loadLink(Strg, "TimingLink", timingItem);
    }

    @Override
    public void saveLinks(TAbstractStorage Strg) {
        super.saveLinks(Strg);

        this.saveLink(Strg, "TimingLink", timingItem);
    }
// #######################################################
// # Macro language implementation

    public void makeDefines(TMP_Bindings mpBinding) {
        int Ind;

        // For symbol "Dev" with users "A" and "B", this defines DevCount as 2, then adds B and
        // then A to the list under this item's symbol, walking from the last index to the first.
        mpBinding.addDefine(FSymbol + "Count", String.valueOf(FUsers.count()));

        Ind = FUsers.count();
        while (Ind > 0) {
            Ind--;

            mpBinding.addToList(this.getSymbol(), FUsers.get(Ind));
        }

    }

    /**
     * The body is empty, so text written to this item is discarded; the item has no value to edit.
     */
    public void setText(String NewText) {


    }

}
