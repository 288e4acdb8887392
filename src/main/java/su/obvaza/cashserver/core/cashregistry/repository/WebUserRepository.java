/*
 * Has no custom methods; Spring Data generates WebUser CRUD with paged and sorted reads, keyed by
 * the String id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.WebUser;

public interface WebUserRepository extends PagingAndSortingRepository<WebUser, String> {
}
