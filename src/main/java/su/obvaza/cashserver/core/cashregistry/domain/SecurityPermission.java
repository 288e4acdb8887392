/*
 * Document with only a String id; SecurityRole keeps these as DBRef references.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import org.springframework.data.annotation.Id;

public class SecurityPermission {

	@Id
	private String id;

}
