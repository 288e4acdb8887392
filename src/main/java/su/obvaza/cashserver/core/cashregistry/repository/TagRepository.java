/*
 * Tag storage through the inherited Spring Data methods only: CRUD, paging and sorting by String
 * id.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.cashserver.core.cashregistry.domain.Tag;

public interface TagRepository extends PagingAndSortingRepository<Tag, String> {
}
