/*
 * Generic directory model that stores entities of one class through a Spring Data
 * PagingAndSortingRepository chosen by that class. Each write method looks the repository up
 * again, performs the change, then fires a DirectoryAction event to its listeners and calls the
 * inherited cascadeRefresh. Ids are handled as strings, taken from the entity through
 * DomainUtils.getIdValue. Read methods return the whole collection, optionally sorted in memory by
 * a bean property.
 */
package su.obvaza.yuki.model.mongo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.repository.PagingAndSortingRepository;

import ru.ssa.cashadmin.dao.DomainUtils;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.cashserver.core.cashregistry.domain.Dept;
import su.obvaza.cashserver.core.cashregistry.domain.Group;
import su.obvaza.cashserver.core.cashregistry.domain.Property;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityObject;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityPermission;
import su.obvaza.cashserver.core.cashregistry.domain.SecurityRole;
import su.obvaza.cashserver.core.cashregistry.domain.Shop;
import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;
import su.obvaza.cashserver.core.cashregistry.domain.Tag;
import su.obvaza.cashserver.core.cashregistry.domain.WebUser;
import su.obvaza.cashserver.core.cashregistry.repository.DeptRepository;
import su.obvaza.cashserver.core.cashregistry.repository.GroupRepository;
import su.obvaza.cashserver.core.cashregistry.repository.PropertyRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityObjectRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityRoleRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.cashserver.core.cashregistry.repository.ShopRepository;
import su.obvaza.cashserver.core.cashregistry.repository.TagRepository;
import su.obvaza.cashserver.core.cashregistry.repository.WebUserRepository;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.ModelActivator;
import su.obvaza.yuki.model.directory.DirectoryAction;
import su.obvaza.yuki.model.directory.DirectoryEditModelAdapter;

public class MongoModel<T> extends DirectoryEditModelAdapter<T>{
	/**
	 * Listener registration and event firing in this class all go through this field.
	 */
	private transient PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	private static final Logger log = LoggerFactory.getLogger(MongoModel.class);
	/**
	 * Decides which repository getDaoRepository returns; it can be replaced later through
	 * setClazz.
	 */
	private Class<T> clazz;
	
