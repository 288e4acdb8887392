package ru.ssa.cashadmin.domain.docs;

import javax.persistence.Entity;

/** The workshift of a 2.2 server, which keeps the workshifts of several stores. */
@Entity
public class WorkshiftServerV22 extends Workshift {

	private String storeId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

}
