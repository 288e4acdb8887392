/*
 * TmcKit directory model that keeps TmcKitItem rows tied to a kit's barcode. When the barcode
 * changes, it loads the items stored under the old barcode, deletes them, then assigns each loaded
 * item to the updated kit and saves it with update. Deleting a kit removes the kit first and then
 * every item carrying its barcode. cascadeRefresh notifies the TmcKitItem model.
 */
package su.obvaza.yuki.model.directory;

import java.util.List;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.TmcKit;
import ru.ssa.cashadmin.domain.TmcKitItem;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectoryTmcKitModel extends DirectoryModel<TmcKit> {

    public DirectoryTmcKitModel() {
        super(TmcKit.class);
    }

    @Override
    protected void doAfterChangeId(Object oldId, TmcKit obj) throws ExecuteQueryException {
        // The old id must be a String barcode, or this cast throws ClassCastException.
        updateTmcKitItems((String) oldId, obj);
    }

    @Override
    public void delete(TmcKit obj) throws ExecuteQueryException {
        super.delete(obj);
        removeTmcKitItems(obj);
    }

    @Override
    public void cascadeRefresh() {
        super.cascadeRefresh();
        DirectoryModelFactory.getModel(TmcKitItem.class).
                firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
    }

    private void updateTmcKitItems(String oldId, TmcKit obj) throws ExecuteQueryException {
        TmcKitItem state = LibActivator.getDefault().getActualClassResolver().getInstance(TmcKitItem.class);
        // The old barcode goes into both the item field and its key object of the search state.
        state.setTmcKitBarcode(oldId);
        state.getPk().setTmcKitBarcode(oldId);
        DaoInterface<TmcKitItem> dao = DaoFactory.getDAO(TmcKitItem.class);
        List<TmcKitItem> list = dao.getList(state);
        // Items are removed under the old barcode first. The loop then re-saves those loaded
        // instances after setTmcKit(obj), so they end up under the updated kit.
        dao.deleteAll(list);
        for (TmcKitItem item : list) {
            item.setTmcKit(obj);
            dao.update(item);
        }
    }

    private void removeTmcKitItems(TmcKit obj) throws ExecuteQueryException {
        TmcKitItem state = LibActivator.getDefault().getActualClassResolver().getInstance(TmcKitItem.class);
        // Searches by the kit's current barcode, since the kit itself was already deleted in
        // delete.
        state.setTmcKitBarcode(obj.getBarcode());
        state.getPk().setTmcKitBarcode(obj.getBarcode());
        DaoInterface<TmcKitItem> dao = DaoFactory.getDAO(TmcKitItem.class);
        dao.deleteAll(dao.getList(state));
    }


}
