package ru.ssa.cashadmin.domain.advanced;

import java.util.ArrayList;
import java.util.List;

import ru.ssa.cashadmin.domain.Menuitem;

/** A node of the menu tree: a menu item, and the items of the sub-menu it opens. */
public class HierarchicalMenuItem {

	private final HierarchicalMenuItem parent;
	private final Menuitem menuitem;
	private final List<HierarchicalMenuItem> children = new ArrayList<HierarchicalMenuItem>();

	public HierarchicalMenuItem(HierarchicalMenuItem parent, Menuitem menuitem) {
		this.parent = parent;
		this.menuitem = menuitem;
	}

	public HierarchicalMenuItem getParent() {
		return parent;
	}

	public Menuitem getMenuitem() {
		return menuitem;
	}

	public List<HierarchicalMenuItem> getChildren() {
		return children;
	}

}
