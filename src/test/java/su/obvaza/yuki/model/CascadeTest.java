/*
 * Checks that the directory models carry a change of an owning directory to the rows that refer to
 * it. Removing an owner should delete its dependent rows, and changing its id through doSave
 * should rewrite the referring columns to the new id. Refreshing an owner should also send
 * CASCADE_REFRESH to the listeners of each dependent directory. Rows are built with add and make
 * and checked with count and model, all inherited from ModelTestSupport.
 */
package su.obvaza.yuki.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.ssa.cashadmin.domain.AccumulateSprices;
import ru.ssa.cashadmin.domain.Actionpanel;
import ru.ssa.cashadmin.domain.Actionpanelitem;
import ru.ssa.cashadmin.domain.Actionparameter;
import ru.ssa.cashadmin.domain.Aspectscheme;
import ru.ssa.cashadmin.domain.Aspectvalueset;
import ru.ssa.cashadmin.domain.Barcodes;
import ru.ssa.cashadmin.domain.Campaign;
import ru.ssa.cashadmin.domain.Catalog;
import ru.ssa.cashadmin.domain.Cmaction;
import ru.ssa.cashadmin.domain.Command;
import ru.ssa.cashadmin.domain.DisccardAccumulate;
import ru.ssa.cashadmin.domain.DiscountAuto;
import ru.ssa.cashadmin.domain.Invent;
import ru.ssa.cashadmin.domain.InventCatalog;
import ru.ssa.cashadmin.domain.InventGroup;
import ru.ssa.cashadmin.domain.InventPrice;
import ru.ssa.cashadmin.domain.InventSaleRestrict;
import ru.ssa.cashadmin.domain.Kbkey;
import ru.ssa.cashadmin.domain.Kit;
import ru.ssa.cashadmin.domain.Kitdisc;
import ru.ssa.cashadmin.domain.Kitgoods;
import ru.ssa.cashadmin.domain.Macro;
import ru.ssa.cashadmin.domain.Macroparameters;
import ru.ssa.cashadmin.domain.Menuitem;
import ru.ssa.cashadmin.domain.Mol;
import ru.ssa.cashadmin.domain.RemainBarcode;
import ru.ssa.cashadmin.domain.Role;
import ru.ssa.cashadmin.domain.Rolecommand;
import ru.ssa.cashadmin.domain.Rolerelation;
import ru.ssa.cashadmin.domain.Roleuser;
import ru.ssa.cashadmin.domain.Sprices;
import ru.ssa.cashadmin.domain.Timeperiod;
import ru.ssa.cashadmin.domain.TmcKit;
import ru.ssa.cashadmin.domain.TmcKitItem;
import ru.ssa.cashadmin.domain.payment.Agent;
import ru.ssa.cashadmin.domain.payment.Category;
import ru.ssa.cashadmin.domain.payment.Supplier;
import ru.ssa.cashadmin.domain.payment.TmcSupplier;
import su.obvaza.yuki.model.directory.DirectoryEditModel;

public class CascadeTest extends ModelTestSupport {

	/**
	 * Loads the stored row with getById and passes that loaded object to doRemove, so each removal
	 * starts from the row as stored.
	 */
	private static <T> void remove(Class<T> clazz, Object id) throws Exception {
		DirectoryEditModel<T> model = model(clazz);
		model.doRemove(model.getById(id));
	}

	/**
	 * The new object carries only newId in idField; oldId tells doSave which stored row it
	 * replaces, which makes the save an id change.
	 */
	private static <T> void changeId(Class<T> clazz, Object oldId, String idField, Object newId) throws Exception {
		model(clazz).doSave(make(clazz, idField, newId), oldId, null);
	}

	/**
	 * Goods 1 and 2 share code C. Prices hang on the barcode, while sale restricts and catalog
	 * links hang on the goods code.
	 */
	@Test
	public void inventTakesItsPricesAndLastCodeRows() throws Exception {
		add(Invent.class, "bcode", "1", "code", "C");
		add(Invent.class, "bcode", "2", "code", "C");
		add(InventPrice.class, "code", 1, "bcode", "1");
		add(InventPrice.class, "code", 2, "bcode", "2");
		add(InventSaleRestrict.class, "code", 1, "tmccode", "C");
		add(InventCatalog.class, "code", 1, "tmccode", "C");
		// Good 2 still carries code C, so only the price of barcode 1 should go and the code-keyed
		// restrict should stay.
		remove(Invent.class, "1");
		assertEquals(0, count(InventPrice.class, "bcode", "1"));
		assertEquals(1, count(InventSaleRestrict.class, "tmccode", "C"));
		// Renames good 2 to 3; its price row is expected to follow to bcode 3.
		model(Invent.class).doSave(make(Invent.class, "bcode", "3", "code", "C"), "2", null);
		assertEquals(1, count(InventPrice.class, "bcode", "3"));
		// Barcode 3 is now the last good with code C, so its price, restrict and catalog rows
		// should all go.
		remove(Invent.class, "3");
		assertEquals(0, count(InventPrice.class));
		assertEquals(0, count(InventSaleRestrict.class));
		assertEquals(0, count(InventCatalog.class));
	}

