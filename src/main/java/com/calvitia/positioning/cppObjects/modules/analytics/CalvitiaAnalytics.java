package com.calvitia.positioning.cppObjects.modules.analytics;

import com.calvitia.corepositioning.cppObjects.bridge_interfaces.AnalyticsCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.AnalyticsSessionCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.CppInternalStateCallback;
import com.calvitia.corepositioning.cppObjects.bridge_interfaces.MobileAnalyticsCallback;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.ObjectDataMap;
import com.calvitia.positioning.core.database.CalvitiaDb;
import com.calvitia.positioning.core.database.SyncManager;
import com.calvitia.positioning.core.network.WebApiClient;

/**
 * Collects analytics data from analytics C++ module and stores information in DB.
 * After receiving analytics data, the data is always stored in the DB and the sync manager is called to request a sync.
 */
public class CalvitiaAnalytics implements AnalyticsCallback, AnalyticsSessionCallback, CppInternalStateCallback, MobileAnalyticsCallback {

    /**
     * Web API client passed to the sync manager, see {@link WebApiClient}
     */
    private final WebApiClient webApiClient;
    /**
     * CalvitiaDb main database object, see {@link CalvitiaDb}
     */
    private final CalvitiaDb db;
    /**
     * SyncManager to request a sync when new data added to DB, see {@link SyncManager}
     */
    private final SyncManager syncManager;

    /**
     * Constructor.
     *
     * @param webApiClient web API client passed to the sync manager, see {@link WebApiClient}
     * @param db           CalvitiaDb main database object, see {@link CalvitiaDb}
     * @param syncManager  SyncManager to request a sync when new data added to DB, see {@link SyncManager}
     */
    public CalvitiaAnalytics(WebApiClient webApiClient, CalvitiaDb db, SyncManager syncManager) {
        this.webApiClient = webApiClient;
        this.db = db;
        this.syncManager = syncManager;
    }

    @Override
    /**
     * Callback invoked on event to store data in DB data for analytics session, server package type
     */
    public void sendAnalyticsSessionPackage(int debugIdDbl, ObjectDataMap analyticsDataMap) {
        // Stores nothing and requests no sync when the map is null or has no entry for this id.
        if (analyticsDataMap == null || !analyticsDataMap.containsKey(debugIdDbl)) {
            return;
        }
        Object[] args = new Object[1];
        args[0] = debugIdDbl;

        // The row is stored before the sync is requested so that the sync finds it. 600 is the
        // package type code for session data; each callback uses its own code (100, 400, 500,
        // 600), and all of them store NO_CALIBRATION.
        db.getUnsentDataTable().insertData(debugIdDbl, 600, Common.CalibrationMode.NO_CALIBRATION.swigValue(), analyticsDataMap.get(debugIdDbl));
        syncManager.requestSync(webApiClient, db);

    }

    @Override
    /**
     * Callback invoked on event to store data in DB data for analytics, server package type
     */
    public void sendAnalyticsPackage(int debugIdDbl, ObjectDataMap analyticsDataMap) {
        // Stores nothing and requests no sync when the map is null or has no entry for this id.
        if (analyticsDataMap == null || !analyticsDataMap.containsKey(debugIdDbl)) {
            return;
        }
        Object[] args = new Object[1];
        args[0] = debugIdDbl;

        // Package type code 100 marks general analytics rows. Only the value under debugIdDbl is
        // stored, not the whole map.
        db.getUnsentDataTable().insertData(debugIdDbl, 100, Common.CalibrationMode.NO_CALIBRATION.swigValue(), analyticsDataMap.get(debugIdDbl));
        syncManager.requestSync(webApiClient, db);

    }

    @Override
    /**
     * Callback invoked on event to store data in DB data for CPP internal state, server package type
     */
    public void sendCppInternalStatePackage(int debugIdDbl, ObjectDataMap analyticsDataMap) {
        // Stores nothing and requests no sync when the map is null or has no entry for this id.
        if (analyticsDataMap == null || !analyticsDataMap.containsKey(debugIdDbl)) {
            return;
        }
        Object[] args = new Object[1];
        args[0] = debugIdDbl;

        // Package type code 400 marks internal state rows. The row is stored before the sync is
        // requested.
        db.getUnsentDataTable().insertData(debugIdDbl, 400, Common.CalibrationMode.NO_CALIBRATION.swigValue(), analyticsDataMap.get(debugIdDbl));
        syncManager.requestSync(webApiClient, db);
    }

    @Override
    /**
     * Callback invoked on event to store data in DB data for mobile analytics data, server package type
     */
    public void sendMobileAnalyticsPackage(int debugIdDbl, ObjectDataMap analyticsDataMap) {
        // Stores nothing and requests no sync when the map is null or has no entry for this id.
        if (analyticsDataMap == null || !analyticsDataMap.containsKey(debugIdDbl)) {
            return;
        }
        Object[] args = new Object[1];
        args[0] = debugIdDbl;

        // Package type code 500 marks mobile analytics rows. The row is stored before the sync is
        // requested.
        db.getUnsentDataTable().insertData(debugIdDbl, 500, Common.CalibrationMode.NO_CALIBRATION.swigValue(), analyticsDataMap.get(debugIdDbl));
        syncManager.requestSync(webApiClient, db);
    }
}
