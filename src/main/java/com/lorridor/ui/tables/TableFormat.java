package com.lorridor.ui.tables;

/**
 * UI table. Row is a parent for visual elements
 *
 */
public class TableFormat {
    
    // Table identifier
    private String          id;

    /**
     * Zero means no "columns" attribute was given in the table definition; nothing here checks it
     * against the actual cells in a row.
     */
    private int             columns      = 0;

    /**
     * Stays null when the table definition has no header element, so callers must check for null
     * rather than an empty array.
     */
    private TableRow        headerRows[];

    /**
     * Stays null when there is no tail element, just like the header rows.
     */
    private TableRow        tailRows[];
    
    // Statically declared rows
    private TableRow        rows[];
    
    /**
     * Set table header
     *
     * @param headerRows array of table rows
     */
    public void setHeaderRows( TableRow[] headerRows ) {
        this.headerRows = headerRows;
    }

    /**
     * Get table header rows
     */
    public TableRow[] getHeaderRows() {
        return headerRows;
    }
    /**
    * Set table rows
    *
    * @param rows array of table rows
    */
    public void setRows(TableRow[] rows) {
        this.rows = rows;
    }
    /**
     * Get table rows
     */
    public TableRow[] getRows() {
        return rows;
    }
    /**
     * Set table Id
     */
    public void setId( String id ) {
        this.id = id;
    }
    /**
     * Get table Id
     */
    public String getId() {
        return id;
    }
    /**
     * Set number of columns
     */
    public void setColumns( int columns ) {
        this.columns = columns;
    }
    /**
     * Get number of columns
     */
    public int getColumns() {
        return columns;
    }
    /**
     * Find a row by its id
     *
     * @param rowId row identifier
     * @return the row, or null if not found
     */
    public TableRow getRowId( String rowId ) {
        
        // Search static rows
        for ( TableRow row : rows ) {
            // Calling equals on rowId lets rows without an id be skipped, but a null rowId or a
            // null rows array throws here.
            if ( rowId.equals(row.getId()) ) {
                return row;
            }
        }
        
        return null;
    }

    /**
     * Set table tail rows
     */
    public void setTailRows( TableRow[] tailRows ) {
        this.tailRows = tailRows;
    }

    /**
     * Get table tail rows
     */
    public TableRow[] getTailRows() {
        return tailRows;
    }
}
