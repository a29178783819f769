/*
 * Turns the JSON "structure" array stored in a chat message's content meta into a tree of Android
 * views inside a recycled chat row, and wires each generated control to the action its element
 * names. loadDataIntoUI looks up the consultation, clears the row's container and calls
 * buildDynamicViews. That method walks the array, creating text, images, single-choice and
 * multi-choice boxes, inputs and buttons, and recurses into a horizontal row for each boxed
 * element. When the message already holds a JSON bot response, the controls show the saved answers
 * and are disabled. A submit-form button gathers the controls through collectChildViews, stores
 * the answers as that bot response and hands a text summary to ChatScreen. The static
 * ChatScreen.paymentAmount and ChatScreen's lastFormSubmitTime are state shared with other code.
 */
package com.quatevio.patients.app.chat.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.R;
import com.quatevio.patients.S3Utilities;
import com.quatevio.patients.app.base.custombaseviews.CustomCheckBoxSexy;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.FileHelpers;
import com.quatevio.patients.app.helpers.UIHelpers;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.rating.consultRatingBottomSheet.ConsultRatingBottomSheet;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.selfhelp.AskQueryDialog;
import com.quatevio.patients.app.selfhelp.results.SelfTestResultActivity;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.views.AlertSliderPopup;
import com.quatevio.patients.app.views.SlashedThruButton;
import com.quatevio.patients.app.views.WhatsAppButton;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.ImageViewTag;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ParseDeepLinkActivity;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.RoundedTransformation;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.OnItemClickListner;
import com.quatevio.patients.common.dialogbox.CustomShareDialogBox;
import com.quatevio.patients.common.dialogbox.CustomerFeedbackDialogFragment;
import com.quatevio.patients.common.dialogbox.GeneralDialogBox;
import com.quatevio.patients.common.DialogBox.WhatsAppShareDialog;
import com.quatevio.patients.paytm.PaytmEventManager;
import com.quatevio.patients.paytm.PaytmInteractor;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View holder for one dynamic chat row, rebuilt from scratch on every bind. It relies on members
 * inherited from BaseViewHolder (context, resources, message, consultation, chatContent,
 * itemClickListener), which loadDataIntoUI fills before building. The fields below carry state
 * from the most recent build into click handlers that run later.
 */
public class ChatDynamicViewHolder extends BaseViewHolder {

    /**
     * Half the display density, used to scale fixed sizes: on a device with density 3.0 this is
     * 1.5.
     */
    private float scale = ApplicationValues.appContext.getResources().getDisplayMetrics().density / 2;
    /**
     * Inner padding for generated buttons and images in pixels, from the scale above: 20 * 1.5 =
     * 30 px at density 3.0, or 20 px at density 2.0.
     */
    private int padding = (int) (20 * scale);
    String logTag = ChatDynamicViewHolder.class.getSimpleName();
    LinearLayout messageContainer;
    Context viewContext;

    String topic;
    String doctorId;

    /**
     * Set at the start of every buildDynamicViews call from the message's content meta, and read
     * again at click time by the submit handler. That handler therefore sees the value from the
     * most recent build done by this holder.
     */
    private boolean claraImageEnabled = false;

    /**
     * Keeps the context for fonts and drawables and finds the container that every build fills.
     * The container id must exist in the layout returned by getLayoutResource, or the cast and
     * later addView calls fail.
     */
    public ChatDynamicViewHolder(Context context, View parent, OnItemClickListner onItemClickListner) {
        super(context, parent);
        viewContext = context;
        itemClickListener = onItemClickListner;
        messageContainer = (LinearLayout) parent.findViewById(R.id.ll_dynamic_message);

    }


    /**
     * Flattens a view tree depth first. A non-group view yields just itself. A group yields, for
     * each child, the group followed by that child's own flattening, so the group appears once per
     * child and not at all when it has no children. Example: a row with two check boxes yields
     * [row, box1, row, box2]. The submit handler counts LinearLayout entries to insert line
     * breaks, so these repeats shape the text it builds.
     */
    private ArrayList<View> collectChildViews(View view) {
        if (!(view instanceof ViewGroup)) {
            ArrayList<View> result = new ArrayList<>();
            result.add(view);
            return result;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            View child = viewGroup.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(view);
            viewArrayList.addAll(collectChildViews(child));

            result.addAll(viewArrayList);
        }
        return result;
    }



