/*
 * Static logging facade in which most level methods (trace, debug, warning, error, tagged, crash
 * fallback) have empty bodies, so only logException and the two Facebook event helpers do any
 * work. With DEBUG_MODE false, exceptions go to Firebase Crashlytics, and the helpers send App
 * Events built from ApplicationValues' context and current patient. Each working method catches
 * Exception, so logging failures of that kind do not reach the caller.
 */
package com.quatevio.patients.common;

import android.os.Bundle;

import com.quatevio.patients.logging.UserData;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Lg {
  /**
   * Compile-time constant: false sends exceptions to Crashlytics and lets the Facebook helpers
   * run; true prints stack traces instead and makes both helpers return at once.
   */
  private static final boolean DEBUG_MODE = false;

  private Lg() {
  }

  public static void logTrace(String message) {
  }

  public static void logDebug(String tag, String message) {
  }

  public static void d(String message) {
    logDebug("", message);
  }

  public static void d(String tag, String message) {
    logDebug(tag, message);
  }

  /**
   * String.valueOf turns a null throwable into "null" instead of failing.
   */
  public static void d(Throwable throwable) {
    logDebug("", String.valueOf(throwable));
  }

  public static void logWarning(String tag, String message) {
  }

  public static void logError(String source, String errMsg) {
  }

  /**
   * A null throwable is ignored in both modes.
   */
  public static void logException(Throwable x) {
    try {
      if (DEBUG_MODE) {
        if (x != null) {
          x.printStackTrace();
        }
      } else {
        if (x != null) {
          FirebaseCrashlytics.getInstance().recordException(x);
        }
      }
    } catch (Exception e) {
      // A Crashlytics failure is passed to logCrashFallback, with a fixed text used when the
      // exception has no message.
      logCrashFallback("FabricCrashReportingFail", e.getMessage() != null ? e.getMessage() : "No exception msg available!");
    }
  }

  public static void logCrashFallback(String msg, String exMessage) {
  }

  public static void logTagged(String source, String key, String message) {
  }

  /**
   * Parameter keys differ from the argument names: referenceId is sent as "topic" and
   * shareLocation as "status".
   */
  public static void logFacebookShare(String referenceId, String shareLocation, String consultId) {
    if (DEBUG_MODE) {
      return;
    }

    try {
      AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(ApplicationValues.appContext);
      Bundle fbParams = new Bundle();
      fbParams.putString("topic", referenceId);
      fbParams.putString("status", shareLocation);
      // A null current patient throws here; the catch sends it to logException and the event is
      // not logged.
      fbParams.putString("patientId", ApplicationValues.currentPatient.getId());
      fbParams.putString("consultId", consultId);
      appEventsLogger.logEvent("FacebookShare", fbParams);

    } catch (Exception ex) {
      logException(ex);

    }

  }

  public static void logAppInstall(String cameFrom) {
    if (DEBUG_MODE) {
      return;
    }
    try {
      AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(ApplicationValues.appContext);
      Bundle fbParams = new Bundle();
      fbParams.putString("source", cameFrom);
      // The IMEI is read through the same application context used to create the logger.
      fbParams.putString("imei", UserData.getImei(ApplicationValues.appContext));
      fbParams.putString("patientId", ApplicationValues.currentPatient.getId());

      appEventsLogger.logEvent("App Install Source", fbParams);

    } catch (Exception ex) {
      logException(ex);
    }
  }


}
