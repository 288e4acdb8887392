/*
 * Directory model for Actionpanel that removes a panel's items together with the panel, and tells
 * the Actionpanelitem model about removals and cascade refreshes.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.Actionpanel;
import ru.ssa.cashadmin.domain.Actionpanelitem;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectoryActionpanelModel extends DirectoryModel<Actionpanel> {

	public DirectoryActionpanelModel() {
		super(Actionpanel.class);
	}

	/**
	 * The panel row goes first, then every Actionpanelitem that shares its actionpanelcode.
	 */
	public void delete(Actionpanel obj) throws ExecuteQueryException {
		super.delete(obj);
		removeActionpanelitems(obj);

	}

	/**
	 * Builds an example Actionpanelitem with the panel code set, uses it as the query state for
	 * getList, and passes all matches to deleteAll.
	 */
	private void removeActionpanelitems(Actionpanel obj) throws ExecuteQueryException {
		Actionpanelitem state = LibActivator.getDefault().getActualClassResolver()
				.getInstance(Actionpanelitem.class);
		state.setActionpanelcode(obj.getActionpanelcode());
		DaoInterface<Actionpanelitem> dao = DaoFactory.getDAO(Actionpanelitem.class);
		dao.deleteAll(dao.getList(state));
	}
	
	@Override
	public void doRemove(Actionpanel obj) throws ExecuteQueryException {
		super.doRemove(obj);
		DirectoryModelFactory.getModel(Actionpanelitem.class).firePropertyChange(DirectoryAction.REMOVE, null, null);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(Actionpanelitem.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}

}
