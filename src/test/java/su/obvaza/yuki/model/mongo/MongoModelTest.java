/*
 * Checks the directory models for the cash server's Mongo-backed users, roles and permissions, and
 * the activator's lookup of repository beans. All three repositories are emptied before each test,
 * so counts and orders start from nothing. editsUsers goes through the add, duplicate, rename,
 * sort, count, remove and refresh paths and checks the event names they fire.
 * storesRolesWithTheirPermissions checks that a role's permission list is saved together with the
 * role.
 */
package su.obvaza.yuki.model.mongo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityPermission;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityRole;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityRoleRepository;
import su.obvaza.cashserver.core.cashregistry.repository.WebUserRepository;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.ModelTestSupport;
import su.obvaza.yuki.model.directory.DirectoryEditModel;
import su.obvaza.yuki.stub.Host;

public class MongoModelTest extends ModelTestSupport {

	@Before
	public void emptyRepositories() {
		ModelActivator.getDefault().getBeanByClass(WebUserRepository.class).deleteAll();
		ModelActivator.getDefault().getBeanByClass(SecurityRoleRepository.class).deleteAll();
		ModelActivator.getDefault().getBeanByClass(SecurityPermissionRepository.class).deleteAll();
	}

	/**
	 * Only the id is set, since the id is all these tests compare.
	 */
	private static WebUser user(String id) throws Exception {
		return make(WebUser.class, "id", id);
	}

	private static List<String> ids(List<WebUser> users) {
		List<String> result = new ArrayList<String>();
		for (WebUser user : users) {
			result.add(user.getId());
		}
		return result;
	}

	@Test
	public void findsThePublishedRepositoriesWhileStarted() throws Exception {
		ModelActivator activator = ModelActivator.getDefault();
		WebUserRepository repository = activator.getBeanByClass(WebUserRepository.class);
		assertNotNull(repository);
		// Looking up by type and bean name returns the same instance, while the name of another
		// bean gives null rather than an exception.
		assertSame(repository, activator.getBeanByClass(WebUserRepository.class, "webUserRepository"));
		assertNull(activator.getBeanByClass(WebUserRepository.class, "shopRepository"));
		assertNotNull(activator.getModelProvider());
		// Stopping the host clears the default activator. The host is started again because
		// ModelTestSupport starts it only once per class, before the first test.
		Host.stop();
		assertNull(ModelActivator.getDefault());
		Host.start();
	}

	@Test
	public void editsUsers() throws Exception {
		DirectoryEditModel<WebUser> users = model(WebUser.class);
		Events events = new Events();
		users.addPropertyChangeListener(events);
		users.doAdd(user("b"));
		users.doAdd(user("c"));
		try {
			users.doAdd(user("b"));
			fail("a second add of the same id");
		} catch (DuplicateValueException e) {
		}
		// Saving a under the old id b renames the row, so b is gone afterwards and a and c remain.
		users.doSave(user("a"), "b", null);
		try {
			// Renaming a to c fails because the id c is already taken.
			users.doSave(user("c"), "a", null);
			fail("a save onto a taken id");
		} catch (DuplicateValueException e) {
		}
		assertNull(users.getById("b"));
		assertEquals("a", users.getById("a").getId());
		// Ascending ids give [a, c] and descending ids give [c, a], and a null example counts both
		// rows.
		assertEquals(asList("a", "c"), ids(users.getList("id", true)));
		assertEquals(asList("c", "a"), ids(users.getList("id", false)));
		assertEquals(Long.valueOf(2), users.getItemCount(null));
		users.doRemove(users.getById("c"));
		users.doRefresh();
		assertEquals(asList("a"), ids(users.getList()));
		users.removePropertyChangeListener(events);
		// Failed calls fire nothing, and the rename fires REMOVE followed by UPDATE.
		assertEquals(asList("ADD", "ADD", "REMOVE", "UPDATE", "REMOVE", "REFRESH"), events.names);
	}

	@Test
	public void storesRolesWithTheirPermissions() throws Exception {
		DirectoryEditModel<SecurityRole> roles = model(SecurityRole.class);
		SecurityRole role = make(SecurityRole.class, "id", "cashier");
		role.getPermissions().add(make(SecurityPermission.class, "id", "sell"));
		roles.doAdd(role);
		role.getPermissions().add(make(SecurityPermission.class, "id", "refund"));
		roles.doSave(role, "cashier", null);
		assertEquals(2, roles.getById("cashier").getPermissions().size());
		// The permission model counts exactly 2, so sell, which went through both the add and the
		// save, is stored once.
		assertEquals(Long.valueOf(2), model(SecurityPermission.class).getItemCount(null));
	}

}
