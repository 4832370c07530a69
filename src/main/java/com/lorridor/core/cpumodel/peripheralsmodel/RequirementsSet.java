/*
 * A HashSet of requirements that prints each change to standard output before handing it on to
 * HashSet. The constructor splits the debug filter into substrings, and checksConfig uses them to
 * decide whether a given item is logged; with no filter, every item is logged. The add paths log
 * only items not yet present, and the remove paths only items that are present. Each override logs
 * before calling super, so contains still reflects the old state. The filter affects only the
 * logging, never which items the set holds.
 */
package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.service.ServiceActivator;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Utility class to log requirement changes.
 * 
 * Adding a requirement that is already present is not logged again.
 * 
 * You can set {@link ServiceActivator#DEBUG_PROPERTY_FILTER} to a comma separated list
 * to log only requirements whose text contains one of the listed strings.
 * 
 *
 * @param <E> Generic parameter is configuration requirement.
 */

public class RequirementsSet<E> extends HashSet<E> {

    private static final long serialVersionUID = -5377869380886509532L;
    private PrintStream logStream = System.out;
    private IConfigurable owner;
    private ArrayList<String> propertyOwners = new ArrayList<String>();
    
    public RequirementsSet(IConfigurable owner) {
        this.owner = owner;
        // The filter is read only here, so each set keeps the filter it was built with; for
        // example, "CLK,UART" yields two entries, and they are not trimmed.
        String propertyList = ServiceActivator.DEBUG_PROPERTY_FILTER;
        if(propertyList != null && propertyList.length() != 0) {
            for(String property : propertyList.split(","))
            {
                propertyOwners.add(property);
            }
        }
    }
    
    @Override
    public boolean add(E e) {
        if(checksConfig(e)) {
            // Testing membership before super.add keeps a duplicate add silent, while super.add
            // still returns false for it.
            if(!contains(e)) {
                logStream.println("Added requirement for " +owner+" : ");
                logStream.println("\t" +e);
            }
        }
        return super.add(e);
    }
    
    /**
     * Returns true when there is no filter; otherwise the item's toString must contain some entry,
     * so filter "CLK" matches "CLK_DIV=2" but not "UART_EN=1".
     */
    private boolean checksConfig(Object requirement) {
        if(propertyOwners.size() == 0) {
            return true;
        }
        for(String propertyName : propertyOwners){
            if(requirement.toString().contains(propertyName)){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remove(Object object) {
        if(checksConfig(object)) {
            if(contains(object)) {
                logStream.println("Removed requirement for " +owner+" : ");
                logStream.println("\t" +object);
            }
        }
        return super.remove(object);
    }
    
    @Override
    public void clear() {
        StringBuilder logString = new StringBuilder();
        logString.append("Clear all requirements for " +owner);
        logString.append("\n");
        // The message is built first and printed once, and only if at least one item matched, so a
        // bare header is never printed.
        boolean addToLog = false;
        
        for(E item : this) {
            if(checksConfig(item)) {
                logString.append("\t" +item);
                logString.append("\n");
                addToLog = true;
            }
        }

        if(addToLog) logStream.print(logString.toString());
        
        super.clear();
    }
    
    @Override
    public boolean removeAll(Collection<?> c) {
        StringBuilder logString = new StringBuilder();
        // The header count is c.size(), which includes items that are absent or filtered out, so
        // it can exceed the number of listed lines.
        logString.append("Removed " +c.size()+ " requirements for " +owner+" : ");
        logString.append("\n");
        boolean addToLog = false;
        
        for(Object item : c) {
            if(checksConfig(item)) {
                if(contains(item)) {
                    logString.append("\t" +item);
                    logString.append("\n");
                    addToLog = true;
                }
            }
        }

        if(addToLog) logStream.print(logString.toString());

        return super.removeAll(c);
    }
    
    @Override
    public boolean addAll(Collection<? extends E> c) {
        StringBuilder logString = new StringBuilder();
        // As with removeAll, the count covers every passed item, including ones already present.
        logString.append("Added " +c.size()+ " requirements for " +owner+" : ");
        logString.append("\n");
        boolean addToLog = false;
        
        for(Object item : c) {
            if(checksConfig(item)) {
                if(!contains(item)) {
                    logString.append("\t" +item);
                    logString.append("\n");
                    addToLog = true;
                }
            }
        }
        
        if(addToLog) logStream.print(logString.toString());

        return super.addAll(c);
    }
}
