/*
 * Reads the device ID from the TelephonyManager system service, prints it to standard output, and
 * returns it unchanged.
 */
package com.galsanix.yoikeny.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class GetPhoneContent {

    public static String getuniqueId(Context context) {
        String uniqueId;
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        uniqueId = TelephonyMgr.getDeviceId();
        System.out.print(uniqueId + "IME");
        return uniqueId;
    }

}
