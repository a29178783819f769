/*
 * Shows a coins-earned notice in the chat and opens a rewards screen when it is tapped.
 * loadDataIntoUI renders the message content as HTML, or a built-in notice when there is none, and
 * sets the container's click handler, which picks the rewards activity by experiment membership.
 */
package com.quatevio.patients.app.chat.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.objects.Message;

public class ScratchCoinsEarnedViewHolder extends RecyclerView.ViewHolder{
    View rootView;
    private TextView coinsText;
    private RelativeLayout container;
    Context context;

    private static final String CLASS_NAME = ScratchCoinsEarnedViewHolder.class.getName();

    public ScratchCoinsEarnedViewHolder(Context context, View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
    }

    public void loadDataIntoUI( Message message) {

        // The views are looked up again on each bind, and the click listener is replaced each
        // time.
        coinsText = (TextView) rootView.findViewById(R.id.tv_coins_text);
        container = (RelativeLayout) rootView.findViewById(R.id.rl_coins);

        // The built-in text is used when the message is null or its content is null or empty.
        if (message != null && !TextUtils.isEmpty(message.getContent()))
            coinsText.setText(Html.fromHtml(message.getContent()));
        else
            coinsText.setText(Html.fromHtml("<font color=\"#212121\">Hurray, You have earned</font><font color=\"#dc5f47\"> 2 Scratch Coins!</font>"));

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users in the REFER_EARN_TO_FRIENDS experiment get CoinsAndRewardsActivityNew and
                // all others CoinsAndRewardsActivity. Both receive CLASS_NAME and the context cast
                // to Activity, so the holder must be built with an Activity context.
                if (GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")) {
                    CoinsAndRewardsActivityNew.launch((Activity) context, CLASS_NAME);
                } else {
                    CoinsAndRewardsActivity.start((Activity) context, CLASS_NAME);
                }
            }
        });
    }

    public static int getLayoutResource() {
        return R.layout.layout_scratch_coin_earned;
    }
}
