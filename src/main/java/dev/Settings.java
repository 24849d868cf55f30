package dev;

import java.beans.beancontext.BeanContextChildSupport;

/**
 * Bean context child whose resources are set up when it joins a bean context
 * and released when it leaves.
 */
public class Settings extends BeanContextChildSupport {
	static final long serialVersionUID = 2177431626826946458L;

	public static int state;
}
