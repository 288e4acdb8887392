package ru.ssa.cashadmin.domain.payment;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

import ru.ssa.cashadmin.domain.CompositeKey;

/** A supplier of a good: its key holds the supplier's code, which supplierCode shows to a query by example. */
@Entity
public class TmcSupplier {

	@Embeddable
	public static class Pk extends CompositeKey {

		private static final long serialVersionUID = 1L;

		private String supplierCode;

		private String tmccode;

		public void setSupplierCode(String supplierCode) {
			this.supplierCode = supplierCode;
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
