/*
 * Implements the DAO of one entity class over one session factory. Every database call except the
 * two audit reads runs through execute, which opens a fresh session and transaction, commits on
 * success, rolls back and wraps any runtime failure, and closes the session on both paths, so
 * returned objects are detached. Queries build their Criteria through criteria, which turns the
 * state argument into a restriction. existsIds is the only mutable field.
 */
package ru.ssa.cashadmin.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.lang.reflect.FieldUtils;
import org.hibernate.Criteria;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.envers.AuditReaderFactory;
import org.hibernate.envers.DefaultRevisionEntity;
import org.hibernate.envers.query.AuditEntity;
import org.hibernate.envers.query.AuditQuery;
import org.hibernate.envers.query.criteria.AuditProperty;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.query.Query;

import ru.ssa.cashadmin.excep.ExecuteQueryException;
import ru.ssa.cashadmin.utils.FilterRestriction;
import ru.ssa.cashadmin.utils.ObvazaFilter;

/**
 * DaoInterface over Hibernate: each call is one session and one transaction. States are examples whose unset
 * fields do not restrict; the ids found stored are kept for the import until clearExistsIds.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class HibernateDao<T> implements DaoInterface<T> {

	private final Class<T> clazz;
	private final SessionFactory sessionFactory;
	// Null until updateActionsMap first needs it; volatile so a reset by clearExistsIds on another
	// thread is seen by the next import.
	private volatile Set<Object> existsIds;

	public HibernateDao(Class<T> clazz, SessionFactory sessionFactory) {
		this.clazz = clazz;
		this.sessionFactory = sessionFactory;
	}

	private <R> R execute(Function<Session, R> work) throws ExecuteQueryException {
		Session session = sessionFactory.openSession();
		Transaction transaction = session.beginTransaction();
		try {
			R result = work.apply(session);
			transaction.commit();
			return result;
		} catch (RuntimeException e) {
			// Rolls back only while the transaction is still active, since a commit that failed
			// may already have ended it.
			if (transaction.isActive()) {
				transaction.rollback();
			}
			throw new ExecuteQueryException(clazz.getSimpleName() + ": " + e.getMessage(), e);
		} finally {
			session.close();
		}
	}

	// A null state adds no restriction, so all rows match; any object other than an ObvazaFilter
	// becomes a query by example, which skips null properties and the id, e.g. an Invent with only
	// code set matches every barcode of that code. A given projection replaces the entity rows
	// with its values.
	private Criteria criteria(Session session, Object state, Projection projection) {
		Criteria criteria = session.createCriteria(clazz);
		Criterion restriction = state instanceof ObvazaFilter ? filter((ObvazaFilter<T>) state)
				: state == null ? null : Example.create(state);
		if (restriction != null) {
			criteria.add(restriction);
		}
		return projection == null ? criteria : criteria.setProjection(projection);
	}

	// Joins the master restriction, equality with the value read from the same-named field of the
	// master's state, to the search restrictions, each a like '%value%', negated where isNot.
	// Searches fold left to right, each joining all before it with or when its own link is or,
	// else with and; A, B(or), C(unique) gives (A or B) and C, and null comes back when there is
	// neither.
	private Criterion filter(ObvazaFilter<T> filter) {
		FilterRestriction master = filter.getMasterRestriction();
		Criterion result = null;
		if (master.getProperty() != null && master.getState() != null) {
			try {
				result = Restrictions.eq(master.getProperty(), FieldUtils.readField(master.getState(), master.getProperty(), true));
			} catch (IllegalAccessException e) {
				throw new IllegalArgumentException(master.getProperty(), e);
			}
		}
		Criterion search = null;
		for (FilterRestriction restriction : filter.getRestrictions()) {
			Criterion like = Restrictions.like(restriction.getProperty(), String.valueOf(restriction.getValue()), MatchMode.ANYWHERE);
			if (restriction.isNot()) {
				like = Restrictions.not(like);
			}
			if (search == null) {
				search = like;
			} else if (restriction.getLinkCondition() == FilterRestriction.LinkCondition.or) {
				search = Restrictions.or(search, like);
			} else {
				search = Restrictions.and(search, like);
			}
		}
		return result == null ? search : search == null ? result : Restrictions.and(result, search);
	}

	// Shared by the three getList overloads; a null sortby, firstResult or maxResults leaves order
	// or paging unset, and e.g. firstResult 40 with maxResults 20 gives rows 41 to 60.
	private List<T> list(Object state, String sortby, boolean asc, Integer firstResult, Integer maxResults)
			throws ExecuteQueryException {
		return execute(session -> {
			Criteria criteria = criteria(session, state, null);
			if (sortby != null) {
				criteria.addOrder(asc ? Order.asc(sortby) : Order.desc(sortby));
			}
			if (firstResult != null) {
				criteria.setFirstResult(firstResult);
			}
			if (maxResults != null) {
				criteria.setMaxResults(maxResults);
			}
			return criteria.list();
		});
	}

	@Override
	public T update(T obj) throws ExecuteQueryException {
		// merge copies obj onto a managed instance and returns that instance rather than obj.
		return execute(session -> (T) session.merge(obj));
	}

	@Override
	public T save(T obj) throws ExecuteQueryException {
		return execute(session -> {
			session.persist(obj);
			return obj;
		});
	}

	/** Sets newId where each of the names holds oldId: names of the table's columns in SQL, or of fields in HQL. */
	private void replace(String target, boolean sql, String[] names, Object oldId, Object newId) throws ExecuteQueryException {
		// All names share one transaction, so a failure on any of them rolls back the updates
		// already run for the others.
		execute(session -> {
			for (String name : names) {
				String update = "update " + target + " set " + name + " = :newId where " + name + " = :oldId";
				(sql ? session.createNativeQuery(update) : session.createQuery(update))
						.setParameter("newId", newId).setParameter("oldId", oldId).executeUpdate();
			}
			return null;
		});
	}

	@Override
	public void changeId(Object oldId, Object newId, String[] columns) throws ExecuteQueryException {
		// Native SQL on the mapped table name, so the names must be column names.
		replace(((AbstractEntityPersister) sessionFactory.getClassMetadata(clazz)).getTableName(), true, columns, oldId, newId);
	}

	@Override
	public void changeIdNoExtractPK(Object oldId, Object newId, String[] fields) throws ExecuteQueryException {
		replace(clazz.getName(), false, fields, oldId, newId);
	}

	@Override
	public T getById(Object id) throws ExecuteQueryException {
		// Null when no row has the id; a non-Serializable id fails the cast inside execute and
		// comes back as ExecuteQueryException.
		return execute(session -> session.get(clazz, (Serializable) id));
	}

	@Override
	public void delete(T obj) throws ExecuteQueryException {
		execute(session -> {
			session.delete(obj);
			return null;
		});
	}

	@Override
	public void deleteAll(Collection<T> list) throws ExecuteQueryException {
		execute(session -> {
			list.forEach(session::delete);
			return null;
		});
	}

	@Override
	public void deleteById(Object id) throws ExecuteQueryException {
		execute(session -> {
			T obj = session.get(clazz, (Serializable) id);
			// Unlike getById, a missing row is an error; the exception is unchecked, so execute
			// rolls back and rewraps it.
			if (obj == null) {
				throw new ObjectNotFoundException((Serializable) id, clazz.getName());
			}
			session.delete(obj);
			return null;
		});
	}

	@Override
	public void clearExistsIds() {
		existsIds = null;
	}

	@Override
	public List<T> getList(T state) throws ExecuteQueryException {
		return list(state, null, false, null, null);
	}

	@Override
	public List<T> getList(ObvazaFilter<T> filter, String sortby, boolean asc, Integer firstResult, Integer maxResults)
			throws ExecuteQueryException {
		return list(filter, sortby, asc, firstResult, maxResults);
	}

	@Override
	public List<T> getList(String sortby, boolean asc, Object state, Integer firstResult, Integer maxResults)
			throws ExecuteQueryException {
		return list(state, sortby, asc, firstResult, maxResults);
	}

	@Override
	public Long count(Object state) throws ExecuteQueryException {
		// Same restriction as the lists, so the count equals the size of an unpaged getList with
		// this state.
		return execute(session -> (Long) criteria(session, state, Projections.rowCount()).uniqueResult());
	}

	@Override
	public List<?> getProjectionList(String property, T state) throws ExecuteQueryException {
		return execute(session -> criteria(session, state, Projections.property(property)).list());
	}

	@Override
	public List<T> findByHSQL(String hql, Object[] params) throws ExecuteQueryException {
		return execute(session -> {
			Query<T> query = session.createQuery(hql);
			// Positional parameters count from 1 (?1, ?2), matching params[0], params[1]; null
			// params binds nothing.
			for (int i = 0; params != null && i < params.length; i++) {
				query.setParameter(i + 1, params[i]);
			}
			return query.list();
		});
	}

	@Override
	public Object getMaxId() throws ExecuteQueryException {
		return getMax(DomainUtils.getIdColum(clazz), null);
	}

	@Override
	public Object getMax(String field, T state) throws ExecuteQueryException {
		return execute(session -> criteria(session, state, Projections.max(field)).uniqueResult());
	}

	@Override
	public void saveCollection(Collection<T> collection) {
		try {
			execute(session -> {
				// merge inserts or updates each object by its id, all in one transaction, so one
				// failure undoes the whole collection.
				collection.forEach(session::merge);
				return null;
			});
		} catch (ExecuteQueryException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	@Override
	public void updateActionsMap(Map<T, String> map) {
		// The first call after construction or clearExistsIds reads every stored id in one query;
		// later calls reuse that set, so rows stored since are not seen until the ids are cleared.
		if (existsIds == null) {
			try {
				existsIds = new HashSet<Object>(execute(session -> criteria(session, null, Projections.id()).list()));
			} catch (ExecuteQueryException e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		for (Map.Entry<T, String> entry : map.entrySet()) {
			// Ids compare by equals, so composite keys match field by field through CompositeKey;
			// ids {1, 2} mark an object with id 2 UPDATE and one with id 3 INSERT.
			entry.setValue(existsIds.contains(DomainUtils.getIdValue(entry.getKey())) ? UPDATE : INSERT);
		}
	}

	@Override
	public List<T> findByNamedQuery(String name, Integer firstResult, Integer maxResults) throws ExecuteQueryException {
		return execute(session -> {
			Query<T> query = session.getNamedQuery(name);
			if (firstResult != null) {
				query.setFirstResult(firstResult);
			}
			if (maxResults != null) {
				query.setMaxResults(maxResults);
			}
			return query.list();
		});
	}

	@Override
	public Object getAuditRevisionEntry(int revision) {
		// A plain session without a transaction; failures here reach the caller unwrapped, as
		// execute is not used.
		try (Session session = sessionFactory.openSession()) {
			return AuditReaderFactory.get(session).findRevision(DefaultRevisionEntity.class, revision);
		}
	}

	/** Each revision of the rows (of the state's row only, where one is given): entity, revision entry, type. */
	@Override
	public List<?> getAuditList(Object state, Integer firstResult, Integer maxResults, String sortby, boolean asc) {
		try (Session session = sessionFactory.openSession()) {
			AuditQuery query = AuditReaderFactory.get(session).createQuery().forRevisionsOfEntity(clazz, false, true);
			if (state != null) {
				query.add(AuditEntity.id().eq(DomainUtils.getIdValue(state)));
			}
			// Without sortby revisions are ordered by revision number; asc sets the direction
			// either way.
			AuditProperty<?> order = sortby == null ? AuditEntity.revisionNumber() : AuditEntity.property(sortby);
			query.addOrder(asc ? order.asc() : order.desc());
			if (firstResult != null) {
				query.setFirstResult(firstResult);
			}
			if (maxResults != null) {
				query.setMaxResults(maxResults);
			}
			return query.getResultList();
		}
	}

}
