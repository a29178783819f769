/*
 * Bottom sheet that shows blood groups from a string-array resource as tappable chips in a
 * FlowLayout. Tapping a chip rebuilds every chip with the tapped one highlighted, records
 * selectedIndex and enables Save. When the editUserBloodGroupKey argument is true, Save posts the
 * group to the server; on success it updates the current patient and posts the chosen BloodGroup
 * on the app event bus. Otherwise Save opens AddDetailsForRequestBloodGroupBottomSheet and
 * dismisses this sheet. The sheet must be created with arguments, as newInstance does.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.screens.bloodgroup.model.BloodGroup;
import com.quatevio.patients.app.screens.bloodgroup.model.BloodGroupInput;
import com.quatevio.patients.app.screens.bloodgroup.model.BloodGroupOutput;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.nointernetconnection.ConnectivityReceiver;
import com.quatevio.patients.networkService.clients.DARetrofitClient;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBloodGroupBottomSheet extends BaseRoundedBottomSheet {

    /**
     * Passed as the source of the analytics event queued on each tap.
     */
    private final static String tag = AddBloodGroupBottomSheet.class.getSimpleName();

    View rootView;

    @BindView(R.id.fl_select_blood_group)
    FlowLayout fl_select_blood_group;
    
    @BindView(R.id.button_save)
    Button button_save;

    /**
     * A group's position in this list equals the tag on its chip, which is how a tap is mapped
     * back to a group.
     */
    ArrayList<BloodGroup> bloodGroups = new ArrayList<>();

    /**
     * Set only in selectBloodGroup. It starts at 0, but Save stays disabled until a chip is
     * tapped, so readers see a chosen index.
     */
    int selectedIndex;

    AddDetailsForRequestBloodGroupBottomSheet detailsSheet;

    /**
     * True: Save submits to the server. False: Save hands off to the details sheet.
     */
    boolean submitDirectly = false;

    @OnClick(R.id.iv_close)
    public void close(){
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_add_blood_group, container, false);
        ButterKnife.bind(this,rootView);
        if(getActivity()!=null){
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Throws if the sheet was created without arguments; newInstance always sets them.
        submitDirectly = getArguments().getBoolean(BloodGroupConstant.editUserBloodGroupKey);
        button_save.setEnabled(false);
        populateBloodGroups();
        return rootView;
    }

    @OnClick(R.id.button_save)
    public void dismissSheet(){
        // Does nothing until a chip has been chosen and the button enabled.
        if(button_save.isEnabled()) {
            if(submitDirectly){
                //make a api call
                submitBloodGroup();
            }else{
                if(getActivity()!=null){
                    //we need to ask user to add more details
                    //show the next dialog
                    detailsSheet = AddDetailsForRequestBloodGroupBottomSheet.newInstance();
                    detailsSheet.show(getActivity().getSupportFragmentManager(), "AddDetailsForRequestBloodGroupBottomSheet");
                    // Keeps the user from closing the details sheet by tapping outside it or
                    // pressing back.
                    detailsSheet.setCancelable(false);
                    // Runs only when attached to an activity; if getActivity is null, this sheet
                    // stays open.
                    dismiss();
                }
            }
        }
    }

    private void selectBloodGroup(View v){
        // Rebuilds all chips instead of restyling one. For example, tapping the third chip (tag 2)
        // draws every chip plain except i == 2, which gets purple and white and sets selectedIndex
        // to 2.
        fl_select_blood_group.removeAllViews();
        // Queued on every tap, including repeat taps on the same chip.
        Event e = new Event("UserSelectedBloodGroup",tag, "", "User Selected blood group from the screen");
        EventReporterUtilities.queueEvent(e);
        // The tag is the Integer stored by setTag(i) when the chip was built, unboxed here.
        int index = (int)v.getTag();
        for(int i=0;i<bloodGroups.size();i++){
            // Inflated with a null parent, so the layout's root params are not applied; margins
            // and size are set by hand just below.
            CustomSexyTextView customSexyTextView = (CustomSexyTextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_textview_border_layout_blood_group,null);
            ViewGroup.MarginLayoutParams marginLayoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(10,8,10,8);
            customSexyTextView.setLayoutParams(marginLayoutParams);
            customSexyTextView.setText(bloodGroups.get(i).getBloodGroupName());
            if(index ==i){
                customSexyTextView.setBackground(getResources().getDrawable(R.drawable.bg_purple_rounded_reduced_corner_radius_sexy));
                customSexyTextView.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = i;
            }
            customSexyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectBloodGroup(v);
                }
            });
            customSexyTextView.setTag(i);
            fl_select_blood_group.addView(customSexyTextView);
        }

        // Once a chip is tapped, Save stays enabled for the life of the sheet.
        button_save.setEnabled(true);
        button_save.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_sexy));
    }

    /**
     * Re-puts the flag read from the same bundle; getBoolean gives false when the key is absent,
     * so the key ends up explicitly set. The bundle must be non-null.
     */
    public static AddBloodGroupBottomSheet newInstance(Bundle bundle){
        AddBloodGroupBottomSheet addBloodGroupBottomSheet = new AddBloodGroupBottomSheet();
        boolean submitDirectly  = bundle.getBoolean(BloodGroupConstant.editUserBloodGroupKey);
        bundle.putBoolean(BloodGroupConstant.editUserBloodGroupKey,submitDirectly);
        addBloodGroupBottomSheet.setArguments(bundle);
        return addBloodGroupBottomSheet;
    }

    private void populateBloodGroups(){
        // Cleared first so that repeated calls do not duplicate entries in the list.
        bloodGroups.clear();
        String[] bGroups = getResources().getStringArray(R.array.blood_groups);
        for(int i=0;i<bGroups.length;i++){
            bloodGroups.add(new BloodGroup(bGroups[i]));
        }

        for(int i=0;i<bloodGroups.size();i++){
            // Chips are added only while the sheet is attached to an activity.
            if(getActivity()!=null){
                CustomSexyTextView customSexyTextView = (CustomSexyTextView)LayoutInflater.from(getActivity()).inflate(R.layout.custom_textview_border_layout_blood_group,null);
                ViewGroup.MarginLayoutParams marginLayoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.setMargins(10,8,10,8);
                customSexyTextView.setLayoutParams(marginLayoutParams);
                customSexyTextView.setText(bloodGroups.get(i).getBloodGroupName());
                customSexyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectBloodGroup(v);
                    }
                });
                customSexyTextView.setTag(i);
                fl_select_blood_group.addView(customSexyTextView);
            }
        }
    }

    private BloodGroupInput createSubmitInput(){
        BloodGroupInput bloodGroupInput = new BloodGroupInput();
        // The patient id comes from the global ApplicationValues.currentPatient, and the group
        // name from the chosen index.
        bloodGroupInput.setPatientId(ApplicationValues.currentPatient.getPatId());
        bloodGroupInput.setGroup(bloodGroups.get(selectedIndex).getBloodGroupName());
        return bloodGroupInput;
    }

    private void saveBloodGroupLocally(){
        //update the patient and the objects
        ApplicationValues.currentPatient.setBloodGroup(bloodGroups.get(selectedIndex).getBloodGroupName());
        App.getEventBus().post(bloodGroups.get(selectedIndex));
    }

    private void submitBloodGroup(){
        // When offline, the user gets a toast and no request is sent.
        if(ConnectivityReceiver.isConnected(getActivity())){
            DARetrofitClient.getService().submitBloodGroup(createSubmitInput()).enqueue(new Callback<BloodGroupOutput>() {
                @Override
                public void onFailure(Call<BloodGroupOutput> call, Throwable t) {
                    // The getActivity checks keep getResources from running after the fragment has
                    // detached.
                    if(getActivity()!=null){
                        UiUtils.showToast(getResources().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onResponse(Call<BloodGroupOutput> call, Response<BloodGroupOutput> response) {
                    // Only a successful response saves locally and dismisses; an error response
                    // leaves the sheet open so the user can retry.
                    if(response.isSuccessful()){
                        saveBloodGroupLocally();
                        if(getActivity()!=null){
                            UiUtils.showToast(getResources().getString(R.string.changes_saved));
                        }
                        dismiss();
                    }else{
                        if(getActivity()!=null){
                            UiUtils.showToast(getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }
            });
        }else{
            if(getActivity()!=null){
                UiUtils.showToast(getResources().getString(R.string.no_internet_connection_found));
            }
        }
    }



}