    /**
     * Builds views for each element of structure and adds them to layout, which is returned.
     * viewIdBase is the first id given out. isLayoutHorizontal selects zero-width weighted
     * children for a row or full-width children for a column. message supplies meta and any saved
     * bot response. tag names the multi-choice box to force-check. The call is re-entered to
     * rebuild the whole layout when a "None" box changes, and it recurses for boxed rows.
     */
    @SuppressLint("SetTextI18n")
    ViewGroup buildDynamicViews(JSONArray structure, ViewGroup layout, final int viewIdBase, Boolean isLayoutHorizontal, final Message message, final String tag) {
        int marginValue;
        // Outer margin of most generated controls: 5 * scale, truncated to int, so 7 px at density
        // 3.0 (7.5 rounded down) and 5 px at density 2.0.
        marginValue = (int) (5 * scale);
        try {
            // The meta must be a JSON object. If it is missing or fails to parse, the exception is
            // logged and claraImageEnabled keeps whatever value the previous build left. A meta
            // without "isImageClaraEnabled" sets it to false.
            String meta = message.getContentMeta();
            JSONObject metaObject = new JSONObject(meta);
            claraImageEnabled = metaObject.optBoolean("isImageClaraEnabled");
        } catch (Exception e) {
            Lg.logException(e);
        }

        // ids count up from viewIdBase, one for each view that is given an id
        int viewId = viewIdBase;
        // Each element sits in its own try, so a malformed element is skipped and the rest are
        // still built.
        for (int i = 0; i < structure.length(); i++) {
            try {
                final JSONObject structureElement = structure.getJSONObject(i);
                // Only the literal string "false" takes the flat path. An element with no "box"
                // key gives "", which differs from "false", so it goes to the boxed-row branch
                // below and needs a "structure" value there.
                if (structureElement.optString("box").equals("false")) {
                    if (structureElement.optString("type").equalsIgnoreCase("text")) {
                        CustomSexyTextView textView = new CustomSexyTextView(context);
                        LinearLayout.LayoutParams layoutParams;
                        // Within a row each child gets zero width and weight 1/n of the row's
                        // weight sum of 1.0. With four elements each takes 0.25 of the width. In a
                        // column the child fills the width with weight 1.
                        layoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                        textView.setLayoutParams(layoutParams);
                        textView.setGravity(Gravity.CENTER);
                        // Ids count up from viewIdBase. Nested rows restart at the same base, so
                        // ids repeat across rows.
                        textView.setId(viewId++);
                        String style = structureElement.optString("style");
                        // optString never returns null, so only the empty test matters. "style" may
                        // be a JSON object or its string form. A text element with no "style" keeps
                        // the view's default font and centred text. One without "content" is
                        // skipped, via getString below.
                        if (style != null && !style.isEmpty()) {
                            JSONObject styleJson = new JSONObject(style);
                            // Font mapping from "style": "bold" gives FONT_STYLE_ONE, "italics"
                            // gives FONT_STYLE_TWO, and any other value, including a missing one,
                            // gives the default style.
                            switch (styleJson.optString("font")) {
                                case "bold":
                                    textView.setCustomTypeFace(FontUtils.FONT_STYLE_ONE, viewContext);
                                    break;
                                case "italics":
                                    textView.setCustomTypeFace(FontUtils.FONT_STYLE_TWO, viewContext);
                                    break;
                                default:
                                    textView.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, viewContext);
                            }
                            // Alignment from "style": "left" and "right" map directly, while
                            // "center", a missing value and unknown values all centre the text.
                            switch (styleJson.optString("position")) {
                                case "center":
                                    textView.setGravity(Gravity.CENTER);
                                    break;
                                case "left":
                                    textView.setGravity(Gravity.LEFT);
                                    break;
                                case "right":
                                    textView.setGravity(Gravity.RIGHT);
                                    break;
                                default:
                                    textView.setGravity(Gravity.CENTER);
                            }
                        }

                        textView.setTextSize(14);
                        textView.setTextColor(resources.getColor(R.color.tc_black));
                        textView.setText(structureElement.getString("content"));
                        // The submit handler copies the text of every CustomSexyTextView whose tag
                        // is not "claraImage" as a label line. A text element whose "tag" equalled
                        // "claraImage" would therefore be left out of the submitted summary.
                        textView.setTag(structureElement.optString("tag"));
                        layout.addView(textView);
                    } else if (structureElement.optString("type").equalsIgnoreCase("imageUrl")) {
                        // A missing "imgUrl" gives an empty string here instead of null.
                        String imageUrl = structureElement.optString("imgUrl", "");

                        ImageViewTag customImageView = new ImageViewTag(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, UiUtils.dpToPx(5), 0, UiUtils.dpToPx(5));
                        customImageView.setLayoutParams(layoutParams);
                        customImageView.setId(viewId++);
                        customImageView.setBackgroundColor(Color.TRANSPARENT);
                        try {
                            // Loads the image asynchronously, shows the placeholder until it
                            // arrives, and rounds it with RoundedTransformation. Any exception
                            // raised while starting the request is caught so the element's other
                            // steps still run.
                            Picasso
                                    .get()
                                    .load(imageUrl)
                                    .placeholder(R.drawable.view_privately_1)
                                    .transform(new RoundedTransformation(25, 0))
                                    .into(customImageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);
                        }
                        try {
                            customImageView.setAdjustViewBounds(true);
                            customImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            layout.addView(customImageView, layoutParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The element's "tag" is kept on the image view through its own tag
                        // setter, separate from the standard view tag.
                        customImageView.setTextViewTag(structureElement.optString("tag"));


                        layout.addView(customImageView);


                    } else if (structureElement.optString("type").equalsIgnoreCase("radioButton")) {
                        // With clara images enabled, each single-choice option becomes an inflated
                        // card with HTML text and a picture instead of a plain box. Tapping the
                        // card selects it, and the box inside the card carries the form key.
                        if (claraImageEnabled) {
                            View layoutView = LayoutInflater.from(context).inflate(R.layout.clara_image_dynamic_ui, null);
                            CustomCheckBoxSexy checkBox_clara_click = layoutView.findViewById(R.id.check_box_clara);
                            CustomSexyTextView clara_symptom = layoutView.findViewById(R.id.tv_clara_symptom);
                            AppCompatImageView clara_symptom_img = layoutView.findViewById(R.id.iv_clara_symptom_image);
                            MaterialCardView claraImageViews = layoutView.findViewById(R.id.cv_clara_dynamic_view);
                            // These tags feed the submit handler. "claraImage" makes it skip this
                            // label, the card's tag holds the option text that is submitted as the
                            // answer, and the inner box's tag becomes the form key.
                            clara_symptom.setTag("claraImage");
                            claraImageViews.setTag(structureElement.optString("text"));
                            clara_symptom.setText(UiUtils.fromHtml(structureElement.optString("htmlText")));
                            ImageHelpers.loadImageGlideFromView(clara_symptom_img, structureElement.optString("imageUrl"), -1);

                            // Taps go to selectClaraCard, which checks this card's box and
                            // unchecks the box in every other card found under the same parent.
                            claraImageViews.setOnClickListener(v -> selectClaraCard(v));

                            checkBox_clara_click.setTag(structureElement.optString("tag"));

                            try {
                                // Re-checks the card that was chosen earlier. The saved response
                                // must be {"response": {...}} and its value under this element's
                                // tag must equal the element's text. A null or unparsable bot
                                // response throws, is logged, and leaves the card unchecked.
                                if (message.getBotResponse().length() > 0) {
                                    JSONObject jsonObject = new JSONObject(message.getBotResponse()).getJSONObject("response");


                                    if (jsonObject.optString(structureElement.optString("tag")).equals(structureElement.optString("text"))) {
                                        checkBox_clara_click.setChecked(true);
                                    }
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                            }

                            // A message that already has a JSON answer cannot be changed, so its
                            // card is disabled.
                            if (isBotResponseJson(message)) claraImageViews.setEnabled(false);

                            layout.addView(layoutView);
                        } else {
                            // Plain single-choice option, built from a check box styled like the
                            // other compound buttons.
                            CustomCheckBoxSexy radioButton = new CustomCheckBoxSexy(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                            layoutParams.gravity = Gravity.CENTER;
                            layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                            radioButton.setLayoutParams(layoutParams);
                            radioButton.setBackground(ContextCompat.getDrawable(viewContext, R.drawable.bg_compound_button_sexy));
                            radioButton.setTextSize(14);
                            radioButton.setText(structureElement.optString("text"));
                            radioButton.setId(viewId++);
                            radioButton.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, viewContext);
                            radioButton.setTextColor(resources.getColor(R.color.tc_black));
                            // Emulates radio behaviour. When the tapped box ends up checked, every
                            // other CheckBox found under its parent, nested rows included, is
                            // unchecked. That covers multi-choice boxes sharing the same parent
                            // too. Unchecking a box by tapping it again is allowed.
                            radioButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                                    ArrayList<View> allCheckBoxes = collectChildViews(viewGroup);
                                    if (radioButton.isChecked()) {
                                        for (View checkBox : allCheckBoxes) {
                                            if ((checkBox != view) && checkBox instanceof CheckBox) {
                                                ((CheckBox) checkBox).setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });

                            // The tag becomes the form key when the submit handler reads this box.
                            radioButton.setTag(structureElement.optString("tag"));
                            try {
                                // Example: a response of {"response":{"gender":"Male"}} with
                                // element tag "gender" and text "Male" checks this box, while text
                                // "Female" leaves it unchecked.
                                if (message.getBotResponse().length() > 0) {
                                    JSONObject jsonObject = new JSONObject(message.getBotResponse()).getJSONObject("response");


                                    if (jsonObject.optString(structureElement.optString("tag")).equals(structureElement.optString("text"))) {
                                        radioButton.setChecked(true);
                                    }
                                }
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                            // Once any JSON answer is stored, the option is locked.
                            if (isBotResponseJson(message)) radioButton.setEnabled(false);
                            layout.addView(radioButton);
                        }


                    } else if (structureElement.optString("type").equalsIgnoreCase("checkBox")) {

                        // Multi-choice option. Any number can be checked, except that a box tagged
                        // "None" clears the others through the rebuild below.
                        CustomCheckBoxSexy checkBox = new CustomCheckBoxSexy(context);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                        checkBox.setLayoutParams(layoutParams);
                        checkBox.setBackground(ContextCompat.getDrawable(viewContext, R.drawable.bg_compound_button_sexy));
                        checkBox.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, viewContext);
                        checkBox.setTextSize(14);
                        checkBox.setText(structureElement.optString("text"));
                        checkBox.setTextColor(resources.getColor(R.color.tc_black));
                        checkBox.setId(viewId++);
                        checkBox.setTag(structureElement.optString("tag"));
                        try {
                            // Unlike single-choice options, this box is restored when the saved
                            // response merely contains its tag as a key, whatever the value. Parse
                            // failures, including a null response, are silently ignored.
                            if (message.getBotResponse().length() > 0) {
                                JSONObject jsonObject = new JSONObject(message.getBotResponse()).getJSONObject("response");
                                if (jsonObject.has(structureElement.optString("tag"))) {
                                    checkBox.setChecked(true);
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (isBotResponseJson(message)) checkBox.setEnabled(false);

                        // The tag argument marks the box chosen in the last rebuild. The first
                        // build passes "", so no box is forced on then.
                        try{
                            if(structureElement.optString("tag").equalsIgnoreCase(tag)){
                                checkBox.setChecked(true);
                            }
                        }catch (Exception e){
                            Lg.logException(e);
                        }
                        // The listener is attached only after all the setChecked calls above, so
                        // restoring state does not trigger a rebuild.
                        final JSONObject jsonObject = structureElement;
                        // Toggling the box tagged "None" clears the layout and rebuilds it with
                        // tag "None", so only that box (plus any restored from a saved response)
                        // is checked. While "None" is the active tag, toggling any other box
                        // rebuilds with that box's tag, which drops "None". Otherwise no rebuild
                        // happens. Boxed rows always build with tag "", so inside a row only a
                        // "None" box rebuilds.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(checkBox.getTag().toString().equalsIgnoreCase("None")){
                                    layout.removeAllViews();
                                    buildDynamicViews(structure, layout, viewIdBase, isLayoutHorizontal, message,"None");
                                }else if(tag.equalsIgnoreCase("None")){
                                    layout.removeAllViews();
                                    buildDynamicViews(structure, layout, viewIdBase, isLayoutHorizontal, message,jsonObject.optString("tag"));
                                }
                            }
                        });

                        layout.addView(checkBox);

                    } else if (structureElement.optString("type").equalsIgnoreCase("inputText")) {

                        // Free-text or numeric input. Its hint is the element's "text", its
                        // initial value is "content", and it may open a slider popup instead of
                        // the keyboard.
                        CustomSexyEditText editText = new CustomSexyEditText(context);
                        LinearLayout.LayoutParams layoutParams;
                        int lines = 1;
                        try{
                            // Defaults to one line when "numlines" is missing or not a number.
                            lines = structureElement.optInt("numlines",1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Multi-line inputs wrap their content. A single line gets a fixed height
                        // of 40 dp, converted to pixels for this context.
                        if(lines > 1){
                            layoutParams = new LinearLayout.LayoutParams(
                                    isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                    isLayoutHorizontal ? ViewGroup.LayoutParams.WRAP_CONTENT :  ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                        }else {
                            layoutParams = new LinearLayout.LayoutParams(
                                    isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                    (int) UIHelpers.dpToPx(40, context), isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                        }

                        editText.setLayoutParams(layoutParams);
                        editText.setLines(lines);
                        layoutParams.gravity = Gravity.CENTER;
                        layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                        editText.setGravity(Gravity.CENTER);
                        editText.setId(viewId++);
                        editText.setTextColor(resources.getColor(R.color.v2_gray_chatscreen_text_msg_80));
                        editText.setHintTextColor(Color.GRAY);
                        editText.setHint(structureElement.optString("text"));
                        editText.setTextSize(14);
                        editText.setCursorVisible(true);
                        // Setting "action" to "number" allows decimal digits only.
                        if (structureElement.optString("action").equalsIgnoreCase("number"))
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        // Two tags are kept. The standard view tag holds the "unit", which the
                        // submit handler appends after the value (for example "70 kg"), while the
                        // edit-text tag holds the element's "tag", used as the form key.
                        editText.setTag(structureElement.optString("unit"));
                        editText.setCustomTypeFace(FontUtils.DEFAULT_FONT_STYLE, viewContext);
                        editText.setBackgroundResource(R.drawable.bg_grey_rounded_sexy);
                        editText.setTextColor(resources.getColor(R.color.tc_black));
                        editText.setText(structureElement.optString("content"));
                        editText.setEditTextTag(structureElement.optString("tag"));

                        try {
                            // With a saved JSON answer, the field shows the stored value for its
                            // tag and is disabled. If the response has no such key, getString
                            // throws before the disable, so the field keeps its "content" text and
                            // stays editable.
                            if (message.getBotResponse().length() > 0 && isBotResponseJson(message)) {
                                JSONObject jsonObject = new JSONObject(message.getBotResponse()).getJSONObject("response");
                                editText.setText(jsonObject.getString(structureElement.optString("tag")));
                                editText.setEnabled(false);
                            }
                        } catch (Exception e) {
                        }
                        // Slider inputs only get the popup if the field is still enabled here, so
                        // answered fields never open it.
                        if (structureElement.optString("action").equals("slider")) {
                            try {
                                if (editText.isEnabled()) {
                                    editText.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                            // Only the finger-down event opens the popup.
                                            // Returning true consumes it, so the field's own touch
                                            // handling (focus, cursor, keyboard) does not run. Any
                                            // other event returns false and is handled normally.
                                            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                                String title = structureElement.optString("text");
                                                String key = structureElement.optString("unit");
                                                Double lowerLimit = 0.0;
                                                Double upperLimit = 100.0;

                                                String mode = structureElement.optString("mode");
                                                // Mode "height" uses the popup's height form, keyed
                                                // by the mode. Every other mode uses a numeric
                                                // range. The context must be an Activity for the
                                                // cast.
                                                if (mode != null && mode.equalsIgnoreCase("height")) {
                                                    AlertSliderPopup sliderPopup = new AlertSliderPopup((Activity) context, title, mode, new AlertSliderPopup.HeightPopupInterface() {
                                                        @Override
                                                        public void valueEntered(String value) {
                                                            EditText et_input = (EditText) view;
                                                            et_input.setText(value);
                                                        }
                                                    });

                                                    sliderPopup.show();

                                                } else {

                                                    try {
                                                        // "range" is a JSON array string such as "[30,
                                                        // 200]", giving 30 as the lower and 200 as the upper
                                                        // limit. A missing or malformed range makes the
                                                        // parse throw, keeping 0 to 100. A one-item array
                                                        // keeps the default upper limit of 100.
                                                        JSONArray array = new JSONArray(structureElement.optString("range"));
                                                        lowerLimit = array.optDouble(0, 0);
                                                        upperLimit = array.optDouble(1, 100);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Slider increment, 1 when "step" is absent. For
                                                    // example, "step": 0.5 with range [30, 200] moves in
                                                    // half units.
                                                    Double steps = structureElement.optDouble("step", 1);

                                                    AlertSliderPopup sliderPopup = new AlertSliderPopup((Activity) context, title, key, lowerLimit, upperLimit, steps, new AlertSliderPopup.HeightPopupInterface() {
                                                        @Override
                                                        public void valueEntered(String value) {
                                                            EditText et_input = (EditText) view;
                                                            et_input.setText(value);
                                                        }
                                                    });

                                                    sliderPopup.show();
                                                }


                                                return true;
                                            }

                                            return false;
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        layout.addView(editText);

                    } else {

                        // Button that plays a video by the id in "youtubeUrl". Its label comes
                        // from "text" and falls back to the inflated layout's own label when that
                        // is empty.
                        if (structureElement.optString("type").equalsIgnoreCase("button")
                                && structureElement.optString("action").equals("youtubeVideo")) {
                            View layoutView = LayoutInflater.from(context).inflate(R.layout.layout_chat_dynamic_button, null);
                            CustomSexyButton button = layoutView.findViewById(R.id.btn_dynamic);

                            String drName = structureElement.optString("drname");
                            String youtubeVideoID = structureElement.optString("youtubeUrl");
                            String text = structureElement.optString("text");

                            if (!TextUtils.isEmpty(text)) {
                                button.setText(text);
                            }
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationValues.openYoutubeVideo(context, youtubeVideoID);
                                }
                            });

                            layout.addView(layoutView);

                            try {
                                // This event is reported every time the row is built, not on
                                // click. The consultation id is empty when no consultation was
                                // found.
                                AppSeeEventReportUtilities.reportEvent("QuateVioTVVideo_ShownInChat", ApplicationValues.currentPatient.getPatId(), consultation != null ? consultation.getConsultationId() : "");
                            } catch (Exception e) {
                                Lg.logException(e);
                            }
                        }

                        // Deep-link button, labelled by "text" and filled green.
                        if (structureElement.optString("type").equalsIgnoreCase("button")
                                && structureElement.optString("action").equals("deeplink")) {
                            Button button = new Button(context);

                            int width = (isLayoutHorizontal?0:ViewGroup.LayoutParams.MATCH_PARENT);
                            float weight = (isLayoutHorizontal?1.0f / structure.length():1.0f);
                            LinearLayout.LayoutParams layoutParams =
                                    new LinearLayout.LayoutParams(
                                            width,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            weight);

                            layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                            layoutParams.gravity = Gravity.CENTER;

                            button.setLayoutParams(layoutParams);

                            String link = structureElement.optString("text");

                            if (!TextUtils.isEmpty(link)) {
                                button.setText(link);
                            }
                            button.setPadding(padding, padding, padding, padding);

                            button.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // The "deeplink" value is read at click time. An empty value
                                    // opens nothing, but the click event is still reported with
                                    // it.
                                    String deeplink = structureElement.optString("deeplink");
                                    if (!TextUtils.isEmpty(deeplink)) {
                                        ParseDeepLinkActivity.openDeepLink(((Activity) context), Uri.parse(deeplink));
                                    }
                                    try {
                                        EventReporterUtilities.reportEvent("deepLinkButtonClicked", ApplicationValues.currentPatient.getId(), deeplink, logTag);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            button.setBackgroundResource(R.drawable.bg_greenfill_sexy);
                            layout.addView(button, layoutParams);
                        }

                        // Image shown from a cached file, downloaded on first sight, with an
                        // optional tap action.
                        if (structureElement.optString("type").equalsIgnoreCase("visibleImage")) {
                            String imgUrl = structureElement.optString("imgUrl", "");

                            if (imgUrl != null && !imgUrl.equals("")) {
                                // URLs of one character are ignored, as are empty ones.
                                if (imgUrl.length() > 1) {
                                    Activity activity = (Activity) context;
                                    LinearLayout.LayoutParams layoutParams;
                                    final ImageView imageView = new ImageView(activity);
                                    imageView.setClickable(true);
                                    final String vertical = structureElement.optString("vertical", "");

                                    // Any "vertical" value other than empty or "full" gives a 200
                                    // dp tall image showing the top quarter of the bitmap. Empty
                                    // or "full" gives 500 dp showing the whole bitmap, scaled to
                                    // fit.
                                    if (!vertical.equalsIgnoreCase("") && !vertical.equalsIgnoreCase("full")) {
                                        layoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                                (int) UIHelpers.dpToPx(200, context),
                                                isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                                    } else {
                                        layoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                                (int) UIHelpers.dpToPx(500, context),
                                                isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                                    }
                                    layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                                    layoutParams.gravity = Gravity.CENTER;
                                    try {

                                        // Uses the local copy when one exists, so the image
                                        // appears at once.
                                        if (FileHelpers.isDownloaded(imgUrl)) {

                                            try {
                                                final String filePath = FileHelpers.getFilePath(imgUrl);
                                                Bitmap bmp = BitmapFactory.decodeFile(filePath);
                                                if (!vertical.equalsIgnoreCase("") && !vertical.equalsIgnoreCase("full")) {
                                                    // Keeps the top quarter at full width: an 800 x 1200
                                                    // bitmap becomes 800 x 300. A file that fails to
                                                    // decode gives a null bitmap, which throws here and
                                                    // is caught, leaving the view empty.
                                                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight() / 4);
                                                }
                                                imageView.setImageBitmap(bmp);
                                                imageView.invalidate();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {

                                            // No local copy yet: the file is fetched in the
                                            // background to the path derived from the URL, with a
                                            // placeholder drawable shown meanwhile.
                                            String filePath = FileHelpers.getFilePath(imgUrl);

                                            S3Utilities.S3Interface s3Interface = new S3Utilities.S3Interface() {
                                                @Override
                                                public void onFileSaved(String filePath) {
                                                    try {
                                                        Bitmap bmp = BitmapFactory.decodeFile(filePath);
                                                        if (!vertical.equalsIgnoreCase("") && !vertical.equalsIgnoreCase("full")) {
                                                            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight() / 4);
                                                        }
                                                        imageView.setImageBitmap(bmp);
                                                        imageView.invalidate();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };

                                            // Runs on the shared thread pool. The callback decodes
                                            // the saved file, applies the same quarter crop and
                                            // swaps it into this image view.
                                            new S3Utilities.SaveFileTask(s3Interface).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgUrl, filePath);
                                            imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.generic_placeholder));
                                        }
                                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                        imageView.setPadding(padding, padding, padding, padding);
                                        layout.addView(imageView, layoutParams);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    final String action = structureElement.optString("action", "");

                                    // Tap actions are selected by "action": "payment" opens the
                                    // payment flow, "internal" opens the downloaded file, and
                                    // "external" opens "link" in another app. Every tap is also
                                    // reported, whatever the action.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (action != null && action.equals("payment")) {
                                                try {
                                                    if (Utilities.checkInternetOrShowDialog((Activity) context)) {
                                                        String consultId = message.getConsultationId();
                                                        String amount = structureElement.optString("amount");

                                                        // A consultation id of exactly "0" marks a payment
                                                        // without a consultation. Any other id, including an
                                                        // empty one, is treated as a consultation payment.
                                                        PaymentDataHolder.PaymentType paymentType =
                                                                (!TextUtils.isEmpty(consultId) && consultId.equals("0")) ?
                                                                        PaymentDataHolder.PaymentType.NONCONSULT :
                                                                        PaymentDataHolder.PaymentType.CONSULTATION;


                                                        // An explicit "paymentType" wins over the guess
                                                        // above and is mapped by parsePaymentType.
                                                        if (!TextUtils.isEmpty(structureElement.optString("paymentType"))) {
                                                            paymentType = parsePaymentType(structureElement.optString("paymentType"));
                                                        }

                                                        // All amount fields carry the same value, with no
                                                        // wallet, cashback or discount. Double.valueOf
                                                        // throws on an empty or non-numeric "amount", and
                                                        // the outer catch then skips the payment.
                                                        PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder()
                                                                .setOriginalAmount(amount)
                                                                .setAmount(Double.valueOf(amount))
                                                                .setNetPaidAmount(amount)
                                                                .setDiscountedAmount(amount)
                                                                .setWalletAmount("")
                                                                .setCashbackAmount("0")
                                                                .setDiscountPercent("0")
                                                                .setConsultId(message.getConsultationId())
                                                                .setContentId(message.getServerMessageId())
                                                                .setPaymentType(paymentType);
                                                        try {
                                                            String packageId = structureElement.optString("package_id");
                                                            String packageName = structureElement.optString("package_name");
                                                            String packageType = structureElement.optString("package_type");
                                                            String packageDesc = structureElement.optString("package_desc");
                                                            // Only when id, name and type are all non-empty does
                                                            // the payment become a package purchase, with
                                                            // consultation and content ids reset to "0". The
                                                            // description may be empty.
                                                            if (!TextUtils.isEmpty(packageId) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageType)) {
                                                                paymentDataBuilder.setPackageId(packageId);
                                                                paymentDataBuilder.setPackageName(packageName);
                                                                paymentDataBuilder.setpackageDesc(packageDesc);
                                                                paymentDataBuilder.setPackageType(packageType);
                                                                paymentDataBuilder.setConsultId("0");
                                                                paymentDataBuilder.setContentId("0");
                                                                paymentDataBuilder.setPaymentType(PaymentDataHolder.PaymentType.PACKAGE);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Lg.logException(e);
                                                        }

                                                        // The builder is built before the payment screen is
                                                        // started. The string passed in is the call-site
                                                        // tag.
                                                        paymentDataBuilder.build(logTag + " 2240");

                                                        try {
                                                            PaymentActivityUtil.startPaymentActivity((Activity) context, ChatScreen.paymentOrigin, "Pay Now",
                                                                    topic, doctorId, logTag, true);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Reported only after an internet check passes,
                                                        // whether or not the payment screen opened.
                                                        postEvent("AdminButton", "Button", "Button_action_payment_CID_" + consultId);
                                                    }
                                                } catch (Exception e) {
                                                    Lg.logException(e);
                                                }
                                            }

                                            // Opens the cached file. While the download started
                                            // above is still running, only a short toast is shown.
                                            if (action != null && action.equalsIgnoreCase("internal")) {

                                                if (FileHelpers.isDownloaded(imgUrl)) {
                                                    FileHelpers.openFile(FileHelpers.getFilePath(imgUrl), (Activity) context, true);
                                                } else {
                                                    Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
                                                }
                                            } else if (action != null && action.equalsIgnoreCase("external")) {
                                                // Opens "link" with an ACTION_VIEW intent. An empty
                                                // link does nothing.
                                                String url = structureElement.optString("link");
                                                if (url != null && url.length() > 0) {
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    context.startActivity(intent);
                                                }
                                            }

                                            postEvent("visibleImageClick", action, action);
                                        }
                                    });
                                }
                            }
                        }

                        // facebook sharing button
                        if (structureElement.optString("type").equalsIgnoreCase("button") && structureElement.optString("action").equals("fbshare")) {
                            // Facebook link-share button. It is added only when the share dialog
                            // can show link content, so on other setups the element produces
                            // nothing.
                            ShareButton shareButton = new ShareButton(context);
                            final CallbackManager callbackManager = CallbackManager.Factory.create();
                            LinearLayout.LayoutParams layoutParams;
                            if (layout.getChildCount() > 0) {
                                layoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                            } else {
                                layoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);

                            }
                            layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                            layoutParams.gravity = Gravity.CENTER;
                            shareButton.setLayoutParams(layoutParams);
                            shareButton.setGravity(Gravity.CENTER);

                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent shareLinkContent;
                                String fbTitle = structureElement.optString("fbTitle");
                                String fbDescription = structureElement.optString("fbDescription");
                                String fbImageUrl = structureElement.optString("fbImageUrl");
                                String fbDeepLink = structureElement.optString("fbDeepLink");
                                // The image URL is optional. Without it the share carries only
                                // link, title and description.
                                if (fbImageUrl.length() > 0 && !fbImageUrl.equals("")) {
                                    shareLinkContent = new ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse(fbDeepLink))
                                            .setContentTitle(fbTitle)
                                            .setImageUrl(Uri.parse(fbImageUrl))
                                            .setContentDescription(fbDescription)
                                            .build();
                                } else {
                                    shareLinkContent = new ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse(fbDeepLink))
                                            .setContentTitle(fbTitle)
                                            .setContentDescription(fbDescription)
                                            .build();
                                }
                                shareButton.setShareContent(shareLinkContent);
                                // Each outcome shows a toast, posts an event and logs the share.
                                // These callbacks read the inherited consultation field.
                                shareButton.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                                    @Override
                                    public void onSuccess(Sharer.Result result) {
                                        UiUtils.showToast("Shared");
                                        postEvent("fbShareSuccess", "consultationId:" + consultation.getConsultationId() + ", topic:" + topic, logTag);
                                        Lg.logFacebookShare(topic, "success", consultation.getConsultationId());
                                    }

                                    @Override
                                    public void onCancel() {
                                        Lg.logDebug(logTag, "Canceled");
                                        UiUtils.showToast("Share cancelled");
                                        postEvent("fbShareCancelled", "consultationId:" + consultation.getConsultationId() + ", topic:" + topic, logTag);
                                        Lg.logFacebookShare(topic, "failed", consultation.getConsultationId());
                                    }

                                    @Override
                                    public void onError(FacebookException e) {
                                        Lg.logDebug(logTag, "error");
                                        UiUtils.showToast("\"Share failed\"");
                                        postEvent("fbShareFailed", "consultationId:" + consultation.getConsultationId() + ", topic:" + topic, logTag);
                                        Lg.logFacebookShare(topic, "failed", consultation.getConsultationId());
                                    }
                                });
                                shareButton.setPadding(padding, padding, padding, padding);
                                layout.addView(shareButton, layoutParams);
                            }
                        }


                        // WhatsApp share button that sends the element's "whatsAppDescription"
                        // text.
                        if (structureElement.optString("type").equalsIgnoreCase("button")) {
                            if (structureElement.optString("action").equals("whatsAppShare")) {
                                WhatsAppButton share = new WhatsAppButton(context);

                                int width = (isLayoutHorizontal?0:ViewGroup.LayoutParams.MATCH_PARENT);
                                float weight = (isLayoutHorizontal?1.0f / structure.length():1.0f);
                                LinearLayout.LayoutParams shareParams =
                                        new LinearLayout.LayoutParams(
                                                width,
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                weight);

                                shareParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                                shareParams.gravity = Gravity.CENTER;

                                share.setLayoutParams(shareParams);
                                // Fallback title, replaced below when "whatsAppBtnText" exists.
                                // getString throws when the key is missing, leaving this title.
                                share.setTitle(" Send test to family");

                                try {
                                String buttonText = structureElement.getString("whatsAppBtnText");
                                share.setTitle(buttonText);
                                } catch (Exception e) {
                                 e.printStackTrace();
                                }
                                share.setPadding(padding, padding, padding, padding);

                                share.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        String whatsappTextToBeShared = structureElement.optString("whatsAppDescription");

                                        Utilities.shareReferralToWhatsapp(context, whatsappTextToBeShared, logTag, "ChatDynamicHolder", "<referral_link>");

                                    }
                                });

                                layout.addView(share, shareParams);
                            }
                        }

