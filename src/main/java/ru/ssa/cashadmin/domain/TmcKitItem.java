package ru.ssa.cashadmin.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/** A good of a kit: its key holds the kit's barcode, which tmcKitBarcode shows to a query by example. */
@Entity
public class TmcKitItem {

	@Embeddable
	public static class Pk implements Serializable {

		private static final long serialVersionUID = 1L;

		private String tmcKitBarcode;

		private String barcode;

		public void setTmcKitBarcode(String tmcKitBarcode) {
			this.tmcKitBarcode = tmcKitBarcode;
		}

		@Override
		public boolean equals(Object obj) {
			return EqualsBuilder.reflectionEquals(this, obj);
		}

		@Override
		public int hashCode() {
			return HashCodeBuilder.reflectionHashCode(this);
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
