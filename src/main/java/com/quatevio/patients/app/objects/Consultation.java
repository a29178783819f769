/*
 * Holds one consultation as a row of an OrmLite table, with Gson names mapping the same fields to
 * a JSON payload. Every stored value except localConsultationId is text, including counts, amounts
 * and flags. Beyond plain accessors, two methods reach into the message store:
 * clearAllUnreadMessages marks messages read and saves this row, and getUnreadMessageIds joins the
 * server ids of unread incoming messages. Both choose their messages by consultationId, where "0"
 * selects lookup by topic and any other value selects lookup by the locally generated
 * localConsultationId. getName and getForwhom fill a missing value lazily, and setName writes the
 * name back to shared preferences.
 */
package com.quatevio.patients.app.objects;

import android.text.TextUtils;

import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Utilities;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * Serializable; every instance field is a String or Integer, both Serializable, so default
 * serialization covers the whole object.
 */
@DatabaseTable(tableName = "table_consultations")
public class Consultation implements Serializable
{



    public static String TAG = "Topic";
    /**
     * Server-side id read from the JSON key "id", stored as a plain column; the table key is
     * localConsultationId.
     */
    @SerializedName("id")
    @DatabaseField
    String consultationId;

    /**
     * The column default "0" lives in the table definition only; the Java field itself starts
     * null, as do the other defaulted fields except rating.
     */
    @SerializedName("reassign")
    @DatabaseField(defaultValue = "0")
    String reassign;

    @SerializedName("updatedAt")
    @DatabaseField
    String updatedAt;
    @SerializedName("createdAt")
    @DatabaseField
    String createdAt;
    /**
     * Unread count kept as text; getUnreadMessage turns null into "0" and clearAllUnreadMessages
     * resets it to "0".
     */
    @SerializedName("unreadMessage")
    @DatabaseField(defaultValue = "0")
    String unreadMessage;
    @SerializedName("member")
    @DatabaseField
    String member;
    @SerializedName("lastAdminMessage")
    @DatabaseField
    String lastAdminMessage;
    @SerializedName("spam")
    @DatabaseField
    String spam;
    @SerializedName("link")
    @DatabaseField
    String link;
    @SerializedName("status")
    @DatabaseField
    String status;
    @SerializedName("payoutAmount")
    @DatabaseField
    String payoutAmount;
    @SerializedName("paymentAmount")
    @DatabaseField
    String paymentAmount;
    @SerializedName("paymentRequestedAmount")
    @DatabaseField
    String paymentRequestedAmount;
    @SerializedName("discountedPaymentRequestedAmount")
    @DatabaseField
    String discountedPaymentRequestedAmount;
    @SerializedName("payoutStatus")
    @DatabaseField
    String payoutStatus;
    @SerializedName("paymentStatus")
    @DatabaseField
    String paymentStatus;
    @SerializedName("PatientLastResponse")
    @DatabaseField
    String PatientLastResponse;
    @SerializedName("DoctorLastResponse")
    @DatabaseField
    String DoctorLastResponse;
    @SerializedName("DoctorSecondResponse")
    @DatabaseField
    String DoctorSecondResponse;
    @SerializedName("lastResponseBy")
    @DatabaseField
    String lastResponseBy;
    @SerializedName("lastResponseTime")
    @DatabaseField
    String lastResponseTime;
    @SerializedName("TestsPrescribed")
    @DatabaseField
    String TestsPrescribed;
    @SerializedName("Medicine")
    @DatabaseField
    String Medicine;
    @SerializedName("SubSpeciality")
    @DatabaseField
    String SubSpeciality;
    @SerializedName("isSummarized")
    @DatabaseField(defaultValue = "0")
    String isSummarized;
    @SerializedName("validTopic")
    @DatabaseField
    String validTopic;
    @SerializedName("doctorResponseTime")
    @DatabaseField
    String doctorResponseTime;
    @SerializedName("source")
    @DatabaseField
    String source;

    /**
     * Also initialised to "-1" in Java, so a new object starts with the same value as the column
     * default, unlike the other defaulted fields.
     */
    @SerializedName("rating")
    @DatabaseField(defaultValue = "-1")
    String rating="-1";


    @SerializedName("validConsultation")
    @DatabaseField
    String validConsultation;

    @SerializedName("acceptedConsultation")
    @DatabaseField
    String acceptedConsultation;

