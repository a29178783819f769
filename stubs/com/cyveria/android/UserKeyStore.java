// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): the referral user key, in memory.
package com.cyveria.android;

class UserKeyStore {
    private static String userKey;

    static void setUserKey(String key) {
        userKey = key;
    }

    static String getUserKey() {
        return userKey;
    }
}
