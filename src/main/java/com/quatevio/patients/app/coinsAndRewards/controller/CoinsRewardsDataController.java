/*
 * Wraps the coins-and-rewards network calls behind callback methods. Each method starts one
 * request through RestAPIUtilsV2 or ReferRestAPI, checks and parses the JSON reply with JSONObject
 * or Gson, and passes a typed result or a failure to the listener it was given. Five methods use
 * RxJava Singles that run on the io scheduler, deliver on the Android main thread and resubscribe
 * through RetryWithDelay; the rest use DANetworkInterface callbacks. Coin activation reports its
 * result through the app event bus instead of a listener. Only the coin list, claimed rewards and
 * reward list subscriptions are kept in the shared CompositeDisposable, so disposeRequests cancels
 * those three and no others.
 */
package com.quatevio.patients.app.coinsAndRewards.controller;

import android.text.TextUtils;

import com.quatevio.patients.app.coinsAndRewards.ReferRestAPI;
import com.quatevio.patients.app.coinsAndRewards.callbacks.EarnCoinCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnClaimRewardResponseListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnCoinListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnDynamicCoinCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnFetchReferLinkCallback;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnMyClaimedRewardListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnPaytmRewardResponseListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnRewardListResponseListener;
import com.quatevio.patients.app.coinsAndRewards.callbacks.ShowSpinnerDialogCallback;
import com.quatevio.patients.app.coinsAndRewards.callbacks.SpinnerCouponDetaislCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.SpinnerInfoCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.SpinnerPrizeCallback;
import com.quatevio.patients.app.coinsAndRewards.events.OnCoinActivated;
import com.quatevio.patients.app.coinsAndRewards.model.ClaimedReward;
import com.quatevio.patients.app.coinsAndRewards.model.CoinsListData;
import com.quatevio.patients.app.coinsAndRewards.model.EarnCoinResponse;
import com.quatevio.patients.app.coinsAndRewards.model.MyClaimedRewardListData;
import com.quatevio.patients.app.coinsAndRewards.model.RewardListData;
import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfo;
import com.quatevio.patients.app.coinsAndRewards.model.SpinnerInfoOption;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.mycoupons.ui.GiftCardRedeemCallback;
import com.quatevio.patients.app.newreferral.SocialAppItem;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Instance methods share the disposable container below. activateCoin, redeemPaytmReward and
 * claimReward are static, so they can be called without a controller, keep no state and cannot be
 * cancelled through this class.
 */
public class CoinsRewardsDataController {