                        // Dial button, labelled "Call" unless "callText" is given.
                        if (structureElement.optString("type").equalsIgnoreCase("button") && structureElement.optString("action").equals("call")) {
                            Button callButton = new Button(context);

                            LinearLayout.LayoutParams callButtonLayoutParams = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);

                            callButtonLayoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                            callButtonLayoutParams.gravity = Gravity.CENTER;

                            callButton.setLayoutParams(callButtonLayoutParams);
                            callButton.setTextColor(resources.getColor(R.color.white));
                            callButton.setBackground(resources.getDrawable(R.drawable.bg_greenfill_sexy));
                            callButton.setText("Call");
                            try {
                                String buttonText = structureElement.getString("callText");
                                callButton.setText(buttonText);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callButton.setPadding(padding, padding, padding, padding);
                            callButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dials the element's "number" when present, otherwise the
                                    // app's support number.
                                    String supportNumber = ApplicationValues.getSupportNumber();
                                    try {
                                        supportNumber = structureElement.getString("number");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    ApplicationValues.dialNumber((Activity) context, supportNumber);

                                    try {
                                        // Reports the admin message type and the consultation
                                        // topic. When either lookup throws, the report is skipped
                                        // and the dial has already happened.
                                        EventReporterUtilities.reportEvent("callButtonClicked", message.getAdminMessageType(), consultation.getTopic(), logTag);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            layout.addView(callButton, callButtonLayoutParams);

                        }


                        // Opens the ask-query dialog for the current consultation's topic,
                        // labelled "Consult Doctor" unless "text" is set.
                        if (structureElement.optString("type").equalsIgnoreCase("button")
                                && structureElement.optString("action").equals("selfTestConsult")) {

                            Button selfTestBtn = new Button(context);

                            // Unlike the other buttons, in a column this one wraps its width
                            // instead of filling it.
                            int width = (isLayoutHorizontal?0:ViewGroup.LayoutParams.WRAP_CONTENT);
                            float weight = (isLayoutHorizontal?1.0f / structure.length():1.0f);

                            LinearLayout.LayoutParams params =
                                    new LinearLayout.LayoutParams(
                                            width,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            weight);
                            params.setMargins(marginValue, marginValue, marginValue, marginValue);
                            params.gravity = Gravity.CENTER;
                            selfTestBtn.setLayoutParams(params);
                            selfTestBtn.setGravity(Gravity.CENTER);
                            selfTestBtn.setText(structureElement.optString("text", "Consult Doctor"));
                            selfTestBtn.setBackgroundResource(R.drawable.bg_greenfill_sexy);
                            selfTestBtn.setPadding(padding, padding, padding, padding);
                            selfTestBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With no consultation bound to this row, the tap does
                                    // nothing.
                                    if (consultation != null) {
                                        String topic = consultation.getTopic();
                                        new AskQueryDialog((Activity) context, topic, consultation).show();

                                    }
                                }
                            });

