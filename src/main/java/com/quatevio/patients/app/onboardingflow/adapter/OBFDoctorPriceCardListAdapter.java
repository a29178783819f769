/*
 * Drives a mixed list of onboarding cards built from chat Message objects, choosing one of twelve
 * card layouts for each message. getItemViewType classifies a message first by its admin message
 * type and then by a type value inside its JSON content meta. onCreateViewHolder maps that integer
 * to a matching holder class, and onBindViewHolder hands the message to that holder's
 * loadDataIntoUI. A message that cannot be classified gets type 0, which produces an empty chat
 * holder that is never filled. The adapter also remembers the last bound intro-video holder so the
 * host can pause and resume its video, and it takes topic, consultation and list updates through
 * setters.
 */
package com.quatevio.patients.app.onboardingflow.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.chat.model.AssignNewDoctorLIstener;
import com.quatevio.patients.app.chat.views.ChatEmptyViewHolder;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.onboardingflow.listener.SymptomClickListener;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFBeforeAfterImagesViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFConsultationIncludesViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFDoctorIntroVideoViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFDoctorPriceCardViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFDoctorWordsViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFExpertVideosViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFHowDoesPhConsultWorkViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFProgressViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFReviewHeaderViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFSingleReviewViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFUserReviewsViewHolder;
import com.quatevio.patients.app.onboardingflow.viewholder.OBFWhyConsultViewHolder;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;

import org.json.JSONObject;

public class OBFDoctorPriceCardListAdapter extends RecyclerView.Adapter {
	/**
	 * View-type codes returned by getItemViewType and switched on by both onCreateViewHolder and
	 * onBindViewHolder. Each is distinct and nonzero, since 0 marks an unrecognised message.
	 */
	private static final int TYPE_OBF_DOCTOR_CARD = 3011;
	private static final int TYPE_OBF_DOCTOR_VIDEO = 3052;
	private static final int TYPE_OBF_WHY_CONSULT = 5001;
	private static final int TYPE_OBF_PHONE_CONSULT_WORKING = 5002;
	private static final int TYPE_OBF_CONSULT_INCLUDES = 5003;
	private static final int TYPE_OBF_DOCTOR_WORDS = 5004;
	private static final int TYPE_OBF_EXPERT_VIDEOS = 5005;
	private static final int TYPE_OBF_BEFORE_AFTER_IMAGES = 5006;
	private static final int TYPE_OBF_USER_REVIEWS = 5007;
	private static final int TYPE_OBF_PROGRESS = 5008;
	private static final int TYPE_OBF_REVIEWS_HEADER = 5009;
	private static final int TYPE_OBF_SINGLE_REVIEW = 5010;

	private final String TAG = OBFDoctorPriceCardListAdapter.class.getName();

	private Context mContext;
	private ArrayList<Message> doctorMessageList;
	private HideProgressOnDoctorCardListener hideProgressOnDoctorCardListener;
	private String mTopic;
	/**
	 * Set on each bind of a video row, so it refers to the last video holder bound. It stays null
	 * until one is bound, which pauseVideo and resumeVideo check for.
	 */
	private OBFDoctorIntroVideoViewHolder obfDoctorIntroVideoViewHolder;
	String couponCodeFromRewards;
	private ScrollView mScrollView;
	private SymptomClickListener symptomClickListener;
	private OBFUserReviewsViewHolder.AllReviewsClickListener reviewsClickListener;
	private AssignNewDoctorLIstener assignNewDoctorLIstener;

	private Consultation mConsultation;

	public OBFDoctorPriceCardListAdapter(Context mContext, ArrayList<Message> doctorMessageList,
										 Consultation consultation,
										 HideProgressOnDoctorCardListener hideProgressOnDoctorCardListener, String couponCodeFromRewards, ScrollView scrollView, AssignNewDoctorLIstener assignNewDoctorLIstener) {
		this.mContext = mContext;
		this.doctorMessageList = doctorMessageList;
		this.mConsultation = consultation;
		this.hideProgressOnDoctorCardListener = hideProgressOnDoctorCardListener;
		this.couponCodeFromRewards = couponCodeFromRewards;
		this.mScrollView = scrollView;
		// The context must implement SymptomClickListener and
		// OBFUserReviewsViewHolder.AllReviewsClickListener; otherwise these casts throw
		// ClassCastException and the adapter is not built.
		this.symptomClickListener = (SymptomClickListener) mContext;
		this.reviewsClickListener = (OBFUserReviewsViewHolder.AllReviewsClickListener) mContext;
		this.assignNewDoctorLIstener = assignNewDoctorLIstener;
	}

