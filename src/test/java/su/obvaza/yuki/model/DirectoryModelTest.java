/*
 * Exercises DirectoryEditModel over goods and workshifts. It covers edits and the event names they
 * send, listing by each kind of state (example object, ObvazaFilter, FilterElement, OneElement,
 * SearchResult), queries, projections, and empty results from failing queries. It also covers
 * next-id generation, the store restriction of workshifts, import actions and the Envers audit
 * history of Invent. Models and rows come from ModelTestSupport.
 */
package su.obvaza.yuki.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.envers.DefaultRevisionEntity;
import org.junit.Test;

import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.Invent;
import ru.ssa.cashadmin.domain.Role;
import ru.ssa.cashadmin.domain.docs.Workshift;
import ru.ssa.cashadmin.domain.docs.WorkshiftServerV22;
import ru.ssa.cashadmin.utils.FilterRestriction;
import ru.ssa.cashadmin.utils.ObvazaFilter;
import su.obvaza.widgets.FilterElement;
import su.obvaza.yuki.model.directory.DirectoryEditModel;
import su.obvaza.yuki.model.directory.DirectoryModel;

public class DirectoryModelTest extends ModelTestSupport {

	/**
	 * A good with the given barcode and code; a null field leaves that property unset, which lets
	 * the object serve as an example for queries.
	 */
	private static Invent invent(String bcode, String code) throws Exception {
		return make(Invent.class, "bcode", bcode, "code", code);
	}

	/**
	 * Reduces goods to their barcodes in list order, so that assertions compare order as well as
	 * content.
	 */
	private static List<String> bcodes(List<Invent> goods) {
		List<String> result = new ArrayList<String>();
		for (Invent invent : goods) {
			result.add(invent.getBcode());
		}
		return result;
	}

	/**
	 * Stores goods 1/A, 2/B and 3/A; two goods share code A so that a query by code returns more
	 * than one row.
	 */
	private static DirectoryEditModel<Invent> threeGoods() throws Exception {
		DirectoryEditModel<Invent> goods = model(Invent.class);
		goods.doAdd(invent("1", "A"));
		goods.doAdd(invent("2", "B"));
		goods.doAdd(invent("3", "A"));
		return goods;
	}

	/**
	 * Walks one good through add, rejected duplicate, id change, rejected save, update, remove,
	 * refresh and remove-all, recording the event names sent.
	 */
	@Test
	public void editsRowsAndTellsListeners() throws Exception {
		DirectoryEditModel<Invent> goods = model(Invent.class);
		Events events = new Events();
		goods.addPropertyChangeListener(events);
		goods.doAdd(invent("1", "A"));
		try {
			// A second add with id 1 must fail with DuplicateValueException, whose message is the
			// clashing id.
			goods.doAdd(invent("1", "B"));
			fail("a second add of the same id");
		} catch (DuplicateValueException e) {
			assertEquals("1", e.getMessage());
		}
		goods.doAdd(invent("3", "C"));
		Invent renamed = invent("2", "A");
		// Old id 1 makes this an id change: row 1 disappears and row 2 takes its data.
		goods.doSave(renamed, "1", null);
		assertNull(goods.getById("1"));
		assertEquals("A", goods.getById("2").getCode());
		try {
			// Id 3 is already taken, so this must fail and leave row 2 as it was.
			goods.doSave(invent("3", "A"), "2", null);
			fail("a save onto a taken id");
		} catch (DuplicateValueException e) {
			assertEquals("A", goods.getById("2").getCode());
		}
		renamed.setCode("B");
		goods.doUpdate(renamed);
		assertEquals("B", goods.getById("2").getCode());
		goods.doRemove(goods.getById("3"));
		goods.doRefresh();
		assertEquals(asList("2"), bcodes(goods.getList()));
		goods.doRemoveAll(goods.getList());
		assertEquals(Long.valueOf(0), goods.getItemCount(null));
		// Only two ADD names are expected although doAdd ran three times, so the rejected
		// duplicate should tell listeners nothing.
		assertEquals(asList("ADD", "ADD", "CHANGE_ID", "UPDATE", "UPDATE", "REMOVE", "REFRESH"), events.names);
		goods.removePropertyChangeListener(events);
	}

