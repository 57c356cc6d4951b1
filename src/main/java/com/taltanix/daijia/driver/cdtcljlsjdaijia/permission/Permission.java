/*
 * Immutable result of one permission request: its name, whether it was granted and whether a
 * rationale should be shown; equality and hashing cover all three fields.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.permission;

/**
 * Result of a single permission request.
 */
public class Permission {

    /**
     * Must not be null, since equals and hashCode call methods on it.
     */
    public final String name;

    public final boolean granted;

    public final boolean shouldShowRationale;

    /**
     * The rationale flag defaults to false.
     */
    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals compares, so equal instances hash alike; for a
        // name hash h, granted true and rationale false, the result is (31h + 1) * 31 = 961h + 31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
