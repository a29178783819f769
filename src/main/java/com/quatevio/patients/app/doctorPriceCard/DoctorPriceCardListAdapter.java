/*
 * A RecyclerView adapter that shows chat messages as doctor price cards. getItemViewType reads
 * each message's admin message type and content meta to pick a view type code (3022, 3050, 3011 or
 * 0). onCreateViewHolder turns that code into a holder; for 3011 it picks between two card holders
 * by experiment membership for the topic. onBindViewHolder casts the holder back using the same
 * code and loads the message into it. Set topic through setTopic before rows are created, because
 * both creation and binding pass it to the experiment checks.
 */
package com.quatevio.patients.app.doctorPriceCard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.chat.views.ChatEmptyViewHolder;
import com.quatevio.patients.app.doctorPriceCard.improved4rdoctorpricecard.ImprovedDoctorPriceCardViewHolder;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;

import org.json.JSONObject;

public class DoctorPriceCardListAdapter extends RecyclerView.Adapter {
	private final String logTag = DoctorPriceCardListAdapter.class.getName();
	String source;
	/**
	 * Shared state between getItemViewType, which writes it, and onCreateViewHolder, which passes
	 * it to the improved card holder.
	 */
	private boolean horizontalCardView = false;

	private Context context;
	private ArrayList<Message> messages;
	private Consultation consultation;
	/**
	 * May be null; getItemViewType checks it before calling hideProgress.
	 */
	private HideProgressOnDoctorCardListener progressListener;

	private String topic;

	interface HideProgressOnDoctorCardListener {
		void hideProgress();
	}

	public DoctorPriceCardListAdapter(Context context, ArrayList<Message> messageList, Consultation consultation, final HideProgressOnDoctorCardListener progressListener, String source) {
		this.context = context;
		this.messages = messageList;
		this.consultation = consultation;
		this.progressListener = progressListener;
		this.source = source;
	}

