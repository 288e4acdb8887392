package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

import org.hibernate.envers.Audited;

/** A good: one row a barcode (bcode); the goods code may stand on several barcodes. */
@Entity
@Audited
@NamedQuery(name = "Invent.all", query = "from Invent order by bcode")
public class Invent {

	@Id
	private String bcode;

	private String code;

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
