/*
 * Contract for a directory model of one entity type. It covers create, update and delete with
 * duplicate and id-change checks; list and count queries with sorting, paging and example-object
 * states; audit history; filtering; and change notification through PropertyChangeListeners keyed
 * by DirectoryAction.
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

public interface DirectoryEditModel<T> {

	Object getPrimaryIdValue(Object item);

	/**
	 * Takes both the edited object and the pre-edit object with its id; implementations may reject
	 * a duplicate or a failing id change with the declared exceptions.
	 */
	void doSave(T obj, Object oldId, T old, String... idField) throws DuplicateValueException, ChangeIdValueException,
			ExecuteQueryException;

	void doAdd(T obj) throws DuplicateValueException, ExecuteQueryException;

	void doRefresh();

	void doRemove(T obj) throws ExecuteQueryException;

	void doRemoveAll(Collection<T> obj) throws ExecuteQueryException;

	void doUpdate(T obj) throws ExecuteQueryException;

	T getById(Object id);

	List<T> getList();

	Long getItemCount(Object state);

	List<T> getList(T state);

	void addPropertyChangeListener(PropertyChangeListener l);

	List<T> findByHSQL(String hsql, Object[] param);

	void removePropertyChangeListener(PropertyChangeListener l);

	void updateActionsMap(Map<T, String> importActionsMap);

	Object getNext(String idProp, T state);

	Object getNextId();

	List<T> getList(String fieldId, boolean asc, Object state);

	/**
	 * firstResult and maxResults are boxed, so callers can pass null for them.
	 */
	List<T> getList(String fieldId, boolean asc, Object state, Integer firstResult, Integer maxResults);

	List<T> findByNamedQuery(String namedQuery, Integer firstResult, Integer maxResults);

	T update(T obj) throws ExecuteQueryException;
	
	T save(T obj) throws ExecuteQueryException;

	void saveCollection(Collection<T> collection);

	List<T> getList(String fieldId, boolean asc);

	/**
	 * The directory models shown override this to fire CASCADE_REFRESH on dependent models after
	 * calling the base version.
	 */
	void cascadeRefresh();

	/**
	 * In DirectoryEditModelStub, the property name given to listeners is the string form of the
	 * DirectoryAction value.
	 */
	public void firePropertyChange(DirectoryAction prop, Object old, Object newValue);
	
	public void delete(T obj) throws ExecuteQueryException;

	void setClazz(Class<T> clazz);

	List<?> getAuditItemList(String fieldId, boolean asc, Object object, Integer firstResult, Integer maxResults);

	Object getAuditRevisionItem(int revision);
	
	/**
	 * Returns the filter to use after applying the given filter element; the adapter returns the
	 * filter unchanged.
	 */
	public ObvazaFilter<T> addFilter(ObvazaFilter<T> filter, FilterElement state);
	
	void setStoreId(String stId);

}
