/*
 * Lists the user's consultations. They are loaded from ConsultationDatabaseManager into a static
 * list sorted with ConsultationSort. The list is kept current by a broadcast receiver for
 * Utilities.consultationsUpdatedAction, registered on the application context in onCreate and
 * unregistered in onDestroy. CustomConsultationAdapter holds the same list, so refilling it in
 * place and calling notifyDataSetChanged redraws the rows. onCreateView, onResume and the receiver
 * each choose between the list, an empty message and a start button, and hide the list while a
 * sync runs with mismatched counts. Tapping a row opens ChatScreen unless the home drawer is open.
 */
package com.quatevio.patients.app.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.ConsultationSort;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.service.MessageSyncService;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.logging.SharedPrefApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ConsultationsListScreen extends Fragment {
    /**
     * Used as the log tag and as the prefix of the timing tags TIME, TIMECV, TIMEOR and TIMEAC.
     */
    public static String logTag = "PatientsListScreen";
    /**
     * Static and shared with the adapter, which receives this same reference. The shown code only
     * clears and refills it, never reassigns it, so each reload reaches the adapter without
     * passing the list again.
     */
    public static ArrayList<Consultation> consultations = new ArrayList<Consultation>();
    /**
     * Static; it is assigned in onCreateView, and the receiver hides it once MessageSyncService
     * reports it is not running.
     */
    public static ProgressBar progressBar;
    static CustomConsultationAdapter consultationAdapter;
    /**
     * Numbers the timing log lines so they can be ordered: onCreate logs "0 <millis>" and "1
     * <millis>", and later callbacks keep counting from there.
     */
    static int logCounter = 0;
    TextView emptyMessageView;
    Button startConsultationsButton;
    Context context;
    ListView listView;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver consultationsReceiver;
    LinearLayout askNewLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset for each new fragment, so the timing sequence starts at 0 again.
        logCounter = 0;
        Log.d(logTag + "TIME", logCounter++ + " " + System.currentTimeMillis());
        context = getActivity().getApplicationContext();

        // Refilled in place instead of replaced, because the static list may already be referenced
        // by an adapter built earlier.
        consultations.clear();
        consultations.addAll(ConsultationDatabaseManager.getInstance().getAllConsultations_v2());


        Log.d(logTag + "TIME", logCounter++ + " " + System.currentTimeMillis());

        // Sorted before the adapter is built, so the first draw is already in ConsultationSort
        // order.
        Collections.sort(consultations, new ConsultationSort());

        consultationAdapter = new CustomConsultationAdapter(getActivity(), consultations);
        ApplicationValues.currentActivity = getActivity();
        consultationsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                consultations.clear();
                // The database manager is null-checked here, which leaves the list empty if no
                // instance exists when a broadcast arrives.
                if (ConsultationDatabaseManager.getInstance() != null) {
                    consultations.addAll(ConsultationDatabaseManager.getInstance().getAllConsultations_v2());
                }
                // Starts by showing the list. The empty check below looks at the list as reloaded.
                emptyMessageView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);

                // For an empty list, the message is shown and the list hidden only if the user has
                // never asked a question. Otherwise the message is removed and the list stays
                // visible, though empty. The start button is not touched on this path.
                if (consultations.size() == 0) {
                    if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "QuestionAsked", false)) {
                        emptyMessageView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                        emptyMessageView.setText("You don't seem to have asked any questions. The best Doctors await to answer any query, so go ahead and ask away !");

                    } else {
                        emptyMessageView.setText("");
                        emptyMessageView.setVisibility(View.GONE);

                    }

                }


                // Sorted again because addAll brings back the database order.
                Collections.sort(consultations, new ConsultationSort());
                // The progress bar stays visible while the sync service is still running, and is
                // hidden only once a broadcast arrives after it stops.
                if (MessageSyncService.isRunning == false) {
                    progressBar.setVisibility(View.GONE);
                }
                // The adapter holds the same list, so this notification alone redraws the reloaded
                // rows.
                consultationAdapter.notifyDataSetChanged();
            }
        };

        // A failed registration is printed and ignored. The screen then shows only what was loaded
        // at creation.
        try {
            ApplicationValues.appContext.registerReceiver(consultationsReceiver, new IntentFilter(Utilities.consultationsUpdatedAction));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Wrapped in try because Android throws IllegalArgumentException when unregistering a
            // receiver that was never registered, for example after a failed registration in
            // onCreate.
            ApplicationValues.appContext.unregisterReceiver(consultationsReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(logTag, "PATIENTS FRAGMENT ONCREATEVIEW");

        Log.d(logTag + "TIMECV", logCounter++ + " " + System.currentTimeMillis());
        // The view returned by the superclass is discarded; the fragment inflates its own layout
        // below.
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d(logTag + "TIMECV", logCounter++ + " " + System.currentTimeMillis());
        View view = inflater.inflate(R.layout.patient_list_screen_v2, container, false);

        listView = (ListView) view.findViewById(R.id.lvPatient);
        emptyMessageView = ((TextView) view.findViewById(R.id.tv_msg_PList_empty));
        emptyMessageView.setTypeface(ApplicationValues.messageTypeface);
        startConsultationsButton = (Button) view.findViewById(R.id.startConsultations);
        askNewLayout = (LinearLayout) view.findViewById(R.id.consultlist_asknew);
        Log.d(logTag + "TIMECV", logCounter++ + " " + System.currentTimeMillis());
        // The question screen opens on ACTION_DOWN, the moment the strip is pressed, not on
        // release. Returning true consumes every event, so no click listener on this layout would
        // fire. Only DOWN and UP change the background colour.
        askNewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        v.setBackgroundColor(getResources().getColor(R.color.v2_green_30));
                        AskQuery.launchForTopic(context, "AskQuestionHorizontalGreenButton", false);
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        v.setBackgroundColor(getResources().getColor(R.color.v2_green_60));
                        break;
                    }
                }
                return true;
            }
        });


        startConsultationsButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dynamic_custom_btn_quatevio_v2));
        startConsultationsButton.setGravity(Gravity.CENTER);
        // Only the button's alpha changes, to 0.5 on press and back to 1.0 on release. Returning
        // false passes the events on, so the click listener below still fires.
        startConsultationsButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startConsultationsButton.setAlpha(1.0f);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startConsultationsButton.setAlpha(0.5f);
                }
                return false;
            }
        });

        startConsultationsButton.setTypeface(ApplicationValues.buttonTypeface);
        startConsultationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskQuery.launchForTopic(context, "startConsultaionButton", false);


            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progress_topic_list_screen);

        // Three cases follow. An empty list for a user who never asked shows the message and the
        // button. An empty list for a user who has asked removes both. A non-empty list hides the
        // message and removes the button. The list's own visibility is left as inflated.
        emptyMessageView.setVisibility(View.INVISIBLE);

        if (consultations.size() == 0) {
            if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "QuestionAsked", false)) {
                emptyMessageView.setText("You don't seem to have asked any questions. The best Doctors await to answer any query, so go ahead and ask away !");
                emptyMessageView.setTypeface(ApplicationValues.messageTypeface);
                emptyMessageView.setVisibility(View.VISIBLE);
                startConsultationsButton.setVisibility(View.VISIBLE);
            } else {
                emptyMessageView.setText("");
                emptyMessageView.setVisibility(View.GONE);
                startConsultationsButton.setVisibility(View.GONE);
            }
        } else {
            emptyMessageView.setVisibility(View.INVISIBLE);
            startConsultationsButton.setVisibility(View.GONE);
        }
        // This overrides the choice above while a sync is in flight with a count mismatch. For
        // example, 3 consultations in memory against 5 in the database blanks the screen until the
        // receiver reloads and makes the list visible.
        if (consultations.size() != ConsultationDatabaseManager.getInstance().getConsultationListSize() && ApplicationValues.consultationsSyncing) {
            listView.setVisibility(View.INVISIBLE);
            emptyMessageView.setVisibility(View.GONE);
            startConsultationsButton.setVisibility(View.GONE);
        }
        // The adapter is created in onCreate, so every view created for this fragment reuses the
        // same adapter and list.
        listView.setAdapter(consultationAdapter);
        Log.d(logTag + "TIMECV", logCounter++ + " " + System.currentTimeMillis());
        return view;
    }

    @Override
    public void onResume() {
        Log.e(logTag, "PATIENTS FRAGMENT ONRESUME");


        super.onResume();
        Log.d(logTag + "TIMEOR", logCounter++ + " " + System.currentTimeMillis());
        // This differs from onCreateView in two ways. An empty list also hides the ListView, and
        // for a non-empty list the button is made INVISIBLE instead of GONE. When the user has
        // asked before, the message and button shown first are then removed again.
        if (consultations.size() == 0) {

            emptyMessageView.setVisibility(View.VISIBLE);
            startConsultationsButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "QuestionAsked", false)) {
                emptyMessageView.setText("You don't seem to have asked any questions. The best Doctors await to answer any query, so go ahead and ask away !");
            } else {
                emptyMessageView.setText("");
                emptyMessageView.setVisibility(View.GONE);
                startConsultationsButton.setVisibility(View.GONE);
            }


        } else {
            emptyMessageView.setVisibility(View.INVISIBLE);
            startConsultationsButton.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);

        }

        Log.d(logTag + "TIMEOR", logCounter++ + " " + System.currentTimeMillis());
        // Repeated after the branch above so the sync state wins over the empty-list layout on
        // every resume.
        if (consultations.size() != ConsultationDatabaseManager.getInstance().getConsultationListSize() && ApplicationValues.consultationsSyncing) {
            listView.setVisibility(View.INVISIBLE);
            emptyMessageView.setVisibility(View.GONE);
            startConsultationsButton.setVisibility(View.GONE);
        }

        Log.d(logTag + "TIMEOR", logCounter++ + " " + System.currentTimeMillis());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(logTag + "TIMEAC", logCounter++ + " " + System.currentTimeMillis());
        // Set here because onActivityCreated runs after onCreateView, so listView has already been
        // assigned.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // A tap counts only when there is no drawer or the drawer is closed, so taps made
                // while the drawer is open are ignored.
                if ((HomeScreenActivity.drawerLayout == null) || (HomeScreenActivity.drawerLayout != null && !HomeScreenActivity.drawerLayout.isDrawerOpen(Gravity.START))) {
                    Intent intent = new Intent(context, ChatScreen.class);
                    Log.d("MainActivity", "Starting Chatscreen activity");
                    // Rows are read from the adapter's own list, which may be a filtered copy, so
                    // the position matches the row on screen.
                    intent.putExtra("topic", consultationAdapter.consultations.get(position).getTopic());
                    intent.putExtra("age", consultationAdapter.consultations.get(position).getAge());
                    intent.putExtra("sex", consultationAdapter.consultations.get(position).getGender());
                    // The local id is turned into a String by concatenation, while the server id
                    // is passed as returned.
                    intent.putExtra("localConsultationId", "" + consultationAdapter.consultations.get(position).getLocalConsultationId());
                    intent.putExtra("consultationId", consultationAdapter.consultations.get(position).getConsultationId());
                    // Set as a static before starting the activity, so the chat screen can read
                    // the full object as well as the extras.
                    ChatScreen.currentConsultation = consultationAdapter.consultations.get(position);
                    startActivity(intent);
                }
            }
        });
        Log.d(logTag + "TIMEAC", logCounter++ + " " + System.currentTimeMillis());
    }

    /**
     * Both fields first point to the same list, the fragment's static one. Filtering replaces
     * consultations with a result list, while originalConsultations keeps the full list, so every
     * filter runs over all consultations.
     */
    public class CustomConsultationAdapter extends BaseAdapter implements Filterable {
        public ArrayList<Consultation> consultations;
        ArrayList<Consultation> originalConsultations;
        Context context;
        LayoutInflater inflater;

        public CustomConsultationAdapter(Context context, ArrayList<Consultation> consultations) {
            this.consultations = consultations;
            this.originalConsultations = consultations;
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return consultations.size();
        }

        @Override
        public Object getItem(int objectIndex) {
            return consultations.get(objectIndex);
        }

        @Override
        public long getItemId(int itemIndex) {
            // The position itself serves as the row id, so ids change whenever the list is
            // re-sorted or filtered.
            return itemIndex;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // A recycled row carries its holder as a tag. A new row is inflated and its child
            // views are looked up once, then stored on the row.
            View root = convertView;
            ViewHolderPatient viewHolder;

            try {
                if (root != null) {
                    viewHolder = (ViewHolderPatient) root.getTag();
                } else {
                    root = inflater.inflate(R.layout.patient_list_row, parent, false);

                    viewHolder = new ViewHolderPatient();
                    viewHolder.patientIdView = (TextView) root.findViewById(R.id.tv_patientId);
                    viewHolder.dateTimeView = (TextView) root.findViewById(R.id.tv_date_time);
                    viewHolder.unreadMessagesView = (TextView) root.findViewById(R.id.unreadMessages);
                    viewHolder.ageSexView = (TextView) root.findViewById(R.id.tv_Age_Sex);
                    viewHolder.badgeImageView = (ImageView) root.findViewById(R.id.quickContactBadge1);
                    viewHolder.distanceView = (TextView) root.findViewById(R.id.distance);
                    viewHolder.unreadBox = (LinearLayout) root.findViewById(R.id.unreadBox);
                    viewHolder.doctorNameView = (TextView) root.findViewById(R.id.doctor_name_consult_item);
                    root.setTag(viewHolder);
                }

                Consultation consultation = consultations.get(index);

                viewHolder.patientIdView.setTypeface(ApplicationValues.headingTypeface);
                viewHolder.distanceView.setTypeface(ApplicationValues.detailTypeface);
                viewHolder.ageSexView.setTypeface(ApplicationValues.buttonTypeface);
                viewHolder.dateTimeView.setTypeface(ApplicationValues.detailTypeface);
                viewHolder.unreadMessagesView.setTypeface(ApplicationValues.buttonTypeface);
                viewHolder.doctorNameView.setTypeface(ApplicationValues.headingTypeface);

                viewHolder.patientIdView.setText(consultation.getTopic());

                // The label is built from the ids. Without a server id it reads "C-1-<local>".
                // With server id 42 and local id 7 it reads "C42-7", or "Dr Name, C42-7" once a
                // doctor is found below.
                if (consultation.getConsultationId() == null) {
                    viewHolder.doctorNameView.setText("C-1-" + consultation.getLocalConsultationId());
                } else {
                    viewHolder.doctorNameView.setText("C" + consultation.getConsultationId() + "-" + consultation.getLocalConsultationId());
                }

                viewHolder.distanceView.setText(consultations.get(index).getDistance());


                // The doctor is looked up in DoctorDatabaseManager for each row that is drawn. It
                // stays null when the consultation has no doctor or the lookup finds none, and the
                // unread text below depends on it.
                Doctor doc = null;
                if (consultation.getDoctor() != null) {
                    doc = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                    if (doc != null) viewHolder.doctorNameView.setText(doc.getName() + ", " + "C" + consultation.getConsultationId() + "-" + consultation.getLocalConsultationId());

                }

                Gson gson = new Gson();
                // Serializes the whole consultation to JSON for the debug log each time a row is
                // drawn.
                Log.d(logTag, "This " + consultations.get(index).getUnreadMessage() + " " + gson.toJson(consultations.get(index)));

                // Reset first because recycled rows keep the visibility left by whichever
                // consultation they showed before.
                viewHolder.ageSexView.setVisibility(View.GONE);
                viewHolder.unreadMessagesView.setVisibility(View.GONE);
                viewHolder.unreadBox.setVisibility(View.GONE);

                // A row counts as read when the patient sent the last message or the unread count
                // is "0". It then shows the formatted time of the last message; otherwise the
                // unread box is shown.
                if ((consultation.getLastResponseBy() != null && consultation.getLastResponseBy().equalsIgnoreCase("patient")) || consultation.getUnreadMessage().equals("0")) {
                    viewHolder.unreadMessagesView.setVisibility(View.GONE);
                    viewHolder.ageSexView.setVisibility(View.VISIBLE);
                    viewHolder.unreadBox.setVisibility(View.GONE);
                    viewHolder.ageSexView.setText("");


                    if (consultations.get(index) != null) {

                        viewHolder.ageSexView.setText(Utilities.formatMessageTime(consultations.get(index).getLastMessageTime()));

                    }

                } else {
                    viewHolder.ageSexView.setVisibility(View.GONE);
                    viewHolder.unreadBox.setVisibility(View.VISIBLE);
                    viewHolder.unreadMessagesView.setVisibility(View.VISIBLE);

                    viewHolder.unreadMessagesView.setTypeface(ApplicationValues.messageTypeface);

                    // The unread text names the doctor only when the last response was from a
                    // doctor, and reads QuateVio when it was from an admin.
                    viewHolder.unreadMessagesView.setText("");
                    // Without a doctor record the unread text stays empty. A last response by
                    // someone other than a doctor or an admin also leaves it empty.
                    if (doc != null) {
                        try {

                            if (consultation.getLastResponseBy() != null && consultation.getLastResponseBy().equalsIgnoreCase("doctor")) {
                                viewHolder.unreadMessagesView.setText("Unread message from " + doc.getName());

                            } else if (consultation.getLastResponseBy() != null && consultation.getLastResponseBy().equalsIgnoreCase("admin")) {
                                viewHolder.unreadMessagesView.setText("Unread message from QuateVio");

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            viewHolder.unreadMessagesView.setText("Unread message from QuateVio");
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception while binding is printed, and the row is returned as far as it was
                // filled.
                e.printStackTrace();
            }

            return root;
        }

        @Override
        public Filter getFilter() {

            // Android runs performFiltering on a worker thread and publishResults on the UI
            // thread, so only publishResults swaps the visible list and notifies.
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    consultations = (ArrayList<Consultation>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {

                    Filter.FilterResults results = new Filter.FilterResults();
                    ArrayList<Consultation> filteredConsultations = new ArrayList<>();

                    // Rebuilds the visible list from the full list if it was ever set to null, so
                    // later counts do not fail.
                    if (consultations == null) {
                        consultations = new ArrayList<>(originalConsultations);
                    }

                    // A null or empty constraint restores the full list itself rather than a copy.
                    if (constraint == null || constraint.length() == 0) {
                        results.count = originalConsultations.size();
                        results.values = originalConsultations;
                    } else {
                        // Lower-cased with Locale.ENGLISH so matching does not depend on the
                        // device locale. For example, "Fev" becomes "fev" and matches a name
                        // containing "Fever".
                        constraint = constraint.toString().toLowerCase(Locale.ENGLISH);


                        for (int i = 0; i < originalConsultations.size(); i++) {
                            Consultation consultation = originalConsultations.get(i);

                            // Matches a substring of the consultation name, not the topic shown in
                            // the row.
                            if (consultation.getName().toLowerCase(Locale.ENGLISH).contains(constraint.toString().toLowerCase(Locale.ENGLISH))) {
                                filteredConsultations.add(consultation);
                            }
                        }

                        results.count = filteredConsultations.size();
                        results.values = filteredConsultations;
                    }

                    return results;
                }
            };
        }

    }

    /**
     * Holds the child views of one row, stored as the row's tag so recycled rows skip the
     * findViewById lookups.
     */
    public class ViewHolderPatient {
        TextView patientIdView;
        TextView dateTimeView;
        TextView ageSexView;
        TextView distanceView;
        TextView unreadMessagesView;
        TextView doctorNameView;
        ImageView badgeImageView;
        LinearLayout unreadBox;
    }
}
