/*
 * Checked exception whose message is the duplicated value given to the constructor.
 */
package su.obvaza.yuki.model;

public class DuplicateValueException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public DuplicateValueException(String value) {
		super(value);
	}

}
