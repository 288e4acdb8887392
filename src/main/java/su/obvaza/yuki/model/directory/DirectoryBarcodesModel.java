/*
 * Directory model for Barcodes that clears dependent rows before deleting a barcode. It first
 * removes InventPrice rows matching the barcode, then the RemainBarcode keyed by it, and then the
 * barcode itself.
 */
package su.obvaza.yuki.model.directory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.ssa.cashadmin.LibActivator;
import ru.ssa.cashadmin.dao.DaoFactory;
import ru.ssa.cashadmin.dao.DaoInterface;
import ru.ssa.cashadmin.domain.Barcodes;
import ru.ssa.cashadmin.domain.InventPrice;
import ru.ssa.cashadmin.domain.RemainBarcode;
import ru.ssa.cashadmin.excep.ExecuteQueryException;

public class DirectoryBarcodesModel extends DirectoryModel<Barcodes> {

	private static final Logger log = LoggerFactory.getLogger(DirectoryBarcodesModel.class);
	
	public DirectoryBarcodesModel() {
		super(Barcodes.class);
	}

	@Override
	public void delete(Barcodes b) throws ExecuteQueryException {
		// An InventPrice failure propagates and stops the delete before the barcode row is
		// touched, while a RemainBarcode failure does not stop it.
		removeInventPrices(b);
		removeRemainBarcodes(b);
		super.delete(b);
		// TODO может кто то еще от barcode завивит?
	}
	
	private void removeInventPrices(Barcodes b) throws ExecuteQueryException {
		DaoInterface<InventPrice> dao = DaoFactory.getDAO(InventPrice.class);
		InventPrice state = LibActivator.getDefault().getActualClassResolver().getInstance(InventPrice.class);
		state.setBcode(b.getBarcode());
		dao.deleteAll(dao.getList(state));
	}

	private void removeRemainBarcodes(Barcodes b) throws ExecuteQueryException {
		DaoInterface<RemainBarcode> dao = DaoFactory.getDAO(RemainBarcode.class);
		// A failed RemainBarcode delete is only logged, so the barcode delete still runs.
		try {
			dao.deleteById(b.getBarcode());
		} catch (ExecuteQueryException e) {
			log.info("Can't remove remainBarcode by barcode = {}", b.getBarcode());
		}
	}

}
