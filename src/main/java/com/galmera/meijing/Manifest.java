/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.galmera.meijing;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.galmera.meijing.permission.JPUSH_MESSAGE";
    }
}
