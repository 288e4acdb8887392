package ru.ssa.cashadmin.domain.advanced;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.Menuitem;
import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.excep.MenuNotFoundException;
import ru.ssa.cashadmin.excep.SubMenuNotFoundException;

/**
 * The cash register's menu as a tree of its stored items. The root stands for the menu ROOT_MENU. Each change
 * takes a flag: set, it changes the tree only (as doRefresh(true) shows the tree without loading it); clear, it
 * stores the change too.
 */
public class HierarchicalMenu {

	/** The code of the menu that the cash register opens first. */
	public static final Integer ROOT_MENU = 1;

	private HierarchicalMenuItem root;

	public HierarchicalMenuItem getRoot() {
		return root;
	}

	private DaoInterface<Menuitem> dao() {
		return DaoFactory.getDAO(Menuitem.class);
	}

	public void add(HierarchicalMenuItem parent, HierarchicalMenuItem item, boolean action) throws ExecuteQueryException {
		item.getMenuitem().setMenucode(parent.getMenuitem().getSubmenu());
		if (!action) {
			dao().save(item.getMenuitem());
		}
		parent.getChildren().add(item);
	}

	public void update(HierarchicalMenuItem item, boolean action) throws ExecuteQueryException {
		if (!action) {
			dao().update(item.getMenuitem());
		}
	}

	public void delete(HierarchicalMenuItem parent, HierarchicalMenuItem item, boolean action) throws ExecuteQueryException {
		if (!action) {
			dao().delete(item.getMenuitem());
		}
		parent.getChildren().remove(item);
	}

	/** Adds an item with the whole sub-tree under it, as an imported menu brings it. */
	public void importRoot(HierarchicalMenuItem parent, HierarchicalMenuItem item, boolean action) throws ExecuteQueryException {
		add(parent, item, action);
		List<HierarchicalMenuItem> children = new ArrayList<HierarchicalMenuItem>(item.getChildren());
		item.getChildren().clear();
		for (HierarchicalMenuItem child : children) {
			importRoot(item, child, action);
		}
	}

	public void loadData() throws MenuNotFoundException, SubMenuNotFoundException {
		Map<Integer, List<Menuitem>> menus = new HashMap<Integer, List<Menuitem>>();
		try {
			for (Menuitem item : dao().getList("menuitemid", true, null, null, null)) {
				menus.computeIfAbsent(item.getMenucode(), code -> new ArrayList<Menuitem>()).add(item);
			}
		} catch (ExecuteQueryException e) {
			throw new MenuNotFoundException(e.getMessage(), e);
		}
		if (!menus.containsKey(ROOT_MENU)) {
			throw new MenuNotFoundException("No root menu " + ROOT_MENU, null);
		}
		Menuitem rootItem = new Menuitem();
		rootItem.setSubmenu(ROOT_MENU);
		HierarchicalMenuItem newRoot = new HierarchicalMenuItem(null, rootItem);
		fill(newRoot, menus);
		root = newRoot;
	}

	private void fill(HierarchicalMenuItem parent, Map<Integer, List<Menuitem>> menus) throws SubMenuNotFoundException {
		List<Menuitem> items = menus.get(parent.getMenuitem().getSubmenu());
		if (items == null) {
			throw new SubMenuNotFoundException("No sub-menu " + parent.getMenuitem().getSubmenu(), null);
		}
		for (Menuitem item : items) {
			HierarchicalMenuItem node = new HierarchicalMenuItem(parent, item);
			parent.getChildren().add(node);
			if (item.getSubmenu() != null) {
				fill(node, menus);
			}
		}
	}

}
