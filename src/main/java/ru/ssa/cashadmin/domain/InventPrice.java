/*
 * Entity with integer id code and a bcode column set through its setter.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class InventPrice {

	@Id
	private Integer code;

	private String bcode;

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

}
