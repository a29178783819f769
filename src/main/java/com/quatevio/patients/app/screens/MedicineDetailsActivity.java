/*
 * Shows one MedicineDetails parcelable passed under the extra "medicineDetails". onCreate sets up
 * the data binding and the toolbar, then reads the extra or finishes when the key is absent.
 * onResume binds the object and, once per activity instance, adds one row for each comma-separated
 * item of the uses and side effects. The detailRowsAdded flag stops a later resume from
 * duplicating those rows.
 */
package com.quatevio.patients.app.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.MedicineDetails;
import com.quatevio.patients.databinding.ActivityMedicineDetailsBinding;
import com.quatevio.patients.databinding.LayoutItemMedicineDetailInfoBinding;

public class MedicineDetailsActivity extends AppCompatActivity {

  ActivityMedicineDetailsBinding binding;
  MedicineDetails medicineDetails;
  private boolean detailRowsAdded;

  private void setupToolbar() {
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setTitle("Medicine Details");
    binding.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * The text is split on commas without trimming, so "Fever, Pain" yields the rows "Fever" and "
   * Pain". Null or empty text hides the whole card instead.
   */
  private void addDetailRows(String usage, LinearLayout linearlayout, CardView cardview) {
    if (usage != null && usage.length() > 0) {
      String[] usageList = usage.split(",");
      for (String u : usageList) {
        LayoutItemMedicineDetailInfoBinding medicineDetailsBinding = LayoutItemMedicineDetailInfoBinding.inflate(getLayoutInflater(), null, false);
        medicineDetailsBinding.setDetailText(u);
        linearlayout.addView(medicineDetailsBinding.getRoot());
      }
    } else
      cardview.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_medicine_details);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_medicine_details);
    setupToolbar();

    Bundle bundle = getIntent().getExtras();
    // When the key is missing, medicineDetails stays null, so onResume skips binding while the
    // activity finishes.
    if (bundle.containsKey("medicineDetails"))
      medicineDetails = bundle.getParcelable("medicineDetails");
    else
      finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (medicineDetails != null) {
      binding.setMedicineDetails(medicineDetails);

      // Rows are appended to the layouts, so without this flag every resume would add another
      // copy.
      if (!detailRowsAdded) {
        //Add usage details
        String usage = medicineDetails.getUses();
        addDetailRows(usage, binding.usageLayout, binding.cardMedicineUsage);

        //Add side-effects details
        String sideEffects = medicineDetails.getSideEffects();
        addDetailRows(sideEffects, binding.sideEffectsLayout, binding.cardMedicineSideEffects);
        detailRowsAdded = true;
      }

    }


  }
}
