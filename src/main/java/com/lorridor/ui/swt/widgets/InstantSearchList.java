package com.lorridor.ui.swt.widgets;

import com.lorridor.ui.swt.HtmlTooltip;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.TypedListener;
import org.eclipse.swt.widgets.Widget;

/*The class combines SWT Text, Tree, Button and Shell in order to form a similar functionality as Combo.
 * Main difference is that using this control you can:
 *      define a category.
 *      groups the items under their defined category.
 *      show or hide the category.
 * The input field has the following behavior :
 *      when you type in an instant search will be performed for every matched sub-string.
 *      Up and Down open the list, Enter selects the value and Escape reverts it.
 *      BackSpace is handled only if input is enabled.
 * The item list has the following behavior :
 *      you access the Down, Up, PageDown, PageUp, Home and End Keys and clicking with mouse.
 *      Return will set its name into Text.
 *
 */
public class InstantSearchList extends Composite {

    // Colors used to draw the categories items
    Color m_CategoryBkColor = getDisplay ().getSystemColor (SWT.COLOR_INFO_BACKGROUND);
    Color m_CategoryFgColor = getDisplay ().getSystemColor (SWT.COLOR_BLACK);
    Font m_CategoryFont;

    // Color used to draw the border of the item lis
    final Color fColorBlack = getDisplay ().getSystemColor (SWT.COLOR_BLACK);

    // The shell containing the tree
    protected Shell m_listShell;
    // The tree is used to display the matched items
    protected Tree m_tree;
    // Input field
    protected Text m_text;
    // Opening arrow button
    protected Button m_dropDownBtn;

    // Interface implementing the categories
    private IClassifier m_classifier;

    // The lists which stores the items
    private TreeMap<String, List<String>> m_itemCollection = new TreeMap<String, List<String>> ();;
    private ArrayList<String> m_items = new ArrayList<String> ();

    // Interface for converting items for list and converting text display in form
    private IItemValueToDropDownTextConverter itemValueConverter;

    // Vector for storing the listeners for item value changed
    private Vector<Listener> reselectItemValueListeners = new Vector<Listener> ();

    // Tooltip supported for items
    private TreeMap<String, String> m_itemsToolTips = new TreeMap<String, String> ();
    private HtmlTooltip itemTooltip;

    // Error icon support for items
    private Hashtable<String, String> m_errorItems;
    private Image m_errorItemImage;

    // Auxiliary variables for storing the display size
    int m_maxTextWidth = 0;
    int m_maxListWidth = 0;
    int m_displayLines = 1;
    int m_itemOffsetX = 0;

    // Fields used to compute the scroll delta
    Point m_lastMouseMovePoint = new Point (0, 0);
    Point m_crtMouseMovePoint = new Point (1, 1);

    // Enable/ Disable the category display in the list
    boolean m_flatList = true;

    // Auxiliary variables used by the keyboard listener
    protected String m_textOnDropDown = "";
    protected String m_lastSelection = "";

    // Default number of displayed items
    int m_visibleItemCount = 12;

    // Flags to control the tree display
    boolean m_showTree = true;
    boolean m_expandOnSearch = false;

    // Define the mode of the control definined by Combo widget of SWT
    protected boolean m_comboBehaviorOpened = true;

    // Flag that allows entered value to be other than one of items from list
    private boolean m_allowCustomValue = false;

    // Abstraction of all listeners around the input field
    protected Listener ftextEventListener;
    // Abstraction of all listeners around the tree items
    Listener ftreeListener;
    // Listener for actions performed on control in order to detect if user is working in combo box.
    Listener fActionFilter;
    // True if the text is focused
    private boolean hasFocus = false;

    protected boolean valueIsSelected = false;

    /*
     * The category "DEFAULT" is assigned to all items not attached to any category.
     */
    @NonNull
    public static final String DEFAULT_CATEGORY = "Default";
    
    /*
     * Constructor for the instant search control
     */
    public InstantSearchList (Composite parent, int style) {
        // Only the BORDER and READ_ONLY bits reach the Composite. Other style bits are ignored.
        super (parent, style & (SWT.BORDER | SWT.READ_ONLY));

        /*
         * Capture the combo events
         */
        Listener comboEventListener = new Listener () {
            public void handleEvent (Event event) {
                handleComboEvent (event);
            }
        };
        addListener (SWT.Resize, comboEventListener);
        addListener (SWT.FocusIn, comboEventListener);
        addListener (SWT.FocusOut, comboEventListener);


        /*
         * Construct the input field of the instant search list
         */
        m_text = new Text (this, SWT.NONE);
        // READ_ONLY makes the text non-editable. The search in the tree KeyUp handler then stops
        // appending typed keys.
        m_text.setEditable ((style & SWT.READ_ONLY) == 0);

        // listener receives and all events(size, modified, focus etc.)
        ftextEventListener = new Listener () {
            public void handleEvent (Event event) {
                handleTextEvent (event);
            }
        };

        m_text.addListener (SWT.KeyDown, ftextEventListener);
        m_text.addListener (SWT.Modify, ftextEventListener);
        m_text.addListener (SWT.Traverse, ftextEventListener);
        m_text.addListener (SWT.FocusOut, ftextEventListener);
        m_text.addListener (SWT.MouseVerticalWheel, ftextEventListener);
        m_text.addListener (SWT.MouseDown, ftextEventListener);
        m_text.addListener (SWT.FocusIn, ftextEventListener);

        /*
         * Construct the button used to show the list of items
         */
        m_dropDownBtn = new Button (this, SWT.ARROW | SWT.DOWN | SWT.TOGGLE);

        // listener receives all mouse button events
        Listener downEventListener = new Listener () {
            public void handleEvent (Event event) {
                handleBtnDownEvent (event);
            }
        };
        m_dropDownBtn.addListener (SWT.MouseDown, downEventListener);
        m_dropDownBtn.addListener (SWT.FocusIn, downEventListener);
        m_dropDownBtn.addListener (SWT.FocusOut, downEventListener);

        /*
         * We attach tree to list shell.
         * The drop down list box is treated like a simple combo list. We do not create the tree every time the list is opened.
         */
        m_listShell = new Shell (getShell (), SWT.NO_FOCUS | SWT.ON_TOP | SWT.NO_TRIM);
        // The popup stays hidden until showSearchList(true). isDropped relies on its visibility.
        m_listShell.setVisible (false);
        Listener shellListener = new Listener () {
            public void handleEvent (Event event) {
                handleShellEvent (event);
            }
        };
        m_listShell.addListener (SWT.Paint, shellListener);
        m_listShell.addListener (SWT.Close, shellListener);

        /*
         * We create the tree shell.
         */
        m_tree = new Tree (m_listShell.getShell (), SWT.SINGLE | SWT.FULL_SELECTION | SWT.VIRTUAL);
        m_tree.setHeaderVisible (false);
        
        // The tooltip is anchored to the tree with a 3,16 pixel offset.
        itemTooltip = SWTFactoryProxy.INSTANCE.createHtmlTooltip(m_tree, null, new Point(3, 16));

        m_tree.addListener (SWT.MouseMove, new Listener () {
            @Override
            public void handleEvent (Event event) {
                if (event.type == SWT.MouseMove) {
                    TreeItem item = m_tree.getItem (new Point (event.x, event.y));
                    if (item != null) {
                        setItemToopTip (item.getText ());
                    }
                }
            }
        });

        // listener receives all tree events
        ftreeListener = new Listener () {
            public void handleEvent (Event event) {
                handleTreeEvent (event);
            }
        };
        // we use this to select the item
        m_tree.addListener (SWT.Selection, ftreeListener);

        m_tree.addListener (SWT.KeyDown, ftreeListener);
        m_tree.addListener (SWT.KeyUp, ftreeListener);
        m_tree.addListener (SWT.MouseUp, ftreeListener);
        m_tree.addListener (SWT.Dispose, ftreeListener);
        m_tree.addListener (SWT.Traverse, ftreeListener);
        m_tree.addListener (SWT.FocusOut, ftreeListener);
        m_tree.addListener (SWT.Paint, ftreeListener);

        m_tree.addListener (SWT.Expand, ftreeListener);
        m_tree.addListener (SWT.Collapse, ftreeListener);

        // The category font is an italic copy of the tree's first font data.
        FontData fd = m_tree.getFont ().getFontData ()[0];
        fd.setStyle (SWT.ITALIC);
        Font defaultCategoryFont = new Font (m_tree.getFont ().getDevice (), fd);
        m_CategoryFont = defaultCategoryFont;

        // listen for focus
        fActionFilter = new Listener () {
            public void handleEvent (Event event) {
                Widget actionWidget = event.widget;
                if (actionWidget == null || actionWidget.isDisposed ()) {
                    return;
                }
                switch (event.type) {
                    case SWT.FocusIn :
                    case SWT.MouseDown :
                    case SWT.Selection :
                        // Only clicks, selections or focus changes outside this control's own
                        // parts and its parent close the list.
                        if (actionWidget != m_tree && actionWidget != m_dropDownBtn && actionWidget != m_text && actionWidget != InstantSearchList.this && actionWidget != getParent ()) {
                            if (!(actionWidget instanceof ScrollBar) && !(actionWidget instanceof Control)) {
                                return;
                            }
                            // Scroll bars and controls in the popup shell belong to the list, so
                            // using them must not close it.
                            if (actionWidget instanceof ScrollBar && ((ScrollBar) actionWidget).getParent ().getShell () == m_listShell) {
                                return;
                            }
                            if (actionWidget instanceof Control && ((Control) actionWidget).getShell () == m_listShell) {
                                return;
                            }
                            InstantSearchList.this.handleQuit ();
                        }
                }
            }
        };

        Listener parentShellList = new Listener () {
            @Override
            public void handleEvent (Event event) {
                switch (event.type) {
                    case SWT.Move :
                    case SWT.Resize :
                        if (InstantSearchList.this.isDropped ()) {
                            handleQuit ();
                        }
                    // Falls into default, which only breaks. Any move or resize of the parent
                    // shell closes an open list, because the popup is positioned in display
                    // coordinates.
                    default :
                        break;
                }
            }
        };

        final Shell shell = this.getShell ();
        shell.addListener (SWT.Move, parentShellList);
        shell.addListener (SWT.Resize, parentShellList);

        addDisposeListener (new DisposeListener () {

            @Override
            public void widgetDisposed (DisposeEvent e) {

                // Display filters outlive this widget, so they are removed on dispose. Otherwise
                // fActionFilter would keep running against a disposed control.
                getDisplay ().removeFilter (SWT.MouseDown, InstantSearchList.this.fActionFilter);
                getDisplay ().removeFilter (SWT.Selection, InstantSearchList.this.fActionFilter);
                getDisplay ().removeFilter (SWT.FocusIn, InstantSearchList.this.fActionFilter);

                if (!shell.isDisposed ()) {
                    shell.removeListener (SWT.Move, parentShellList);
                    shell.removeListener (SWT.Resize, parentShellList);
                }

                if (!m_text.isDisposed ()) {
                    m_text.removeListener (SWT.KeyDown, ftextEventListener);
                    m_text.removeListener (SWT.Modify, ftextEventListener);
                    m_text.removeListener (SWT.Traverse, ftextEventListener);
                    m_text.removeListener (SWT.FocusOut, ftextEventListener);
                    m_text.removeListener (SWT.MouseVerticalWheel, ftextEventListener);
                    m_text.removeListener (SWT.MouseDown, ftextEventListener);
                }

                if (!m_tree.isDisposed ()) {
                    m_tree.removeListener (SWT.Selection, ftreeListener);
                    m_tree.removeListener (SWT.KeyDown, ftreeListener);
                    m_tree.removeListener (SWT.KeyUp, ftreeListener);
                    m_tree.removeListener (SWT.MouseUp, ftreeListener);
                    m_tree.removeListener (SWT.Dispose, ftreeListener);
                    m_tree.removeListener (SWT.Traverse, ftreeListener);
                    m_tree.removeListener (SWT.FocusOut, ftreeListener);
                    m_tree.removeListener (SWT.Paint, ftreeListener);

                    m_tree.removeListener (SWT.Expand, ftreeListener);
                    m_tree.removeListener (SWT.Collapse, ftreeListener);

                }
                if (!m_listShell.isDisposed ())
                    m_listShell.dispose ();

                // The italic category font was created here and is owned by this control. A font
                // passed to setCategoryFont is not disposed.
                if (!defaultCategoryFont.isDisposed ()) {
                    defaultCategoryFont.dispose ();
                }
            }
        });

    }

