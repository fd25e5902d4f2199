/*
 * Describes one table of serialized objects. Given a table name and the names of its data type and
 * primary value columns, it fixes the remaining column names and prebuilds the CREATE TABLE,
 * CREATE INDEX and DROP TABLE statements. setDirName separately ties the table to a per-table
 * directory on disk. Nothing changes after construction except the directory.
 */
package com.calvitia.positioning.core.models.database;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SerializedSchema {
    private String tableName;
    private String columnDataType;
    private String columnPkValue;

    /**
     * Fixed column names shared by every schema; only the first two columns are named by the
     * caller.
     */
    private String objectVersion = "ObjectVersion";
    private String objectStorageType = "ObjectStorageType";
    private String objectFilePath = "ObjectFilePath";
    private String objectData = "ObjectData";
    private String jsonData = "JsonData";
    private String objectDataSize = "ObjectDataSize";
    private String createdAt = "CreatedAt";

    private String indexName;

    /**
     * Empty until setDirName is called.
     */
    private String dirName = "";

    // DDL
    private String createTableSql;
    private String createTableIndexSql;
    private String deleteTableSql;

    public SerializedSchema(String tableName, String columnDataType, String columnPkValue) {
        this.tableName = tableName;
        this.columnDataType = columnDataType;
        this.columnPkValue = columnPkValue;

        // A table named "Places" gets the index "Idx_Places".
        this.indexName = "Idx_" + tableName;

        // SQL
        createTableSql = "CREATE TABLE " + this.tableName + " ("
                + columnDataType + " INTEGER,"
                + this.columnPkValue + " INTEGER,"

                + objectVersion + " INTEGER,"
                + objectStorageType + " INTEGER,"

                + objectFilePath + " TEXT,"
                + objectData + " BLOB,"

                + jsonData + " TEXT,"
                + objectDataSize + " INTEGER,"
                + createdAt + " TEXT"
                + ")";

        // Composite index on the data type and primary value columns, in that order.
        createTableIndexSql = "CREATE INDEX " + indexName + " ON " + tableName + " (" + columnDataType + "," + this.columnPkValue + ")";

        // IF EXISTS lets the drop run even when the table was never created.
        deleteTableSql = "DROP TABLE IF EXISTS " + tableName;
    }

    /**
     * Sets the path to basePath/tableName/ with a trailing slash; mkdir creates only the last
     * directory, so basePath must already exist.
     */
    public void setDirName(String basePath) {
        this.dirName = basePath + "/" + tableName + "/";

        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Integer codes for the storage type; TypeDef has source retention, so it is absent from
     * compiled classes.
     */
    public static class StorageType
    {
        public static final int Blob = 0;
        public static final int File = 1;
        public static final int Json = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface TypeDef {}
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnDataType() {
        return columnDataType;
    }

    public String getColumnPkValue() {
        return columnPkValue;
    }

    public String getColumnObjectVersion() {
        return objectVersion;
    }

    public String getColumnObjectDataSize() {
        return objectDataSize;
    }

    public String getColumnObjectStorageType() {
        return objectStorageType;
    }

    public String getColumnObjectData() {
        return objectData;
    }

    public String getColumnJsonData() {
        return jsonData;
    }

    public String getColumnObjectFilePath() {
        return objectFilePath;
    }

    public String getColumnCreatedAt() {
        return createdAt;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getDirName() {
        return dirName;
    }

    // DDL
    public String getCreateTableSql() {
        return createTableSql;
    }

    public String getCreateTableIndexSql() {
        return createTableIndexSql;
    }

    public String getDeleteTableSql() {
        return deleteTableSql;
    }
}
