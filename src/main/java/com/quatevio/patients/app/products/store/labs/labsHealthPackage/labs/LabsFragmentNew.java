/*
 * Shows the store's lab-package list by reading a Firebase Realtime Database node whose path
 * depends on the app language and on a remote-config gold flag, then rendering the parsed items in
 * a RecyclerView. onResume attaches a value listener through loadPackages, and onPause detaches
 * it. Each data change produces a new list, which firebaseListener installs into packageItems
 * along with a new adapter. A package click reports a booking event and opens the detail screen in
 * gold-only mode according to the item. A book-test click first checks connectivity, records the
 * source on the host StoreActivity, stores the item in LabsHealthPackageDataHolder, and asks that
 * activity to check location and pincode.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.labs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackagesAdapterNew;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.products.models.PincodeNotPresent;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.FragmentLabsHealthNewBinding;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class LabsFragmentNew extends Fragment {

    FragmentLabsHealthNewBinding binding;
    LabsHealthPackagesAdapterNew adapter;

    ArrayList<LabsPackageItem> packageItems;

    Query packagesQuery;
    ValueEventListener packagesListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentLabsHealthNewBinding.inflate(inflater,container,false);

        // The adapter starts on an empty list, so the recycler shows nothing until
        // firebaseListener delivers the first result.
        packageItems = new ArrayList<>();

        adapter = new LabsHealthPackagesAdapterNew(ApplicationValues.appContext, packageItems, packageListener, bookTestListener);

        binding.labsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.labsRecycler.setAdapter(adapter);

        EventReporterUtilities.logEvent("event_store_lab_shown","","","LabsFragmentNew");
        return binding.getRoot();

    }
    void loadPackages(FireBaseHelpers.FireBaseHelperInterface fireBaseHelperInterface){

        String lang = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "Hindi" : "English";
        String defaultPath = "preventive_lab_packages/";

        // When the remote-config flag is true, the node moves under "gold/". For example, with the
        // flag on and English, the path is "gold/preventive_lab_packages/en/"; with it off and
        // Hindi, the path is "preventive_lab_packages/hi/".
        if(ApplicationValues.remoteConfig.getBoolean("GOLD_LABS_DISCOUNT_ENABLED_V81")){
            defaultPath = "gold/" + defaultPath;
        }
        String refUrlToUse = defaultPath;
        String childToUse = lang.equals("Hindi") ?  "hi/" : "en/";

        Query query = FireBaseHelpers.getReference(refUrlToUse+childToUse);

        if(query != null) {

            // The query and listener are kept so onPause can remove this registration.
            packagesQuery = query;
            packagesListener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    try {
                        ArrayList<LabsPackageItem> packGyPackageItemArrayList = new ArrayList<>();

                        for (DataSnapshot itemSnap : dataSnapshot.getChildren()) {
                            // Each child is parsed in its own try block, so a child that fails is
                            // logged and skipped while the rest are still delivered.
                            try {
                                LabsPackageItem item = itemSnap.getValue(LabsPackageItem.class);
                                // Only PACKAGE items also get packageType copied from the
                                // "packageType" child as an Integer; other types are added as
                                // deserialized.
                                if (item.getType().equals(LabsPackageItem.LabsPackageItemType.PACKAGE.name())) {
                                    item.setPackageType(itemSnap.child("packageType").getValue(Integer.class));
                                    packGyPackageItemArrayList.add(item);
                                } else {
                                    packGyPackageItemArrayList.add(item);
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }

                        if (fireBaseHelperInterface != null) {
                            fireBaseHelperInterface.onResult(packGyPackageItemArrayList);
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }


    }

    FireBaseHelpers.FireBaseHelperInterface firebaseListener = new FireBaseHelpers.FireBaseHelperInterface() {
        @Override
        public void onResult(Object object) {
            // packageItems and the adapter are replaced together, because both click listeners
            // resolve positions against packageItems. The loading layout is hidden only once data
            // arrives.
            packageItems = (ArrayList<LabsPackageItem>) object;

            adapter = new LabsHealthPackagesAdapterNew(ApplicationValues.appContext,packageItems,packageListener,bookTestListener);
            binding.labsRecycler.setAdapter(adapter);
            binding.loadingLayout.setVisibility(View.GONE);


        }
    };
    LabsHealthPackagesAdapterNew.LabsPackageInterface packageListener = new LabsHealthPackagesAdapterNew.LabsPackageInterface() {
        @Override
        public void onPackageClick(int position) {

            try
            {
                // The arguments are positional. The first few carry the patient id, phone, app
                // version, platform and a "Gold"/"Non Gold" label, the package title sits near the
                // end, and the click position, as a string, comes last. Any exception, including
                // one from a missing current patient, is only logged.
                EventReporterUtilities.reportBookingEventWithPosition("Lab_packages_details", ApplicationValues.currentPatient.getId(),
                        ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                        GoldUserTypeController.isGold()?"Gold":"Non Gold",
                        "","","","","","","",
                        "","",
                        "","","","",
                        "","","","",
                        "","",
                        packageItems.get(position).getLabTitle()
                        ,"","","","","",
                        String.valueOf(position));
            }
            catch (Exception e) {
                Lg.logException(e);
            }

            // The holder must contain the item before the detail screen opens, because that screen
            // reads the selection from it.
            LabsHealthPackageDataHolder.getInstance().setItem(packageItems.get(position));
            // The item's own isShowGoldPrice value decides whether the detail screen opens in
            // gold-price mode.
            LabsHealthPackageDetailActivity.launchGoldOnly(getActivity(),packageItems.get(position).isShowGoldPrice());

            // The static currentTab field records that the user left from the labs tab.
            StoreActivity.currentTab = StoreActivity.Tabs.LABS;
        }
    };

    LabsHealthPackagesAdapterNew.LabsBookTestInterface bookTestListener = new LabsHealthPackagesAdapterNew.LabsBookTestInterface() {
        @Override
        public void onBookTestClick(int position) {
            // Without a network connection, nothing is logged or stored; only a red snackbar is
            // shown.
            if(Utilities.isNetworkConnected(getActivity())) {

                try
                {
                    EventReporterUtilities.reportBookingEventWithPosition("Lab_packages_home_button", ApplicationValues.currentPatient.getId(),
                            ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.platform,
                            GoldUserTypeController.isGold()?"Gold":"Non Gold",
                            "","","","","","","",
                            "","",
                            "","","","",
                            "","","","",
                            "","",
                            packageItems.get(position).getLabTitle()
                            ,"","","","","",
                            String.valueOf(position));
                }
                catch (Exception e) {
                    Lg.logException(e);
                }

                // The package title and position are saved on the host activity as the booking
                // source and referrer. If the host is not a StoreActivity, the cast fails and the
                // error is only logged.
                try {
                    ((StoreActivity)getActivity()).sourceName = packageItems.get(position).getLabTitle();
                    ((StoreActivity)getActivity()).referrer = String.valueOf(position);
                } catch (Exception e) {
                    Lg.logException(e);
                }

                // The holder is set before the location and pincode check, so whatever that check
                // starts can read the chosen package.
                LabsHealthPackageDataHolder.getInstance().setItem(packageItems.get(position));

                try {
                    ((StoreActivity) getActivity()).checkLocationAndPincode();
                } catch (Exception e) {
                    // If the activity call throws for any reason, a PincodeNotPresent event is
                    // posted on the app event bus instead.
                    App.getEventBus().post(new PincodeNotPresent());
                }
            }else{
                Snackbar snackbar = Snackbar.make(binding.getRoot(), "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(getResources().getColor(R.color.error_red));
                snackbar.show();
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A listener is attached on each resume and removed in onPause. The holder is obtained
        // but, unlike the health tab, not reset here, so nothing in this method clears an item
        // stored earlier.
        loadPackages(firebaseListener);
        LabsHealthPackageDataHolder.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (packagesQuery != null && packagesListener != null) {
            packagesQuery.removeEventListener(packagesListener);
            // Only the listener is cleared; packagesQuery keeps its old reference until the next
            // loadPackages overwrites it.
            packagesListener = null;
        }
    }
}
