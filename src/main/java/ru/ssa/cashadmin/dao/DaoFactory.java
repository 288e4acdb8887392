package ru.ssa.cashadmin.dao;

import java.util.HashMap;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;

/**
 * Hands out the DAO of a domain class on the database of the current connection: the connection id of
 * ObvazaAdminContextHolder names the database in the JDBC URL of hibernate.cfg.xml, or, with no id set,
 * cashadmin.connection.default does.
 */
public class DaoFactory {

	private static final String CONNECTION = "{connection}";
	private static final Map<String, SessionFactory> sessionFactories = new HashMap<String, SessionFactory>();
	private static final Map<String, DaoInterface<?>> daos = new HashMap<String, DaoInterface<?>>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> DaoInterface<T> getDAO(Class<T> clazz) {
		String connectionId = ObvazaAdminContextHolder.getConnectionId();
		String key = connectionId + ":" + clazz.getName();
		DaoInterface<?> dao = daos.get(key);
		if (dao == null) {
			dao = new HibernateDao<T>(clazz, sessionFactories.computeIfAbsent(connectionId, DaoFactory::buildSessionFactory));
			daos.put(key, dao);
		}
		return (DaoInterface<T>) dao;
	}

	private static SessionFactory buildSessionFactory(String connectionId) {
		Configuration configuration = new Configuration().configure();
		String database = connectionId == null ? configuration.getProperty("cashadmin.connection.default") : connectionId;
		configuration.setProperty(AvailableSettings.URL, configuration.getProperty(AvailableSettings.URL).replace(CONNECTION, database));
		return configuration.buildSessionFactory();
	}

	/** Closes the databases of every connection. */
	public static synchronized void close() {
		sessionFactories.values().forEach(SessionFactory::close);
		sessionFactories.clear();
		daos.clear();
	}

}
