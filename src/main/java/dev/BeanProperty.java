package dev;

import java.beans.PropertyDescriptor;

/**
 * A computed property of a bean class, registered with
 * {@link BeanPresentationFactory#register(Class, String, Class)}. Each
 * {@link BeanPresentation} creates one instance (public no-argument
 * constructor) and binds it to the presentation's context.
 */
public interface BeanProperty {

	/** Returns the value of the property of the bean. */
	Object getValue(Object bean);

	/** Sets the value of the property of the bean. */
	void setValue(Object bean, Object value);

	/** Binds the property to the context of the presentation and to its descriptor. */
	void bindDescriptor(Object context, PropertyDescriptor descriptor);
}
