/*
 * Exposes only its id, which Spring Data treats as the stored document's key.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import org.springframework.data.annotation.Id;

public class WebUser {

	@Id
	private String id;

	public String getId() {
		return id;
	}

}
