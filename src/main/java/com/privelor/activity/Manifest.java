/*
 * Holds permission name strings, each scoped to this package, as constants in a nested permission
 * class.
 */
package com.privelor.activity;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.privelor.activity.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.privelor.activity.permission.MAPS_RECEIVE";
    }
}
