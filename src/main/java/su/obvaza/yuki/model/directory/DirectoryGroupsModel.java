/*
 * Directory model for InventGroup whose cascade refresh also sends CASCADE_REFRESH to the Invent
 * model, after its own refresh.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.Invent;
import ru.ssa.cashadmin.domain.InventGroup;

public class DirectoryGroupsModel extends DirectoryModel<InventGroup> {

	public DirectoryGroupsModel() {
		super(InventGroup.class);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(Invent.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}

}
