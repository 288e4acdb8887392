/*
 * Sprices directory model whose cascadeRefresh runs the base refresh and then fires
 * CASCADE_REFRESH at the DiscountAuto model.
 */
package su.obvaza.yuki.model.directory;

import ru.ssa.cashadmin.domain.DiscountAuto;
import ru.ssa.cashadmin.domain.Sprices;

public class DirectorySpricesModel extends DirectoryModel<Sprices> {

    public DirectorySpricesModel() {
        super(Sprices.class);
    }

    @Override
    public void cascadeRefresh() {
        super.cascadeRefresh();
        DirectoryModelFactory.getModel(DiscountAuto.class).
                firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
    }
}
