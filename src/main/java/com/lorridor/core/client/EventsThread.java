/*
 * Runs one background loop that delivers XML event messages to registered client objects and,
 * whenever its queue is empty, calls idle() on registered projects. Producers call enqueueEvent,
 * which appends to a FIFO list and wakes the loop. The loop removes the head entry, reads
 * ObjectEventID and ClassID from the message header, picks the matching registered object and
 * invokes the handler named by the Body's Name element. Objects join routing through registerClass
 * and leave through unRegisterClass, and ProjectPEclient objects are copied into a separate idle
 * list during idle passes. A caller can block in waitForResult until a project's showMessage
 * handler writes its result into the message and notifies it.
 */
package com.lorridor.core.client;

import com.lorridor.debug.Logging;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Display;
import org.jdom.Element;

public class EventsThread extends Thread {
	/**
	 * One minute in milliseconds, the longest time waitForResult blocks.
	 */
	private static final int TIMEOUT_MINUTE = 60000;

	/**
	 * Objects that can receive events, kept in registration order; the first one whose IDs match
	 * the header wins, and registerClass keeps duplicates out.
	 */
	private ArrayList<Object> eventObjects = new ArrayList<Object>();
	/**
	 * FIFO of pending events, each either a bare Element or an EventWithObject; guarded by its own
	 * monitor, appended at the end and taken from index 0.
	 */
	private ArrayList<Object> eventsQueue = new ArrayList<Object>();
	/**
	 * ProjectPEclient objects that get idle() calls; filled from eventObjects during idle passes
	 * and guarded by its own monitor.
	 */
	private ArrayList<ProjectPEclient> projectList = new ArrayList<ProjectPEclient>();

	private boolean terminate = false;
	/**
	 * Monitor the loop sleeps on for up to 100 ms; enqueueEvent notifies it so a new event is
	 * picked up without waiting out the timeout.
	 */
	private Object runWaitObject = new Object();

	/**
	 * used for RAP-based running in order to call synchronously some methods
	 */
	@Nullable
	private Display display = Display.getDefault();

	public EventsThread(String name) {
		super(name);
	}
	