	public MongoModel(Class<T> clazz) {
		super();
		this.clazz = clazz;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
        if (l == null) {
            throw new IllegalArgumentException();
        }
        listeners.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);

	}

	@Override
	public void firePropertyChange(DirectoryAction prop, Object old, Object newValue) {
	   // Listeners registered without a property name pass this check for every action.
	   if (listeners.hasListeners(prop.toString())) {
		   listeners.firePropertyChange(prop.toString(), old, newValue);
	   }
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <ID extends Serializable> PagingAndSortingRepository<T, ID> getDaoRepository(Class<T> cl){
		// Maps the entity class to its repository bean, found through ModelActivator by repository
		// type. The match uses equals on the class, so a subclass of a listed entity finds no
		// repository.
		if (cl.equals(WebUser.class)) return (PagingAndSortingRepository<T, ID>)ModelActivator.getDefault().getBeanByClass(WebUserRepository.class);
		if (cl.equals(Group.class)) return (PagingAndSortingRepository<T, ID>)ModelActivator.getDefault().getBeanByClass(GroupRepository.class);
		if (cl.equals(Property.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(PropertyRepository.class);
		if (cl.equals(Shop.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(ShopRepository.class);
		if (cl.equals(Tag.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(TagRepository.class);
		if (cl.equals(SecurityRole.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(SecurityRoleRepository.class);
		if (cl.equals(SecurityObject.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(SecurityObjectRepository.class);
		if (cl.equals(SecurityPermission.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(SecurityPermissionRepository.class);
		if (cl.equals(ShopLabel.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(ShopLabelRepository.class);
		if (cl.equals(ShopGroupLabel.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(ShopGroupLabelRepository.class);
		if (cl.equals(Dept.class)) return (PagingAndSortingRepository<T, ID>) ModelActivator.getDefault().getBeanByClass(DeptRepository.class);
		// For any unlisted class an error is logged and null is returned, so the caller's next
		// repository call throws NullPointerException.
		log.error("Ошибка получения модели для работы с БД Монго");
		return null;
	}	
	
	@Override
	public void doAdd(T obj) throws DuplicateValueException {		
		// The id is turned into a string before the existence check, so a numeric id 42 is looked
		// up as "42".
		String id = DomainUtils.getIdValue(obj).toString();	
		if (!getDaoRepository(clazz).exists(id)){
			getDaoRepository(clazz).save(obj);
			firePropertyChange(DirectoryAction.ADD, null, obj);
			cascadeRefresh();
		}else{
			// An existing id leaves the store unchanged and fires no event.
			throw new DuplicateValueException(id);
		}
	}

	@Override
	public void doRemove(T obj) {
		Object id = DomainUtils.getIdValue(obj);
		// Deletes by string id when the entity has one; otherwise the repository is asked to
		// delete the entity object itself.
		if(id != null){
			getDaoRepository(clazz).delete(id.toString());			
		}else{
			getDaoRepository(clazz).delete(obj);
		}
		firePropertyChange(DirectoryAction.REMOVE, null, obj);
		cascadeRefresh();
	}

	@Override
	public void doSave(T obj, Object oldId, T old, String... idField) throws DuplicateValueException, ChangeIdValueException, ExecuteQueryException {
		String newId = DomainUtils.getIdValue(obj).toString();	
		// When the id changed, for example from "A" to "B", "B" must not exist yet. The document
		// stored under "A" is then removed through doRemove, which fires its own REMOVE event and
		// cascade refresh, before the new one is saved.
		if (!oldId.equals(newId)){
			if (getDaoRepository(clazz).exists(newId)){
				throw new DuplicateValueException(newId);
			}
			doRemove(getDaoRepository(clazz).findOne((String) oldId));
		}
		// With an unchanged id this save overwrites the stored document, and listeners then
		// receive UPDATE.
		getDaoRepository(clazz).save(obj);		
		firePropertyChange(DirectoryAction.UPDATE, null, obj);
		cascadeRefresh();					
	}	
	
	@Override
	public T getById(Object id) {
		// The id must be a String, or the cast throws ClassCastException.
		return getDaoRepository(clazz).findOne((String) id);
	}

	@Override
	public List<T> getList() {
		// Casts the repository's Iterable to List, so a findAll result that is not a List would
		// throw ClassCastException here.
		return (List<T>) getDaoRepository(clazz).findAll();
	}

	@Override
	public List<T> getList(T state) {
		// The state argument does not narrow the result; every entity is returned.
		return getList();
	}
	
	@Override
	public List<T> getList(String sortby, boolean sortAsc, Object state) {
		// Delegates to the two-argument getList, so state is not applied to the result.
		return getList(sortby, sortAsc);
	}	
	
	@Override
	public List<T> getList(String sortby, boolean sortAsc,
			Object state, Integer firstResult, Integer maxResults) {
		// Paging values are not applied here; the whole sorted collection comes back.
		return getList(sortby, sortAsc);
	}

	@Override
	public Long getItemCount(Object state) {
		// Counts every document of the class regardless of state.
		return getDaoRepository(clazz).count();
	}
	
	@Override
	public List<T> getList(String sortby, boolean sortAsc){
		List<T> list = getList();
		log.info("sort={}", sortby);
	    // A null sortby returns the list in repository order. Otherwise entities are compared by
	    // the named bean property in natural order, or in reverse when sortAsc is false; names
	    // "a", "c", "b" sorted descending give "c", "b", "a".
	    if (sortby != null){
		    BeanComparator comparator = new BeanComparator(sortby);
		    if (!sortAsc){
		    	comparator = new BeanComparator(sortby, new ReverseComparator(new ComparableComparator()));
		    }
		    // Sorts the list returned by getList in place before handing it back.
		    Collections.sort(list, comparator);
	    }
		return list;		    
	}
	
	@Override
	public void setClazz(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public void doRefresh(){ 
		// Old and new values are both null, and PropertyChangeSupport still delivers the event
		// because a null value skips its equality check.
		firePropertyChange(DirectoryAction.REFRESH, null, null);
		cascadeRefresh();	
	}	
}
