/*
 * Unchecked exception whose message names the runtime class of the given object; a null argument
 * throws NullPointerException from getClass.
 */
package su.obvaza.yuki.model;

public class UnknownTypeException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public UnknownTypeException(Object obj) {
		super(new StringBuilder("Unknown type of object. Class = ").append(obj.getClass()).toString());
	}
	
}
