// Stand-in for Agora RTM (io.agora.rtm:rtm-sdk is not served): the call-signalling SDK is not
// rebuilt; answering, refusing or withdrawing an invitation is reported back to the listener at once.
package io.agora.rtm;

public class RtmCallManager {
    private RtmCallEventListener listener;

    RtmCallManager() {
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
        if (listener != null) listener.onRemoteInvitationAccepted(invitation);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
        if (listener != null) listener.onRemoteInvitationRefused(invitation);
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
        if (listener != null) listener.onLocalInvitationCanceled(invitation);
    }
}
