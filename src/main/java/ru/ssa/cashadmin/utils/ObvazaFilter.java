package ru.ssa.cashadmin.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a directory: its restrictions, each joined to the ones before it, and a master restriction
 * that the directory itself sets and that always applies.
 */
public class ObvazaFilter<T> {

	private final List<FilterRestriction> restrictions = new ArrayList<FilterRestriction>();
	private final FilterRestriction masterRestriction = new FilterRestriction(null, null,
			FilterRestriction.LinkCondition.unique, null, false);

	/** A filter of the directory of the class; the class gives the filter its type only. */
	public ObvazaFilter(Class<T> clazz) {
	}

	public void add(FilterRestriction restriction) {
		restrictions.add(restriction);
	}

	public List<FilterRestriction> getRestrictions() {
		return restrictions;
	}

	public FilterRestriction getMasterRestriction() {
		return masterRestriction;
	}

}
