/*
 * Workshift directory model that can narrow its list to one store. setStoreId keeps the chosen id,
 * and completeState applies it after the base state is built. The change happens only when a store
 * id is set and the resolver's Workshift instance is a WorkshiftServerV22. The value "All" clears
 * the master restriction, and any other value restricts by the storeId property. With a null store
 * id, the base restriction is left as built.
 */
package su.obvaza.yuki.model.directory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.domain.docs.Workshift;
import ru.ssa.cashadmin.domain.docs.WorkshiftServerV22;
import ru.ssa.cashadmin.utils.ObvazaFilter;

public class DirectoryWorkshiftModel extends DirectoryModel<Workshift> {

    private static final Logger log = LoggerFactory.getLogger(DirectoryWorkshiftModel.class);

    /**
     * Null until setStoreId is called; null means completeState keeps the base restriction.
     */
    private String storeId;

    public DirectoryWorkshiftModel() {
        super(Workshift.class);
    }

    public String getStoreId() {
        return storeId;
    }

    @Override
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    protected void completeState(ObvazaFilter<Workshift> state) {
        super.completeState(state);
        log.info("{}", state.getMasterRestriction());
        if (storeId != null) {
            // A new resolver instance is made on each call and serves as the filter example when a
            // store is chosen.
            Workshift w = LibActivator.getDefault().getActualClassResolver().getInstance(Workshift.class);
            if (w instanceof WorkshiftServerV22) {
                // For example, "All" leaves the property and state null, so no store filter
                // applies. "12" sets the property to storeId and the state to an instance whose
                // storeId is "12".
                if ("All".equals(storeId)) {
                    log.info("reset filter");
                    state.getMasterRestriction().setProperty(null);
                    state.getMasterRestriction().setState(null);
                } else {
                    log.info("set filter storeId={}", storeId);
                    state.getMasterRestriction().setProperty("storeId");
                    ((WorkshiftServerV22) w).setStoreId(storeId);
                    state.getMasterRestriction().setState(w);
                }
            }
        }
    }
}
