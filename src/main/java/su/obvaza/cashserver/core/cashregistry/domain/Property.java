/*
 * Document holding only a String id, marked with Spring Data's Id.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

import org.springframework.data.annotation.Id;

public class Property {

	@Id
	private String id;

}
