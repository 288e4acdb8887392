/*
 * Security-role model that saves a role's permissions through their own repository before handing
 * the role to the generic add and save steps of MongoModel.
 */
package su.obvaza.yuki.model.mongo;

import ru.ssa.cashadmin.excep.ExecuteQueryException;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityRole;
import su.obvaza.cashserver.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.yuki.model.ChangeIdValueException;
import su.obvaza.yuki.model.DuplicateValueException;
import su.obvaza.yuki.model.ModelActivator;

public class MongoSecurityRoleModel extends MongoModel<SecurityRole>{

	public MongoSecurityRoleModel() {
		super(SecurityRole.class);
	}

	/**
	 * Permissions are written first, so they stay stored even when the base step then throws
	 * DuplicateValueException for an existing role id.
	 */
	@Override
	public void doAdd(SecurityRole obj) throws DuplicateValueException {
		//Сохраним привилегии
		saveSecurityPermission(obj);
		//Шаг по умолчанию
		super.doAdd(obj);
	}
	
	/**
	 * Follows the same order as doAdd: permissions are saved before the id checks in
	 * MongoModel.doSave, so a rejected id change still leaves them saved.
	 */
	@Override
	public void doSave(SecurityRole obj, Object oldId, SecurityRole old, String... idField) throws DuplicateValueException, ChangeIdValueException, ExecuteQueryException {
		//Сохраним привилегии
		saveSecurityPermission(obj);
		//Шаг по умолчанию
		super.doSave(obj, oldId, old, idField);
	}	
	
	/**
	 * Looks up the SecurityPermissionRepository bean on every call and saves the role's
	 * permissions with it.
	 */
	private void saveSecurityPermission(SecurityRole obj){
		//Сохраним привилегии
		ModelActivator.getDefault().getBeanByClass(SecurityPermissionRepository.class).save(obj.getPermissions());		
	}	
	
}
