/*
 * Wraps a HierarchicalMenu and turns its add, update, delete, import and reload operations into
 * property-change events for registered listeners. Each do method first calls the menu through a
 * small delegate and only then fires an event named after a DirectoryAction. As a result,
 * listeners hear of a change only after the menu call returned without an exception. The current
 * and default items are plain held references with no behavior attached.
 */
package su.obvaza.yuki.model.menutree;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.runtime.PlatformObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.domain.advanced.HierarchicalMenu;
import ru.ssa.cashadmin.domain.advanced.HierarchicalMenuItem;
import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.excep.MenuNotFoundException;
import ru.ssa.cashadmin.excep.SubMenuNotFoundException;

import su.obvaza.yuki.model.directory.DirectoryAction;

public class MenuTreeModel extends PlatformObject{
	private static final Logger log = LoggerFactory.getLogger(MenuTreeModel.class);

	protected transient PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	/**
	 * Starts as an empty menu and can be replaced through setHierarchicalMenu; every delegate acts
	 * on whichever instance is held at call time.
	 */
	private HierarchicalMenu hierarchicalMenu = new HierarchicalMenu();
	private HierarchicalMenuItem currentModel;
	private HierarchicalMenuItem defaultModel;
	
	public HierarchicalMenu getHierarchicalMenu() {
		return hierarchicalMenu;
	}

	public void setHierarchicalMenu(HierarchicalMenu hierarchicalMenu) {
		this.hierarchicalMenu = hierarchicalMenu;
	}

	public HierarchicalMenuItem getCurrentModel() {
		return currentModel;
	}

	public void setCurrentModel(HierarchicalMenuItem currentModel) {
		this.currentModel = currentModel;
	}

	public HierarchicalMenuItem getDefaultModel() {
		return defaultModel;
	}

	public void setDefaultModel(HierarchicalMenuItem defaultModel) {
		this.defaultModel = defaultModel;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
        // Null listeners are rejected here instead of being handed on to PropertyChangeSupport.
        if (l == null) {
            throw new IllegalArgumentException();
        }
        listeners.addPropertyChangeListener(l);
    }


	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);
	}


	protected void firePropertyChange(DirectoryAction prop, Object old, Object newValue) {
	   // Listeners added without a property name count for every name, so this check passes as
	   // soon as any listener is registered.
	   if (listeners.hasListeners(prop.toString())) {
		   listeners.firePropertyChange(prop.toString(), old, newValue);
	   }
	}
	
	private void add(HierarchicalMenuItem parent, HierarchicalMenuItem element, boolean action) throws ExecuteQueryException{
		hierarchicalMenu.add(parent, element, action);
	}

	public void update(HierarchicalMenuItem element, boolean action) throws ExecuteQueryException{
		hierarchicalMenu.update(element, action);
	}

	private void delete(HierarchicalMenuItem parent, HierarchicalMenuItem element, boolean action) throws ExecuteQueryException{
		hierarchicalMenu.delete(parent, element, action);
	}
		
	private void importRoot(HierarchicalMenuItem parent, HierarchicalMenuItem element, boolean action) throws ExecuteQueryException{
		hierarchicalMenu.importRoot(parent, element, action);
	}
	
	/**
	 * The parent is taken from the item itself. A query failure is logged and swallowed, and no
	 * ADD event is fired because the exception skips the notification.
	 */
	public void doAdd(HierarchicalMenuItem obj, boolean action){
		try {
			add(obj.getParent(), obj, action);
			firePropertyChange(DirectoryAction.ADD, null, obj);
		} catch (ExecuteQueryException e) {
			log.error(e.getMessage(), e);	
		}					
	}

	public void doUpdate(HierarchicalMenuItem obj, boolean action){
		try {
			update(obj, action);
			
			// Uses the ADD name, the same as doAdd, so a listener filtering on ADD is also told
			// about updates.
			firePropertyChange(DirectoryAction.ADD, null, obj);
		} catch (ExecuteQueryException e) {
			log.error(e.getMessage(), e);	
		}					
	}

	public void doRemove(HierarchicalMenuItem obj, boolean action){
		try {
			delete(obj.getParent(), obj, action);
			firePropertyChange(DirectoryAction.REMOVE, null, obj);
		} catch (ExecuteQueryException e) {
			log.error(e.getMessage(), e);	
		}						
	}

	/**
	 * Unlike the other do methods, a query failure here reaches the caller, and the event is then
	 * not fired.
	 */
	public void doImport(HierarchicalMenuItem obj, boolean action) throws ExecuteQueryException{
		importRoot(obj.getParent(), obj, action);
		firePropertyChange(DirectoryAction.ADD, null, obj);
	}	
	
	public void doRefresh(boolean action) throws MenuNotFoundException, SubMenuNotFoundException{
		// With action true only listeners are notified; with false the menu reloads its data
		// first, and a load failure propagates before any event. The flag travels as the old value
		// and null as the new one, and because these differ PropertyChangeSupport delivers the
		// event.
		if (action){
			firePropertyChange(DirectoryAction.REFRESH, action, null);
		}else{
			hierarchicalMenu.loadData();
			firePropertyChange(DirectoryAction.REFRESH, action, null);			
		}
	}		
}
