/*
 * Shows a doctor's bookable dates and time slots and passes the chosen appointment on to the
 * booking step. onCreate reads the doctor from the intent, then starts a slot fetch for today's
 * date. The date adapter reports taps to onDateClick, which makes that date's TimeSlots current
 * and builds one grid adapter each for morning, afternoon and evening. Those adapters report taps
 * to onTimeClick, which keeps one highlighted slot across the three periods. The Confirm button is
 * enabled only after a tapped slot's timestamp parses, and its click forwards the doctor, date
 * label and both forms of the slot time.
 */
package com.quatevio.patients.opd.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.opd.R;
import com.quatevio.patients.opd.adapter.OPDDoctorDateSlotAdapter;
import com.quatevio.patients.opd.adapter.OPDDoctorTimeSlotAdapter;
import com.quatevio.patients.opd.api.OPDDoctorListController;
import com.quatevio.patients.opd.databinding.ActivityOpdDoctorSlotBinding;
import com.quatevio.patients.opd.model.OPDDoctorListDetailModel;
import com.quatevio.patients.opd.model.OPDDoctorTimeSlotModel;
import com.quatevio.patients.opd.model.TimeSlots;
import com.quatevio.patients.opd.utils.OPDUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OPDDoctorTimeSlotActivity extends AppCompatActivity implements OPDDoctorDateSlotAdapter.RecyclerViewItemClickListner, OPDDoctorTimeSlotAdapter.RecyclerViewItemClickListner {

    private ActivityOpdDoctorSlotBinding binding;
    /**
     * One adapter per period, each rebuilt in onDateClick over the current date's list, so a
     * stored position is only meaningful for the date that was current when it was stored.
     */
    private OPDDoctorTimeSlotAdapter morningSlotsAdapter, eveningSlotsAdapter, afterNoonSlotsAdapter;
    /**
     * A value of -1 means nothing is selected; otherwise each value indexes the matching period
     * list of timeSlots, or timeSlotModel's date list for selectedDatePosition.
     */
    private int selectedMorningSlot = -1, selectedAfternoonSlot = -1, selectedEveningSlot = -1,
            selectedDatePosition = -1; //positions of the selected time slots and date
    /**
     * These flags record which period holds the live selection, so a tap in one period knows
     * whether it must clear the highlight in the others.
     */
    private boolean morningSlotSelected, eveningSlotSelected, afternoonSlotSelected;
    /**
     * selectedDateLabel is built in onDateClick. slotSelected holds the raw server timestamp and
     * formattedTimeSlot its 12-hour form, and both are set in onTimeClick. specialization comes
     * from the launching intent. All four are forwarded as extras on confirm.
     */
    private String selectedDateLabel = "", slotSelected = "", formattedTimeSlot = "",specialization="";
    private OPDDoctorDateSlotAdapter docDateSlotAdapter;
    /**
     * The entry for the currently selected date, assigned in onDateClick. onTimeClick indexes into
     * its lists, so a time tap is only handled once a date has been chosen, and the time grids are
     * only shown after that.
     */
    private TimeSlots timeSlots;
    /**
     * The whole fetch response. onDateClick uses it to reach the previous date's slot objects,
     * because those objects keep their selected state across date changes.
     */
    private OPDDoctorTimeSlotModel timeSlotModel;
    private OPDDoctorListDetailModel doctorDetail;

    private void initViews(){
        binding.layoutToolbarBack.setOnClickListener(view -> onBackPressed());

        if(getIntent()!=null){
            // The doctor must be read here before loadTimeSlots runs, because the fetch takes its
            // id from doctorDetail.
            doctorDetail = getIntent().getParcelableExtra("doctorModel");
            specialization = getIntent().getStringExtra("specialization");
        }

        if(doctorDetail!=null){
            binding.txtDoctorName.setText(doctorDetail.getName());
            binding.txtDoctorName.setTypeface(Typeface.DEFAULT_BOLD);
            // The qualification is skipped when it is null or is the literal text "Null" in any
            // letter case; otherwise it is joined to the speciality with a comma.
            if(doctorDetail.getQualification()!=null&&!doctorDetail.getQualification().equalsIgnoreCase("Null")){
                binding.txtDoctorSpeciality.setText(doctorDetail.getQualification() + ", " + doctorDetail.getSpeciality());
            }else{
                binding.txtDoctorSpeciality.setText(doctorDetail.getSpeciality());
            }
            binding.txtSelectDate.setTypeface(Typeface.DEFAULT_BOLD);
            binding.txtSelectSlot.setTypeface(Typeface.DEFAULT_BOLD);
            binding.txtMorning.setTypeface(Typeface.DEFAULT_BOLD);
            binding.txtAfternoon.setTypeface(Typeface.DEFAULT_BOLD);
            binding.txtEvening.setTypeface(Typeface.DEFAULT_BOLD);
            // The verified icon and text are visible by default and are hidden only for unverified
            // doctors.
            if (!doctorDetail.isVerified()) {
                binding.imgVerified.setVisibility(View.GONE);
                binding.txtVerified.setVisibility(View.GONE);
            }
        }

        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gold users go to patient details and this screen finishes. Other users go to the
                // non-gold summary and this screen stays on the back stack. Both paths send the
                // same five extras.
                if(GoldUserTypeController.isGold()){
                    Intent intent = new Intent(OPDDoctorTimeSlotActivity.this, OPDPatientDetailsActivity.class);
                    intent.putExtra(OPDUtils.doctorModelKey,doctorDetail);
                    intent.putExtra(OPDUtils.formattedTimeSlotKey,formattedTimeSlot);
                    intent.putExtra(OPDUtils.dateSlotSelectedKey,selectedDateLabel);
                    intent.putExtra(OPDUtils.specializationKey,specialization);
                    intent.putExtra(OPDUtils.timeslotSelectedKey,slotSelected);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(OPDDoctorTimeSlotActivity.this, OPDNonGoldBookSummary.class);
                    intent.putExtra(OPDUtils.doctorModelKey,doctorDetail);
                    intent.putExtra(OPDUtils.formattedTimeSlotKey,formattedTimeSlot);
                    intent.putExtra(OPDUtils.dateSlotSelectedKey,selectedDateLabel);
                    intent.putExtra(OPDUtils.specializationKey,specialization);
                    intent.putExtra(OPDUtils.timeslotSelectedKey,slotSelected);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadTimeSlots(){
        // Only today's date is sent; the response is expected to contain the list of bookable
        // dates that the date strip shows.
        Calendar today = Calendar.getInstance();
        // yyyy-MM-dd is the same pattern onDateClick uses to parse each returned date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(today.getTime());

        OPDDoctorListController.fetchSlots(doctorDetail.getId(), date, new OPDDoctorListController.OPDNetworkInterface() {
            @Override
            public void onSuccess(Object response) {
                // The progress indicator is hidden on success only when a response arrives; both
                // failure callbacks always hide it.
                if(response!=null){
                    timeSlotModel = (OPDDoctorTimeSlotModel)response;
                    if(timeSlotModel!=null){
                        binding.progress.setVisibility(View.GONE);
                        // Passing this activity as the listener is what routes date taps to
                        // onDateClick.
                        docDateSlotAdapter = new OPDDoctorDateSlotAdapter(getApplicationContext(),timeSlotModel,OPDDoctorTimeSlotActivity.this);
                        binding.rvDateList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false));
                        binding.rvDateList.setAdapter(docDateSlotAdapter);
                        docDateSlotAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onApiError(Object response) {
                binding.progress.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                binding.progress.setVisibility(View.GONE);
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_opd_doctor_slot);
        // initViews must run before loadTimeSlots, because it fills in doctorDetail, which the
        // fetch reads.
        initViews();
        // The progress indicator stays visible until one of the fetch callbacks hides it.
        binding.progress.setVisibility(View.VISIBLE);
        loadTimeSlots();

        // The non-gold section is shown only to users who are not gold, matching the non-gold
        // summary route used on confirm.
        if(GoldUserTypeController.isGold()){
            binding.layoutNonGold.setVisibility(View.GONE);
        }else {
            binding.layoutNonGold.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTimeClick(int id, String type) {
        if(!TextUtils.isEmpty(type)){
            if(type.equalsIgnoreCase(OPDUtils.morningSlot) && (timeSlots.getSlots().getMorning().get(id).isAvailable())){
                //reset the previous selected cards for Morning slots
                if(selectedMorningSlot != -1){
                    timeSlots.getSlots().getMorning().get(selectedMorningSlot).setSelected(false);
                    morningSlotsAdapter.notifyItemChanged(selectedMorningSlot);
                }
                selectedMorningSlot = id;
                morningSlotSelected = true;
                timeSlots.getSlots().getMorning().get(id).setSelected(true);
                // The newly selected card is marked on the shared model object and redrawn; the
                // previously selected card in this period was cleared just above.
                morningSlotsAdapter.notifyItemChanged(id);

                // SimpleDateFormat is used with the default locale. hh:mm a gives a 12-hour time
                // with a marker, so a time part of 14:30:00 becomes 02:30 PM.
                SimpleDateFormat inTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat outTimeFormat = new SimpleDateFormat("hh:mm a");

                try {
                    Date timestamp = inTimeFormat.parse(timeSlots.getSlots().getMorning().get(id).getTimestamp());
                    formattedTimeSlot = outTimeFormat.format(timestamp);
                    binding.btnConfirm.setText("Confirm (" + selectedDateLabel + ", " + formattedTimeSlot + ")");
                    binding.btnConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_green_fill_opd));
                    binding.btnConfirm.setEnabled(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                slotSelected = timeSlots.getSlots().getMorning().get(id).getTimestamp();

                // The other periods are cleared only when their flag says they hold the live
                // selection. Their stored positions are not reset here, so a later tap in that
                // period clears that position again before highlighting the new one.
                if(afternoonSlotSelected || eveningSlotSelected){
                    afternoonSlotSelected = false;
                    eveningSlotSelected = false;

                    if(selectedAfternoonSlot!=-1){
                        // When a period list is empty, its whole section is hidden instead.
                        if(timeSlots.getSlots().getAfternoon().size()>0 && timeSlots.getSlots().getAfternoon()!=null){
                            timeSlots.getSlots().getAfternoon().get(selectedAfternoonSlot).setSelected(false);
                            afterNoonSlotsAdapter.notifyItemChanged(selectedAfternoonSlot);
                            binding.layoutAfternoon.setVisibility(View.VISIBLE);
                        }else{
                            binding.layoutAfternoon.setVisibility(View.GONE);
                        }

                    }
                    if(selectedEveningSlot!=-1){
                        if(timeSlots.getSlots().getEvening().size()>0 && timeSlots.getSlots().getEvening()!=null){
                            timeSlots.getSlots().getEvening().get(selectedEveningSlot).setSelected(false);
                            eveningSlotsAdapter.notifyItemChanged(selectedEveningSlot);
                            binding.layoutEvening.setVisibility(View.VISIBLE);
                        }else{
                            binding.layoutEvening.setVisibility(View.GONE);
                        }

                    }
                }
            }
            // Same steps as the morning branch, using the afternoon list and adapter, and clearing
            // any morning or evening selection instead.
            if(type.equalsIgnoreCase(OPDUtils.afternoonSlot) && (timeSlots.getSlots().getAfternoon().get(id).isAvailable())){
                //reset the previous selected cards for Afternoon slots
                if(selectedAfternoonSlot != -1){
                    timeSlots.getSlots().getAfternoon().get(selectedAfternoonSlot).setSelected(false);
                    afterNoonSlotsAdapter.notifyItemChanged(selectedAfternoonSlot);
                }
                selectedAfternoonSlot = id;
                afternoonSlotSelected = true;
                timeSlots.getSlots().getAfternoon().get(id).setSelected(true);
                afterNoonSlotsAdapter.notifyItemChanged(selectedAfternoonSlot);

                SimpleDateFormat inTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat outTimeFormat = new SimpleDateFormat("hh:mm a");

                try {
                    // The afternoon timestamp is converted the same way, and on success the button
                    // text and enabled state are updated.
                    Date timestamp = inTimeFormat.parse(timeSlots.getSlots().getAfternoon().get(id).getTimestamp());
                    formattedTimeSlot = outTimeFormat.format(timestamp);
                    binding.btnConfirm.setText("Confirm (" + selectedDateLabel + ", " + formattedTimeSlot + ")");
                    binding.btnConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_green_fill_opd));
                    binding.btnConfirm.setEnabled(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                slotSelected = timeSlots.getSlots().getAfternoon().get(id).getTimestamp();
                // Morning and evening highlights are dropped only when one of them held the live
                // selection.
                if(morningSlotSelected || eveningSlotSelected){
                    morningSlotSelected = false;
                    eveningSlotSelected = false;
                    if(selectedMorningSlot!=-1){
                        if(timeSlots.getSlots().getMorning().size()>0 && timeSlots.getSlots().getMorning()!=null){
                            timeSlots.getSlots().getMorning().get(selectedMorningSlot).setSelected(false);
                            morningSlotsAdapter.notifyItemChanged(selectedMorningSlot);
                            binding.layoutMorning.setVisibility(View.VISIBLE);
                        }else{
                            binding.layoutMorning.setVisibility(View.GONE);
                        }

                    }
                    if(selectedEveningSlot!=-1){
                        if(timeSlots.getSlots().getEvening().size()>0 && timeSlots.getSlots().getEvening()!=null){
                            timeSlots.getSlots().getEvening().get(selectedEveningSlot).setSelected(false);
                            eveningSlotsAdapter.notifyItemChanged(selectedEveningSlot);
                            binding.layoutEvening.setVisibility(View.VISIBLE);
                        }else{
                            binding.layoutEvening.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Same steps again for evening, clearing any morning or afternoon selection.
            if(type.equalsIgnoreCase(OPDUtils.eveningSlot) && (timeSlots.getSlots().getEvening().get(id).isAvailable())){
                //reset the previous selected cards for Evening slots
                if(selectedEveningSlot != -1){
                    timeSlots.getSlots().getEvening().get(selectedEveningSlot).setSelected(false);
                    eveningSlotsAdapter.notifyItemChanged(selectedEveningSlot);
                }
                selectedEveningSlot = id;
                eveningSlotSelected = true;
                timeSlots.getSlots().getEvening().get(id).setSelected(true);
                eveningSlotsAdapter.notifyItemChanged(selectedEveningSlot);

                SimpleDateFormat inTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat outTimeFormat = new SimpleDateFormat("hh:mm a");

                try {
                    // On a parse failure the button is left as it was, as in the other branches.
                    Date timestamp = inTimeFormat.parse(timeSlots.getSlots().getEvening().get(id).getTimestamp());
                    formattedTimeSlot = outTimeFormat.format(timestamp);

                    binding.btnConfirm.setText("Confirm (" + selectedDateLabel + ", " + formattedTimeSlot + ")");
                    binding.btnConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_green_fill_opd));
                    binding.btnConfirm.setEnabled(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                slotSelected = timeSlots.getSlots().getEvening().get(id).getTimestamp();
                // Both other flags are cleared together, and each stored position is
                // un-highlighted when it is set.
                if(morningSlotSelected || afternoonSlotSelected){
                    afternoonSlotSelected = false;
                    morningSlotSelected = false;
                    if(selectedMorningSlot!=-1){
                        if(timeSlots.getSlots().getMorning().size()>0 && timeSlots.getSlots().getMorning()!=null){
                            timeSlots.getSlots().getMorning().get(selectedMorningSlot).setSelected(false);
                            morningSlotsAdapter.notifyItemChanged(selectedMorningSlot);
                            binding.layoutMorning.setVisibility(View.VISIBLE);
                        }else{
                            binding.layoutMorning.setVisibility(View.GONE);
                        }
                    }
                    if(selectedAfternoonSlot!=-1){
                        if(timeSlots.getSlots().getAfternoon().size()>0 && timeSlots.getSlots().getAfternoon()!=null){
                            timeSlots.getSlots().getAfternoon().get(selectedAfternoonSlot).setSelected(false);
                            afterNoonSlotsAdapter.notifyItemChanged(selectedAfternoonSlot);
                            binding.layoutAfternoon.setVisibility(View.VISIBLE);
                        }else{
                            binding.layoutAfternoon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDateClick(int pos, TimeSlots timeSlotObj) {
        // Un-highlights the previously chosen date card before the new one is marked.
        if(selectedDatePosition!=-1){
            timeSlotModel.getTimeslots().get(selectedDatePosition).setSelected(false);
            docDateSlotAdapter.notifyItemChanged(selectedDatePosition);
        }

        // The old date's slot objects live on inside timeSlotModel. Clearing their selected flag
        // means that returning to that date later shows no highlighted slot. A slot position other
        // than -1 implies that a date was already chosen, so selectedDatePosition is valid here.
        if(selectedMorningSlot!=-1 && timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getMorning()!=null && timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getMorning().size()>0){
            timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getMorning().get(selectedMorningSlot).setSelected(false);
        }
        if(selectedAfternoonSlot!=-1 && timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getAfternoon()!=null && timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getAfternoon().size()>0){
            timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getAfternoon().get(selectedAfternoonSlot).setSelected(false);
        }
        if(selectedEveningSlot!=-1 && timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getEvening()!=null && timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getEvening().size()>0){
            timeSlotModel.getTimeslots().get(selectedDatePosition).getSlots().getEvening().get(selectedEveningSlot).setSelected(false);
        }
        //slot positions belong to the previous date's lists
        selectedMorningSlot = -1;
        selectedAfternoonSlot = -1;
        selectedEveningSlot = -1;

        // The position is stored before the adapters are rebuilt, so the next date tap can find
        // this date to clear it.
        selectedDatePosition = pos;
        timeSlotObj.setSelected(true);
        docDateSlotAdapter.notifyItemChanged(pos);
        // From here on, onTimeClick reads its slots from this date's object.
        timeSlots = timeSlotObj;

        SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The label takes the form of a two-digit day and short month name, then a comma and the
        // full weekday. The button text uses a space instead of the comma.
        SimpleDateFormat outDateFormat = new SimpleDateFormat("dd MMM");

        try {
            Date date = inDateFormat.parse(timeSlotObj.getDate());
            String dayOfWeek = (String) DateFormat.format("EEEE", date);
            selectedDateLabel = outDateFormat.format(date) + ", " + dayOfWeek;
            binding.btnConfirm.setText("Confirm (" + outDateFormat.format(date) + " " + dayOfWeek + ")");
            // Picking a date returns the button to a gray, disabled state, so a time slot must be
            // tapped again before confirming.
            binding.btnConfirm.setBackground(ContextCompat.getDrawable(this, com.quatevio.patients.R.drawable.bg_grayfill_sexy));
            binding.btnConfirm.setEnabled(false);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Defaults to showing the time card. It is reversed below only when all three period lists
        // are null.
        binding.txtSelectAppointmentDate.setVisibility(View.GONE);
        binding.cvTimeSlot.setVisibility(View.VISIBLE);

        // Only all-null lists reach the no-slots message. Empty but non-null lists take the else
        // path, where each section is hidden one by one, leaving an empty time card.
        if(timeSlotObj.getSlots().getMorning() == null && timeSlotObj.getSlots().getAfternoon()==null && timeSlotObj.getSlots().getEvening()==null){
            binding.txtSelectAppointmentDate.setVisibility(View.VISIBLE);
            binding.txtSelectAppointmentDate.setText(getResources().getString(R.string.no_slots_available));
            binding.cvTimeSlot.setVisibility(View.GONE);
        }else{
            //Morning Slots
            if(timeSlotObj.getSlots().getMorning()!=null && timeSlotObj.getSlots().getMorning().size()>0){
                morningSlotsAdapter = new OPDDoctorTimeSlotAdapter(getApplicationContext(), timeSlotObj.getSlots().getMorning(), this, OPDUtils.morningSlot);
                // A four-column grid. The same layout is used for the other two periods.
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
                binding.rvMorningList.setLayoutManager(layoutManager);
                binding.rvMorningList.setAdapter(morningSlotsAdapter);
                morningSlotsAdapter.notifyDataSetChanged();
                binding.layoutMorning.setVisibility(View.VISIBLE);
            }else{
                binding.layoutMorning.setVisibility(View.GONE);
            }
            //Afternoon slots
            if(timeSlotObj.getSlots().getAfternoon()!=null && timeSlotObj.getSlots().getAfternoon().size()>0){
                afterNoonSlotsAdapter = new OPDDoctorTimeSlotAdapter(getApplicationContext(), timeSlotObj.getSlots().getAfternoon(), this, OPDUtils.afternoonSlot);
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
                binding.rvAfternoonList.setLayoutManager(layoutManager);
                binding.rvAfternoonList.setAdapter(afterNoonSlotsAdapter);
                afterNoonSlotsAdapter.notifyDataSetChanged();
                binding.layoutAfternoon.setVisibility(View.VISIBLE);
            }else{
                binding.layoutAfternoon.setVisibility(View.GONE);
            }
            //Evening slots
            if(timeSlotObj.getSlots().getEvening()!=null && timeSlotObj.getSlots().getEvening().size()>0){
                eveningSlotsAdapter = new OPDDoctorTimeSlotAdapter(getApplicationContext(), timeSlotObj.getSlots().getEvening(), this, OPDUtils.eveningSlot);
                GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
                binding.rvEveningList.setLayoutManager(layoutManager);
                binding.rvEveningList.setAdapter(eveningSlotsAdapter);
                eveningSlotsAdapter.notifyDataSetChanged();
                binding.layoutEvening.setVisibility(View.VISIBLE);
            }else{
                binding.layoutEvening.setVisibility(View.GONE);
            }
        }
    }
}
