/*
 * Renders past medicine orders as cards. Each card shows a reformatted date, a price with a rupee
 * sign, and a status pill that is red for cancelled orders and peach otherwise. The title is built
 * from the medicine names in the order's meta JSON. Card width comes from the parent width
 * recorded in onCreateViewHolder: full width for a single order and three quarters otherwise.
 * Reorder taps go to the listener and also send analytics events. Card taps pass the order itself.
 * Orders without meta get a fallback title and have their click handlers cleared.
 */
package com.quatevio.patients.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.medicine.FormattedMedsOrder;
import com.quatevio.patients.app.objects.medicine.MedicineOrder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicinesOrdersAdapter extends RecyclerView.Adapter<MedicinesOrdersAdapter.MedicineOrderHolder> {

    /**
     * Must not be null; getItemCount reads its size directly.
     */
    private ArrayList<FormattedMedsOrder> orders;

    private OnItemClickListener listener;
    /**
     * -1 until the first holder is created, then the parent's measured width. Binding relies on
     * onCreateViewHolder running first.
     */
    private int itemWidth = -1;

    public MedicinesOrdersAdapter(ArrayList<FormattedMedsOrder> orders, OnItemClickListener listener) {
        this.orders = orders;
        this.listener = listener;
    }

    /**
     * Parses the server timestamp and returns it as dd/MM/yyyy. Returns an empty string when the
     * text does not match the pattern.
     */
    private String formatDate(String dateString) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // The trailing Z is matched as a literal, so the string is read in the app time zone
            // instead of a zone taken from the text.
            dateFormat.setTimeZone(Utilities.getAppTimeZone());
            Date date = dateFormat.parse(dateString);
            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            return dateFormat.format(date);
        } catch (ParseException e) {
            Lg.logException(e);
            return "";
        }
    }

    /**
     * Returns null when the position is out of range or any link in the chain is null; the failure
     * is logged.
     */
    public Consultation getConsultation(int pos) {
        try {
            return orders.get(pos).getMedicineOrder().getConsultation();
        } catch (Exception e) {
            Lg.logException(e);
            return null;
        }
    }

    /**
     * Same lookup as getConsultation but for the order's message, with the same null-on-failure
     * rule.
     */
    public Message getMessage(int pos) {
        try {
            return orders.get(pos).getMedicineOrder().getMessage();
        } catch (Exception e) {
            Lg.logException(e);
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final MedicineOrderHolder holder, final int position) {

        // With several orders, each card is three quarters wide. For example, a parent of 1080 px
        // gives 1080 - 270 = 810 px.
        if (getItemCount() != 1) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = itemWidth - itemWidth / 4;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
        }

        final MedicineOrder order = orders.get(position).getMedicineOrder();

        holder.dateView.setText(formatDate(order.getCreatedAt()));
        if (!TextUtils.isEmpty(order.getTotalPrice())) {
            // The price is prefixed with the rupee icon string and a space, for example "<icon>
            // 250".
            String text = holder.priceView.getResources().getString(R.string.icon_rupee);
            text = String.format("%s %s", text, order.getTotalPrice());
            holder.priceView.setText(text);
            holder.priceView.setVisibility(View.VISIBLE);
        } else
            holder.priceView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(order.getStatusMsg())) {
            holder.statusView.setText(order.getStatusMsg());

            // Only a status matching "cancelled" in any letter case gets the red style.
            if (order.getStatusMsg().equalsIgnoreCase("cancelled")) {
                holder.statusView.setBackgroundResource(R.drawable.bg_oval_rounded_corners_light_pink);
                holder.statusView.setTextColor(ContextCompat.getColor(holder.statusView.getContext(), R.color.mc_red));
            } else {
                holder.statusView.setTextColor(ContextCompat.getColor(holder.statusView.getContext(), R.color.mc_peach));
                holder.statusView.setBackgroundResource(R.drawable.bg_oval_rounded_corners_light_orange);
            }

            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the status area's space, so card layout stays the
            // same with or without a status.
            holder.statusLayout.setVisibility(View.INVISIBLE);
            holder.statusView.setVisibility(View.INVISIBLE);
        }

        // The meta is nested JSON. Its "prescriptionJson" field is a string holding JSON. That
        // JSON's "prescription" field is a string holding an array of objects with medicineName
        // and medicineStrength. For example, two entries give "A 10mg, B 5mg".
        if (!TextUtils.isEmpty(order.getOrderMeta())) {
            try {
                JSONObject orderMetaJson = new JSONObject(order.getOrderMeta());
                String prescriptionJsonString = orderMetaJson.optString("prescriptionJson");
                StringBuilder medicineNames = new StringBuilder();
                if (!TextUtils.isEmpty(prescriptionJsonString)) {
                    JSONObject prescriptionJson = new JSONObject(prescriptionJsonString);
                    String medicineArrayString = prescriptionJson.optString("prescription");

                    JSONArray medicineArray = new JSONArray(medicineArrayString);
                    for (int i = 0; i < medicineArray.length(); i++) {
                        JSONObject medObj = medicineArray.getJSONObject(i);

                        medicineNames.append(medObj.optString("medicineName"))
                                .append(" ")
                                .append(medObj.optString("medicineStrength"));
                        // A comma goes between names but not after the last one.
                        if (i != medicineArray.length() - 1)
                            medicineNames.append(", ");

                    }
                } else
                    medicineNames.append("Prescription uploaded by you");

                holder.titleView.setText(medicineNames.toString());
            } catch (Exception e) {
                Lg.logException(e);
                holder.titleView.setText(holder.titleView.getContext().getString(R.string.prescription_uploaded_by));
            }

            // Handlers are reassigned on every bind because holders are recycled. Each handler
            // captures this bind's position and order.
            holder.reorderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventReporterUtilities.reportEvent("meds_clickReorder_home", ApplicationValues.currentPatient.getId(), "", "");
                    // The listener may be null, but the event above and the analytics below are
                    // still sent.
                    if (listener != null)
                        listener.onReorderClicked(position);
                    // Analytics failures, such as a null message, are only printed, so a reorder
                    // tap never crashes.
                    try {
                        HashMap<String, Object> info = new HashMap<>();
                        info.put("PatientId", ApplicationValues.currentPatient.getId());
                        info.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                        info.put("Version", ApplicationValues.getAppVersion());
                        info.put("OS", ApplicationValues.platform);
                        info.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                        info.put("orderedOn", formatDate(order.getCreatedAt()));
                        // The medicine and price values are copied from the text already displayed
                        // on the card.
                        info.put("orderMedicine", holder.titleView.getText().toString());
                        info.put("price", holder.priceView.getText().toString());
                        info.put("contentId", order.getMessage().getServerMessageId());
                        EventReporterUtilities.reportMedsEvent("Meds_reorder", info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.containerView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onOrderClicked(order);
                    }
                }
            });
        } else {
            holder.titleView.setText(holder.titleView.getContext().getString(R.string.prescription_uploaded_by));

            // Clearing the handlers stops a recycled holder from keeping the previous order's
            // handlers.
            holder.reorderButton.setOnClickListener(null);
            holder.containerView.setOnClickListener(null);
        }
    }

    @Override
    public MedicineOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ordered_medicine, parent, false);
        // Re-read on every holder creation, so width changes in the parent show up in cards bound
        // afterwards.
        this.itemWidth = parent.getMeasuredWidth();
        return new MedicineOrderHolder(view);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class MedicineOrderHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView titleView;
        private AppCompatTextView statusView;
        private AppCompatTextView dateView;
        private AppCompatButton reorderButton;
        private CustomTextView priceView;
        private RelativeLayout statusLayout;
        private CardView containerView;

        /**
         * Hides ViewHolder's own itemView field; both refer to the same inflated view.
         */
        public View itemView;

        public MedicineOrderHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.order_title);
            statusView = view.findViewById(R.id.order_status);
            dateView = view.findViewById(R.id.order_date);
            reorderButton = view.findViewById(R.id.btn_reOrder);
            priceView = view.findViewById(R.id.order_price);
            statusLayout = view.findViewById(R.id.relorderedstatus);
            containerView = view.findViewById(R.id.container_view);
            this.itemView = view;
        }
    }

    /**
     * Receives reorder taps by position and card taps with the full order.
     */
    public interface OnItemClickListener {
        void onReorderClicked(int pos);

        void onOrderClicked(MedicineOrder message);
    }
}
