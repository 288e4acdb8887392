/*
 * Directory model for Agent that keeps Category rows in step with their agent. When an agent's id
 * changes, categories found under the old code are repointed to the agent. When an agent is
 * deleted, its categories are deleted after it.
 */
package su.obvaza.yuki.model.directory;

import java.util.List;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.payment.Agent;
import ru.ssa.cashadmin.domain.payment.Category;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectoryAgentModel extends DirectoryModel<Agent> {

	public DirectoryAgentModel() {
		super(Agent.class);
	}
	
	/**
	 * The cast requires the agent id to be a String; any other type throws ClassCastException.
	 */
	protected void doAfterChangeId(Object oldId, Agent obj) throws ExecuteQueryException {
		updateCategories((String) oldId, obj);
	}

	public void delete(Agent obj) throws ExecuteQueryException {
		super.delete(obj);
		removeCategories(obj);
	}
	
	private void updateCategories(String oldId, Agent obj) throws ExecuteQueryException {
		Category state = LibActivator.getDefault().getActualClassResolver().getInstance(Category.class);
		state.setAgentcode(oldId);
		DaoInterface<Category> dao = DaoFactory.getDAO(Category.class);
		List<Category> list = dao.getList(state);
		// Matches are updated one at a time, so a failure midway leaves the earlier categories
		// already repointed.
		for (Category category : list) {
			category.setAgent(obj);
			dao.update(category);
		}
	}

	private void removeCategories(Agent obj) throws ExecuteQueryException {
		Category state = LibActivator.getDefault().getActualClassResolver().getInstance(Category.class);
		state.setAgentcode(obj.getCode());
		DaoInterface<Category> dao = DaoFactory.getDAO(Category.class);
		dao.deleteAll(dao.getList(state));
	}

}
