package ru.ssa.cashadmin.domain;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

/** A good of a kit: its key holds the kit's barcode, which tmcKitBarcode shows to a query by example. */
@Entity
public class TmcKitItem {

	@Embeddable
	public static class Pk extends CompositeKey {

		private static final long serialVersionUID = 1L;

		private String tmcKitBarcode;

		private String barcode;

		public void setTmcKitBarcode(String tmcKitBarcode) {
			this.tmcKitBarcode = tmcKitBarcode;
		}

	}

	@EmbeddedId
	private Pk pk = new Pk();

	@Column(name = "tmcKitBarcode", insertable = false, updatable = false)
	private String tmcKitBarcode;

	public Pk getPk() {
		return pk;
	}

	public void setTmcKitBarcode(String tmcKitBarcode) {
		this.tmcKitBarcode = tmcKitBarcode;
	}

	public void setTmcKit(TmcKit tmcKit) {
		pk.setTmcKitBarcode(tmcKit.getBarcode());
		tmcKitBarcode = tmcKit.getBarcode();
	}

}
