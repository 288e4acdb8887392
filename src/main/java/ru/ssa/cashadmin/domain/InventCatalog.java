/*
 * Entity with integer id code holding a catalogcode and a tmccode, both set through setters only.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class InventCatalog {

	@Id
	private Integer code;

	private Integer catalogcode;

	private String tmccode;

	public void setCatalogcode(Integer catalogcode) {
		this.catalogcode = catalogcode;
	}

	public void setTmccode(String tmccode) {
		this.tmccode = tmccode;
	}

}
