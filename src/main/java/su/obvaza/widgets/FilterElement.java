package su.obvaza.widgets;

import java.util.List;

/** The search field of a directory view: a value looked for in each of the properties. */
public class FilterElement {

	private final List<String> property;
	private final Object value;

	public FilterElement(List<String> property, Object value) {
		this.property = property;
		this.value = value;
	}

	public List<String> getProperty() {
		return property;
	}

	public Object getValue() {
		return value;
	}

}
