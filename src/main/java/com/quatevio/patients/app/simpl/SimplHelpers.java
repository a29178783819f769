/*
 * Wraps the Simpl SDK: it initializes the SDK, asks whether a user is approved, and caches the
 * answer per phone number. The cache is a Gson-encoded list kept in shared preferences under
 * "simpleallowedstatuses". checkUserApproval posts a SimplEvent on the app event bus and writes
 * definite answers through saveAllowedStatus. getSimplStatus and isAllowed read the cache back,
 * matching numbers with PhoneNumberUtils.compare after sanitizing. A negative answer is trusted
 * for three days and then reported as unknown; a positive answer never expires. buttonText and
 * showCustomText are static state set by the approval callback and read from other classes.
 */
package com.quatevio.patients.app.simpl;

import android.app.Application;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SimplAllowedStatus;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.SharedPrefApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansaro.android.sdk.Simpl;
import com.lansaro.android.sdk.SimplUser;
import com.lansaro.android.sdk.SimplUserApprovalListenerV2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SimplHelpers {
    /**
     * Overwritten with the text Simpl returns on an approved answer, which may itself be null or
     * empty.
     */
    public static String buttonText = "Pay with Simpl";
    public static boolean showCustomText = false;

    public static void init(Application application) {
        try {
            // Sandbox mode is switched on only in debug builds.
            Simpl.init(application);
            if (Utilities.isDebugMode())
                Simpl.getInstance().runInSandboxMode();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void checkUserApproval(String phone, String email) {
        Log.d("SimplHelpers", "isUserAllowed() called with: phone = [" + phone + "], email = [" + email + "]");
        long startTime = System.currentTimeMillis();
        // The SimplUser constructor takes email first, then phone.
        SimplUser user = new SimplUser(email, phone);
        Simpl.getInstance()
                .isUserApproved(user)
                .execute(new SimplUserApprovalListenerV2() {
                    @Override
                    public void onSuccess(boolean isAllowed,
                                                final String btntext, boolean intrishow) {
                        if (isAllowed) {
                            buttonText = btntext;
                            showCustomText =intrishow;
                            App.getEventBus().post(new SimplEvent(SimplEvent.Status.ALLOWED));
                            // Passing "" makes saveAllowedStatus stamp the entry with the current
                            // time, which starts the three-day expiry used for negative answers.
                            saveAllowedStatus(phone,true,"");
                            Log.v("SimplHelpers","ALLOWED;"+phone+" btntext"+btntext+";intrishow:"+showCustomText+";isuserallowed"+getSimplStatus(phone));
                            EventReporterUtilities.logEvent("SimplAllowed", ""+phone,"","SimplHelpers");
                        } else  {
                            App.getEventBus().post(new SimplEvent(SimplEvent.Status.NO_ALLOWED));
                            saveAllowedStatus(phone,false,"");
                            Log.v("SimplHelpers","NOT ALLOWED:"+phone);
                            EventReporterUtilities.logEvent("SimplNotAllowed", ""+phone,"","SimplHelpers");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error posts FAILED but leaves the cache untouched, so whatever answer
                        // was stored earlier stays in effect.
                        App.getEventBus().post(new SimplEvent(SimplEvent.Status.FAILED));
                    }
                });
    }

    public static String getButtonText() {
        // Falls back to a fixed label when Simpl returned null or an empty string.
        return buttonText != null && buttonText.length() > 0 ? buttonText : "Pay Later with Simpl";
    }

     /**
      * ts is epoch milliseconds as text; a non-numeric value throws NumberFormatException. The
      * limit is 3*24*60*60*1000 = 259,200,000 ms, which fits in an int. For example, a stamp of
      * 1,000,000 checked at 260,300,000 differs by 259,300,000, so it is expired; a difference of
      * exactly three days is not.
      */
     public static boolean isStatusExpired(String ts){
        long ts_long = Long.valueOf(ts);
        long currtime=Utilities.getCurrentTimeMillis();
        if ((currtime-ts_long ) > (3*24*60*60*1000))
             return true;
         else
             return false;
     }

    public  enum simplstatusstring {
        ALLOWED,
        NOTALLOWED,
        DONTKNOW
    }

    /**
     * Both NOTALLOWED and DONTKNOW give false.
     */
    public static boolean isAllowed(String phone) {
        if (getSimplStatus(phone) == simplstatusstring.ALLOWED)
            return true;
        else
            return false;
    }
    public static simplstatusstring getSimplStatus(String phone) {
        String sanePhoneno = Utilities.sanitizePhoneNumber(phone);
        Gson simplAllowedStatusGson = new Gson();
        Type simplAllowedStatusTypeDetails = new TypeToken<List<SimplAllowedStatus>>() {
        }.getType();
        // Gson returns null for an empty string, so with no stored list the result is DONTKNOW.
        List<SimplAllowedStatus> list = simplAllowedStatusGson.fromJson(SharedPrefApp.getAppString("simpleallowedstatuses", ""), simplAllowedStatusTypeDetails);
        if (list != null) {     //maybe its running for the 1st time, there wont be anything in sharedpref if so.

            int li;
            //Item already existing?
            for (li = 0; li <= list.size() - 1; li++) {
                // The first entry whose number matches decides the result. An allowed entry
                // returns ALLOWED whatever its age.
                if (PhoneNumberUtils.compare(list.get(li).phoneNumber, sanePhoneno) && list.get(li).allowed)
                    return simplstatusstring.ALLOWED;
                else if (PhoneNumberUtils.compare(list.get(li).phoneNumber, sanePhoneno) && (!list.get(li).allowed))
                {
                    // A negative answer older than three days is reported as DONTKNOW rather than
                    // NOTALLOWED.
                    if(isStatusExpired(list.get(li).timestamp))
                        return simplstatusstring.DONTKNOW;
                    else
                        return simplstatusstring.NOTALLOWED;
                }
            }
            return simplstatusstring.DONTKNOW;
        }
        else
            return simplstatusstring.DONTKNOW;
    }

    public static void saveAllowedStatus(String phone, Boolean isallowed,String ts) {
        Gson simplAllowedStatusGson = new Gson();
        String sanePhoneno = Utilities.sanitizePhoneNumber(phone);
        Log.v("SimplHelpers", "inserting ... sanePhoneno=" + sanePhoneno);
        SimplAllowedStatus newsimplAllowedStatus = new SimplAllowedStatus();
        newsimplAllowedStatus.phoneNumber = Utilities.sanitizePhoneNumber(phone);
        newsimplAllowedStatus.allowed = isallowed;
        // An empty ts is replaced by the current time, and any other value is stored as given; a
        // null ts throws here.
        if(ts.equalsIgnoreCase(""))
            ts=""+Utilities.getCurrentTimeMillis();
        newsimplAllowedStatus.timestamp = ts;
        Log.v("SimplHelpers", "inserting ... newsimplAllowedStatus=" + newsimplAllowedStatus.phoneNumber+";"+newsimplAllowedStatus.allowed+";"+newsimplAllowedStatus.timestamp);
        Type simplAllowedStatusTypeDetails = new TypeToken<List<SimplAllowedStatus>>() {
        }.getType();
        List<SimplAllowedStatus> simplAllowedStatusList = simplAllowedStatusGson.fromJson(SharedPrefApp.getAppString("simpleallowedstatuses", ""), simplAllowedStatusTypeDetails);
        if (simplAllowedStatusList != null) {     //maybe its running for the 1st time, there wont be anything in sharedpref if so.
            Log.v("SimplHelpers", "Reading to a List=" + simplAllowedStatusList.toString());

            int li;
            boolean found = false;
            for (li = 0; li <= simplAllowedStatusList.size() - 1; li++) {
                // The loop does not stop at the first match, so every matching entry, including
                // duplicates, gets the new value and timestamp.
                if (PhoneNumberUtils.compare(simplAllowedStatusList.get(li).phoneNumber, sanePhoneno)) {
                    simplAllowedStatusList.get(li).allowed = isallowed;
                    simplAllowedStatusList.get(li).timestamp = ts;
                    Log.v("SimplHelpers", "inserting / Searching & Found  :" + newsimplAllowedStatus.toString());
                    found = true;
                }
            }
            if (!found) {
                simplAllowedStatusList.add(newsimplAllowedStatus);
                Log.v("SimplHelpers", "inserting / Searching Not found to add :" + newsimplAllowedStatus.toString());
            }
        }   //Since it did not find anything, we have to add that as the 1st element to this list.
        else {
            simplAllowedStatusList = new ArrayList<>();
            simplAllowedStatusList.add(newsimplAllowedStatus);
            Log.v("SimplHelpers", "inserting / Searching empty Sharedpref to add :" + newsimplAllowedStatus.toString());
        }

        if (simplAllowedStatusList == null) {
            Log.v("SimplHelpers", "inserting / Searching & Found  :" + newsimplAllowedStatus.toString());
        }

        // The whole list is encoded and written back on every save, replacing the stored string.
        String toStore = simplAllowedStatusGson.toJson(simplAllowedStatusList, simplAllowedStatusTypeDetails);
        Log.v("SimplHelpers", "About to insert" + toStore);
        if (toStore != null) {
            SharedPrefApp.putAppString("simpleallowedstatuses", toStore);
        }

    }

    /**
     * Logs ALLOWED, NOTALLOWED or DONTKNOW for the phone, as resolved by getSimplStatus.
     */
    public static void logStatus(String phone){
        Log.v("SimplHelpers","Simpl + status String for "+phone+" : issimplallowedornotordontknow:"+SimplHelpers.getSimplStatus(phone));
    }
}
