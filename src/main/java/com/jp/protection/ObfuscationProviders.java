package com.jp.protection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The known obfuscation providers. {@link #getProviders()} lists them for
 * selection; {@link #create(String, File)} makes a provider that maps names
 * through a change log.
 */
public class ObfuscationProviders {

	/** ID of the ProGuard provider: its change log is the file written by -printmapping. */
	public static final String PROGUARD = "proguard";

	private static final List providers = Collections.unmodifiableList(
		Collections.singletonList(new ProGuardProvider()));

	public static Collection getProviders() {
		return providers;
	}

	/** Returns the listed provider with the ID, or null. */
	public static ObfuscationProvider getProvider(String id) {
		for (Iterator i = providers.iterator(); i.hasNext();) {
			ObfuscationProvider p = (ObfuscationProvider) i.next();
			if (p.getID().equals(id))
				return p;
		}
		return null;
	}

	/**
	 * Creates the provider with the ID for the change log.
	 *
	 * @throws IllegalArgumentException if no provider has the ID
	 * @throws IllegalStateException if the change log cannot be read
	 */
	public static ObfuscationProvider create(String id, File changeLog) {
		if (!PROGUARD.equals(id))
			throw new IllegalArgumentException("Unknown obfuscation provider: " + id);
		try {
			return new ProGuardProvider(changeLog);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the change log " + changeLog + ": " + e.getMessage());
		}
	}

	/**
	 * Maps names through a ProGuard mapping file, whose class lines read
	 * "com.x.Y -> a.b:". Resources named as a class (com/x/Y.properties)
	 * follow the class, as with -adaptresourcefilenames; other resources keep
	 * their names.
	 */
	static class ProGuardProvider implements ObfuscationProvider {

		/** original class name -> obfuscated class name */
		protected Map classNames = new HashMap();

		ProGuardProvider() {
		}

		ProGuardProvider(File mapping) throws IOException {
			BufferedReader in = new BufferedReader(new FileReader(mapping));
			try {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					int arrow = line.indexOf(" -> ");
					if (arrow > 0 && line.endsWith(":") && !Character.isWhitespace(line.charAt(0)))
						classNames.put(line.substring(0, arrow).trim(),
							line.substring(arrow + 4, line.length() - 1).trim());
				}
			} finally {
				in.close();
			}
		}

		public String getID() {
			return PROGUARD;
		}

		public String getDescription() {
			return "The change log is the mapping file ProGuard writes with -printmapping.";
		}

		public String mapClassName(String className) {
			String name = className.endsWith(".class")
				? className.substring(0, className.length() - 6) : className;
			if (name.startsWith("/"))
				name = name.substring(1);
			return (String) classNames.get(name.replace('/', '.'));
		}

		public String mapResourceName(String resourceName) {
			String name = resourceName.startsWith("/") ? resourceName.substring(1) : resourceName;
			int dot = name.lastIndexOf('.');
			if (dot > name.lastIndexOf('/')) {
				String mapped = (String) classNames.get(name.substring(0, dot).replace('/', '.'));
				if (mapped != null)
					return mapped.replace('.', '/') + name.substring(dot);
			}
			return name;
		}

		public String toString() {
			return "ProGuard";
		}
	}
}
