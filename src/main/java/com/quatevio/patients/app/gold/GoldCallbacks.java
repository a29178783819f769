/*
 * Callback interfaces for asynchronous gold work: one delivers data or an error, one data plus
 * silver and gold store prices, one only completion.
 */
package com.quatevio.patients.app.gold;

public class GoldCallbacks {
    public interface GoldInterface<T> {
        public void dataFetched(T data);
        public void onError();
    }
    public interface GoldStoreInterface<T> {
        public void dataFetched(T data);
        public void onStoreResult(String silverPrice, String goldPrice);
    }
    public interface GoldSimpleInterface {
        public void onDone();
    }
}
