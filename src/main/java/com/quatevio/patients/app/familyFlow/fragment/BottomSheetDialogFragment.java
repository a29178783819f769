/*
 * Bottom sheet that lists the user's family members, except the one whose relation is MYSELF, and
 * lets the user add or edit them. Rows come from FamilyMemberManager and are shown through
 * FamilyBottomSheetAdapter. That adapter and the add-details sheet report back through the two
 * listener interfaces this class implements. Each event is filtered or adjusted here, then
 * forwarded to the parent fragment, which must implement BottomSheetListner. The listener
 * reference lives from onCreateView until onDetach, and most callbacks check it before forwarding.
 * The sheet cannot be cancelled by back or by an outside touch, so only close() dismisses it.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.adapter.FamilyBottomSheetAdapter;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class BottomSheetDialogFragment extends BaseRoundedBottomSheet implements FamilyBottomSheetAdapter.BottomSheetAdapterListner, BottomSheetAddDetails.BottomSheetAddDetailsInterface {
    @BindView(R.id.button_add_family_member)
    CustomSexyButton button_add_family_member;
    @BindView(R.id.family_mem_recycler_view)
    RecyclerView familyMemRecyclerView;
    private BottomSheetListner listener;
    private ArrayList<FamilyMember> familyMembers;
    private FamilyBottomSheetAdapter adapter;
    private InputMethodManager inputMethodManager;
    private String source;
    private static SharedPreferences preferences;

    public static BottomSheetDialogFragment newInstance() {
        return new BottomSheetDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.bottom_sheet, viewgroup, false);
        ButterKnife.bind(this, view);
        // Throws ClassCastException if the parent fragment does not implement BottomSheetListner.
        // It is null when the sheet has no parent fragment.
        listener = (BottomSheetListner) getParentFragment();
        if (getActivity() != null) {
            // setCancelable blocks the back button, and setCanceledOnTouchOutside blocks outside
            // taps.
            setCancelable(false);
            if (getDialog() != null) {
                getDialog().setCanceledOnTouchOutside(false);
            }
        }
        if(getActivity()!=null)
        {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // inputMethodManager and preferences are set only while an activity is present.
            // onMemberNameUpdated relies on inputMethodManager.
            preferences = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
        }

        // The list is rebuilt from storage each time the view is created. Members with relation
        // MYSELF, compared ignoring case, are skipped. contains relies on FamilyMember's equals,
        // so duplicates by that measure appear once.
        familyMembers = new ArrayList<>();
        FamilyMemberManager  familyMemberManager=  FamilyMemberManager.getInstance();

        List<FamilyMember> list=familyMemberManager.getAllFamilyMem();

        for(int i=0;i<list.size();i++) {
            FamilyMember familyMember = list.get(i);
            if (!familyMember.getRelation().equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())) {
                // The icon is picked from relation and gender before the member is shown.
                familyMember.setResource(FamilyMemberImages.getImageResource(familyMember.getRelation(), familyMember.getGender(), false));
                if(!familyMembers.contains(familyMember)) {
                    familyMembers.add(familyMember);
                }
            }
        }
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        familyMemRecyclerView.setLayoutManager(layoutmanager);
        familyMemRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passing this makes the fragment the adapter's callback target for name updates,
        // deletions and list changes.
        adapter = new FamilyBottomSheetAdapter(familyMembers, getActivity(), this);
        familyMemRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onStart(){

        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The source tag sent with the add-member event: "gold_store" inside
        // GoldBottomSheetActivity, otherwise BottomSheetAddDetails's simple class name.
        if(getActivity() instanceof GoldBottomSheetActivity){
            source = "gold_store";
        }else{
            source = BottomSheetAddDetails.class.getSimpleName();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only DAUGHTER and SON are checked, each against stored members of that same relation. Names
     * are compared ignoring case, and stored members with empty names are skipped. Any other
     * relation returns false. For example, a son whose name matches a stored son in a different
     * case returns true.
     */
    private boolean hasMemberNamed(String relation, String name)
    {
        if (relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())) {
            FamilyMemberManager familyMemberManager=  FamilyMemberManager.getInstance();
            List<FamilyMember> list=familyMemberManager.getFamilyDetail(FamilyMember.Relation.DAUGHTER.toString());
            for(ListIterator<FamilyMember> iterator=list.listIterator(); iterator.hasNext(); ) {
                FamilyMember fm = iterator.next();
                if (!fm.getName().isEmpty()) {
                    if(fm.getName().equalsIgnoreCase(name))
                        return true;
                }
            }
        }
        else if (relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())) {
            FamilyMemberManager  familyMemberManager= FamilyMemberManager.getInstance();
            List<FamilyMember> list=familyMemberManager.getFamilyDetail(FamilyMember.Relation.SON.toString());
            for(ListIterator<FamilyMember> iterator=list.listIterator(); iterator.hasNext(); ) {
                FamilyMember fm = iterator.next();
                if (!fm.getName().isEmpty()) {
                    if (fm.getName().equalsIgnoreCase(name))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onFamilyListChanged() {
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @Override
    public void onMemberAdded(FamilyMember  familyMember) {
            String member_relation = familyMember.getRelation();

            // Mother, wife, husband and father are never appended here. A son or daughter is
            // appended only when no stored member of that relation already has the same name.
            if (!member_relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()) &&
                    !member_relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) &&
                    !member_relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()) &&
                    !member_relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString()) &&
                    !hasMemberNamed(member_relation, familyMember.getName())) {
                familyMembers.add(familyMember);
                // Refreshes the whole list, then tells the parent about the new member.
                adapter.notifyDataSetChanged();
                listener.onMemberAdded2(familyMember);
            }
    }



    @Override
    public void onMemberNameUpdated(String memberName, String relation, int pos, String oldName) {
        // The update is forwarded only when the listener, the activity and a focused view all
        // exist; otherwise it is dropped. The keyboard is hidden using the focused view's window
        // token.
        if (listener != null && getActivity() != null && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The position is passed one higher than the adapter gave, so 0 arrives as 1.
            listener.onMemberDetailsEntered(memberName, relation, pos + 1, oldName);
        }
    }

    @Override
    public void onMemberDeleted(String relation, int pos, String name) {
        // A deletion is forwarded as onMemberSelected with relation and name; the position is not
        // passed on.
        if(listener!=null)
            listener.onMemberSelected(relation, name);
    }

    @OnClick(R.id.button_add_family_member)
    public void addMember() {
        // Disabling the button while the parent handles the request blocks a second tap during the
        // report and callback.
        button_add_family_member.setEnabled(false);
        if (listener != null) {
            // Requires ApplicationValues.currentPatient to be set, because its id is read here.
            EventReporterUtilities.reportEvent("AddMemberOptionClicked", ApplicationValues.currentPatient.getId(), "", this.source);
            listener.addNewMember();
            button_add_family_member.setEnabled(true);
        }
    }

    public interface BottomSheetListner {

        void addNewMember();


        void onMemberAdded2(FamilyMember member);

        void onMemberSelected(String relation, String name);


        void onMemberDetailsEntered(String memberName, String relation, int pos, String oldName);

    }
}
