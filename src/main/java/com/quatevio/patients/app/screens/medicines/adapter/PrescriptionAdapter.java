/*
 * Binds prescription messages to list rows, pairing each row position with a message and, when one
 * exists, the consultation at the same position. A full bind parses the message's content metadata
 * as JSON to fill the diagnosis title, doctor name, issue month and day, a comma-joined medicine
 * list and the discount tag. It then sets the for-whom label from the consultation. A partial bind
 * with the for-whom payload refreshes only that label. Row taps and buy-now taps are passed to the
 * listener as adapter positions.
 */
package com.quatevio.patients.app.screens.medicines.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.prescription.models.Medicine;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.PrescriptionHolder> {

    /**
     * Row source: its size is the item count, and position indexes it directly.
     */
    private ArrayList<Message> messages;
    /**
     * Read by position alongside messages and may be shorter, in which case the full bind hides
     * the for-whom label.
     */
    private ArrayList<Consultation> consultations;
    /**
     * Parses creation times written as an instant with milliseconds and a literal Z, read in UTC.
     */
    private DateFormat dateFormat;
    private OnItemClickListener itemClickListener;
    private boolean showDiscountTag;

    /**
     * Leaves showDiscountTag false, so rows built through this constructor hide the discount tag.
     */
    public PrescriptionAdapter(ArrayList<Message> messages, ArrayList<Consultation> consultations, OnItemClickListener listener) {
        this.messages = messages;
        this.consultations = consultations;
        itemClickListener = listener;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public PrescriptionAdapter(ArrayList<Message> messages, boolean showDiscountTag, ArrayList<Consultation> consultations, OnItemClickListener listener) {
        this.messages = messages;
        this.showDiscountTag = showDiscountTag;
        this.consultations = consultations;
        itemClickListener = listener;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public PrescriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prescription_row_medicine_order, parent, false);
        return new PrescriptionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PrescriptionHolder holder, int position) {
        Message message = messages.get(position);
        String contentMeta = message.getContentMeta();
        try {
            // With empty metadata, this bind touches none of the diagnosis, doctor, date, medicine
            // or discount views.
            if (!TextUtils.isEmpty(contentMeta)) {
                JSONObject jsonObject = new JSONObject(contentMeta);

                // diagnosisJson holds a JSON string that is parsed again. A malformed one throws
                // to the outer catch and skips everything after it in this block, the doctor name
                // included.
                String diagnosisJson = jsonObject.optString("diagnosisJson");
                if (!TextUtils.isEmpty(diagnosisJson)) {
                    JSONObject dignosisJsonObject = new JSONObject(diagnosisJson);
                    String title = dignosisJsonObject.optString("title");
                    holder.diagnosisTitle.setText(title);
                } else {
                    holder.diagnosisTitle.setText("");
                }

                String doctorName = jsonObject.optString("doctorName");
                holder.doctorName.setText(doctorName);

                // Caught on its own so that a bad or missing creation time only leaves the date
                // views unset, and the medicine list still renders.
                try {
                    Date date = dateFormat.parse(message.getContentCreationTime());
                    // Shadows the field. Both the month name and getDate use the device's default
                    // time zone, so the shown day can differ from the UTC day that was parsed.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM", Locale.US);
                    holder.rxMonth.setText(dateFormat.format(date));
                    holder.rxDay.setText(String.valueOf(date.getDate()));
                } catch (Exception e) {
                    Lg.logException(e);
                }


                // The prescription array is encoded twice: prescriptionJson is a JSON string whose
                // prescription field is itself a string holding the array. Each entry becomes
                // name, space, strength, with a comma and space only between entries. Two entries
                // give "A 500mg, B 250mg", and no entries give an empty label.
                String prescriptionJson = jsonObject.optString("prescriptionJson");
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(prescriptionJson)) {
                    JSONObject prescriptionJsonObject = new JSONObject(prescriptionJson);
                    String prescriptionStr = prescriptionJsonObject.optString("prescription");
                    JSONArray jsonArray = new JSONArray(prescriptionStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Medicine medicine = new Medicine();
                        medicine.fromJson(jsonArray.getJSONObject(i));
                        builder.append(medicine.getMedicineName());
                        builder.append(" ");
                        builder.append(medicine.getMedicineStrength());
                        if (i != jsonArray.length() - 1) {
                            builder.append(", ");
                        }
                    }
                }
                holder.medicineName.setText(builder.toString());

                if (showDiscountTag) {
                    holder.discountTag.setVisibility(View.VISIBLE);
                } else {
                    holder.discountTag.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }


        try {
            // Only positions that the consultations list covers get a for-whom label; other rows
            // keep the label's space but hide it.
            if (consultations.size() > position) {
                // An empty value or the literal text null shows other, me in any case shows the
                // myself string, and anything else is shown as stored.
                if (TextUtils.isEmpty(consultations.get(position).getForwhom()) || consultations.get(position).getForwhom().equalsIgnoreCase("null")) {
                    holder.medicineFor.setText("other");
                    holder.medicineFor.setVisibility(View.VISIBLE);
                } else {
                    if (consultations.get(position).getForwhom().equalsIgnoreCase("me")) {
                        holder.medicineFor.setText(R.string.myself);
                    } else {
                        holder.medicineFor.setText(consultations.get(position).getForwhom());
                    }
                    holder.medicineFor.setVisibility(View.VISIBLE);
                }
            } else {
                holder.medicineFor.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(PrescriptionHolder holder, int position, List<Object> payloads) {
        // Only the first payload is examined, and a payload other than the for-whom value leaves
        // the row unchanged.
        if (!payloads.isEmpty()) {
            Object payload = payloads.get(0);
            if (payload.equals(PayLoad.CONSULT_FOR_WHOM)) {
                // Unlike the full bind there is no size check here, so a consultation must exist
                // at this position whenever this payload is sent.
                Consultation consultation = consultations.get(position);
                if (TextUtils.isEmpty(consultation.getForwhom()) || consultation.getForwhom().equalsIgnoreCase("null")) {
                    holder.medicineFor.setText("other");
                    holder.medicineFor.setVisibility(View.VISIBLE);
                } else {
                    if (consultations.get(position).getForwhom().equalsIgnoreCase("me")) {
                        holder.medicineFor.setText(R.string.myself);
                    } else {
                        holder.medicineFor.setText(consultations.get(position).getForwhom());
                    }
                    holder.medicineFor.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no payloads, the base implementation falls through to the full two-argument
            // bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Passed as a change payload to redraw only the for-whom label without parsing the message
     * again.
     */
    public enum PayLoad {
        CONSULT_FOR_WHOM
    }

    public class PrescriptionHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView diagnosisTitle, doctorName, medicineName, medicineFor, rxDay, rxMonth;

        private AppCompatButton buyNowButton;
        private AppCompatTextView discountTag;

        public PrescriptionHolder(final View itemView) {
            super(itemView);
            diagnosisTitle = (AppCompatTextView) itemView.findViewById(R.id.diagnosis_title);
            doctorName = (AppCompatTextView) itemView.findViewById(R.id.doctor_name);
            medicineName = (AppCompatTextView) itemView.findViewById(R.id.medicine_name);
            medicineFor = (AppCompatTextView) itemView.findViewById(R.id.medicine_for);
            rxDay = (AppCompatTextView) itemView.findViewById(R.id.rx_day);
            rxMonth = (AppCompatTextView) itemView.findViewById(R.id.rx_month);
            buyNowButton = (AppCompatButton) itemView.findViewById(R.id.button_buy_now);
            discountTag = (AppCompatTextView) itemView.findViewById(R.id.meds_discount_tag_txt);

            // Both listeners read the position at tap time rather than capturing it, because
            // holders are reused. getAdapterPosition can report NO_POSITION while the list is
            // being updated.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });

            buyNowButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onBuyNowClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onBuyNowClick(int position);
    }

}
