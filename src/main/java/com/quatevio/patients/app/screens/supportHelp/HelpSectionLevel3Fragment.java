/*
 * Shows the third level of the help menu as a list of option texts chosen by the CTA that opened
 * it, and hands each tap back to the host. onCreate reads the CTA and the two level names from the
 * arguments. onCreateView inflates the layout and finds the RecyclerView. onActivityCreated then
 * fills the list, binds it to an adapter that reports taps to this fragment, and logs a screen
 * event. When a row is tapped, onItemSelected builds a label from the level names and the option,
 * picks a CTA by matching the option text or its position, and calls the listener set through
 * setInteractionListener.
 */
package com.quatevio.patients.app.screens.supportHelp;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.screens.BaseFragment;
import com.quatevio.patients.app.screens.supportHelp.SupportHelpUtil.SupportCta;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.ArrayList;

public class HelpSectionLevel3Fragment extends BaseFragment implements OnItemSelectionListener {

    Context context;
    RecyclerView recyclerView;
    HelpSupportLevel1Adapter adapter;
    ArrayList<String> items;
    private OnFragmentInteractionListener interactionListener;
    private OnItemSelectionListener itemSelectionListener;
    private SupportCta supportCta;
    LinearLayout talkToDocLayout, talkToSupportLayout;
    TextView titleView, unreadMsgView;
    /**
     * These defaults hold their own key text until onCreate overwrites both from the arguments; a
     * missing key there yields null, which buildScreenLabel treats as empty.
     */
    String firstLevelName = "firstLevelName";
    String secondLevelName = "secondLevelName";

    /**
     * The keys written here must match the ones onCreate reads. HelpSupportActivity passes an
     * empty second-level name, so labels on that path carry only the first-level name and the
     * option.
     */
    public static HelpSectionLevel3Fragment newInstance(SupportCta supportCta, String level1Name, String level2Name) {
        HelpSectionLevel3Fragment fragment = new HelpSectionLevel3Fragment();
        Bundle args = new Bundle();
        args.putSerializable(SupportHelpUtil.extraHelpCtaType, supportCta);
        args.putString("firstLevelName", level1Name);
        args.putString("secondLevelName", level2Name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the option list according to the CTA that opened this level.
     */
    private void populateOptions() {

        items = new ArrayList<>();

        // A null CTA makes the enum switch throw NullPointerException; any CTA not listed leaves
        // the list empty, so no rows are shown.
        switch (supportCta) {
            case CTA_OTHER_CONSULT_ISSUE:
                items.add(getActivity().getResources().getString(R.string.help_support_doc_no_prescription));
                items.add(getActivity().getResources().getString(R.string.help_support_delete_chats));
                items.add(getActivity().getResources().getString(R.string.help_support_chats_got_deleted));
                items.add(getActivity().getResources().getString(R.string.help_support_talk_to_support));
                break;

            // Row order matters: onItemSelected routes position 3 of this list by index, not by
            // text.
            case CTA_ALL_PAID:
                items.add(getActivity().getResources().getString(R.string.help_support_doc_not_replying));
                items.add(getActivity().getResources().getString(R.string.help_support_not_happy_with_answers));
                items.add(getActivity().getResources().getString(R.string.help_support_doc_not_called));
                items.add(getActivity().getResources().getString(R.string.help_support_other_issues));
                break;

            case CTA_OTHER:
                items.add(getActivity().getResources().getString(R.string.help_support_talk_to_support));
                break;

            // Positions 3 and 4 here are routed by index in onItemSelected, so inserting a row
            // above them changes where they lead.
            case CTA_DIET_OLDCONSULT_PAID:

                items.add(getActivity().getResources().getString(R.string.help_support_already_paid));
                items.add(getActivity().getResources().getString(R.string.help_support_tried_payment_failed));
                items.add(getActivity().getResources().getString(R.string.help_support_want_different_doctor));
                items.add(getActivity().getResources().getString(R.string.help_support_how_do_i_pay));
                items.add(getActivity().getResources().getString(R.string.help_support_other_issues));
                break;

            default:
                break;
        }
    }

    private void setUpRecycler() {

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds three pixels above and below each row, so adjacent rows sit six pixels
                // apart.
                outRect.set(0, 3, 0, 3);
            }
        });

