package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

/** The remain of a barcode: one row a barcode, with the barcode as its id. */
@Entity
public class RemainBarcode {

	@Id
	private String barcode;

}
