/*
 * Entity keyed by string code, which Category.setAgent copies as agentcode.
 */
package ru.ssa.cashadmin.domain.payment;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Agent {

	@Id
	private String code;

	public String getCode() {
		return code;
	}

}