    /*
     * Add an item to the HashMap. In order to manage the categories, we make used of HashMap. All the related items are stored onto a list which belong to a specific category.
     */
    private void _add (String item) {
        // A null or empty category from the classifier falls back to DEFAULT_CATEGORY. Items in
        // that category are listed first and without a header.
        String cat = m_classifier != null ? m_classifier.getCategory (item) : DEFAULT_CATEGORY;
        if (cat == null || cat.length () == 0) {
            cat = DEFAULT_CATEGORY;
        }
        List<String> children = m_itemCollection.get (cat);
        if (children == null) {
            children = new ArrayList<String> ();
            m_itemCollection.put (cat, children);
        }
        // The classifier sees the raw item, but the converted text is what is stored and measured.
        item = convertToItemsValue (item);
        children.add (item);
        m_items.add (item);
        calculateTextWidth (item);

    }

    /*
     * Return the available categories
     */
    public String[] getCategories () {
        Set<String> cats = m_itemCollection.keySet ();
        return cats.toArray (new String[cats.size ()]);
    }

    /*
     * Return the items from a specific category
     */
    public String[] getItems (String category) {
        List<String> items = m_itemCollection.get (category);
        if (items == null)
            return new String[0];
        return items.toArray (new String[items.size ()]);
    }

    /*
     * Return all the items
     */
    public List<String> getItems () {
        return Collections.unmodifiableList (m_items);
    }

    /*
     * The method add a set of items to the list.
     */
    public void addRange (String[] items) {
        checkWidget ();
        if (items == null) {
            SWT.error (SWT.ERROR_NULL_ARGUMENT);
            return;
        }
        if (isDropped ()) {
            // should close the remaining open tree, otherwise it will blink for
            // unchanged width.
            showSearchList (false);
        }
        for (String item : items) {
            _add (item);
        }
    }

    /**
     * Call add(String[]) method to provide data to internal combo tree. Also, calculate the area needed to display the combo.
     * 
     * @param item
     *            a String with the item to be added
     */
    public void add (String item) {
        checkWidget ();
        if (item == null) {
            throw new IllegalArgumentException ("Adding Item is null!");
        }
        if (isDropped ()) {
            // should close the remaining open tree, otherwise it will blink for unchanged width.
            showSearchList (false);
        }
        _add (item);
    }

    public void addModifyListener (ModifyListener listener) {
        checkWidget();
        if (listener == null) {
            throw new IllegalArgumentException ("Adding modify listener is null!");
        }
        TypedListener typedListener = new TypedListener (listener);
        addListener (SWT.Modify, typedListener);
    }

    public void removeModifyListener (ModifyListener listener) {
        checkWidget();
        if (listener == null) {
            throw new IllegalArgumentException ("Modify listener to remove is null!");
        }
        removeListener (SWT.Modify, listener);
    }

    public void addSelectionListener(SelectionListener listener) {
        checkWidget();
        if (listener == null) {
            throw new IllegalArgumentException("Adding selection listener is null!");
        }
        TypedListener typedListener = new TypedListener(listener);
        addListener(SWT.Selection, typedListener);
        addListener(SWT.DefaultSelection, typedListener);
    }

    public void removeSelectionListener(SelectionListener listener) {
        checkWidget();
        if (listener == null) {
            throw new IllegalArgumentException("Selection listener to remove is null!");
        }
        removeListener(SWT.Selection, listener);
        removeListener(SWT.DefaultSelection, listener);
    }

