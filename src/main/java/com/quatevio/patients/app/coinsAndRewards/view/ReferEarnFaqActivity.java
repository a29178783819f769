/*
 * Shows the refer-and-earn FAQ layout under a toolbar with a fixed title and a back control that
 * calls onBackPressed.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.databinding.ActivityReferEarnFaqBinding;

public class ReferEarnFaqActivity extends AppCompatActivity {

    private ActivityReferEarnFaqBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refer_earn_faq);
        setUpToolBar();
    }

    private void setUpToolBar() {
        // The toolbar views are looked up by id in the inflated layout; if one is missing, the
        // exception is logged and the FAQ content still shows.
        try {
            TextView txtTitle=findViewById(R.id.txt_header_title);
            ImageView ivBack = findViewById(R.id.iv_toolbar_back);
            ivBack.setImageResource(R.drawable.ic_back_arrow_green);
            LinearLayout llBack = findViewById(R.id.ll_toolbar_back);
            txtTitle.setText(getResources().getString(R.string.faq_title_new_refer_ui));
            llBack.setOnClickListener(v -> onBackPressed());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
