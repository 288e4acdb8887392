/*
 * Checked failure of a query, keeping its message and cause; HierarchicalMenu rethrows it as
 * MenuNotFoundException.
 */
package ru.ssa.cashadmin.excep;

public class ExecuteQueryException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExecuteQueryException(String message, Throwable cause) {
		super(message, cause);
	}

}
