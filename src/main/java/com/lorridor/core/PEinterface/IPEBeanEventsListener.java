package com.lorridor.core.PEinterface;

import com.lorridor.core.IComponent;

/**
 * Listener of the changes of a client component (bean). changeType 2 tells that the component's
 * data are ready.
 */
public interface IPEBeanEventsListener {

	/**
	 * Handlers that read the component's data should wait for changeType 2.
	 */
	public void beanChanged(IComponent component, int changeType);
}
