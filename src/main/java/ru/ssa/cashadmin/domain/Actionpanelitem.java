/*
 * Entity with integer id code and an actionpanelcode column offered through a setter only.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Actionpanelitem {

	@Id
	private Integer code;

	private Integer actionpanelcode;

	public void setActionpanelcode(Integer actionpanelcode) {
		this.actionpanelcode = actionpanelcode;
	}

}
