/*
 * Exposes one permission name as a string constant for other code to reference.
 */
package com.fenlalia.lorbeza;

public final class Manifest {

    public static final class permission {
        public static final String lorbeza = "getui.permission.GetuiService.com.fenlalia.lorbeza";
    }
}
