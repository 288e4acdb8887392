package su.obvaza.cashserver.core.cashregistry.domain;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;

/** A role of the web users; its permissions are documents of their own, stored as references. */
public class SecurityRole {

	@Id
	private String id;

	/**
	 * Starts empty, never null, so callers add to it directly; saving the role through the model
	 * also stores each permission.
	 */
	@DBRef
	private List<SecurityPermission> permissions = new ArrayList<SecurityPermission>();

	public List<SecurityPermission> getPermissions() {
		return permissions;
	}

}
