/*
 * Entity with integer id code and a tmccode column set through its setter.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class InventSaleRestrict {

	@Id
	private Integer code;

	private String tmccode;

	public void setTmccode(String tmccode) {
		this.tmccode = tmccode;
	}

}
