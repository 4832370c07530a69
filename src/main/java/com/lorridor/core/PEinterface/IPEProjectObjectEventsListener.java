package com.lorridor.core.PEinterface;

/**
 * Listener of the events of one project object (component) of the service, registered on the
 * client object by addListener/removeListener.
 */
public interface IPEProjectObjectEventsListener {
}
