// Stand-in for SecureKeys (not served): stores and decodes nothing; the key itself is handed back as the placement name.
package com.u.securekeys;

public final class SecureEnvironment {
    public static String a(String key) {
        return key;
    }
}
