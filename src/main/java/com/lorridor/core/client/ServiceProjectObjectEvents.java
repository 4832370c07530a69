package com.lorridor.core.client;

import com.lorridor.core.application.IPEProjectObject;
import com.lorridor.core.application.IPEProjectObjectEvents;

import org.jdom.Element;

//ServiceProjectObjectEvents - forwards project object events from the server 
//to the client through the events thread
public class ServiceProjectObjectEvents extends IPEProjectObjectEvents {

	private CompClient compClient;
	private EventsThread eventsThread;
	
	public ServiceProjectObjectEvents(CompClient compClient, EventsThread eventsThread){
		this.compClient = compClient;
		this.eventsThread = eventsThread;
	}
	
	//enqueue a "changed" event for the component client
	@Override
	public void changed(IPEProjectObject ProjectObject) {
		// Same Message/Body/Name shape as project events, with no parameters. The ProjectObject
		// argument is not sent.
		Element message = new Element("Message");
		Element body = new Element("Body");
		Element name = new Element("Name");
		name.setText("changed");
		body.addContent(name);
		message.addContent(body);
		// Queued for the component client; delivery order follows the events thread.
		eventsThread.enqueueEvent(message, compClient);		
	}

}
