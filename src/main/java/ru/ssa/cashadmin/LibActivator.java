/*
 * Keeps the bundle's active instance and its class resolver: start builds the resolver from the
 * properties of the Hibernate configuration and only then publishes the instance, and stop closes
 * every connection's session factories before clearing it.
 */
package ru.ssa.cashadmin;

import org.hibernate.cfg.Configuration;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import ru.ssa.cashadmin.dao.DaoFactory;

/** Starts the cashadmin data layer: reads its settings (hibernate.cfg.xml); stop closes its databases. */
public class LibActivator implements BundleActivator {

	private static LibActivator plugin;
	private ActualClassResolver actualClassResolver;

	@Override
	public void start(BundleContext context) {
		actualClassResolver = new ActualClassResolver(new Configuration().configure().getProperties());
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) {
		DaoFactory.close();
		plugin = null;
	}

	public static LibActivator getDefault() {
		return plugin;
	}

	public ActualClassResolver getActualClassResolver() {
		return actualClassResolver;
	}

}