        // itemSelectionListener is this fragment (set in onCreate), so a tap returns the row
        // position to onItemSelected, which indexes this same items list.
        adapter = new HelpSupportLevel1Adapter(items, itemSelectionListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Joins the non-empty level names and the option with ". ", leaving out the talk-to-support
     * option (compared ignoring case). Example: first "Pay", second "", item "Refund" gives "Pay.
     * Refund"; if the item is talk to support, the result is just "Pay".
     */
    private String buildScreenLabel(String itemLabel) {
        StringBuilder label = new StringBuilder("");

        if (!TextUtils.isEmpty(firstLevelName)) {
            label.append(firstLevelName);
        }
        if (!TextUtils.isEmpty(secondLevelName)) {
            if (label.length() > 0) {
                label.append(". ");
            }
            label.append(secondLevelName);
        }
        if (!itemLabel.equalsIgnoreCase(getActivity().getResources().getString(R.string.help_support_talk_to_support))) {
            if (label.length() > 0) {
                label.append(". ");
            }
            label.append(itemLabel);
        }
        return label.toString();
    }

    @Override
    public void onItemSelected(int position) {
        try {
            // An out-of-range position throws here, and the catch below swallows it.
            String selectedItem = items.get(position);
            String screenLabelName = buildScreenLabel(selectedItem);
            // Options with a canned answer go out as CTA_SUPPORT_ANSWER. The activity matches the
            // same text again to pick the screen, so both sides must use identical string
            // resources.
            if (!TextUtils.isEmpty(selectedItem) &&
                    (selectedItem.equals(getActivity().getResources().getString(R.string.help_support_doc_no_prescription)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_delete_chats)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_chats_got_deleted)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_doc_not_called)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_doc_not_replying)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_not_happy_with_answers)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_doubts_about_medicine)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_doubt_about_labs)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_already_paid)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_want_different_doctor)) ||
                        selectedItem.equals(getActivity().getResources().getString(R.string.help_support_tried_payment_failed)))) {

                interactionListener.onHelpSectionSelected(null, SupportCta.CTA_SUPPORT_ANSWER, screenLabelName, "HelpSectionLevel3", selectedItem);

            } else {
                if (interactionListener != null) {
                    // Options without a direct answer are routed by CTA and index. Under
                    // CTA_ALL_PAID, position 3 (other issues) opens a further level with
                    // CTA_OTHER_CONSULT_ISSUE.
                    if (supportCta.equals(SupportCta.CTA_ALL_PAID)) {
                        if (position == 3) {
                            interactionListener.onHelpSectionSelected(null, SupportCta.CTA_OTHER_CONSULT_ISSUE, screenLabelName, "HelpSectionLevel3", selectedItem);
                        } else {
                            interactionListener.onHelpSectionSelected(null, SupportCta.CTA_HELP_SUPPORT, screenLabelName, "HelpSectionLevel3", selectedItem);
                        }
                    } else if (supportCta.equals(SupportCta.CTA_DIET_OLDCONSULT_PAID)) {
                        if (position == 3) {
                            interactionListener.onHelpSectionSelected(null, SupportCta.CTA_HOW_TO_PAY, screenLabelName, "HelpSectionLevel3", selectedItem);
                        } else if (position == 4) {
                            interactionListener.onHelpSectionSelected(null, SupportCta.CTA_OTHER, screenLabelName, "HelpSectionLevel3", selectedItem);
                        } else {
                            interactionListener.onHelpSectionSelected(null, SupportCta.CTA_HELP_SUPPORT, screenLabelName, "HelpSectionLevel3", selectedItem);
                        }
                    } else {
                        // Remaining options, such as talk to support under CTA_OTHER or
                        // CTA_OTHER_CONSULT_ISSUE, go to the generic support issue form.
                        interactionListener.onHelpSectionSelected(null, SupportCta.CTA_HELP_SUPPORT, screenLabelName, "HelpSectionLevel3", selectedItem);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, so the tap does nothing. This includes an
            // exception from the first branch's listener call when no listener was set.
            e.printStackTrace();
        }
    }


    public HelpSectionLevel3Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreate and onCreateView, so supportCta, context and recyclerView are
        // already set. The list must be filled before setUpRecycler hands it to the adapter.
        super.onActivityCreated(savedInstanceState);
        populateOptions();
        setUpRecycler();
        // Calls getId on ApplicationValues.currentPatient, so a current patient has to exist when
        // this screen opens.
        EventReporterUtilities.reportEvent("helpSupportScreenShown", ApplicationValues.currentPatient.getId(), "", "HelpSectionLevel3");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            supportCta = (SupportCta) getArguments().getSerializable(SupportHelpUtil.extraHelpCtaType);
            firstLevelName = getArguments().getString("firstLevelName");
            secondLevelName = getArguments().getString("secondLevelName");
        }
        // The fragment acts as its own row listener. The host activity serves as the context for
        // the layout manager.
        itemSelectionListener = this;
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_helpsectionlevel1, container, false);

        unreadMsgView = view.findViewById(R.id.txtVw_unreadMsg);
        titleView = view.findViewById(R.id.txtVw_title);
        talkToSupportLayout = view.findViewById(R.id.lnrLyt_talkToSupport);
        talkToDocLayout = view.findViewById(R.id.relLyt_talkToDoc);
        if (GrowthPodExperimentController.isFaqSupportRunning()) {
            talkToDocLayout.setVisibility(View.GONE);
        } else {
            talkToDocLayout.setVisibility(View.VISIBLE);
        }
        recyclerView = view.findViewById(R.id.recycler_helpSupport1);

        // Both action rows are hidden on this level, so only the option list shows.
        talkToSupportLayout.setVisibility(View.GONE);
        talkToDocLayout.setVisibility(View.GONE);

        return view;
    }


    /**
     * Must be called before any row is tapped; HelpSupportActivity does so right after
     * newInstance. Without it, routed options are skipped and answer options end in the catch.
     */
    public void setInteractionListener(OnFragmentInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
