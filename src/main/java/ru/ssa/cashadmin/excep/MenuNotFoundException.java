/*
 * Thrown by HierarchicalMenu.loadData on a failed read or a missing root menu.
 */
package ru.ssa.cashadmin.excep;

public class MenuNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public MenuNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

}
