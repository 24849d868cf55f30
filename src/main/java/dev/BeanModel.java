package dev;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapperBuilder;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

/**
 * Template model of a bean: a FreeMarker hash whose keys are the bean's
 * properties, the custom properties registered with the
 * {@link BeanPresentationFactory} included.
 */
public class BeanModel implements TemplateHashModel {

	protected static final ObjectWrapper wrapper = new DefaultObjectWrapperBuilder(Configuration.VERSION_2_3_32).build();

	protected BeanPresentation fPresentation;

	protected Object fObject;

	public BeanModel(Class beanClass) {
		this(beanClass, null);
	}

	/**
	 * @param beanClass class of the bean
	 * @param context object the custom properties are bound to
	 */
	public BeanModel(Class beanClass, Object context) {
		fPresentation = BeanPresentationFactory.getInstance().createPresentation(beanClass, null, context);
	}

	public void setObject(Object object) {
		fObject = object;
	}

	/**
	 * Returns the wrapped value of the named property, or null if the bean
	 * has no such property or it is null.
	 */
	public TemplateModel get(String key) throws TemplateModelException {
		if (fObject == null || !fPresentation.hasProperty(key))
			return null;
		try {
			return wrapper.wrap(fPresentation.getValue(fObject, key));
		} catch (RuntimeException e) {
			throw new TemplateModelException(key + ": " + e.getMessage(), e);
		}
	}

	public boolean isEmpty() {
		return fObject == null;
	}
}
