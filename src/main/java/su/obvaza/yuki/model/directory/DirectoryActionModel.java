/*
 * Directory model for Cmaction. After its own cascade refresh, it sends CASCADE_REFRESH with null
 * old and new values to the Actionparameter, Kbkey and Menuitem models in that order, so listeners
 * on each of those dependent directories are notified.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.Actionparameter;
import ru.ssa.cashadmin.domain.Cmaction;
import ru.ssa.cashadmin.domain.Kbkey;
import ru.ssa.cashadmin.domain.Menuitem;

public class DirectoryActionModel extends DirectoryModel<Cmaction> {

	public DirectoryActionModel() {
		super(Cmaction.class);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(Actionparameter.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
		DirectoryModelFactory.getModel(Kbkey.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
		DirectoryModelFactory.getModel(Menuitem.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}

}