	/**
	 * Barcode 2 has no dependent rows, so its removal checks that an owner with nothing hanging on
	 * it is removed as well.
	 */
	@Test
	public void ownersTakeTheirRows() throws Exception {
		add(Barcodes.class, "barcode", "1");
		add(InventPrice.class, "code", 1, "bcode", "1");
		add(RemainBarcode.class, "barcode", "1");
		add(Barcodes.class, "barcode", "2");
		add(Catalog.class, "catalogid", 7);
		add(InventCatalog.class, "code", 1, "catalogcode", 7);
		add(Actionpanel.class, "actionpanelcode", 3);
		add(Actionpanelitem.class, "code", 1, "actionpanelcode", 3);
		remove(Barcodes.class, "1");
		remove(Barcodes.class, "2");
		remove(Catalog.class, 7);
		remove(Actionpanel.class, 3);
		// Counts are never negative, so each sum is zero only when every table in it is empty.
		assertEquals(0, count(Barcodes.class) + count(InventPrice.class) + count(RemainBarcode.class));
		assertEquals(0, count(InventCatalog.class) + count(Actionpanelitem.class));
	}

	/**
	 * Changes the ids of agent, supplier, kit and role, expects the referring rows to follow, and
	 * then expects removal of the owners to take those rows.
	 */
	@Test
	public void newIdsReachTheRowsAndDeletesTakeThem() throws Exception {
		add(Agent.class, "code", "A1");
		add(Category.class, "code", 1, "agentcode", "A1");
		add(Supplier.class, "code", "S1");
		// The supplier code sits in the embedded key; the entity's read-only supplierCode column
		// reads the same value, so count can select by it.
		add(TmcSupplier.class, "pk", make(TmcSupplier.Pk.class, "supplierCode", "S1", "tmccode", "T"));
		add(TmcKit.class, "barcode", "K1");
		add(TmcKitItem.class, "pk", make(TmcKitItem.Pk.class, "tmcKitBarcode", "K1", "barcode", "B"));
		add(Role.class, "rolecode", 1);
		add(Rolecommand.class, "code", 1, "rolecode", 1);
		// Role 1 is primary in relation 1 and secondary in relation 2, so the change to 5 must
		// reach both columns.
		add(Rolerelation.class, "code", 1, "primary", 1, "secondory", 2);
		add(Rolerelation.class, "code", 2, "primary", 2, "secondory", 1);

		changeId(Agent.class, "A1", "code", "A2");
		changeId(Supplier.class, "S1", "code", "S2");
		changeId(TmcKit.class, "K1", "barcode", "K2");
		changeId(Role.class, 1, "rolecode", 5);
		assertEquals(1, count(Category.class, "agentcode", "A2"));
		assertEquals(1, count(TmcSupplier.class, "supplierCode", "S2"));
		assertEquals(1, count(TmcKitItem.class, "tmcKitBarcode", "K2"));
		assertEquals(1, count(Rolecommand.class, "rolecode", 5));
		// One relation now has primary 5 and the other has secondory 5, which gives 1 + 1 = 2.
		assertEquals(2, count(Rolerelation.class, "primary", 5) + count(Rolerelation.class, "secondory", 5));

		remove(Agent.class, "A2");
		remove(Supplier.class, "S2");
		remove(TmcKit.class, "K2");
		remove(Role.class, 5);
		assertEquals(0, count(Category.class) + count(TmcSupplier.class) + count(TmcKitItem.class));
		assertEquals(0, count(Rolecommand.class) + count(Rolerelation.class));
		// The role itself must also be gone, not only the rows that referred to it.
		assertNull(model(Role.class).getById(5));
	}

	/**
	 * Each pair is owner then dependent. Cmaction appears in both places, as an owner and as a
	 * dependent of Command.
	 */
	@Test
	public void refreshReachesTheDependentDirectories() throws Exception {
		Class<?>[][] dependents = { { AccumulateSprices.class, DisccardAccumulate.class }, { Cmaction.class, Actionparameter.class },
				{ Cmaction.class, Kbkey.class }, { Cmaction.class, Menuitem.class }, { Actionpanel.class, Actionpanelitem.class },
				{ Aspectscheme.class, Aspectvalueset.class }, { Campaign.class, Timeperiod.class }, { Campaign.class, Kit.class },
				{ Campaign.class, Kitgoods.class }, { Campaign.class, Kitdisc.class }, { Command.class, Cmaction.class },
				{ InventGroup.class, Invent.class }, { Macro.class, Macroparameters.class }, { Role.class, Rolerelation.class },
				{ Role.class, Rolecommand.class }, { Sprices.class, DiscountAuto.class }, { Supplier.class, TmcSupplier.class },
				{ TmcKit.class, TmcKitItem.class }, { Mol.class, Roleuser.class } };
		for (Class<?>[] pair : dependents) {
			// A fresh listener for each pair, so names caught for one pair cannot satisfy the
			// next.
			Events events = new Events();
			model(pair[1]).addPropertyChangeListener(events);
			model(pair[0]).doRefresh();
			// The listener is detached before the assertion so that a failure leaves no listener
			// behind; the message names the owner that failed.
			model(pair[1]).removePropertyChangeListener(events);
			assertTrue(pair[0].getSimpleName(), events.names.contains("CASCADE_REFRESH"));
		}
	}

}
