/*
 * Thrown while loadData builds the tree, when a submenu code has no items.
 */
package ru.ssa.cashadmin.excep;

public class SubMenuNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public SubMenuNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

}
