/*
 * Role directory model that keeps role-command links and role-to-role relations pointing at the
 * right role. After a role's id changes, it looks up the rows that still carry the old integer
 * code: command links, relations where the role is primary, and relations where it is secondary.
 * It then sets each of those rows to the updated role and saves it. On delete it removes the role
 * first and then those three groups of rows. cascadeRefresh forwards a CASCADE_REFRESH event to
 * the Rolerelation and Rolecommand models.
 */
package su.obvaza.yuki.model.directory;

import java.util.List;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.Role;
import ru.ssa.cashadmin.domain.Rolecommand;
import ru.ssa.cashadmin.domain.Rolerelation;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectoryRoleModel extends DirectoryModel<Role> {

    public DirectoryRoleModel() {
        super(Role.class);
    }

    @Override
    protected void doAfterChangeId(Object oldId, Role obj) throws ExecuteQueryException {
        // The old id must be an Integer, or this cast throws ClassCastException.
        Integer id = (Integer) oldId;
        updateRoleCommands(id, obj);
        updatePrimaryRoleRelations(id, obj);
        updateSecondRoleRelations(id, obj);
    }

    @Override
    public void delete(Role obj) throws ExecuteQueryException {
        // The role is deleted before its dependents. If a removal below throws, the exception
        // propagates after the role deletion has already run.
        super.delete(obj);
        removeRoleCommands(obj);
        removePrimaryRoleRelations(obj);
        removeSecondRoleRelations(obj);
    }

    @Override
    public void cascadeRefresh() {
        super.cascadeRefresh();
        // getModel may create these dependent models if they are not cached yet.
        DirectoryModelFactory.getModel(Rolerelation.class).
                firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
        DirectoryModelFactory.getModel(Rolecommand.class).
                firePropertyChange(DirectoryAction.CASCADE_REFRESH, null, null);
    }

    private void updateRoleCommands(Integer oldId, Role obj) throws ExecuteQueryException {
        // A fresh resolver instance with only the old rolecode set is passed to getList as the
        // search state.
        Rolecommand state = LibActivator.getDefault().getActualClassResolver().getInstance(Rolecommand.class);
        state.setRolecode(oldId);
        DaoInterface<Rolecommand> dao = DaoFactory.getDAO(Rolecommand.class);
        List<Rolecommand> list = dao.getList(state);
        for (Rolecommand command : list) {
            command.setRole(obj);
            // Each matching row is saved separately, so a failure part way through leaves earlier
            // rows already saved.
            dao.update(command);
        }
    }

    private void updatePrimaryRoleRelations(Integer oldId, Role obj) throws ExecuteQueryException {
        Rolerelation state = LibActivator.getDefault().getActualClassResolver().getInstance(Rolerelation.class);
        // Matches relations where the old code is on the primary side; the next method covers the
        // secondary side.
        state.setPrimary(oldId);
        DaoInterface<Rolerelation> dao = DaoFactory.getDAO(Rolerelation.class);
        List<Rolerelation> list = dao.getList(state);
        for (Rolerelation relation : list) {
            relation.setPrimaryrole(obj);
            dao.update(relation);
        }
    }

    private void updateSecondRoleRelations(Integer oldId, Role obj) throws ExecuteQueryException {
        Rolerelation state = LibActivator.getDefault().getActualClassResolver().getInstance(Rolerelation.class);
        state.setSecondory(oldId);
        DaoInterface<Rolerelation> dao = DaoFactory.getDAO(Rolerelation.class);
        List<Rolerelation> list = dao.getList(state);
        for (Rolerelation relation : list) {
            relation.setSecondaryrole(obj);
            dao.update(relation);
        }
    }

    private void removeRoleCommands(Role obj) throws ExecuteQueryException {
        Rolecommand state = LibActivator.getDefault().getActualClassResolver().getInstance(Rolecommand.class);
        // Uses the role's current rolecode, unlike the update methods, which search by the old id.
        state.setRolecode(obj.getRolecode());
        DaoInterface<Rolecommand> dao = DaoFactory.getDAO(Rolecommand.class);
        dao.deleteAll(dao.getList(state));
    }

    private void removePrimaryRoleRelations(Role obj) throws ExecuteQueryException {
        Rolerelation state = LibActivator.getDefault().getActualClassResolver().getInstance(Rolerelation.class);
        state.setPrimary(obj.getRolecode());
        DaoInterface<Rolerelation> dao = DaoFactory.getDAO(Rolerelation.class);
        dao.deleteAll(dao.getList(state));
    }

    private void removeSecondRoleRelations(Role obj) throws ExecuteQueryException {
        Rolerelation state = LibActivator.getDefault().getActualClassResolver().getInstance(Rolerelation.class);
        state.setSecondory(obj.getRolecode());
        DaoInterface<Rolerelation> dao = DaoFactory.getDAO(Rolerelation.class);
        dao.deleteAll(dao.getList(state));
    }

}
