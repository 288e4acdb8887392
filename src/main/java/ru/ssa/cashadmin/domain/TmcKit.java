/*
 * Entity keyed by barcode, which TmcKitItem.setTmcKit copies into its key.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class TmcKit {

	@Id
	private String barcode;

	public String getBarcode() {
		return barcode;
	}

}
