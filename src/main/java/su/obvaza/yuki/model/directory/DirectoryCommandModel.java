/*
 * Directory model for Command whose cascade refresh also sends CASCADE_REFRESH to the Cmaction
 * model, after its own refresh.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.Cmaction;
import ru.ssa.cashadmin.domain.Command;

public class DirectoryCommandModel extends DirectoryModel<Command> {

	public DirectoryCommandModel() {
		super(Command.class);
	}

	@Override
	public void cascadeRefresh() {
		super.cascadeRefresh();
		DirectoryModelFactory.getModel(Cmaction.class).firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
	}

}
