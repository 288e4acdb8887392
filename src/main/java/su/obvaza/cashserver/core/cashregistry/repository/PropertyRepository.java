/*
 * Spring Data generates the implementation: save, find, delete and paged, sorted listing of
 * Property by String key.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.Property;

public interface PropertyRepository extends PagingAndSortingRepository<Property, String> {
}
