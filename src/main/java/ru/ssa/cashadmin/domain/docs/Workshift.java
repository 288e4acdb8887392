/*
 * Entity keyed by a Long code; WorkshiftServerV22 extends it with a store id.
 */
package ru.ssa.cashadmin.domain.docs;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Workshift {

	@Id
	private Long code;

}
