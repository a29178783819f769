package com.quatevio.patients.app.homescreennewmvvm.view.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.doctor.DoctorProfileController;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenDataModel;
import com.quatevio.patients.app.homescreennewmvvm.viewmodel.HomeScreenNewContract;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutConsultationVhBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * Lists at most three consultations as rows inflated from patient_list_row. When there are none,
 * it shows either the empty-state layout or the no-consultation layout.
 */
public class ConsultationViewHolder extends BaseViewHolder<HomeScreenDataModel<List<Consultation>>> {


    private LayoutConsultationVhBinding binding;
    private Context context;
    private HomeScreenNewContract.HomeScreenItemClickListener listener = null;

    /**
     * Selects which empty layout bind shows when there are no consultations. It can be changed
     * after construction through setShowEmptyState.
     */
    private Boolean showEmptyState;

    public ConsultationViewHolder(LayoutConsultationVhBinding binding, boolean showEmptyState) {
        super(binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
        this.showEmptyState = showEmptyState;
        if (context instanceof HomeScreenNewContract.HomeScreenItemClickListener)
            listener = (HomeScreenNewContract.HomeScreenItemClickListener) context;

        SingleClickListener onFamilyConsultClicked = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onFamilyConsultClicked();
            }
        };

        binding.btnViewPrescription.buttonContainer.setOnClickListener(onFamilyConsultClicked);

    }


    private void bindConsultations(final List<Consultation> listConsultations) {
        // Holders are reused, so old rows must be removed first. Otherwise each bind would stack
        // more rows.
        binding.listContainer.removeAllViews();

        int i = 0;

        for (final Consultation consultation : listConsultations) {
            // show at most three consultations
            if (i >= 3) {
                break;
            }

            // A null entry ends the loop, so consultations after a null are never shown, even if
            // fewer than three rows exist.
            if (consultation == null) {
                break;
            }

            View consultationView = LayoutInflater.from(context).inflate(R.layout.patient_list_row, null, false);
            TextView chatTopic = ((TextView) consultationView.findViewById(R.id.txt_consult_topic));
            TextView chatRelation = ((TextView) consultationView.findViewById(R.id.row_chat_relation_tv));
            TextView chatLastMessageTime = ((TextView) consultationView.findViewById(R.id.txt_consult_date));
            CircleImageView doctorImage = ((CircleImageView) consultationView.findViewById(R.id.quickContactBadge1));
            TextView doctorName = ((TextView) consultationView.findViewById(R.id.txt_consult_doctor));
            TextView txtNewMessage = ((TextView) consultationView.findViewById(R.id.txt_consult_unread));
            TextView consultNow = ((TextView) consultationView.findViewById(R.id.btn_consult_cta));
            LinearLayout ll_consult = (LinearLayout) consultationView.findViewById(R.id.ll_consult);
            LinearLayout llConsultation = consultationView.findViewById(R.id.ll_consult_item);

            llConsultation.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onConsultationClicked(consultation);
                    }
                }
            });

            llConsultation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        // The index comes from indexOf on the full list, which gives the position
                        // of the first equal element. The long click is consumed even when no
                        // listener is set.
                        listener.onConsultationItemClicked(consultation, listConsultations.indexOf(consultation));
                        return true;
                    }
                    return true;
                }
            });


            // Both start hidden. Later steps in this row decide which one becomes visible.
            txtNewMessage.setVisibility(View.GONE);
            ll_consult.setVisibility(View.GONE);

            Doctor doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
            // The placeholder is set first, so rows without a doctor or without an image location
            // keep it.
            doctorImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.doctor_dummy));

            if (doctor != null) {
                try {
                    DoctorLanguageData doctorLanguageData = doctor.getDoctorProfileObject();
                    String _doctorName = null;
                    _doctorName = doctor.getName();
                    // The localized profile name replaces the plain name only when the plain name
                    // is non-empty. If the localized name is empty, the next branch falls back to
                    // the plain name.
                    if (doctorLanguageData != null && !TextUtils.isEmpty(_doctorName)) {
                        _doctorName = doctorLanguageData.getName();
                    }
                    // An eligible consultation always shows the not-yet-assigned text and the
                    // placeholder, whatever doctor is stored.
                    if (DoctorProfileController.isConsultationEligible(consultation)) {
                        doctorName.setText(doctorName.getContext().getString(R.string.yet_assign_dr));
                        doctorImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.doctor_dummy));
                    } else {
                        if (_doctorName != null && !_doctorName.isEmpty()) {
                            doctorName.setText(_doctorName);
                        } else if (doctor.getName() != null && !doctor.getName().isEmpty()) {
                            doctorName.setText(doctor.getName());
                        }
                        if (!TextUtils.isEmpty(doctor.getImageLocation())) {
                            ImageHelpers.loadImagePicasso(context, doctor.getImageLocation(), doctorImage,
                                    R.mipmap.doctor_dummy);
                        }
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                    // If anything above throws, the row falls back to the plain doctor name and
                    // image, but only when that name is non-empty.
                    if (doctor.getName() != null && !doctor.getName().isEmpty()) {
                        doctorName.setText(doctor.getName());
                        ImageHelpers.loadImagePicasso(context, doctor.getImageLocation(), doctorImage,
                                R.mipmap.doctor_dummy);
                    }
                }
            } else {
                doctorName.setText(context.getString(R.string.error_doc_not_assigned));
            }
            // Any path that leaves the name empty ends with the not-assigned text.
            if (doctorName.getText().length() == 0) {
                doctorName.setText(context.getString(R.string.error_doc_not_assigned));
            }

            if (LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi")) {
                chatTopic.setText(ApplicationValues.translateToHindi(consultation.getTopic()));
            } else {
                chatTopic.setText(consultation.getTopic());
            }


            // Uses the first non-empty value among last response time, last message time and
            // creation time. If all are empty, an empty string is formatted.
            String relativeDateTime = "";
            if (!TextUtils.isEmpty(consultation.getLastResponseTime())) {
                relativeDateTime = consultation.getLastResponseTime();
            } else if (!TextUtils.isEmpty(consultation.getLastMessageTime())) {
                relativeDateTime = consultation.getLastMessageTime();
            } else if (!TextUtils.isEmpty(consultation.getCreatedAt())) {
                relativeDateTime = consultation.getCreatedAt();
            }
            relativeDateTime = Utilities.formatDateSmart(relativeDateTime);
            // The time is written only when the patient sent the last response or the unread count
            // is "0". Otherwise the view keeps its inflated text.
            if ((consultation.getLastResponseBy() != null &&
                    consultation.getLastResponseBy().equalsIgnoreCase("patient")) || (consultation.getUnreadMessage().equals("0")))
                chatLastMessageTime.setText(relativeDateTime);


            consultNow.setText(context.getString(R.string.consult_now_test));

            ll_consult.setVisibility(View.VISIBLE);

            //if for self test consultation
            if (consultation.getSelfTestConsult() != null && (consultation.getSelfTestConsult().equalsIgnoreCase("true") || consultation.getSelfTestConsult().equalsIgnoreCase("1"))) {
                // The self-test flag is accepted as "true" or "1", case-insensitively.
                consultNow.setText(context.getString(R.string.self_complete));
                txtNewMessage.setVisibility(View.GONE);
                doctorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_self_test_round));

                // With no doctor, the topic line shows the self-test label, and the doctor line
                // shows the consultation topic.
                if (doctor == null) {
                    chatTopic.setText(context.getString(R.string.self_test));
                    if (LocaleHelper.getLanguage2(context).equalsIgnoreCase("hi")) {
                        doctorName.setText(ApplicationValues.translateToHindi(consultation.getTopic()));
                    } else {
                        doctorName.setText(consultation.getTopic());
                    }
                } else {
                    if (DoctorProfileController.isConsultationEligible(consultation)) {
                        doctorName.setText(doctorName.getContext().getString(R.string.yet_assign_dr));
                        doctorImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.doctor_dummy));
                    } else {
                        doctorName.setText(doctor.getName());
                        ImageHelpers.loadImagePicasso(context, doctor.getImageLocation(), doctorImage,
                                R.mipmap.doctor_dummy);
                    }
                }

                // A result of four characters or fewer is skipped without parsing. A "low" result
                // asks to send the test, and any other value offers the result. A parse failure
                // keeps the self-complete text.
                if (consultation.getSelfTestResult() != null && consultation.getSelfTestResult().length() > 4) {
                    try {
                        JSONObject jobj = new JSONObject(consultation.getSelfTestResult());
                        String result = jobj.optString("result", "");
                        if (result.equalsIgnoreCase("low"))
                            consultNow.setText(context.getString(R.string.send_test));
                        else
                            consultNow.setText(context.getString(R.string.view_test_result));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }else{
                // A dashboard-closed consultation offers to consult again. Any other consultation
                // offers to open it.
                if(consultation.getDashboardClose().equalsIgnoreCase("true")){
                    consultNow.setText(R.string.text_consult_again);
                    ll_consult.setVisibility(View.VISIBLE);
                    txtNewMessage.setVisibility(View.GONE);

                }else {
                    consultNow.setText(R.string.text_open);
                    ll_consult.setVisibility(View.VISIBLE);
                }
            }

            String numOfMessage = consultation.getUnreadMessage();

            // This overrides the earlier visibility choices. An empty or "0" unread count shows
            // the call-to-action, and any other count is shown in place of it.
            if (TextUtils.isEmpty(numOfMessage) || numOfMessage.equalsIgnoreCase("0")) {
                ll_consult.setVisibility(View.VISIBLE);
            } else {
                txtNewMessage.setText(numOfMessage);
                txtNewMessage.setVisibility(View.VISIBLE);
                ll_consult.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(consultation.getForwhom())) {
                // A consultation for "me" shows no relation label.
                if (consultation.getForwhom().equalsIgnoreCase("me")) {
                    chatRelation.setVisibility(View.GONE);
                } else {
                    String relation = consultation.getForwhom();
                    // In Hindi, the localized relation is put in front of the existing label and
                    // made bold.
                    if (LocaleHelper.getLanguage2(context).equals("hi")) {
                        String relationHindi = Utilities.getFamilyRelationLocalized(context, relation);
                        String text = relationHindi + " " + chatRelation.getText();
                        setBoldSpan(chatRelation, text, 0, relationHindi.length());
                    } else {
                        // Non-Hindi text is the existing label, a space and the capitalized
                        // relation, with the span starting at index 4. With a three-character
                        // label, "mother" becomes "<label> Mother" and "Mother" is bold. A
                        // one-character relation is neither changed nor set.
                        if (relation.length() > 1) {
                            relation = chatRelation.getText() + " " + relation.substring(0, 1).toUpperCase() + relation.substring(1);
                        }
                        if (relation.length() > 4)
                            setBoldSpan(chatRelation, relation, 4, relation.length());
                    }
                }

            }
            // The counter counts only rows actually added, which keeps the three-row limit.
            i++;
            binding.listContainer.addView(consultationView);

        }
    }

    private void setBoldSpan(TextView textView, String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

    @Override
    public void bind(HomeScreenDataModel<List<Consultation>> model) {
        List<Consultation> listConsultations = model.getModel();

        boolean isDataAvailable = false;
        if (listConsultations != null && listConsultations.size() > 0) {
            isDataAvailable = true;
        }

        // The all-consultations button appears only with three or more consultations, which is the
        // most the list shows.
        binding.btnViewPrescription.buttonContainer.setVisibility(isDataAvailable && listConsultations.size() >= 3 ? View.VISIBLE : View.GONE);
        binding.includeHeader.headerTitle.setVisibility(isDataAvailable ? View.VISIBLE : View.GONE);

        // In this empty-state branch, the list container's visibility is left as it was.
        if (showEmptyState && !isDataAvailable) {
            binding.imgLoader.setVisibility(View.VISIBLE);
            binding.relNoConsultation.setVisibility(View.GONE);
        } else {
            binding.listContainer.setVisibility((isDataAvailable) ? View.VISIBLE : View.GONE);
            binding.relNoConsultation.setVisibility((isDataAvailable) ? View.GONE : View.VISIBLE);
            binding.imgLoader.setVisibility(View.GONE);

            if (isDataAvailable) {
                binding.includeHeader.headerTitle.setText(context.getResources().getString(R.string.my_consultations));
                binding.btnViewPrescription.buttonText.setText(context.getResources().getString(R.string.all_consultations));

                SingleClickListener onFamilyConsultClicked = new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        listener.onFamilyConsultClicked();
                    }
                };
                // This is set on the button text, separately from the container listener set in
                // the constructor. Every bind replaces it.
                binding.btnViewPrescription.buttonText.setOnClickListener(onFamilyConsultClicked);

                // The unread dot on the all-consultations button follows the stored
                // "allConsultationUnread" flag, which defaults to false when absent.
                Boolean isUnreadForAllConsultation = SharedPrefApp.getDefaultBoolean("allConsultationUnread", Boolean.valueOf(false));

                binding.btnViewPrescription.unreadIndicator.setVisibility((isUnreadForAllConsultation) ? View.VISIBLE : View.GONE);

                bindConsultations(listConsultations);
            }

        }

    }

     public void setShowEmptyState(Boolean showEmptyState) {
        this.showEmptyState = showEmptyState;
    }
}
