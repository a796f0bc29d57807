package app.clean.ui;

import app.dao.RecordStore;
import app.dao.ScanModel;

/**
 * The data services built on the database: scan results and red-packet records.
 */
public class AppComponent {

    private final ScanModel scanModel;

    private final RecordStore recordStore;

    public AppComponent(AppDatabase database) {
        scanModel = new ScanModel(database.fileDao());
        recordStore = new RecordStore(database.redPacketDao());
    }

    public ScanModel getScanModel() {
        return scanModel;
    }

    public RecordStore getRecordStore() {
        return recordStore;
    }
}
