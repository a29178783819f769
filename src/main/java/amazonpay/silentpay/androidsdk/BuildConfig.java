package amazonpay.silentpay.androidsdk;

public final class BuildConfig {
}
