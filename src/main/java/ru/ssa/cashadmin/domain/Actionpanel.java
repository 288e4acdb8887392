/*
 * Entity with integer id actionpanelcode, which it exposes for reading only.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Actionpanel {

	@Id
	private Integer actionpanelcode;

	public Integer getActionpanelcode() {
		return actionpanelcode;
	}

}
