/*
 * Describes one shared event, named by event name, symbol and source component, together with the
 * components and events that handle it. The two handler collections are paired by position: the
 * n-th component name goes with the n-th event name, which is why the constructor asserts equal
 * sizes.
 */
package com.lorridor.core.pe;

import com.lorridor.utils.NonNull;

import java.util.Collection;

/**
 * Contains information about handlers of one shared event.
 * One object of this class represents one shared event, many 
 * event handlers can be associated with one shared event.
 */
public class SharedEventHandler 
{
  private String sharedEventName;
  private String sharedEventSymbol;
  private String sourceComponentName;
  /**
   * Public and stored exactly as passed in, so the caller's collections are shared, not copied;
   * keep both the same size when changing either.
   */
  public Collection<String> handlers_ComponentNames;
  public Collection<String> handlers_EventNames;
  
  public SharedEventHandler(String sharedEventName, String sharedEventSymbol, String sourceComponentName,
    Collection<String> handlers_ComponentNames, Collection<String> handlers_EventNames)
  {
    // These checks only run with Java assertions enabled, and sharedEventSymbol is not among the
    // checked arguments.
    assert(sharedEventName != null && sourceComponentName != null && handlers_ComponentNames != null && handlers_EventNames != null);
    // At least one handler is required, and two component names need exactly two event names.
    assert(handlers_ComponentNames.size() > 0 && handlers_ComponentNames.size() == handlers_EventNames.size());
    this.sharedEventName = sharedEventName;
    this.sharedEventSymbol = sharedEventSymbol;
    this.sourceComponentName = sourceComponentName;
    this.handlers_ComponentNames = handlers_ComponentNames;
    this.handlers_EventNames = handlers_EventNames;
  }
  
  @SuppressWarnings("javadoc")
  @NonNull
  public String getSharedEventName()
  {
    return this.sharedEventName;
  }

  @SuppressWarnings("javadoc")
  @NonNull
  public String getSharedEventSymbol()
  {
    return this.sharedEventSymbol;
  }

  @SuppressWarnings("javadoc")
  @NonNull
  public String getSourceComponentName()
  {
    return this.sourceComponentName;
  }
  
  @SuppressWarnings("javadoc")
  @NonNull
  public Collection<String> getHandlers_ComponentNames()
  {
    return this.handlers_ComponentNames;
  }
  
  @SuppressWarnings("javadoc")
  @NonNull
  public Collection<String> getHandlers_EventNames()
  {
    return this.handlers_EventNames;
  }
}
