/*
 * Holds what is needed to share a link through the Facebook ShareDialog and reports how the share
 * ended. The constructor stores the context, consultation id, topic, CallbackManager and screen
 * name. share() then initialises the SDK and registers success, error and cancel callbacks, each
 * of which shows a message and reports an fbShare* event naming the consultation and topic.
 * Finally it shows the dialog with ShareHelper's link content.
 */
package com.quatevio.patients.common;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.quatevio.patients.app.helpers.ShareHelper;

public class FbInitializer {
	Context context;
	String consultationId;
	CallbackManager callbackManager;
	String topic;
	String screenName;

	public FbInitializer(Context context, String consultationId, String topic, CallbackManager callbackManager, String screenName) {
		this.consultationId = consultationId;
		this.topic = topic;
		this.context = context;
		this.callbackManager = callbackManager;
		this.screenName = screenName;
	}

	public void share() {
		try {
			FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
			// The CallbackManager given to the constructor is used. Results must be forwarded to it
			// for the callbacks below to fire.
			// The context must be an Activity. Otherwise the cast throws, the error is printed,
			// and no dialog opens.
			ShareDialog shareDialog = new ShareDialog((Activity) context);
			shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
				@Override
				public void onError(FacebookException error) {
					UiUtils.showMessage("Share failed");
					// Each callback reports the screen name as both info and screen, with
					// "consultationId:<id>, topic:<topic>" as element; for example, id 12 and
					// topic sleep give "consultationId:12, topic:sleep".
					EventReporterUtilities.reportEvent("fbShareFailed", screenName, "consultationId:" + consultationId + ", topic:" + topic, screenName);
				}

				@Override public void onSuccess(Sharer.Result result) {
					UiUtils.showMessage("Shared");
					EventReporterUtilities.reportEvent("fbShareSuccess", screenName, "consultationId:" + consultationId + ", topic:" + topic, screenName);
				}

				@Override public void onCancel() {
					UiUtils.showMessage("Share cancelled");
					EventReporterUtilities.reportEvent("fbShareCancelled", screenName, "consultationId:" + consultationId + ", topic:" + topic, screenName);
				}
			});
			shareDialog.show(ShareHelper.getShareLinkContent());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
