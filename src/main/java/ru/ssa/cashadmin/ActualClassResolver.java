package ru.ssa.cashadmin;

import java.util.Properties;

/**
 * Maps a domain class to the class of the connected server: the settings name it as
 * cashadmin.actual.&lt;class&gt;=&lt;class&gt;; every other class stands for itself.
 */
public class ActualClassResolver {

	private static final String PREFIX = "cashadmin.actual.";
	private final Properties settings;

	public ActualClassResolver(Properties settings) {
		this.settings = settings;
	}

	public Class<?> getActual(Class<?> clazz) {
		String actual = settings.getProperty(PREFIX + clazz.getName());
		try {
			return actual == null ? clazz : Class.forName(actual, true, clazz.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(actual, e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getInstance(Class<T> clazz) {
		try {
			return (T) getActual(clazz).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(clazz.getName(), e);
		}
	}

}
