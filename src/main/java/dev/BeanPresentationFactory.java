package dev;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Creates {@link BeanPresentation}s and keeps the custom property classes
 * registered for bean classes. A property class implements
 * {@link BeanProperty} and has a public no-argument constructor.
 */
public class BeanPresentationFactory {

	private static BeanPresentationFactory instance;

	/** bean class -> (property name -> property class) */
	protected Map fRegistry = new HashMap();

	public static synchronized BeanPresentationFactory getInstance() {
		if (instance == null)
			instance = new BeanPresentationFactory();
		return instance;
	}

	/**
	 * Registers a custom property class for the named property of a bean
	 * class and its subclasses.
	 */
	public synchronized void register(Class beanClass, String propertyName, Class propertyClass) {
		Map properties = (Map) fRegistry.get(beanClass);
		if (properties == null) {
			properties = new HashMap();
			fRegistry.put(beanClass, properties);
		}
		properties.put(propertyName, propertyClass);
	}

	/**
	 * Creates a presentation of the bean class.
	 *
	 * @param beanClass class of the beans
	 * @param properties optional map of property name to property class, added
	 *        to the registered ones
	 * @param context object handed to each custom property's bindDescriptor
	 */
	public synchronized BeanPresentation createPresentation(Class beanClass, Object properties, Object context) {
		Map custom = new HashMap();
		for (Iterator i = fRegistry.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			if (((Class) e.getKey()).isAssignableFrom(beanClass))
				custom.putAll((Map) e.getValue());
		}
		if (properties instanceof Map)
			custom.putAll((Map) properties);
		return new BeanPresentation(beanClass, custom, context);
	}
}
