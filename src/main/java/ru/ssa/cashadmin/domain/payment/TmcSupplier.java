package ru.ssa.cashadmin.domain.payment;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/** A supplier of a good: its key holds the supplier's code, which supplierCode shows to a query by example. */
@Entity
public class TmcSupplier {

	@Embeddable
	public static class Pk implements Serializable {

		private static final long serialVersionUID = 1L;

		private String supplierCode;

		private String tmccode;

		public void setSupplierCode(String supplierCode) {
			this.supplierCode = supplierCode;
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

	@Column(name = "supplierCode", insertable = false, updatable = false)
	private String supplierCode;

	public Pk getPk() {
		return pk;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public void setSupplier(Supplier supplier) {
		pk.setSupplierCode(supplier.getCode());
		supplierCode = supplier.getCode();
	}

}
