package ru.ssa.cashadmin.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/** A primary role that holds a secondary one; each role stands as its code. */
@Entity
public class Rolerelation {

	@Id
	private Integer code;

	@Column(name = "primaryrole")
	private Integer primary;

	private Integer secondory;

	public void setPrimary(Integer primary) {
		this.primary = primary;
	}

	public void setSecondory(Integer secondory) {
		this.secondory = secondory;
	}

	public void setPrimaryrole(Role role) {
		this.primary = role.getRolecode();
	}

	public void setSecondaryrole(Role role) {
		this.secondory = role.getRolecode();
	}

}
