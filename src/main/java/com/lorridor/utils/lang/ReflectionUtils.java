/*
 * Tests whether an object's runtime class, or any class or interface it inherits from, has a given
 * canonical name. The object's own class is checked first. A recursive walk then collects every
 * superclass and every interface, including interfaces of interfaces, into one set, and each entry
 * is compared by canonical name. A null object yields false.
 */
package com.lorridor.utils.lang;

import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ReflectionUtils
{
	public static boolean implementsOrExtends(@Nullable Object object,String interfaceCanonicalName)
	{
		if (object==null) return false;

		Class<?> clazz = object.getClass();

		// getCanonicalName returns null for anonymous and local classes, so such classes are
		// skipped rather than matched.
		if (clazz.getCanonicalName()!=null && clazz.getCanonicalName().equals(interfaceCanonicalName))
			return true;

		List<Class<?>> interfacesAndSuperclassess = getAllInterfacesAndSuperClasses(clazz);

		for (Class<?> foundInterface : interfacesAndSuperclassess)
			if (foundInterface.getCanonicalName()!=null && foundInterface.getCanonicalName().equals(interfaceCanonicalName))
				return true;

		return false;
	}

	private static List<Class<?>> getAllInterfacesAndSuperClasses(Class<?> cls)
	{
		// A set, so an interface reached along several paths is stored once.
		Set<Class<?>> interfaces = new HashSet<Class<?>>();
		allInterfacesAndSuperClasses(cls,interfaces);
		return new ArrayList<Class<?>>(interfaces);
	}

	private static void allInterfacesAndSuperClasses(Class<?> cls, Set<Class<?>> allInterfaces)
	{
		Class<?>[] interfaceArray = cls.getInterfaces();
		for (Class<?> intercaceOfClass : interfaceArray)
		{
			allInterfaces.add(intercaceOfClass);
			allInterfacesAndSuperClasses(intercaceOfClass,allInterfaces);
		}

		Class<?> superClass = cls.getSuperclass();
		if (superClass!=null)
		{
			allInterfaces.add(superClass);
			allInterfacesAndSuperClasses(superClass,allInterfaces);
		}
	}
}
