/*
 * Declares no queries; Spring Data provides ShopLabel CRUD, paging and sorting, with each label
 * keyed by String.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;

public interface ShopLabelRepository extends PagingAndSortingRepository<ShopLabel, String> {
}
