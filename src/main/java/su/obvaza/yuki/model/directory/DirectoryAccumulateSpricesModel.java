/*
 * Directory model for AccumulateSprices whose cascade refresh also sends CASCADE_REFRESH to the
 * DisccardAccumulate model, so listeners of that dependent model are notified as well.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.AccumulateSprices;
import ru.ssa.cashadmin.domain.DisccardAccumulate;

public class DirectoryAccumulateSpricesModel extends DirectoryModel<AccumulateSprices> {

	public DirectoryAccumulateSpricesModel() {
		super(AccumulateSprices.class);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(DisccardAccumulate.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}


	
}
