package ru.ssa.cashadmin.dao;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.apache.commons.lang.reflect.FieldUtils;

/** Reads the id of a domain object: the field marked Id or EmbeddedId, of JPA entities and Mongo documents alike. */
public class DomainUtils {

	public static Object getIdValue(Object obj) {
		try {
			return FieldUtils.readField(getIdField(obj.getClass()), obj, true);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The id column; the schema names each column after its field. */
	public static String getIdColum(Class<?> clazz) {
		return getIdField(clazz).getName();
	}

	public static Class<?> getTypeId(Class<?> clazz) {
		return getIdField(clazz).getType();
	}

	private static Field getIdField(Class<?> clazz) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				for (Annotation annotation : field.getAnnotations()) {
					String name = annotation.annotationType().getSimpleName();
					if (name.equals("Id") || name.equals("EmbeddedId")) {
						return field;
					}
				}
			}
		}
		throw new IllegalArgumentException("No id field in " + clazz);
	}

}
