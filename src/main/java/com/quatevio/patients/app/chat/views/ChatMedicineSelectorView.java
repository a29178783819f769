/*
 * Renders a chat message as a medicine quote card. Binding a message posts its prescription
 * content id to the quote endpoint, and the returned quote fills a nested list, a discount badge
 * and a total price. The inner adapter prices each item by capping its pack count and applying its
 * percentage discount, and the same rules feed both the row text and the total. A reply reaches
 * showQuote only if the holder still shows the message it was requested for.
 */
package com.quatevio.patients.app.chat.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.newflow.model.DashboardFormInfo;
import com.quatevio.patients.app.newflow.model.MedicineQuote;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

public class ChatMedicineSelectorView extends BaseViewHolder {
    private RecyclerView medItemContainer;
    private TextView totalPriceView;
    private TextView offLabel;
    private Button proceedButton;
    private CardView medsListView;

    public ChatMedicineSelectorView(Context context, View itemView, OnItemClickListner itemClickListener) {
        super(context, itemView);
        this.itemClickListener = itemClickListener;
        medItemContainer = itemView.findViewById(R.id.med_item_container);
        offLabel = itemView.findViewById(R.id.tv_off);
        totalPriceView = itemView.findViewById(R.id.total_price);
        proceedButton = itemView.findViewById(R.id.chat_meds_proceed_txt);
        medsListView = itemView.findViewById(R.id.base_meds_list_view);
    }

