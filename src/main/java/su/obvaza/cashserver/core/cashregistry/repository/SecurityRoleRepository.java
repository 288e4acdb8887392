/*
 * Only the inherited Spring Data operations are available: SecurityRole CRUD plus page and sort
 * support, with String ids.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityRole;

public interface SecurityRoleRepository extends PagingAndSortingRepository<SecurityRole, String> {
}
