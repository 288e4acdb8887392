/*
 * Directory model for Campaign. After the base cascade refresh, it sends CASCADE_REFRESH with null
 * values to the Timeperiod, Kit, Kitgoods and Kitdisc models in that order, so the listeners of
 * each dependent directory learn that campaign data changed.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.Campaign;
import ru.ssa.cashadmin.domain.Kit;
import ru.ssa.cashadmin.domain.Kitdisc;
import ru.ssa.cashadmin.domain.Kitgoods;
import ru.ssa.cashadmin.domain.Timeperiod;

public class DirectoryCampaignModel extends DirectoryModel<Campaign> {

	public DirectoryCampaignModel() {
		super(Campaign.class);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(Timeperiod.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
		DirectoryModelFactory.getModel(Kit.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
		DirectoryModelFactory.getModel(Kitgoods.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
		DirectoryModelFactory.getModel(Kitdisc.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}
	
}
