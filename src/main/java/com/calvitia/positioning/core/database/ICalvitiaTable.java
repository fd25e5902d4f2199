/*
 * Contract each database table fulfils, so the helper can create, index and drop it and clear its
 * files.
 */
package com.calvitia.positioning.core.database;

/** One table of the "Calvitia" database, created and dropped by {@link DbHelper}. */
public interface ICalvitiaTable {
    String getCreateTableSql();

    /** Null when the table has no index. */
    String getCreateTableIndexSql();

    String getDeleteTableSql();

    /** The directory the table keeps its large payload files in. */
    void setDirName(String dirName);

    void cleanLocalFiles();
}
