/*
 * Records diagnosis and logger entries through a helper instance it creates for itself, stamping
 * each with the current time, and reads back every stored row of either kind. Each create method
 * turns the current millis into a string, formatDate parses it back and renders it with a fixed
 * pattern, and the row then goes to the helper's save. Any exception on that path is swallowed and
 * reported as false, as is a failed insert.
 */
package com.calvitia.positioning.datasource;

import com.calvitia.positioning.datasource.CoreSqliteHelper.CoreSdkDiagnosisRow;
import com.calvitia.positioning.datasource.CoreSqliteHelper.CoreSdkLoggerRow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CoreSdkDiagnosisRepo {
    private CoreSqliteHelper coreSqliteHelper = new CoreSqliteHelper();

    public List<CoreSdkDiagnosisRow> getAllCoreSdkDiagnosisRow() {
        return coreSqliteHelper.getAllCoreSdkDiagnosisRow();
    }

    public List<CoreSdkLoggerRow> getAllCoreSdkLoggerRow() {
        return coreSqliteHelper.getAllCoreSdkLoggerRow();
    }

    public boolean createCoreSdkDiagnosisRecord(String status, String from) {
        boolean isSuccess = false;
        try {
            CoreSdkDiagnosisRow coreSdkDiagnosisRow = new CoreSdkDiagnosisRow(status,
                    formatDate(String.valueOf(System.currentTimeMillis())), from);
            isSuccess = coreSqliteHelper.save(coreSdkDiagnosisRow);
        } catch (Exception ignored) {
        }
        return isSuccess;
    }

    public boolean createCoreSdkLoggerRecord(String from, String data) {
        boolean isSuccess = false;
        try {
            CoreSdkLoggerRow coreSdkLoggerRow = new CoreSdkLoggerRow(from,
                    formatDate(String.valueOf(System.currentTimeMillis())), data);
            isSuccess = coreSqliteHelper.save(coreSdkLoggerRow);
        } catch (Exception ignored) {
        }
        return isSuccess;
    }

    /**
     * HH is 24-hour yet aa still appends the marker, so 13:05:09 renders as 13:05:09 PM; month
     * names and the time zone follow the device defaults.
     */
    private static String formatDate(String time) {
        String pattern = "dd MMM yyyy HH:mm:ss aa";
        DateFormat df = new SimpleDateFormat(pattern);
        // A non-numeric string throws NumberFormatException here, which both create methods catch.
        long millisTime = Long.parseLong(time);
        System.out.println(millisTime);
        Calendar calendar = Calendar.getInstance(); // this would default to now
        calendar.setTimeInMillis(millisTime);
        System.out.println(df.format(calendar.getTime()));
        return df.format(calendar.getTime());
    }
}
