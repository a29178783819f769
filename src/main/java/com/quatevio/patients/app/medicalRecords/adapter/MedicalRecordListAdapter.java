/*
 * Renders the records of one type as rows with a title, the person, the file kind, the date, an
 * optional source and consult button, and a download-status icon. Each row has two modes, switched
 * by setSelectionMode. In normal mode it shows an overflow popup menu and forwards taps. In
 * selection mode it shows a checkbox whose state is written into the record with setSelected and
 * reported through onSelectionChanged. All user actions reach one OnItemClickListener by adapter
 * position. A partial rebind with PayLoad.DOWNLOAD_STATUS refreshes only the download icon from
 * isHighlighted.
 */
package com.quatevio.patients.app.medicalRecords.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.model.HealthIssuesMap;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.medicalRecords.activity.MedicalRecordsList;
import com.quatevio.patients.app.medicalRecords.model.MRObject;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MedicalRecordListAdapter extends RecyclerView.Adapter<MedicalRecordListAdapter.MRItemHolder> {

    /**
     * The caller's list, held by reference; rows are bound from it and the selection state is
     * written back into its elements.
     */
    private ArrayList<MRObject> records;
    private ArrayList<MRObject> items = new ArrayList<>();
    private String recordType;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Read at bind time for what the row shows and at click time for what a tap does. A change
     * therefore reaches visible rows fully only after they are rebound.
     */
    private boolean selectionMode = false;



    /**
     * Each holder builds its own PopupMenu once and reuses it for every record bound to it.
     */
    public class MRItemHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener, PopupMenu.OnDismissListener, View.OnClickListener {

        /**
         * Lets the same icon tap toggle the menu. onDismiss clears it when the menu closes by a
         * tap outside, so the next icon tap opens the menu instead of dismissing a closed one.
         */
        private boolean menuOpen = false;
        AppCompatImageView menuIcon;
        PopupMenu popupMenu;
        CustomSexyTextView title;
        CustomSexyTextView recordFor;
        CustomSexyTextView source;
        CustomSexyTextView dateDay;
        CustomSexyTextView dateMonth;
        CustomSexyTextView files;
        CheckBox shareCheckBox;
        AppCompatImageView downloadStatusIcon;
        CustomSexyTextView consultButton;

        public MRItemHolder(View itemView) {
            super(itemView);
            menuIcon = itemView.findViewById(R.id.record_menu_icon);
            menuIcon.setOnClickListener(this);

            popupMenu = new PopupMenu(itemView.getContext(), menuIcon, Gravity.NO_GRAVITY);
            popupMenu.getMenuInflater().inflate(R.menu.menu_medical_record, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.setOnDismissListener(this);
            title = itemView.findViewById(R.id.record_title);
            recordFor = itemView.findViewById(R.id.record_for);
            source = itemView.findViewById(R.id.record_source);
            dateDay = itemView.findViewById(R.id.record_date_day);
            dateMonth = itemView.findViewById(R.id.record_date_month);
            files = itemView.findViewById(R.id.record_files);
            shareCheckBox = itemView.findViewById(R.id.checkbox_share);
            downloadStatusIcon = itemView.findViewById(R.id.icon_download_status);
            consultButton = itemView.findViewById(R.id.recond_consult);


            // In selection mode a row tap flips the checkbox, which fires the checked listener set
            // in onBindViewHolder, so a row tap and a box tap take one path.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        shareCheckBox.setChecked(!shareCheckBox.isChecked());
                    } else {
                        if (listener != null) {
                            listener.onItemClick(getAdapterPosition());
                        }
                    }
                }
            });
            // The button is disabled before the callback so repeated taps don't fire it again; it
            // is enabled again only when the row is rebound with the CTA shown. The analytics
            // block runs even without a listener, and any exception while building or reporting it
            // is logged so the click itself is unaffected.
            consultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        consultButton.setEnabled(false);
                        listener.onLabConsultClicked(getAdapterPosition());
                    }
                    try {
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("PatientId", ApplicationValues.currentPatient.getId());
                        properties.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                        properties.put("Version", ApplicationValues.getAppVersion());
                        properties.put("OS", ApplicationValues.platform);
                        String userType = "Non Gold";
                        if (GoldUserTypeController.isGold()) {

                            userType = "Gold";
                        }
                        properties.put("userType", userType);
                        properties.put("consultType", "");
                        EventReporterUtilities.reportTrackedEvent("Lab_consult", properties);
                    } catch (Exception ex) {
                        Lg.logException(ex);
                    }
                }

            });
        }

        /**
         * Only the menu icon uses this listener. The NO_POSITION check skips event logging when
         * the holder has no current position, since records.get(-1) would throw.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.record_menu_icon:
                    if (menuOpen) {
                        popupMenu.dismiss();
                        menuOpen = false;
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            RestAPIUtilsV2.saveEventForSync(new Event("MedicalRecord3DOTS", MedicalRecordsList.class.getName(), "close", records.get(getAdapterPosition()).getType()));
                        }
                    } else {
                        popupMenu.show();
                        menuOpen = true;
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            RestAPIUtilsV2.saveEventForSync(new Event("MedicalRecord3DOTS", MedicalRecordsList.class.getName(), "open", records.get(getAdapterPosition()).getType()));
                        }
                    }
                    break;
            }
        }

        /**
         * Always closes the menu, but returns true only when a listener received the item at a
         * valid position; otherwise the click is reported as unhandled.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            popupMenu.dismiss();
            menuOpen = false;
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onMenuItemSelected(getAdapterPosition(), item.getItemId());
                return true;
            }
            return false;
        }

        @Override
        public void onDismiss(PopupMenu menu) {
            menuOpen = false;
        }
    }



    /**
     * recordType is compared with "report", ignoring case, when deciding whether the consult
     * button may appear.
     */
    public MedicalRecordListAdapter(Context context, ArrayList<MRObject> items, String recordType) {
        this.records = items;
        this.context = context;
        this.recordType = recordType;
    }

    /**
     * All of the binding sits in one try block, so a record that throws is logged and leaves its
     * row partly bound instead of crashing the list.
     */
    @Override
    public void onBindViewHolder(MRItemHolder holder, int position) {
        MRObject item = records.get(position);
        try {
            holder.title.setText(item.getLabel());

            // In Hindi, the English recordFor value is looked up in the HealthIssuesMap table; a
            // missing or empty entry falls back to the raw value.
            if (LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi")) {
                String Hindi_SubType = HealthIssuesMap.getEnglishToHindiGETLABEL().get(item.getRecordFor());
                if (!TextUtils.isEmpty(Hindi_SubType))
                    holder.recordFor.setText(Hindi_SubType);
                else holder.recordFor.setText(item.getRecordFor());
            } else {
                holder.recordFor.setText(item.getRecordFor());
            }

            // The file count is always "1"; a path containing ".pdf" anywhere, such as "scan.pdf",
            // gets the PDF label, and everything else gets the image label.
            if (item.getPath().contains(".pdf")) {
                holder.files.setText("1 " + context.getString(R.string.pdf));
            } else {
                holder.files.setText("1 " + context.getString(R.string.image));
            }
            // The bill date is parsed as UTC in ISO-8601 form with milliseconds and a literal Z.
            // The day (Date.getDate) and the short English month name are then rendered in the
            // device's default time zone.
            TimeZone UTC = TimeZone.getTimeZone("GMT");
            DateFormat FordateUTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            FordateUTC.setTimeZone(UTC);
            Date dateUTC = null;

            // A date that does not parse is logged here and the later steps still run, so the
            // checkbox, CTA, source and icon are set for this row.
            try {
                dateUTC = FordateUTC.parse(item.getBillDate());
                holder.dateDay.setText("" + dateUTC.getDate());
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMM", Locale.US);
                holder.dateMonth.setText(simpleDateformat.format(dateUTC));
            } catch (Exception ex) {
                Lg.logException(ex);
            }

            // Holders are recycled, so normal mode resets the checkbox to hidden and unchecked and
            // brings back the menu icon.
            if (!selectionMode) {
                holder.shareCheckBox.setVisibility(View.GONE);
                holder.shareCheckBox.setChecked(false);
                holder.menuIcon.setVisibility(View.VISIBLE);
            } else {
                // The old listener is cleared before setChecked, so restoring the saved state from
                // isSelected does not fire a callback that would write it back or report a change
                // the user never made.
                holder.shareCheckBox.setOnCheckedChangeListener(null);
                holder.shareCheckBox.setVisibility(View.VISIBLE);
                holder.menuIcon.setVisibility(View.GONE);
                if (records.get(position).isSelected()) {
                    holder.shareCheckBox.setChecked(true);
                } else {
                    holder.shareCheckBox.setChecked(false);
                }
                // Uses holder.getAdapterPosition when the box changes rather than the bound
                // position, so the right record is updated after the list shifts. Nothing is
                // stored unless a listener is set.
                holder.shareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (listener != null) {
                            records.get(holder.getAdapterPosition()).setSelected(isChecked);
                            listener.onSelectionChanged(holder.getAdapterPosition(), isChecked);
                        }
                    }
                });
            }


            // The consult button shows only when the remote config flag is on, the record's
            // showConsultCta is TRUE (null counts as false) and the adapter's type is "report".
            // setEnabled(true) undoes the disable applied by an earlier click.
            if (ApplicationValues.remoteConfig.getBoolean("LABS_CONSULTATION_OPEN_CTA")) {
                if (Boolean.TRUE.equals(item.getShowConsultCta()) && recordType.equalsIgnoreCase("report")) {
                    holder.consultButton.setVisibility(View.VISIBLE);
                    holder.consultButton.setEnabled(true);
                } else {
                    holder.consultButton.setVisibility(View.GONE);
                }
            } else {
                holder.consultButton.setVisibility(View.GONE);
            }

            // The source line appears only for source "quatevio" (case ignored) with a sub-type.
            // The Hindi lookup falls back to the English sub-type when no entry exists.
            if (!TextUtils.isEmpty(item.getSource()) && item.getSource().equalsIgnoreCase("quatevio")) {
                if(!TextUtils.isEmpty(item.getSubType())) {
                    if (LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi")) {
                        String Hindi_SubType = HealthIssuesMap.getEnglishToHindiGETLABEL().get(item.getSubType());
                        if (!TextUtils.isEmpty(Hindi_SubType))
                            holder.source.setText(Hindi_SubType);
                        else holder.source.setText(item.getSubType());
                    } else {
                        holder.source.setText(item.getSubType());
                    }
                    holder.source.setVisibility(View.VISIBLE);
                }
                else{
                    holder.source.setVisibility(View.GONE);
                }
            } else {
                holder.source.setVisibility(View.GONE);
            }


            // isHighlighted picks the done or download cloud icon; the payload rebind below uses
            // the same rule.
            if (item.isHighlighted()) {
                holder.downloadStatusIcon.setImageResource(R.drawable.ic_cloud_done);
            } else {
                holder.downloadStatusIcon.setImageResource(R.drawable.ic_cloud_download);
            }

        } catch (Exception ex) {
            Lg.logException(ex);
        }



    }

    /**
     * Only the first payload is checked. DOWNLOAD_STATUS updates just the icon, any other
     * non-empty payload changes nothing, and an empty payload falls through to super, which runs
     * the full bind.
     */
    @Override
    public void onBindViewHolder(MRItemHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0).equals(PayLoad.DOWNLOAD_STATUS)) {
                if (records.get(position).isHighlighted()) {
                    holder.downloadStatusIcon.setImageResource(R.drawable.ic_cloud_done);
                } else {
                    holder.downloadStatusIcon.setImageResource(R.drawable.ic_cloud_download);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public MRItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.medical_record_list_row, parent, false);

        return new MRItemHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This does not notify the adapter; the caller must trigger a rebind for visible rows to
     * switch mode.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Every callback identifies the record by adapter position in the list given to the
     * constructor.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);

        void onSelectionChanged(int adapterPosition, boolean isChecked);

        void onMenuItemSelected(int adapterPosition, int itemId);

        void onLabConsultClicked(int adapterPosition);
    }

    /**
     * Passed as the payload to notifyItemChanged(position, PayLoad.DOWNLOAD_STATUS) to refresh
     * only the download icon without rebinding the whole row.
     */
    public enum PayLoad {
        DOWNLOAD_STATUS
    }
}
