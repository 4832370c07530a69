package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.core.runtime.IStatus;

public class Utils {	
	/**
	 * Returns eObj itself when it already has the requested type, and returns null when the root
	 * is reached without a match.
	 */
	public static <T> T getParent(EObject eObj, Class<T> clazz) throws ModelException {
		if(clazz.isAssignableFrom(eObj.getClass())) return clazz.cast(eObj);
		
		EObject container = eObj.eContainer();
		// The climb is bounded at 500 levels. A deeper chain is treated as cyclic containment and
		// causes an exception.
		int counter = 500;
		while (true) {
			if (container == null) {
				return null;
			}
			if(clazz.isAssignableFrom(container.getClass())) {
				return clazz.cast(container);
			}
			container = container.eContainer();
			//prevent infinite loop in default configuration when child refers to parent as container
			if (--counter <= 0) {
				throw new ModelException("Container of type "+ clazz.toString() +" for "+ eObj.toString() + " couldn't be obtained. Cyclic containment is suspected in the model.");
			}
		}
	}
	
	public static boolean hasUserRequirements(IConfigurable config) {
		Collection<? extends IConfig> configurations = config.getConfigurations();
		for(IConfig c : configurations) {
			Object owner = c.getOwner();
			// Identity comparison with AUTO_OWNER means only configurations with a non-null,
			// non-automatic owner count as user requirements.
			if(owner != null && owner != IConfig.AUTO_OWNER) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Finds top level global context provider of the requested model object.
	 * 
	 * @param emfObject Instance or its parent from which the look would be started.
	 * @return Global context provider instance.
	 */
    @NonNull
    public static IGlobalContextProvider getGlobalContextProvider(@NonNull EObject emfObject) {
        IGlobalContextProvider contextProvider = null;
        try {
            contextProvider = Utils.getParent(emfObject, IGlobalContextProvider.class);
        } catch (final ModelException e) {
            // A suspected cycle is logged here instead of rethrown, so the method can still return
            // null when assertions are disabled, despite the @NonNull annotation.
            ServiceActivator.logAppend(IStatus.ERROR, String.format("Can't reach the root element from %s!", emfObject.toString()), e);
        }
        assert contextProvider != null : "The root element reached and no context provider found!";
        return contextProvider;
    }
}
