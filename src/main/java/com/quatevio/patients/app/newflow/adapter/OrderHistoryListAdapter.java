/*
 * Shows a patient's medicine order history as cards, each with medicine names, order date, status,
 * total price, and help and details actions. addOrders appends orders from the caller and
 * refreshes the list. onBindViewHolder passes each order to ViewHolder.bind, which parses the
 * order's JSON meta for the title, formats the creation date, styles the status and wires click
 * handlers to the optional Callback. The help button also sends two analytics events, one of them
 * on a disk IO executor thread.
 */
package com.quatevio.patients.app.newflow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.objects.medicine.MedicineOrder;
import com.quatevio.patients.common.AppExecutors;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderHistoryListAdapter extends RecyclerView.Adapter<OrderHistoryListAdapter.ViewHolder> {

    /**
     * Owned by the adapter. Only addOrders writes to it, and positions index straight into it.
     */
    private final List<MedicineOrder> orders = new ArrayList<>();

    /**
     * Optional. It is read at click time, so setting it later still reaches rows that are already
     * bound.
     */
    private Callback callback;

    /**
     * Keeps only orders whose orderMeta is non-empty, since the row title is built from it. For
     * example, 5 orders of which 2 have empty meta add 3. New orders are appended after existing
     * ones. A null or empty list changes nothing and skips the refresh.
     */
    public void addOrders(List<MedicineOrder> newOrders) {
            if (newOrders != null && newOrders.size() > 0) {
                for (int i = 0; i < newOrders.size(); i++) {
                    if(newOrders.get(i).getOrderMeta() != null && !TextUtils.isEmpty(newOrders.get(i).getOrderMeta())){
                        orders.add(newOrders.get(i));
                    }
                }
                // Refreshes the whole list once after all appends, even if every new order was
                // filtered out.
                notifyDataSetChanged();
            }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(orders.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_ordered_medicine_history, parent, false);
        return new ViewHolder(v);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Both methods receive the MedicineOrder that the tapped row was bound to.
     */
    public interface Callback {
        void onOrderClicked(MedicineOrder order);
        void onHelpClicked(MedicineOrder order);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CustomSexyTextView titleText;
        CustomSexyTextView statusText;
        CustomSexyTextView dateText;
        CustomSexyTextView priceText;

        CustomSexyButton helpButton;
        CustomSexyTextView detailsText;

        CardView container;

        public ViewHolder(View itemView){
            super(itemView);
            titleText = itemView.findViewById(R.id.order_title);
            statusText = itemView.findViewById(R.id.order_status);
            dateText = itemView.findViewById(R.id.order_date);

            priceText = itemView.findViewById(R.id.meds_order_price);

            helpButton = itemView.findViewById(R.id.btn_help);
            detailsText = itemView.findViewById(R.id.view_details_txt);

            container = itemView.findViewById(R.id.order_history_list_item_container);
        }

        /**
         * Used for a null order. It clears the texts and the help and details listeners so a
         * recycled row does not act on the order it showed before.
         */
        private void resetViews(){
            titleText.setText("");
            statusText.setText("");
            dateText.setText("");
            helpButton.setOnClickListener(null);
            detailsText.setOnClickListener(null);
        }
        /**
         * The trailing Z is matched as a literal character and the reader's zone is
         * Utilities.getAppTimeZone, so the timestamp is read in the app time zone rather than UTC.
         * The result is day/month/year. A ParseException is logged and gives an empty string.
         */
        private String formatOrderDate(final MedicineOrder order){
            try{
                SimpleDateFormat read = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        Locale.US);
                read.setTimeZone(Utilities.getAppTimeZone());

                Date date = read.parse(order.getCreatedAt());

                // No time zone is set on this formatter, so it formats in the device default zone.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy",
                        Locale.US);
                return format.format(date);
            } catch (ParseException e) {
                Lg.d(e);
            }
            return "";
        }

        /**
         * Returns, for example, {"consultation_id":"c1","content_id":"m9"}. A JSON error is logged
         * and yields an empty string.
         */
        private String buildReorderJson(final String consultationId, final String contentId){
            try {
                return new JSONObject().put("consultation_id", consultationId).put("content_id",contentId).toString();
            } catch (Exception e) {
                Lg.d(e);
            }
            return "";
        }

        /**
         * Wraps getTotalPrice so that any exception becomes an empty string, which bind treats as
         * having no price.
         */
        private String getOrderPrice(final MedicineOrder order){
            try {
                return order.getTotalPrice();
            } catch (Exception e) {
                Lg.d(e);
            }
            return "";
        }

        /**
         * Parses orderMeta as JSON, takes its prescriptionJson string and parses that as JSON
         * again, then parses its prescription string as a JSON array. Each entry becomes
         * medicineName, a space and medicineStrength, one per line with no trailing newline. An
         * empty prescriptionJson gives Prescription uploaded by you, and a null order or meta
         * gives an empty string. Any parse failure, such as a missing prescription field, gives
         * the same text with an exclamation mark.
         */
        private String buildMedicineNames(final MedicineOrder order){
            try{
                StringBuilder sb =  new StringBuilder();
                if(order != null && order.getOrderMeta()!= null){
                    JSONObject object = new JSONObject(order.getOrderMeta());
                    String prescriptionStr = object.optString("prescriptionJson");
                    if(!TextUtils.isEmpty(prescriptionStr)){
                        JSONObject object1 = new JSONObject(prescriptionStr);
                        String prescriptionStrArr = object1.optString("prescription");
                        JSONArray prescriptionArray = new JSONArray(prescriptionStrArr);

                        for (int i = 0; i < prescriptionArray.length(); i++) {
                            JSONObject medicineObject = prescriptionArray.getJSONObject(i);
                            sb.append(medicineObject.optString("medicineName"));
                            sb.append(" ");
                            sb.append(medicineObject.optString("medicineStrength"));
                            if(i != prescriptionArray.length() - 1){
                                sb.append("\n");
                            }
                        }
                    } else {
                        sb.append("Prescription uploaded by you");
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                Lg.d(e);
            }
            return "Prescription uploaded by you!";
        }

        /**
         * Sends Meds_reorder_history with the patient id and phone, app version, platform, Gold or
         * Non Gold, the message server id, and the same date, names and price the row shows. It
         * runs on the calling thread. Any exception, such as a null currentPatient or message, is
         * logged and the event is dropped.
         */
        private void reportReorderHistory(final MedicineOrder order){
            try{
                HashMap<String, Object> map = new HashMap<>();
                map.put("PatientId", ApplicationValues.currentPatient.getId());
                map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                map.put("Version", ApplicationValues.getAppVersion());
                map.put("OS", ApplicationValues.platform);
                map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                map.put("contentId", order.getMessage().getServerMessageId());
                map.put("OrderedOn", formatOrderDate(order));
                map.put("MedicineName", buildMedicineNames(order));
                map.put("price", getOrderPrice(order));
                EventReporterUtilities.reportMedsEvent("Meds_reorder_history", map);
            } catch (Exception e) {
                Lg.d(e);
            }
        }

        private void logEvent(final Context context,
                              final String eventName,
                              final String consultationId,
                              final String contentId){
            try {
                // The try only covers submitting the task. The JSON is built and reported later on
                // the disk IO executor, away from the click's thread, and buildReorderJson handles
                // its own errors there.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        String json = buildReorderJson(consultationId, contentId);
                        EventReporterUtilities.reportEvent(eventName, json, "", "OrderHistoryActivity");
                    }
                });
            } catch (Exception e) {
                Lg.d(e);
            }
        }

        /**
         * Reports meds_reorder_OrderHistory with the order's consultation id and content id.
         */
        private void logReorderClick(final Context context, final MedicineOrder order){
            try {
                logEvent(context, "meds_reorder_OrderHistory",
                        order.getConsultationId(), order.getContentId());
            } catch (Exception e) {
                Lg.d(e);
            }
        }

        /**
         * Sets every view in both branches of each condition, because holders are recycled and
         * would otherwise keep another order's status, price or visibility.
         */
        void bind(final MedicineOrder order) {
            if(order != null) {
                titleText.setText(buildMedicineNames(order));

                String dateString = formatOrderDate(order);
                dateText.setText(dateString);

                // A null or empty status hides the status pill.
                if(!TextUtils.isEmpty(order.getStatusMsg())) {
                    statusText.setText(order.getStatusMsg());

                    // The comparison ignores case, so Cancelled and CANCELLED also get the pink
                    // and red style. Every other status gets the orange and peach style.
                    if (order.getStatusMsg().equalsIgnoreCase("cancelled")) {
                        statusText.setBackgroundResource(R.drawable.bg_oval_rounded_corners_light_pink);
                        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(),
                                R.color.mc_red));
                    } else {
                        statusText.setBackgroundResource(R.drawable.bg_oval_rounded_corners_light_orange);
                        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(),
                                R.color.mc_peach));
                    }
                    statusText.setVisibility(View.VISIBLE);
                } else {
                    statusText.setVisibility(View.GONE);
                }

                // The details link shows only for orders with a cart id, though the card itself
                // stays tappable.
                if(!TextUtils.isEmpty(order.getCartId())) {
                    detailsText.setVisibility(View.VISIBLE);
                } else {
                    detailsText.setVisibility(View.GONE);
                }

                String price = getOrderPrice(order);
                if (TextUtils.isEmpty(price)) {
                    priceText.setText("");
                    priceText.setVisibility(View.GONE);
                } else {
                    // Unlike the order details adapters, this puts a space between the rupee icon
                    // and the price.
                    String rupee = priceText.getResources().getString(R.string.icon_rupee);
                    priceText.setText(String.format("%s %s", rupee, price));
                    priceText.setVisibility(View.VISIBLE);
                }

                // New listeners are created on each bind and capture this order, so a recycled
                // holder reports the order it currently shows. Help sends both analytics events
                // before the callback runs.
                helpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportReorderHistory(order);
                        logReorderClick(view.getContext(), order);
                        if(callback != null)
                            callback.onHelpClicked(order);
                    }
                });

                // The details link and the whole card both open the order through onOrderClicked.
                detailsText.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if(callback != null)
                            callback.onOrderClicked(order);
                    }
                });

                container.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        if(callback != null)
                            callback.onOrderClicked(order);
                    }
                });
            } else {
                resetViews();
            }

        }
    }
}
