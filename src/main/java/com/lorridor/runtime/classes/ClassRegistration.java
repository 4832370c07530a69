package com.lorridor.runtime.classes;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

/**
 * Registry of classes by their Pascal class names, so that stored class names (e.g. the item types of
 * component descriptions) can create objects of the classes. Names are compared case-insensitively, as
 * Pascal does.
 */
public class ClassRegistration {

	/** Java class names by Pascal class name. */
	private static final Map<String, String> javaNames = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	/** Pascal class names by Java class name. */
	private static final Map<String, String> pascalNames = new TreeMap<String, String>();

	private ClassRegistration() {
	}

	/** Registers the Java class named javaClassName under the Pascal name pascalName. */
	public static synchronized void registerClass(String pascalName, String javaClassName) {
		// Registering a Pascal name again replaces its Java class; the earlier Java name still
		// maps back to it.
		javaNames.put(pascalName, javaClassName);
		pascalNames.put(javaClassName, pascalName);
	}

	private static Class<?> findClass(String pascalName) {
		String javaName;
		// Only the lookup holds the lock; the class is loaded outside it.
		synchronized (ClassRegistration.class) {
			javaName = javaNames.get(pascalName);
		}
		if (javaName == null) {
			throw new ExceptionDelphi("Class " + pascalName + " not found");
		}
		try {
			// Class.forName loads with the class loader of ClassRegistration, so the class must be
			// visible to it.
			return Class.forName(javaName);
		} catch (ClassNotFoundException e) {
			throw new ExceptionDelphi("Class " + pascalName + " not found", e);
		}
	}

	private static <T> T newInstance(String pascalName, Class<T> type, Class<?>[] paramTypes, Object... params) {
		Class<?> cls = findClass(pascalName);
		// Checked before construction, so a class of the wrong type is reported without running
		// its constructor.
		if (!type.isAssignableFrom(cls)) {
			throw new ExceptionDelphi("Class " + pascalName + " is not a " + type.getSimpleName());
		}
		try {
			// Needs a public constructor with exactly these parameter types.
			return type.cast(cls.getConstructor(paramTypes).newInstance(params));
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// Runtime exceptions of the constructor are rethrown unchanged, so callers see e.g. an
			// ExceptionDelphi it raised.
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new ExceptionDelphi("Cannot create " + pascalName, cause);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionDelphi("Cannot create " + pascalName, e);
		}
	}

	/** Creates an object of the class registered under pascalName with its constructor without parameters. */
	public static Object createNewClass(String pascalName) {
		return newInstance(pascalName, Object.class, new Class<?>[0]);
	}

	/** Creates and initializes an inspector item of the class registered under pascalName, belonging to list. */
	public static TInspItem createNewInspItemClass(String pascalName, TInspList list) {
		TInspItem item = newInstance(pascalName, TInspItem.class, new Class<?>[] { TInspList.class }, list);
		// Every item created here is initialized before it is returned.
		item.init();
		return item;
	}

	/**
	 * Returns the Pascal class name of obj: the registered name of its class or of its nearest registered
	 * superclass, else its simple Java name.
	 */
	public static synchronized Object findDelphiClass(Object obj) {
		// Walks up from the object's class, so an unregistered subclass gets the name of its
		// nearest registered ancestor.
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			String name = pascalNames.get(cls.getName());
			if (name != null) {
				return name;
			}
		}
		// Fallback, e.g. "TFoo" for a class com.x.TFoo.
		return obj.getClass().getSimpleName();
	}
}