	@Override
	public int getItemCount() {
		if (doctorMessageList != null) {
			return doctorMessageList.size();
		}

		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		Message message = doctorMessageList.get(position);

		String cardType = "";
		try {
			// Admin message types are matched case-insensitively and take priority over any card
			// type in the content meta. For example, "UserReviews" returns 5007 without the JSON
			// being parsed.
			if(!TextUtils.isEmpty(message.getAdminMessageType())){
				if (message.getAdminMessageType().equalsIgnoreCase("whyConsult")) {
					return TYPE_OBF_WHY_CONSULT;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("phoneConsultationWorking")) {
					return TYPE_OBF_PHONE_CONSULT_WORKING;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("consultationIncludes")) {
					return TYPE_OBF_CONSULT_INCLUDES;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("doctorsWords")) {
					return TYPE_OBF_DOCTOR_WORDS;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("expertVideos")) {
					return TYPE_OBF_EXPERT_VIDEOS;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("beforeAfterImages")) {
					return TYPE_OBF_BEFORE_AFTER_IMAGES;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("userReviews")) {
					return TYPE_OBF_USER_REVIEWS;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("progress")) {
					return TYPE_OBF_PROGRESS;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("reviewHeader")) {
					return TYPE_OBF_REVIEWS_HEADER;
				}
				if (message.getAdminMessageType().equalsIgnoreCase("singleDoctorReview")) {
					return TYPE_OBF_SINGLE_REVIEW;
				}
			}

			String messageContentMeta = message.getContentMeta();
			// Content meta may arrive as the literal text "null" or "undefined", which is skipped
			// just like an empty value.
			if (!TextUtils.isEmpty(messageContentMeta) && !messageContentMeta.equalsIgnoreCase("null") && !messageContentMeta.equalsIgnoreCase("undefined")) {
				JSONObject contentMeta = new JSONObject(messageContentMeta);

				// params is read with optString and parsed again, so this works whether it is
				// stored as a nested object or as a JSON-encoded string. A missing type leaves
				// cardType empty.
				if (!TextUtils.isEmpty(contentMeta.optString("params"))) {
					JSONObject params = new JSONObject(contentMeta.optString("params"));
					cardType = params.optString("type", "");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Lg.logException(ex);
		}

		if (message == null || message.getType() == null) {
			return 0;
		}

		// Only DYNAMICMESSAGE and FORM messages whose card type is "cardview" (in any case) become
		// doctor cards; every other message type falls through to 0.
		switch (message.getType()) {
			case DYNAMICMESSAGE:
			case FORM: {
				try {
					if (!TextUtils.isEmpty(cardType) && cardType.equalsIgnoreCase("cardview")) {
						// Finding a doctor card tells the host to hide its progress indicator.
						// This runs each time RecyclerView asks for this row's type, not just
						// once.
						if (hideProgressOnDoctorCardListener != null) {
							hideProgressOnDoctorCardListener.hideProgress();
						}

						try {
							String messageContentMeta = message.getContentMeta();
							if (!TextUtils.isEmpty(messageContentMeta) && !messageContentMeta.equalsIgnoreCase("null") && !messageContentMeta.equalsIgnoreCase("undefined")) {
								JSONObject contentMeta = new JSONObject(messageContentMeta);

								JSONObject lead = null;

								// The lead is chosen by app language: doctorTreatedHindi when
								// LocaleHelper reports Hindi, otherwise doctorTreatedEnglish.
								// getJSONObject throws if that key is absent; the catch below
								// handles it and the row becomes a plain doctor card.
								if (contentMeta.has("SMEDetails")) {
									JSONObject smeDetails = contentMeta.getJSONObject("SMEDetails");
									lead = smeDetails.getJSONObject(LocaleHelper.isHindi(mContext) ? "doctorTreatedHindi" : "doctorTreatedEnglish");
								}

								if (lead != null) {
									String doctorIntroVideoUrl = lead.optString("doctorIntroVideoUrl", "");

									// Example: a non-empty
									// SMEDetails.doctorTreatedEnglish.doctorIntroVideoUrl gives
									// 3052 (video card). An empty or missing URL, or no SMEDetails
									// at all, gives 3011.
									if (!TextUtils.isEmpty(doctorIntroVideoUrl)) {
										return TYPE_OBF_DOCTOR_VIDEO;
									}
								}
							}
						} catch (Exception e) {
							Lg.logException(e);
						}

						return TYPE_OBF_DOCTOR_CARD;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Lg.logException(ex);
				}
				break;
			}
		}

		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int parentPosition) {
		if (parentPosition < 0 || parentPosition >= doctorMessageList.size() + 1) {
			return;
		}
		Message message = doctorMessageList.get(parentPosition);

		// The switch uses the holder's own view type, and each branch also checks the holder
		// class, so a mismatched holder is left unbound instead of being cast wrongly.
		switch (viewHolder.getItemViewType()) {
			case TYPE_OBF_DOCTOR_CARD: {
				// Doctor card and video binds cast the context to Activity. A failed cast or any
				// error inside loadDataIntoUI is logged instead of crashing the list.
				try {
					// mTopic is whatever setTopic last stored, and it is null if setTopic was
					// never called.
					if (viewHolder instanceof OBFDoctorPriceCardViewHolder) {
						((OBFDoctorPriceCardViewHolder) viewHolder).loadDataIntoUI(message, mTopic, (Activity) mContext, message.getConsultationId(), parentPosition, mConsultation);
					}
				} catch (Exception e) {
					Lg.logException(e);
				}
				break;
			}

			case TYPE_OBF_DOCTOR_VIDEO: {
				try {
					if (viewHolder instanceof OBFDoctorIntroVideoViewHolder) {
						// Keeping this holder lets pauseVideo and resumeVideo reach its player.
						// With several video rows, only the last bound one is controlled.
						this.obfDoctorIntroVideoViewHolder = (OBFDoctorIntroVideoViewHolder) viewHolder;
						((OBFDoctorIntroVideoViewHolder) viewHolder).loadDataIntoUI(message, mTopic, (Activity) mContext, message.getConsultationId(), parentPosition, mConsultation);
					}
				} catch (Exception e) {
					Lg.logException(e);
				}
				break;
			}
			case TYPE_OBF_WHY_CONSULT:{
				if(viewHolder instanceof OBFWhyConsultViewHolder){
					((OBFWhyConsultViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_PHONE_CONSULT_WORKING:{
				if(viewHolder instanceof OBFHowDoesPhConsultWorkViewHolder){
					((OBFHowDoesPhConsultWorkViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_BEFORE_AFTER_IMAGES:{
				if(viewHolder instanceof OBFBeforeAfterImagesViewHolder){
					((OBFBeforeAfterImagesViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_CONSULT_INCLUDES:{
				if(viewHolder instanceof OBFConsultationIncludesViewHolder){
					((OBFConsultationIncludesViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_DOCTOR_WORDS:{
				if(viewHolder instanceof OBFDoctorWordsViewHolder){
					((OBFDoctorWordsViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_EXPERT_VIDEOS:{
				if(viewHolder instanceof OBFExpertVideosViewHolder){
					((OBFExpertVideosViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_USER_REVIEWS:{
				if(viewHolder instanceof OBFUserReviewsViewHolder){
					((OBFUserReviewsViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_PROGRESS:{
				if(viewHolder instanceof OBFProgressViewHolder){
					((OBFProgressViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_REVIEWS_HEADER:{
				if(viewHolder instanceof OBFReviewHeaderViewHolder){
					((OBFReviewHeaderViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			case TYPE_OBF_SINGLE_REVIEW:{
				if(viewHolder instanceof OBFSingleReviewViewHolder){
					((OBFSingleReviewViewHolder) viewHolder).loadDataIntoUI(message);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder;

		// Each case inflates the holder's own layout resource with attachToRoot false, because
		// RecyclerView attaches the view itself. The consultation, coupon code, scroll view and
		// listeners are passed to the holders that take them at construction.
		switch (viewType) {
			case TYPE_OBF_DOCTOR_CARD: {
				View v = LayoutInflater.from(mContext).inflate(OBFDoctorPriceCardViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFDoctorPriceCardViewHolder(v, couponCodeFromRewards, mContext,assignNewDoctorLIstener);
				break;
			}
			case TYPE_OBF_DOCTOR_VIDEO: {
				View v = LayoutInflater.from(mContext).inflate(OBFDoctorIntroVideoViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFDoctorIntroVideoViewHolder(v, couponCodeFromRewards, mContext, mScrollView);
				break;
			}
			case TYPE_OBF_WHY_CONSULT:{
				View v = LayoutInflater.from(mContext).inflate(OBFWhyConsultViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFWhyConsultViewHolder(v, mContext);
				break;
			}
			case TYPE_OBF_PHONE_CONSULT_WORKING:{
				View v = LayoutInflater.from(mContext).inflate(OBFHowDoesPhConsultWorkViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFHowDoesPhConsultWorkViewHolder(v, mContext);
				break;
			}
			case TYPE_OBF_BEFORE_AFTER_IMAGES:{
				View v = LayoutInflater.from(mContext).inflate(OBFBeforeAfterImagesViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFBeforeAfterImagesViewHolder(v, mContext, mConsultation);
				break;
			}
			case TYPE_OBF_CONSULT_INCLUDES:{
				View v = LayoutInflater.from(mContext).inflate(OBFConsultationIncludesViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFConsultationIncludesViewHolder(v, mContext);
				break;
			}
			case TYPE_OBF_DOCTOR_WORDS:{
				View v = LayoutInflater.from(mContext).inflate(OBFDoctorWordsViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFDoctorWordsViewHolder(v, mContext, mConsultation, symptomClickListener);
				break;
			}
			case TYPE_OBF_EXPERT_VIDEOS:{
				View v = LayoutInflater.from(mContext).inflate(OBFExpertVideosViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFExpertVideosViewHolder(v, mContext, mConsultation);
				break;
			}
			case TYPE_OBF_USER_REVIEWS:{
				View v = LayoutInflater.from(mContext).inflate(OBFUserReviewsViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFUserReviewsViewHolder(v, mContext, reviewsClickListener);
				break;
			}
			case TYPE_OBF_REVIEWS_HEADER:{
				View v = LayoutInflater.from(mContext).inflate(OBFReviewHeaderViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFReviewHeaderViewHolder(v, mContext);
				break;
			}
			case TYPE_OBF_SINGLE_REVIEW:{
				View v = LayoutInflater.from(mContext).inflate(OBFSingleReviewViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFSingleReviewViewHolder(v, mContext);
				break;
			}
			case TYPE_OBF_PROGRESS:{
				View v = LayoutInflater.from(mContext).inflate(OBFProgressViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new OBFProgressViewHolder(v, mContext);
				break;
			}
			// Type 0 and any other unknown code get an empty chat holder, which onBindViewHolder
			// leaves untouched.
			default: {
				View v = LayoutInflater.from(mContext).inflate(ChatEmptyViewHolder.getLayoutResource(), viewGroup, false);
				viewHolder = new ChatEmptyViewHolder(v);
				break;
			}
		}

		return viewHolder;
	}

	/**
	 * Forwards to the last bound intro-video holder, if there is one, and does nothing when no
	 * video row has been bound yet.
	 */
	public void pauseVideo() {
		if(obfDoctorIntroVideoViewHolder != null) {
			obfDoctorIntroVideoViewHolder.pauseVideo();
		}
	}

	public void resumeVideo() {
		if(obfDoctorIntroVideoViewHolder != null) {
			obfDoctorIntroVideoViewHolder.resumeVideo();
		}
	}
	/**
	 * Replaces the list reference and redraws every row. The list is not copied, so later changes
	 * to it show up on the next count or bind.
	 */
	public void updateList(ArrayList<Message> doctorMessageList) {
		this.doctorMessageList = doctorMessageList;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the adapter. Rows bound later use the new consultation, while holders
	 * already created keep the one passed to their constructors.
	 */
	public void setActiveConsultation(Consultation consultation) {
		this.mConsultation = consultation;
	}

	/**
	 * The topic is used only when binding doctor card and video rows. Like setActiveConsultation,
	 * this triggers no redraw.
	 */
	public void setTopic(String topic) {
		this.mTopic = topic;
	}

	/**
	 * Implemented by the host to hide its loading indicator once getItemViewType finds a doctor
	 * card.
	 */
	public interface HideProgressOnDoctorCardListener{
		public void hideProgress();
	}
}
