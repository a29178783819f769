/*
 * Opens the maps activity from the "maps" dynamic feature module when it is installed, and
 * otherwise asks ApplicationValues to request that module.
 */
package com.quatevio.patients.app.newflow;

import android.app.Activity;
import android.content.Intent;

import com.quatevio.patients.app.room.Address;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

public class MapModuleWrapper {
    public static void openMapForResult(Activity activity, int mode, Address address) {
        if(ApplicationValues.splitInstallManager.getInstalledModules().contains("maps")) {

            try {

                // The class is looked up by name at runtime instead of being referenced directly;
                // if it cannot be found, the exception is logged and nothing opens.
                Class myClass = Class.forName("com.quatevio.patients.maps.MapsActivity");
                // open your activity in the dynamic module
                Intent intent = new Intent(activity, myClass);
                intent.putExtra("MODE",mode);
                if(address !=null)
                    intent.putExtra("ADDRESS",address);
                // Results come back with request code 99; MODE is always sent, and ADDRESS only
                // when it is non-null.
                activity.startActivityForResult(intent,99);

            } catch (ClassNotFoundException e) {
                Lg.logException(e);
            }
        } else {
            // module need to download
            ApplicationValues.requestMapsModule();
        }
    }
}
