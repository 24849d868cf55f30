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
	/** property name -> BeanProperty */
	protected Map fCustomProperties = new HashMap();

	public BeanPresentation(Class beanClass, Map customPropertyClasses, Object context) {
		fBeanClass = beanClass;
		try {
			addDescriptors(beanClass);
			for (Iterator i = customPropertyClasses.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				String name = (String) e.getKey();
				BeanProperty property = (BeanProperty) ((Class) e.getValue()).newInstance();
				PropertyDescriptor pd = (PropertyDescriptor) fDescriptors.get(name);
				property.bindDescriptor(context, pd != null ? pd : new PropertyDescriptor(name, null, null));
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
	 * Adds the descriptors of the class and, for an interface, those of the
	 * interfaces it extends.
	 */
	protected void addDescriptors(Class beanClass) throws IntrospectionException {
		PropertyDescriptor[] pds = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++)
			if (!fDescriptors.containsKey(pds[i].getName()))
				fDescriptors.put(pds[i].getName(), pds[i]);
		if (beanClass.isInterface()) {
			Class[] interfaces = beanClass.getInterfaces();
			for (int i = 0; i < interfaces.length; i++)
				addDescriptors(interfaces[i]);
		}
	}

	/**
	 * Tells whether the bean class has the named property, from its accessors
	 * or as a custom property.
	 */
	public boolean hasProperty(String propertyName) {
		return fCustomProperties.containsKey(propertyName) || fDescriptors.containsKey(propertyName);
	}

	/**
	 * Returns the value of the named property of the bean.
	 */
	public Object getValue(Object bean, String propertyName) {
		BeanProperty property = (BeanProperty) fCustomProperties.get(propertyName);
		if (property != null)
			return property.getValue(bean);
		Method m = getDescriptor(propertyName).getReadMethod();
		if (m == null)
			throw new IllegalArgumentException("Property is not readable: " + propertyName);
		return invoke(bean, m, new Object[0]);
	}

	/**
	 * Sets the named property of the bean.
	 */
	public void setValue(Object bean, String propertyName, Object value) {
		BeanProperty property = (BeanProperty) fCustomProperties.get(propertyName);
		if (property != null) {
			property.setValue(bean, value);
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
