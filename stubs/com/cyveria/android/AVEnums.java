// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): the SDK's enums (campaign types, premium status).
package com.cyveria.android;

public class AVEnums {
    public enum GH { Word_of_Mouth }

    public enum Premium { No, Yes }
}
