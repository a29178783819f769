// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. The SDK's metric events.
package amazonpay.silentpay;

class Metrics {
    enum Event { AUTHORIZE_RESPONSE_PARSING_FAILED }
}