	@Override
	public void run() {
		// The thread is built only with a name, so Thread.run has no target and does nothing here.
		super.run();
		while (!terminate) {
			// After each event the loop restarts at once, so idle() calls happen only once the
			// queue has drained.
			if (!eventsQueue.isEmpty()) {
				String eventString = "";
				Object eventObject = null;
				CompClient comp = null;
				PEApplicationClient peApplication = null;
				ProjectPEclient projectPE = null;
				Element message = null;
				synchronized (eventsQueue) {
					// process queued events
					Object tmp = eventsQueue.get(0);
					// A queue entry of any other type leaves message null and is removed without
					// being dispatched.
					if (tmp instanceof Element) {
						message = (Element) tmp;
					} else if (tmp instanceof EventWithObject){
						// the event carries the target object with it
						message = ((EventWithObject) tmp).message;

						if (((EventWithObject) tmp).eventObject instanceof PEApplicationClient) { 
							peApplication = (PEApplicationClient) ((EventWithObject) tmp).eventObject;
						}else if (((EventWithObject) tmp).eventObject instanceof ProjectPEclient) {
							projectPE = (ProjectPEclient) ((EventWithObject) tmp).eventObject;
						}else if (((EventWithObject) tmp).eventObject instanceof CompClient) {
							comp = (CompClient) ((EventWithObject) tmp).eventObject;
						}
					}
					eventsQueue.remove(0);
				}
				if (message != null) {
					long classID = 0;
					long objectEventID = 0;
					Element header;
					header = message.getChild("Header");
					// Without a Header the search below is skipped and both IDs stay 0, so only a
					// target carried by EventWithObject can receive the event.
					if (header != null) {
						Element eventIDelement = header.getChild("ObjectEventID");
						if (eventIDelement != null) {
							try {
								// A non-numeric value throws NumberFormatException, a subclass of
								// IllegalArgumentException, so a bad ID falls back to 0 just like
								// a missing one.
								objectEventID = Long.valueOf(eventIDelement.getText().trim());
							} catch (IllegalArgumentException e) {
								objectEventID = 0;
							}
						}					
						Element eventClassIDelement = header.getChild("ClassID");
						if (eventClassIDelement != null) {
							try {
								classID = Long.valueOf(eventClassIDelement.getText().trim());
							} catch (IllegalArgumentException e) {
								classID = 0;
							}
						}
						
						// This search resets and replaces any target carried by an
						// EventWithObject, so the header IDs always decide the final target. If
						// nothing matches, no target stays set and the event is not dispatched.
						synchronized (eventObjects) {
							// With no registered objects the loop body never runs, so a target
							// carried by EventWithObject is kept.
							for (Iterator<Object> it = eventObjects.iterator(); it.hasNext();) {
								// find the object we need
								peApplication = null;
								projectPE = null;
								comp = null;

								eventObject = it.next();
								// Components and applications match on objectEventID alone, while
								// projects must also match classID; for example, header IDs 5 and
								// 3 select a project only if its objectEventID is 5 and its
								// classID is 3.
								if (eventObject instanceof CompClient) {
									// the event is used also for components
									comp = (CompClient) eventObject;
									if (comp.objectEventID == objectEventID) {
										break;
									}
								}else if(eventObject instanceof ProjectPEclient) {
									// this is a project object
									projectPE = (ProjectPEclient) eventObject;
									if (projectPE.objectEventID == objectEventID) {
										if (projectPE.classID == classID) {
											break;
										}
									}
								}else if(eventObject instanceof PEApplicationClient) {
									// this is a peapplication object
									peApplication = (PEApplicationClient) eventObject;
									if (peApplication.objectEventID == objectEventID) {
										break;
									}
								}
								// Reached only when the current object did not match, so a miss on
								// the last object leaves no target at all.
								peApplication = null;
								projectPE = null;
								comp = null;
							}
						}
					}

					String param1 = null;
					String param2 = null;
					Element param1Element = null;
					Element param2Element = null;
					Element body = message.getChild("Body");
					if (body != null) {
						// find event in received element
						Element eventName = body.getChild("Name");
						// The Body is expected to hold a Name child, since its value is read
						// without a check; Param1 and Param2 are optional and stay null when
						// absent.
						eventString = eventName.getValue();

						// and also get its parameters in case they are there
						param1Element = body.getChild("Param1");
						if (param1Element != null) {
							param1 = param1Element.getValue();
						}
						param2Element = body.getChild("Param2");
						if (param2Element != null) {
							param2 = param2Element.getValue();
						}
					}

					// Checked first so the log string is built only when debug logging is on.
					if (PEApplicationClient.logDebugInformation) {
						Logging.logDebug(
							"EventThread: event (EventID: " + String.valueOf(objectEventID) +
							", ClassID: " + String.valueOf(classID) +
							", name: " + eventString +
							", param1: " + param1 +
							", param2: " + param2 + ")",
							"com.freescale.lorridor.core.service"
						);
					}
					
					// Targets are tried in the order application, project, component, and at most
					// one of the three is set here; the application handles only showMessage with
					// the Param1 text, and every other name, including closed, is ignored.
					if (peApplication != null) {
						if (eventString.equals("showMessage")) {
							peApplication.showMessage(param1);
							continue;
						}else if (eventString.equals("closed")) {
							// nothing to do
						}
						continue;
					}
					
					// determine what event we should run
					if (projectPE != null) {
						if (eventString.equals("activated")) {
							projectPE.activated(projectPE);
							continue;
						}else if (eventString.equals("saved")) {
							projectPE.saved(projectPE);
							continue;
						}else if (eventString.equals("queryClosing")) {
							projectPE.queryClosing(projectPE);
							continue;
						}else if (eventString.equals("queryGenerate")) {
							projectPE.queryGenerate(projectPE);
							continue;
						}else if (eventString.equals("queryReload")) {
							projectPE.queryReload(projectPE);
							continue;
						}else if (eventString.equals("closing")) {
							projectPE.closing(projectPE);
							continue;
						}else if (eventString.equals("generated")) {
							// Boolean.valueOf yields true only for the text "true" in any letter
							// case, so a missing Param1 means false.
							final Boolean boolParam = Boolean.valueOf(param1);
							// Under RAP the handler runs on the display's UI thread through
							// syncExec, which blocks this loop until it returns; the display is
							// fetched again if it was cleared.
							if (Rap.isActive()) {
								if (display == null) {
									display = Display.getDefault();
								}
								// The anonymous Runnable can only capture final or effectively
								// final locals, and projectPE is reassigned, hence this copy.
								final ProjectPEclient projectPEclient = projectPE;
								display.syncExec(new Runnable() {
									public void run() {
										projectPEclient.generated(projectPEclient, boolParam);
									}
								});
							}else {
								projectPE.generated (projectPE, boolParam);
							}
							continue;
						}else if (eventString.equals("objectAdded")) {
							// Param1 must be a decimal integer; a null or non-numeric value throws
							// NumberFormatException out of run.
							final int intParam = Integer.valueOf(param1).intValue();
							projectPE.objectAdded(projectPE, intParam, param2);
							continue;
						}else if (eventString.equals("objectDeleted")) {
							final int intParam = Integer.valueOf(param1).intValue();
							projectPE.objectDeleted(projectPE, intParam, param2);
							continue;
						}else if (eventString.equals("changed")) {
							projectPE.changed(projectPE);
							continue;
						}else if (eventString.equals("reloaded")) {
							projectPE.reloaded(projectPE);
							continue;
						}else if (eventString.equals("showMessage")) {
							// The handler receives the whole Param1 element, and its result
							// replaces Param1, Param2 and any old Result in the body, so the
							// waiting caller reads the reply from the same message object.
							Element res = projectPE.showMessage(param1Element);
							if (body != null) {
								body.removeChild("Param1");
								body.removeChild("Param2");
								body.removeChild("Result");
								body.addContent(res);
							}
							// notify wakes one thread waiting on this message in waitForResult; it
							// runs even when the body was missing, so the caller is released
							// either way.
							synchronized (message) {
								// free the app (notify) that the message is processed
								message.notify();
							}
							continue;
						}else if (eventString.equals("checkCompleted")) {
							final Boolean boolParam = Boolean.valueOf(param1);
							projectPE.checkCompleted(projectPE, boolParam);
							continue;
						}else {
							// Unknown event names for a project are dropped.
							continue;
						}
					}
					// determine what event we should run
					if (comp != null) {
						// Components react only to changed, and the call goes to the object
						// returned by getComponent.
						if (eventString.equals("changed")) {
							comp.getComponent().changed(comp.getComponent());
						}
					}					
					continue;
				}
				// Reached when the entry was neither an Element nor an EventWithObject; it has
				// already been removed from the queue.
				continue;
			}
			if (eventsQueue.isEmpty()) {
				ArrayList<ProjectPEclient> projectListCopy;
				// queue is empty -> run the idle() method
				synchronized (projectList) {
					// Working on a copy lets idle() run without holding the projectList lock, so
					// unRegisterClass is not blocked by a slow idle() and may change the list
					// during the pass.
					projectListCopy = (ArrayList<ProjectPEclient>) projectList.clone();
				}
				for(ProjectPEclient projectPE: projectListCopy) {
					try {
						// Projects that are busy, being created or being closed are skipped in
						// this pass.
						if (!projectPE.isBusy() && !projectPE.isProjectCreating() 
								&& !projectPE.isProjectClosing()) {
							projectPE.idle();
						}
					}catch(Exception ex) {
						ex.printStackTrace();
						Logging.logDebug(ex.getMessage(), "com.freescale.lorridor.core.service");
					}
				}
				// check if the list of projectPEs is complete
				synchronized (eventObjects) {
					for (Iterator<Object> it = eventObjects.iterator(); it.hasNext();) {
						Object eventObject = it.next();
						if (eventObject instanceof ProjectPEclient) {
							ProjectPEclient projectPE = (ProjectPEclient) eventObject;
							synchronized (projectList) {
								if (!projectList.contains(projectPE)) {
									projectList.add(projectPE);
								}
							}
						}
					}
				}
			}
			if (eventsQueue.isEmpty()) {
				// the queue is empty -> wait for more events
				try {
					synchronized (runWaitObject) {
						// The queue check runs outside this monitor, so an event enqueued just
						// before the wait starts is noticed at the latest when the 100 ms timeout
						// expires.
						runWaitObject.wait(100); // wait 0.1 sec -> then run the idle method again
					}
				}catch(InterruptedException ex) {	
				}
			}
		}
	}
	
