/*
 * Holds an XML message element together with an arbitrary event object, both public.
 */
package com.lorridor.core.client;

import org.jdom.Element;

class EventWithObject {
	public Element message;

	public Object eventObject;

	public EventWithObject(Element message, Object eventObject) {
		this.message = message;
		this.eventObject = eventObject;
	}
}
