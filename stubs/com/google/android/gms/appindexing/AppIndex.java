// Stand-in for App Indexing (play-services-appindexing is not served): the API a GoogleApiClient
// adds, and start/end calls that index nothing.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<IndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public IndexClient buildClient(Context context, Looper looper, ClientSettings settings,
                                               Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks callbacks,
                                               GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new IndexClient();
                }
            }, new Api.ClientKey<IndexClient>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }

    /** A client with no service behind it: it never connects. */
    static class IndexClient implements Api.Client {
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) { }
        public void disconnect() { }
        public void disconnect(String reason) { }
        public String getLastDisconnectMessage() { return null; }
        public Set<Scope> getScopesForConnectionlessNonSignIn() { return java.util.Collections.emptySet(); }
        public boolean isConnected() { return false; }
        public boolean isConnecting() { return false; }
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        public boolean requiresSignIn() { return false; }
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        public boolean requiresAccount() { return false; }
        public boolean requiresGooglePlayServices() { return false; }
        public boolean providesSignIn() { return false; }
        public Intent getSignInIntent() { return null; }
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        public IBinder getServiceBrokerBinder() { return null; }
        public Feature[] getRequiredFeatures() { return new Feature[0]; }
        public String getEndpointPackageName() { return "com.google.android.gms"; }
        public int getMinApkVersion() { return 0; }
        public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
