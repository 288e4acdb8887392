/*
 * Directory model for Aspectscheme whose cascade refresh also sends CASCADE_REFRESH to the
 * Aspectvalueset model, after its own refresh.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.Aspectscheme;
import ru.ssa.cashadmin.domain.Aspectvalueset;

public class DirectoryAspectschemeModel extends DirectoryModel<Aspectscheme> {

	public DirectoryAspectschemeModel() {
		super(Aspectscheme.class);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(Aspectvalueset.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}

}
