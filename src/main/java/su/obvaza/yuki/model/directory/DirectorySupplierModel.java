/*
 * Supplier directory model that keeps TmcSupplier link rows tied to the supplier's string code.
 * When the code changes, it loads the links stored under the old code, deletes them, then points
 * each loaded instance at the updated supplier and writes it back. On delete it removes the
 * supplier and then every link carrying its code. cascadeRefresh notifies the TmcSupplier model.
 */
package su.obvaza.yuki.model.directory;

import java.util.List;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.payment.Supplier;
import ru.ssa.cashadmin.domain.payment.TmcSupplier;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectorySupplierModel extends DirectoryModel<Supplier> {

    public DirectorySupplierModel() {
        super(Supplier.class);
    }

    @Override
    protected void doAfterChangeId(Object oldId, Supplier obj) throws ExecuteQueryException {
        // The old id must be a String, or this cast throws ClassCastException.
        updateTmcSuppliers((String) oldId, obj);
    }

    @Override
    public void delete(Supplier obj) throws ExecuteQueryException {
        super.delete(obj);
        // The links are looked up with obj.getCode(), so they are removed only after the supplier
        // itself is deleted.
        removeTmcSuppliers(obj);
    }

    @Override
    public void cascadeRefresh() {
        super.cascadeRefresh();
        DirectoryModelFactory.getModel(TmcSupplier.class).
                firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
    }

    private void updateTmcSuppliers(String oldId, Supplier obj) throws ExecuteQueryException {
        TmcSupplier state = LibActivator.getDefault().getActualClassResolver().getInstance(TmcSupplier.class);
        // The code is set on both the entity field and its key object before the state is passed
        // to getList.
        state.setSupplierCode(oldId);
        state.getPk().setSupplierCode(oldId);
        DaoInterface<TmcSupplier> dao = DaoFactory.getDAO(TmcSupplier.class);
        List<TmcSupplier> list = dao.getList(state);
        // The rows are deleted under the old code before the loop. The loop then saves the same
        // in-memory instances with update after setSupplier(obj), so the rows are written back
        // against the updated supplier.
        dao.deleteAll(list);
        for (TmcSupplier tmcSupplier : list) {
            tmcSupplier.setSupplier(obj);
            dao.update(tmcSupplier);
        }
    }

    private void removeTmcSuppliers(Supplier obj) throws ExecuteQueryException {
        TmcSupplier state = LibActivator.getDefault().getActualClassResolver().getInstance(TmcSupplier.class);
        state.setSupplierCode(obj.getCode());
        // Uses the supplier's current code, unlike updateTmcSuppliers, which searches by the old
        // id.
        state.getPk().setSupplierCode(obj.getCode());
        DaoInterface<TmcSupplier> dao = DaoFactory.getDAO(TmcSupplier.class);
        dao.deleteAll(dao.getList(state));
    }

}
