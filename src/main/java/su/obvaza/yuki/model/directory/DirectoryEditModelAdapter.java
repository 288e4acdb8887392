/*
 * No-op implementation of DirectoryEditModel, so subclasses override only what they need. Every
 * query returns null rather than an empty list, and every command does nothing and throws nothing.
 * Listeners are neither stored nor notified, and addFilter passes the filter back unchanged.
 */
package su.obvaza.yuki.model.directory;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.ObvazaFilter;

import su.obvaza.widgets.FilterElement;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;

public class DirectoryEditModelAdapter<T> implements DirectoryEditModel<T> {

	@Override
	public Object getPrimaryIdValue(Object item) {
		return null;
	}

	@Override
	public void doSave(T obj, Object oldId, T old, String... idField) throws DuplicateValueException, ChangeIdValueException,
			ExecuteQueryException {
	}

	@Override
	public void doAdd(T obj) throws DuplicateValueException, ExecuteQueryException {
	}

	@Override
	public void doRefresh() {
	}

	@Override
	public void doRemove(T obj) throws ExecuteQueryException {
	}

	@Override
	public void doRemoveAll(Collection<T> obj) throws ExecuteQueryException {
	}

	@Override
	public void doUpdate(T obj) throws ExecuteQueryException {
	}

	@Override
	public T getById(Object id) {
		return null;
	}

	@Override
	public List<T> getList() {
		return null;
	}

	@Override
	public Long getItemCount(Object state) {
		return null;
	}

	@Override
	public List<T> getList(T state) {
		return null;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
	}

	@Override
	public List<T> findByHSQL(String hsql, Object[] param) {
		return null;
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
	}

	@Override
	public void updateActionsMap(Map<T,String> importActionsMap) {
	}

	@Override
	public Object getNext(String idProp, T state) {
		return null;
	}

	@Override
	public Object getNextId() {
		return null;
	}

	@Override
	public List<T> getList(String fieldId, boolean asc, Object state) {
		return null;
	}

	@Override
	public List<T> getList(String fieldId, boolean asc, Object object, Integer firstResult, Integer maxResults) {
		return null;
	}

	@Override
	public List<T> findByNamedQuery(String namedQuery, Integer firstResult, Integer maxResults) {
		return null;
	}
	@Override
	public T update(T obj) throws ExecuteQueryException {
		return null;
	}
	@Override
	public T save(T obj) throws ExecuteQueryException {
		return null;
	}

	@Override
	public void saveCollection(Collection<T> collection) {
		
	}

	@Override
	public List<T> getList(String fieldId, boolean asc) {
		return null;
	}

	@Override
	public void cascadeRefresh() {
		
	}

	@Override
	public void firePropertyChange(DirectoryAction prop, Object old, Object newValue) {
		
	}

	@Override
	public void delete(T obj) throws ExecuteQueryException {
		
	}

	@Override
	public void setClazz(Class<T> clazz) {
		
	}

	@Override
	public List<?> getAuditItemList(String fieldId, boolean asc, Object object, Integer firstResult, Integer maxResults) {
		return null;
	}

	@Override
	public Object getAuditRevisionItem(int revision) {
		return null;
	}

	@Override
	public ObvazaFilter<T> addFilter(ObvazaFilter<T> filter, FilterElement state) {
		return filter;
	}	
	
	@Override
	public void setStoreId(String stId) {
		
	}	

}