    /*
     * Button click event handler called by the downEventListener. The method is called when pressing the Button and changes the way the tree is displayed (down or up). Performed search for the
     * displayed items.
     */
    protected void handleBtnDownEvent (Event event) {
        switch (event.type) {
            case SWT.MouseDown :
                if (isDropped ()) {
                    handleQuit ();  
                    
                    m_text.setFocus();
                    m_text.setSelection(m_text.getText().length());
                } else {
                    // remove the selection listener because we don't want old selection to be notified again
                    m_tree.removeListener (SWT.Selection, ftreeListener);
                    // The tree Selection listener is detached during the refill, so the rebuilt
                    // selection does not write an item into the text. It is attached again right
                    // after the list is shown.
                    String searchText = m_text.getText ();
                    fillSearchList (searchText, true);
                    showSearchList (true);
                    m_tree.addListener (SWT.Selection, ftreeListener);
                    m_text.setFocus ();
                    m_text.selectAll();
                }
                break;
            case SWT.FocusIn :
            {
                handleFocus(SWT.FocusIn);
            }
                break;
            case SWT.FocusOut :
            {
                // Focus moving into the popup or back to the text or button is not a real focus
                // loss.
                Shell activeShell = event.display.getActiveShell ();
                if (activeShell == m_listShell) return;
                
                Control c = event.display.getCursorControl ();
                if (c == m_text || c == m_dropDownBtn) return;
                
                handleQuit ();
                
                handleFocus(SWT.FocusOut);
            }
                break;
        }
    }

    /*
     * Combo resizing method called by the comboEventListener. Used to position the m_text and m_btn on the specific location on the display.
     */
    void handleComboEvent (Event event) {
        switch (event.type) {
            case SWT.FocusIn :
                handleFocus (SWT.FocusIn);
                // The composite's own FocusIn is vetoed after being mapped to the combined focus
                // handling.
                event.doit = false;
                break;
            case SWT.Resize :
                comboLayout ();
                break;
            case SWT.FocusOut :
            {
                Shell s = getShell ();
                // The focus-out handling is skipped when this control's shell is the popup's
                // parent shell.
                if (s != m_listShell.getShell ()) {
                    if (isDropped ()) {
                        handleQuit ();
                    }
                    handleFocus (SWT.FocusOut);
                }
            }
                break;

        }
    }

    /*
     * Tree control event handler. Events: Key pressed, Mouse move, Mouse selection, Mouse release, Cursor position. When Return or a left button MouseUp event are intercepted, all listeners will be
     * notified about the item selection and the list drops up. After the selection, we expect the search list to be closed.
     */
    void handleTreeEvent (Event event) {
        switch (event.type) {

            case SWT.KeyUp : {
                // Navigation keys are left to the tree. Other keys typed while the tree has focus
                // are copied into the text, so typing continues the search.
                if (event.keyCode == SWT.ARROW_DOWN || event.keyCode == SWT.ARROW_UP || event.keyCode == SWT.ARROW_RIGHT || event.keyCode == SWT.ARROW_LEFT ||
                                                    event.keyCode == SWT.PAGE_UP || event.keyCode == SWT.PAGE_DOWN ||
                                                    event.keyCode == SWT.HOME || event.keyCode == SWT.END) {
                    return;
                }

                if (!m_text.getEditable ()) {
                    return;
                }

                String textString = m_text.getText ();
                int textLen = textString.length ();

                // Backspace removes the last character. Only letters and digits are appended, so
                // punctuation typed in the tree is dropped.
                if (event.character == SWT.BS && textLen > 0) {

                    if (textLen == 1)
                        m_text.setText ("");
                    else
                        m_text.setText (m_text.getText ().substring (0, textLen - 1));
                } else if (Character.isLetterOrDigit (event.character)) {
                    m_text.append ("" + event.character);
                }

                // Home puts the caret at the start. Every other key puts it at the end.
                if (event.keyCode == SWT.HOME)
                    m_text.setSelection (0);
                else
                    m_text.setSelection (m_text.getText ().length ());

                // Avoid the FocusOut event of the tree
                m_tree.removeListener (SWT.FocusOut, ftreeListener);
                // Focus moves back to the text so typing continues in the input field. Without
                // detaching the FocusOut listener, the tree losing focus would call handleQuit and
                // close the list the user is typing into.
                m_text.setFocus ();
                m_tree.addListener (SWT.FocusOut, ftreeListener);
            }
                break;
            
            case SWT.KeyDown : {
                if (event.character == SWT.ESC) {
                    revertSelectedValue ();
                    handleQuit ();
                } else if (event.character == SWT.CR) {
                    // take the selected item, or the first child of a selected category
                    if (m_tree.getItemCount () > 0) {
                        // A category row on Return takes its first child. With no selection,
                        // m_lastSelection stays unchanged.
                        TreeItem[] sel = m_tree.getSelection ();
                        if (sel != null && sel.length > 0) {
                            TreeItem last_item = sel[0];
                            if (last_item.getItemCount () > 0)
                                m_lastSelection = last_item.getItem (0).getText ();
                            else
                                m_lastSelection = last_item.getText ();
                        }
                    }

                    Event e = new Event ();
                    e.time = event.time;
                    e.stateMask = event.stateMask;
                    e.type = SWT.DefaultSelection;
                    // The reselect listeners run before handleQuit and see the text already
                    // replaced by the last selection, or the empty text if the field was cleared.
                    handleSelectOrReselectItemValue(e);
                    handleQuit ();
                    // Order matters here. handleSelectOrReselectItemValue sets valueIsSelected,
                    // which makes handleQuit fire Modify and Selection even for the same value.
                    // DefaultSelection is sent only after the list has closed.
                    notifyListeners (SWT.DefaultSelection, e);
                }
            }
                break;

            case SWT.MouseUp : {
                // releasing the left button over a leaf item selects it
                if ((event.stateMask & SWT.BUTTON1) != 0) {
                    TreeItem item = m_tree.getItem (new Point (event.x, event.y));
                    if (item != null && item.getItemCount () == 0) {
                        Event e = new Event ();
                        e.time = event.time;
                        e.stateMask = event.stateMask;
                        e.type = SWT.Selection;
                        handleSelectOrReselectItemValue(e);
                        handleQuit ();
                    }
                }
            }
                break;

            case SWT.MouseMove : {
                TreeItem nextItem = null;

                m_crtMouseMovePoint.x = event.x;
                m_crtMouseMovePoint.y = event.y;

                TreeItem item = m_tree.getItem (m_crtMouseMovePoint);
                int itemHeight = m_tree.getItemHeight ();

                if (item != null) {

                    // Auto-scroll: hovering in the top half-row while moving upward selects the
                    // previous item, and hovering in the bottom half-row selects the next one.
                    // This only happens when enableAutoScroll added the MouseMove listener.
                    if (itemHeight / 2 > event.y && m_lastMouseMovePoint.y > event.y) {
                        nextItem = getNextOrderedItem (item, true);
                    } else if (event.y > m_tree.getSize ().y - itemHeight / 2) {
                        nextItem = getNextOrderedItem (item, false);
                    }
                    if (nextItem != null) {
                        // one line above the complete visible line
                        m_tree.setSelection (nextItem);
                    }

                }
                // Within 10 px of the left or right edge the last y is reset to 0, so the
                // upward-motion test above cannot fire from an edge.
                if (event.x < 10 || event.x > m_maxListWidth - 10) {
                    m_lastMouseMovePoint.y = 0;
                } else {
                    // copy the last point and ...
                    m_lastMouseMovePoint.y = m_crtMouseMovePoint.y;
                }

            }
                break;

            case SWT.Paint : {
                Rectangle r = m_tree.getBounds ();
                event.gc.setForeground (fColorBlack);
                // A vertical line is drawn one pixel left of the item offset, along the full tree
                // height.
                event.gc.drawLine (m_itemOffsetX - 1, 0, m_itemOffsetX - 1, r.height + r.y);
                break;
            }

            case SWT.Dispose : {

                // The Dispose event of the tree is vetoed.
                event.doit = false;
                break;
            }

            case SWT.Selection : {
                TreeItem item = (TreeItem) event.item;
                // Category rows, which have children, do not change the text. Only leaf selections
                // are written, and silently, so no Modify event is raised.
                if (item != null && (item == null || !item.isDisposed ())) {
                    if (item.getItemCount () == 0) {
                        m_lastSelection = item.getText ();
                        setSilentText (m_lastSelection);
                    }
                }
                break;
            }
            case SWT.FocusOut : {
                Control c = event.display.getCursorControl();

                // Any control under the cursor keeps the list open. It closes only when focus is
                // lost with the cursor outside all controls of the display.
                if (c != null) return;

                handleQuit();
            }
                break;

            case SWT.Expand : {
                if (event.item instanceof TreeItem) {
                    TreeItem category = (TreeItem) event.item;
                    if (!category.getExpanded ()) {
                        // remove Expand listener to avoid recursive call when setExpanded
                        m_tree.removeListener (SWT.Expand, ftreeListener);
                        category.setExpanded (true);
                        for (TreeItem item : category.getItems ()) {
                            calculateTextWidth (item.getText ());
                            calculateListWidth (item);
                            // Each child of a newly expanded category adds a line and may widen
                            // the list before the shell is laid out again.
                            m_displayLines++;
                        }
                        // add Expand listener again
                        m_tree.addListener (SWT.Expand, ftreeListener);
                        listLayout ();
                    }
                }
            }
                break;

            case SWT.Collapse : {
                if (event.item instanceof TreeItem) {
                    TreeItem category = (TreeItem) event.item;
                    if (category.getExpanded ()) {
                        // remove Collapse listener to avoid recursive call when setExpanded
                        m_tree.removeListener (SWT.Collapse, ftreeListener);
                        category.setExpanded (false);
                        // add Collapse listener again
                        m_tree.addListener (SWT.Collapse, ftreeListener);
                        // Collapsing removes the child lines, and the width is recomputed from the
                        // categories that are still expanded.
                        m_displayLines -= category.getItemCount ();
                        recomputeListWidth ();
                        listLayout ();
                    }
                }
            }
                break;


            case SWT.Traverse :
                switch (event.detail) {
                case SWT.TRAVERSE_ESCAPE :
                case SWT.TRAVERSE_RETURN :
                case SWT.TRAVERSE_ARROW_PREVIOUS :
                case SWT.TRAVERSE_ARROW_NEXT : {
                    // These keys are consumed by the tree instead of moving focus. Tab returns
                    // focus to the text and is also consumed.
                    event.doit = false;
                    break;
                  }
                case SWT.TRAVERSE_TAB_PREVIOUS :
                case SWT.TRAVERSE_TAB_NEXT :
                {
                    m_text.setSelection(m_text.getText().length());
                    
                    // Avoid the FocusOut event of the tree
                    m_tree.removeListener (SWT.FocusOut, ftreeListener);
                    m_text.setFocus ();
                    m_tree.addListener (SWT.FocusOut, ftreeListener);
                    
                    event.doit = false;
                }
                    break;                
                }
                
                // The traverse is forwarded to listeners on this composite as a copy. Their doit
                // and detail decisions are written back to the original event.
                Event e = new Event();
                e.time = event.time;
                e.detail = event.detail;
                e.doit = event.doit;
                e.character = event.character;
                e.keyCode = event.keyCode;
                
                notifyListeners (SWT.Traverse, e);
                
                event.doit = e.doit;
                event.detail = e.detail;
                
                break;

        }
    }

