// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. An error of an Amazon Pay call, carried in an Intent ("APAY_ERROR").
package amazonpay.silentpay;

import android.content.Intent;

public class APayError extends Exception {
    public enum ErrorType { AUTH_ERROR, PAYMENT_ERROR, APAY_ERROR }

    public enum AuthErrorType { NOT_AUTHORIZED, AUTH_CANCELLED }

    /** The cause of an AUTH_ERROR. */
    public static class AuthError extends Exception {
        private final AuthErrorType type;

        public AuthError(AuthErrorType type, String message) {
            super(message);
            this.type = type;
        }

        public AuthErrorType n2() {
            return type;
        }
    }

    private final ErrorType type;
    private final AuthError authError;

    public APayError(ErrorType type, String message, AuthError authError) {
        super(message);
        this.type = type;
        this.authError = authError;
    }

    /** The error an Intent carries, or null. */
    public static APayError b(Intent data) {
        Object error = data == null ? null : data.getSerializableExtra("APAY_ERROR");
        return error instanceof APayError ? (APayError) error : null;
    }

    public AuthError c() {
        return authError;
    }

    public ErrorType d() {
        return type;
    }
}
