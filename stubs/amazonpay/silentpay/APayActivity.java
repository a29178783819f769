// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. The authorization screen. There is no Amazon Pay here, so the user does not
// authorize: the screen closes at once, cancelled.
package amazonpay.silentpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class APayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("AUTH_STATUS", APayAuthorizationResult.Status.CANCELLED));
        finish();
    }
}
