package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

/** An item of the cash register's menu menucode; an item with a submenu opens the menu of that code. */
@Entity
public class Menuitem {

	@Id
	private Integer menuitemid;

	private Integer menucode;

	private Integer submenu;

	private String name;

	public Integer getMenucode() {
		return menucode;
	}

	public void setMenucode(Integer menucode) {
		this.menucode = menucode;
	}

	public Integer getSubmenu() {
		return submenu;
	}

	public void setSubmenu(Integer submenu) {
		this.submenu = submenu;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