	/**
	 * Runs the same three goods through each kind of list state and expects the list and
	 * getItemCount to agree on which rows match.
	 */
	@Test
	public void listsByEachKindOfState() throws Exception {
		DirectoryEditModel<Invent> goods = threeGoods();
		// With a null barcode only code A selects, which matches goods 1 and 3.
		Invent codeA = invent(null, "A");
		assertEquals(asList("3", "1"), bcodes(goods.getList("bcode", false, codeA, 0, 5)));
		// Ascending the matches are 1 and 3; first result 1 skips good 1 and leaves 3.
		assertEquals(asList("3"), bcodes(goods.getList("bcode", true, codeA, 1, 5)));
		assertEquals(Long.valueOf(2), goods.getItemCount(codeA));

		ObvazaFilter<Invent> filter = new ObvazaFilter<Invent>(Invent.class);
		filter.add(new FilterRestriction("code", "B", FilterRestriction.LinkCondition.unique, FilterRestriction.Condition.like, false));
		// The OR link joins this to the code restriction: good 2 matches code B and good 3 matches
		// bcode 3.
		filter.add(new FilterRestriction("bcode", "3", FilterRestriction.LinkCondition.or, FilterRestriction.Condition.like, false));
		assertEquals(asList("2", "3"), bcodes(goods.getList("bcode", true, filter)));
		assertEquals(Long.valueOf(2), goods.getItemCount(filter));

		// The value 1 is looked for in both bcode and code; the codes are A and B, so only good 1
		// matches.
		FilterElement search = new FilterElement(asList("bcode", "code"), "1");
		assertEquals(asList("1"), bcodes(goods.getList("bcode", true, search)));
		assertEquals(Long.valueOf(1), goods.getItemCount(search));

		// Only the id of the element counts: it selects the one row with barcode 2.
		OneElement one = new OneElement(invent("2", null));
		assertEquals(asList("2"), bcodes(goods.getList(null, false, one)));
		assertEquals(Long.valueOf(1), goods.getItemCount(one));

		SearchResult<Invent> found = new SearchResult<Invent>(goods.getList("bcode", true));
		// The held result is 1, 2, 3. As SearchResult.getResult(1, 1) computes it, from is min(1,
		// 3) = 1 and to is min(2, 3) = 2, giving good 2.
		assertEquals(asList("2"), bcodes(goods.getList(null, false, found, 1, 1)));
		// The count is the whole held result, not the page.
		assertEquals(Long.valueOf(3), goods.getItemCount(found));
	}

	/**
	 * Checks HQL with a positional parameter, a named query with paging, and a single-property
	 * projection.
	 */
	@Test
	public void runsQueriesAndProjections() throws Exception {
		DirectoryEditModel<Invent> goods = threeGoods();
		assertEquals(asList("1", "3"), bcodes(goods.findByHSQL("from Invent where code = ?1 order by bcode", new Object[] { "A" })));
		// Invent.all orders by bcode; first result 1 skips good 1, leaving 2 and 3.
		assertEquals(asList("2", "3"), bcodes(goods.findByNamedQuery("Invent.all", 1, 5)));
		// A plain DirectoryModel projects bcode of the goods with code B, which is only good 2.
		assertEquals(asList("2"), new DirectoryModel<Invent>(Invent.class).getProjList("bcode", invent(null, "B")));
	}

	/**
	 * An unknown sort field, entity or filter property is expected to give an empty list or a zero
	 * count rather than an exception.
	 */
	@Test
	public void failedQueriesGiveEmptyResults() throws Exception {
		DirectoryEditModel<Invent> goods = threeGoods();
		assertTrue(goods.getList("nosuchfield", true).isEmpty());
		assertTrue(goods.findByHSQL("from NoSuchEntity", null).isEmpty());
		assertEquals(Long.valueOf(0), goods.getItemCount(new ObvazaFilter<Invent>(Invent.class) {
			{
				add(new FilterRestriction("nosuchfield", "1", FilterRestriction.LinkCondition.unique, FilterRestriction.Condition.like, false));
			}
		}));
		try {
			// The extra unknown column must turn the id change into ChangeIdValueException, which
			// carries the new id 4.
			goods.doSave(invent("4", "A"), "1", null, "nosuchcolumn");
			fail("an id change on an unknown column");
		} catch (ChangeIdValueException e) {
			assertEquals("4", e.getNewId());
		}
	}

