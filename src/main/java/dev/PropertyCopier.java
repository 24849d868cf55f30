package dev;

import java.beans.PropertyDescriptor;

/**
 * Copies named bean properties from one bean to another.
 */
public class PropertyCopier {

	/**
	 * Reads each named property of the source and writes it to the target.
	 *
	 * @throws LicensingException when a property cannot be read or written
	 */
	public static void copyProperties(Object source, Object target, String[] names) {
		for (int i = 0; i < names.length; i++) {
			try {
				Object value = new PropertyDescriptor(names[i], source.getClass()).getReadMethod().invoke(source, (Object[]) null);
				new PropertyDescriptor(names[i], target.getClass()).getWriteMethod().invoke(target, new Object[] {value});
			} catch (Exception e) {
				throw new LicensingException(e);
			}
		}
	}
}
