package su.obvaza.yuki.bundle;

import java.util.Collection;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/** Finds the beans that other bundles publish as OSGi services. */
public class ServiceUtils {

	/** The service property that holds the name of the published bean. */
	public static final String BEAN_NAME = "org.springframework.osgi.bean.name";

	public static <T> T getBeanByClass(BundleContext context, Class<T> clazz) {
		ServiceReference<T> reference = context.getServiceReference(clazz);
		return reference == null ? null : context.getService(reference);
	}

	public static <T> T getBeanByClass(BundleContext context, Class<T> clazz, String beanName) {
		try {
			Collection<ServiceReference<T>> references = context.getServiceReferences(clazz,
					"(" + BEAN_NAME + "=" + beanName + ")");
			return references.isEmpty() ? null : context.getService(references.iterator().next());
		} catch (InvalidSyntaxException e) {
			throw new IllegalArgumentException(beanName, e);
		}
	}

}