    /**
     * The body carries the prescriptionContentId from the message's JSON content meta, plus
     * source, platform, app version, local time and patient id; with empty content meta the body
     * stays empty. A parse failure, such as a missing prescriptionContentId, is caught below and
     * no request is sent.
     */
    private void fetchQuote() {
        try {
            JsonObject prescriptionObject = new JsonObject();
            // Captured so the callback can tell whether the holder was rebound to another message
            // while the request was in flight.
            final Message requestMessage = message;
            if (!TextUtils.isEmpty(message.getContentMeta())) {
                String contentMeta = message.getContentMeta();
                JSONObject jsonObject = new JSONObject(contentMeta);
                Long contentId = jsonObject.getLong("prescriptionContentId");
                prescriptionObject.addProperty("contentId", contentId);
                prescriptionObject.addProperty("source", "mobile");
                prescriptionObject.addProperty("platform", "android");
                prescriptionObject.addProperty("appVersion", ApplicationValues.getAppVersion());
                prescriptionObject.addProperty("contentlocaltime", Long.valueOf(Utilities.currentTimeMillis()));
                prescriptionObject.addProperty("patientId", ApplicationValues.currentPatient.getId());
            }
            App.getNetworkClient().postJson("https://api.example/prescription/getContentIdQuote", prescriptionObject, new DANetworkInterface() {
                @Override
                public void onError(int errorCode) {
                    Lg.logException(new Exception("API error code: " + errorCode));
                }

                @Override
                public void onResponse(DANetworkResponse daNetworkResponse) {
                    // Recycled holders can be rebound before the reply arrives, so the identity
                    // check drops replies for a message no longer shown and one row never displays
                    // another's quote.
                    if (daNetworkResponse.success == 1 && message == requestMessage) {
                        try {
                            // The quote is a JSON string nested under quoteInfo.quoteObj, so it is
                            // parsed a second time, with Gson, into a MedicineQuote.
                            JSONObject jsonObject = (JSONObject) new JSONObject(daNetworkResponse.data).get("quoteInfo");
                            String MedicalQuote = jsonObject.getString("quoteObj");
                            Gson gson = new Gson();
                            MedicineQuote medicineQuote = gson.fromJson(MedicalQuote, MedicineQuote.class);
                            showQuote(medicineQuote);
                        } catch (Exception e) {
                            Lg.logException(e);
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onResult(int requestCode, Object resultData) {

                }
            });
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The card shows only when every medicine is available; otherwise the whole list card is
     * hidden. A null or empty form-info array yields an empty list and a zero total.
     */
    private void showQuote(MedicineQuote quote) {
        if (quote.isAllAvailable()) {
            ArrayList<DashboardFormInfo> dashboardFormInfos = new ArrayList<>();
            if (quote.getDashboardFormInfo() != null && quote.getDashboardFormInfo().length > 0) {
                dashboardFormInfos.addAll(Arrays.asList(quote.getDashboardFormInfo()));
            }
            // A new adapter is built for each quote, so the total below always matches the rows
            // just set.
            RxMedsListAdapter rxMedsListAdapter = new RxMedsListAdapter(dashboardFormInfos);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            medItemContainer.setLayoutManager(layoutManager);
            medItemContainer.setAdapter(rxMedsListAdapter);
            // The badge uses only the first item's discount; a null value or the literal text
            // "null" falls back to 20, giving "upto \n20% OFF".
            if (dashboardFormInfos.size() > 0 && dashboardFormInfos.get(0) != null && dashboardFormInfos.get(0).getDiscount() != null && !dashboardFormInfos.get(0).getDiscount().equalsIgnoreCase("null")) {
                offLabel.setText("upto \n" + dashboardFormInfos.get(0).getDiscount() + "% OFF");
            } else {
                offLabel.setText("upto \n20% OFF");
            }
            // The "##.##" pattern drops trailing zeros, so a total of 216.90 shows as 216.9.
            totalPriceView.setText(String.valueOf(new DecimalFormat("##.##").format(rxMedsListAdapter.getTotalPrice())));
            medsListView.setVisibility(View.VISIBLE);
        } else {
            medsListView.setVisibility(View.GONE);
        }
    }

    /**
     * message must be assigned before fetchQuote reads it and captures it for the stale-reply
     * check.
     */
    public void bindMessage(Message message, Context context) {
        this.message = message;
        proceedButton.setTypeface(ApplicationValues.titleTypeface);
        proceedButton.setOnClickListener(ChatMedicineSelectorView.this);
        fetchQuote();
    }

    @Override
    public void onClick(View view) {
        // Only the proceed button is handled. The listener gets the holder's adapter position,
        // which is RecyclerView.NO_POSITION if the holder is no longer bound.
        switch (view.getId()) {
            case R.id.chat_meds_proceed_txt:
                if (this.itemClickListener != null) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
                break;
        }
    }


    /**
     * Lists the quote's medicines and derives their prices; bind and getTotalPrice read the same
     * list.
     */
    private class RxMedsListAdapter extends RecyclerView.Adapter<RxMedsListAdapter.ViewHolder> {
        private ArrayList<DashboardFormInfo> items;

        public RxMedsListAdapter(ArrayList<DashboardFormInfo> items) {
            this.items = items;
        }

        /**
         * Rounds by formatting to "#0.00" and parsing back, so 216.896 gives 216.9. DecimalFormat
         * uses the default locale's symbols, so where the decimal separator is a comma the parse
         * throws; that is logged and the value returned unrounded.
         */
        public double roundToTwoDecimals(double value) {
            try {
                DecimalFormat format = new DecimalFormat("#0.00");
                Double formatted = Double.valueOf(value);
                return Double.valueOf(format.format(formatted));
            } catch (Exception exception) {
                Lg.logException(exception);
                return value;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.rx_medicine_list_adapter_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            DashboardFormInfo dashboardFormInfo = items.get(position);
            if (dashboardFormInfo != null) {
                String RS = context.getResources().getString(R.string.icon_rupee);
                viewHolder.nameView.setText(dashboardFormInfo.getName());
                viewHolder.dosageView.setText(dashboardFormInfo.getDosagePattern());
                viewHolder.durationView.setText(dashboardFormInfo.getDosageDuration());
                // The flag is OR-ed into the existing paint flags, so rebinding a recycled row
                // keeps the strike-through without doubling it.
                viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                int discount = dashboardFormInfo.getDiscountInInt();
                // Quantity is capped at the maximum pack count, so 5 packs with a cap of 3 are
                // priced as 3.
                int qty = dashboardFormInfo.getNoOfPacks() > getMaxPacks() ? getMaxPacks() : dashboardFormInfo.getNoOfPacks();
                // With a discount, the original price is struck through beside the discounted one;
                // without one, both views show the same unrounded product of price and quantity.
                if (discount > 0) {
                    // A price of 120.5 for 2 packs at 10% gives 241 minus 24.1, shown as the rupee
                    // icon followed by 216.9.
                    Double actualPrice = roundToTwoDecimals(applyDiscount(dashboardFormInfo.getActualPrice() * qty, dashboardFormInfo.getDiscountInInt()));
                    String discountedPrice = String.format(Locale.getDefault(), "%s%s", RS, actualPrice);
                    viewHolder.discountPriceView.setText(discountedPrice);

                    Double actual = roundToTwoDecimals(dashboardFormInfo.getActualPrice() * qty);
                    viewHolder.originalPriceView.setText(String.format("%s%s", RS, actual));
                } else {
                    String actualPrice = String.format("%s%s", context.getResources().getString(R.string.icon_rupee), dashboardFormInfo.getActualPrice() * qty);
                    viewHolder.originalPriceView.setText(actualPrice);
                    viewHolder.discountPriceView.setText(actualPrice);
                }
            }


        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        private int getMaxPacks() {
            return Utilities.getMaxMedicineQty();
        }

        // discount is a percentage of the total
        private double applyDiscount(double total, double discount) {
            // A total of 200 with discount 15 gives 200 - 3000/100 = 170; a discount of 0 returns
            // the total unchanged.
            return total - (discount * total) / 100.0;
        }

        /**
         * Uses the same cap and discount as onBindViewHolder, so the total agrees with the row
         * prices up to rounding. Items worth 216.9 and 45.333 after discount sum to 262.233, which
         * is rounded to 262.23.
         */
        public double getTotalPrice() {
            double totalPrice = 0;
            for (DashboardFormInfo dashboardFormInfo : items) {

                int qty;
                if (dashboardFormInfo.getNoOfPacks() > getMaxPacks()) {
                    qty = getMaxPacks();
                } else {
                    qty = dashboardFormInfo.getNoOfPacks();
                }
                double total = dashboardFormInfo.getActualPrice() * qty;
                // the running sum is rounded after each item
                totalPrice = roundToTwoDecimals(totalPrice + applyDiscount(total, dashboardFormInfo.getDiscountInInt()));

            }

            return totalPrice;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private TextView dosageView;
            private TextView durationView;
            private TextView originalPriceView;
            private TextView discountPriceView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.chat_txt_medicine_name);
                dosageView = itemView.findViewById(R.id.chat_txt_dosage_pattern);
                durationView = itemView.findViewById(R.id.chat_txt_dosage_duration);
                originalPriceView = itemView.findViewById(R.id.chat_txt_original_price);
                discountPriceView = itemView.findViewById(R.id.chat_txt_discount_price);
            }
        }
    }

    /**
     * Layout resource for the card whose views the constructor looks up.
     */
    public static int getLayoutResource() {
        return R.layout.chat_medicine_selector_view;
    }


}
