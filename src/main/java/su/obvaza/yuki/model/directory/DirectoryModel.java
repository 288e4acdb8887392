/*
 * Generic directory model for one entity class that forwards CRUD, list, count and audit calls to
 * the DAO for clazz and announces changes to property-change listeners. Each do* method pairs a
 * DAO write with a DirectoryAction event, then calls cascadeRefresh, an empty hook that subclasses
 * override to notify dependent models. doSave also handles a changed primary key by checking for a
 * duplicate, rekeying and running doAfterChangeId before the update. Read methods dispatch on the
 * kind of state object and log DAO failures, returning an empty list, 0 or null instead of
 * throwing. getNextId and getNext derive the next key from the current maximum.
 */
package su.obvaza.yuki.model.directory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DomainUtils;
import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.ObvazaFilter;
import ru.ssa.cashadmin.utils.FilterRestriction;

import su.obvaza.widgets.FilterElement;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.OneElement;
import su.obvaza.yuki.model.SearchResult;

public class DirectoryModel<T> implements DirectoryEditModel<T>{

	protected transient  PropertyChangeSupport listeners=new PropertyChangeSupport(this);
	
	private static final Logger log=LoggerFactory.getLogger(DirectoryModel.class);
	
	private Class<T> clazz;
	
	public DirectoryModel(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Rejected here, since PropertyChangeSupport silently ignores a null listener.
		if (l==null){
			throw new IllegalArgumentException();
		}
		listeners.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);
	}

	@Override
	public void firePropertyChange(DirectoryAction prop, Object old,
			Object newValue) {
		// The action's toString is the property name; hasListeners is also true for listeners
		// registered on all properties, so firing is skipped only when nobody could receive it.
		if (listeners.hasListeners(prop.toString())){
			listeners.firePropertyChange(prop.toString(), old, newValue);	
		}
	}

	@Override
	public T update(T obj) throws ExecuteQueryException {
		return DaoFactory.getDAO(clazz).update(obj);
	}
	
	@Override
	public T save(T obj) throws ExecuteQueryException {
		return DaoFactory.getDAO(clazz).save(obj);
	}

	@Override
	public void doUpdate(T obj) throws ExecuteQueryException {
		// The object returned by the DAO, not the argument, is what listeners receive.
		obj=update(obj);
		firePropertyChange(DirectoryAction.UPDATE, null, obj);
		cascadeRefresh();
	}
	
	/**
	 * Hook run after every add, save, update, remove, bulk remove and refresh; empty here.
	 */
	public void cascadeRefresh() {
		
	}
	
	/**
	 * Hook run by doSave only after changeId succeeded, for rekeying rows that still reference
	 * oldId.
	 */
	protected void doAfterChangeId(Object oldId, T obj) throws ExecuteQueryException {
		
	}
	
	protected void changeId(T obj, Object oldId, Object newId, String... idField) throws ChangeIdValueException {
		try {
			// With no id fields given, the entity's id column is used.
			if (idField==null || idField.length==0){
				idField=new String[] {DomainUtils.getIdColum(obj.getClass())};
			}
			DaoFactory.getDAO(clazz).changeId(oldId, newId, idField);
			firePropertyChange(DirectoryAction.CHANGE_ID, null, obj);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			throw new ChangeIdValueException(oldId,newId,e);
		}
	}
	
	@Override
	public void doAdd(T obj) throws DuplicateValueException, ExecuteQueryException {
		Object id=DomainUtils.getIdValue(obj);
		// An existing row with the same primary key yields DuplicateValueException carrying the id
		// text; nothing is saved and no event fires.
		if (DaoFactory.getDAO(clazz).getById(id)==null){
			obj=save(obj);
			firePropertyChange(DirectoryAction.ADD, null, obj);
			cascadeRefresh();	
		} else {
			throw new DuplicateValueException(id.toString());
		}
	}

	@Override
	public void doSave(T obj,Object oldId, T old,String... idField) throws DuplicateValueException, ChangeIdValueException, ExecuteQueryException {
		Object newId=DomainUtils.getIdValue(obj);
		// oldId must be non-null. When the id is unchanged only the update runs; when it changed
		// and the new id is free, the key is changed before the update so the row exists under the
		// new id.
		if (!oldId.equals(newId)){
			if (DaoFactory.getDAO(clazz).getById(newId)!=null){
				throw new DuplicateValueException(newId.toString());
			} else {
				changeId(obj, oldId, newId,idField);
				doAfterChangeId(oldId,obj);
			}
		}
		obj=update(obj);
		firePropertyChange(DirectoryAction.UPDATE, null, obj);
		cascadeRefresh();
	}
	
	@Override
	public void doRemove(T obj) throws ExecuteQueryException {
		delete(obj);
		firePropertyChange(DirectoryAction.REMOVE, null, obj);
		cascadeRefresh();
	}
	
	@Override
	public void delete(T obj) throws ExecuteQueryException{
		DaoFactory.getDAO(clazz).delete(obj);
	}

	@Override
	public void doRemoveAll(Collection<T> obj) throws ExecuteQueryException {
		DaoFactory.getDAO(clazz).deleteAll(obj);
		cascadeRefresh();
	}
	
	@Override
	public void doRefresh() {
		// REFRESH reaches listeners before clearExistsIds is called on the DAO.
		firePropertyChange(DirectoryAction.REFRESH, null, null);
		DaoFactory.getDAO(clazz).clearExistsIds();
		cascadeRefresh();
	}
	
	@Override
	public List<T> getList() {
		return getList(null, false, null, null, null);
	}

	@Override
	public Object getPrimaryIdValue(Object item){
		return DomainUtils.getIdValue(item);
	}
	
	@Override
	public List<T> getList(Object state){
		return getList(null, false, state, null, null);
	}
	
	@Override
	public List<T> getList(String sortby, boolean sortAsc){
		return getList(sortby, sortAsc, null,null,null);
	}
	
	@Override
	public List<T> getList(String sortby, boolean sortAsc, Object state){
		return getList(sortby, sortAsc, state,null,null);
	}
	
	@Override
	public List<T> getList(String sortby, boolean sortAsc, Object state, Integer firstResult, Integer maxResults) {
		// ObvazaFilter gets the completeState hook, then is queried. OneElement gives a one-item
		// list looked up by its element's id. SearchResult pages its own results without the DAO
		// and ignores sorting. FilterElement becomes a LIKE filter. Any other state goes to the
		// DAO as is.
		if (state instanceof ObvazaFilter){
			@SuppressWarnings("unchecked")
			ObvazaFilter<T> filter=(ObvazaFilter<T>) state;
			completeState(filter);
			try {
				return DaoFactory.getDAO(clazz).getList(filter,sortby, sortAsc,firstResult, maxResults);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(),e);
				return Collections.emptyList();
			}
		} else if (state instanceof OneElement){
			List<T> list=new ArrayList<T>();
			try {
				// A lookup that finds nothing puts one null in the list; a query error leaves the
				// list empty.
				list.add(DaoFactory.getDAO(clazz).getById(DomainUtils.getIdValue(((OneElement)state).getElement())));
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(),e);
			}
			return list;
		} else if (state instanceof SearchResult){
			@SuppressWarnings("unchecked")
			SearchResult<T> result = (SearchResult<T>) state;
			return result.getResult(firstResult, maxResults);
		} else if (state instanceof FilterElement){
			try {
				// getFilter returns null when the element has no properties or building fails, and
				// that null is then passed to the DAO.
				ObvazaFilter<T> filter = getFilter((FilterElement)state);
				return DaoFactory.getDAO(clazz).getList(filter,sortby, sortAsc,firstResult, maxResults);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(),e);
				return Collections.emptyList();
			}
		} else {
			try {
				return DaoFactory.getDAO(clazz).getList(sortby, sortAsc,state,firstResult, maxResults);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(),e);
				return Collections.emptyList();
			}
		}
	}
	
	/**
	 * Hook for subclasses to add restrictions to a filter before getList or getItemCount uses it.
	 */
	protected void completeState(ObvazaFilter<T> state){
		
	}
	
	private ObvazaFilter<T> getFilter(FilterElement state) {
		try {
			@SuppressWarnings({ "rawtypes" })
			ObvazaFilter<T> filter = new ObvazaFilter(clazz);
			return addFilter(filter, state);
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return null;
		}
	}
	
	@Override
	public ObvazaFilter<T> addFilter(ObvazaFilter<T> filter, FilterElement state){
		if (state==null || state.getProperty()==null){
			return null;
		}
		try {
			boolean first=true;
			FilterRestriction.LinkCondition linkCondition;
			for (String property:state.getProperty()){
				if (first){
					linkCondition=FilterRestriction.LinkCondition.unique;
				} else {
					linkCondition=FilterRestriction.LinkCondition.or;
				}
				filter.add(new FilterRestriction(property,state.getValue(),linkCondition,FilterRestriction.Condition.like,false));
				first=false;
			}
			return filter;
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			return null;
		}
	}

	@Override
	public Long getItemCount(Object state) {
		if (state instanceof ObvazaFilter){
			@SuppressWarnings({ "rawtypes", "unchecked" })
			ObvazaFilter<T> filter=(ObvazaFilter)state;
			completeState(filter);
			try {
				return DaoFactory.getDAO(clazz).count(filter);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(),e);
				return 0L;
			}
		} else if (state instanceof OneElement){
			// Counted as 1 without asking the DAO, even if getList would find no row.
			return 1L;
		} else if (state instanceof SearchResult){
			@SuppressWarnings("unchecked")
			SearchResult<T> result = (SearchResult<T>) state;
			// Counts all held results, not one page.
			return (long) result.getResult().size();
		} else if (state instanceof FilterElement){
			try {
				ObvazaFilter<T> filter = getFilter((FilterElement)state);
				return DaoFactory.getDAO(clazz).count(filter);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(),e);
				return 0L;
			}
		} else {
			try {
				return DaoFactory.getDAO(clazz).count(state);
			} catch (ExecuteQueryException e) {
				log.error(e.getMessage(),e);
				return 0L;
			}
		}
	}

	public List getProjList(String property,T state) {
		try {
			return DaoFactory.getDAO(clazz).getProjectionList(property, state);
		} catch (ExecuteQueryException e) {
			log.error(e.getMessage(),e);
			return Collections.emptyList();
		}
	}
	
	@Override
	public T getById(Object id) {
		// A query error is logged and gives null, the same as not found.
		try {
			return DaoFactory.getDAO(clazz).getById(id);
		} catch (ExecuteQueryException e) {
			log.error(e.getMessage(),e);
		}
		return null;
	}
	
	@Override
	public List<T> findByHSQL(String hsql, Object[] param) {
		try {
			return DaoFactory.getDAO(clazz).findByHSQL(hsql, param);
		} catch (ExecuteQueryException e) {
			log.error(e.getMessage(),e);
			return Collections.emptyList();
		}
	}

	@Override
	public Object getNextId() {
		Object max=null;
		try {
			max = DaoFactory.getDAO(clazz).getMaxId();
		} catch (ExecuteQueryException e) {
			log.error("get max value error",e);
		}
		// A null max, from an empty table or a failed query, becomes 0 in generateNext, so the
		// first id is 1 or "1".
		return generateNext(DomainUtils.getTypeId(clazz), max);
	}
	
	@Override
	public Object getNext(String field,T state){
		Object max=null;
		try {
			max = DaoFactory.getDAO(clazz).getMax(field,state);
		} catch (ExecuteQueryException e) {
			log.error("get max value error",e);
		}
		// The field is looked up even if not public, and its declared type selects the result
		// type.
		return generateNext(FieldUtils.getField(clazz, field, true).getType(), max);
	}
	
	/**
	 * Chooses by declared type, then by the runtime type of max. Integer and Long add one, and
	 * numeric text is parsed and incremented: an Integer type with max "41" gives 42. A String
	 * type with an Integer max gives its successor as text.
	 */
	private Object generateNext(Class<?> type,Object obj){
		// Also true for Object, Number or Serializable fields, which therefore take the Integer
		// branch.
		if (type.isAssignableFrom(Integer.class)){
			if (obj==null){
				obj=0;
			}
			if (obj instanceof Integer){
				return getNextAsInteger((Integer) obj);
			} else if (obj instanceof String){
				return Integer.valueOf(getNextAsString((String)obj));
			}
		} else if (type.isAssignableFrom(Long.class)){
			if (obj==null){
				obj=0L;
			}
			if (obj instanceof Long){
				return getNextAsLong((Long) obj);
			} else if (obj instanceof String){
				return Long.valueOf(getNextAsString((String)obj));
			}
		}else if (type.isAssignableFrom(String.class)){
			if (obj==null){
				obj="0";
			}
			if (obj instanceof String){
				return getNextAsString((String)obj);
			} else if (obj instanceof Integer){
				return String.valueOf(getNextAsInteger((Integer) obj));
			} 		
		}
		throw new RuntimeException("Oups,i don't know next value for class:"+obj.getClass()+". Max value="+obj);
		
	}

	private Long getNextAsLong(Long obj) {
		return obj+1;
	}

	private String getNextAsString(String obj) {
		try {
			// Parsed as long, so "099" gives "100"; non-numeric text gets "1" appended, so "A7"
			// becomes "A71".
			return String.valueOf(Long.parseLong(obj)+1);
		} catch (NumberFormatException e) {
			log.error("convert string int to int",e);
			return obj+"1";
		}
	}

	private Integer getNextAsInteger(Integer obj) {
		return obj+1;
	}

	@Override
	public void saveCollection(Collection<T> collection){
		DaoFactory.getDAO(clazz).saveCollection(collection);
	}

	@Override
	public void updateActionsMap(Map<T, String> map) {
		DaoFactory.getDAO(clazz).updateActionsMap(map);
	}

	@Override
	public void setClazz(Class<T> clazz) {
		// Changes the entity class for all later DAO calls; the proxy handler runs this directly
		// on the caller's thread.
		this.clazz=clazz;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DirectoryModel [clazz=");
		builder.append(clazz);
		builder.append("]");
		return builder.toString();
	}

	public List<?> getAuditList() {
		return Collections.emptyList();
	}

	@Override
	public List<T> findByNamedQuery(String queryName, Integer firstResult, Integer maxResults) {
		try {
			return DaoFactory.getDAO(clazz).findByNamedQuery(queryName, firstResult, maxResults);
		} catch (ExecuteQueryException e) {
			log.error(e.getMessage(), e);
			return Collections.emptyList();
		}
	}

	@Override
	public Object getAuditRevisionItem(int revision) {
		return DaoFactory.getDAO(clazz).getAuditRevisionEntry(revision);
	}

	@Override
	public List<?> getAuditItemList(String sortby, boolean sortAsc, Object state, Integer firstResult, Integer maxResults) {
		return DaoFactory.getDAO(clazz).getAuditList(state, firstResult, maxResults, sortby, sortAsc);
	}

	@Override
	public void setStoreId(String id) {
		
	}


}
