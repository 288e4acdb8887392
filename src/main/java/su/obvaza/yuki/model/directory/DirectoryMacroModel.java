/*
 * Macro directory model whose cascade refresh also fires CASCADE_REFRESH to the Macroparameters
 * model's listeners, so parameter views can react to macro changes.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.Macro;
import ru.ssa.cashadmin.domain.Macroparameters;

public class DirectoryMacroModel extends DirectoryModel<Macro>{

	public DirectoryMacroModel() {
		super(Macro.class);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(Macroparameters.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}
}
