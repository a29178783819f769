/*
 * Reads the "permissions" JSON array of the payload as a list of strings, either as stored or with
 * the Android permission prefix added. Both getters build a new list on each call. On a
 * JSONException they log it and return the entries collected so far.
 */
package com.valdano.intent.sdk.payload;

import java.util.List;

import com.valdano.intent.sdk.core.SdkBundle;
import com.valdano.intent.sdk.util.JsonUtils;
import com.valdano.intent.sdk.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

public class PermissionData extends BaseData {
    public final List<String> getPermissions() {
        List<String> permissions = SdkBundle.newList();
        try {
            JSONArray permissionJsonArray = JsonUtils.getJsonArray(this.data, "permissions");
            for (int i = 0; i < permissionJsonArray.length(); i++) {
                permissions.add(permissionJsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            Logger2.logError("PermissionData", String.format("JSONException with msg = {%s} for the key {%s}", e.getMessage(), "permission"));
        }
        return permissions;
    }

    public final List<String> getAndroidPermissions() {
        List<String> mappedPermissions = SdkBundle.newList();
        try {
            JSONArray permissionJsonArray = JsonUtils.getJsonArray(this.data, "permissions");
            for (int i = 0; i < permissionJsonArray.length(); i++) {
                // For example, an entry "CAMERA" becomes "android.permission.CAMERA". Entries are
                // converted with toString, so non-string items are prefixed in their text form.
                String mappedPermission = "android.permission." + permissionJsonArray.get(i).toString();
                mappedPermissions.add(mappedPermission);
            }
        } catch (JSONException e) {
            Logger2.logError("PermissionData", String.format("JSONException with msg = {%s} for the key {%s}", e.getMessage(), "permission"));
        }
        return mappedPermissions;
    }
}