	@Override
	public int getItemCount() {
		// A null list is shown as empty instead of throwing.
		if (messages != null) {
			return messages.size();
		}
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		String newMessageType = "";
		Message message = messages.get(position);
		try {
			String oldMessageType = message.getAdminMessageType();
			if (!TextUtils.isEmpty(oldMessageType) && oldMessageType.contains("payLaterButtonSent")) {
				return 3022;
			} else if (DAExperimentController.shouldShowLazyPay() && !TextUtils.isEmpty(oldMessageType) && oldMessageType.contains("lazyPayButtonSent")) {
				return 3050;
			}

			String contentMeta = message.getContentMeta();
			// The literal strings "null" and "undefined", in any case, are treated the same as
			// empty meta.
			if (!TextUtils.isEmpty(contentMeta) && !contentMeta.equalsIgnoreCase("null") && !contentMeta.equalsIgnoreCase("undefined")) {
				JSONObject jsonObject = new JSONObject(contentMeta);
				// params is read as text and parsed again, so this works whether params is a
				// nested object or a string that holds JSON.
				if (!TextUtils.isEmpty(jsonObject.optString("params"))) {
					JSONObject json = new JSONObject(jsonObject.optString("params"));
					newMessageType = json.optString("type", "");
				}
			}
		} catch (Exception e) {
			// A parse failure leaves newMessageType empty, so the row can only become a card
			// through the earlier returns.
			e.printStackTrace();
			Lg.logException(e);
		}
		if (message != null) {
			switch (message.getType()) {
				case FORM:
				case DYNAMICMESSAGE:
					try {
						// "cardview" and "horizontalCardView" are both matched ignoring case, and
						// both map to 3011.
						if ((!TextUtils.isEmpty(newMessageType) && newMessageType.equalsIgnoreCase("cardview")) ||
							newMessageType.equalsIgnoreCase("horizontalCardView")) {

							// This flag follows the row whose type was asked for last, so the
							// holder created next is built for that row's layout.
							horizontalCardView = newMessageType.equalsIgnoreCase("horizontalCardView");
							// Runs each time a card row's type is computed, so the listener can be
							// called many times.
							if(progressListener != null)	progressListener.hideProgress();
							return 3011;
						}
					} catch (Exception e) {
						e.printStackTrace();
						Lg.logException(e);
					}
					break;
				default:
					break;
			}
		}
		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// msg is read only for positions that are not negative.
		if (position > -1 && position < (messages.size() + 1)) {
			Message msg = null;
			if (position >= 0) {
				msg = messages.get(position);
			}

			// Only the three card codes are handled; rows of type 0 get nothing bound.
			switch (holder.getItemViewType()) {
				case 3011:
					try {
						// This repeats the experiment check from onCreateViewHolder, and the
						// instanceof guards skip binding when the holder was built under the other
						// choice.
						if(DAExperimentController.iBelongToExperiment(DAExperimentController._4R_IMPROVED_DOCTOR_PRICE_CARD_v2_4_44, topic) ||
							DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DOCTOR_PRICE_CARD, topic)){

							if (holder instanceof ImprovedDoctorPriceCardViewHolder) {
								ImprovedDoctorPriceCardViewHolder moreOptViewHolder = (ImprovedDoctorPriceCardViewHolder) holder;
								// What is passed as serverId is the message's consultation id.
								String serverId = msg.getConsultationId();
								moreOptViewHolder.loadDataIntoUI(msg, topic, (Activity) context, serverId, position, consultation);
							}
						}else{

							if (holder instanceof CombinedDoctorPriceCardViewHolder) {
								CombinedDoctorPriceCardViewHolder moreOptViewHolder = (CombinedDoctorPriceCardViewHolder) holder;
								String serverId = msg.getConsultationId();
								moreOptViewHolder.loadDataIntoUI(msg, topic, (Activity) context, serverId, position, consultation);
							}
						}
					} catch (Exception e) {
						// A binding failure is only logged, and the row keeps whatever it showed
						// before.
						Lg.logException(e);
					}
					break;
				case 3022:
					// This cast relies on onCreateViewHolder returning this holder type for 3022.
					CombineDocPriceCardPayLaterViewHolder expandedPayLaterViewHolder = (CombineDocPriceCardPayLaterViewHolder) holder;
					expandedPayLaterViewHolder.bind(msg, consultation);
					break;

				case 3050:
					CombinedDocPriceCardLazyPayViewHolder combinedDocPriceCardLazyPayViewHolder = (CombinedDocPriceCardLazyPayViewHolder) holder;
					combinedDocPriceCardLazyPayViewHolder.loadDataIntoUI(msg);
					break;

			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
			case 3011:
				if(DAExperimentController.iBelongToExperiment(DAExperimentController._4R_IMPROVED_DOCTOR_PRICE_CARD_v2_4_44, topic) ||
					DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_DOCTOR_PRICE_CARD, topic)){

					view = LayoutInflater.from(context).inflate(ImprovedDoctorPriceCardViewHolder.getLayoutResource(), parent, false);
					// horizontalCardView holds the value from the most recent getItemViewType
					// call.
					return new ImprovedDoctorPriceCardViewHolder(view, source, horizontalCardView);
				}else{

					view = LayoutInflater.from(context).inflate(CombinedDoctorPriceCardViewHolder.getLayoutResource(), parent, false);
					return new CombinedDoctorPriceCardViewHolder(view, source);
				}
			case 3022:
				view = LayoutInflater.from(context).inflate(CombineDocPriceCardPayLaterViewHolder.getLayoutResource(), parent, false);
				return new CombineDocPriceCardPayLaterViewHolder(context, view);

			case 3050:
				view = LayoutInflater.from(context).inflate(CombinedDocPriceCardLazyPayViewHolder.getLayoutResource(), parent, false);
				return new CombinedDocPriceCardLazyPayViewHolder(context, view);

			default:
				// Code 0 and any unknown code get the empty chat holder.
				view = LayoutInflater.from(context).inflate(ChatEmptyViewHolder.getLayoutResource(), parent, false);
				return new ChatEmptyViewHolder(view);
		}
	}

	public void setActiveConsultation(Consultation consultation) {
		// Rows that are already bound keep the old consultation until they are bound again.
		this.consultation = consultation;
	}

	public void setTopic(String topic) {
		// Rows already bound keep the old topic until they are bound again.
		this.topic = topic;
	}
}
