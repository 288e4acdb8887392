/*
 * Keeps the framework, Mongo client and both activators in static fields, so stop works only after
 * start and undoes it in reverse: model, library, framework, then the database.
 */
package su.obvaza.yuki.stub;

import java.beans.Introspector;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;

import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.domain.Invent;
import su.obvaza.cashserver.core.cashregistry.repository.DeptRepository;
import su.obvaza.cashserver.core.cashregistry.repository.GroupRepository;
import su.obvaza.cashserver.core.cashregistry.repository.PropertyRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityObjectRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityRoleRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ShopRepository;
import su.obvaza.cashserver.core.cashregistry.repository.TagRepository;
import su.obvaza.cashserver.core.cashregistry.repository.WebUserRepository;
import su.obvaza.yuki.bundle.ServiceUtils;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

/**
 * Host stand-in: does the part of the Eclipse/OSGi runtime that loads this plug-in and no more. It starts an
 * embedded Equinox framework and the MongoDB replacement, publishes the cash server's repositories in it under
 * their bean names, and starts the data layer and then the plug-in with the framework's BundleContext. main then
 * adds two goods as the admin UI would, prints the goods directory and stops.
 */
public class Host {

	private static final Class<?>[] REPOSITORIES = { DeptRepository.class, GroupRepository.class, PropertyRepository.class,
			SecurityObjectRepository.class, SecurityPermissionRepository.class, SecurityRoleRepository.class,
			ShopGroupLabelRepository.class, ShopLabelRepository.class, ShopRepository.class, TagRepository.class,
			WebUserRepository.class };

	private static Framework framework;
	private static MongoClient mongoClient;
	private static LibActivator libActivator;
	private static ModelActivator modelActivator;

	public static void start() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("yuki-osgi").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		mongoClient = new MongoClient(new ServerAddress(MongoLauncher.start()));
		MongoRepositoryFactory factory = new MongoRepositoryFactory(new MongoTemplate(mongoClient, "cashserver"));
		for (Class<?> repository : REPOSITORIES) {
			Hashtable<String, Object> properties = new Hashtable<String, Object>();
			properties.put(ServiceUtils.BEAN_NAME, Introspector.decapitalize(repository.getSimpleName()));
			context.registerService(repository.getName(), factory.getRepository(repository), properties);
		}
		// Unlike an OSGi host, which installs the plug-in as a bundle and passes each activator
		// that bundle's own context, this calls the activators itself with the system bundle's
		// context.
		libActivator = new LibActivator();
		libActivator.start(context);
		modelActivator = new ModelActivator();
		modelActivator.start(context);
	}

	public static void stop() throws Exception {
		BundleContext context = framework.getBundleContext();
		modelActivator.stop(context);
		libActivator.stop(context);
		framework.stop();
		framework.waitForStop(10000);
		mongoClient.close();
		MongoLauncher.stop();
	}

	public static void main(String[] args) throws Exception {
		start();
		try {
			DirectoryEditModel<Invent> goods = ModelActivator.getDefault().getModelProvider().getDirectoryModel(Invent.class);
			goods.doAdd(invent("4600000000017", "101"));
			goods.doAdd(invent("4600000000024", "102"));
			for (Invent invent : goods.getList("bcode", true)) {
				System.out.println("good: barcode " + invent.getBcode() + ", code " + invent.getCode());
			}
		} finally {
			stop();
		}
	}

	private static Invent invent(String bcode, String code) {
		Invent invent = new Invent();
		invent.setBcode(bcode);
		invent.setCode(code);
		return invent;
	}

}
