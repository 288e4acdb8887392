/*
 * Directory model for Catalog. After deleting a catalog, it deletes the InventCatalog links whose
 * catalog code equals that catalog's id.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.Catalog;
import ru.ssa.cashadmin.domain.InventCatalog;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectoryCatalogModel extends DirectoryModel<Catalog> {

	public DirectoryCatalogModel() {
		super(Catalog.class);
	}

	public void delete(Catalog obj) throws ExecuteQueryException {
		super.delete(obj);
		removeTmcCatalog(obj);

	}

	/**
	 * An InventCatalog with only setCatalogcode applied serves as the query state; getList returns
	 * the matches and deleteAll removes them in one call.
	 */
	private void removeTmcCatalog(Catalog obj) throws ExecuteQueryException {
		InventCatalog state = LibActivator.getDefault().getActualClassResolver().getInstance(InventCatalog.class);
		state.setCatalogcode(obj.getCatalogid());
		DaoInterface<InventCatalog> dao = DaoFactory.getDAO(InventCatalog.class);
		dao.deleteAll(dao.getList(state));
	}

}