    /*
     * Tree list shell event handler. Events: Paint event, Close event. The drop down list is displayed using a shell.
     */
    void handleShellEvent (Event event) {
        switch (event.type) {
            case SWT.Paint : {
                Rectangle r = m_tree.getBounds ();
                event.gc.setForeground (fColorBlack);
                event.gc.drawRectangle (0, 0, r.width + r.x, r.height + 1);
                break;
            }
            case SWT.Close : {
                event.doit = false;
                showSearchList (false);
                break;
            }
        }
    }

    /**
     * Text field event handler. Events: KeyDown, Modify, Traverse, FocusIn, FocusOut, MouseDown, MouseVerticalWheel. Press Return for selection of an item, Escape to revert the value. The Up and
     * Down Keys open the list or move the focus into it. The MouseVerticalWheel event moves the selection in the open list.
     */
    void handleTextEvent (Event event) {

        switch (event.type) {
            case SWT.KeyDown :
                switch (event.character) {
                case SWT.CR :
                    if (m_tree.getItemCount () > 0) {
                        // take the selected item, or the first child of a selected category
                        TreeItem[] sel = m_tree.getSelection ();
                        if (sel != null && sel.length > 0) {
                            TreeItem last_item = sel[0];
                            if (last_item.getItemCount () > 0)
                                m_lastSelection = last_item.getItem (0).getText ();
                            else
                                m_lastSelection = last_item.getText ();
                        }
                    }
                    Event e = new Event ();
                    e.time = event.time;
                    e.stateMask = event.stateMask;
                    e.type = SWT.DefaultSelection;
                    handleSelectOrReselectItemValue(e);
                    handleQuit ();
                    notifyListeners (SWT.DefaultSelection, e);
                    break;

                case SWT.ESC :
                    revertSelectedValue ();
                    handleQuit ();
                    break;
                }

                // Up and Down open the list with all items shown, and keep focus in the text. When
                // the list is already open, they move focus into a non-empty tree.
                if (event.keyCode == SWT.ARROW_DOWN || event.keyCode == SWT.ARROW_UP) {
                    // show the Search List if the is not open
                    if (!isDropped ()) {
                        String searchText = m_text.getText ();

                        fillSearchList (searchText, true);
                        showSearchList (true);

                        // Avoid the FocusOut event of the tree
                        m_tree.removeListener (SWT.FocusOut, ftreeListener);
                        m_text.setFocus ();
                        m_tree.addListener (SWT.FocusOut, ftreeListener);
                    } else {
                        if (m_tree.getItemCount () > 0) {
                            m_tree.setFocus ();
                        }
                    }
                }
                break;

            case SWT.Modify : {
                // Programmatic changes while the text is unfocused do not search. setSilentText
                // also detaches this listener.
                if (!m_text.isVisible ())
                    return;
                if (!m_text.isFocusControl ())
                    break;

                if (!isDropped ()) {

                    fillSearchList (m_text.getText ());
                    showSearchList (true);

                    // Avoid the FocusOut event of the tree
                    m_tree.removeListener (SWT.FocusOut, ftreeListener);
                    m_text.setFocus ();
                    m_tree.addListener (SWT.FocusOut, ftreeListener);
                } else if (!m_tree.isFocusControl ()) {
                    // While open, each edit refilters the list. An empty text lists every item.
                    fillSearchList (m_text.getText (), m_text.getText ().length () == 0);
                }
                break;
            }

            case SWT.MouseVerticalWheel: {
                
                if (event.count == 0) {
                    return;
                }
                                
                if (isDropped()) {
                    // We have to handle MouseVerticalWheel events to scroll down or up the selected item in the tree in the case, the dropDown arrow button is selected.
                    String key = event.count < 0 ? "down" : "up";
                    TreeItem[] items = m_tree.getSelection();
                    TreeItem nextItem = null;
                    if (null != items
                            && items.length > 0) {
                        Object objData = items[0].getData(key);
                        
                        if (null != objData && objData != m_tree) {
                            nextItem = (TreeItem) items[0].getData (key);
                            nextItem = getNextOrderedItem (items[0], key.equals ("up"));
                        }
                    } else if (m_tree.getItemCount () > 0) {
                        // With nothing selected, the wheel selects the first row.
                        nextItem = m_tree.getItem (0);
                    }
                    if (nextItem != null) {
                        m_tree.setSelection (nextItem);
                    }
                    
                    // Scroll was consumed
                    event.doit = false;
                }            
            } break;
            
            case SWT.FocusOut: {
                Shell activeShell = event.display.getActiveShell ();
                if (activeShell == m_listShell) return;

                Control focusCtrl = event.display.getCursorControl ();
                // The tree counts as part of the control only while some shell is active.
                if (focusCtrl != null && (focusCtrl == m_dropDownBtn || (focusCtrl == m_tree && activeShell != null)))  return;
                
                handleQuit ();
                handleFocus(SWT.FocusOut);                
            } break;

            case SWT.FocusIn : {
                handleFocus (SWT.FocusIn);
            } break;

            case SWT.MouseDown : {
                if (event.button == 1 && m_comboBehaviorOpened) {
                    // A left click in the text acts like pressing the arrow button when combo
                    // behaviour is on.
                    m_dropDownBtn.notifyListeners (SWT.MouseDown, event);
                }
            } break;

            case SWT.Traverse : {
                switch (event.detail) {
                    case SWT.TRAVERSE_ESCAPE: {
                        // Escape is consumed only while the list is open. Otherwise it traverses
                        // as usual.
                        if (!isDropped ()) {
                            return;
                        }
                        break;
                    }
                    case SWT.TRAVERSE_RETURN:
                    case SWT.TRAVERSE_ARROW_PREVIOUS:
                    case SWT.TRAVERSE_ARROW_NEXT:
                        break;
                    case SWT.TRAVERSE_TAB_PREVIOUS:
                    case SWT.TRAVERSE_TAB_NEXT: {
                        // Tab closes the list, commits the value and lets focus move on.
                        handleQuit();
                        return;
                    }
                    default: return;
                    
                }
                
                event.doit = false;
            } break;

            default: return;
        }
    }

