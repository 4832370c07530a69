/*
 * Builds TableFormat objects from a JDOM tree and keeps them by id for later lookup. load is given
 * a "tables" element, and each "table" child becomes a TableFormat. Its header, body and tail rows
 * come from "row" children, and each row's cells come from "uiElement" children. Numeric
 * attributes default to 0 when absent. Tables can only be fetched through getTable after load has
 * run, and repeated load calls add to the same map.
 */
package com.lorridor.ui.tables;

import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class TableFormatXmlLoader {
    @NonNull private static final String XML_TAG_TABLES        = "tables";    //$NON-NLS-1$ 
    @NonNull private static final String XML_TAG_TABLE         = "table";

    @NonNull private static final String XML_TAG_ROWS          = "row";    //$NON-NLS-1$ 
    @NonNull private static final String XML_TAG_UI_ELEMENT    = "uiElement"; //$NON-NLS-1$ 
    
    @NonNull private static final String ATTR_ID               = "id";     //$NON-NLS-1$ 
    @NonNull private static final String ATTR_TYPE             = "type";    //$NON-NLS-1$ 
    @NonNull private static final String ATTR_TEXT             = "text";   //$NON-NLS-1$ 
    @NonNull private static final String ATTR_TOOLTIP          = "tooltip"; //$NON-NLS-1$ 
    @NonNull private static final String ATTR_COLSPAN          = "colspan"; //$NON-NLS-1$ 
    @NonNull private static final String ATTR_ROWSPAN          = "rowspan"; //$NON-NLS-1$ 
    @NonNull private static final String ATTR_COLUMNS          = "columns";    //$NON-NLS-1$ 
    @NonNull private static final String ATTR_COLOR            = "color";    //$NON-NLS-1$ 
    
    /**
     * Keyed by table id. Hashtable rejects a null key, so a table element without an id attribute
     * makes load throw NullPointerException, and a second table with the same id replaces the
     * first.
     */
    private Map<String, TableFormat>  tables = new Hashtable<String, TableFormat>();

    /**
     * The root name check is only an assert, so with assertions disabled any element is accepted
     * and only its direct "table" children are read.
     */
    public void load( Element elementItem ) {
        assert XML_TAG_TABLES.equals(elementItem.getName());        
        
        List<Element> elTables = elementItem.getChildren(XML_TAG_TABLE);
        for ( Element el : elTables ) {
            TableFormat table = loadTable(el);
            tables.put(table.getId(), table);
        }
    }

    /**
     * Header and tail are set only when the matching child element exists, so those arrays stay
     * null otherwise. The body rows array is always set, and is empty when the table has no direct
     * row children.
     */
    private TableFormat loadTable( Element el ) {
        TableFormat table = new TableFormat();
        table.setId(el.getAttributeValue(ATTR_ID));
        
        String columns = el.getAttributeValue(ATTR_COLUMNS);
        // columns="3" gives 3 and a missing attribute gives 0. Non-numeric text makes
        // Integer.parseInt throw NumberFormatException, which aborts the whole load.
        table.setColumns(columns == null ? 0: Integer.parseInt(columns)); 
        
        // Load header
        Element header = el.getChild("header");
        if ( header != null ) {
            table.setHeaderRows(loadRows(header));
        }
        
        // Load static rows
        table.setRows(loadRows(el));
        
        // Load tail
        Element tail = el.getChild("tail");
        if ( tail != null ) {
            table.setTailRows(loadRows(tail));
        }
        
        return table;
    }

    private TableRow[] loadRows( Element parentElement ) {
        List<TableRow> rows  = new ArrayList<TableRow>();
        // getChildren returns only direct children, so rows nested under header or tail are not
        // picked up again when the table element itself is read as the body.
        List<Element> elRows = parentElement.getChildren(XML_TAG_ROWS);
        
        for ( Element el : elRows ) {
            TableRow row = new TableRow();
            
            row.setId(el.getAttributeValue(ATTR_ID));
            
            // Load elements
            TableElement[] uis = loadUiElements(el);
            row.setElements(uis);
            
            rows.add(row);
        }
        
        // Rows keep document order; with no row children the result is an empty array, not null.
        return rows.toArray(new TableRow[rows.size()]);
    }

    private TableElement[] loadUiElements( Element rowElement ) {
        List<TableElement>        uiElements = new ArrayList<TableElement>();
        List<Element> elUis = rowElement.getChildren(XML_TAG_UI_ELEMENT);
        
        for ( Element elx : elUis ) {
            TableElement cell = new TableElement();
            cell.setId(elx.getAttributeValue(ATTR_ID));
            
            cell.setType(elx.getAttributeValue(ATTR_TYPE));
            cell.setText(elx.getAttributeValue(ATTR_TEXT));
            cell.setToolTip(elx.getAttributeValue(ATTR_TOOLTIP));
            
            String colSpan = elx.getAttributeValue(ATTR_COLSPAN);
            // colspan maps to the horizontal span and rowspan to the vertical span. For example
            // colspan="2" gives 2, an absent attribute gives 0, and non-numeric text throws
            // NumberFormatException.
            cell.setHorizontalSpan(colSpan == null ? 0: Integer.parseInt(colSpan));
            
            String rowSpan = elx.getAttributeValue(ATTR_ROWSPAN);
            cell.setVerticalSpan(rowSpan == null ? 0: Integer.parseInt(rowSpan));
            
            cell.setColor(elx.getAttributeValue(ATTR_COLOR));
            // Text attributes that are absent, including align, are passed on as null.
            cell.setHorizontalAlign(elx.getAttributeValue("align"));
            
            uiElements.add(cell);
        }
        return uiElements.toArray(new TableElement[uiElements.size()]);
    }

    /**
     * Returns null for an id that was never loaded; a null tableId throws NullPointerException
     * from Hashtable.get.
     */
    public TableFormat getTable( String tableId ) {
        return tables.get(tableId);
    }
}
