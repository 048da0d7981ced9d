/*
 * Declares this app's own permission name as a string constant, separate from android.Manifest.
 */
package com.quadanor.cardmaker;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.quadanor.cardmaker.permission.C2D_MESSAGE";
    }
}
