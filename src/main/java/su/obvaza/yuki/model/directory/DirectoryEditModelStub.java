/*
 * Listener-only directory model. Saves, adds and updates persist nothing; they only announce the
 * change to registered PropertyChangeListeners, using the DirectoryAction name as the property
 * name.
 */
package su.obvaza.yuki.model.directory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;

public class DirectoryEditModelStub<E> extends DirectoryEditModelAdapter<E> {

	private transient PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	@Override
	public void doSave(E obj, Object oldId, E old, String... idField) throws DuplicateValueException, ChangeIdValueException,
			ExecuteQueryException {
		// The pre-edit object is passed as the old value; oldId and idField are not used.
		firePropertyChange(DirectoryAction.UPDATE, old, obj);
	}

	@Override
	public void doAdd(E obj) throws DuplicateValueException, ExecuteQueryException {
		firePropertyChange(DirectoryAction.ADD, null, obj);

	}
	
	@Override
	public void firePropertyChange(DirectoryAction prop, Object old, Object newValue) {
	    // An event goes out only when someone listens. PropertyChangeSupport also skips it when
	    // old and new are equal and non-null, so an unchanged save sends nothing.
	    if (listeners.hasListeners(prop.toString())) {
	    	listeners.firePropertyChange(prop.toString(), old, newValue);
	    }
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// A null listener is rejected with an exception instead of being ignored silently by
		// PropertyChangeSupport.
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
	public void doUpdate(E obj) throws ExecuteQueryException {
		firePropertyChange(DirectoryAction.UPDATE, null, obj);
	}


	

}
