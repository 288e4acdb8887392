/*
 * Checks MenuTreeModel against menu rows stored through the Menuitem directory model in the test's
 * own database. storeMenu writes a two-level menu, item builds tree nodes that are not saved, and
 * render turns a tree into text so a whole menu can be compared as one string. One test edits,
 * imports and refreshes the tree, then checks both the result and the event names it fired. The
 * other test checks the exceptions for a missing root menu and for a missing sub-menu. storeMenu
 * and render are public so that ModelProviderTest can reuse them.
 */
package su.obvaza.yuki.model.menutree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import ru.ssa.cashadmin.domain.Menuitem;
import ru.ssa.cashadmin.domain.advanced.HierarchicalMenuItem;
import ru.ssa.cashadmin.excep.MenuNotFoundException;
import ru.ssa.cashadmin.excep.SubMenuNotFoundException;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.ModelTestSupport;

public class MenuTreeModelTest extends ModelTestSupport {

	static MenuTreeModel menu() {
		return ModelActivator.getDefault().getModelProvider().getHierarchicalMenuItemModel();
	}

	/** The menu as text: each item's name, then its sub-menu in brackets. */
	public static String render(HierarchicalMenuItem item) {
		StringBuilder text = new StringBuilder();
		for (HierarchicalMenuItem child : item.getChildren()) {
			// Children are joined with commas, and a child with a submenu gets its own children
			// rendered in brackets. So Drinks opening Tea reads Drinks[Tea], and a submenu with no
			// children reads Name[].
			text.append(text.length() == 0 ? "" : ", ").append(child.getMenuitem().getName());
			text.append(child.getMenuitem().getSubmenu() == null ? "" : "[" + render(child) + "]");
		}
		return text.toString();
	}

	/** The root menu 1 with Drinks, which opens menu 2 with Tea. */
	public static void storeMenu() throws Exception {
		// Menu code 1 is the root menu, and submenu 2 links Drinks to the menu that holds Tea.
		add(Menuitem.class, "menuitemid", 1, "menucode", 1, "submenu", 2, "name", "Drinks");
		add(Menuitem.class, "menuitemid", 2, "menucode", 2, "name", "Tea");
	}

	private static HierarchicalMenuItem item(HierarchicalMenuItem parent, Object... fieldValues) throws Exception {
		return new HierarchicalMenuItem(parent, make(Menuitem.class, fieldValues));
	}

	@Test
	public void editsTheStoredMenu() throws Exception {
		storeMenu();
		MenuTreeModel menu = menu();
		Events events = new Events();
		menu.addPropertyChangeListener(events);
		menu.doRefresh(false);
		HierarchicalMenuItem root = menu.getHierarchicalMenu().getRoot();
		assertEquals("Drinks[Tea]", render(root));
		HierarchicalMenuItem drinks = root.getChildren().get(0);
		menu.doAdd(item(drinks, "menuitemid", 3, "name", "Coffee"), false);
		drinks.getMenuitem().setName("Hot drinks");
		menu.doUpdate(drinks, false);
		// Child 0 of Drinks is Tea, because Coffee was appended after it, so only Coffee remains
		// under Drinks.
		menu.doRemove(drinks.getChildren().get(0), false);
		HierarchicalMenuItem snacks = item(root, "menuitemid", 4, "submenu", 3, "name", "Snacks");
		snacks.getChildren().add(item(snacks, "menuitemid", 5, "name", "Chips"));
		menu.doImport(snacks, false);
		menu.doRefresh(true);
		assertEquals("Hot drinks[Coffee], Snacks[Chips]", render(menu.getHierarchicalMenu().getRoot()));
		menu.doRefresh(false);
		menu.removePropertyChangeListener(events);
		assertEquals("Hot drinks[Coffee], Snacks[Chips]", render(menu.getHierarchicalMenu().getRoot()));
		// The names show doUpdate firing ADD rather than UPDATE, and doImport firing a single ADD
		// for a two-item subtree.
		assertEquals(asList("REFRESH", "ADD", "ADD", "REMOVE", "ADD", "REFRESH", "REFRESH"), events.names);
	}

	@Test
	public void refusesMissingMenus() throws Exception {
		try {
			menu().doRefresh(false);
			fail("an empty database has no root menu");
		} catch (MenuNotFoundException e) {
		}
		// Each test starts on an empty database of its own, and this root item points at menu 9,
		// which no row holds.
		add(Menuitem.class, "menuitemid", 1, "menucode", 1, "submenu", 9, "name", "Drinks");
		try {
			menu().doRefresh(false);
			fail("menu 9 does not exist");
		} catch (SubMenuNotFoundException e) {
		}
	}

}
