/*
 * SQLiteOpenHelper for the database "Calvitia". It owns the four built-in tables plus any tables
 * the caller supplies, and the order of the tables list is the order in which they are created and
 * dropped. The schema version comes from the library version code, so any difference from the
 * stored version, up or down, drops every table, wipes its local files and recreates it. It also
 * supplies the shared SQL column-type fragments and the CharVector-to-bytes conversion used by the
 * tables.
 */
package com.calvitia.positioning.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.calvitia.corepositioning.cppObjects.swig.CharVector;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.LibraryInfo;
import com.calvitia.positioning.core.models.database.MapDataItemDataTypeGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DbHelper extends SQLiteOpenHelper {
    public static final         int                              BLOB_SIZE_LIMIT  = 80_000; // 80KB
    /**
     * Each type fragment begins with a space so it can be appended straight after a column name.
     */
    public static final         String                           BLOB_TYPE        = " BLOB";
    public static final         String                           COMMA_SEP        = ",";
    public static final         String                           FLOAT_TYPE       = " REAL";
    public static final         String                           INTEGER_TYPE     = " INTEGER";
    public static final         int                              NO_ROWS_FOUND    = 0;
    public static final         String                           TEXT_TYPE        = " TEXT";
    public static final         int                              UNSET_SIZE       = -1;
    /**
     * When this differs from the version stored in the database file, onUpgrade or onDowngrade
     * runs and all existing data is discarded.
     */
    private static final int                                     databaseVersion  = (int) LibraryInfo.VERSION_CODE;
    private static final SparseArray<SparseArray<MapDataItemDataTypeGroup>> dataTypeGroups  = new SparseArray<>();
    private static final AtomicBoolean                           coreApiCreated   = new AtomicBoolean(false);
    private final        PropertyDataTable                       propertyDataTable;
    private final        BuildingDataTable                       buildingDataTable;
    private final        ConnectionHistoryTable                  connectionHistoryTable;
    private final        UnsentDataTable                         unsentDataTable;
    private              String                                  dirName;

    private final List<ICalvitiaTable> tables = new ArrayList<>();

    DbHelper(Context context,
             String dirName,
             CalvitiaDb calvitiaDb,
             CoreApi coreApi,
             List<ICalvitiaTable> tables) {
        super(context, "Calvitia", null, databaseVersion);
        this.dirName = dirName;
        propertyDataTable = new PropertyDataTable(calvitiaDb);
        buildingDataTable = new BuildingDataTable(calvitiaDb);
        connectionHistoryTable = new ConnectionHistoryTable(calvitiaDb, coreApi);
        // UnsentDataTable is given the history table, so the history table has to be built first.
        unsentDataTable = new UnsentDataTable(calvitiaDb, connectionHistoryTable);

        this.tables.add(propertyDataTable);
        this.tables.add(buildingDataTable);
        this.tables.add(unsentDataTable);
        this.tables.add(connectionHistoryTable);
        // Tables passed in by the caller go after the built-in ones, and every table receives the
        // same directory name.
        this.tables.addAll(tables);

        for (ICalvitiaTable table : this.tables) {
            table.setDirName(dirName);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (ICalvitiaTable table : tables) {
            db.execSQL(table.getCreateTableSql());
            String createTableIndexSql = table.getCreateTableIndexSql();
            // A table that returns null here gets no index.
            if (createTableIndexSql != null) {
                db.execSQL(createTableIndexSql);
            }
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table and its local files, then recreates the tables
        for (ICalvitiaTable table : tables) {
            db.execSQL(table.getDeleteTableSql());
            table.cleanLocalFiles();
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db,
                            int oldVersion,
                            int newVersion) {
        // A downgrade does the same as an upgrade, so the data is wiped in both directions.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Each char is cut down to its low 8 bits; for example, 0x1FF becomes (byte) 0xFF, which is
     * -1, and 0x41 stays 65.
     */
    public static byte[] CharVectorToByteArray(CharVector charVector) {
        byte[] out = new byte[(int) charVector.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) charVector.get(i).charValue();
        }
        return out;
    }

    public PropertyDataTable getPropertyDataTable() {
        return propertyDataTable;
    }

    public BuildingDataTable getBuildingDataTable() {
        return buildingDataTable;
    }

    public ConnectionHistoryTable getConnectionHistoryTable() {
        return connectionHistoryTable;
    }

    public UnsentDataTable getUnsentDataTable() {
        return unsentDataTable;
    }
}
