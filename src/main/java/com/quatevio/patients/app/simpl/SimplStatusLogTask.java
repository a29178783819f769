/*
 * Timer task that logs the cached Simpl status for its phone field.
 */
package com.quatevio.patients.app.simpl;

import java.util.TimerTask;

final class SimplStatusLogTask extends TimerTask {
                String phone;
                public void run() {
                    SimplHelpers.logStatus(phone);
    }
}
