/*
 * Binds a gold renewal summary row. It ignores the model passed to bind and reads GoldPackageInfo
 * from GoldPreferences, binding nothing when none is stored. bindPackageInfo fills two captions
 * and two icon URLs from GoldExperimentController's renew-membership texts, keeping the layout's
 * text where a caption comes back empty. It then shows the saved amount through the rupee format
 * string and the used consultation count.
 */
package com.quatevio.patients.app.gold.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.model.ConsultationCount;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.goldstorenewmvvm.model.GoldStoreDataModel;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.common.ImageHelpers;

public class GoldRenewItem extends BaseViewHolder<GoldStoreDataModel> {

    View view;
    public GoldRenewItem(@NonNull View itemView) {
        super(itemView);
        this.view=itemView;
        ButterKnife.bind(this,view);
    }

    @Override
    public void bind(GoldStoreDataModel data) {

        // Each bind reads the stored package info, so every row shows the same saved values.
        GoldPackageInfo item = GoldPreferences.getGoldPackageInfo();
        if(item!=null){
            bindPackageInfo(item);
        }
    }

    public void bindPackageInfo(GoldPackageInfo item){
        // The count must be non-null, because its used value is read at the end of this method.
        ConsultationCount c = item.getCount();
        String totalSavings = item.getSavedAmount();

        CustomSexyTextView total_consult = view.findViewById(R.id.total_consult_count);
        CustomSexyTextView total_savings = view.findViewById(R.id.total_savings);

        // An empty caption from the experiment leaves the text already set in the layout.
        String savings = GoldExperimentController.getRenewGoldMembershipText("savings");
        CustomSexyTextView txtsavings = view.findViewById(R.id.txt_savings);
        if(!TextUtils.isEmpty(savings)){
            txtsavings.setText(savings);
        }

        String totalConsuls = GoldExperimentController.getRenewGoldMembershipText("total_consults");
        CustomSexyTextView txtTotalConsults = view.findViewById(R.id.total_consult);
        if(!TextUtils.isEmpty(totalConsuls)){
            txtTotalConsults.setText(totalConsuls);
        }



        ImageView img_savings = view.findViewById(R.id.img_savings);
        ImageView img_consult = view.findViewById(R.id.img_consults);

        String imgSavingsUrl = GoldExperimentController.getRenewGoldMembershipText("savings_url");
        String imgConsultUrl = GoldExperimentController.getRenewGoldMembershipText("total_consults_iconurl");


        // The icons load with whatever URL the experiment returns. Unlike the captions, they have
        // no empty check.
        ImageHelpers.loadImageGlideFromView(img_savings, imgSavingsUrl, -1);
        ImageHelpers.loadImageGlideFromView(img_consult, imgConsultUrl, -1);

        // The saved amount string is substituted into the icon_rupee_with_amount format as
        // returned, with no numeric parsing.
        total_savings.setText(String.format(total_savings.getContext().getResources().getString(R.string.icon_rupee_with_amount), totalSavings));
        total_consult.setText(c.getUsed());

    }


}