                            layout.addView(selfTestBtn, params);

                        }



                        // Any button whose action is not one of the six handled above becomes a
                        // SlashedThruButton. Its behaviour is chosen at click time by the action
                        // string.
                        if (structureElement.optString("type").equalsIgnoreCase("button")) {
                            if(!(structureElement.optString("action").equals("fbshare") ||
                                    structureElement.optString("action").equals("selfTestConsult")||
                                    structureElement.optString("action").equals("deeplink") ||
                                    structureElement.optString("action").equals("call") ||
                                    structureElement.optString("action").equals("whatsAppShare") ||
                                    structureElement.optString("action").equals("youtubeVideo"))){
                                SlashedThruButton resolveButton = new SlashedThruButton(context);
                                // This local consultation, found by the message's local id,
                                // shadows the inherited field for the rest of this branch, click
                                // handler included. If none is found, the first call on it throws
                                // and the outer catch skips the element.
                                Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(message.getLocalConsultationId());
                                // Shakes the button when this message is the consultation's latest
                                // and has not been answered yet.
                                if(consultation.getLastMessageId() != null &&
                                        (consultation.getLastMessageId().equalsIgnoreCase(message.getId()) && !isBotResponseJson(message))){
                                    Animation animation = AnimationUtils.loadAnimation(ApplicationValues.appContext,
                                            R.anim.shake);
                                    resolveButton.startAnimation(animation);
                                }
                                // getString requires "text". Without it the element is skipped.
                                resolveButton.setText(structureElement.getString("text"));

                                // Payment buttons can show an old price struck through with a
                                // straight red line.
                                if (structureElement.optString("action").equals("payment")) {
                                    resolveButton.setStrikeColor(Color.parseColor("#FF0000"));
                                    resolveButton.setStrikeDirection(SlashedThruButton.DIRECTION.STRAIGHT);
                                    String amount = structureElement.optString("amount");
                                    String consultationId = consultation.getConsultationId();
                                    if (amount != null && !amount.equalsIgnoreCase("") && amount.length() > 0) {
                                        // Remembers the amount in the shared extras map under the
                                        // consultation id, but only when it is non-empty.
                                        ApplicationValues.extras.put(consultation.getConsultationId(), amount);
                                    }
                                    // When "fullTextWithSlashPrice" is set, it replaces the label,
                                    // and "slashedPrice" is the part drawn struck through.
                                    String fullTextWithSlashPrice = structureElement.optString("fullTextWithSlashPrice", "");
                                    if (fullTextWithSlashPrice.length() > 0) {
                                        resolveButton.setText(fullTextWithSlashPrice);
                                        String slashedPrice = structureElement.optString("slashedPrice", "");
                                        if (slashedPrice.length() > 0) {
                                            resolveButton.setStrikeText(slashedPrice);
                                        }
                                    }
                                    // Stored in a static on ChatScreen. The "url" internal action
                                    // below passes it on when opening a doctor profile, so the
                                    // last payment button built wins.
                                    ChatScreen.paymentAmount = structureElement.optString("amount");
                                } else {
                                    resolveButton.setStrikeText("");
                                }
                                resolveButton.setBackgroundResource(R.drawable.bg_greenfill_sexy);

                                // The label "View Doctor Profile" is matched case-insensitively
                                // and styled as a secondary grey button.
                                if (structureElement.getString("text").equalsIgnoreCase("View Doctor Profile")) {
                                    resolveButton.setBackgroundResource(R.drawable.bg_grey_rounded_sexy);
                                    resolveButton.setTextColor(resources.getColor(R.color.mc_green));
                                }

                                // Answered messages turn the button into a centred, disabled
                                // "response recorded" label with a green tick and a transparent
                                // background.
                                if (isBotResponseJson(message)) {
                                    resolveButton.setEnabled(false);
                                    resolveButton.setClickable(false);

                                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    linearParams.gravity = Gravity.CENTER_HORIZONTAL;
                                    resolveButton.setLayoutParams(linearParams);
                                    resolveButton.setText(resources.getString(R.string.button_responserecorded));
                                    resolveButton.setBackgroundColor(resources.getColor(R.color.transparent));
                                    resolveButton.setTextColor(resources.getColor(R.color.mc_green));
                                    resolveButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_tick_sexy, 0, 0, 0);
                                    resolveButton.setCompoundDrawablePadding(UiUtils.dpToPx(10));
                                    resolveButton.setIncludeFontPadding(false);
                                }

                                // Clears the platform minimum sizes so the button can shrink to
                                // its text plus padding.
                                resolveButton.setMinimumHeight(0);
                                resolveButton.setMinimumWidth(0);
                                resolveButton.setMinHeight(0);
                                resolveButton.setMinWidth(0);

                                LinearLayout.LayoutParams param;
                                if (layout.getChildCount() > 0) {
                                    param = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                                } else {
                                    param = new LinearLayout.LayoutParams(isLayoutHorizontal ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT, isLayoutHorizontal ? 1.0f / structure.length() : 1.0f);
                                }

                                // Only unanswered buttons get the weighted, margined params.
                                // Answered ones keep the wrap-content params set above.
                                if (!isBotResponseJson(message)) {
                                    param.setMargins(marginValue, marginValue, marginValue, marginValue);
                                    param.gravity = Gravity.CENTER;
                                    resolveButton.setLayoutParams(param);
                                    resolveButton.setPadding(padding, 0, padding, 0);
                                    resolveButton.setGravity(Gravity.CENTER);
                                }

                                try {


                                    // For internal-browser URL buttons, a broadcast is sent while
                                    // the row is being built, not on tap, so it repeats on every
                                    // bind.
                                    if (structureElement.optString("action").equals("url")) {

                                        if (structureElement.optString("browser").equalsIgnoreCase("internal")) {
                                            // The doctor id is taken between the first "=" and the
                                            // next ",". Example: "profile?id=abc123,x=1" gives
                                            // "abc123". A URL without "=" throws and is caught
                                            // below.
                                            String extractedDoctorId = structureElement.optString("url").split("=")[1].split(",")[0];
                                            String locConsultId = message.getLocalConsultationId();
                                            Intent intent = new Intent(Utilities.doctorAssignedRefreshAction);
                                            intent.putExtra("doctorId", extractedDoctorId);
                                            intent.putExtra("localConsultationId", locConsultId);
                                            // The broadcast is limited to receivers holding the
                                            // app's private permission.
                                            ApplicationValues.appContext.sendBroadcast(intent, ApplicationValues.appContext.getString(R.string.local_private_permission));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                final JSONObject finalStructureElement = structureElement;
                                resolveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // This local topic, from the message, shadows the field
                                        // for the rest of the handler.
                                        String topic = message.getTopic();
                                        SharedPrefApp.saveDefaultString("LabSupportPaynow", "LabSupport");
                                        JSONObject formData = new JSONObject();


                                        // Form submission requires a consultation whose
                                        // dashboard-close flag is present and not "true". A
                                        // consultation with no such flag does not submit.
                                        if (consultation != null && consultation.getDashboardClose() != null &&
                                                !consultation.getDashboardClose().equalsIgnoreCase("true")
                                                && finalStructureElement.optString("action").equals("submitform")) {

                                            // The form is the button's direct parent. For a button
                                            // inside a boxed row, that is only the row.
                                            View parentLayout = (View) view.getParent();

                                            String textToBeSent = "";
                                            String text = "";
                                            View temp;

                                            // Walks the form in flattened order, building a text
                                            // summary and a formData object that maps each
                                            // control's key to its answer.
                                            ArrayList<View> allChildView = collectChildViews(parentLayout);
                                            for (View child : allChildView) {
                                                // Each LinearLayout entry, repeated once per child
                                                // by collectChildViews, adds a newline. These
                                                // newlines are collapsed after the loop.
                                                if (child instanceof LinearLayout) {
                                                    textToBeSent += "\n";
                                                } else if (child instanceof CustomCheckBoxSexy) {
                                                    // Box text is used only in plain mode. With clara
                                                    // images enabled, answers come from the card branch
                                                    // below instead.
                                                    if (!claraImageEnabled) {
                                                        CheckBox tempCheckBox = (CustomCheckBoxSexy) child;
                                                        if (tempCheckBox.isChecked()) {
                                                            // A checked box adds its text plus " \n" to the
                                                            // summary and adds its tag as the key, with the text
                                                            // as the value, to formData.
                                                            textToBeSent += tempCheckBox.getText().toString() + " \n";
                                                            text += tempCheckBox.getText().toString() + " ";
                                                            try {
                                                                formData.put(((CustomCheckBoxSexy) child).getTag().toString(), ((CustomCheckBoxSexy) child).getText().toString());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                } else if (child instanceof CustomSexyEditText) {
                                                    // An input adds its value, then its unit and a line
                                                    // break. An empty input adds "NA" instead. Since the
                                                    // unit tag comes from optString, it is never null
                                                    // here.
                                                    textToBeSent += ((CustomSexyEditText) child).getText().toString() + " ";
                                                    if (child.getTag() != null &&
                                                            !((CustomSexyEditText) child).getText().toString().isEmpty()) {
                                                        textToBeSent += child.getTag() + " \n";
                                                        text += ((AppCompatEditText) child).getText().toString();
                                                    } else {
                                                        textToBeSent += "NA";
                                                    }
                                                    try {
                                                        // The key is the element's "tag". An empty input is
                                                        // still stored, with an empty value.
                                                        formData.put(((CustomSexyEditText) child).getEditTextTag().toString(), ((CustomSexyEditText) child).getText().toString());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else if (child instanceof CustomSexyTextView) {
                                                    // Text views add their text as label lines, except
                                                    // the clara card labels tagged "claraImage".
                                                    temp = (CustomSexyTextView) child;
                                                    if(!temp.getTag().toString().equalsIgnoreCase("claraImage")){
                                                        if (child == view) {
                                                            break;
                                                        }
                                                        textToBeSent += ((CustomSexyTextView) child).getText().toString() + " \n";
                                                    }
                                                } else if (child instanceof MaterialCardView) {
                                                    // For a card whose inner box is checked, the card's
                                                    // tag (the option text) is the answer, keyed by the
                                                    // inner box's tag.
                                                    CheckBox tempCheckBox = child.findViewById(R.id.check_box_clara);
                                                    if (tempCheckBox.isChecked()) {
                                                        FrameLayout clara_symptoms = child.findViewById(R.id.cv_clara_dynamic_view);
                                                        textToBeSent += clara_symptoms.getTag().toString() + " \n";
                                                        text += clara_symptoms.getTag().toString() + " ";
                                                        try {
                                                            formData.put(tempCheckBox.getTag().toString(), clara_symptoms.getTag().toString());
                                                        } catch (Exception e) {
                                                            Lg.logException(e);
                                                        }

                                                    }
                                                }
                                            }

                                            // Collapses the newlines from the walk: triple becomes
                                            // single, double becomes a line break, and single ones
                                            // vanish. Example: "A \n\n\nB \n\n" becomes "A \nB
                                            // \n\n", then "A \nB *", then "A B *", then "A B \n".
                                            // The trailing break is then cut, leaving "A B ".
                                            textToBeSent = textToBeSent.replace("\n\n\n", "\n");
                                            textToBeSent = textToBeSent.replace("\n\n", "*");
                                            textToBeSent = textToBeSent.replace("\n", "");
                                            textToBeSent = textToBeSent.replace("*", "\n");

                                            // Drops everything from the last line break on, unless
                                            // the only break is at index 0.
                                            int lastNewLine = textToBeSent.lastIndexOf("\n");
                                            if (lastNewLine > 0) {
                                                textToBeSent = textToBeSent.substring(0, lastNewLine);
                                            }

                                            try {
                                                // The answers are saved as {"response": formData}
                                                // only if the first key's value is non-empty. Once
                                                // saved, isBotResponseJson is true and the next bind
                                                // shows the form as answered.
                                                if(formData.keys().hasNext()) {
                                                    String firstKey = formData.keys().next();
                                                    if(formData.get(firstKey).toString().length() > 0){
                                                        JSONObject resData = new JSONObject();
                                                        resData.putOpt("response", formData);
                                                        message.setBotResponse(resData.toString());
                                                        // The message is written to the database on the disk
                                                        // executor, off the main thread.
                                                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                MessageDatabaseManager.getInstance().addMessage("ChatScreenCustomAdapter 2020", message);
                                                            }
                                                        });
                                                    }
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                            // The submitted answers are also copied into the
                                            // content meta under "submit".
                                            try{
                                                JSONObject object = new JSONObject(message.getContentMeta());
                                                object.put("submit",formData);
                                                message.setContentMeta(object.toString());
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }


                                            // At most one submit every two seconds per ChatScreen.
                                            // A second tap within 2000 ms is ignored, though the
                                            // answers above are already saved. The time is
                                            // recorded even when nothing is sent.
                                            long currentTime = System.currentTimeMillis();

                                            if (currentTime - ((ChatScreen) context).lastFormSubmitTime > 2 * 1000) {
                                                ((ChatScreen) context).lastFormSubmitTime = System.currentTimeMillis();
                                                // The reply is sent only when some box is checked,
                                                // some input is filled, or some card is chosen. The
                                                // button is then disabled so it cannot send twice.
                                                if (!text.equalsIgnoreCase("")) {
                                                    view.setEnabled(false);
                                                    view.setClickable(false);
                                                    ((ChatScreen) context).sendFormReply(textToBeSent, message);
                                                }

                                            }

                                            // The keyboard is closed after any submit attempt,
                                            // whether or not a reply was sent.
                                            hideKeyboard(context, messageContainer);
                                        }

                                        // Payment buttons either redirect to a deep link or open
                                        // the payment screen, and both paths require internet.
                                        if (finalStructureElement.optString("action").equals("payment")) {
                                            try {
                                                if (Utilities.checkInternetOrShowDialog((Activity) context)) {
                                                    // Redirect mode opens the deep link only when
                                                    // "postAction" is "request". The meds events below
                                                    // are reported either way.
                                                    if (finalStructureElement.optString("secondaryAction").equalsIgnoreCase("redirect")) {
                                                        String deepLink = finalStructureElement.optString("deeplink");
                                                        if (!TextUtils.isEmpty(deepLink) && finalStructureElement.optString("postAction").equals("request")) {

                                                            try {

                                                                deepLink = deepLink + "?" + "type=" + finalStructureElement.optJSONObject("urlData").optJSONObject("body").optString("contentId");
                                                                ParseDeepLinkActivity.openDeepLink(((Activity) context), Uri.parse(deepLink));


                                                            } catch (Exception e) {
                                                                Lg.logException(e);
                                                            }
                                                        }
                                                        try {

                                                            // Reports the redirect together with patient,
                                                            // version, platform and Gold status.
                                                            EventReporterUtilities.reportEvent("Meds_AutoQ_MedsChat", ApplicationValues.currentPatient.getId(), deepLink, logTag);

                                                            HashMap<String, Object> mdata = new HashMap<>();
                                                            mdata.put("PatientId", ApplicationValues.currentPatient.getId());
                                                            mdata.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                                                            mdata.put("Version", ApplicationValues.getAppVersion());
                                                            mdata.put("OS", ApplicationValues.platform);
                                                            mdata.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                                                            mdata.put("Source", "autoquote");
                                                            EventReporterUtilities.reportMedsEvent("Meds_AutoQuote", mdata);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Lg.logException(e);
                                                        }

                                                    } else {
                                                        String consultId = message.getConsultationId();
                                                        String amount = finalStructureElement.optString("amount");

                                                        // Empty amounts and the literal strings "undefined"
                                                        // and "null" stop the payment here. Any other
                                                        // non-numeric value fails inside Double.valueOf and
                                                        // is caught by the outer catch.
                                                        if (!TextUtils.isEmpty(amount) && !amount.equals("undefined") && !amount.equals("null")) {

                                                            // The same type rules as the image payment apply:
                                                            // "0" means no consultation, and an explicit
                                                            // "paymentType" overrides that.
                                                            PaymentDataHolder.PaymentType paymentType =
                                                                    (!TextUtils.isEmpty(consultId) && consultId.equals("0")) ?
                                                                            PaymentDataHolder.PaymentType.NONCONSULT :
                                                                            PaymentDataHolder.PaymentType.CONSULTATION;


                                                            if (!TextUtils.isEmpty(finalStructureElement.optString("paymentType"))) {
                                                                paymentType = parsePaymentType(finalStructureElement.optString("paymentType"));
                                                            }

                                                            PaymentDataHolder.PaymentDataBuilder paymentDataBuilder = new PaymentDataHolder.PaymentDataBuilder()
                                                                    .setOriginalAmount(amount)
                                                                    .setAmount(Double.valueOf(amount))
                                                                    .setDiscountedAmount(amount)
                                                                    .setNetPaidAmount(amount)
                                                                    .setWalletAmount("")
                                                                    .setCashbackAmount("0")
                                                                    .setDiscountPercent("0")
                                                                    .setConsultId(message.getConsultationId())
                                                                    .setContentId(message.getServerMessageId())
                                                                    .setPaymentType(paymentType);
                                                            try {
                                                                String packageId = finalStructureElement.optString("package_id");
                                                                String packageName = finalStructureElement.optString("package_name");
                                                                String packageType = finalStructureElement.optString("package_type");
                                                                String packageDesc = finalStructureElement.optString("package_desc");
                                                                // Package details turn the purchase into a package
                                                                // payment, with ids reset to "0".
                                                                if (!TextUtils.isEmpty(packageId) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageType)) {
                                                                    paymentDataBuilder.setPackageId(packageId);
                                                                    paymentDataBuilder.setPackageName(packageName);
                                                                    paymentDataBuilder.setpackageDesc(packageDesc);
                                                                    paymentDataBuilder.setPackageType(packageType);
                                                                    paymentDataBuilder.setConsultId("0");
                                                                    paymentDataBuilder.setContentId("0");
                                                                    paymentDataBuilder.setPaymentType(PaymentDataHolder.PaymentType.PACKAGE);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                Lg.logException(e);
                                                            }

                                                            paymentDataBuilder.build(logTag + " 2791");


                                                            try {

                                                                // The local topic from the message and the doctorId
                                                                // field from the last bind go to the payment screen.
                                                                PaymentActivityUtil.startPaymentActivity((Activity) context, ChatScreen.paymentOrigin, "Pay Now",
                                                                        topic, doctorId, logTag + "2690", true);

                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            // These events are sent after startPaymentActivity,
                                                            // whether it succeeded or its exception was caught.
                                                            postEvent("AdminButton", "Button", "Button_action_payment_CID_" + consultId);
                                                            Analytics.logQGraphEvent("ChatScreenAction", "PaymentRead", topic);
                                                            Analytics.logScreenEvent("ChatScreen", "PaymentRead", topic);
                                                            PaymentEvents.trackPaymentRead(consultId, topic, amount, "");
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Lg.logException(e);
                                            }
                                        }

                                        try{
                                            // Opens the address picker when any address is saved
                                            // and the add-address form otherwise. If reading the
                                            // addresses throws, the picker is opened anyway.
                                            if(finalStructureElement.optString("action").equalsIgnoreCase("address")){
                                                try{
                                                    if(AddressDatabaseManager.getInstance().getAllAddress().size() > 0){
                                                        Utilities.openAddressSelector((Activity)context, message.getConsultationId(),message.getLocalConsultationId(), message.getTopic(), message.getPatientId());
                                                    }else {
                                                        Utilities.openEditAddress((Activity) context, "Add", null, -1, message.getConsultationId(), message.getLocalConsultationId(), message.getTopic(), message.getPatientId());
                                                    }
                                                }catch (Exception e){
                                                    Lg.logException(e);
                                                    Utilities.openAddressSelector((Activity)context, message.getConsultationId(),message.getLocalConsultationId(), message.getTopic(), message.getPatientId());
                                                }


                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        // Opens the result screen with a fixed title and the
                                        // element's "score", using this branch's consultation.
                                        if (finalStructureElement.optString("type").equalsIgnoreCase("button")
                                                && finalStructureElement.optString("action").equals("view_self_test_result")) {
                                            String score = finalStructureElement.optString("score");
                                            SelfTestResultActivity.start(((Activity) context), "Depression Self Test", score, consultation.getConsultationId());

                                        }

                                        // Paytm wallet payment: the click is tracked first, then
                                        // the payment starts with the parsed amount.
                                        if (finalStructureElement.optString("action").equals("paytm_payment")) {
                                            String consultId = message.getConsultationId();
                                            String amount = finalStructureElement.optString("amount");
                                            try {
                                                PaymentEvents.trackPaymentClicked(consultId, message.getTopic(), amount, "PAYTM_WALLET");
                                            } catch (Exception e) {
                                                Lg.logException(e);
                                            }
                                            try {
                                                PaytmInteractor paytmInteractor = new PaytmInteractor();
                                                // A missing or non-numeric amount throws
                                                // NumberFormatException, which is logged, and no
                                                // payment starts.
                                                paytmInteractor.startPayment((Activity) context, Double.parseDouble(amount),
                                                        consultId, message.getTopic(), new PaytmEventManager());

                                                postEvent("AdminButton", "Button", "Button_action_paytm_payment_CID_" + consultId);
                                            } catch (NumberFormatException e) {
                                                Lg.logException(e);
                                            }
                                        }

                                        // Shows the rating sheet only when the remote flag is
                                        // "true". The click event is posted regardless.
                                        if (finalStructureElement.optString("action").equalsIgnoreCase("rateUs")) {
                                            topic = message.getTopic();

                                            String npsABFlag = ApplicationValues.remoteConfig.getString("FLAG_NPS_AB_TEST");
                                            if (!TextUtils.isEmpty(npsABFlag) && npsABFlag.equalsIgnoreCase("true")) {
                                                DialogFragment consultRatingBottomSheet;
                                                try {
                                                    // Passes the payment amount when that call succeeds,
                                                    // and falls back to the id-only sheet otherwise.
                                                    consultRatingBottomSheet = ConsultRatingBottomSheet.newInstanceWithName(message.getConsultationId(), consultation.getPaymentAmount());
                                                }catch (Exception e){
                                                    consultRatingBottomSheet = ConsultRatingBottomSheet.newInstance(message.getConsultationId());
                                                }
                                                consultRatingBottomSheet.setCancelable(true);
                                                consultRatingBottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), ConsultRatingBottomSheet.class.getSimpleName());
                                            }
                                            postEvent("AdminButton", "Button", "Button_action_" + finalStructureElement.optString("rateUs") + "_text_" + resolveButton.getText().toString());
                                        }
                                        // Opens one of three referral screens depending on
                                        // experiment membership. Any exception falls back to a
                                        // plain-text share chooser.
                                        if (finalStructureElement.optString("action").equalsIgnoreCase("share")) {
                                            try {
                                                if (DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                                                    if(GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")){
                                                        CoinsAndRewardsActivityNew.launch(((Activity) context), "ChatScreen");
                                                    }else {
                                                        CoinsAndRewardsActivity.start(((Activity) context), "ChatScreen");
                                                    }

                                                } else {
                                                    NewReferralActivity.start(((Activity) context), "ChatScreen");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                try {
                                                    Intent sendIntent = new Intent();
                                                    sendIntent.setAction(Intent.ACTION_SEND);

                                                    String shareBody = "" +
                                                            "\nConsult a specialist Doctor in 30 minutes from your mobile! No Appointment, No travel, No wait to get Consultation." +
                                                            "\nDownload CareApp http://www.careapp.example/share.html?id=" +
                                                            ApplicationValues.currentPatient.getId();

                                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "CareApp ");
                                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                                    sendIntent.setType("text/plain");
                                                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                            postEvent("AdminButton", "Button", "Button_action_" + finalStructureElement.optString("action") + "_text_" + resolveButton.getText().toString());
                                        }
                                        // Shows the custom share dialog.
                                        if (finalStructureElement.optString("action").equalsIgnoreCase("share3")) {

                                            try {
                                                CustomShareDialogBox customShareDialogBox = new CustomShareDialogBox((Activity) context);
                                                customShareDialogBox.show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            postEvent("AdminButton", "Button", "Button_action_" + finalStructureElement.optString("action") + "_text_" + resolveButton.getText().toString());
                                        }
                                        // Opens the camera through ChatScreen, so the context must
                                        // be a ChatScreen. Cast failures are caught, but the
                                        // events after that use the consultation.
                                        if (finalStructureElement.optString("action").equalsIgnoreCase("camera")) {

                                            try {
                                                ((ChatScreen) context).openCamera();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            postEvent("AdminButton", "Button", "Button_action_" + finalStructureElement.optString("action") + "_text_" + resolveButton.getText().toString());
                                            postEvent("uploadImageCTAclicked", ApplicationValues.currentPatient.getId(), consultation.getConsultationId());
                                            AppSeeEventReportUtilities.reportEvent("uploadImageCTAclicked", ApplicationValues.currentPatient.getId(), consultation.getConsultationId());
                                        }
                                        // Opens ChatScreen's attach-picture choice, then reports
                                        // the same events as the camera action.
                                        if (finalStructureElement.optString("action").equalsIgnoreCase("attach_picture_camera_gallery_popup")) {

                                            try {
                                                ((ChatScreen) context).showAttachPictureOptions();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            postEvent("AdminButton", "Button", "Button_action_" + finalStructureElement.optString("action") + "_text_" + resolveButton.getText().toString());
                                            postEvent("uploadImageCTAclicked", ApplicationValues.currentPatient.getId(), consultation.getConsultationId());
                                            AppSeeEventReportUtilities.reportEvent("uploadImageCTAclicked", ApplicationValues.currentPatient.getId(), consultation.getConsultationId());
                                        }

                                        // Starts a follow-up question with the message's topic.
                                        // The event data stays empty if AskQuery fails.
                                        if (finalStructureElement.optString("action").equalsIgnoreCase("askQuestion")) {
                                            String questionEventData = "";
                                            try {
                                                HashMap<String, Object> map_question = new HashMap<>();
                                                map_question.put("consultationId", consultation != null ? consultation.getConsultationId() : "NA");
                                                map_question.put("topic", topic);
                                                map_question.put("source", "followUpButton");
                                                AskQuery.start((Activity) context, topic, "", "", "",
                                                        consultation != null ? consultation.getConsultationId() : "NA", "followUpButton", false);
                                                questionEventData = map_question.toString();
                                            } catch (Exception ex) {
                                            }
                                            postEvent("followUpButton", questionEventData, "Button_action_" + finalStructureElement.optString("action") + "_text_" + resolveButton.getText().toString());
                                        }
                                        // URL buttons use "browser" to choose: internal opens a
                                        // doctor profile, background sends a request, and anything
                                        // else opens the link externally.
                                        if (finalStructureElement.optString("action").equals("url")) {

                                            if (finalStructureElement.optString("browser").equalsIgnoreCase("internal")) {

                                                try {

                                                    // Same doctor-id extraction as during the build. The
                                                    // profile is opened with the amount last stored in
                                                    // ChatScreen.paymentAmount.
                                                    String extractedDoctorId = finalStructureElement.optString("url").split("=")[1].split(",")[0];
                                                    DoctorProfileActivityNew.launchForDoctorWithPaid((Activity) context,
                                                            extractedDoctorId, consultation.getConsultationId(),
                                                            false, "chatScreenButton", false, ChatScreen.paymentAmount);
                                                    postEvent("doctorProfileViewChatScreenButton", "doctorId:" + extractedDoctorId + ", " +
                                                            "patientId:" + message.getPatientId(), "chatScreenButton");

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                                postEvent("AdminButton", "Button", "Button_action_" + finalStructureElement.optString("browser") + "_text_" + resolveButton.getText().toString());
                                            } else if (finalStructureElement.optString("browser").equalsIgnoreCase("background")) {
                                                try {
                                                    String transactionUrl = finalStructureElement.optString("url");
                                                    // A URL whose decoded form contains a space is sent
                                                    // still encoded. Otherwise the decoded form is sent.
                                                    // Example: "a%20b" decodes to "a b" and is sent as
                                                    // "a%20b", while "a%2Cb" is sent as "a,b".
                                                    if (URLDecoder.decode(transactionUrl, "UTF-8").contains(" ")) {
                                                        RestAPIUtilsV2.sendAppRequest(transactionUrl);

                                                    } else {
                                                        RestAPIUtilsV2.sendAppRequest(URLDecoder.decode(transactionUrl, "UTF-8"));
                                                    }
                                                    // Any URL that does not contain "confirmClosure"
                                                    // gets a general dialog after the request.
                                                    if(!transactionUrl.contains("confirmClosure")) {
                                                        GeneralDialogBox dialogBox = new GeneralDialogBox((Activity) context);
                                                        dialogBox.show();
                                                    } else {
                                                        try {
                                                            String fullUrl = transactionUrl;
                                                            // A closure URL is also sent once more as an
                                                            // absolute URL: a leading "/" is dropped and the
                                                            // base URL is prefixed.
                                                            if(fullUrl.startsWith("/")){
                                                                fullUrl = fullUrl.substring(1);
                                                            }
                                                            fullUrl = Utilities.getBaseUrl() + fullUrl;
                                                            if (URLDecoder.decode(fullUrl, "UTF-8").contains(" ")) {
                                                                RestAPIUtilsV2.sendAppRequest(fullUrl);

                                                            } else {
                                                                RestAPIUtilsV2.sendAppRequest(URLDecoder.decode(fullUrl, "UTF-8"));
                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                        try {
                                                            // Reads the query parameters of the raw closure URL.
                                                            // Only the "yes" parameter matters.
                                                            List<NameValuePair> params = URLEncodedUtils.parse(new URI(transactionUrl), "UTF-8");
                                                            for (NameValuePair param : params) {
                                                                if (param.getName().equals("yes")) {
                                                                    // "yes=0" shows the satisfaction experiment or the
                                                                    // rating sheet. Any other value asks the user to
                                                                    // continue and forces the soft keyboard open.
                                                                    if (param.getValue().equals("0")) {

                                                                        String csatEnabled = ApplicationValues.remoteConfig.getString("CSAT_EXPERIMENT_ENABLED");
                                                                        String topicList = ApplicationValues.remoteConfig.getString("CSAT_EXPERIMENT_TOPICS");
                                                                        // The remote topic list is comma separated and
                                                                        // matched trimmed and case-insensitively. Example:
                                                                        // "skin, hair" matches topic "Hair".
                                                                        String[] topics = topicList.split(",");
                                                                        boolean isTopicExist = false;
                                                                        for (String topicName : topics) {
                                                                            if (!TextUtils.isEmpty(topicName) && topicName.trim().equalsIgnoreCase(topic)) {
                                                                                isTopicExist = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                        // The experiment needs both the remote flag set to
                                                                        // "true" and a matching topic. Otherwise
                                                                        // showRatingSheet is used.
                                                                        boolean isShowCSATExperiment = !TextUtils.isEmpty(csatEnabled) &&
                                                                                csatEnabled.equalsIgnoreCase("true") && isTopicExist;

                                                                        if (isShowCSATExperiment) {
                                                                            ((ChatScreen) context).showCsatFeedback(message.getConsultationId(), message.getTopic(), consultation.getDoctor(), "ChatDynamicMessage");
                                                                            postEvent("AdminButton", "Auto", "Button_action_" +
                                                                                    message.getAdminMessageType() + "_text_" + resolveButton.getText().toString().toLowerCase().replace(" ", "_"));
                                                                        } else {
                                                                            showRatingSheet();
                                                                            postEvent("AdminButton", "Auto", "Button"
                                                                                    + "_action_" + finalStructureElement.optString("rateUs") + "_text_" + resolveButton.getText().toString().toLowerCase().replace(" ", "_"));
                                                                        }

                                                                    } else {
                                                                        ((ChatScreen) context).showInfoMessage("Please continue your consultation with the doctor");
                                                                        // Forces the soft keyboard to show so the user can
                                                                        // continue typing.
                                                                        try {
                                                                            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                            inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }

                                                            }
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }
                                                postEvent("AdminButton", "Button", "Button_action_" + finalStructureElement.optString("browser") + "_text_" + resolveButton.getText().toString());
                                            } else {
                                                try {
                                                    // External mode opens the decoded URL in another
                                                    // app. Decode or launch failures are silently
                                                    // ignored.
                                                    String link = URLDecoder.decode(finalStructureElement.optString("url"), "UTF-8");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                                    context.startActivity(intent);
                                                } catch (Exception ex) {
                                                }
                                            }

                                            // If the content meta holds a "params" JSON string,
                                            // its "analyticsType" is posted as an extra event name
                                            // before the generic AdminButton event.
                                            try {
                                                String data = message.getContentMeta();
                                                if (!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("null")) {
                                                    JSONObject params = new JSONObject(data);
                                                    if (!TextUtils.isEmpty(params.optString("params"))) {
                                                        JSONObject dataJson = new JSONObject(params.optString("params"));
                                                        String analyticsType = dataJson.optString("analyticsType");
                                                        postEvent(analyticsType, "Button", "Button_url_" + finalStructureElement.optString("url") + "_text_" + resolveButton.getText().toString());
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            postEvent("AdminButton", "Button", "Button_url_" + finalStructureElement.optString("url") + "_text_" + resolveButton.getText().toString());


                                        }

                                        // A "yes" label shows the share dialog flagged as
                                        // feedback. Any other label opens the feedback screen.
                                        // Both report which was chosen.
                                        if (finalStructureElement.optString("action").equals("customerFeedback")) {
                                            if (finalStructureElement.optString("text").equalsIgnoreCase("yes")) {
                                                WhatsAppShareDialog dialogBox = new WhatsAppShareDialog(((ChatScreen) context));
                                                dialogBox.setFromCustomerFeedback(true);
                                                dialogBox.show();
                                                EventReporterUtilities.reportEvent("HelpChatCustomerFeedback", ApplicationValues.currentPatient.getId(), "SatisfiedByCallYes", "ChatScreen");
                                            } else {
                                                CustomerFeedbackDialogFragment
                                                        .newInstance("feedback_screen_one")
                                                        .show(((ChatScreen) context).getSupportFragmentManager(), "feedback_screen_one");
                                                EventReporterUtilities.reportEvent("HelpChatCustomerFeedback", ApplicationValues.currentPatient.getId(), "SatisfiedByCallNo", "ChatScreen");
                                            }
                                        }

                                        // These three actions call into ChatScreen directly, so
                                        // the context must be a ChatScreen.
                                        if (finalStructureElement.optString("action").equalsIgnoreCase("goToSettings")) {
                                            ((ChatScreen) context).openAppSettings();
                                        }

                                        if (finalStructureElement.optString("action").equalsIgnoreCase("showPermissions-VIDEOCALL")) {
                                            ((ChatScreen) context).showVideoCallPermissions();
                                        }

                                        if (finalStructureElement.optString("action").equalsIgnoreCase("showPermissions-VOIP")) {
                                            ((ChatScreen) context).showVoipPermissions();
                                        }
                                    }
                                });

                                // Font, size and padding are applied last and override the zero
                                // vertical padding set for unanswered buttons.
                                resolveButton.setTypeface(FontUtils.getTypeface(FontUtils.FONT_STYLE_ONE, context));
                                resolveButton.setTextSize(14);
                                resolveButton.setPadding(padding, padding, padding, padding);
                                layout.addView(resolveButton);

                            }
                        }
                    }
                } else {
                    // a boxed element holds a nested structure laid out as a horizontal row
                    JSONArray rowStructure = new JSONArray(structureElement.getString("structure"));
                    // Boxed elements become a full-width horizontal row. getString throws if
                    // "structure" is missing, and the element is skipped.
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout rowLayout = new LinearLayout(context);
                    // With weight sum 1.0 and each child weighted 1/n, the row's children share
                    // its width equally.
                    rowLayout.setWeightSum(1.0f);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // Recurses with the horizontal flag, the same id base and tag "", so a "None"
                    // box choice is not carried into the row.
                    layout.addView((LinearLayout) buildDynamicViews(rowStructure, rowLayout, viewIdBase, Boolean.TRUE, message, ""), rowParams);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LinearLayout test = new LinearLayout(context);
        test.addView(new TextView(context));
        messageContainer.addView(test);
        test.setVisibility(View.GONE);

        // Returns the same layout that was passed in, now filled.
        return layout;
    }

    /**
     * Maps a payment type name case-insensitively, so "package" gives PACKAGE. Unknown names fall
     * back to CONSULTATION.
     */
    private PaymentDataHolder.PaymentType parsePaymentType(String paymentType) {
        switch (paymentType.toUpperCase()) {
            case "CONSULTATION":
                return PaymentDataHolder.PaymentType.CONSULTATION;
            case "DIETCHART":
                return PaymentDataHolder.PaymentType.DIETCHART;
            case "PRODUCT":
                return PaymentDataHolder.PaymentType.PRODUCT;
            case "PACKAGE":
                return PaymentDataHolder.PaymentType.PACKAGE;
            case "NONCONSULT":
                return PaymentDataHolder.PaymentType.NONCONSULT;
            case "ADVANCECONSULT":
                return PaymentDataHolder.PaymentType.ADVANCECONSULT;
            default:
                return PaymentDataHolder.PaymentType.CONSULTATION;
        }
    }

    /**
     * True only for a non-null, non-empty bot response that parses as a JSON object. Example: "{}"
     * gives true, while "abc" or "[1]" gives false. Many controls use this to decide whether the
     * message was already answered.
     */
    public static boolean isBotResponseJson(Message message) {
        try {
            if(message.getBotResponse() != null && message.getBotResponse().length() > 0) {
                new JSONObject(message.getBotResponse());
                return true;
            }else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    // select only the tapped clara card
    private void selectClaraCard(View view) {
        // Walks the tapped card's parent. The box inside the tapped card is checked, and the box
        // inside each other MaterialCardView found there is unchecked. Views that are not cards
        // are left alone.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        ArrayList<View> allCheckBoxes = collectChildViews(viewGroup);
        for (View checkBox_clik : allCheckBoxes) {
            if ((checkBox_clik != view)) {
                // unselect all other cards
                if (checkBox_clik instanceof MaterialCardView) {
                    CustomCheckBoxSexy checkBox_clara_clicks = checkBox_clik.findViewById(R.id.check_box_clara);
                    checkBox_clara_clicks.setChecked(false);
                }
            } else {
                // select the tapped card
                if (checkBox_clik instanceof MaterialCardView) {
                    CustomCheckBoxSexy checkBox_clara_clicks = checkBox_clik.findViewById(R.id.check_box_clara);
                    checkBox_clara_clicks.setChecked(true);
                }

            }
        }
    }

    /**
     * Uses the inherited consultation found by the server id in loadDataIntoUI, not the local-id
     * lookup in the button branch. Falls back to the id-only sheet when the named variant throws.
     */
    private void showRatingSheet(){
        DialogFragment consultRatingBottomSheet;
        try{
            consultRatingBottomSheet = ConsultRatingBottomSheet.newInstanceWithName(consultation.getConsultationId(),consultation.getPaymentAmount());
        }catch (Exception e){
            consultRatingBottomSheet = ConsultRatingBottomSheet.newInstance(consultation.getConsultationId());
        }
        consultRatingBottomSheet.setCancelable(true);
        consultRatingBottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), ConsultRatingBottomSheet.class.getSimpleName());
    }


    /**
     * The row layout must contain the ll_dynamic_message container that the constructor looks up.
     */
    public static int getLayoutResource() {
        return R.layout.row_chat_dynamic;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hides the keyboard for the window that view belongs to.
     */
    public void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void loadDataIntoUI(Message mObj) {
        // The message and the inherited consultation are set first, because buildDynamicViews and
        // its click handlers read them.
        this.message = mObj;
        consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(message.getConsultationId());
        doctorId = message.getDoctorId();
        // When no consultation matches, topic keeps the value from the message this holder showed
        // before.
        if (consultation != null) {
            topic = consultation.getTopic();
        }
        // Clears views left from a previous bind before rebuilding.
        messageContainer.removeAllViews();
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) chatContent.getLayoutParams();
        switch (mObj.getMessageFrom()) {
            case ADMIN:
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Admin messages span the screen width less 62 dp. Other senders keep the
                // container's existing params.
                layoutParams.width = UiUtils.getScreenWidth(context) - UiUtils.dpToPx(62);
                messageContainer.setLayoutParams(layoutParams);
                mObj.isNonConsultAdminViewMessage();
                break;
            default:
                break;
        }
        chatContent.setLayoutParams(contentParams);
        try {
            // The content meta must be a JSON object whose "structure" is an array, given directly
            // or as a string. A JSONException leaves the container empty.
            JSONObject msgContentJsonObject = new JSONObject(mObj.getContentMeta());
            JSONArray data_json = new JSONArray(msgContentJsonObject.optString("structure"));
            // Top-level controls get ids from 10000 upward. Nested rows start again at 10000.
            messageContainer = (LinearLayout) buildDynamicViews(data_json, messageContainer, 10000, false, mObj,"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The base class binding runs after the dynamic views exist.
        super.loadDataIntoUI(mObj);

    }
}
