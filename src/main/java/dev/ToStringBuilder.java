package dev;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Builds the text of a bean from the properties one type declares:
 * <code>prefix[name=value, ...]</code>.
 */
public class ToStringBuilder {

	protected PropertyDescriptor[] properties;

	protected String prefix;

	/**
	 * @param type the class or interface whose readable properties are shown
	 */
	public ToStringBuilder(Class type) {
		try {
			BeanInfo info = Introspector.getBeanInfo(type);
			properties = info.getPropertyDescriptors();
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		prefix = type.getName();
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Returns the text of a bean.
	 */
	public String build(Object bean) {
		StringBuffer result = new StringBuffer(prefix).append('[');
		boolean first = true;
		for (int i = 0; i < properties.length; i++) {
			Method getter = properties[i].getReadMethod();
			if (getter == null || getter.getDeclaringClass() == Object.class) {
				continue;
			}
			Object value;
			try {
				value = getter.invoke(bean, (Object[]) null);
			} catch (Exception e) {
				value = e.toString();
			}
			if (!first) {
				result.append(", ");
			}
			result.append(properties[i].getName()).append('=').append(value);
			first = false;
		}
		return result.append(']').toString();
	}
}
