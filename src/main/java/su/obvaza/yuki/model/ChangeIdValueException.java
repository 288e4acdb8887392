/*
 * Checked exception that carries both the old and the new identifier of a record whose id change
 * failed, and wraps the underlying cause.
 */
package su.obvaza.yuki.model;

public class ChangeIdValueException extends Exception {
	private static final long serialVersionUID = 1L;

	private final Object oldId;
	private final Object newId;
	
	public ChangeIdValueException(Object oldId, Object newId, Exception e ) {
		super(e);
		this.oldId = oldId;
		this.newId = newId;
	}

	public Object getOldId() {
		return oldId;
	}

	public Object getNewId() {
		return newId;
	}

}
