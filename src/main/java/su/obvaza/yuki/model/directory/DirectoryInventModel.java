/*
 * Directory model for Invent records that adds cascading cleanup around the base model's writes.
 * After an Invent's id changes, the matching InventPrice rows are rekeyed to the new bcode.
 * Deleting an Invent first removes its price rows by bcode. Its sale restrictions and catalog
 * links, which are keyed by code, are removed only when no other Invent shares that code. The base
 * delete runs last.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.Invent;
import ru.ssa.cashadmin.domain.InventCatalog;
import ru.ssa.cashadmin.domain.InventPrice;
import ru.ssa.cashadmin.domain.InventSaleRestrict;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectoryInventModel extends DirectoryModel<Invent>{

	public DirectoryInventModel() {
		super(Invent.class);
	}

	@Override
	protected void doAfterChangeId(Object oldId, Invent obj) throws ExecuteQueryException {
		DaoInterface<InventPrice> dao=DaoFactory.getDAO(InventPrice.class);
		dao.changeIdNoExtractPK(oldId, obj.getBcode(), new String[] {"bcode"});
	}

	@Override
	public void delete(Invent obj) throws ExecuteQueryException {
		DaoInterface<Invent> dao=DaoFactory.getDAO(Invent.class);
		removeInventPrices(obj);
		Invent state=LibActivator.getDefault().getActualClassResolver().getInstance(Invent.class);
		state.setCode(obj.getCode());
		// The row being deleted is still stored here, because super.delete runs afterwards, so a
		// count of 1 means it is the last Invent with this code. With two barcodes sharing one
		// code the count is 2, and the shared restrictions and catalog rows are kept.
		if (dao.count(state)<=1){
			removeInventSaleRestricts(obj);
			removeInventCatalogs(obj);
		}
		super.delete(obj);
	}

	private void removeInventCatalogs(Invent obj) throws ExecuteQueryException {
		InventCatalog state=LibActivator.getDefault().getActualClassResolver().getInstance(InventCatalog.class);
		state.setTmccode(obj.getCode());
		DaoInterface<InventCatalog> dao=DaoFactory.getDAO(InventCatalog.class);
		dao.deleteAll(dao.getList(state));
	}

	private void removeInventSaleRestricts(Invent obj) throws ExecuteQueryException {
		InventSaleRestrict state=LibActivator.getDefault().getActualClassResolver().getInstance(InventSaleRestrict.class);
		state.setTmccode(obj.getCode());
		DaoInterface<InventSaleRestrict> dao=DaoFactory.getDAO(InventSaleRestrict.class);
		dao.deleteAll(dao.getList(state));
	}

	private void removeInventPrices(Invent obj) throws ExecuteQueryException {
		DaoInterface<InventPrice> dao=DaoFactory.getDAO(InventPrice.class);
		// Unlike the other helpers, the class is passed through getActual before an instance is
		// made, then cast back to InventPrice.
		InventPrice state=(InventPrice) LibActivator.getDefault().getActualClassResolver().getInstance(
				LibActivator.getDefault().getActualClassResolver().getActual(InventPrice.class));
		state.setBcode(obj.getBcode());
		dao.deleteAll(dao.getList(state));
	}
	
}
