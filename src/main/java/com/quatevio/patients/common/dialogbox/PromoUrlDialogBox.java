/*
 * Shows a promotional image in a dialog tied to a promo key, with one instance kept per key
 * through getInstance because the constructor is private. onCreate shows a locally saved promo
 * image when that file exists. Otherwise it loads with Picasso the URL stored in preferences under
 * "dialogShown_<key>_url". The cancel button clears the home screen's cached promo bitmap, resets
 * the stored "promoDialogUrl" to "NA", reports an event, dismisses, and sets "dialogShown_<key>"
 * to true.
 */
package com.quatevio.patients.common.DialogBox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.logging.SharedPrefApp;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;

public class PromoUrlDialogBox extends Dialog implements
        View.OnClickListener {
    private Activity activity;
    private ImageButton cancelButton;
    private ImageView promoImage;
    /**
     * Used in preference names and the event label; for key "p1" the dialog reads
     * "dialogShown_p1_url" and writes "dialogShown_p1".
     */
    private String promoKey = "";
    // One dialog instance is kept per promo key
    static HashMap<String , PromoUrlDialogBox> cachedInstances ;
    private PromoUrlDialogBox(Activity activity , String key) {
        super(activity);
        this.activity = activity;
        this.promoKey = key;
    }
    /**
     * The map is created on first use and is never cleared. A later call with the same key returns
     * the existing dialog only when it was built with the same Activity; otherwise it is replaced.
     */
    public static PromoUrlDialogBox getInstance(Activity a , String k){
        if(cachedInstances == null){
            cachedInstances = new HashMap<>();
        }
        PromoUrlDialogBox boxInstance = null;
        try{
            boxInstance = cachedInstances.get(k);
        } catch (Exception e){

        }
        // Activities are compared by identity, so a recreated activity gets a fresh dialog instead
        // of one bound to the previous activity's window.
        if(boxInstance == null || boxInstance.activity != a){
            boxInstance = new PromoUrlDialogBox(a,k);
            cachedInstances.put(k,boxInstance);
        }
        return boxInstance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imageurl_dialog_box);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        promoImage = (ImageView) findViewById(R.id.img);
        cancelButton = (ImageButton) findViewById(R.id.img_cancel);
        // The file path does not depend on the key, so when the file exists every key shows the
        // same saved image.
        File promoFile = new File(FileUtils.imagePromoPath);
        if(promoFile.exists()){
            Bitmap image = BitmapFactory.decodeFile(promoFile.getAbsolutePath());
            promoImage.setImageBitmap(image);
        }
        else {
            // "NA" is the default returned when no URL was saved for this key.
            String promoImageUrl = SharedPrefApp.getAppString("dialogShown_" + promoKey + "_url", "NA");
            if (promoImageUrl.equalsIgnoreCase("NA")) {
                this.dismiss();
            }
            Picasso.get().load(promoImageUrl).into(promoImage);
        }
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Dismiss runs before the shown flag is written, so the preference is set even though
            // the dialog is already gone.
            case R.id.img_cancel:
                HomeScreenActivity.promoBitmap = null;
                SharedPrefApp.putString(getContext(), "promoDialogUrl", "NA");
                EventReporterUtilities.reportEvent("dailyPromoDialogUrl","promo",promoKey,"HomeScreenActivity");
                dismiss();
                SharedPrefApp.putBoolean(ApplicationValues.appContext,"dialogShown_"+promoKey,true);
                break;
            default:
                HomeScreenActivity.promoBitmap = null;
                SharedPrefApp.putString(getContext(), "promoDialogUrl", "NA");
                EventReporterUtilities.reportEvent("dailyPromoDialogUrl","promo",promoKey,"HomeScreenActivity");
                SharedPrefApp.putBoolean(ApplicationValues.appContext,"dialogShown_"+promoKey,true);
                break;

        }
    }

}
