/*
 * Spring Data builds this at runtime, giving CRUD, paging and sorting for Dept keyed by String id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.Dept;

public interface DeptRepository extends PagingAndSortingRepository<Dept, String> {
}
