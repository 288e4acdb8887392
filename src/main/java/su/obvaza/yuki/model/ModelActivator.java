/*
 * Bundle plugin that keeps its running instance in a static field, stores the bundle context for
 * bean lookups through ServiceUtils, and creates one ModelProvider at start. getDefault returns
 * null before start and after stop. Before start, the context handed to ServiceUtils by
 * getBeanByClass is still null.
 */
package su.obvaza.yuki.model;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.yuki.bundle.ServiceUtils;

public class ModelActivator extends Plugin {
	private static final Logger log = LoggerFactory.getLogger(ModelActivator.class);
	private static ModelActivator plugin;
	BundleContext context;
	private ModelProvider modelProvider;


	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		log.info("starting cashadminlib");
		this.context = context;
		log.info("started cashadminlib");
		modelProvider = new ModelProvider();
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Only the static reference is cleared here; the context and the model provider stay on
		// this instance.
		plugin = null;
	}

	public static ModelActivator getDefault() {
		return plugin;
	}

	public void initialize() {
		log.info("initialized dao factoris");
	}
	
	public <T> T getBeanByClass(Class<T> clazz) {
		return ServiceUtils.getBeanByClass(context, clazz); 
	}
	
	public <T> T getBeanByClass(Class<T> clazz, String beanName) {
		return ServiceUtils.getBeanByClass(context, clazz, beanName); 
	}
	
	
	public ModelProvider getModelProvider() {
		return modelProvider;
	}
	
	
	
}