    private void revertSelectedValue () {
        // revert back to what was last selected ... because selection was
        // changed in the meantime with real time navigation in the tree
        setSilentText (m_textOnDropDown);
        m_lastSelection = m_textOnDropDown;
    }

    private String getLastSelectionAndSetAsText (boolean allowEmptyValue) {
        String textValue;
        // When custom values are not allowed, whatever was typed is replaced by the last selected
        // item. The one exception is an empty field when allowEmptyValue is true: then the empty
        // text is kept and becomes the last selection.
        if (!m_allowCustomValue && !(allowEmptyValue && "".equals (m_text.getText ()))) {
            textValue = m_lastSelection;
            setSilentText (textValue);

        } else {
            textValue = m_text.getText ();
            m_lastSelection = textValue;

        }
        return textValue;
    }

    /*
     * When ESC or Selection is performed, the list should be closed.
     * Returns true if the listeners were notified about a changed or selected value.
     */
    protected boolean handleQuit () {
        if (isDropped ()) {
            showSearchList (false);

            String textValue = getLastSelectionAndSetAsText (false);

            // The comparison ignores case, so an edit that only changes letter case is not
            // reported. valueIsSelected forces a notification even when the value is unchanged,
            // because it is set after an explicit Return or click.
            if (valueIsSelected || !textValue.equalsIgnoreCase (m_textOnDropDown)) {
                Event e = new Event ();
                e.text = textValue;
                e.doit = true;
                e.item = this;
                e.type = SWT.Modify;
                notifyListeners (SWT.Modify, e);
                e.type = SWT.Selection;
                notifyListeners (SWT.Selection, e);
                valueIsSelected = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the selected value, closes the list and notifies the listeners if the value differs from the one at drop-down.
     * 
     * @param selection the value to select
     */
    public void setSelection (String selection) {
        m_lastSelection = selection;

        showSearchList (false);

        setSilentText (m_lastSelection);
        // The comparison is against the text captured when the list was last opened. Case-only
        // differences are not reported.
        if (!m_lastSelection.equalsIgnoreCase (m_textOnDropDown)) {
            Event e = new Event ();
            e.text = m_lastSelection;
            e.doit = true;
            e.item = this;
            e.type = SWT.Modify;
            notifyListeners (SWT.Modify, e);
            e.type = SWT.Selection;
            notifyListeners (SWT.Selection, e);
        }
    }

    /*
     * Return true, if the tree should be displayed as a flat list. If the classifier is not provided, m_flatList will be true
     */

    boolean isFlat () {
        boolean result = true;
        if (m_classifier != null) {
            // With a classifier, the list counts as flat only when more than one category exists.
            // Without a classifier it is always flat.
            result = m_itemCollection.size () > 1;
        }
        return result;
    }

    /*
     * Compute the maximum the x position of the list
     */
    void calculateListWidth (TreeItem item) {
        Rectangle rItem = item.getBounds ();
        m_maxListWidth = Math.max (rItem.x + rItem.width, m_maxListWidth);
    }

    /*
     * Compute the maximum text width
     */
    void calculateTextWidth (String string) {
        // Each call creates and disposes a GC, so adding many items measures each string
        // separately.
        GC gc = new GC (m_text);
        m_maxTextWidth = Math.max (gc.stringExtent (string).x, m_maxTextWidth);
        gc.dispose ();
    }

    /*
     * Recompute the max width of the list once a category was closed
     */

    void recomputeListWidth () {
        m_maxListWidth = 0;
        for (TreeItem treeItem : m_tree.getItems ()) {
            if (treeItem.getExpanded ()) {
                for (TreeItem ti : treeItem.getItems ()) {
                    calculateListWidth (ti);
                }
            }
        }
    }

    /*
     * Return the item above or below the given one for the up/down navigation
     */
    TreeItem getNextOrderedItem (TreeItem item, boolean nextUpItem) {
        TreeItem nextItem = null;
        Object objData = null;
        if (nextUpItem) {
            if (item.getData ("sib_up") != null) {
                nextItem = (TreeItem) item.getData ("sib_up");
                // Going up, a sibling that is expanded is skipped in favour of the display-order
                // "up" link, so the move lands on that sibling's last child.
                if (nextItem.getExpanded ())
                    nextItem = null;
            }

            objData = item.getData ("up");
            if (nextItem == null && objData != null) {
                // the parent should be selectable
                // the tree itself is not selectable
                nextItem = objData == m_tree ? null : (TreeItem) objData;
            }

        } else {
            if (item.getData ("sib_down") != null) {
                nextItem = (TreeItem) item.getData ("sib_down");
                // Going down from an expanded item, the sibling link is dropped and the first
                // child ("down") is used. The check is on item, not on the sibling.
                if (item.getExpanded ())
                    nextItem = null;
            }
            // if the item has a first child (getData(down)), it is used only when the item is expanded
            if (nextItem == null && item.getData ("down") != null) {
                nextItem = (TreeItem) item.getData ("down");
                // A collapsed category with children yields no next item, since its children are
                // not on screen.
                if (!item.getExpanded () && item.getItemCount () > 0) {
                    nextItem = null;
                }
            }

        }
        return nextItem;
    }

    /**
     * Fill the list with the items matching the searchText
     * 
     * @param searchText
     */
    void fillSearchList (String searchText) {
        fillSearchList (searchText, false);
    }

    /**
     * Fill the list with the items matching the searchText
     * 
     * @param searchText
     */
    void fillSearchList (String searchText, boolean localSelect) {
        // With no items at all the tree is left exactly as it was, and m_displayLines and the
        // widths are not reset.
        if (m_itemCollection.isEmpty ()) {
            return;
        }

        List<String> children = m_itemCollection.get (DEFAULT_CATEGORY); // Uncategorized Items list
        // Matching is a case-insensitive substring test on the converted display text. For
        // example, "uart" matches "UART0" and "LPUART1".
        String searchTextUpCase = convertToItemsValue (searchText).toUpperCase ();

        boolean foundMatch = false;
        // variable is used in order to memorize the exact item row if
        // the searched item is found (will be used in the scrolling part)
        TreeItem foundTreeItem = null;
        int foundLine = 1;

        m_maxListWidth = 0;
        m_displayLines = 0;

        // Decide whether to display the items in flat or category list
        m_flatList = true;
        m_itemOffsetX = 0;

        m_tree.removeAll ();

        if (children != null) {
            for (String childText : children) {
                // An empty search string never counts as a match. With localSelect set, every item
                // is listed anyway, which is how the drop-down button shows the whole list.
                foundMatch = childText.toUpperCase ().contains (searchTextUpCase) && searchTextUpCase.length () > 0;
                // If the search text matches a child of the list We add the item to the list
                if (foundMatch || localSelect) {
                    TreeItem item = new TreeItem (m_tree, SWT.NONE);
                    item.setText (childText);
                    item.setImage (checkItemStatus (childText));
                    calculateListWidth (item);
                    m_displayLines++;

                    if (foundMatch && foundTreeItem == null) {
                        foundTreeItem = item;
                        foundLine = m_displayLines;
                    }
                }
            }
        }

        // The category items are stored in a HashMap. This allows us to visit the whole list of item only one time.
        Map<String, TreeItem> categoryItems = new HashMap<String, TreeItem> ();
        String categoryText = DEFAULT_CATEGORY;
        TreeItem categoryItem = null;
        TreeItem childItem = null;
        
        for (Map.Entry<String, List<String>> entryIter : m_itemCollection.entrySet()) {
            categoryText = entryIter.getKey();
            if (categoryText.equals (DEFAULT_CATEGORY)) {
                continue; // Skip the uncategorized items already added
            }
            children = entryIter.getValue ();
            if (children != null) {
                // we use for instead of a TreeItem[] children = categorieItem.getItems() because we construct sequentially the children
                // and at each step the children.length grows => we cannot use a constant for the for
                for (String childText : children) {
                    foundMatch = childText.toUpperCase ().contains (searchTextUpCase) && searchTextUpCase.length () > 0;
                    if (foundMatch || localSelect) {
                        categoryItem = categoryItems.get (categoryText);
                        if (categoryItem == null) {
                            // If the category item is not added to the list
                            categoryItem = new TreeItem (m_tree, SWT.NONE);
                            categoryItem.setBackground (m_CategoryBkColor);
                            categoryItem.setFont (m_CategoryFont);
                            categoryItem.setText (entryIter.getKey ());
                            categoryItems.put (categoryText, categoryItem);
                            m_displayLines++;
                            // At least one category item is added to the list
                            m_flatList = false;
                        }

                        childItem = new TreeItem (categoryItem, SWT.NONE);
                        childItem.setImage (checkItemStatus (childText));
                        childItem.setText (childText);
                        if (foundMatch && foundTreeItem == null) {
                            foundTreeItem = childItem;
                            foundLine = m_displayLines;
                        }

                        // With expand-on-search, each child adds one visible line. Otherwise only
                        // the category row is counted, because collapsed children take no height.
                        if (m_expandOnSearch) {
                            categoryItem.setExpanded (true);
                            m_displayLines++;
                        }
                        calculateListWidth (childItem);
                    }
                }
            }
        }

        // Keep in mind that the found item may be invisible, so a scroll down
        // needs to be done in order to make it visible on the scroll bar.
        // The 'correction' variable is used to identify the items visible on
        // the first line of the scroll bar.
        int correction;

        /*
         * If the tree has only one item and it is a category, then it will be removed and its items will be highlighted
         */
        if (m_tree.getItemCount () == 1 && categoryItem != null) {
            // The code section for having only one item as the search result
            int nItems = categoryItem.getItemCount ();
            String[] childLabels = new String[nItems];
            while (nItems > 0) {
                nItems--;
                childLabels[nItems] = categoryItem.getItem (nItems).getText ();
            }
            m_tree.removeAll ();
            m_displayLines = 0;
            m_flatList = true;
            foundTreeItem = null;
            for (String childTxt : childLabels) {
                childItem = new TreeItem (m_tree, SWT.NONE);
                childItem.setText (childTxt);
                calculateListWidth (childItem);
                m_displayLines++;
                // for scrolling to the correct item
                if (foundTreeItem == null && childTxt.toUpperCase ().contains (searchTextUpCase)) {
                    foundTreeItem = childItem;
                }
            }
        }

        // At least one line is always reserved, so the shell never collapses to zero height when
        // nothing matches.
        if (foundTreeItem == null && m_displayLines == 0) {
            m_displayLines = 1;
        }

        /*
         * For a flat list, compute the x offset of the items so that the tree can be shifted to hide the indent.
         */

        if ((m_flatList || (!m_flatList && !m_showTree)) && m_tree.getItemCount () > 0) {
            // In a flat list the first item's x is the tree indent. The tree is shifted left by
            // this amount in listLayout so the indent is hidden. When error images are in use, the
            // image width is subtracted instead, so the icon column stays visible.
            m_itemOffsetX = m_tree.getItem (0).getBounds ().x;
            if (m_errorItemImage == null || m_errorItems == null || m_errorItems.isEmpty ()) {
                m_maxListWidth -= m_itemOffsetX;
            } else {
                // it is one image with he width identical for all items
                m_itemOffsetX -= m_errorItemImage.getBounds ().width;
            }
        }

        ScrollBar vscb = m_tree.getVerticalBar ();
        boolean doSelCorrection = false;
        if (foundTreeItem != null && !foundTreeItem.isDisposed ()) {
            m_tree.setSelection (foundTreeItem);
            if (vscb != null && !vscb.isDisposed ()) {
                if (vscb.getMaximum () != 0 && m_tree.getItemCount() > 1) {
                    // We have scroll-bar: now ensure that selected item will be visible
                    // Calculate and set proper line count
                    m_displayLines = vscb.getMaximum () + 1;
                    doSelCorrection = true;
                }
            }
        }

        listLayout ();
        if (doSelCorrection) {
            int itemH = m_tree.getItemHeight ();
            // The first label from the ListControl
            TreeItem itemTop = m_tree.getItem (new Point (0, itemH / 2));
            if (itemTop != null) {

                Rectangle rTop = itemTop.getBounds ();
                assert (foundTreeItem != null);
                Rectangle rRel = foundTreeItem.getBounds ();
                // First line on the foreseen displaying area
                correction = (rRel.y - rTop.y) / itemH - m_visibleItemCount / 2;
                // Move with the appropiate number of lines
                assert vscb != null;
                foundLine = vscb.getSelection ();
                vscb.setSelection (foundLine + correction + 1);

            }
        }

        addTreeParseInfo (m_tree);
    }

    /*
     * Called to open or close the Tree Search List. When the list is opened the button is pressed and the arrow is set up. While the list is open, the display filters watch the actions performed
     * outside of the control.
     */

    protected void showSearchList (boolean drop) {
        if (drop) {
            getDisplay ().addFilter (SWT.MouseDown, fActionFilter);
            getDisplay ().addFilter (SWT.Selection, fActionFilter);
            // The FocusIn filter is added only when running under RAP, but closing the list
            // removes all three filters every time. Removing a filter that was never added has no
            // effect, so both paths stay balanced.
            if (Rap.isActive ())
                getDisplay ().addFilter (SWT.FocusIn, fActionFilter);
            // While the list is open, the text shows the converted item form, matching the tree
            // rows.
            String textValue = convertToItemsValue (m_text.getText ());
            setSilentText (textValue);
            // The text at drop-down time is the baseline used by Escape and by the change test in
            // handleQuit.
            m_textOnDropDown = m_text.getText ();

            m_dropDownBtn.setAlignment (SWT.UP);
            m_dropDownBtn.setSelection (true);
        } else {
            getDisplay ().removeFilter (SWT.MouseDown, fActionFilter);
            getDisplay ().removeFilter (SWT.Selection, fActionFilter);
            getDisplay ().removeFilter (SWT.FocusIn, fActionFilter);
            m_dropDownBtn.setAlignment (SWT.DOWN);
            m_dropDownBtn.setSelection (false);

            // On close the text, the last selection and the baseline are all resolved back to item
            // values.
            String textValue = resolveConvertedItemsValue (m_text.getText ());
            setSilentText (textValue);
            m_lastSelection = resolveConvertedItemsValue (m_lastSelection);
            m_textOnDropDown = resolveConvertedItemsValue (m_textOnDropDown);
        }
        m_listShell.setVisible (drop);
        m_tree.setVisible (drop);

        if (drop) {
            listLayout ();
        }
    }

    protected boolean isDropped () {
        if (m_listShell != null && m_listShell.isVisible ())
            return true;
        else
            return false;
    }

    void listLayout () {
        /*
         * Compute the dimensions and location of the list shell
         */

        int itemHeight = m_tree.getItemHeight ();

        // The height of the list shell
        int lines = Math.min (m_visibleItemCount, m_displayLines);
        // The height is the item height times the shown lines plus 2 border pixels. Example: 12
        // lines of 18 px give 218 px.
        int listitemHeight = itemHeight * lines + 2;
        Point listSize = m_tree.computeSize (m_maxListWidth, listitemHeight, true);
        listSize.y = listitemHeight;

        // The width of the list shell
        int listWidth = Math.max (m_maxListWidth, listSize.x);
        Point comboSize = getSize ();
        // The list is never narrower than the combo itself.
        if (listWidth < comboSize.x) {
            listWidth = comboSize.x;
        }

        // The tree is shifted left by the item offset so that the indent is hidden.
        m_tree.setBounds (1 - m_itemOffsetX, 1, listWidth + m_itemOffsetX, listSize.y - 1);

        // The X and Y location of the new shell

        Display display = getDisplay ();
        Rectangle parentRect = display.map (getParent (), null, getBounds ());
        int x = parentRect.x;
        int y = parentRect.y + comboSize.y;
        int width = listWidth + 2;
        int height = listSize.y + 1;

        Rectangle displayRect = getMonitor ().getClientArea ();

        // If the list would run past the bottom of the monitor's client area, it opens above the
        // combo instead of below it.
        if (y + height > displayRect.y + displayRect.height) {
            y = parentRect.y - height;
        }
        m_listShell.setBounds (x, y, width, height);
    }

    /*
     * Layout of the combo in resize events
     */
    void comboLayout () {
        Rectangle rect = getClientArea ();
        int width = rect.width;
        int height = rect.height;
        // The button width is computed for the full client height, and the text takes the
        // remaining width.
        Point downSize = m_dropDownBtn.computeSize (SWT.DEFAULT, height, false);

        /*
         * Always recompute the size with the computed hints.
         */
        downSize = m_dropDownBtn.computeSize (downSize.x, downSize.y, false);

        m_text.setBounds (0, 0, width - downSize.x, height);
        m_dropDownBtn.setBounds (width - downSize.x, 0, downSize.x, downSize.y);

    }

    /*
     * Records the up/down and sibling links between the tree items, used for the navigation.
     */
    Widget addTreeParseInfo (Widget parent) {
        // Each item stores "up"/"down" links to its neighbour in display order and
        // "sib_up"/"sib_down" links to its siblings. The first top-level item's "up" is the tree
        // itself. The return value is the last sibling, used to link into a following subtree.
        TreeItem[] items = null;
        if (parent == m_tree) {
            items = m_tree.getItems ();
        } else {
            items = ((TreeItem) parent).getItems ();
        }

        Widget lastItem = parent;
        Widget lastSibChild = null;
        Widget lastSib = null;
        for (TreeItem ti : items) {
            if (lastSib != null) {
                lastSib.setData ("sib_down", ti);
                ti.setData ("sib_up", lastSib);
            }
            if (lastSibChild != null) {
                lastSibChild.setData ("down", ti);
                ti.setData ("up", lastSibChild);
            } else {
                lastItem.setData ("down", ti);
                ti.setData ("up", lastItem);
            }
            // The recursion returns the last child of ti. The next sibling's "up" then points to
            // that child rather than to ti.
            lastSibChild = addTreeParseInfo (ti);
            lastItem = ti;
            lastSib = ti;
        }
        return lastSib;
    }

    /**
     * Compute combo container real size
     */
    public Point computeSize (int wHint, int hHint, boolean changed) {
        checkWidget ();
        int width = 0;
        int height = 0;
        Point textSize = m_text.computeSize (SWT.DEFAULT, SWT.DEFAULT, changed);
        Point downSize = m_dropDownBtn.computeSize (SWT.DEFAULT, SWT.DEFAULT, changed);

        int borderWidth = getBorderWidth ();
        GC gc = new GC (m_text);
        int spacerWidth = gc.stringExtent (" ").x;
        gc.dispose ();

        height = Math.max (textSize.y, downSize.y);
        // The preferred width is the widest item plus one space on each side plus the button.
        // Example: a 120 px item, a 4 px space and a 17 px button give 145 px before borders.
        width = m_maxTextWidth + 2 * spacerWidth + downSize.x;

        if (wHint != SWT.DEFAULT)
            width = wHint;
        if (hHint != SWT.DEFAULT)
            height = hHint;

        return new Point (width + 2 * borderWidth, height + 2 * borderWidth);

    }

    public void setDisplayLinesNumber (int newDisplayLnNo) {
        if (newDisplayLnNo <= 0) {
            SWT.error (SWT.ERROR_INVALID_ARGUMENT);
        }
        int maxLine;
        int itemH = m_tree.getItemHeight ();
        if (itemH == 0)
            maxLine = 8;
        else
            maxLine = getMonitor ().getClientArea ().height / itemH;
        // The value is reduced modulo the lines that fit on the monitor. Example: 20 with maxLine
        // 8 gives 4. Without an item height, maxLine is 8.
        m_displayLines = newDisplayLnNo % maxLine;
    }

    protected void setSilentText (String string) {
        // The Modify listener is detached so the change does not start a search or open the list.
        m_text.removeListener (SWT.Modify, ftextEventListener);
        m_text.setText (string);
        m_text.addListener (SWT.Modify, ftextEventListener);
    }

    /*
     * Set's a new text on the field without triggering any listener. If the item does not exist in the list, then the text will not be set.
     */

    public void setText (String string) {
        checkWidget ();
        if (string == null) {
            SWT.error (SWT.ERROR_NULL_ARGUMENT);
            return;
        }
        String convertedValue = convertToItemsValue (string);
        // The text is shown only if it is empty, a known item after conversion, or custom values
        // are allowed. The last selection is set in every case.
        boolean selectionCondition = string.equals ("") || (m_items != null && m_items.contains (convertedValue));

        selectionCondition = selectionCondition || m_allowCustomValue;

        if (selectionCondition) {
            setSilentText (string);
        }
        m_lastSelection = convertedValue;
    }

    public String getText () {
        checkWidget ();
        return resolveConvertedItemsValue (m_text.getText ());
    }

    public void setVisible (boolean visible) {
        checkWidget ();
        super.setVisible (visible);
    }

    public boolean setFocus () {
        checkWidget ();
        return m_text.setFocus ();
    }

    public void setEditable (boolean editable) {
        checkWidget ();
        m_text.setEditable (editable);
    }

    public boolean getEditable () {
        checkWidget ();
        return m_text.getEditable ();
    }

    public void setEnabled (boolean enabled) {
        checkWidget ();
        super.setEnabled (enabled);

        if (m_tree != null) {
            m_tree.setVisible (enabled);
        }
        if (m_text != null) {
            m_text.setEnabled (enabled);
        }
        if (m_dropDownBtn != null) {
            m_dropDownBtn.setEnabled (enabled);
        }
    }

    /**
     * Removes all of the items from the list.
     * <p>
     * This operation sets the <code>text</code> to an empty string.
     * </p>
     * 
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the widget</li>
     *                </ul>
     */
    public void removeAll () {
        checkWidget ();
        if (isDropped ()) {
            showSearchList (false);
        }
        setSilentText ("");
        m_lastSelection = "";
        m_items.clear ();
        m_itemCollection.clear ();
        m_tree.removeAll ();
        m_itemsToolTips.clear ();
        if (m_errorItems != null) {
            m_errorItems.clear ();
        }
    }

    /**
     * Removes the given item from the list and clears the text.
     * 
     * @param item
     *            the item to remove
     * 
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the thread that created the widget</li>
     *                </ul>
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>ERROR_NULL_ARGUMENT - if the item is null</li>
     *                </ul>
     */
    public void remove (String item) {
        checkWidget ();
        if (item == null) {
            SWT.error (SWT.ERROR_NULL_ARGUMENT);
        }

        if (isDropped ()) {
            showSearchList (false);
        }
        setSilentText ("");
        m_lastSelection = "";
        // Removing an item clears the text and the last selection before the lists are updated.
        String convertedItem = convertToItemsValue (item);
        m_items.remove (convertedItem);
        String cat = DEFAULT_CATEGORY;

        if (m_classifier != null) {
            cat = m_classifier.getCategory (item);
        }
        if (cat == null || cat.length () == 0) {
            cat = DEFAULT_CATEGORY;
        }
        List<String> children = m_itemCollection.get (cat);
        if (children != null) {
            children.remove (convertedItem);
        }
        m_itemsToolTips.remove (convertedItem);
    }

    public void setItems (String[] items) {
        if (items == null) {
            SWT.error (SWT.ERROR_NULL_ARGUMENT);
        }
        boolean dropDown = isDropped ();
        // The previous selection is kept across the reload and restored. An open list is refilled
        // with all items.
        String lastValue = m_lastSelection;
        removeAll ();
        addRange (items);

        setText (lastValue);

        if (dropDown && !this.isDisposed ()) {
            fillSearchList (m_lastSelection, true);
            showSearchList (true);
        }
    }

    public boolean isFocusControl () {
        checkWidget ();
        if (m_text.isFocusControl () || m_dropDownBtn.isFocusControl () || m_tree.isFocusControl ()) {
            return true;
        }
        return super.isFocusControl ();
    }

    /*
     * Get classifier used to classify items and map items to entries in the category list
     */
    public IClassifier getClassifier () {
        return m_classifier;
    }

    /*
     * Set classifier that should be used to classify items and map items to entries in the category list
     */
    public void setClassifier (IClassifier customClassifier) {
        // Changing the classifier regroups every existing item under the new categories.
        m_itemCollection.clear ();

        if (isDropped ()) {
            showSearchList (false);
        }
        m_classifier = customClassifier;

        // _add appends to m_items, so iterate over a copy
        List<String> items = new ArrayList<String> (m_items);
        // The stored values are converted texts, so each is resolved back to its item value
        // before _add classifies and converts it.
        m_items.clear ();
        for (String item : items) {
            _add (resolveConvertedItemsValue (item));
        }
    }

    public void redraw () {
        super.redraw ();
        m_text.redraw ();
        m_dropDownBtn.redraw ();
        // draw the tree only if the shell is visible
        Shell s = m_listShell.getShell ();
        if (s.isVisible ())
            m_tree.redraw ();
    }

    public void redraw (int x, int y, int width, int height, boolean all) {
        // A partial redraw always includes the children, whatever the caller passed.
        super.redraw (x, y, width, height, true);
    }

    public Color getCategoryBkColor () {
        return m_CategoryBkColor;
    }

    public void setCategoryBkColor (Color categoryBkColor) {
        m_CategoryBkColor = categoryBkColor;
    }

    public Color getCategoryFgColor () {
        return m_CategoryFgColor;
    }

    public void setCategoryFgColor (Color categoryFgColor) {
        m_CategoryFgColor = categoryFgColor;
    }

    public Font getCategoryFont () {
        return m_CategoryFont;
    }

    public void setCategoryFont (Font categoryFont) {
        m_CategoryFont = categoryFont;
    }

    public void setShowTree (boolean show) {
        m_showTree = show;
    }

    public void setExpandOnSearch (boolean expand) {
        m_expandOnSearch = expand;
    }

    public void setComboBehavior (boolean m_comboBehavior) {
        this.m_comboBehaviorOpened = m_comboBehavior;
    }

    public boolean isComboBehavior () {
        return this.m_comboBehaviorOpened;
    }

    public void enableAutoScroll (boolean enable) {
        if (enable) {
            // Auto-scroll is off by default. Only this method attaches the tree MouseMove
            // handling.
            m_tree.addListener (SWT.MouseMove, ftreeListener);
        } else {
            m_tree.removeListener (SWT.MouseMove, ftreeListener);
        }
    }

    public void setBackground (Color color) {
        super.setBackground (color);
        m_text.setBackground (color);
    }

    /*
     * Tooltip is provided for the items from the tree
     */
    public void addItemToolTip (String item, String toopTip) {
        assert item != null;
        // Tooltips are keyed by the converted item text, matching the text of the tree rows.
        item = convertToItemsValue (item);
        m_itemsToolTips.put (item, toopTip);
    }

    /*
     * Order the tooltip of the item at the cursor location.
     */
    void setItemToopTip (String item) {
        String hint = m_itemsToolTips.get (item);
        if (Rap.isActive ())
            setToolTipText (hint);
        else {
            try {
                assert itemTooltip != null;
                if (itemTooltip != null)
                    itemTooltip.setText (hint);
            } catch (Exception e) {
                assert false;
            }
        }
    }

    /*
     * Configure the list with the items having errors and the associated icon
     */
    public void setErrorItems (Hashtable<String, String> errorItems, Image errorImage) {
        m_errorItems = errorItems;
        m_errorItemImage = errorImage;
    }

    /**
     * 
     * Check item to see if should have error image added. The item string and the real item value can be different when an item value converter has been set.
     */
    private Image checkItemStatus (@NonNull final String itemValue) {
        // Error entries are keyed by the resolved item value, not by the converted display text.
        if (m_errorItems != null && m_errorItems.containsKey (resolveConvertedItemsValue (itemValue)) && m_errorItemImage != null) {
            return m_errorItemImage;
        }

        return null;
    }

    public void setAllowCustomValue (boolean allowCustomValue) {
        m_allowCustomValue = allowCustomValue;
    }

    public boolean isAllowCustomValue () {
        return m_allowCustomValue;
    }

    void handleFocus (int type) {
        switch (type) {
            case SWT.FocusIn : {
                if (m_text.isDisposed () || m_dropDownBtn.isDisposed ()) {
                    return;
                }
                // hasFocus collapses focus events from the text, button and composite into a
                // single FocusIn and FocusOut pair for listeners.
                if (hasFocus) {
                    return;
                }
                if (getEditable ())
                    m_text.selectAll ();
                hasFocus = true;

                Event e = new Event ();
                e.widget = this;
                notifyListeners (SWT.FocusIn, e);
            }
                break;

            case SWT.FocusOut : {
                if (!hasFocus) {
                    return;
                }

                // Losing focus commits the value: uncommitted typing reverts unless custom values
                // are allowed.
                getLastSelectionAndSetAsText (false);

                hasFocus = false;

                Event e = new Event ();
                e.widget = this;
                notifyListeners (SWT.FocusOut, e);
            }
                break;
        }
    }

    public Point getSelection () {
        return m_text.getSelection ();

    }

    public void cut () {
        try {
            // The text actions are called reflectively so the class works where the Text class
            // lacks cut, copy or paste.
            m_text.getClass ().getMethod ("cut", new Class[] {}).invoke (m_text);
        } catch (NoSuchMethodException e) {
            assert false;
        } catch (Exception e) {
            e.printStackTrace ();
            assert false;
        }
    }

    public void copy () {
        try {
            m_text.getClass ().getMethod ("copy", new Class[] {}).invoke (m_text);
        } catch (NoSuchMethodException e) {
            assert false;
        } catch (Exception e) {
            e.printStackTrace ();
            assert false;
        }
    }

    public void paste () {
        try {
            m_text.getClass ().getMethod ("paste", new Class[] {}).invoke (m_text);
        } catch (NoSuchMethodException e) {
            assert false;
        } catch (Exception e) {
            e.printStackTrace ();
            assert false;
        }
    }

    public void setMenu (Menu menu) {
        m_text.setMenu (menu);
    }

    public void setSelection (Point selection) {
        m_text.setSelection (selection);
    }

    public void addReselectItemValueListener (Listener listener) {
        if (listener == null) {
            SWT.error (SWT.ERROR_NULL_ARGUMENT);
        }
        reselectItemValueListeners.addElement (listener);
    }

    public void removeReselectItemValueListener (Listener listener) {
        if (listener == null) {
            SWT.error (SWT.ERROR_NULL_ARGUMENT);
        }
        reselectItemValueListeners.removeElement (listener);
    }

    private void handleSelectOrReselectItemValue (Event event) {
        if (event == null) {
            event = new Event ();
        }
        if (event.widget == null) {
            event.widget = this;
        }
        // Empty input is accepted here, and listeners receive the resolved item value.
        event.text = resolveConvertedItemsValue (getLastSelectionAndSetAsText (true));
        for (Listener listener : reselectItemValueListeners) {
            listener.handleEvent (event);
        }

        valueIsSelected = true;
    }

    public void notifyListeners (int eventType, Event event) {
        // Events raised after disposal are dropped, since handlers may run during teardown.
        if (this.isDisposed ()) {
            return;
        }
        super.notifyListeners (eventType, event);
    }

    public void setItemListConverter (@Nullable IItemValueToDropDownTextConverter converter) {
        this.itemValueConverter = converter;
    }

    @NonNull
    protected String convertToItemsValue (@NonNull String selection) {
        if (this.itemValueConverter == null) {
            return selection;
        } else {
            return this.itemValueConverter.convertItemValueToText (selection);
        }
    }

    @NonNull
    protected String resolveConvertedItemsValue (@NonNull String convertedValue) {
        if (this.itemValueConverter == null) {
            return convertedValue;
        } else {
            return this.itemValueConverter.resolveTextInToItemValue (convertedValue);
        }
    }

    /**
     * @return the children, plus the popup list shell and the tree if expanded
     */
    public Control[] getChildren () {
        Control[] childern = super.getChildren ();
        if (isDropped ()) {
            int oldLength = childern.length;
            // While the list is open, the popup shell and tree are appended after the real
            // children.
            childern = Arrays.copyOf (childern, oldLength + 2);
            childern[oldLength] = m_listShell;
            childern[oldLength + 1] = m_tree;
        }
        return childern;
    }

}