	/**
	 * Expects the next id to keep the type of the id field: Integer for roles, Long for workshifts
	 * and String for goods.
	 */
	@Test
	public void givesNextIdsOfEachType() throws Exception {
		assertEquals(1, model(Role.class).getNextId());
		add(Role.class, "rolecode", 41);
		assertEquals(42, model(Role.class).getNextId());
		add(WorkshiftServerV22.class, "code", 9L);
		// The row is a WorkshiftServerV22, yet the Workshift model counts it: 9 gives 10L.
		assertEquals(10L, model(Workshift.class).getNextId());
		DirectoryEditModel<Invent> goods = threeGoods();
		// The barcodes are 1, 2 and 3, so the next id is 4.
		assertEquals("4", goods.getNextId());
		assertEquals("1", goods.getNext("code", invent(null, "Z")));
		goods.doAdd(invent("X", "19"));
		// Once the non-numeric barcode X is stored, the next id is expected to be X1, not a plain
		// number.
		assertEquals("X1", goods.getNextId());
		// The stored code 19 is expected to give 20 as the next code.
		assertEquals("20", goods.getNext("code", invent(null, "19")));
	}

	/**
	 * The filter is empty, so only the model's store id decides which workshifts show: S1 gives
	 * one, All gives both.
	 */
	@Test
	public void restrictsWorkshiftsToTheStore() throws Exception {
		DirectoryEditModel<Workshift> workshifts = model(Workshift.class);
		workshifts.doAdd(make(WorkshiftServerV22.class, "code", 1L, "storeId", "S1"));
		workshifts.doAdd(make(WorkshiftServerV22.class, "code", 2L, "storeId", "S2"));
		ObvazaFilter<Workshift> filter = new ObvazaFilter<Workshift>(Workshift.class);
		workshifts.setStoreId("S1");
		assertEquals(1, workshifts.getList(null, false, filter).size());
		assertEquals(Long.valueOf(1), workshifts.getItemCount(filter));
		workshifts.setStoreId("All");
		assertEquals(2, workshifts.getList(null, false, filter).size());
		assertEquals(Long.valueOf(2), workshifts.getItemCount(filter));
	}

	/**
	 * Stores a collection, then asks which action each good of a map would take on import.
	 */
	@Test
	public void importsCollectionsAndTellsTheirActions() throws Exception {
		DirectoryEditModel<Invent> goods = model(Invent.class);
		goods.saveCollection(asList(invent("1", "A"), invent("2", "B")));
		assertEquals(asList("1", "2"), bcodes(goods.getList("bcode", true)));
		// A LinkedHashMap keeps insertion order, so the values line up with goods 2 and 3.
		Map<Invent, String> actions = new LinkedHashMap<Invent, String>();
		actions.put(invent("2", "B"), null);
		actions.put(invent("3", "C"), null);
		goods.updateActionsMap(actions);
		// Good 2 is stored and gets UPDATE; good 3 is not stored and gets INSERT.
		assertEquals(asList(DaoInterface.UPDATE, DaoInterface.INSERT), new ArrayList<String>(actions.values()));
		goods.doAdd(invent("3", "C"));
		// Though good 3 is now stored, it is still expected as INSERT, and it becomes UPDATE only
		// after doRefresh.
		goods.updateActionsMap(actions);
		assertEquals(DaoInterface.INSERT, actions.values().toArray()[1]);
		goods.doRefresh();
		goods.updateActionsMap(actions);
		assertEquals(DaoInterface.UPDATE, actions.values().toArray()[1]);
	}

	/**
	 * Invent is audited, so each add and update should leave a revision that can be read back.
	 */
	@Test
	public void keepsTheAuditHistory() throws Exception {
		DirectoryEditModel<Invent> goods = model(Invent.class);
		goods.doAdd(invent("1", "A"));
		goods.doUpdate(invent("1", "B"));
		goods.doAdd(invent("2", "C"));
		// Good 1 was added and then updated, which gives two revisions for that id.
		List<?> history = goods.getAuditItemList(null, true, invent("1", null), null, null);
		assertEquals(2, history.size());
		// Each history entry is an array of the entity as it was and its revision entity; the
		// second entry holds the updated code B.
		Object[] last = (Object[]) history.get(1);
		assertEquals("B", ((Invent) last[0]).getCode());
		DefaultRevisionEntity revision = (DefaultRevisionEntity) last[1];
		assertEquals(revision.getId(), ((DefaultRevisionEntity) goods.getAuditRevisionItem(revision.getId())).getId());
		// Without an example the history spans all goods: two revisions of good 1 plus one of good
		// 2.
		assertEquals(3, goods.getAuditItemList(null, true, null, null, null).size());
	}

}
