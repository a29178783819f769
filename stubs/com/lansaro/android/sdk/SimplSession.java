// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package com.lansaro.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lansaro.android.sdk.model.UserApproval;

/**
 * A {@link Simpl} session holds the current {@link SimplUser} and {@link UserApproval}
 */
public final class SimplSession {

    @Nullable
    private SimplUser mSimplUser;
    @Nullable
    private UserApproval mUserApproval;

    @Nullable
    public final SimplUser getSimplUser() {
        return mSimplUser;
    }

    /**
     * @param simplUser Sets the current user.
     */
    public final void setSimplUser(@NonNull SimplUser simplUser) {
        mSimplUser = simplUser;
    }

    @Nullable
    public final UserApproval getUserApproval() {
        return mUserApproval;
    }

    /**
     * Package-private, so only the SDK package can set approval.
     */
    final void setUserApproval(@Nullable UserApproval userApproval) {
        mUserApproval = userApproval;
    }

    SimplSession() {
    }

    /**
     * Clears user and approval, so both getters return null until set again.
     */
    public final void destroy() {
        mSimplUser = null;
        mUserApproval = null;
    }
}
