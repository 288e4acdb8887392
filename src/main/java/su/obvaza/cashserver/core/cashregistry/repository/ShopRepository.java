/*
 * Spring Data builds this at runtime, giving Shop CRUD plus paged and sorted listing keyed by
 * String id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.Shop;

public interface ShopRepository extends PagingAndSortingRepository<Shop, String> {
}
