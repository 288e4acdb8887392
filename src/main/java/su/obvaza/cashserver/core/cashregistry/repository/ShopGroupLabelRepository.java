/*
 * Spring Data supplies the body: ShopGroupLabel records are saved, found, deleted and listed by
 * page or sort order via String keys.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;

public interface ShopGroupLabelRepository extends PagingAndSortingRepository<ShopGroupLabel, String> {
}
