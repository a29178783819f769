/*
 * Checks that Google Play services is available and, if it is, enqueues SendGcmTokenJob to fetch
 * and send the FCM token. Everything runs from the constructor, so creating an instance is what
 * triggers it. When services are missing, an exception is only logged.
 */
package com.quatevio.patients.gcmservice;

import android.content.Context;

import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.logging.UserData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class RegisterGCM {

    Context context;
    
    public RegisterGCM(Context context){
        this.context = context;
        if(checkPlayServices()) {
            SendGcmTokenJob.enqueueWork();
        }else{
            Lg.logException(new Exception("Play Services Not available"));
        }
    }
    
    /**
     * Returns true only for SUCCESS. A user-recoverable error also reports an event with the IMEI
     * and the result code. Every other result code returns false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(context);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorPendingIntent(resultCode,context, 9000);
                        EventReporterUtilities.reportEvent("checkPlayServicesError", "imei_"+ UserData.getImei(context) + "_error_code" + resultCode,resultCode+"", "GCM Registration");
            }
            return false;
        }
        return true;
    }
}
