/*
 * Shows the first level of help: a list of sections built from the current patient's consultation
 * info, a talk-to-support row with an unread badge, and a talk-to-doctor row that is hidden while
 * the FAQ experiment runs. onCreate loads the consultation info and makes the fragment its own
 * item listener. onCreateView finds the views. onActivityCreated builds the sections and fills the
 * views, so it depends on that lifecycle order. A tapped section is passed to the interaction
 * listener, which must be set through setInteractionListener before any tap. onDetach clears both
 * listeners.
 */
package com.quatevio.patients.app.screens.supportHelp;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.objects.HelpSectionLevel1;
import com.quatevio.patients.app.screens.BaseFragment;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.ArrayList;
import java.util.Date;

/**
 * Use the {@link HelpSectionLevel1Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HelpSectionLevel1Fragment extends BaseFragment implements View.OnClickListener, OnItemSelectionListener {

    Context context;
    TextView unreadMessageView, notificationsView, titleView;
    ImageView unreadIcon, helpIcon,helpIcon2;
    LinearLayout talkToDocLayout, talkToSupportLayout;
    RecyclerView recyclerView;
    /**
     * Built in onActivityCreated from consultationInfo, before setupRecyclerView reads it.
     */
    ArrayList<HelpSectionLevel1> levels;
    HelpSupportLevel1Adapter adapter;
    private OnFragmentInteractionListener interactionListener;
    ConsultationInfo consultationInfo;
    private OnItemSelectionListener selectionListener;

    public HelpSectionLevel1Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment HelpSectionLevel1Fragment.
     */
    public static HelpSectionLevel1Fragment newInstance(ConsultationInfo consultationInfo) {
        // The arguments Bundle stays empty, because onCreate reads the consultation info from the
        // current patient instead.
        HelpSectionLevel1Fragment fragment = new HelpSectionLevel1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    private void setupRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Names are copied in the same order as levels, so adapter position i matches
        // levels.get(i) in onItemSelected.
        ArrayList<String> titles = new ArrayList<>();
        for (HelpSectionLevel1 level : levels) {
            titles.add(level.getName());
        }

        //add spacing between items
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 3 px above and below every row, so two neighbouring rows end up 6 px apart.
                outRect.set(0, 3, 0, 3);
            }
        });
        // selectionListener is this fragment once onCreate has run, so row taps come back to
        // onItemSelected.
        adapter = new HelpSupportLevel1Adapter(titles, selectionListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        HelpSectionLevel1 section = levels.get(position);
        // The section name is passed both as the tracking title and as the last argument, and the
        // screen label marks the tap as coming from level 1.
        interactionListener.onHelpSectionSelected(section, section.getCta(), section.getName(), "HelpSectionLevel1", section.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the consultationInfo fetched in onCreate. This must run before setupRecyclerView,
        // which iterates levels.
        levels = SupportHelpUtil.buildLevel1Sections(consultationInfo, getContext());
        setupRecyclerView();

        // shouldShowSupport returns true, so the support row is shown and only the badge depends
        // on the unread count.
        if (shouldShowSupport()) {

            talkToSupportLayout.setVisibility(View.VISIBLE);
            if (consultationInfo.getUnreadCount() > 0) {
                // For example, an unread count of 3 gives "3 " followed by the localized unread
                // string.
                unreadMessageView.setText(consultationInfo.getUnreadCount() + " " + getString(R.string.unread));
                unreadMessageView.setVisibility(View.VISIBLE);
                unreadIcon.setVisibility(View.VISIBLE);
            } else {
                unreadMessageView.setVisibility(View.GONE);
                unreadIcon.setVisibility(View.GONE);
            }
        } else {
            talkToSupportLayout.setVisibility(View.GONE);
        }
        notificationsView.setText(R.string.notifications);


        // Stores the moment the screen opened, in milliseconds since the epoch, under this key.
        SharedPrefApp.saveDefaultLong("lastSupportOpenTime", new Date().getTime());

        // Any exception from reading the patient id or reporting the event is printed, and the
        // screen still finishes setting up.
        try {
            EventReporterUtilities.reportEvent("helpSupportScreenShown", ApplicationValues.currentPatient.getId(), "", "HelpSectionLevel1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean shouldShowSupport() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnrLyt_talkToSupport:
                // Hides the unread badge before opening the support chat. It stays hidden until
                // onActivityCreated runs again.
                unreadIcon.setVisibility(View.GONE);
                unreadMessageView.setVisibility(View.GONE);
                ConsultationController.getInstance().openChatForTopicFromActivity(getActivity(), "QuateVio Help");
                EventReporterUtilities.reportEvent("eventHelpTalkSupport", "", "", "HelpSectionLevel1");
                break;

            case R.id.relLyt_talkToDoc:
                AskQuery.startAskQuery(getActivity(), "HelpSectionLevel1Fragment", false);
                EventReporterUtilities.reportEvent("eventHelpTalkDoc", "", "", "HelpSectionLevel1");
                break;

            default:
                //Do Nothing
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the current patient each time the fragment is created, not from its
        // arguments.
        consultationInfo = ApplicationValues.currentPatient.getConsultationInfo();
        context = getActivity();
        selectionListener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_helpsectionlevel1, container, false);
        unreadMessageView = (TextView) view.findViewById(R.id.txtVw_unreadMsg);
        titleView = (TextView) view.findViewById(R.id.txtVw_title);
        talkToSupportLayout = (LinearLayout) view.findViewById(R.id.lnrLyt_talkToSupport);
        talkToDocLayout = (LinearLayout) view.findViewById(R.id.relLyt_talkToDoc);
        if(GrowthPodExperimentController.isFaqSupportRunning()){
            talkToDocLayout.setVisibility(View.GONE);
        }else{
            talkToDocLayout.setVisibility(View.VISIBLE);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_helpSupport1);
        unreadIcon = (ImageView) view.findViewById(R.id.unreadIcon);
        notificationsView = (TextView) view.findViewById(R.id.txtVw_talkToSupport);
        helpIcon = (ImageView) view.findViewById(R.id.imgVw_helpIcon);
        helpIcon2 = (ImageView) view.findViewById(R.id.imgVw_helpIcon2);
        recyclerView.setNestedScrollingEnabled(false);
        talkToSupportLayout.setOnClickListener(this);
        talkToDocLayout.setOnClickListener(this);
        return view;
    }


    public void setInteractionListener(OnFragmentInteractionListener listener) {
        interactionListener = listener;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the references to the host, so a detached fragment no longer calls back into it.
        interactionListener = null;
        selectionListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the field is refreshed. The badge and the section list keep the values set in
        // onActivityCreated.
        consultationInfo = ApplicationValues.currentPatient.getConsultationInfo();
    }

}
