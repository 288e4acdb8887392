package su.obvaza.yuki.model;

/** A list state that asks for the one stored row with the id of this element. */
public class OneElement {

	private final Object element;

	public OneElement(Object element) {
		this.element = element;
	}

	public Object getElement() {
		return element;
	}

}
