/*
 * Shows a two-sided purchase counter card and keeps both counts climbing while it is on screen.
 * bindTicker refreshes the model's two counts from GoldDataUtils, fills the texts and images, and
 * then calls startTicker. startTicker schedules two self-reposting runnables on handlers tied to
 * the binding thread's Looper. Each tick reads the number on screen, adds one, saves it to
 * SharedPrefApp, writes it back to the model and the view, and reschedules itself after a random
 * delay. stopTicker cancels the pending ticks of the most recent start; until it is called they
 * keep repeating.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.controller.GoldDataUtils;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.TickerModel;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Utilities;

public class TickerViewHolder extends BaseViewHolder<GoldStoreModel> { //view holder to show TICKER component data in list

    View rootView;
    int layoutId = R.layout.layout_gstore_ticker;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tvTitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tvDescLeft)
    TextView tvDescLeft;
    @BindView(R.id.tvDescRight)
    TextView tvDescRight;
    /**
     * Set by startTicker and read by stopTicker; they hold only the pair created by the latest
     * start.
     */
    Runnable consultRunnable, goldRunnable;
    Handler consultHandler, goldHandler;

    public TickerViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public TickerViewHolder bindTicker(final TickerModel model, Animation animation) {
    	
    	// Refreshes both counts before they are shown, so the texts start from the values
    	// GoldDataUtils returns rather than those in the incoming model.
    	model.setGoldPurchases(GoldDataUtils.updateStoredGold());
    	model.setConsultPurchases(GoldDataUtils.updateStoredConsults());
    	
        rootView.setVisibility(View.VISIBLE);
        if (animation != null)
        rootView.startAnimation(animation);
        tvTitle.setText(model.getTitle());
        tvTitleLeft.setText(model.getGoldPurchases());
        tvTitleRight.setText(model.getConsultPurchases());
        tvDescLeft.setText(model.getGoldStatic());
        tvDescRight.setText(model.getConsultStatic());
        ImageHelpers.loadImage(ApplicationValues.appContext, model.getGoldUrl(), ivLeft);
        ImageHelpers.loadImage(ApplicationValues.appContext, model.getConsultUrl(), ivRight);
        // Scheduling must come after the texts are set, because the first tick parses tvTitleLeft
        // and tvTitleRight and so needs numbers already there.
        startTicker(model);
        //for controlling ticker here
        return this;
    }

    void startTicker(final TickerModel model) {
        
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The runnables then run on that same thread, which lets them update the
        // TextViews.
        consultHandler = new Handler();
        goldHandler = new Handler();
        consultRunnable = new Runnable() {
            @Override
            public void run() {
                // The displayed text is the source, not the model, so "120" becomes 121. Text that
                // is not a plain integer makes parseLong throw NumberFormatException.
                Long updatedValue = Long.parseLong(tvTitleRight.getText().toString().trim()) + 1;
                SharedPrefApp.saveLong(ApplicationValues.appContext, GoldDataUtils.consultsStoredKey, updatedValue);
                model.setConsultPurchases("" + updatedValue);
                tvTitleRight.setText(model.getConsultPurchases());
                // Reposts itself, so it repeats until stopTicker removes it. If randomIntInclusive
                // returns 32, the next tick comes after 32000 ms.
                consultHandler.postDelayed(this, Utilities.randomIntInclusive(30, 35) * 1000);
            }
        };
        goldRunnable = new Runnable() {
            @Override
            public void run() {
                Long updatedValue = Long.parseLong(tvTitleLeft.getText().toString().trim()) + 1;
                SharedPrefApp.saveLong(ApplicationValues.appContext, GoldDataUtils.goldStoredKey, updatedValue);
                model.setGoldPurchases("" + updatedValue);
                tvTitleLeft.setText(model.getGoldPurchases());
                goldHandler.postDelayed(this, Utilities.randomIntInclusive(10, 20) * 1000);
            }
        };

        // First ticks wait randomIntInclusive(1, 3) and (2, 4) seconds. Repeats wait (30, 35)
        // seconds for consult and (10, 20) seconds for gold.
        consultHandler.postDelayed(consultRunnable, Utilities.randomIntInclusive(1, 3) * 1000);
        goldHandler.postDelayed(goldRunnable, Utilities.randomIntInclusive(2, 4) * 1000);

    }

    public void stopTicker(){
        // The null checks cover a holder on which startTicker never ran.
        if(consultHandler != null && consultRunnable != null)
        consultHandler.removeCallbacks(consultRunnable);
        if(goldHandler != null && goldRunnable != null)
        goldHandler.removeCallbacks(goldRunnable);
    }

	@Override
	public void bind(GoldStoreModel model) {
		// Generic list entry point; passing null skips the start animation.
		bindTicker(model.getTickerCard(), null);
	}

}
