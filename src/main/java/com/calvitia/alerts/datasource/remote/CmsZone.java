/*
 * Immutable value of three ints. equals and hashCode both use all three fields, so instances with
 * equal values act as the same key in hash maps and sets. toString prints all three.
 */
package com.calvitia.alerts.datasource.remote;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Class for wrapping pid, bid and fid
 */
public class CmsZone {
    public final int pid;
    public final int bid;
    public final int fid;

    public CmsZone(int pid, int bid, int fid) {
        this.pid = pid;
        this.bid = bid;
        this.fid = fid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CmsZone)) return false;
        CmsZone that = (CmsZone) o;
        return pid == that.pid && bid == that.bid && fid == that.fid;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the three ints on every call, and it matches equals because it uses
        // the same three fields.
        return Objects.hash(pid, bid, fid);
    }

    @NonNull
    @Override
    public String toString() {
        return "CmsZone{" +
                "pid=" + pid +
                ", bid=" + bid +
                ", fid=" + fid +
                '}';
    }
}
