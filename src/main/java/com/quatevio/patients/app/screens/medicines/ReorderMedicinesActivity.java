/*
 * Shows a past medicine order so the patient can reorder it, then sends the order into the
 * buy-medicines consultation chat. onCreate binds views, reads the MedicineOrder from the intent
 * and fills the screen: order date, one quantity row per medicine, a discount label and an
 * optional prescription preview. The quantity rows and the relation radio group change shared
 * fields that sendOrderMessage reads later. Tapping the address label opens an address picker for
 * result, and only a returned address triggers sendOrderMessage, which posts a prescription
 * summary, an address message and possibly the prescription file, then opens the chat and
 * finishes.
 */
package com.quatevio.patients.app.screens.medicines;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.FileUtils;
import com.quatevio.patients.R;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.FileData;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.medicine.MedicineOrder;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.prescription.models.Medicine;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ReorderMedicinesActivity extends BaseCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Passed to MessageController as the caller tag when the address message is sent.
     */
    public static final String TAG = ReorderMedicinesActivity.class.getSimpleName();
    /**
     * Created in downloadFile and dismissed in FileDownload.onPostExecute, so it stays on screen
     * for the whole background download.
     */
    public ProgressDialog progressDialog;
    Context context;
    /**
     * Text of the checked relation radio button; it stays "Myself" until the patient picks
     * another, and sendOrderMessage turns it into the "for ..." phrase.
     */
    String patientRelation = "Myself";
    MedicineOrder medicineOrder;
    /**
     * The same list the order holds; the row buttons change quantities in place, so
     * sendOrderMessage and the prescription JSON see the edited counts.
     */
    List<Medicine> medicines;
    LinearLayout medicinesLayout;
    CustomRobotoTextViewRegular orderDateView;
    EditText additionalMedicinesInput;
    RadioGroup additionalMedicinesRadioGroup;
    RadioGroup relationRadioGroup;
    ImageView prescriptionImageView;
    ImageView fileThumbnailView;
    CardView medicinesCard;
    CardView prescriptionCard;
    /**
     * Remote file name from the prescription message's metadata; it must be non-empty, together
     * with filePath, for the file to be re-sent with the order.
     */
    String fileUrl;
    /**
     * Local path for the prescription file, used both to open it and as the download target.
     */
    String filePath;
    Toolbar toolbar;
    CustomRobotoTextViewRegular addressSelectView;
    private CustomRobotoTextViewRegular viewPrescriptionsView;
    private TextView discountView;

    /**
     * Adds one row per medicine and makes the card visible only when the list has at least one
     * entry; bindViews has already hidden the card and cleared the layout, so an empty or missing
     * list leaves it hidden.
     */
    private void showMedicines() {
        if (medicineOrder.getMedicineDetail() != null) {
            MedicineOrder.MedicineDetail medicineDetail = medicineOrder.getMedicineDetail();
            if (medicineDetail != null) {
                if (medicineDetail.getMedicines() != null && medicineDetail.getMedicines().size() > 0) {
                    medicines = medicineDetail.getMedicines();
                    medicinesCard.setVisibility(View.VISIBLE);
                    for (int i = 0; i < medicines.size(); i++) {
                        // The row gets its index rather than the object, and its buttons look the
                        // medicine up again by that index on each click.
                        View rowView = createMedicineRow(i);
                        medicinesLayout.addView(rowView);
                    }
                }
            }
        }
    }



    /**
     * Shows the progress dialog before starting the task; onPostExecute dismisses it once the
     * download attempt ends.
     */
    private void downloadFile(Message message, String filePath) {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.file_downloading));
            progressDialog.show();
            // Runs on the shared thread pool, so it does not wait behind other AsyncTasks in the
            // app.
            new FileDownload(message, filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the prescription file in the background and opens it on the UI thread afterwards.
     */
    public class FileDownload extends AsyncTask<Void, Void, Void> {
        Message message;
        String filePath;

        public FileDownload(Message message, String filePath) {
            this.message = message;
            this.filePath = filePath;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Resolves the remote location of the message's file; the copy to the local path only
            // happens when that result is non-empty.
            String filepath = FileUtils.downloadFileForMessage(message, ReorderMedicinesActivity.this);
            if (filepath != null && filepath != "" && Uri.parse(filepath) != null) {
                try {
                    // Failures are only printed, so onPostExecute still runs and tries to open
                    // whatever is at filePath.
                    S3Utilities.downloadFile(filepath, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void feed) {
            try {
                // Opens the file first, then records the path on the activity so a later tap opens
                // the local copy without downloading again.
                FileHelpers.openFile(filePath, ReorderMedicinesActivity.this, true);
                ReorderMedicinesActivity.this.filePath = filePath;
                // The rename branch only runs when fileUrl is empty; updatePrescriptionPreview
                // sets fileUrl whenever it finds the file message, so after a normal preview the
                // stored path stays unchanged.
                if (TextUtils.isEmpty(ReorderMedicinesActivity.this.fileUrl) && !TextUtils.isEmpty(ReorderMedicinesActivity.this.filePath)) {
                    if (ReorderMedicinesActivity.this.filePath != null) {
                        // The extension is chosen by a substring check: a path containing ".pdf"
                        // becomes PAT<patId>_<timestamp>.pdf, anything else gets .jpg.
                        if (ReorderMedicinesActivity.this.filePath.toLowerCase().contains(".pdf")) {
                            ReorderMedicinesActivity.this.filePath = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".pdf";
                        } else {
                            ReorderMedicinesActivity.this.filePath = "PAT" + ApplicationValues.currentPatient.getPatId() + "_" + FileUtils.getTimestamp() + ".jpg";
                        }
                    }
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Leaves medicineOrder null when the extra is missing, and populateViews reads medicineOrder
     * straight away, so callers must pass it under "extra_medicine_order_obj".
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("extra_medicine_order_obj")) {
                medicineOrder = (MedicineOrder) bundle.getSerializable("extra_medicine_order_obj");
            }
        }
    }

    /**
     * Parses the server timestamp, whose trailing Z is matched as a literal and read in the app
     * time zone, then reformats it as day/month/year; on a ParseException it returns "", so the
     * label shows just "Last Ordered: ".
     */
    private String formatDate(String date) {
        try {
            DateFormat dateFormat;
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(Utilities.getAppTimeZone());
            Date orderAt = dateFormat.parse(date);
            DateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            return dateFormat1.format(orderAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private View createMedicineRow(int pos) {
        LayoutInflater layoutInflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final Medicine singleMedicine = medicines.get(pos);
        View view = getLayoutInflater().inflate(R.layout.row_select_med_quantity, null);
        final CustomRobotoTextViewRegular quantityText = (CustomRobotoTextViewRegular) view.findViewById(R.id.txtVw_medicineQuantity);
        TextView nameText = (CustomRobotoTextViewRegular) view.findViewById(R.id.txtVw_medicineName);
        ImageView incrementBtn = (ImageView) view.findViewById(R.id.imgVw_incrementQuantity);
        ImageView decrementBtn = (ImageView) view.findViewById(R.id.imgVw_decrementQuantity);
        // Appends the dosage after a space only when one is present, so the row shows the name
        // plus dosage or the name alone.
        String name = singleMedicine.getName();
        String dosage = singleMedicine.getDosage();
        if (!TextUtils.isEmpty(dosage)) {
            name += " " + dosage;
        }
        nameText.setText(name);
        // Quantity is kept as a string on the Medicine, so each button parses it to an int and
        // writes it back as a string.
        quantityText.setText(singleMedicine.getQuantity());
        incrementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments the stored quantity and the label together, for example "2" becomes
                // "3", keeping the model and the row in step.
                int quantity = Integer.parseInt(medicines.get(pos).getQuantity());
                quantity++;
                medicines.get(pos).setQuantity(String.valueOf(quantity));
                quantityText.setText(String.valueOf(quantity));
            }
        });
        decrementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(medicines.get(pos).getQuantity());
                // Stops at zero; a medicine left at 0 stays in the list but is left out of the
                // numbered lines in sendOrderMessage.
                if (quantity > 0) {
                    quantity--;
                    medicines.get(pos).setQuantity(String.valueOf(quantity));
                    quantityText.setText(String.valueOf(quantity));
                }
            }
        });
        return view;
    }


    private void bindViews() {
        viewPrescriptionsView = (CustomRobotoTextViewRegular) findViewById(R.id.txtVw_viewPrescriptions);
        medicinesLayout = (LinearLayout) findViewById(R.id.lnrLyt_medicines);
        prescriptionImageView = (ImageView) findViewById(R.id.imgVw_PrescriptionThumb);
        orderDateView = (CustomRobotoTextViewRegular) findViewById(R.id.txtVw_orderDate);
        additionalMedicinesRadioGroup = (RadioGroup) findViewById(R.id.rdGrp_additionalMedicines);
        relationRadioGroup = (RadioGroup) findViewById(R.id.askq_family_v2_radiogroup);
        additionalMedicinesInput = (EditText) findViewById(R.id.edtTxt_additionalMedicines);
        // Uses the same view id as prescriptionImageView, so both fields point to one view, and
        // the listener set last on it is the one that runs.
        fileThumbnailView = (ImageView) findViewById(R.id.imgVw_PrescriptionThumb);
        addressSelectView = (CustomRobotoTextViewRegular) findViewById(R.id.txtVw_selectAddress);
        medicinesCard = (CardView) findViewById(R.id.crdVw_medicines);
        prescriptionCard = (CardView) findViewById(R.id.crdVw_prescription);
        toolbar = (Toolbar) findViewById(R.id.toolbar_reorderMedicine);
        discountView = (TextView) findViewById(R.id.txtVw_discount);

        // Starts with the medicines card hidden and empty; showMedicines reveals it only when
        // there are medicines to list.
        medicinesCard.setVisibility(View.GONE);
        medicinesLayout.removeAllViews();

        // Both radio groups report to this activity's onCheckedChanged, which tells them apart by
        // group id.
        additionalMedicinesRadioGroup.setOnCheckedChangeListener(this);
        relationRadioGroup.setOnCheckedChangeListener(this);
        addressSelectView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder_medicines);
        // Must be set before setUpToolBar, which loads the back icon through this context.
        context = this;
        bindViews();
        setUpToolBar();
        // Extras are read after the views are bound and before populateViews, which needs both the
        // views and medicineOrder.
        readIntentExtras();
        populateViews();
    }

    private void populateViews() {
        orderDateView.setText("Last Ordered: " + formatDate(medicineOrder.getCreatedAt()));
        showMedicines();
        // Points the thumbnail at this activity's onClick for FILE orders; if
        // updatePrescriptionPreview then finds the file message, it replaces this listener with
        // one that opens the prescription.
        if (!TextUtils.isEmpty(medicineOrder.getContentType()) && medicineOrder.getContentType().equalsIgnoreCase("FILE")) {
            fileThumbnailView.setOnClickListener(this);
        }

        String discount = ApplicationValues.remoteConfig.getString("DISCOUNT_MEDICINE");
        // The discount label is hidden for an empty value, "0" or anything with non-digits;
        // otherwise a value such as "15" shows as "Upto 15% OFF".
        if (TextUtils.isEmpty(discount) || discount.equalsIgnoreCase("0") || !TextUtils.isDigitsOnly(discount)) {
            discountView.setVisibility(View.GONE);
        } else {
            discountView.setText("Upto " + discount + "% OFF");
        }
        updatePrescriptionPreview();
    }

    /**
     * With a null address the message body is empty but is still sent with its metadata; contentId
     * and consultationId are added only when the order has them.
     */
    private void sendAddressMessage(Address address, Consultation consultation) {
        SpannableStringBuilder messageContent = new SpannableStringBuilder();
        if (address != null) {
            messageContent.append("This is my address." + "\n" + address.toString());
        }
        HashMap<String, String> contentMeta = new HashMap<>();
        contentMeta.put("subSource", "reorder");
        contentMeta.put("memberID", "1");
        contentMeta.put("topic", "Buy Medicines & Health Products");
        contentMeta.put("patientId", ApplicationValues.currentPatient.getId());
        if (!TextUtils.isEmpty(medicineOrder.getContentId())) {
            contentMeta.put("contentId", medicineOrder.getContentId());
        }
        if (!TextUtils.isEmpty(medicineOrder.getConsultationId())) {
            contentMeta.put("consultationId", medicineOrder.getConsultationId());
        }
        MessageController.getInstance().sendTextMessage(messageContent.toString(), consultation, contentMeta, false, TAG);
    }

    private void sendPrescriptionMessage(String summary, Consultation consultation) {
        JSONObject contentMeta = null;
        try {
            // Serialises every medicine with its current quantity, zero counts included, and
            // stores the JSON as the "prescription" metadata value.
            String medicinesJson = new Gson().toJson(medicines);
            String medString = medicinesJson.toString();
            contentMeta = new JSONObject();
            // Tells the receiver no address is needed with this message, since the address follows
            // in a separate message from sendAddressMessage.
            contentMeta.put("requireAddress", "0");
            contentMeta.put("topic", "Buy Medicines & Health Products");
            contentMeta.put("patientId", ApplicationValues.currentPatient.getId());
            contentMeta.put("memberID", "1");
            contentMeta.put("subSource", "reorder");
            if (!TextUtils.isEmpty(medicineOrder.getContentId())) {
                contentMeta.put("contentId", medicineOrder.getContentId());
            }
            if (!TextUtils.isEmpty(medicineOrder.getConsultationId())) {
                contentMeta.put("consultationId", medicineOrder.getConsultationId());
            }
            if (!TextUtils.isEmpty(medString)) {
                contentMeta.put("prescription", medString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder().append("ContentMeta: ").append(contentMeta.toString());
        MessageController.getInstance().sendSummaryMessage(summary, consultation, contentMeta, Message.Type.PRESCRIPTION);
    }

    /**
     * Builds the summary text and sends three messages in a fixed order: prescription summary,
     * then address, then the file when both fileUrl and filePath are set. It then opens the chat
     * and closes this screen.
     */
    private void sendOrderMessage(Address selectedAddress) {
        Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
        SpannableStringBuilder summary = new SpannableStringBuilder();
        summary.append("I want these medicines");
        // Maps the relation to a phrase: "Myself" gives " for myself", "Other" gives " for a
        // relative/friend", and any other label, for example "Mother", gives " for my Mother".
        if(!TextUtils.isEmpty(patientRelation)){
            if (patientRelation.equalsIgnoreCase("Myself")) {
                summary.append(" for myself");
            } else if(patientRelation.equalsIgnoreCase("Other")){
                summary.append(" for a relative/friend");
            } else {
                summary.append(" for my " + patientRelation);
            }
        }
        // Numbers only medicines with a quantity above zero, so with quantities 2, 0 and 1 the
        // lines read "1.  ..." and "2.  ...", and the zero item is left out.
        int i = 0;
        if (medicines != null)
        for (Medicine medicine : medicines) {
            if (Integer.valueOf(medicine.getQuantity()) > 0) {
                i++;
                summary.append("\n");
                summary.append(String.valueOf(i) + ".  ");
                summary.append(medicine.getName() + " " + medicine.getDosage() + "   Quantity: " + medicine.getQuantity());
            }
        }
        summary.append("\n\n");
        // Free-text medicines are added whenever the input holds non-blank text, whether or not
        // the input is currently shown.
        if (additionalMedicinesInput.getText().toString().trim().length() > 0) {
            summary.append("I also want these: " + "\n" + additionalMedicinesInput.getText().toString().trim());
        }

        sendPrescriptionMessage(summary.toString(), consultation);
        sendAddressMessage(selectedAddress, consultation);
        if (!TextUtils.isEmpty(fileUrl) && (!TextUtils.isEmpty(filePath))) {
            MessageController.getInstance().sendGalleryFileInBackground(fileUrl, filePath, consultation);
        }
        ChatScreen.openChatScreen(this, consultation, true);
        finish();
    }

    /**
     * Finds the locally stored file message for the order's contentId and reads its file name from
     * the JSON metadata, then derives the local path from it. The prescription card is shown only
     * when such a message exists.
     */
    private void updatePrescriptionPreview() {
        if (!TextUtils.isEmpty(medicineOrder.getContentId())) {
            final Message fileMessage = MessageDatabaseManager.getInstance().getFileMesaageFromContentId(medicineOrder.getContentId());
            if (fileMessage != null) {
                String contentMeta = fileMessage.getContentMeta();
                FileData fileData = GsonHelper.getGson().fromJson(contentMeta, FileData.class);
                fileUrl = fileData.getFileName();
                filePath = FileHelpers.createImagePath(fileUrl);
                prescriptionCard.setVisibility(View.VISIBLE);
                // Both the thumbnail and the "view prescriptions" label open the same message, so
                // either tap takes the open-or-download path in openPrescription.
                prescriptionImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPrescription(fileMessage);
                    }
                });
                viewPrescriptionsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPrescription(fileMessage);
                    }
                });
            } else {
                prescriptionCard.setVisibility(View.GONE);
            }
        } else {
            prescriptionCard.setVisibility(View.GONE);
        }
    }

    private void openPrescription(Message message) {
        // Opens the local copy if it exists. Otherwise downloadFile gets filePath as the target
        // path, and onPostExecute stores it into filePath.
        if (FileHelpers.fileExists(filePath)) {
            FileHelpers.openFile(filePath, ReorderMedicinesActivity.this, true);
        } else {
            downloadFile(message, filePath);
        }

    }

    private void setUpToolBar() {
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_white_24dp));
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so backing out of the address picker sends
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used when the address picker is started in onClick.
                case 104:
                    try {
                        Bundle bundle = data.getExtras();
                        // The order is sent only when the picker returns an address under
                        // "extra_selected_address"; any exception while reading it is printed and
                        // nothing is sent.
                        if (bundle != null && bundle.containsKey("extra_selected_address")) {
                            Address selectedAddress = (Address) bundle.getSerializable("extra_selected_address");
                            sendOrderMessage(selectedAddress);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.askq_family_v2_radiogroup:
                // A checked id of -1 means the selection was cleared, so patientRelation keeps its
                // previous value.
                if (group.getCheckedRadioButtonId() != -1) {
                    View radioButton = group.findViewById(checkedId);
                    int idx = group.indexOfChild(radioButton);
                    RadioButton r = (RadioButton) group.getChildAt(idx);
                    // The button's visible label becomes the relation string that sendOrderMessage
                    // compares with "Myself" and "Other".
                    patientRelation = r.getText().toString();
                }
                break;
            case R.id.rdGrp_additionalMedicines:
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                // Shows the free-text input only while the "need additional medicines" button is
                // checked, and hides it for any other choice.
                if (checkedRadioButton.getId() == R.id.rdBtn_needAdditionalMedicines && checkedRadioButton.isChecked()) {
                    additionalMedicinesInput.setVisibility(View.VISIBLE);
                } else {
                    additionalMedicinesInput.setVisibility(View.GONE);
                }
                break;

        }

    }

    @Override
    public void onClick(View v) {
        // Only the address label is handled here; clicks from other views routed to this listener
        // do nothing.
        switch (v.getId()) {

            case R.id.txtVw_selectAddress:  //choose shipping address
                Intent intent = new Intent(this, AddressSelectorActivity.class);
                intent.putExtra("action", "ACTION_GET_ADDRESS");
                // Asks the picker to return the chosen address as a result instead of handling it
                // itself, which is what onActivityResult depends on.
                intent.putExtra("is_set_result", true);
                startActivityForResult(intent, 104);
                break;

        }
    }
}
