/*
 * Adds a fourth id, eid, to the three held by CmsZone. Equality, hashing and text output all cover
 * the four ids, and toEntityZone converts the value to EntityZone.
 */
package com.calvitia.alerts.datasource.remote;

import androidx.annotation.NonNull;

import com.calvitia.positioning.coreObjects.EntityZone;

import java.util.Objects;

/**
 * Class for wrapping pid, bid, fid and eid
 */
public class CmsEntityZone extends CmsZone {
    // fields
    public final int eid;

    // constructors
    public CmsEntityZone(int pid, int bid, int fid, int eid) {
        super(pid, bid, fid);
        this.eid = eid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts subclasses; super.equals then checks the three inherited ids before
        // eid is compared.
        if (!(o instanceof CmsEntityZone)) return false;
        if (!super.equals(o)) return false;
        CmsEntityZone that = (CmsEntityZone) o;
        return eid == that.eid;
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with eid, so zones that differ only in eid usually hash
        // differently.
        return Objects.hash(super.hashCode(), eid);
    }

    @NonNull
    public EntityZone toEntityZone() {
        return new EntityZone(pid, bid, fid, eid);
    }

    @NonNull
    @Override
    public String toString() {
        return "CmsEntityZone{" +
                "eid=" + eid +
                ", pid=" + pid +
                ", bid=" + bid +
                ", fid=" + fid +
                '}';
    }
}
