/*
 * Loads promo banners once from Firebase Realtime Database and hands them to a
 * PromoCarousalRepositoryInterface. Customers in India read BannerStateController's home-banner
 * reference; others read a path built from the customer country code and app language. Each child
 * of the snapshot becomes one PromoCarousalModel, kept in child order, and the listener receives
 * that list, or onError if the read is cancelled.
 */
package com.quatevio.patients.common.customViews.promocarousal;

import android.text.TextUtils;

import com.quatevio.patients.app.gold.controller.BannerStateController;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class PromoCarousalRepository {

    public static void loadPromos(String dataKey, final PromoCarousalRepositoryInterface listener) {
        // The key is only checked for emptiness and is not part of the path; an empty key means no
        // read and no callback at all.
        if (!TextUtils.isEmpty(dataKey)) {
            DatabaseReference bannersReference;
            if (Utilities.isIndiaCountry()) {
                bannersReference = BannerStateController.getHomeBannersReference();
            } else {
                bannersReference = FireBaseHelpers.getReference(buildConfigPath());
            }
            bannersReference.toString();
            // A single-value listener fires once with the current data and is then removed, so
            // later database changes are not pushed to the carousel.
            bannersReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<PromoCarousalModel> promos = new ArrayList<>();
                    // An empty node still delivers an empty list to onPromosLoaded.
                    for (DataSnapshot promoSnapshot : dataSnapshot.getChildren()) {
                        PromoCarousalModel model = promoSnapshot.getValue(PromoCarousalModel.class);
                        promos.add(model);
                    }

                    if (listener != null) {
                        // A null listener makes the read run with its result discarded.
                        listener.onPromosLoaded(promos);
                    }
                }
            });
        }
    }

    private static String buildConfigPath() {
        String country = Utilities.getCustomerCountryCode2();
        String language = LocaleHelper.getLanguage2(ApplicationValues.appContext);
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            // With country "AE" and language "en" this yields
            // "global_config/AE/carousal_home/en/".
            return "global_config" + "/" + country + "/carousal_home" + "/" + language + "/";
        }
        // Returned when either the country code or the language is empty.
        return null;
    }

    public interface PromoCarousalRepositoryInterface {
        void onPromosLoaded(ArrayList<PromoCarousalModel> promos);

        void onError();
    }
}