    /**
     * Holds the subscriptions of fetchCoinList, fetchMyClaimedRewards and fetchRewardList. After
     * disposeRequests has run, RxJava's CompositeDisposable disposes anything added later at once,
     * so a later fetch on the same controller is cancelled as soon as it subscribes; create a new
     * controller rather than reuse a disposed one.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Asks the server whether the spinning-wheel dialog should be shown and passes the boolean
     * "success" field of the parsed data to the callback. Every kind of failure is only logged and
     * the callback hears nothing. The subscription is not kept, so disposeRequests does not stop
     * it.
     */
    public void fetchShowSpinnerDialog(final ShowSpinnerDialogCallback callback) {
        try {
            // The request runs on the io scheduler and results arrive on the main thread. A
            // request error triggers resubscription through RetryWithDelay(3, 2) before anything
            // reaches onError.
            RestAPIUtilsV2.logSpinningWheelEvent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }


                        @Override
                        public void onSuccess(DANetworkResponse danResponse) {
                            // There are two checks in turn: the envelope must be present with
                            // success equal to 1, then data must pass Utilities' null, blank and
                            // empty-JSON check. Calling onError here is a plain method call on
                            // this observer, so it only logs.
                            if (null != danResponse && danResponse.success == 1) {
                                if (!Utilities.isNullOrBlankOrEmptyJson(danResponse.data)) {
                                    JSONObject resposne = null;
                                    try {
                                        resposne = new JSONObject(danResponse.data);
                                        // getBoolean throws when the key is missing or cannot be
                                        // read as a boolean, and the catch logs that. An exception
                                        // thrown by the callback itself is caught and logged the
                                        // same way.
                                        boolean shouldShowDialog = resposne.getBoolean("success");
                                        callback.onShowSpinnerDialogSuccess(shouldShowDialog);
                                    } catch (Exception e) {
                                        onError(e);
                                        Lg.logException(e);
                                    }

                                } else {
                                    onError(new Throwable("Response Body Null"));
                                }

                            } else
                                onError(new Throwable("Response Success 0"));
                        }


                        @Override
                        public void onError(Throwable e) {
                            Lg.logException(e);
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Sends a redeem request for coinReqId with coinCount and reports the "amount" field of the
     * reply. For data {"amount": 50} the success callback gets 50. For {} or for data that is not
     * JSON, the failure callback runs instead.
     */
    public void fetchDynamicCoin(final int coinReqId, int coinCount, final OnDynamicCoinCallBack dynamicCoinCallBack) {
        try {
            RestAPIUtilsV2.redeemReward(coinReqId, coinCount, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse danResponse) {
                    String response = danResponse.data;
                    if (!Utilities.isNullOrBlankOrEmptyJson(response)) {
                        try {
                            JSONObject coinObj = new JSONObject(response);
                            if (coinObj.has("amount")) {
                                dynamicCoinCallBack.onFetchSucessDynamicCoin(coinObj.getInt("amount"));
                                // The return stops the shared failure call below from running
                                // after a success. Every other path, including a caught parse
                                // error, ends in onFetchFailureDynamicCoin. If the success
                                // callback itself throws, the catch logs it and the failure
                                // callback still follows.
                                return;
                            }
                        } catch (Exception e) {
                            Lg.logException(e);
                        }
                    }
                    dynamicCoinCallBack.onFetchFailureDynamicCoin();
                }

                @Override
                public void onError(int errorCode) {
                    // errorCode is ignored, so every transport error maps to the same failure
                    // callback.
                    dynamicCoinCallBack.onFetchFailureDynamicCoin();

                }

                @Override
                public void onResult(int errorCode, Object result) {

                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Loads the list of coin-earning events and hands earnCoinItemList to the callback as a raw
     * ArrayList. Failures are only logged, and the subscription is not added to
     * compositeDisposable.
     */
    public void fetchEarnCoins(final EarnCoinCallBack earnCoinCallBack) {
        try {
            RestAPIUtilsV2.getEventList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(DANetworkResponse danResponse) {
                            if (null != danResponse && danResponse.success == 1) {
                                // Unlike the spinner check, this rejects only null or empty text,
                                // so "{}" goes on to Gson and yields whatever an empty
                                // EarnCoinResponse holds.
                                if (!TextUtils.isEmpty(danResponse.data)) {
                                    JSONObject resposne = null;
                                    try {
                                        resposne = new JSONObject(danResponse.data);
                                        // The data is first parsed to a JSONObject, so text that
                                        // is not a JSON object fails here and is logged; the
                                        // object is then re-serialized for Gson. A null Gson
                                        // result skips the callback.
                                        EarnCoinResponse earnCoinResponse = new Gson().fromJson(resposne.toString(), EarnCoinResponse.class);
                                        if (earnCoinResponse != null)
                                            earnCoinCallBack.onFetchEarnCoinSuccess((ArrayList) earnCoinResponse.getEarnCoinItemList());

                                    } catch (Exception e) {
                                        onError(e);
                                        Lg.logException(e);
                                    }

                                } else {
                                    onError(new Throwable("Response Body Null"));
                                }

                            } else
                                onError(new Throwable("Response Success 0"));


                        }

                        @Override
                        public void onError(Throwable e) {
                            Lg.logException(e);
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Fetches the patient's coin list. The language argument is 2 when LocaleHelper reports "hi"
     * (case-insensitive) and 1 for any other language; every language-aware request in this class
     * uses the same rule.
     */
    public void fetchCoinList(String patientId, OnCoinListResponseListener onCoinListResponseListener) {
        try {
            RestAPIUtilsV2.fetchCoinsList(patientId, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the subscription lets disposeRequests cancel it, which
                            // also stops any pending retry.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(DANetworkResponse danResponse) {
                            if (null != danResponse && danResponse.success == 1) {
                                if (!TextUtils.isEmpty(danResponse.data)) {
                                    JSONObject resposne = null;

                                    try {
                                        resposne = new JSONObject(danResponse.data);
                                        CoinsListData coinsListData = new Gson().fromJson(resposne.toString(), CoinsListData.class);
                                        // Only success reaches the listener. Every failure path
                                        // ends in onError, which logs without notifying the
                                        // listener, so a caller waiting on this listener gets no
                                        // signal when the request fails.
                                        onCoinListResponseListener.onCoinListResponse(coinsListData);
                                    } catch (Exception e) {
                                        onError(e);
                                        Lg.logException(e);
                                    }

                                } else {
                                    onError(new Throwable("Response Body Null"));
                                }

                            } else
                                onError(new Throwable("Response Success 0"));

                        }

                        @Override
                        public void onError(Throwable e) {
                            Lg.logException(e);
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Follows the same flow as fetchCoinList, for rewards the patient has already claimed, and
     * parses the data into MyClaimedRewardListData.
     */
    public void fetchMyClaimedRewards(final String patientId, OnMyClaimedRewardListResponseListener onMyClaimedRewardListResponseListener) {
        try {
            RestAPIUtilsV2.getClaimedRewardsList(patientId, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);

                        }


                        @Override
                        public void onSuccess(DANetworkResponse danResponse) {
                            if (null != danResponse && danResponse.success == 1) {
                                if (!TextUtils.isEmpty(danResponse.data)) {
                                    JSONObject resposne = null;

                                    try {
                                        resposne = new JSONObject(danResponse.data);
                                        MyClaimedRewardListData myClaimedRewardListData = new Gson().fromJson(resposne.toString(), MyClaimedRewardListData.class);
                                        // An exception thrown by the listener is caught and logged
                                        // in the same way as a parse error.
                                        onMyClaimedRewardListResponseListener.onMyClaimedRewardListResponse(myClaimedRewardListData);
                                    } catch (Exception e) {
                                        onError(e);
                                        Lg.logException(e);
                                    }

                                } else {
                                    onError(new Throwable("Response Body Null"));
                                }

                            } else
                                onError(new Throwable("Response Success 0"));

                        }

                        @Override
                        public void onError(Throwable e) {
                            Lg.logException(e);
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Follows the same flow as fetchCoinList for the available rewards, except that failures are
     * reported to the listener.
     */
    public void fetchRewardList(String patientId, OnRewardListResponseListener onRewardListResponseListener) {
        try {
            RestAPIUtilsV2.fetchRewardsList(patientId, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(DANetworkResponse danResponse) {
                            if (null != danResponse && danResponse.success == 1) {
                                if (!TextUtils.isEmpty(danResponse.data)) {
                                    JSONObject resposne = null;
                                    try {
                                        resposne = new JSONObject(danResponse.data);
                                        RewardListData rewardListData = new Gson().fromJson(resposne.toString(), RewardListData.class);
                                        onRewardListResponseListener.onRewardListResponse(rewardListData);
                                    } catch (Exception e) {
                                        onError(e);
                                        Lg.logException(e);
                                    }

                                } else {
                                    onError(new Throwable("Response Body Null"));
                                }

                            } else
                                onError(new Throwable("Response Success 0"));

                        }

                        @Override
                        public void onError(Throwable e) {
                            // This runs for a success flag other than 1, empty data, a parse
                            // error, an exception from onRewardListResponse, or a request error
                            // left after the retries. So the listener can receive a failed call
                            // after a success callback that threw.
                            onRewardListResponseListener.onRewardListResponseFailed();
                            Lg.logException(e);
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Cancels the registered subscriptions. The null check never trips because the field is set on
     * construction, and the isDisposed check turns repeat calls into no-ops.
     */
    public void disposeRequests() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    public void reset() {
    }

    /**
     * Submits a gift card coupon and pin. Any non-null response counts as success with an empty
     * message, whatever its success flag or data. Every transport error becomes code -1 with the
     * fixed text "Invalid Details".
     */
    public void redeemGiftCard(String coupon, String pin, final GiftCardRedeemCallback redeemCallback) {
        try {
            RestAPIUtilsV2.redeemGiftCard(coupon, pin, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse danResponse) {
                    if (danResponse != null) {
                        redeemCallback.onRedeemSuccess("");
                    }

                }

                @Override
                public void onError(int errorCode) {
                    redeemCallback.onRedeemFailure(-1, "Invalid Details");
                }

                @Override
                public void onResult(int errorCode, Object result) {

                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Activates a coin request and broadcasts the outcome as an OnCoinActivated event on App's
     * event bus, so subscribers to that event learn the result instead of the caller.
     */
    public static void activateCoin(int coinReqId) {
        RestAPIUtilsV2.activateCoin(coinReqId, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1, new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                String response = danResponse.data;
                // Posts true whenever data is non-null text that parses as a JSON object, and
                // false when parsing throws. Null data posts nothing, so subscribers get no event
                // in that case.
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.optJSONObject("data");
                        App.getEventBus().post(new OnCoinActivated(true));
                    } catch (Exception e) {
                        Lg.logException(e);
                        App.getEventBus().post(new OnCoinActivated(false));
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                App.getEventBus().post(new OnCoinActivated(false));
            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }

    /**
     * Transfers reward rewardId to the account for mobileNumber and passes the server's message to
     * the listener.
     */
    public static void redeemPaytmReward(String mobileNumber, int rewardId, final OnPaytmRewardResponseListener onPaytmRewardResponseListener) {
        RestAPIUtilsV2.transferRewardToPaytm(mobileNumber, rewardId, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1, new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                String response = danResponse.data;
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The success flag is read inside data and defaults to 0, so a missing
                        // flag counts as failure. For {"success":1,"message":"Done"} the success
                        // callback gets "Done"; for {"message":"Denied"} the failure callback gets
                        // "Denied".
                        int success = jsonObject.optInt("success", 0);
                        String message = jsonObject.optString("message", "");
                        if (success == 1) {
                            onPaytmRewardResponseListener.onPaytmRewardSuccess(message);
                        } else
                            onPaytmRewardResponseListener.onPaytmRewardFailure(message);
                    } catch (Exception e) {
                        Lg.logException(e);
                        // Parse errors and transport errors pass a null message, so the listener
                        // must accept null. Null data reports nothing at all.
                        onPaytmRewardResponseListener.onPaytmRewardFailure(null);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                onPaytmRewardResponseListener.onPaytmRewardFailure(null);
            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }

    /**
     * Claims a reward request and converts the "claimedRewards" object of the reply into a
     * ClaimedReward through Gson.
     */
    public static void claimReward(int rewardReqId, OnClaimRewardResponseListener onClaimRewardResponseListener) {
        RestAPIUtilsV2.activateReward(rewardReqId, LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? 2 : 1, new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                String response = danResponse.data;
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.optJSONObject("claimedRewards");
                        // optJSONObject returns null when the key is missing or not an object, so
                        // a reply like {"claimedRewards": []} takes the failed branch instead of
                        // throwing. Null data calls neither callback.
                        if (data != null) {
                            Gson gson = new Gson();
                            ClaimedReward claimedReward = gson.fromJson(data.toString(), ClaimedReward.class);
                            onClaimRewardResponseListener.onClaimRewardSuccess(claimedReward);
                        } else {
                            onClaimRewardResponseListener.onClaimRewardFailed();
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                        onClaimRewardResponseListener.onClaimRewardFailed();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                onClaimRewardResponseListener.onClaimRewardFailed();
            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }


    /**
     * Posts the coin count for a game prize and hands the parsed SpinnerInfoOption to the
     * callback.
     */
    public void fetchSpinnerCoupon(int coin, final SpinnerCouponDetaislCallBack spinnerCouponDetaislCallBack) {
        RestAPIUtilsV2.postGamePrize(coin, new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                String response = danResponse.data;
                // Null, blank or empty-JSON data is ignored and a Gson error is only logged, with
                // no callback in either case. The failure callback is reached only from onError.
                if (!Utilities.isNullOrBlankOrEmptyJson(response)) {
                    try {
                        SpinnerInfoOption spinnerInfoOptionDetails = new Gson().fromJson(response, SpinnerInfoOption.class);
                        spinnerCouponDetaislCallBack.onFetchCouponSuccess(spinnerInfoOptionDetails);

                    } catch (Exception e) {
                        Lg.logException(e);

                    }

                }

            }

            @Override
            public void onError(int errorCode) {

                // The failure call is wrapped so that an exception from the callback is logged
                // instead of escaping onError.
                try {
                    spinnerCouponDetaislCallBack.onFetchCouponFailure("");
                } catch (Exception e) {
                    Lg.logException(e);

                }

            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }


    /**
     * Loads the spinner game's info and parses the raw data straight into SpinnerInfo with Gson,
     * with no JSONObject step.
     */
    public void fetchSpinnerInfo(final SpinnerInfoCallBack spinnerInfoCallBack) {
        RestAPIUtilsV2.fetchGameInfo(new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                String response = danResponse.data;
                // Every non-success path sends an empty failure message: empty data, a Gson error
                // or a transport error. The callback therefore cannot tell these cases apart.
                if (!Utilities.isNullOrBlankOrEmptyJson(response)) {
                    try {

                        SpinnerInfo spinnerInfo = new Gson().fromJson(response, SpinnerInfo.class);
                        spinnerInfoCallBack.onFetchSpinnerInfoSuccess(spinnerInfo);

                    } catch (Exception e) {
                        Lg.logException(e);
                        spinnerInfoCallBack.onFetchSpinnerInfoFailure("");

                    }

                } else {
                    spinnerInfoCallBack.onFetchSpinnerInfoFailure("");

                }

            }

            @Override
            public void onError(int errorCode) {
                spinnerInfoCallBack.onFetchSpinnerInfoFailure("");
            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }

    /**
     * Fetches the current game prize. It parses into the same SpinnerInfoOption type as
     * fetchSpinnerCoupon but, unlike that method, it reports empty data and parse errors to the
     * failure callback.
     */
    public void fetchSpinnerPrize(final SpinnerPrizeCallback spinnerPrizeCallback) {
        RestAPIUtilsV2.fetchGamePrize(new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                String response = danResponse.data;
                if (!Utilities.isNullOrBlankOrEmptyJson(response)) {
                    try {

                        SpinnerInfoOption spinnerInfoOption = new Gson().fromJson(response, SpinnerInfoOption.class);
                        spinnerPrizeCallback.onFetchPrizeSuccess(spinnerInfoOption);

                    } catch (Exception e) {
                        Lg.logException(e);
                        spinnerPrizeCallback.onFetchPrizeFailure("");

                    }
                } else {
                    spinnerPrizeCallback.onFetchPrizeFailure("");

                }


            }

            @Override
            public void onError(int errorCode) {
                spinnerPrizeCallback.onFetchPrizeFailure("");

            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }




    /**
     * Requests a referral link for the given app item, sending the item's label. It returns the
     * link together with that same item, so the caller knows which app the link is for.
     */
    public void fetchReferLink(final SocialAppItem socialAppItem, final OnFetchReferLinkCallback onFetchReferLinkCallback) {
        ReferRestAPI.requestBranchLink(socialAppItem.getLabel(), new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                // A null response calls neither callback. getString throws when "link" is absent,
                // and that reports a failure. For data {"link":"abc"} the callback receives the
                // item and "abc".
                if (danResponse != null) {
                    String response = danResponse.data;
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String referLink = jsonObject.getString("link");
                            onFetchReferLinkCallback.onReferLinkFetched(socialAppItem, referLink);

                        } catch (Exception e) {
                            Lg.logException(e);
                            onFetchReferLinkCallback.onReferLinkFetchFailed();
                        }
                    } else {
                        onFetchReferLinkCallback.onReferLinkFetchFailed();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                onFetchReferLinkCallback.onReferLinkFetchFailed();
            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }

    /**
     * Makes the same request keyed by a code string instead of an item. The code is sent as the
     * label and also wrapped in a new SocialAppItem, so the callback gets the same kind of
     * arguments as from fetchReferLink.
     */
    public void fetchReferLinkByCode(String code, final OnFetchReferLinkCallback onFetchReferLinkCallback) {
        ReferRestAPI.requestBranchLink(code, new DANetworkInterface() {
            @Override
            public void onResponse(DANetworkResponse danResponse) {
                // As in fetchReferLink, a null response is dropped silently, while a missing
                // "link" key or bad JSON reports failure.
                if (danResponse != null) {
                    String response = danResponse.data;
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String referLink = jsonObject.getString("link");
                            SocialAppItem socialAppItem = new SocialAppItem(code);
                            onFetchReferLinkCallback.onReferLinkFetched(socialAppItem, referLink);

                        } catch (Exception e) {
                            Lg.logException(e);
                            onFetchReferLinkCallback.onReferLinkFetchFailed();
                        }
                    } else {
                        onFetchReferLinkCallback.onReferLinkFetchFailed();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                onFetchReferLinkCallback.onReferLinkFetchFailed();
            }

            @Override
            public void onResult(int errorCode, Object result) {

            }
        });
    }

}
