package com.lorridor.ui.tables;

/**
 * One row of a TableFormat, holding its cells in the order they appear in the XML.
 */
public class TableRow {

    // Row identifier
    private String         id;
    
    private TableElement[] elements;

    public TableElement[] getElements() {
        return elements;
    }

    public void setElements( TableElement[] elements ) {
        this.elements = elements;
    }
    /**
     * Set row Id
     */
    public void setId( String id ) {
        this.id = id;
    }
    /**
     * Get row Id
     */
    public String getId() {
        return id;
    }
    /**
     * Find an element by its id, or null if not found
     */
    public TableElement getElement( String elementId ) {
        
        // Throws if elements was never set; when loaded from XML it is at least an empty array.
        for ( TableElement cell : elements) {
            if ( elementId.equals(cell.getId()) ) {
                return cell;
            }
        }
        
        return null;
    }
}
