/*
 * Shows a dialog that lists terms read from the remote config value "SPINNER_TERMS". onCreateView
 * binds the layout, wires the close icon, and parses that value as a JSON array, taking each
 * element's "term" string. It then hands the resulting list to setListView, which puts it into the
 * ListView through an ArrayAdapter. When the value is null, blank or empty JSON, the dialog
 * dismisses itself instead. Parse errors are only logged, and the view is still returned.
 */
package com.quatevio.patients.wallet.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.databinding.FragmentSpinnerTandcDialogBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpinnerTermsConditionDialog extends DialogFragment implements View.OnClickListener {

    private static String TAG = SpinnerTermsConditionDialog.class.getSimpleName();
    FragmentSpinnerTandcDialogBinding dataBinding;
    /**
     * Rebuilt from scratch on each onCreateView call; it stays null until then, which setListView
     * checks.
     */
    private ArrayList<String> termsAndContionsList;

    /**
     * Copies the list into an array for the ArrayAdapter; it does nothing when the list is null or
     * the fragment has no Activity to serve as the adapter's Context.
     */
    private void setListView() {
        if (termsAndContionsList != null && getActivity() != null) {
            String arr[] = new String[termsAndContionsList.size()];
            String[] termsAndCondistionsArray = termsAndContionsList.toArray(arr);
            // ArrayAdapter class is used to fill data in ListView
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_view_spinner_tandc, termsAndCondistionsArray);
            dataBinding.lvData.setAdapter(arrayAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the close icon is handled, and dismiss is skipped when the host Activity is already
        // finishing.
        if (v.getId() == R.id.iv_close) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_spinner_tandc_dialog, container, false));
        dataBinding.ivClose.setOnClickListener(this);

        try {
            termsAndContionsList = new ArrayList<>();
            // The value must be a JSON array of objects with a "term" string; for example,
            // [{"term":"A"},{"term":"B"}] produces two rows, A and B.
            String remoteConfigData = ApplicationValues.remoteConfig.getString("SPINNER_TERMS");
            if (!Utilities.isNullOrBlankOrEmptyJson(remoteConfigData)) {
                JSONArray spinnerTermsArray = new JSONArray(remoteConfigData);
                for (int i = 0; i < spinnerTermsArray.length(); i++) {
                    // A non-object element throws ClassCastException and a missing "term" throws a
                    // JSONException; either way setListView is never reached, so no terms are
                    // shown.
                    JSONObject termData = (JSONObject) spinnerTermsArray.get(i);
                    termsAndContionsList.add(termData.getString("term"));
                }
                setListView();
            } else {
                this.dismiss();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        return dataBinding.getRoot();
    }

    public static SpinnerTermsConditionDialog newInstance() {
        return new SpinnerTermsConditionDialog();
    }

    @Override
    public int getTheme() {
        // The theme comes from the app module's R, not the wallet module's R.
        return com.quatevio.patients.R.style.CustomBottomSheetDialogTheme;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
