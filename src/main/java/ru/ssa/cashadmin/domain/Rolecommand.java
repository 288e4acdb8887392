package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

/** A command allowed to a role; the role stands as its code. */
@Entity
public class Rolecommand {

	@Id
	private Integer code;

	private Integer rolecode;

	public void setRolecode(Integer rolecode) {
		this.rolecode = rolecode;
	}

	public void setRole(Role role) {
		this.rolecode = role.getRolecode();
	}

}