    @SerializedName("comments")
    @DatabaseField
    String comments;
    @SerializedName("questionType")
    @DatabaseField
    String questionType;
    @SerializedName("experimentType")
    @DatabaseField
    String experimentType;
    @SerializedName("selfTestConsult")
    @DatabaseField
    String selfTestConsult;
    @SerializedName("selfTestResult")
    @DatabaseField
    String selfTestResult;
    @SerializedName("selfTestEnded")
    @DatabaseField
    String selfTestEnded;

    @SerializedName("chatOrCall")
    @DatabaseField
    String chatOrCall;
    /**
     * This and the next two flags, and localArchive below, are text with column default "false",
     * so callers compare strings, not booleans.
     */
    @SerializedName("doctorClose")
    @DatabaseField(defaultValue = "false")
    String doctorClose;
    @SerializedName("dashboardClose")
    @DatabaseField(defaultValue = "false")
    String dashboardClose;
    @SerializedName("archive")
    @DatabaseField(defaultValue = "false")
    String archive;

    @SerializedName("localArchive")
    @DatabaseField(defaultValue = "false")
    String localArchive;

    @SerializedName("contentIds")
    @DatabaseField
    String contentIds;

    @SerializedName("topic")
    @DatabaseField
    String topic;
    @SerializedName("subTopic")
    @DatabaseField
    String subTopic;
    
    @SerializedName("patient")
    @DatabaseField
    String patient;
    @SerializedName("doctor")
    @DatabaseField
    String doctor;


    @SerializedName("lastMessageId")
    @DatabaseField
    String lastMessageId;
    @SerializedName("lastMessageTime")
    @DatabaseField
    String lastMessageTime;

    @SerializedName("age")
    @DatabaseField
    String age;
    @SerializedName("gender")
    @DatabaseField
    String gender;
    @SerializedName("allergies")
    @DatabaseField
    String allergies;

    @SerializedName("distance")
    @DatabaseField
    String distance;

    @SerializedName("name")
    @DatabaseField
    String name;

    @SerializedName("incomplete")
    @DatabaseField
    String incomplete;

    @SerializedName("timer")
    @DatabaseField
    String timer;

    @SerializedName("SLACreatedTime")
    @DatabaseField
    String SLACreatedTime;

    @SerializedName("isRatingGiven")
    @DatabaseField(defaultValue = "0")
    String isRatingGiven;

    @SerializedName("pendingConsultation")
    @DatabaseField
    String pendingConsultation;
    @SerializedName("valid")
    @DatabaseField
    String valid;

    @SerializedName("city")
    @DatabaseField
    String city;

    /**
     * Column default "me"; getForwhom asks the message store only when the value is null or empty.
     */
    @SerializedName("forwhom")
    @DatabaseField(defaultValue = "me")
    String forwhom;

    @SerializedName("followup")
    @DatabaseField(defaultValue = "0")
    String followup;

    /**
     * Table key generated by the database on insert; allowGeneratedIdInsert lets a preset value be
     * inserted instead.
     */
    @SerializedName("localConsultationId")
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    Integer localConsultationId;

    /**
     * Marks this consultation's messages read, resets the count and saves this object. Any
     * exception is printed and swallowed, so if the save fails the in-memory count is "0" while
     * the stored row is unchanged.
     */
    public void clearAllUnreadMessages()
    {
        try
        {
            // consultationId "0" marks messages that belong to a topic without a consultation
            if(consultationId!=null && consultationId.equalsIgnoreCase("0"))
            {
                MessageDatabaseManager.getInstance().markNonConsultationTopicMessagesRead(this.topic);
            }
            else
            {
                // The Integer key is turned into text here, so a null key is passed as "null".
                MessageDatabaseManager.getInstance().markLocalConsultationMessagesRead(localConsultationId+"");
            }
            // The count is reset before addConsultation so that the saved row carries "0".
            setUnreadMessage("0");
            ConsultationDatabaseManager.getInstance().addConsultation(this);
            Utilities.log("clearAllUnreadMessages");

        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }

    }

    /**
     * A null or empty value is looked up by consultationId in the message store and cached in the
     * field only, not saved to the table. If the lookup throws, the old value is returned.
     */
    public String getForwhom() {
        if (TextUtils.isEmpty(forwhom)){
            try {
                forwhom = MessageDatabaseManager.getInstance().getForWhom(consultationId);
            }catch (Exception ignored){
                ignored.printStackTrace();
            }
        }
        return forwhom;
    }

