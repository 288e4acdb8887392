/*
 * Adds nothing to PagingAndSortingRepository, so SecurityObject gets only the inherited CRUD,
 * paging and sorting, keyed by String.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityObject;

public interface SecurityObjectRepository extends PagingAndSortingRepository<SecurityObject, String> {
}
