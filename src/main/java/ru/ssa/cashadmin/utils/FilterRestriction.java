package ru.ssa.cashadmin.utils;

/** One condition of an ObvazaFilter: the property, the value it is compared with and how it joins the others. */
public class FilterRestriction {

	public enum LinkCondition {
		unique, or
	}

	public enum Condition {
		like
	}

	private String property;
	private final Object value;
	private final LinkCondition linkCondition;
	private final boolean not;
	private Object state;

	/** Like is the only condition, so the data layer needs no more of it than the constructor. */
	public FilterRestriction(String property, Object value, LinkCondition linkCondition, Condition condition, boolean not) {
		this.property = property;
		this.value = value;
		this.linkCondition = linkCondition;
		this.not = not;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Object getValue() {
		return value;
	}

	public LinkCondition getLinkCondition() {
		return linkCondition;
	}

	public boolean isNot() {
		return not;
	}

	/** The object whose value of the property the rows must have (master restriction only). */
	public Object getState() {
		return state;
	}

	public void setState(Object state) {
		this.state = state;
	}

}
