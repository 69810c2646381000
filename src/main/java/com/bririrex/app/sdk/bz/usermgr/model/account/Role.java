/*
 * Holds a server role. equals and hashCode use only id, so roles with the same id and different
 * names count as one in a set or map.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import java.io.Serializable;

/** A role of the user on the server ("admin"...). */
public class Role implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * -1 is the value before the server sets an id.
     */
    public long id = -1;
    public String role;
    public String roleDes;

    @Override
    public boolean equals(Object o) {
        return o instanceof Role && ((Role) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long id together, as Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "Role{id=" + id + ", role=" + role + "}";
    }
}
