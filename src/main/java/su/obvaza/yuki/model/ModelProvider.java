/*
 * Hands out editing models. Directory models come from DirectoryModelFactory for each entity
 * class, while one MenuTreeModel is created lazily on first request and then reused.
 * refreshAllModels asks the factory to update its directory models, and it refreshes the menu tree
 * only if that tree has already been created.
 */
package su.obvaza.yuki.model;

import ru.ssa.cashadmin.excep.MenuNotFoundException;
import ru.ssa.cashadmin.excep.SubMenuNotFoundException;

import su.obvaza.yuki.model.directory.DirectoryEditModel;
import su.obvaza.yuki.model.directory.DirectoryModelFactory;
import su.obvaza.yuki.model.menutree.MenuTreeModel;

public class ModelProvider {
	private MenuTreeModel menuTreeModel;

	public <T> DirectoryEditModel<T> getDirectoryModel(Class<T> cl) {
		return DirectoryModelFactory.getModel(cl);
	}
	
	public MenuTreeModel getHierarchicalMenuItemModel () {
		if (menuTreeModel == null) {
			menuTreeModel = new MenuTreeModel();
		}
		return menuTreeModel; 
	}
	
	public void refreshAllModels() throws MenuNotFoundException, SubMenuNotFoundException {
		DirectoryModelFactory.updateAllDirectoryModels();
		if (menuTreeModel!=null) {
			menuTreeModel.doRefresh(false);
		}
	}

}
