// Stand-in for Agora RTM (io.agora.rtm:rtm-sdk is not served): the call-signalling SDK is not
// rebuilt; the outcome of a signalling call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