	/**
	 * Objects already present by equals are not added again, so each object gets an event at most
	 * once.
	 */
	public void registerClass(Object classObj) {
		synchronized (eventObjects) {
			if (!eventObjects.contains(classObj)) {
				eventObjects.add(classObj);
			}
		}
	}
	
	/**
	 * Removes the object from eventObjects and from projectList, so it no longer gets events or
	 * idle() calls.
	 */
	public void unRegisterClass(Object classObj) {
		synchronized (eventObjects) {
			eventObjects.remove(classObj);
		}
		synchronized (projectList) {
			if (projectList.contains(classObj)) {
				projectList.remove(classObj);
			}
		}
	}
	
	/**
	 * The event is routed by its header IDs alone; it is appended first and the loop woken
	 * afterwards, so the loop finds it on waking.
	 */
	public void enqueueEvent(Element eventElement) {
		synchronized(eventsQueue) {
			eventsQueue.add(eventElement);
		}
		synchronized (runWaitObject) {
			runWaitObject.notify(); // let the execution loop continue							
		}
	}
	
	/**
	 * The eventObject becomes the target only when the message has no Header or no objects are
	 * registered; otherwise the header IDs decide.
	 */
	public void enqueueEvent(Element message, Object eventObject) {
		synchronized(eventsQueue) {
			eventsQueue.add(new EventWithObject(message, eventObject));
		}
		synchronized (runWaitObject) {
			runWaitObject.notify(); // let the execution loop continue							
		}
	}
	
	/**
	 * Blocks on the message's monitor for up to one minute until the showMessage branch notifies
	 * it, then returns the same element, whose Body then holds the handler's result; a timeout or
	 * interrupt also returns it, so the return value alone does not tell a reply from a timeout.
	 */
	public Element waitForResult(Element eventElement) {
		synchronized (eventElement) {
			try {
				// wait for the message with a one minute timeout
				eventElement.wait(TIMEOUT_MINUTE);
			}catch(InterruptedException ex) {				
			}
		}
		return eventElement;
	}

	/**
	 * Replaces the display used for syncExec when RAP is active.
	 */
	public void setDisplay(@NonNull Display display) {
		this.display = display;
	}

}
