/*
 * Spring Data implements this interface at runtime, giving SecurityPermission storage with paged
 * and sorted reads by String id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.SecurityPermission;

public interface SecurityPermissionRepository extends PagingAndSortingRepository<SecurityPermission, String> {
}
