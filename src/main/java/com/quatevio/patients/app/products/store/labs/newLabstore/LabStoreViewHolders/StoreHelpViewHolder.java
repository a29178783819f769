/*
 * Binds the lab store help card. A click opens the help bottom sheet through the listener and then
 * reports an analytics event. Each bind also reads the help node once from Firebase and loads the
 * banner image for the current language.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreViewHolders;

import android.content.Context;
import android.view.View;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.products.store.labs.newLabstore.NewLabsStoreActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.LayoutStoreHelpBinding;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class StoreHelpViewHolder extends LabBaseViewHolder {
    /**
     * Supplied by the owner of the list; it is called without a null check, so it must not be null
     * when the card is clicked.
     */
    LabStoreHelpBottomSheetListener listener;
    Context context;
    LayoutStoreHelpBinding binding;

    public StoreHelpViewHolder(Context context, LabStoreHelpBottomSheetListener listener, LayoutStoreHelpBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.listener = listener;
    }

    /**
     * The sheet opens before the event is built, so a missing current patient or another reporting
     * error is only logged and never stops the sheet from opening.
     */
    private void onHelpBannerClicked(View view) {
        listener.openHelpSheet();
        try {
            HashMap<String, Object> param = new HashMap<>();
            param.put("PatientId", ApplicationValues.currentPatient.getId());
            param.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            param.put("Version", ApplicationValues.getAppVersion());
            param.put("OS", ApplicationValues.platform);
            param.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            param.put("screenName", NewLabsStoreActivity.TAG);
            EventReporterUtilities.reportTrackedEvent("lab_store_help_banner_click", param);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void bind(Object data, int position) {
        // The click listener is set again on every bind, and each new one replaces the last.
        binding.cardStoreHelp.setOnClickListener(view -> onHelpBannerClicked(view));
        // Loads the localized help banner image from lab_store_general/help
        FirebaseDatabase.getInstance().getReference("lab_store_general").child("help").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try {
                    // Looks up language, then helpBannerImageUrl; a missing node gives a null
                    // value, and its toString throws into the catch, so no image is loaded.
                    String imageUrl = snapshot.child(LocaleHelper.getLanguage2(ApplicationValues.appContext)).child("helpBannerImageUrl").getValue().toString();
                    ImageHelpers.loadImageGlideFromView(binding.ivStoreHelpBanner, imageUrl, R.drawable.img_slider_placeholder);
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }

            // A cancelled read is ignored, so the banner keeps whatever image it already had.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    public interface LabStoreHelpBottomSheetListener {
        void openHelpSheet();
    }
}
