package com.quatevio.patients.common;
import android.content.Context;
import android.location.Address;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.PostReplyJob;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.models.PincodeRequest;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Patient;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.ormlight.SyncEventDatabaseManager;
import com.quatevio.patients.app.payment.jobs.PostPaymentEventJob;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.clients.DARetrofitClient;

import io.reactivex.Single;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestAPIUtilsV2 {
	/**
	 * Base URLs are read once, when the class loads. Changing the base URL later does not update
	 * these fields.
	 */
	public static String questionUrl = Utilities.getBaseUrl() + "content/question";
	public static String logTag = "RestAPIUtils";
	public static String premierLoginUrl = Utilities.getBaseUrl() + "patient/v2/login/premier";
    public static String medicalRecordConsultUpdateUrl = Utilities.apiBaseUrlSecondary + "labs/medicalRecordConsultUpdate";

	// request urls
	private static String patientReadUrl = Utilities.getBaseUrl() + "patient/read";
	private static String appointmentUrl = Utilities.getBaseUrl() + "patient/getAppointment";
	public static String patientEventUrl = Utilities.getBaseUrl() + "patient/event";
	private static String patientInfoUrl = Utilities.getBaseUrl() + "patient/info";
	public static String profileViewUrl = Utilities.getBaseUrl() + "patient/profileView";
	private static String ackGcmUrl = Utilities.getBaseUrl() + "forward/ackgcm";
	private static String gcmCaptureUrl = Utilities.getBaseUrl() + "patient/gcm/capture";
	private static String appsFlyerCaptureUrl = Utilities.getBaseUrl() + "patient/appsFlyer/capture";
	private static String callRequestUrl = Utilities.getBaseUrl() + "patient/callrequest";
	public static String fetchDoctorProfileUrl = Utilities.getBaseUrl() + "doctor/fetchProfile";
	private static String allDoctorsUrl = Utilities.getBaseUrl() + "doctor/all";
	private static String articleImpressionUrl = Utilities.getBaseUrl() + "articles/impression";
	private static String lastSyncTimeUrl = Utilities.getBaseUrl() + "content/lastSyncTime";
    public static String payuSuccessUrl = "https://www.examplehealth.example/paymentportal/payuSuccess";
    public static final String medsAutomationStoreOrderUrl = Utilities.getBaseUrl() + "medsAutomation/storeOrderDetails/meds";
    public static final String medsStoreOrderUrl = Utilities.getBaseUrl() + "medicines/storeOrderDetails/meds";
    public static final String medsStoreAutoOrderUrl = Utilities.getBaseUrl() + "medicines/storeAutoOrderDetails";
    public static  final String rewardSystemUrl = Utilities.getBaseUrl() + "rewardSystem/";
    public static  final String orderListUrl = Utilities.apiBaseUrlSecondary + "labs/orderList";



	public static Single<DANetworkResponse> fetchDeliveryTat(String pincode) throws Exception {
		// The pincode is appended to the path as given, with no encoding.
		String url = "https://androidmobileapi.examplehealth.example/medicines/deliveryTat/"+pincode;
		return App.getNetworkClient().getResponseSingle(url);

	}

    public static Single<DANetworkResponse> fetchCoinsList(String mobile, int pageNumber) throws Exception {
        // With page 2 the path becomes rewardSystemUrl + "coins/list/2/" + mobile; the page comes
        // before the mobile number.
        StringBuilder url = new StringBuilder(rewardSystemUrl).append("coins/list/").append(pageNumber).append("/").append(mobile);
    	return App.getNetworkClient().getResponseSingle(url.toString());
    }

    public static final String pincodeLoggingUrl = Utilities.apiBaseUrlSecondary + "labs/pincodeLogging";

    /**
     * Runs only when online. A null address sends empty city, coordinates, pincode and state, and
     * no meta.
     */
    public static void postPincodeLocation(Address address, String Screen){
        if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            try {
                PincodeRequest pincodeRequest = new PincodeRequest();
                // A null currentPatient throws here and is logged by the catch below, and no
                // request is made.
                pincodeRequest.setPatientId(ApplicationValues.currentPatient.getId());
                pincodeRequest.setCity(address!=null?address.getLocality():"");
                pincodeRequest.setLatitude(address!=null?String.valueOf(address.getLatitude()):"");
                pincodeRequest.setLongitude(address!=null?String.valueOf(address.getLongitude()):"");
                pincodeRequest.setPincode(address!=null?address.getPostalCode():"");
                pincodeRequest.setScreen(Screen);
                pincodeRequest.setState(address!=null?address.getAdminArea():"");
                if(address!=null)
                    pincodeRequest.setMeta(addressToJson(address));
                DARetrofitClient.getService().postPincode(pincodeLoggingUrl, pincodeRequest).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit calls onResponse for any HTTP reply, including error codes, so
                        // the flag is set whenever the server answered.
                        SharedPrefApp.saveDefaultBoolean("pref_location_updated", true);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppLogger.logException(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logException(e);
            }
        }
    }

	// Stores the family member described by the given JSON, with the icon matching its relation.
	private static void addFamilyMemberFromJson(String json) {
		try {
			if (json != null && !json.isEmpty()) {
				JSONObject object = new JSONObject(json);
				// getString, getBoolean and getInt throw on a missing or mistyped key. The member
				// is then skipped and the exception is logged.
				String name = object.getString("name");
				String relation = object.getString("relation");
				String age = object.getString("age");
				String gender = object.getString("gender");
				String mobile = object.getString("mobile");
				String email = object.getString("email");
				String address = object.getString("address");
				boolean isActive = object.getBoolean("isActive");
				int id = object.getInt("id");
				// Only the relations listed here are stored. MYSELF with a gender other than male
				// or female matches no branch and is dropped. The relation is saved in upper case.
				if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())
						&& gender.equalsIgnoreCase(FamilyMember.Gender.MALE.toString())) {
					// The patient id must parse as an int, or the exception is caught below and
					// nothing is stored.
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_male, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())
						&& gender.equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_female, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_female, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_male, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_mother, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_father, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_son, mobile, email,
							address, isActive, 1, id));
				} else if (relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())) {
					FamilyMemberManager.getInstance().addProduct(new FamilyMember(
							Integer.valueOf(ApplicationValues.currentPatient.getId()).intValue(), name, age, gender,
							relation.toUpperCase(), com.quatevio.patients.R.drawable.selector_family_daughter, mobile, email,
							address, isActive, 1, id));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.logException(e);
		}
	}

	/**
	 * The params are built before the network check, so patient and currentPatient must be
	 * non-null even when offline.
	 */
	public static void postPatientInfo(Patient patient) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(Utilities.nameKey, patient.getName()));
		params.add(new BasicNameValuePair(Utilities.emailKey, patient.getEmail()));
		params.add(new BasicNameValuePair(Utilities.phoneNumberKey, patient.getPhonenumber()));
		params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
		params.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
		params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
		params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));
		params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
		try {
			if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
				try {
					App.getNetworkClient().postWithParams(patientInfoUrl, params, new DANetworkInterface() {
						@Override
						public void onResponse(DANetworkResponse response) {
							if (response != null) {
								String data = response.data;
								JSONObject object = null;
								try {
									object = new JSONObject(data);
								} catch (Exception e1) {
									e1.printStackTrace();
									AppLogger.logException(e1);
								}
								if (data != null) {
									try {
										object = new JSONObject(data);
									} catch (JSONException e1) {
										e1.printStackTrace();
										AppLogger.logException(e1);
									}
								}
								// not confirmed by the server: keep the update for a later sync
								if (object == null || !object.optString("success").equalsIgnoreCase("1")) {
									SyncEvent event = new SyncEvent();
									event.setType("patientInfo");
									event.setAttemptNumber(0);
									JSONObject eventData = new JSONObject();
									// Params with the same name overwrite each other in the JSON,
									// and the later one wins.
									for (NameValuePair pair : params) {
										try {
											eventData.put(pair.getName(), pair.getValue());
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
									// Every queued copy starts at attempt 0 with status "notSent",
									// holding the same params that were posted.
									event.setStatus("notSent");
									event.setData(eventData.toString());
									SyncEventDatabaseManager.getInstance().addSyncEvent(event);
								}
							}
						}

						// A failed request stores no sync event. Only a response without success
						// "1" is queued, and nothing is sent or queued while offline.
						@Override
						public void onError(int statusCode) {
						}

						@Override
						public void onErrorWithData(int statusCode, Object data) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	public static List<NameValuePair> buildCommonParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// An empty uuid causes ApplicationValues to be constructed before the id is read. A null
		// uuid goes to the else branch and is sent as null.
		if (ApplicationValues.uuid != null && ApplicationValues.uuid.equalsIgnoreCase("")) {
			ApplicationValues values = new ApplicationValues();
			params.add(new BasicNameValuePair(Utilities.appImeiKey, values.uuid));
			params.add(new BasicNameValuePair(Utilities.imeiKey, values.uuid));
		} else {
			params.add(new BasicNameValuePair(Utilities.appImeiKey, ApplicationValues.uuid));
			params.add(new BasicNameValuePair(Utilities.imeiKey, ApplicationValues.uuid));
		}
		// Record id and patient id both carry the current patient id. currentPatient must not be
		// null, because nothing here catches that.
		params.add(new BasicNameValuePair(Utilities.recordIdKey, ApplicationValues.currentPatient.getId()));
		params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
		params.add(new BasicNameValuePair(Utilities.domainKey, ApplicationValues.defaultUserType));
		params.add(new BasicNameValuePair(Utilities.appVersionParamKey, ApplicationValues.getAppVersion()));
		params.add(new BasicNameValuePair(Utilities.platformKey, ApplicationValues.platform));

		return params;
	}

	public static void updateConsultationFromMessage(Message m) {
		if (m != null) {
			Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromLocalConsultationId(m.getLocalConsultationId());
			if (consultation != null) {
				String mId = m.getId();
				if (m.getConsultationId() != null) {
					// A server id of "0" with a different topic means the message starts a new
					// conversation. A fresh local consultation is stored, and the message is
					// re-pointed to it before being saved again.
					if (m.getConsultationId().equalsIgnoreCase("0") && !consultation.getTopic().equalsIgnoreCase(m.getTopic())) {

						consultation = new Consultation();
						consultation.setConsultationId("0");
						consultation.setTopic(m.getTopic());
						ConsultationDatabaseManager.getInstance().addConsultation(consultation);
						m.setLocalConsultationId("" + consultation.getLocalConsultationId());
						MessageDatabaseManager.getInstance().addMessage("RestAPIUtils addMessageIntoHashMap 2756", m);
					}
				}
				String cmId = consultation.getLastMessageId();
				if (cmId == null)
					cmId = "0";
				// Both ids must be numeric strings, or parseInt throws out of this method. A
				// missing last id counts as "0", so any message id will win. For example, with
				// last id "10", message "12" updates the summary fields but message "9" does not.
				if (mId != null && Integer.parseInt(mId) >= Integer.parseInt(cmId)) {
					consultation.setLastMessageId(m.getId());
					consultation.setLastMessageTime(m.getContentCreationTime());
					if (m.getAge() != null)
						consultation.setAge(m.getAge());

					if (m.getGender() != null)
						consultation.setGender(m.getGender());
					consultation.setLastMessageTime(m.getContentCreationTime());
					if (m.getDistance() != null && !m.getDistance().equals("null") && m.getDistance().length() != 0) {
						consultation.setDistance(m.getDistance());
					}

					consultation.setUnreadMessage(MessageDatabaseManager.getInstance().getUnreadMessagesFromlocalConsultationId(consultation));
				}

				// The server and local ids are written even when the message is older than the
				// last one, so an out-of-order message still links the consultation to its ids.
				consultation.setConsultationId(m.getConsultationId());
				consultation.setLocalConsultationId(Integer.parseInt(m.getLocalConsultationId()));
				ConsultationDatabaseManager.getInstance().addConsultation(consultation);
			} else {
				HashMap<Integer, Message> conversation = new HashMap<Integer, Message>();
				// In this branch the message id must be numeric; parseInt throws on null or
				// non-numeric input.
				conversation.put(Integer.parseInt(m.getId()), m);
				consultation = new Consultation();
				consultation.setLastMessageId(m.getId());
				consultation.setTopic(m.getTopic());
				consultation.setConsultationId(m.getConsultationId());
				consultation.setLastMessageTime(m.getContentCreationTime());
				if (m.getAge() != null)
					consultation.setAge(m.getAge());
				if (m.getGender() != null)
					consultation.setGender(m.getGender());
				if (m.getDistance() != null && !m.getDistance().equals("null") && m.getDistance().length() != 0) {
					consultation.setDistance(m.getDistance());
				}
				consultation.setLastMessageTime(m.getContentCreationTime());
				// A consultation created from its first message starts with one unread message.
				consultation.setUnreadMessage("1");
				// The local id is set only when the message carries one; otherwise it is left as
				// the new Consultation defaults it.
				if (m.getLocalConsultationId() != null) {
					consultation.setLocalConsultationId(Integer.parseInt(m.getLocalConsultationId()));
				}

				ConsultationDatabaseManager.getInstance().addConsultation(consultation);
			}
		}
	}

	public static void handlePaymentResult(PayDetails payDetails) {
		// A payment already in pendingPayments is ignored completely, so no event, message or job
		// is repeated for it. The lookup uses the equals of PayDetails.
		if (!PostPaymentEventJob.pendingPayments.contains(payDetails)) {
		    // The lab tracking event and the RX message happen only with this experiment on and a
		    // lab order type. The PostPaymentEventJob below is queued either way.
		    if(ApplicationValues.remoteConfig.isFeatureEnabled(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW)){
                if(payDetails.orderType.contains("labSelfServe_")||payDetails.orderType.contains("Book a Lab Test")) {
                    if (payDetails.paymentStatus.equals(PayDetails.PaymentStatus.success)) {
                        // The flag is saved before the tracking event is built, so a failure while
                        // reporting does not lose it.
                        SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", true);
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("PatientId", ApplicationValues.currentPatient.getId());
                            map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                            map.put("Version", ApplicationValues.getAppVersion());
                            map.put("OS", ApplicationValues.platform);
                            map.put("userType", GoldUserTypeController.isGold()?"Gold":"Non Gold");
                            map.put("SelectedPackage", LabsHealthPackageDataHolder.getInstance() != null&&LabsHealthPackageDataHolder.getInstance().getItem()!=null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : "");
                            map.put("itemtotal", PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getAmount() : "0");
                            map.put("docsappwalletamount", PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getWalletAmount() : "0");
                            map.put("Netpayable", PaymentDataHolder.getInstance() != null ? PaymentDataHolder.getInstance().getAmount() : "0");
                            map.put("PaymentMode", "Online");
                            map.put("email", ApplicationValues.currentPatient.getEmail());
                            String paymentStatus = payDetails.getPaymentStatus();
                            map.put("PaymentStatus", paymentStatus);
                            EventReporterUtilities.reportTrackedEvent("Lab_payment", map);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }
                        // Success and failure each send the RX result message, with true or false,
                        // only when the flag is on and the lab type is RX.
                        if(ApplicationValues.remoteConfig.isFeatureEnabled("LABS_RX_LEAD_FOR_NO_PRICE") && LabsDataHolder.getInstance() != null &&
                                LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.RX)) {
                            sendLabsResultMessage(true);
                        }
                    } else {
                        if(ApplicationValues.remoteConfig.isFeatureEnabled("LABS_RX_LEAD_FOR_NO_PRICE") && LabsDataHolder.getInstance() != null &&
                                LabsDataHolder.getInstance().getLabsType().equals(LabsDataHolder.LabsType.RX))
                            sendLabsResultMessage(false);
                    }
                }
            }
			App.addJob(new PostPaymentEventJob(payDetails));
		}
	}

	public static void postReplyJobIfNotDuplicate(Context ctx, Message m, String TAG, PostReplyJob.PostReplyJobInterface callback) {
		try {
			if (Utilities.isNetworkConnected(ctx) && m != null && m.getLocalMessageId() != null) {
				// The shared list is created on first use.
				if (PostReplyJob.pendingMessageIds == null)
					PostReplyJob.pendingMessageIds = new ArrayList<>();
				// The list holds local message ids as strings. Adding the id before the job is
				// queued makes a second call for the same message a no-op. Nothing is queued when
				// offline or when the message has no local id.
				if (!PostReplyJob.pendingMessageIds.contains(String.valueOf(m.getLocalMessageId()))) {
					PostReplyJob.pendingMessageIds.add(String.valueOf(m.getLocalMessageId()));
					// higher priority while the app is in the foreground
					App.addJob(Utilities.isAppInForeground(ctx)
							? new PostReplyJob(ctx, m, 4, callback)
							: new PostReplyJob(ctx, m, 2, callback));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private static String airloyalCallbackUrl = "http://app.airloyal.com/airloyal/earn/callback/examplehealth";
}
