/*
 * Declares what callers can do with one domain class on the current connection's database: store,
 * merge and delete objects, rewrite an id wherever it appears, list, count and project rows
 * matching a state, run HQL or named queries and read audit revisions.
 */
package ru.ssa.cashadmin.dao;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.ObvazaFilter;

/** The rows of one domain class in the database of the current connection. */
public interface DaoInterface<T> {

	/** The import actions that updateActionsMap gives: a new row, or a row whose id is stored already. */
	String INSERT = "INSERT";
	String UPDATE = "UPDATE";

	T update(T obj) throws ExecuteQueryException;

	T save(T obj) throws ExecuteQueryException;

	/**
	 * In HibernateDao these names are table columns updated by native SQL, while
	 * changeIdNoExtractPK takes mapped entity fields and updates them by HQL.
	 */
	void changeId(Object oldId, Object newId, String[] columns) throws ExecuteQueryException;

	void changeIdNoExtractPK(Object oldId, Object newId, String[] fields) throws ExecuteQueryException;

	T getById(Object id) throws ExecuteQueryException;

	void delete(T obj) throws ExecuteQueryException;

	void deleteAll(Collection<T> list) throws ExecuteQueryException;

	void deleteById(Object id) throws ExecuteQueryException;

	/**
	 * Drops the ids that updateActionsMap keeps, so its next call reads them from the database
	 * again.
	 */
	void clearExistsIds();

	List<T> getList(T state) throws ExecuteQueryException;

	List<T> getList(ObvazaFilter<T> filter, String sortby, boolean asc, Integer firstResult, Integer maxResults)
			throws ExecuteQueryException;

	List<T> getList(String sortby, boolean asc, Object state, Integer firstResult, Integer maxResults)
			throws ExecuteQueryException;

	Long count(Object state) throws ExecuteQueryException;

	List<?> getProjectionList(String property, T state) throws ExecuteQueryException;

	List<T> findByHSQL(String hql, Object[] params) throws ExecuteQueryException;

	Object getMaxId() throws ExecuteQueryException;

	Object getMax(String field, T state) throws ExecuteQueryException;

	void saveCollection(Collection<T> collection);

	/**
	 * Overwrites each entry's value with INSERT or UPDATE according to its key's id; whatever
	 * value the entry held before is ignored.
	 */
	void updateActionsMap(Map<T, String> map);

	List<T> findByNamedQuery(String name, Integer firstResult, Integer maxResults) throws ExecuteQueryException;

	Object getAuditRevisionEntry(int revision);

	List<?> getAuditList(Object state, Integer firstResult, Integer maxResults, String sortby, boolean asc);

}
