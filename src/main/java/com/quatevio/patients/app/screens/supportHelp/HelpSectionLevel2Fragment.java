/*
 * Shows the second level of help: the subsections of one level 1 section, passed in through the
 * fragment arguments together with the consultation info. newInstance stores both objects in the
 * Bundle, and onCreate reads them back. onCreateView reuses the level 1 layout with both contact
 * rows hidden. onActivityCreated lists the subsection titles. A tapped row is reported to the
 * interaction listener with a tracking title that joins the section and subsection names.
 */
package com.quatevio.patients.app.screens.supportHelp;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.objects.HelpSectionLevel1;
import com.quatevio.patients.app.objects.HelpSectionLevel2;
import com.quatevio.patients.app.screens.BaseFragment;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.ArrayList;

public class HelpSectionLevel2Fragment extends BaseFragment implements OnItemSelectionListener {

    Context context;
    TextView unreadMessageView, titleView;
    LinearLayout talkToDocLayout, talkToSupportLayout;
    RecyclerView recyclerView;
    ArrayList<String> titles;
    HelpSupportLevel1Adapter adapter;
    private OnFragmentInteractionListener interactionListener;
    private OnItemSelectionListener selectionListener;
    ConsultationInfo consultationInfo;
    HelpSectionLevel1 section;

    public HelpSectionLevel2Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param section helpSectionLevel1 object whose subsections to display.
     * @return A new instance of fragment HelpSectionLevel2Fragment.
     */
    public static HelpSectionLevel2Fragment newInstance(ConsultationInfo consultationInfo, HelpSectionLevel1 section) {
        HelpSectionLevel2Fragment fragment = new HelpSectionLevel2Fragment();
        Bundle args = new Bundle();
        // Both objects go into the Bundle as Serializable values, so they are available again
        // whenever onCreate reads the arguments.
        args.putSerializable(SupportHelpUtil.extraHelpSupportLevel2Obj, section);
        args.putSerializable(SupportHelpUtil.extraHelpSupportObj, consultationInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Reuses the level 1 adapter, which needs only the row titles and the selection callback.
        adapter = new HelpSupportLevel1Adapter(titles, selectionListener);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 3 px above and below each row, giving 6 px between neighbours.
                outRect.set(0, 3, 0, 3);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        // Any exception, such as a position outside the subsection list, is caught and printed, so
        // the tap is ignored instead of crashing the screen.
        try {
            // Row positions match subsection indexes because titles were built from this same list
            // in the same order.
            HelpSectionLevel2 subsection = this.section.getSubsections().get(position);
            // For a section named Billing and a subsection titled Refunds, this gives "Billing.
            // Refunds".
            String titleToTrack = section.getName() + ". " + subsection.getTitle();
            if (interactionListener != null){
                // No level 1 section object is passed here; the listener receives the subsection's
                // call to action and the titles.
                interactionListener.onHelpSectionSelected(null, subsection.getCta(), titleToTrack, "HelpSectionLevel2", subsection.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titles = new ArrayList<>();
        // Titles must exist before setupRecyclerView, which hands them to the adapter.
        for (HelpSectionLevel2 subsection : section.getSubsections()) {
            titles.add(subsection.getTitle());
        }
        setupRecyclerView();

        try {
            EventReporterUtilities.reportEvent("helpSupportScreenShown", ApplicationValues.currentPatient.getId(), "", "HelpSectionLevel2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both consultationInfo and section stay null.
        if (getArguments() != null) {
            consultationInfo = (ConsultationInfo) getArguments().getSerializable(SupportHelpUtil.extraHelpSupportObj);
            section = (HelpSectionLevel1) getArguments().getSerializable(SupportHelpUtil.extraHelpSupportLevel2Obj);
        }
        // Set here so that setupRecyclerView, called later from onActivityCreated, passes this
        // fragment to the adapter.
        selectionListener = this;
        context = getActivity();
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
        // These calls come after the experiment check above and override it, so neither contact
        // row is visible on this screen.
        talkToSupportLayout.setVisibility(View.GONE);
        talkToDocLayout.setVisibility(View.GONE);
        return view;
    }

    public void setInteractionListener(OnFragmentInteractionListener listener) {
        interactionListener = listener;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, onItemSelected finds interactionListener null and reports nothing.
        interactionListener = null;
        selectionListener=null;
    }

}
