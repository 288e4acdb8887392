/*
 * Entity with integer id rolecode, read by the Rolecommand and Rolerelation setters.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Role {

	@Id
	private Integer rolecode;

	public Integer getRolecode() {
		return rolecode;
	}

}
