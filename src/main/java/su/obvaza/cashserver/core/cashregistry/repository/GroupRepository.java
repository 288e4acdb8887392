/*
 * Has no methods of its own; Spring Data supplies Group storage with paged and sorted reads by
 * String id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.Group;

public interface GroupRepository extends PagingAndSortingRepository<Group, String> {
}
