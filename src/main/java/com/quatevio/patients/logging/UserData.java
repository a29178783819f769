/*
 * Gathers device and user details for logging: a persisted per-install id, the advertising id, an
 * account name, build and version strings, and a JSON summary of cell tower and stored location
 * data. Most static getters catch their own exceptions and return a fallback such as "NA" or ""
 * instead of throwing. An instance holds a context and an array of collectors aligned by index
 * with collectKeys. Its constructor runs each collector once and starts a background thread that
 * resolves the advertising id. The two cached ids live in static fields, so every instance and
 * thread shares them.
 */
package com.quatevio.patients.logging;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Crypto;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UserData {

    /**
     * The shared advertising id; "NA" means it has not been obtained yet.
     */
    private static String cachedAdId;
    /**
     * The shared per-install id, loaded from preferences or generated on first use.
     */
    private static String cachedImei;
    private static Crypto crypto = new Crypto();
    /**
     * Aligned with collectors by index: entry i labels collector i, so both arrays must keep the
     * same length and order.
     */
    private String[] collectKeys = {"uuid", "email", "location", "installSource"};
    private Context context;
    /**
     * Each collector reads the context field when it is called, not when it is built, so it works
     * only after the constructor has set that field.
     */
    private CollectData[] collectors = {
            new CollectData() {
                @Override
                public String collect() {
                    return getImei(context);
                }
            },
            new CollectData() {
                @Override
                public String collect() {
                    return getAccountEmail(context);
                }
            },
            new CollectData() {
                @Override
                public String collect() {
                    return getCellAndLocationInfo(context);
                }
            },
            new CollectData() {
                @Override
                public String collect() {
                    // Separators in the stored referrer are replaced: "a=b&c=d" becomes
                    // "a____b___c____d".
                    return SharedPrefApp.getString2(context, "installSource", "").replace("&", "___").replace("=", "____");
                }
            },
    };

    public UserData(final Context context) {
        try {
            this.context = context;
            // Calls every collector once; the first one creates and saves the per-install id if
            // none is stored.
            for (int i = 0; i < collectors.length; i++) {
                new StringBuilder().append("Key :").append(collectKeys[i]).append(" Value :").append(collectValue(i));
            }
            try {
                // The advertising-id lookup blocks, and the Play services client does not allow it
                // on the main thread, so it runs on its own thread.
                Thread idThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            getAdvertisingId(context);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Lg.logException(ex);
                        }
                    }
                };
                idThread.start();
            } catch (Exception ex) {
                Lg.logException(ex);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }


    }

    /**
     * Looks for the id in the static cache, then in the default preferences under "adId", then
     * asks the advertising client. It uploads the id when the conditions below hold, and returns
     * "NA" if anything throws.
     */
    public static String getAdvertisingId(final Context context) {
        try {
            if (cachedAdId == null || cachedAdId == "" || cachedAdId == "NA") {
                cachedAdId = "NA";
                cachedAdId = SharedPrefApp.getDefaultString("adId", "NA");
                // The client is asked only when preferences hold nothing; a new id is persisted so
                // later calls skip this blocking lookup.
                if (cachedAdId.equalsIgnoreCase("NA")) {
                    try {
                        cachedAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                        SharedPrefApp.saveDefaultString("adId", cachedAdId);
                        // Setting the sent flag to "false" lets the check below upload a newly
                        // obtained id.
                        SharedPrefApp.saveString(context, Utilities.fcmIdSentKey, "false");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Lg.logException(ex);
                    }

                }
            }

            // Uploads only a real id longer than 3 characters, only while the sent flag is
            // "false", and only once a current patient id other than "NA" exists. This method
            // itself only ever writes "false" to that flag.
            if (null != cachedAdId && !cachedAdId.equalsIgnoreCase("NA") && cachedAdId.length() > 3 && SharedPrefApp.getString2(context, Utilities.fcmIdSentKey, "false").equalsIgnoreCase("false") && !ApplicationValues.currentPatient.getId().equalsIgnoreCase("NA")) {
                RestAPIUtilsV2.updateAdvertiserId(cachedAdId);
            }
            return cachedAdId;
        } catch (Exception ex) {
            Lg.logException(ex);
            return "NA";
        }

    }

    /**
     * Upper-cases only the first character, so "abc def" becomes "Abc def"; null or empty input
     * gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns "" if reading the build field throws.
     */
    public static String getProduct() {
        String product = "";
        try {
            product = Build.PRODUCT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * The fallback here is "NA", not the "" used by the product, SDK and model getters.
     */
    public static String getOsVersion() {
        String osVersion = "NA";
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osVersion;
    }

    public static String getAppVersion(Context context) {
        String appVersion = "NA";
        try {
            // The string concatenation turns a null versionName into the text "null" rather than a
            // null result.
            appVersion = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static String getSdkVersion() {
        String sdkversion = "";
        try {
            // The API level as a string, read from the older string field.
            sdkversion = Build.VERSION.SDK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkversion;
    }

    public static String getModel() {
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Avoids repeating the maker name. With manufacturer "abc": model "abc 10" gives "Abc 10", and
     * model "Z2" gives "Abc Z2". The prefix test is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = "NA";
        String model = "NA";
        try {
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns null without the accounts permission, and "NA" when no account exists or a lookup
     * throws. Otherwise it returns the name of the first Google-type account, or else the first
     * account of any type.
     */
    public static String getAccountEmail(final Context context) {
        if (Utilities.hasPermission("android.permission.GET_ACCOUNTS")) {
            AccountManager accountManager = AccountManager.get(context);
            Account account[] = accountManager.getAccountsByType("com.google");
            String email = "NA";
            try {
                if (account.length > 0) {
                    return account[0].name;
                } else {
                    try {
                        Account anyTypeAccounts[] = accountManager.getAccounts();
                        if (anyTypeAccounts.length > 0) {
                            return anyTypeAccounts[0].name;
                        }
                    } catch (Exception tex) {
                        tex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return email;
        } else {
            return null;
        }
    }

    /**
     * Requires both location permissions. Among enabled providers it keeps the fix with the
     * smallest accuracy radius, meaning the most precise one. The result is "{}" when no provider
     * has a fix, and "" when permission is missing or an exception occurs.
     */
    private static String getLastKnownLocationJson(final Context context) {
        try {
            if (Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                List<String> providers = mLocationManager.getProviders(true);
                Location bestLocation = null;
                for (String provider : providers) {
                    Location l = mLocationManager.getLastKnownLocation(provider);
                    if (l == null) {
                        continue;
                    }
                    if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
                JSONObject lastKnownJson = new JSONObject();
                if (bestLocation != null) {
                    lastKnownJson.put("latitude", bestLocation.getLatitude());
                    lastKnownJson.put("longitude", bestLocation.getLongitude());
                }
                return lastKnownJson.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Does not query telephony: the value comes from preferences under "pat_imei", or is a fixed
     * prefix plus a random UUID that is then saved.
     */
    public static String getImei(Context context) {
        if (cachedImei == null || cachedImei == "") {
            cachedImei = SharedPrefApp.getString2(context, "pat_imei", "NA");
            if (cachedImei.equalsIgnoreCase("NA")) {
                cachedImei = "exampleapp_" + UUID.randomUUID().toString();
                if (!TextUtils.isEmpty(cachedImei))
                    SharedPrefApp.saveString(context, "pat_imei", cachedImei);
            }
        }
        return cachedImei;
    }

    /**
     * Builds one JSON object whose values are themselves JSON text produced by toString, so
     * readers must parse twice. Its keys are cellTowerInfo, cellTowerInfo_backup, gpsInfo,
     * networkInfo, passiveInfo and lastKnownLocation.
     */
    public static String getCellAndLocationInfo(final Context context) {

        String operatorMCC = "";
        // The GSM default means that when permission is missing, the GSM block still runs and
        // writes "NA" codes with -1 ids.
        int radioType = TelephonyManager.PHONE_TYPE_GSM;
        int cellId = -1;
        int lac = -1;
        String operatorMNC = "";
        CellLocation location = null;

        try {
            if (Utilities.hasPermission(Manifest.permission.READ_PHONE_STATE) && Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                radioType = telManager.getPhoneType();

                if (radioType == TelephonyManager.PHONE_TYPE_GSM) {
                    location = telManager.getCellLocation();

                } else if (radioType == TelephonyManager.PHONE_TYPE_CDMA) {
                    location = telManager.getCellLocation();
                }
                String networkOperator = telManager.getNetworkOperator();
                // The operator string is the mobile country code followed by the network code:
                // "40445" gives "404" and "45". Anything shorter than 3 characters, such as an
                // empty string, gives "NA".
                if (networkOperator.length() < 3) {
                    operatorMCC = "NA";
                    operatorMNC = "NA";
                } else {
                    operatorMCC = networkOperator.substring(0, 3);
                    operatorMNC = networkOperator.substring(3);
                }
            } else {
                operatorMCC = "NA";
                operatorMNC = "NA";
            }
        } catch (Exception ex) {
            Lg.logException(ex);
            operatorMNC = "NA";
            operatorMCC = "NA";
        }

        JSONObject cellLocationInfo = new JSONObject();
        JSONObject cellTowerInfo = new JSONObject();
        // Cell id and area code stay -1 when no cell location was returned.
        if (radioType == TelephonyManager.PHONE_TYPE_GSM) {
            try {
                if (location != null) {
                    cellId = ((GsmCellLocation) location).getCid();
                    lac = ((GsmCellLocation) location).getLac();

                }

                cellTowerInfo.put("mcc", operatorMCC);
                cellTowerInfo.put("mnc", operatorMNC);
                cellTowerInfo.put("cellId", cellId + "");
                cellTowerInfo.put("lac", lac + "");
                cellTowerInfo.put("type", radioType);
                cellLocationInfo.put("cellTowerInfo", cellTowerInfo.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // The CDMA fields are written only when a location exists; otherwise cellTowerInfo is
        // stored as "{}".
        if (radioType == TelephonyManager.PHONE_TYPE_CDMA) {
            try {
                String baseLatitude = "";
                String baseLongitude = "";
                String systemId = "";
                String networkId = "";
                String baseStationId = "";
                if (location != null) {
                    baseLatitude = ((CdmaCellLocation) location).getBaseStationLatitude() + "";
                    baseLongitude = ((CdmaCellLocation) location).getBaseStationLongitude() + "";
                    systemId = ((CdmaCellLocation) location).getSystemId() + "";
                    networkId = ((CdmaCellLocation) location).getNetworkId() + "";
                    baseStationId = ((CdmaCellLocation) location).getBaseStationId() + "";

                    cellTowerInfo.put("mcc", operatorMCC);
                    cellTowerInfo.put("mnc", operatorMNC);
                    cellTowerInfo.put("lat", baseLatitude);
                    cellTowerInfo.put("lon", baseLongitude);
                    cellTowerInfo.put("sid", systemId);
                    cellTowerInfo.put("nid", networkId);
                    cellTowerInfo.put("bid", baseStationId);
                    cellTowerInfo.put("type", radioType);
                }
                cellLocationInfo.put("cellTowerInfo", cellTowerInfo.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                Lg.logException(ex);
            }

        }
        // Reuses the same cellTowerInfo object, so the backup string also carries every key
        // already written above.
        try {
            if (location != null) {
                cellId = ((GsmCellLocation) location).getCid();
                lac = ((GsmCellLocation) location).getLac();

            }
            cellTowerInfo.put("mcc_backup", operatorMCC);
            cellTowerInfo.put("mnc_backup", operatorMNC);
            cellTowerInfo.put("cellId_backup", cellId + "");
            cellTowerInfo.put("lac_backup", lac + "");
            cellTowerInfo.put("type_backup", radioType);
            cellLocationInfo.put("cellTowerInfo_backup", cellTowerInfo.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //GPS location
        JSONObject gpsInfo = new JSONObject();
        String latGPS, lonGPS, accuracyGPS;
        // Values previously stored under these preference keys, or "NA" when none were saved; the
        // network and passive blocks below follow the same pattern.
        latGPS = SharedPrefApp.getString2(context, "GPSLatitude", "NA");
        lonGPS = SharedPrefApp.getString2(context, "GPSLongitude", "NA");
        accuracyGPS = SharedPrefApp.getString2(context, "GPSAccuracy", "NA");
        try {
            gpsInfo.put("latitude", latGPS);
            gpsInfo.put("longitude", lonGPS);
            gpsInfo.put("accuracy", accuracyGPS);
            cellLocationInfo.put("gpsInfo", gpsInfo.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //Network location
        JSONObject networkInfo = new JSONObject();
        String latN, lonN, accuracyN;
        latN = SharedPrefApp.getString2(context, "NetworkLatitude", "NA");
        lonN = SharedPrefApp.getString2(context, "NetworkLongitude", "NA");
        accuracyN = SharedPrefApp.getString2(context, "NetworkAccuracy", "NA");
        try {
            networkInfo.put("latitude", latN);
            networkInfo.put("longitude", lonN);
            networkInfo.put("accuracy", accuracyN);
            cellLocationInfo.put("networkInfo", networkInfo.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //Passive location
        JSONObject passiveInfo = new JSONObject();
        String latPassive, lonPassive, accuracyPassive;
        latPassive = SharedPrefApp.getString2(context, "PassiveLatitude", "NA");
        lonPassive = SharedPrefApp.getString2(context, "PassiveLongitude", "NA");
        accuracyPassive = SharedPrefApp.getString2(context, "PassiveAccuracy", "NA");
        try {
            passiveInfo.put("latitude", latPassive);
            passiveInfo.put("longitude", lonPassive);
            passiveInfo.put("accuracy", accuracyPassive);
            cellLocationInfo.put("passiveInfo", passiveInfo.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //Last location

        try {
          // The value is "", "{}" or a latitude/longitude object, as set by
          // getLastKnownLocationJson.
          cellLocationInfo.put("lastKnownLocation", getLastKnownLocationJson(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return cellLocationInfo.toString();
    }

    /**
     * The position must be 0 to collectors.length - 1; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public String collectValue(final int position) {
        CollectData collector = collectors[position];
        return collector.collect();
    }

    /**
     * A single deferred lookup that returns one value as a string.
     */
    interface CollectData {
        String collect();
    }
}
