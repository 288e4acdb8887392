/*
 * Checks behaviour shared by the models the provider hands out. Each call is routed by the
 * connection id that ObvazaAdminContextHolder holds at the moment of the call. A call that
 * outlasts the wait timeout asks the exception notifier, and the model obeys its answer.
 * refreshAllModels fires REFRESH on both the Invent directory model and the menu tree model. The
 * stub model fires ADD for an add and UPDATE for both a save and an update. The tests take the
 * host started once and the per-test connection id from ModelTestSupport, and collect event names
 * with its Events listener.
 */
package su.obvaza.yuki.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import ru.ssa.cashadmin.domain.Invent;
import ru.ssa.cashadmin.domain.Kitgoods;
import su.obvaza.artixadmin.connection.ObvazaAdminContextHolder;
import su.obvaza.yuki.model.directory.DirectoryEditModel;
import su.obvaza.yuki.model.directory.DirectoryEditModelStub;
import su.obvaza.yuki.model.directory.DirectoryModelFactory;
import su.obvaza.yuki.model.menutree.MenuTreeModel;
import su.obvaza.yuki.model.menutree.MenuTreeModelTest;

public class ModelProviderTest extends ModelTestSupport {

	@Test
	public void runsEachCallUnderTheCallersConnection() throws Exception {
		// This is the id ModelTestSupport set for this test; the row is stored under it, and it is
		// kept so it can be put back.
		String connectionId = ObvazaAdminContextHolder.getConnectionId();
		add(Invent.class, "bcode", "1");
		ObvazaAdminContextHolder.setConnectionId(connectionId + "_other");
		// The same key finds nothing under the other id, and it is found again once the original
		// id is restored.
		assertNull(model(Invent.class).getById("1"));
		ObvazaAdminContextHolder.setConnectionId(connectionId);
		assertNotNull(model(Invent.class).getById("1"));
	}

	@Test
	public void asksTheNotifierOnASlowCallAndClosesOnItsAnswer() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		AtomicInteger closed = new AtomicInteger();
		// The listener below sleeps 1500 ms, which must outlast this timeout. The factory is
		// refreshed after the property is set, and again in the finally block after it is cleared,
		// so the setting does not carry over into later tests.
		System.setProperty("yuki.base.recive.data.wait_timeout", "1");
		new DirectoryModelFactory().refresh();
		DirectoryModelFactory.setExceptionNotifier(new ModelExceptionNotifier() {
			@Override
			public UserAnswer sendMessage(Exception e) {
				asked.incrementAndGet();
				return UserAnswer.CLOSE_APP;
			}

			@Override
			public boolean sendCloseEvent() {
				return closed.incrementAndGet() > 0;
			}
		});
		try {
			DirectoryEditModel<Kitgoods> slow = model(Kitgoods.class);
			slow.addPropertyChangeListener(event -> sleep());
			// The add fires the sleeping listener, so the call is slow; the notifier is asked once
			// and answers CLOSE_APP.
			slow.doAdd(make(Kitgoods.class, "code", 1));
			assertEquals(1, asked.get());
			try {
				slow.getList();
				fail("calls after CLOSE_APP are refused");
			} catch (RuntimeException e) {
				// The close count is read when the refused call throws, and it must already be two
				// by then.
				assertEquals(2, closed.get());
			}
		} finally {
			DirectoryModelFactory.setExceptionNotifier(null);
			System.clearProperty("yuki.base.recive.data.wait_timeout");
			new DirectoryModelFactory().refresh();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, which catching InterruptedException clears.
			Thread.currentThread().interrupt();
		}
	}

	@Test
	public void refreshesEveryModel() throws Exception {
		MenuTreeModelTest.storeMenu();
		MenuTreeModel menu = ModelActivator.getDefault().getModelProvider().getHierarchicalMenuItemModel();
		Events events = new Events();
		model(Invent.class).addPropertyChangeListener(events);
		menu.addPropertyChangeListener(events);
		ModelActivator.getDefault().getModelProvider().refreshAllModels();
		model(Invent.class).removePropertyChangeListener(events);
		menu.removePropertyChangeListener(events);
		// The shared listener gets one REFRESH from each of the two models, and the menu is
		// rebuilt from the rows that storeMenu wrote.
		assertEquals(2, Collections.frequency(events.names, "REFRESH"));
		assertEquals("Drinks[Tea]", MenuTreeModelTest.render(menu.getHierarchicalMenu().getRoot()));
	}

	@Test
	public void stubModelFiresItsEvents() throws Exception {
		DirectoryEditModelStub<Invent> stub = new DirectoryEditModelStub<Invent>();
		Events events = new Events();
		stub.addPropertyChangeListener(events);
		stub.doAdd(null);
		// The stub accepts null for every argument, and doSave fires UPDATE just as doUpdate does.
		stub.doSave(null, null, null);
		stub.doUpdate(null);
		assertEquals(asList("ADD", "UPDATE", "UPDATE"), events.names);
	}

}
