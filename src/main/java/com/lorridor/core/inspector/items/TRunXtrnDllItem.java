/*
 * Extends the external-edit item with two inspector UI-style strings, an action caption defaulting
 * to "..." and a documentation link, and turns the edit line off in init. Both strings are read by
 * loadItem and loadUIstyle but written only by saveUIstyle.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.InspectorUIStyle;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.NonNull;

public class TRunXtrnDllItem extends TXtrnEditItem {

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
    }

    public TRunXtrnDllItem() {
        _init();
    }

    public void _copy(TRunXtrnDllItem _origin) {
        super._copy(_origin);
    }

    @Override
    public Object _clone() {
        TRunXtrnDllItem dest = new TRunXtrnDllItem();
        dest._copy(this);
        return dest;
    }

    public TRunXtrnDllItem(TInspList List)

    {
        super(List);
        _init();
    }

    @Override
    public void init() {
        super.init();

        setEditLine(false);
    }

    

    @NonNull private String uiActionCaption = "..."; 

    @InspectorUIStyle
    @NonNull public String getUI_ActionCaption() { return uiActionCaption; }

    public void setUI_ActionCaption(String caption) {

        // The null check is a Java assert, so it is enforced only when assertions are enabled at
        // run time.
        assert caption != null;
        uiActionCaption = caption;
    }

    @NonNull private String uiDocumentationLink = "";

    @InspectorUIStyle
    @NonNull public String getUI_DocumentationLink() { return uiDocumentationLink; }

    public void setUI_DocumentationLink(String docLink) {

        assert docLink != null;
        uiDocumentationLink = docLink;
    }




    @Override
    public void loadItem(TAbstractStorage strg) {
        super.loadItem(strg);

        // The current values are passed as fallbacks, so keys missing from storage leave the
        // caption and link as they were.
        this.setUI_ActionCaption( strg.loadString("UI_ActionCaption", this.getUI_ActionCaption() ) );
        this.setUI_DocumentationLink( strg.loadString("UI_DocumentationLink", this.getUI_DocumentationLink() ) );
    }

    @Override
    public void loadUIstyle(TAbstractStorage strg) {

        super.loadUIstyle(strg);

        this.setUI_ActionCaption( strg.loadString("UI_ActionCaption", this.getUI_ActionCaption() ) );
        this.setUI_DocumentationLink( strg.loadString("UI_DocumentationLink", this.getUI_DocumentationLink() ) );
    }

    /**
     * Only the base data is saved here; the caption and link are written by saveUIstyle.
     */
    @Override
    public void saveItem(TAbstractStorage strg, int options) {

        super.saveItem(strg, options);
    }

    @Override
    public void saveUIstyle(TAbstractStorage strg) {

        super.saveUIstyle(strg);

        strg.saveString("UI_ActionCaption", this.getUI_ActionCaption() );
        strg.saveString("UI_DocumentationLink", this.getUI_DocumentationLink() );
    }


}  // end of class TRunXtrnDllItem
