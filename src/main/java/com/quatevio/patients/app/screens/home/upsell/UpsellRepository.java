/*
 * Reads upsell offers from the "upsell_carousal" database node and keeps the ones whose topics
 * include the given speciality. When a doctor is passed and a consultation fee is known, a
 * five-consultation package for that doctor is built and placed first. The list reaches the caller
 * through UpsellRepositoryInterface, and a cancelled read calls onError instead. Results arrive
 * later on the database listener, not as a return value.
 */
package com.quatevio.patients.app.screens.home.upsell;

import android.text.TextUtils;

import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.screens.ChatScreen;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * This class is the repository which fetches data from Firebase
 * and parses it into the UpSellPackage POJO
 */
public class UpsellRepository {


    /**
     * doctor and repositoryCallback may be null; speciality must not be, since equals is called on
     * it for every topic. The value listener stays attached after the first read, so each later
     * change to the node rebuilds the list and calls onPackagesLoaded again.
     */
    public static void fetchUpsellPackages(final Doctor doctor, final String speciality, final UpsellRepositoryInterface repositoryCallback) {
        Query query = null;
        query = FireBaseHelpers.getReference("upsell_carousal");
        // When no reference comes back, nothing is fetched and neither callback runs.
        if (query != null) {
            query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<UpSellPackage> upSellPackages = new ArrayList<>();

                    for (DataSnapshot upsellSnapshot : dataSnapshot.getChildren()) {
                        UpSellPackage upSellPackage = upsellSnapshot.getValue(UpSellPackage.class);
                        // Packages with no topic list are skipped, not shown for every speciality.
                        if (upSellPackage.getPackageTopics() == null) {
                            continue;
                        }
                        for (String topic : upSellPackage.getPackageTopics()) {
                            // break stops at the first matching topic, so a package that lists the
                            // speciality twice is added once.
                            if (speciality.equals(topic)) {
                                upSellPackages.add(upSellPackage);
                                break;
                            }
                        }
                    }

                    try {
                        //add the dr package at the top
                        if (doctor != null) {
                            UpSellPackage upSellPackage = new UpSellPackage();
                            upSellPackage.setPackageId(doctor.getId());
                            upSellPackage.setPackageTitle("Get 5 consultations package");
                            upSellPackage.setPackageSubTitle("Get 5 consultations with " + doctor.getName() + " at 20% off. ");
                            upSellPackage.setPackageDesc("Validity - 1 year. \nEvery family member can use");
                            upSellPackage.setPackageShowDetail("0");
                            upSellPackage.setPackageDetailType("dr");
                            // Without a known fee no doctor package is added; Integer.parseInt
                            // throws on a non-numeric fee, and the outer catch then drops only
                            // this package.
                            if (ChatScreen.consultationFee != null && !TextUtils.isEmpty(ChatScreen.consultationFee)) {
                                int originalPrice = Integer.parseInt(ChatScreen.consultationFee) * 5;
                                try {
                                    upSellPackage.setPackageOriginalPrice(String.valueOf(originalPrice));
                                    // The 20% discount is truncated to int, and only prices above
                                    // 100 are rounded: fee "199" gives original 995, then 0.8 ×
                                    // 995 = 796, rounded to 800; fee "20" gives 100 and then 80,
                                    // left as is.
                                    int price = (int) (0.8 * (double) originalPrice);
                                    if (price > 100) {
                                        try {
                                            // round to the nearest multiple of 10
                                            price = ((price + 5) / 10) * 10;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    upSellPackage.setPackagePrice(String.valueOf(price));
                                    upSellPackage.setPackageDiscount("20");

                                    upSellPackage.setPackageImage(doctor.getImageLocation());
                                    upSellPackage.setPackageExpiry("127 people bought this week");
                                    upSellPackage.setTxtCta1("Save for later");
                                    upSellPackage.setTxtCta2("Buy Now");

                                    // Index 0 puts the doctor package ahead of every database
                                    // package.
                                    upSellPackages.add(0, upSellPackage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Called even when nothing matched, so the caller can receive an empty list.
                    if (repositoryCallback != null) {
                        repositoryCallback.onPackagesLoaded(upSellPackages);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (repositoryCallback != null) {
                        repositoryCallback.onError();
                    }
                }
            });
        }
    }

    /**
     * onPackagesLoaded receives the filtered list, which may be empty; onError runs when the
     * database read is cancelled.
     */
    public interface UpsellRepositoryInterface {
        void onPackagesLoaded(ArrayList<UpSellPackage> packages);

        void onError();
    }

}
