/*
 * Owns the alerts SQLite database and sends each read or write to the table classes for scheduled
 * alerts, emergency alerts and sync ids. One shared instance is created on first use. Each method
 * gets the database from it and passes the handle to a static table method. The schema version
 * follows the library version code, and any version change in either direction drops all three
 * tables and recreates them empty. Bulk saves run inside a single transaction.
 */
package com.calvitia.alerts.datasource.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvitia.alerts.LibraryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AlertsSqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "AlertsDB";

    /**
     * Tying the version to the library version code means each new library version triggers
     * onUpgrade or onDowngrade, which empties cached alerts and sync ids.
     */
    private static final int DB_VERSION = (int)LibraryInfo.VERSION_CODE;

    private static AlertsSqliteHelper instance;

    private AlertsSqliteHelper(Context context) {
        super(context, DB_NAME, null /*factory*/, DB_VERSION);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two helpers; the context
     * passed first is the one kept.
     */
    public static synchronized AlertsSqliteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlertsSqliteHelper(context);
        }

        return instance;
    }

    public void deleteEmergencyAlert(String alertId) {
        SQLiteDatabase db = getWritableDatabase();

        EmergencyAlertsTable.delete(db, alertId);
    }

    public void deleteEmergencyAlerts(int propertyId) {
        SQLiteDatabase db = getWritableDatabase();

        EmergencyAlertsTable.delete(db, propertyId);
    }

    public void deleteScheduledAlerts(int propertyId) {
        SQLiteDatabase db = getWritableDatabase();

        ScheduledAlertsTable.delete(db, propertyId);
    }

    // add alert types below as and when needed
    public List<BaseAlert> getAlertsByAlertIds(List<String> ids) {
        List<BaseAlert> result = new ArrayList<>();

        if (ids == null || ids.isEmpty()) {
            return result;
        }

        // Working copy of the ids. Ids matched in the scheduled table are removed from it, so the
        // emergency table is queried only for the rest: ids a, b and c with a scheduled give an
        // emergency lookup for b and c.
        List<String> othersIdList = new ArrayList<>(ids);

        List<ScheduledAlert> scheduledAlerts = null;

        SQLiteDatabase db = getReadableDatabase();

        scheduledAlerts = ScheduledAlertsTable.get(ids, db);

        result.addAll(scheduledAlerts);

        // removeAll drops every occurrence, so a duplicated id found as scheduled is not looked up
        // again.
        othersIdList.removeAll(scheduledAlerts.stream().map((s) -> s.alertId).collect(Collectors.toList()));

        if (!othersIdList.isEmpty()) {
            List<EmergencyAlert> emergencyAlerts = EmergencyAlertsTable.get(othersIdList, db);

            result.addAll(emergencyAlerts);
        }

        return result;
    }

    public List<EmergencyAlert> getEmergencyAlert(int propertyId) {
        SQLiteDatabase db = getReadableDatabase();

        return EmergencyAlertsTable.get(db, propertyId);
    }

    public List<EmergencyAlert> getEmergencyAlerts(List<Integer> propertyIds) {
        SQLiteDatabase db = getReadableDatabase();

        return EmergencyAlertsTable.get(db, propertyIds);
    }

    public List<EmergencyAlert> getEmergencyAlertsByAlertIds(List<String> ids) {
        SQLiteDatabase db = getReadableDatabase();

        return EmergencyAlertsTable.get(ids, db);
    }

    public ScheduledAlert getScheduledAlert(String alertId) {
        SQLiteDatabase db = null;

        // A null id returns null without opening the database.
        if (alertId != null) {
            db = getReadableDatabase();

            return ScheduledAlertsTable.get(db, alertId);
        }

        return null;
    }

    public List<ScheduledAlert> getScheduledAlerts(int propertyId) {
        SQLiteDatabase db = getReadableDatabase();

        return ScheduledAlertsTable.get(db, propertyId);
    }

    public String getSyncId(int propertyId) {
        SQLiteDatabase db = getReadableDatabase();

        return SyncTable.getSyncId(db, propertyId);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);

        // Set in onConfigure so write-ahead logging is on before onCreate or onUpgrade run, which
        // lets reads proceed while a write is in progress.
        db.enableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ScheduledAlertsTable.getCreateTableSql());

        db.execSQL(SyncTable.getCreateTableSql());

        db.execSQL(EmergencyAlertsTable.getCreateTableSql());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Same as onUpgrade: drops all three tables and recreates them through onCreate, leaving
        // the schema of a fresh install.
        db.execSQL(ScheduledAlertsTable.getDeleteTableSql());

        db.execSQL(EmergencyAlertsTable.getDeleteTableSql());

        db.execSQL(SyncTable.getDeleteTableSql());

        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Order of the drops does not matter because no table references another; onCreate then
        // builds all three again empty.
        db.execSQL(ScheduledAlertsTable.getDeleteTableSql());

        db.execSQL(EmergencyAlertsTable.getDeleteTableSql());

        db.execSQL(SyncTable.getDeleteTableSql());

        onCreate(db);
    }

    public boolean saveEmergencyAlert(EmergencyAlert alert) {
        SQLiteDatabase db = getWritableDatabase();

        // The table's save returns the row id, or -1 on failure, so true means the row was
        // written.
        return EmergencyAlertsTable.save(db, alert) != -1;
    }

    public void saveEmergencyAlerts(List<EmergencyAlert> alerts) {
        if (alerts == null || alerts.isEmpty()) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();

        // saveEmergencyAlert fetches the same open database again, so every insert joins this
        // transaction and all are committed together. A single save that returns false does not
        // stop the loop, while an exception skips setTransactionSuccessful and rolls back every
        // row.
        db.beginTransaction();

        try {
            for (EmergencyAlert a: alerts) {
                saveEmergencyAlert(a);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean saveScheduledAlert(ScheduledAlert alert) {
        SQLiteDatabase db = getWritableDatabase();

        return ScheduledAlertsTable.save(db, alert) != -1;
    }

    public void saveScheduledAlerts(List<ScheduledAlert> alerts) {
        if (alerts == null || alerts.isEmpty()) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();

        // Same transaction pattern as saveEmergencyAlerts.
        db.beginTransaction();

        try {
            for (ScheduledAlert a: alerts) {
                saveScheduledAlert(a);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean saveSyncId(int propertyId, String syncId) {
        // Reads the stored id first so an unchanged sync id causes no write and returns false.
        String syncIdFromDb = getSyncId(propertyId);

        boolean isEqual = syncId.equals(syncIdFromDb);

        if (isEqual) {
            return false;
        }

        SQLiteDatabase db = getWritableDatabase();

        // Counts as saved only when replaceRow returns a value above zero.
        return SyncTable.replaceRow(db, propertyId, syncId) > 0L;
    }

    public List<ScheduledAlert> getScheduledAlerts(List<Integer> propertyIds) {
        SQLiteDatabase db = getReadableDatabase();

        return ScheduledAlertsTable.get(db, propertyIds);
    }

    public void deleteEmergencyAlerts(List<Integer> propertyIds) {
        SQLiteDatabase db = getWritableDatabase();

        // Issues one delete per property id, each removing every row of that property.
        propertyIds.forEach((id) -> {
            EmergencyAlertsTable.delete(db, id.intValue());
        });
    }
}
