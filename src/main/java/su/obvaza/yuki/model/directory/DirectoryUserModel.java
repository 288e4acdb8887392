/*
 * Mol directory model whose cascadeRefresh runs the base refresh and then fires CASCADE_REFRESH at
 * the Roleuser model.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.Mol;
import ru.ssa.cashadmin.domain.Roleuser;

public class DirectoryUserModel extends DirectoryModel<Mol> {

    public DirectoryUserModel() {
        super(Mol.class);
    }

    @Override
    public void cascadeRefresh() {
        super.cascadeRefresh();
        DirectoryModelFactory.getModel(Roleuser.class).
                firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
    }
}
