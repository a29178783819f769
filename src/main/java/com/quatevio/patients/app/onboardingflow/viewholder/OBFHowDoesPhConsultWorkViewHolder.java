/*
 * Shows a heading and a single image that Picasso loads from detailsMeta.stepsImage, sized from
 * the JSON field heightMultiplier. initView records the image view's layout height and scale type
 * from the inflated layout. loadDataIntoUI then either sets a computed height with FIT_XY or
 * restores those recorded defaults, so a recycled holder never keeps the sizing of an earlier
 * message.
 */
package com.quatevio.patients.app.onboardingflow.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.R;
import com.quatevio.patients.common.Lg;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class OBFHowDoesPhConsultWorkViewHolder extends RecyclerView.ViewHolder {


    private static final String TAG = OBFHowDoesPhConsultWorkViewHolder.class.getCanonicalName();
    private CustomSexyTextView tvHeading;
    private AppCompatImageView ivHowDoesPhConsultWork;
    private Context mContext;
    private int defaultImageHeight;
    private ImageView.ScaleType defaultScaleType;

    public OBFHowDoesPhConsultWorkViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        initView(itemView);
    }

    private void initView(View itemView) {
        ivHowDoesPhConsultWork = (AppCompatImageView) itemView.findViewById(R.id.iv_how_does_ph_consult_work);
        tvHeading = (CustomSexyTextView) itemView.findViewById(R.id.tv_heading);
        // Read once, before any bind changes the layout params, so the default can be restored
        // later.
        defaultImageHeight = ivHowDoesPhConsultWork.getLayoutParams().height;
        defaultScaleType = ivHowDoesPhConsultWork.getScaleType();

    }

    public void loadDataIntoUI(Message message) {
        try {
            String contentMeta = message.getContentMeta();
            if (!TextUtils.isEmpty(contentMeta)) {
                JSONObject jsonContent = new JSONObject(contentMeta);
                String heading = jsonContent.getString("heading");
                tvHeading.setText(heading);
                String imageUrl = jsonContent.getJSONObject("detailsMeta").getString("stepsImage");
                String heightMultiplierString = jsonContent.getJSONObject("detailsMeta").getString("heightMultiplier");
                // The multiplier stays 0 when the string does not parse as a float, and 0 selects
                // the default sizing below. A missing heightMultiplier key, unlike a bad value,
                // throws from getString and skips the whole bind.
                float heightMultiplier = 0;
                try {
                    heightMultiplier = Float.parseFloat(heightMultiplierString);
                }catch (Exception e){
                    Lg.logException(e);
                }
                float scale = mContext.getResources().getDisplayMetrics().density;
                // The context must be an Activity, because the next line casts it to read the
                // display size; any other context type throws, and the error is logged.
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // This is the screen width minus 38dp in pixels. With widthPixels 1080 and density
                // 2.0, 38 * 2 + 0.5 = 76.5 truncates to 76, giving 1004; a multiplier of 0.5 then
                // sets the height to 502.
                int width=metrics.widthPixels - (int) (38*scale + 0.5f);
                if (heightMultiplier != 0){
                    ivHowDoesPhConsultWork.getLayoutParams().height=(int)(width * heightMultiplier);
                    ivHowDoesPhConsultWork.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    ivHowDoesPhConsultWork.getLayoutParams().height = defaultImageHeight;
                    ivHowDoesPhConsultWork.setScaleType(defaultScaleType);
                }
                // The image is loaded after the height is set, so it is drawn into the already
                // sized view.
                Picasso.get().load(imageUrl).into(ivHowDoesPhConsultWork);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static int getLayoutResource() {
        return R.layout.obf_how_does_ph_consult_work;
    }


}
