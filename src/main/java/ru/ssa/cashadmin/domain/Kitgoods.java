/*
 * Entity keyed by integer id code, with no other mapped fields.
 */
package ru.ssa.cashadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Kitgoods {

	@Id
	private Integer code;

}
