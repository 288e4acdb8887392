/*
 * Entity with integer id catalogid, readable through its getter.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Catalog {

	@Id
	private Integer catalogid;

	public Integer getCatalogid() {
		return catalogid;
	}

}
