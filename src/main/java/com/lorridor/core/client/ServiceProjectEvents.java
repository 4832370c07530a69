/*
 * Turns project notifications into XML Message elements and hands them to the events thread for
 * the project client, so most callbacks here only queue work and return. enqueueEvent builds each
 * message as Message/Body holding a Name element and optional Param1 and Param2 elements, and the
 * notification methods below fill those from their arguments. showMessage is the exception: it
 * calls the client directly and returns the dialog result.
 */
package com.lorridor.core.client;

import com.lorridor.core.UtilsXML;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.application.IPEProjectEvents;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.Utils_XML;

import org.jdom.Element;

public class ServiceProjectEvents extends IPEProjectEvents{
		
	private ProjectPEclient projectPEclient;
	private EventsThread eventsThread;
	
	public ServiceProjectEvents(ProjectPEclient projectPEclient, EventsThread eventsThread){
		this.projectPEclient = projectPEclient;
		this.eventsThread = eventsThread;
	}
	
	/**
	 * A non-null parameter becomes either text or, when Utils_XML.isXMLcontent accepts it, a
	 * parsed child element; a null parameter leaves its element out entirely. The built message is
	 * returned as well as queued, but none of the callers here use it.
	 */
	private Element enqueueEvent(String eventName, String param1, String param2) {
		Element message = new Element("Message");
		Element body = new Element("Body");
		Element name = new Element("Name");
		name.setText(eventName);
		body.addContent(name);
		// Param1
		if (param1 != null) {
               Element p1 = new Element("Param1");
               if (Utils_XML.isXMLcontent(param1)) {
                    Element param1Element = UtilsXML.stringToElement(param1,null);
                    // Detaching first lets the parsed element be added under p1, since JDOM
                    // refuses to add content that still has a parent.
                    param1Element.detach();
                    p1.addContent(param1Element);
                } else {
                     p1.setText(param1);
                }
                body.addContent(p1);            
		}		
		// Param2
		if (param2 != null) {
            Element p2 = new Element("Param2");
            if (Utils_XML.isXMLcontent(param2)) {
                 Element param2Element = UtilsXML.stringToElement(param2,null);
                 param2Element.detach();
                 p2.addContent(param2Element);
             } else {
                  p2.setText(param2);
             }
             body.addContent(p2);            
		}
		
		message.addContent(body);
		eventsThread.enqueueEvent(message, projectPEclient);
		return message;
	}

	@Override
	public void activated(IPEProject Project) {enqueueEvent("activated", null, null);}

	@Override
	public void closing(IPEProject Project) {enqueueEvent("closing", null, null);}
	
	@Override
	public void generated(IPEProject Project, int Success) {
	    // A Success of 0 is sent as "true"; any other value, such as 1 or -1, is sent as "false".
	    String param1 = (Success==0)?"true":"false";
		enqueueEvent("generated", param1, null);
		
	}

	@Override
	public void changed(IPEProject Project) {enqueueEvent("changed", null, null);}

	@Override public void objectAdded(IPEProject Project, int ObjectType,StringBuffer ID)
	{ 
	    // The object type is sent as decimal text, so 3 becomes "3"; a null ID throws here before
	    // anything is queued.
	    String param1 = String.valueOf(ObjectType);
	    String param2 = ID.toString();
	    enqueueEvent("objectAdded", param1, param2);
	}
	@Override public void objectDeleted(IPEProject Project, int ObjectType,StringBuffer ID)
	{
	    String param1 = String.valueOf(ObjectType);
	    String param2 = ID.toString();
	    enqueueEvent("objectDeleted", param1, param2);
	}
	@Override public int queryClosing(IPEProject Project)
	{
	    // The event is only queued, so the 0 returned does not depend on anything the client does
	    // with it.
	    enqueueEvent("queryClosing", null, null);
		return 0;
	}
	@Override public int queryGenerate(IPEProject Project)
	{
	    enqueueEvent("queryGenerate", null, null);
		return 0;
	}
	@Override public int queryReload(IPEProject Project)
	{
	    enqueueEvent("queryReload", null, null);
		return 0;
	}
	@Override public void reloaded(IPEProject Project)
	{
	    enqueueEvent("reloaded", null, null);
	}
	@Override public void saved(IPEProject Project)
	{
	    enqueueEvent("saved", null, null);
	}
	@Override public StringBuffer showMessage(IPEProject Project, StringBuffer Content)
	{
	    // Unlike the other callbacks, this one calls the client directly and gets it through the
	    // project argument, which must be a TProject, instead of through the field.
	    ProjectPEclient clientProject = ((TProject)Project).getClientProject();
	    // Wrapping Content in Message tags gives the parser a single root even when Content holds
	    // several sibling elements or plain text.
	    String str = new StringBuilder("<Message>")
	        .append(Content.toString())
	        .append("</Message>").toString();
	    Element content = UtilsXML.stringToElement(str, clientProject.getProjectFile());
	    Element dlgRes = clientProject.showMessage(content);
	    StringBuffer result = new StringBuffer();
	    // A null dialog result gives back an empty buffer rather than null.
	    if (dlgRes != null) {
	        result.append(UtilsXML.elementToString(dlgRes));
	    }
		return result;
	}

	@Override public void checkCompleted(IPEProject Project, int Success)
	{
		String param1 = (Success==0)?"true":"false";
        enqueueEvent("checkCompleted", param1, null);
	}
}
