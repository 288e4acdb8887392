package ru.ssa.cashadmin.domain.payment;

import javax.persistence.Entity;
import javax.persistence.Id;

/** A payment category of an agent; the agent stands as its code. */
@Entity
public class Category {

	@Id
	private Integer code;

	private String agentcode;

	public void setAgentcode(String agentcode) {
		this.agentcode = agentcode;
	}

	public void setAgent(Agent agent) {
		this.agentcode = agent.getCode();
	}

}
