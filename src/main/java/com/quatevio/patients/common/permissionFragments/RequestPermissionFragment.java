/*
 * Headless fragment that, as soon as it is created, checks a list of runtime permissions, asks the
 * system for them if any is missing, and reports the outcome to the host activity through
 * PermissionCallBack. Callers configure it with the Builder, which packs permissions, type, source
 * and request code into the arguments that onCreate unpacks. Results return in
 * onRequestPermissionsResult. They go either to per-permission granted and denied handling or to a
 * single-result callback, depending on the request code. Request, grant, denial and
 * never-ask-again events are reported per permission, most of them on the disk IO executor.
 */
package com.quatevio.patients.common.permissionFragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quatevio.patients.R;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestPermissionFragment extends Fragment {

    /**
     * The same requested list is passed to the granted callback and to the denied callback,
     * whatever the individual results were.
     */
    private ArrayList<String> permissions;
    private PermissionCallBack callBack;
    /**
     * Event label supplied through setSource; the Builder defaults it to "".
     */
    private String source;
    /**
     * Caller's tag, echoed back unchanged in the granted and denied callbacks; the Builder
     * defaults it to -1.
     */
    private int type;
    /**
     * Code passed to requestPermissions. A 0 from the Builder means none was set, and onCreate
     * replaces it with 6757.
     */
    private int reqCode;

    /**
     * Private, so instances come only from Builder.build().
     */
    private static RequestPermissionFragment newInstance(
            ArrayList<String> permissions, int type, String source, int reqCode) {

        RequestPermissionFragment fragment = new RequestPermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("permissions", permissions);
        args.putInt("type", type);
        args.putInt("ReqCode",reqCode);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a PermissionCallBack leaves callBack null. The failed cast is
            // only logged, so the request flow still runs but reports nothing back.
            callBack = (PermissionCallBack) activity;
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            permissions = getArguments().getStringArrayList("permissions");
            type = getArguments().getInt("type");
            source = getArguments().getString("source");
            reqCode = getArguments().getInt("ReqCode",0);
        }
        // Example: a Builder without setReqCode gives 0, which becomes 6757, so the results take
        // the per-permission branch of onRequestPermissionsResult.
        if(reqCode == 0){
            reqCode = 6757;
        }
        // Runtime permission requests exist only from API 23 (M). Below it permissions are held
        // from install; an empty list goes to onPermissionsDenied.
        if (permissions != null && permissions.size() > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissions();
        } else if (permissions != null && permissions.size() > 0) {
            if (callBack != null) {
                // On these versions the whole list is reported as granted without checking each
                // entry; a null list also goes to the denied branch below.
                callBack.onPermissionsGranted(permissions, type);
            }
        } else {
            if (callBack != null) {
                callBack.onPermissionsDenied(permissions, type);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBack = null;
    }

    /**
     * Results are routed by request code. 6757 leads to per-permission handling, any other code
     * equal to reqCode gets the single-result form, and codes matching neither are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        if (requestCode == 6757) {
            Map<String, Integer> perms = new HashMap<>();

            if (grantResults.length > 0) {
                // Names and results are paired by index into a map, so a permission named twice
                // keeps only its last result.
                for (int i = 0; i < permissionNames.length; i++) {
                    perms.put(permissionNames[i], grantResults[i]);
                }
            } else {
                // An interrupted request is reported as denied.
                if (callBack != null)
                    callBack.onPermissionsDenied(permissions, type);
                return;
            }
            handlePermissionResults(perms);
        }else if(requestCode == reqCode){
            // A code set on the Builder is reported through onPermissionResult with an empty list.
            // The type slot is 0 when the first result is granted and -1 otherwise.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(callBack != null)
                    callBack.onPermissionResult(new ArrayList<>(),0,reqCode);
            } else {
                if(callBack != null)
                    callBack.onPermissionResult(new ArrayList<>(),-1,reqCode);
            }

        }
    }

    private void checkAndRequestPermissions() {
        boolean needToRequestPermissions = false;
        // Stops at the first missing permission. The whole list is then requested, including ones
        // already held; for example, [CAMERA, RECORD_AUDIO] with CAMERA held requests both.
        for (String permission : permissions) {
            if (!Utilities.hasPermission(permission)) {
                needToRequestPermissions = true;
                break;
            }
        }
        if (needToRequestPermissions) {
            requestPermissions(permissions.toArray(new String[permissions.size()]),
                    reqCode);
            // One PermissionRequested event per requested permission is sent on the disk IO
            // executor, after the system request has been issued.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (String permission : permissions) {
                        try {
                            EventReporterUtilities.reportEvent("PermissionRequested", String.valueOf(Utilities.getRuntimePermissionFlowType()), permission, source);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                }
            });
        } else {
            // When everything is already held there is no system prompt and no event, only the
            // granted callback.
            if (callBack != null)
                callBack.onPermissionsGranted(permissions, type);
        }
    }

    private void handlePermissionResults(Map<String, Integer> perms) {
        ArrayList<String> deniedPermissions = new ArrayList<>();
        // Collects the denied subset, and an empty subset means every returned permission was
        // granted.
        for (String permissionName : perms.keySet()) {
            int result = perms.get(permissionName);
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissionName);
            }
        }

        if (deniedPermissions.size() == 0) {
            if (callBack != null)
                callBack.onPermissionsGranted(permissions, type);

            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (String permission : permissions) {
                        try {
                            EventReporterUtilities.reportEvent("PermissionGranted", String.valueOf(Utilities.getRuntimePermissionFlowType()), permission, source);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                }
            });
        } else {
            // Set when at least one denied permission gets false from
            // shouldShowRequestPermissionRationale, and each such permission gets its own
            // PermissionNeverAskAgain event on the calling thread; one is enough for the toast.
            boolean deniedAllPermission = false;
            for (String deniedPermission : deniedPermissions) {
                if (!shouldShowRequestPermissionRationale(deniedPermission)) {
                    deniedAllPermission = true;
                    try {
                        EventReporterUtilities.reportEvent("PermissionNeverAskAgain", String.valueOf(Utilities.getRuntimePermissionFlowType()), deniedPermission, source);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            }

            if (deniedAllPermission) {
                // Uses getActivity() directly, so this path expects the fragment to still be
                // attached when results arrive.
                Toast.makeText(getActivity()
                        , getActivity().getString(R.string.permission_app)
                        , Toast.LENGTH_SHORT).show();
            }

            // Receives the full requested list rather than the denied subset; the subset is used
            // only for the PermissionDenied events.
            if (callBack != null)
                callBack.onPermissionsDenied(permissions, type);

            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (final String permission : deniedPermissions) {
                        try {
                            EventReporterUtilities.reportEvent("PermissionDenied", String.valueOf(Utilities.getRuntimePermissionFlowType()), permission, source);
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts with source "", type -1, an empty list and reqCode 0, and each setter returns the
     * builder for chaining.
     */
    public static class Builder {

        ArrayList<String> permissions;
        int type;
        String source;
        private int reqCode;

        private Builder() {
            source = "";
            type = -1;
            permissions = new ArrayList<>();
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Appends without checking, so duplicates are kept and requested as given.
         */
        public Builder addPermission(String permissionName) {
            permissions.add(permissionName);
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public RequestPermissionFragment build() {
            return RequestPermissionFragment.newInstance(permissions, type, source,reqCode);
        }

        public Builder setReqCode(int code){
            reqCode = code;
            return this;
        }
    }

    /**
     * onPermissionsGranted and onPermissionsDenied serve the default code 6757, and
     * onPermissionResult serves a code set on the Builder.
     */
    public interface PermissionCallBack {

        void onPermissionsGranted(ArrayList<String> grantedList, int type);

        void onPermissionsDenied(ArrayList<String> deniedList, int type);

        /**
         * In this class it is called only for a request code set on the Builder. Type carries 0 for
         * granted and -1 for denied.
         */
        void onPermissionResult(ArrayList<String> deniedList, int type,int reqCode);
    }


}
