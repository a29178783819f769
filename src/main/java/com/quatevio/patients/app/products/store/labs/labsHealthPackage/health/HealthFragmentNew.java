/*
 * Shows the store's health-package list by reading the language-specific "health_packages/hi/" or
 * "health_packages/en/" node from Firebase Realtime Database and handing the parsed items to a
 * RecyclerView adapter. onResume attaches a value listener through loadPackages, and onPause
 * detaches it, so the list stays live only while the fragment is visible. Each data change builds
 * a new list, which firebaseListener swaps into packageItems together with a fresh adapter. Both
 * click callbacks index into that same packageItems list by position, store the chosen item in the
 * shared LabsHealthPackageDataHolder, and open the detail screen.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.health;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackageDetailActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.LabsHealthPackagesAdapterNew;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.databinding.FragmentLabsHealthNewBinding;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class HealthFragmentNew extends Fragment {

    FragmentLabsHealthNewBinding binding;
    LabsHealthPackagesAdapterNew adapter;

    ArrayList<LabsPackageItem> packageItems;

    Query packagesQuery;
    ValueEventListener packagesValueListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The adapter starts on an empty list, so the recycler shows nothing until the first
        // Firebase result arrives and firebaseListener replaces it.
        binding = FragmentLabsHealthNewBinding.inflate(inflater,container,false);


        packageItems = new ArrayList<>();

        adapter = new LabsHealthPackagesAdapterNew(ApplicationValues.appContext, packageItems, packageListener, bookTestListener);

        binding.labsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.labsRecycler.setAdapter(adapter);

        EventReporterUtilities.logEvent("event_store_health_shown","","","LabsFragmentNew");

        return binding.getRoot();

    }
    void loadPackages(FireBaseHelpers.FireBaseHelperInterface fireBaseHelperInterface){


        String refUrlToUse = "health_packages/";
        // Only a "hi" language code, in any case, selects Hindi; every other language falls back
        // to English. For example, "HI" gives "Hindi", so childToUse is "hi/" and the path is
        // "health_packages/hi/".
        String lang = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "Hindi" : "English";
        String childToUse = lang.equals("Hindi") ?  "hi/" : "en/";

        Query query = FireBaseHelpers.getReference(refUrlToUse+childToUse);

        if(query != null) {

            // The query and listener are kept so onPause can detach exactly this registration;
            // addValueEventListener returns the same listener object that was passed in.
            packagesQuery = query;
            packagesValueListener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A new list is built on every change, so each remote update replaces the
                    // whole list instead of appending to the previous one.
                    ArrayList<LabsPackageItem> packGyPackageItemArrayList = new ArrayList<>();

                    for (DataSnapshot itemSnap : dataSnapshot.getChildren()) {
                        LabsPackageItem item = itemSnap.getValue(LabsPackageItem.class);
                        // Items of PACKAGE type also get packageType read as an Integer from the
                        // child node; every other type is added exactly as deserialized.
                        if(item.getType().equals(LabsPackageItem.LabsPackageItemType.PACKAGE.name())){
                            item.setPackageType( itemSnap.child("packageType").getValue(Integer.class));
                            packGyPackageItemArrayList.add(item);
                        }
                        else{
                            packGyPackageItemArrayList.add(item);
                        }
                    }

                    if(fireBaseHelperInterface != null) {
                        fireBaseHelperInterface.onResult(packGyPackageItemArrayList);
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
            // Both packageItems and the adapter are replaced together, because the click listeners
            // use positions from the adapter to index into packageItems. Hiding loadingLayout
            // happens only here, after the first result.
            packageItems = (ArrayList<LabsPackageItem>) object;
            adapter = new LabsHealthPackagesAdapterNew(ApplicationValues.appContext,packageItems,packageListener,bookTestListener);

            binding.labsRecycler.setAdapter(adapter);

            binding.loadingLayout.setVisibility(View.GONE);
        }
    };
    LabsHealthPackagesAdapterNew.LabsPackageInterface packageListener = new LabsHealthPackagesAdapterNew.LabsPackageInterface() {
        @Override
        public void onPackageClick(int position) {
            // Logging is wrapped so that an analytics failure or a bad item cannot stop the
            // navigation below.
            try{
                EventReporterUtilities.logEvent("event_store_health_package_clicked",String.valueOf(packageItems.get(position).getId()),"","LabsFragmentNew");
                Analytics.logScreenEvent("LabsFragmentNew","event_store_health_package_clicked",packageItems.get(position).getLabTitle());
            }catch (Exception e){
                e.printStackTrace();
            }
            // The selected item is passed to the detail screen through the holder singleton, so it
            // must be set before launch.
            LabsHealthPackageDataHolder.getInstance().setItem(packageItems.get(position));
            LabsHealthPackageDetailActivity.launch(getActivity());

            // The static currentTab field records that the user left from the health tab.
            StoreActivity.currentTab = StoreActivity.Tabs.HEALTH;
        }
    };

    LabsHealthPackagesAdapterNew.LabsBookTestInterface bookTestListener = new LabsHealthPackagesAdapterNew.LabsBookTestInterface() {
        @Override
        public void onBookTestClick(int position) {

            // Behaves exactly like a package click, including the same event name.
            try{
                EventReporterUtilities.logEvent("event_store_health_package_clicked",String.valueOf(packageItems.get(position).getId()),"","LabsFragmentNew");
                Analytics.logScreenEvent("LabsFragmentNew","event_store_health_package_clicked",packageItems.get(position).getLabTitle());
            }catch (Exception e){
                e.printStackTrace();
            }
            LabsHealthPackageDataHolder.getInstance().setItem(packageItems.get(position));
            LabsHealthPackageDetailActivity.launch(getActivity());
            StoreActivity.currentTab = StoreActivity.Tabs.HEALTH;

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A listener is attached on every resume; onPause removes it, so each resume and pause
        // pair holds at most one registration.
        loadPackages(firebaseListener);
        // The shared holder is reset and then obtained again, so the previously selected item is
        // not carried over.
        LabsHealthPackageDataHolder.reset();
        LabsHealthPackageDataHolder.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (packagesQuery != null && packagesValueListener != null) {
            packagesQuery.removeEventListener(packagesValueListener);
        }
        // Both fields are cleared so a later onPause without a new load does nothing.
        packagesQuery = null;
        packagesValueListener = null;
    }
}
