package dev;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads and writes the named properties of beans of one class, through the
 * bean's accessors or through custom property objects.
 */
public class BeanPresentation {

	protected Class fBeanClass;
	/** property name -> PropertyDescriptor */
	protected Map fDescriptors = new HashMap();
	/** property name -> custom property object */
	protected Map fCustomProperties = new HashMap();

	public BeanPresentation(Class beanClass, Map customPropertyClasses, Object context) {
		fBeanClass = beanClass;
		try {
			PropertyDescriptor[] pds = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++)
				fDescriptors.put(pds[i].getName(), pds[i]);
			for (Iterator i = customPropertyClasses.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				String name = (String) e.getKey();
				Object property = ((Class) e.getValue()).newInstance();
				PropertyDescriptor pd = (PropertyDescriptor) fDescriptors.get(name);
				invoke(property, "bindDescriptor", new Class[] { Object.class, PropertyDescriptor.class },
						new Object[] { context, pd != null ? pd : new PropertyDescriptor(name, null, null) });
				fCustomProperties.put(name, property);
			}
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e.getMessage());
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	/**
	 * Returns the value of the named property of the bean.
	 */
	public Object getValue(Object bean, String propertyName) {
		Object property = fCustomProperties.get(propertyName);
		if (property != null)
			return invoke(property, "getValue", new Class[] { Object.class }, new Object[] { bean });
		Method m = getDescriptor(propertyName).getReadMethod();
		if (m == null)
			throw new IllegalArgumentException("Property is not readable: " + propertyName);
		return invoke(bean, m, new Object[0]);
	}

	/**
	 * Sets the named property of the bean.
	 */
	public void setValue(Object bean, String propertyName, Object value) {
		Object property = fCustomProperties.get(propertyName);
		if (property != null) {
			invoke(property, "setValue", new Class[] { Object.class, Object.class }, new Object[] { bean, value });
			return;
		}
		Method m = getDescriptor(propertyName).getWriteMethod();
		if (m == null)
			throw new IllegalArgumentException("Property is not writable: " + propertyName);
		invoke(bean, m, new Object[] { value });
	}

	protected PropertyDescriptor getDescriptor(String propertyName) {
		PropertyDescriptor pd = (PropertyDescriptor) fDescriptors.get(propertyName);
		if (pd == null)
			throw new IllegalArgumentException("No such property: " + propertyName);
		return pd;
	}

	private static Object invoke(Object target, String name, Class[] types, Object[] args) {
		try {
			return invoke(target, target.getClass().getMethod(name, types), args);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	private static Object invoke(Object target, Method m, Object[] args) {
		try {
			return m.invoke(target, args);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e.getMessage());
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new IllegalArgumentException(String.valueOf(t));
		}
	}
}