    /**
     * A null name is replaced by the result of SharedPrefApp.getName, called with "NA", and
     * cached; an empty string is kept as it is.
     */
    public String getName() {
        if(name==null)
            name = SharedPrefApp.getName(Utilities.context,"NA");
        return name;
    }

    /**
     * Stores "0" in place of null, so this getter never returns null.
     */
    public String getUnreadMessage() { if(unreadMessage==null) unreadMessage="0"; return unreadMessage; }

    /**
     * Returns the server ids of messages that are unread and not from the patient, comma-separated
     * in the map's iteration order, or "" if there are none. For example, unread incoming messages
     * with server ids 17 and 21 give "17,21".
     */
    public String getUnreadMessageIds() {

        String unreadIds="";
        try
        {
            Map<Integer, Message> messages=null;
            // Topic-only messages are fetched by topic alone; the loop below still filters them by
            // read flag and domain.
            if(consultationId!=null && consultationId.equalsIgnoreCase("0"))
            {
                messages = MessageDatabaseManager.getInstance().getTopicMessages(this.topic);
            }
            else
            {
                messages = MessageDatabaseManager.getInstance().getUnreadMessageForTopicListScreenLocalConsultationId(localConsultationId+"",this.topic);
            }

            // skip stays false until the first id is written, so only later ids get a leading
            // comma: first "17", then "17,21".
            boolean skip=false;
            // If the lookup returned null, this line throws and the outer catch leaves unreadIds
            // as gathered so far, here "".
            for (Map.Entry<Integer,Message> entry:messages.entrySet())
            {
                // The per-entry catch skips a message whose read flag or domain is null without
                // stopping the loop. The read flag must equal "true" exactly, while the domain
                // match ignores case.
                try
                {
                    // only unread messages that were not sent by the patient
                    if(entry.getValue().getRead().equals("true") || entry.getValue().getDomain().equalsIgnoreCase("PATIENT"))
                        continue;

                    if(!skip)
                    {
                        unreadIds = entry.getValue().getServerMessageId();
                        skip=true;
                    }
                    else
                    {
                        unreadIds+=","+entry.getValue().getServerMessageId();
                    }


                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
        return unreadIds;
    }

    /**
     * Also saves the name to shared preferences, which getName falls back to. A null name throws
     * at toString after the field has already been set.
     */
    public void setName(String name) {
        this.name = name;
        SharedPrefApp.setName(Utilities.context,name.toString());
    }

    public String getAcceptedConsultation() {
        return acceptedConsultation;
    }

    public String getAge() {
        return age;
    }

    public String getAllergies() {
        return allergies;
    }

    /**
     * Returns the flag text as stored, for example "false" from the column default.
     */
    public String getArchive() {
        return archive;
    }

    public String getChatOrCall() {
        return chatOrCall;
    }

    public String getCity() {
        return city;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Either "0" for a topic without a consultation, a server id, or null.
     */
    public String getConsultationId() {
        return consultationId;
    }

    public String getContentIds() {
        return contentIds;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDashboardClose() {
        return dashboardClose;
    }

    public String getDiscountedPaymentRequestedAmount() {
        return discountedPaymentRequestedAmount;
    }

    public String getDistance() {
        return distance;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getDoctorClose() {
        return doctorClose;
    }

    public String getDoctorLastResponse() {
        return DoctorLastResponse;
    }

    public String getDoctorResponseTime() {
        return doctorResponseTime;
    }

    public String getDoctorSecondResponse() {
        return DoctorSecondResponse;
    }

    public String getExperimentType() {
        return experimentType;
    }

    public String getFollowup() {
        return followup;
    }

    public String getGender() {
        return gender;
    }

    public String getIncomplete() {
        return incomplete;
    }

    public String getIsRatingGiven() {
        return isRatingGiven;
    }

    public String getIsSummarized() {
        return isSummarized;
    }

    public String getLastAdminMessage() {
        return lastAdminMessage;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public String getLastResponseBy() {
        return lastResponseBy;
    }

    public String getLastResponseTime() {
        return lastResponseTime;
    }

    public String getLink() {
        return link;
    }

    public String getLocalArchive() {
        return localArchive;
    }

    /**
     * Null for a new object until the database generates it, Gson fills it or the setter runs.
     */
    public Integer getLocalConsultationId() {
        return localConsultationId;
    }

    public String getMedicine() {
        return Medicine;
    }

    public String getMember() {
        return member;
    }

    public String getPatient() {
        return patient;
    }

    public String getPatientLastResponse() {
        return PatientLastResponse;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentRequestedAmount() {
        return paymentRequestedAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPayoutAmount() {
        return payoutAmount;
    }

    public String getPayoutStatus() {
        return payoutStatus;
    }

    public String getPendingConsultation() {
        return pendingConsultation;
    }

    public String getQuestionType() {
        return questionType;
    }

    /**
     * Returns "-1" unless another value was set or loaded.
     */
    public String getRating() {
        return rating;
    }

    public String getReassign() {
        return reassign;
    }

    public String getSLACreatedTime() {
        return SLACreatedTime;
    }

    public String getSelfTestConsult() {
        return selfTestConsult;
    }

    public String getSelfTestEnded() {
        return selfTestEnded;
    }

    public String getSelfTestResult() {
        return selfTestResult;
    }

    public String getSource() {
        return source;
    }

    public String getSpam() {
        return spam;
    }

    public String getStatus() {
        return status;
    }

    public String getSubSpeciality() {
        return SubSpeciality;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getTestsPrescribed() {
        return TestsPrescribed;
    }

    public String getTimer() {
        return timer;
    }

    public String getTopic() {
        return topic;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getValid() {
        return valid;
    }

    public String getValidConsultation() {
        return validConsultation;
    }

    public String getValidTopic() {
        return validTopic;
    }

    public void setAcceptedConsultation(String acceptedConsultation) {
        this.acceptedConsultation = acceptedConsultation;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAllergies(String allergies) {
        this.allergies = allergies;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public void setChatOrCall(String chatOrCall) {
        this.chatOrCall = chatOrCall;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Setting "0" switches clearAllUnreadMessages and getUnreadMessageIds to lookup by topic.
     */
    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDashboardClose(String dashboardClose) {
        this.dashboardClose = dashboardClose;
    }

    public void setDiscountedPaymentRequestedAmount(String discountedPaymentRequestedAmount) {
        this.discountedPaymentRequestedAmount = discountedPaymentRequestedAmount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public void setDoctorClose(String doctorClose) {
        this.doctorClose = doctorClose;
    }

    public void setDoctorLastResponse(String doctorLastResponse) {
        DoctorLastResponse = doctorLastResponse;
    }

    public void setDoctorResponseTime(String doctorResponseTime) {
        this.doctorResponseTime = doctorResponseTime;
    }

    public void setDoctorSecondResponse(String doctorSecondResponse) {
        DoctorSecondResponse = doctorSecondResponse;
    }

    public void setExperimentType(String experimentType) {
        this.experimentType = experimentType;
    }

    public void setFollowup(String followup) {
        this.followup = followup;
    }



    /**
     * Setting null or empty makes the next getForwhom call query the message store again.
     */
    public void setForwhom(String forwhom) {
        this.forwhom = forwhom;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIncomplete(String incomplete) {
        this.incomplete = incomplete;
    }

    public void setIsRatingGiven(String isRatingGiven) {
        this.isRatingGiven = isRatingGiven;
    }

    public void setIsSummarized(String isSummarized) {
        this.isSummarized = isSummarized;
    }

    public void setLastAdminMessage(String lastAdminMessage) {
        this.lastAdminMessage = lastAdminMessage;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setLastResponseBy(String lastResponseBy) {
        this.lastResponseBy = lastResponseBy;
    }

    public void setLastResponseTime(String lastResponseTime) {
        this.lastResponseTime = lastResponseTime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocalArchive(String localArchive) {
        this.localArchive = localArchive;
    }

    /**
     * Changes which messages the local-id lookups in clearAllUnreadMessages and
     * getUnreadMessageIds use.
     */
    public void setLocalConsultationId(Integer localConsultationId) {
        this.localConsultationId = localConsultationId;
    }

    public void setMedicine(String medicine) {
        Medicine = medicine;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public void setPatientLastResponse(String patientLastResponse) {
        PatientLastResponse = patientLastResponse;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentRequestedAmount(String paymentRequestedAmount) {
        this.paymentRequestedAmount = paymentRequestedAmount;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPayoutAmount(String payoutAmount) {
        this.payoutAmount = payoutAmount;
    }

    public void setPayoutStatus(String payoutStatus) {
        this.payoutStatus = payoutStatus;
    }

    public void setPendingConsultation(String pendingConsultation) {
        this.pendingConsultation = pendingConsultation;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReassign(String reassign) {
        this.reassign = reassign;
    }

    public void setSLACreatedTime(String SLACreatedTime) {
        this.SLACreatedTime = SLACreatedTime;
    }

    public void setSelfTestConsult(String selfTestConsult) {
        this.selfTestConsult = selfTestConsult;
    }

    public void setSelfTestEnded(String selfTestEnded) {
        this.selfTestEnded = selfTestEnded;
    }

    public void setSelfTestResult(String selfTestResult) {
        this.selfTestResult = selfTestResult;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpam(String spam) {
        this.spam = spam;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubSpeciality(String subSpeciality) {
        SubSpeciality = subSpeciality;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public void setTestsPrescribed(String testsPrescribed) {
        TestsPrescribed = testsPrescribed;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    /**
     * The topic is used by both message lookups, with or without a consultation.
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Only updates the field; clearAllUnreadMessages is the path that also saves the new count.
     */
    public void setUnreadMessage(String unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public void setValidConsultation(String validConsultation) {
        this.validConsultation = validConsultation;
    }

    public void setValidTopic(String validTopic) {
        this.validTopic = validTopic;
    }

    /**
     * Reads fields directly, so the fallbacks of getName, getForwhom and getUnreadMessage are not
     * applied. subTopic, SLACreatedTime, isRatingGiven, isSummarized, the self-test fields and
     * both requested payment amounts are not included.
     */
    @Override
    public String toString() {
        return "Consultation{" +
                ", consultationId='" + consultationId + '\'' +
                "updatedAt='" + updatedAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", member='" + member + '\'' +
                ", lastAdminMessage='" + lastAdminMessage + '\'' +
                ", spam='" + spam + '\'' +
                ", link='" + link + '\'' +
                ", status='" + status + '\'' +
                ", payoutAmount='" + payoutAmount + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", payoutStatus='" + payoutStatus + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", PatientLastResponse='" + PatientLastResponse + '\'' +
                ", DoctorLastResponse='" + DoctorLastResponse + '\'' +
                ", DoctorSecondResponse='" + DoctorSecondResponse + '\'' +
                ", lastResponseBy='" + lastResponseBy + '\'' +
                ", lastResponseTime='" + lastResponseTime + '\'' +
                ", TestsPrescribed='" + TestsPrescribed + '\'' +
                ", Medicine='" + Medicine + '\'' +
                ", SubSpeciality='" + SubSpeciality + '\'' +
                ", validTopic='" + validTopic + '\'' +
                ", doctorResponseTime='" + doctorResponseTime + '\'' +
                ", city='" + city + '\'' +
                ", incomplete='" + incomplete + '\'' +
                ", timer='" + timer + '\'' +
                ", pendingConsultation='" + pendingConsultation + '\'' +
                ", valid='" + valid + '\'' +
                ", source='" + source + '\'' +
                ", rating='" + rating + '\'' +
                ", validConsultation='" + validConsultation + '\'' +
                ", acceptedConsultation='" + acceptedConsultation + '\'' +
                ", comments='" + comments + '\'' +
                ", questionType='" + questionType + '\'' +
                ", experimentType='" + experimentType + '\'' +
                ", chatOrCall='" + chatOrCall + '\'' +
                ", doctorClose='" + doctorClose + '\'' +
                ", dashboardClose='" + dashboardClose + '\'' +
                ", archive='" + archive + '\'' +
                ", localArchive='" + localArchive + '\'' +
                ", contentIds='" + contentIds + '\'' +
                ", topic='" + topic + '\'' +
                ", patient='" + patient + '\'' +
                ", doctor='" + doctor + '\'' +
                ", lastMessageId='" + lastMessageId + '\'' +
                ", lastMessageTime='" + lastMessageTime + '\'' +
                ", forwhom='" + forwhom + '\'' +
                ", unreadMessage='" + unreadMessage + '\'' +
                ", localConsultationId=" + localConsultationId +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", allergies='" + allergies + '\'' +
                ", distance='" + distance + '\'' +
                ", name='" + name + '\'' +
                ", reassign='" + reassign + '\'' +
                ", followup='" + followup + '\'' +
                '}';
    }
}
