package su.obvaza.yuki.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.reflect.FieldUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestName;

import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.yuki.model.directory.DirectoryEditModel;
import su.obvaza.yuki.stub.Host;

/** Starts the plug-in in its host once; each test works on a database of its own, named by its connection id. */
public abstract class ModelTestSupport {

	@Rule
	public TestName testName = new TestName();

	@BeforeClass
	public static void startHost() throws Exception {
		// The host starts only once per JVM; later test classes reuse the running plug-in.
		if (ModelActivator.getDefault() == null) {
			Host.start();
		}
	}

	@Before
	public void useOwnDatabase() {
		// Class and method name make a distinct connection id, so each test sees its own empty
		// database.
		ObvazaAdminContextHolder.setConnectionId(getClass().getSimpleName() + "_" + testName.getMethodName());
	}

	protected static <T> DirectoryEditModel<T> model(Class<T> clazz) {
		return ModelActivator.getDefault().getModelProvider().getDirectoryModel(clazz);
	}

	/** A new object of the class with the given fields set: name, value, name, value... */
	protected static <T> T make(Class<T> clazz, Object... fieldValues) throws Exception {
		// Needs a no-argument constructor; fields are written directly, so private fields need no
		// setters.
		T obj = clazz.getDeclaredConstructor().newInstance();
		// Pairs are read two at a time; an odd-length list throws on its last name.
		for (int i = 0; i < fieldValues.length; i += 2) {
			FieldUtils.writeField(obj, (String) fieldValues[i], fieldValues[i + 1], true);
		}
		return obj;
	}

	protected static <T> void add(Class<T> clazz, Object... fieldValues) throws Exception {
		model(clazz).doAdd(make(clazz, fieldValues));
	}

	/** How many stored rows have the given field values. */
	protected static long count(Class<?> clazz, Object... fieldValues) throws Exception {
		return model(clazz).getItemCount(make(clazz, fieldValues));
	}

	protected static Object read(Object obj, String field) throws Exception {
		return FieldUtils.readField(obj, field, true);
	}

	/** Records the names of the events a model fires. */
	public static class Events implements PropertyChangeListener {

		/**
		 * Copy-on-write, so the test can read the names while events are still being added.
		 */
		public final List<String> names = new CopyOnWriteArrayList<String>();

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			names.add(event.getPropertyName());
		}

	}

}
