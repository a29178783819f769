/*
 * Describes one chat message as a single object that Gson reads and writes through the
 * @SerializedName keys and ORMLite stores as a row of table_messages through the @DatabaseField
 * columns. Most flags and times are kept as strings, while sender, kind and delivery state use the
 * nested enums. setDomain and the sender helpers all work from the domain string, so domain has to
 * be set before any of them runs. Messages are ordered either by compareTo, which compares
 * contentLocalTime as text, or by MessageSort, which reads times as numbers and lets server ids
 * decide when both parse. getLocalConsultationId fills its field lazily from
 * MessageDatabaseManager.
 */
package com.quatevio.patients.app.objects;

import android.text.TextUtils;

import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.NotificationCreator;
import com.quatevio.patients.common.Utilities;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

@DatabaseTable(tableName = "table_messages")
public class Message extends DrIntroVideoMessage implements Comparable<Message>, Serializable {

    /**
     * Row key that ORMLite fills in on insert; allowGeneratedIdInsert lets a message that already
     * carries an id be inserted with that id. equals and getId both read it.
     */
    @SerializedName("localMessageId")
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    Integer localMessageId;
    /**
     * The server's id arrives under the JSON key id, apart from the local row id in
     * localMessageId; MessageSort parses it as an int when ordering.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "serverMessageId")
    String serverMessageId;
    /**
     * Sort key for both compareTo, which compares it as text, and MessageSort, which parses it as
     * a long.
     */
    @SerializedName("contentLocalTime")
    @DatabaseField
    String contentLocalTime;
    /**
     * Read from createdAt in JSON; getDateTime parses it into a Date.
     */
    @SerializedName("createdAt")
    @DatabaseField
    String contentCreationTime;
    @SerializedName("contentFwdTime")
    @DatabaseField
    String contentFwdTime;
    @SerializedName("messageFrom")
    @DatabaseField
    MessageFrom messageFrom;
    @SerializedName("type")
    @DatabaseField
    Type type;
    /**
     * Text status written by setStatus(String); the enum form lives in statusS and is the one
     * getStatus returns.
     */
    @SerializedName("status")
    @DatabaseField
    String status;
    /**
     * Enum status written by setStatus(Status) and returned by getStatus.
     */
    @SerializedName("statusS")
    @DatabaseField
    Status statusS;
    @SerializedName("localDeliveredAt")
    @DatabaseField
    String localDeliveredAt;
    @SerializedName("deliveredToRecipientAt")
    @DatabaseField
    String deliveredToRecipientAt;
    @SerializedName("readByRecipientAt")
    @DatabaseField
    String readByRecipientAt;
    /**
     * Yes-or-no flags like this one are stored as strings, and the column default is the text
     * false.
     */
    @SerializedName("notificationShown")
    @DatabaseField(defaultValue = "false")
    String notificationShown;
    @SerializedName("auto")
    @DatabaseField
    String auto;
    @SerializedName("valid")
    @DatabaseField
    String valid;
    @SerializedName("localArchive")
    @DatabaseField(defaultValue = "false")
    String localArchive;
    @SerializedName("topicbyuser")
    @DatabaseField
    String topicbyuser;
    @SerializedName("contentId")
    @DatabaseField
    String contentId;
    @SerializedName("patientId")
    @DatabaseField
    String patientId;
    @SerializedName("doctorId")
    @DatabaseField
    String doctorId;
    @SerializedName("archive")
    @DatabaseField(defaultValue = "false")
    String archive;
    @SerializedName("contentMeta")
    @DatabaseField
    String contentMeta;
    @SerializedName("consultationId")
    @DatabaseField
    String consultationId;
    @SerializedName("content")
    @DatabaseField
    String content;
    @SerializedName("delivered")
    @DatabaseField(defaultValue = "false")
    String delivered;
    /**
     * The column default is empty text rather than null.
     */
    @SerializedName("botResponse")
    @DatabaseField(defaultValue = "")
    String botResponse;
    @SerializedName("meta")
    @DatabaseField
    String meta;
    @SerializedName("fromUserId")
    @DatabaseField
    String fromUserId;
    @SerializedName("isForwarded")
    @DatabaseField
    String isForwarded;
    /**
     * A primitive int, so a row or JSON object without it reads as 0.
     */
    @SerializedName("summaryNumber")
    @DatabaseField
    int summaryNumber;
    @SerializedName("alignment")
    @DatabaseField
    String alignment;
    /**
     * Sender role as text; setDomain maps it onto messageFrom, and getSender, isAdmin, isDoctor
     * and isPatient compare against it with no null check.
     */
    @SerializedName("domain")
    @DatabaseField
    String domain;
    @SerializedName("deliverySource")
    @DatabaseField
    String deliverySource;
    @SerializedName("user")
    @DatabaseField
    String user;


    @SerializedName("appointmentType")
    @DatabaseField
    String appointmentType;
    /**
     * Cached result of the lookup done in getLocalConsultationId.
     */
    @SerializedName("localConsultationId")
    @DatabaseField
    String localConsultationId;
    @SerializedName("issueSource")
    @DatabaseField
    String issueSource;


    //Personal details
    @SerializedName("name")
    @DatabaseField
    String name;
    @SerializedName("age")
    @DatabaseField
    String age;
    /**
     * True only when domain is PATIENT in any letter case; a null domain throws
     * NullPointerException.
     */
    public boolean getSender() {
        if (domain.equalsIgnoreCase("PATIENT")) {
            return true;
        } else {
            return false;
        }
    }
    @SerializedName("gender")
    @DatabaseField
    String gender;
    @SerializedName("phonenumber")
    @DatabaseField
    String phonenumber;
    @SerializedName("email")
    @DatabaseField
    String email;
    @SerializedName("prevDiagnosis")
    @DatabaseField
    String prevDiagnosis;
    @SerializedName("allergies")
    @DatabaseField
    String allergies;
    /**
     * Has no annotations: Gson still maps it under its field name, but it has no column, so a
     * message loaded from the table has null here.
     */
    String replied;
    @SerializedName("read")
    @DatabaseField(defaultValue = "false")
    String read;
    @DatabaseField(defaultValue = "false")
    String localReadStatus;
    /**
     * Counts upload attempts. decrementUploadAttemptNumber keeps it at zero or above, while
     * incrementUploadAttemptNumber and the setter apply no bound.
     */
    @SerializedName("uploadAttemptNumber")
    @DatabaseField
    int uploadAttemptNumber = 0;
    @SerializedName("imei")
    @DatabaseField
    String imei;
    @SerializedName("issue")
    @DatabaseField
    String issue;
    @SerializedName("topic")
    @DatabaseField
    String topic;
    @SerializedName("distance")
    @DatabaseField
    String distance;
    @SerializedName("fileData")
    @DatabaseField
    String fileData;
    @SerializedName("relation")
    @DatabaseField
    String relation;
    @SerializedName("forwhom")
    @DatabaseField
    String forwhom;
    @SerializedName("memberId")
    @DatabaseField
    String memberId;
    /**
     * The column default is empty text, which getAdminMessageType returns unchanged.
     */
    @SerializedName("adminMessageType")
    @DatabaseField(defaultValue = "")
    String adminMessageType;
    @SerializedName("newQuestion")
    @DatabaseField
    String newQuestion;

    /**
     * Equality rests only on localMessageId. If this message has no id yet, the
     * NullPointerException is caught and false is returned, so an unsaved message equals nothing,
     * not even itself.
     */
    @Override
    public boolean equals(Object o) {
        boolean isSame = false;
        try {
            isSame = o instanceof Message && this.localMessageId.equals(((Message) o).getLocalMessageId());
        } catch (Exception e) {
            return isSame;
        }
        return isSame;
    }

    /**
     * Steps the count down but clamps it at zero: 3 becomes 2, while 0 goes to -1 and is reset to
     * 0.
     */
    public void decrementUploadAttemptNumber() {
        this.uploadAttemptNumber -= 1;
        if (this.uploadAttemptNumber < 0) {
            this.uploadAttemptNumber = 0;
        }
    }

    /**
     * Parses the stored JSON text again on every call. Returns null when fileData is null or
     * empty, and also when parsing fails, after printing the stack trace.
     */
    public JSONObject getFileData() {
        JSONObject jsonObject = null;
        if (fileData != null && !fileData.isEmpty()) {
            try {
                jsonObject = new JSONObject(fileData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Looks the id up from consultationId and topic only while the field is null, then caches it.
     * If the lookup returns null, the next call queries again; with no consultationId the field
     * stays null.
     */
    public String getLocalConsultationId() {
        if (localConsultationId == null && consultationId != null) {
            this.localConsultationId = MessageDatabaseManager.getInstance().getLocalConsultationId(consultationId,
                    topic);
        }
        return this.localConsultationId;

    }

    public void setLocalConsultationId(String localConsultationId) {
        this.localConsultationId = localConsultationId;
    }

    /**
     * Sets messageFrom by case-insensitive match, so doctor gives DOCTOR, and any other value
     * leaves messageFrom unchanged. With a null argument the field is set first, then
     * NullPointerException is thrown before messageFrom changes.
     */
    public void setDomain(String domain) {
        this.domain = domain;
        if (domain.equalsIgnoreCase("PATIENT")) {
            messageFrom = MessageFrom.PATIENT;
        } else if (domain.equalsIgnoreCase("DOCTOR")) {
            messageFrom = MessageFrom.DOCTOR;
        } else if (domain.equalsIgnoreCase("ADMIN")) {
            messageFrom = MessageFrom.ADMIN;
        }
    }

    /**
     * Writes only the text status; the enum that getStatus returns is left as it was.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds debug text with five of the fields, one per line; a null field prints as null.
     */
    public String toString() {
        String s = "";

        s += "Content:" + content + "\n";
        s += "consultationId:" + consultationId + "\n";
        s += "localConsultationId:" + localConsultationId + "\n";
        s += "localMessageId:" + localMessageId + "\n";
        s += "ContentId:" + contentId + "\n";
        return s;
    }

    /**
     * Compares contentLocalTime as strings, so the order is lexicographic: 900 against 1000 gives
     * a positive result because 9 sorts after 1. If either time is null the result is 0.
     */
    @Override
    public int compareTo(Message another) {
        int compare = 0;
        if (getContentLocalTime() != null && another.getContentLocalTime() != null) {
            compare = getContentLocalTime().compareTo(another.getContentLocalTime());
            if (compare != 0) {
                return compare;
            }
            String localTime = "" + contentLocalTime;
            String otherLocalTime = "" + another.contentLocalTime;
            compare = localTime.compareTo(otherLocalTime);
        }
        return compare;
    }

    /**
     * Overload for the enum status; writes statusS, the field that getStatus reads.
     */
    public void setStatus(Status status) {
        this.statusS = status;
    }

    /**
     * Passes this message to a new NotificationCreator; the created instance is not kept here.
     */
    public void createNotification() {
        new NotificationCreator(this);
    }

    public String getAdminMessageType() {
        return adminMessageType;
    }

    public void setAdminMessageType(String adminMessageType) {
        this.adminMessageType = adminMessageType;
    }

    public enum Status {
        @SerializedName("OLD") OLD,
        @SerializedName("OLD_SYNCED") OLD_SYNCED,
        @SerializedName("UNREAD") UNREAD,
        @SerializedName("SENT") SENT,
        @SerializedName("NOT_SENT") NOT_SENT,
        @SerializedName("FAIL") FAIL,
        @SerializedName("RECEIVED") RECEIVED,
        @SerializedName("READ") READ,
        @SerializedName("UNKNOWN") UNKNOWN,
    }

    /**
     * Filled from domain by setDomain, or set directly through setMessageFrom.
     */
    public enum MessageFrom {
        @SerializedName("DOCTOR") DOCTOR,
        @SerializedName("PATIENT") PATIENT,
        @SerializedName("ADMIN") ADMIN,
    }

    public enum Type {
        @SerializedName("TEXT") TEXT,
        @SerializedName("ECG") ECG,
        @SerializedName("IMAGE") IMAGE,
        @SerializedName("SHARED") SHARED,
        @SerializedName("FILE") FILE,
        @SerializedName("WEBVIEW") WEBVIEW,
        @SerializedName("BUTTON") BUTTON,
        @SerializedName("FORM") FORM,
        SEPERATOR,
        SEPERATOR_UNREAD,
        @SerializedName("USER_JOINED") USER_JOINED,
        @SerializedName("USER_LEFT") USER_LEFT,
        @SerializedName("ADDED_TO_GROUP") ADDED_TO_GROUP,
        @SerializedName("USER_LEFT_GROUP") USER_LEFT_GROUP,
        @SerializedName("VITALS_REQUESTED") VITALS_REQUESTED,
        @SerializedName("RISKFACTORS_REQUESTED") RISKFACTORS_REQUESTED,
        @SerializedName("UNKNOWN") UNKNOWN,
        @SerializedName("INFO") INFO,
        @SerializedName("TEMPLATE") TEMPLATE,
        @SerializedName("PATIENT_CREATED") PATIENT_CREATED,
        @SerializedName("GROUP_CREATED") GROUP_CREATED,
        @SerializedName("COMMAND") COMMAND,
        @SerializedName("THIRD_TICK") THIRD_TICK,
        @SerializedName("DYNAMICMESSAGE") DYNAMICMESSAGE,
        @SerializedName("LABS") LABS,
        @SerializedName("PRESCRIPTION") PRESCRIPTION,
        @SerializedName("SUMMARY") SUMMARY,
        @SerializedName("REPORTANALYSIS") REPORTANALYSIS,
        @SerializedName("INVISIBLE") INVISIBLE,
        @SerializedName("Timer") TIMER,
    }

    /**
     * Orders messages by parsing contentLocalTime as a long, using 0 for null or non-numeric text.
     * Ties are nudged first by server id and then by topicbyuser, but whenever both server ids
     * parse as ints their numeric order is the result, ahead of the times.
     */
    public static class MessageSort implements Comparator<Message> {

        @Override
        public int compare(Message lhs, Message rhs) {
            String m1 = lhs.getContentLocalTime();
            String m2 = rhs.getContentLocalTime();
            long time1 = 0;
            if (m1 != null) {
                try {
                    time1 = Long.parseLong(m1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long time2 = 0;
            if (m2 != null) {
                try {
                    time2 = Long.parseLong(m2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On equal times the side with the smaller server id loses one so it sorts first, and
            // with equal ids rhs is the one lowered. Example: both times 500 with ids 7 and 9 give
            // 499 against 500.
            if (time1 == time2) {
                if (lhs.getServerMessageId() != null && rhs.getServerMessageId() != null) {
                    try {
                        int id1 = Integer.parseInt(lhs.getServerMessageId());
                        int id2 = Integer.parseInt(rhs.getServerMessageId());
                        if (id1 < id2) {
                            time1 -= 1;
                        } else {
                            time2 -= 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Still equal: each side with topicbyuser set loses one and so sorts first; if both
            // have it they stay equal.
            if (time1 == time2) {
                if (lhs.getTopicbyuser() != null) {
                    time1 -= 1;
                }
                if (rhs.getTopicbyuser() != null) {
                    time2 -= 1;
                }
            }
            // When both ids parse, they decide alone: lhs with time 100 and id 5 against rhs with
            // time 200 and id 3 returns 1, putting lhs after. Ids beyond the int range throw, are
            // caught, and the times decide instead.
            try {
                if (lhs.getServerMessageId() != null && rhs.getServerMessageId() != null) {
                    int id1 = Integer.parseInt(lhs.getServerMessageId());
                    int id2 = Integer.parseInt(rhs.getServerMessageId());
                    if (id1 > id2)
                        return 1;
                    if (id2 > id1)
                        return -1;
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when an id is missing or fails to parse; compares the adjusted times.
            if (time1 > time2)
                return 1;
            if (time2 > time1)
                return -1;
            return 0;

        }

    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Falls back to left when no alignment has been set.
     */
    public String getAlignment() {
        if (alignment == null) {
            return "left";
        }
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getAllergies() {
        return allergies;
    }

    public void setAllergies(String allergies) {
        this.allergies = allergies;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getBotResponse() {
        return botResponse;
    }

    public void setBotResponse(String botResponse) {
        this.botResponse = botResponse;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentCreationTime() {
        return contentCreationTime;
    }

    public void setContentCreationTime(String contentCreationTime) {
        this.contentCreationTime = contentCreationTime;
    }

    public String getContentFwdTime() {
        return contentFwdTime;
    }

    public void setContentFwdTime(String contentFwdTime) {
        this.contentFwdTime = contentFwdTime;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentLocalTime() {
        return contentLocalTime;
    }

    public void setContentLocalTime(String contentLocalTime) {
        this.contentLocalTime = contentLocalTime;
    }

    public String getContentMeta() {
        return contentMeta;
    }

    public void setContentMeta(String contentMeta) {
        this.contentMeta = contentMeta;
    }

    /**
     * Parses contentCreationTime, the createdAt value, through Utilities.parseIsoDate.
     */
    public Date getDateTime() {
        return Utilities.parseIsoDate(getContentCreationTime());
    }

    public String getDelivered() {
        return delivered;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    public String getDeliveredToRecipientAt() {
        return deliveredToRecipientAt;
    }

    public void setDeliveredToRecipientAt(String deliveredToRecipientAt) {
        this.deliveredToRecipientAt = deliveredToRecipientAt;
    }

    public String getDeliverySource() {
        return deliverySource;
    }

    public void setDeliverySource(String deliverySource) {
        this.deliverySource = deliverySource;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDomain() {
        return domain;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the text as given; the argument must be non-null, since toString on null throws
     * NullPointerException.
     */
    public void setFileData(String fileData) {
        this.fileData = fileData.toString();
    }

    public String getForwhom() {
        return forwhom;
    }

    public void setForwhom(String forwhom) {
        this.forwhom = forwhom;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Row id as text; an unset id yields the string null, not a null reference.
     */
    public String getId() {
        return localMessageId + "";
    }

    /**
     * Parses the text as an int; non-numeric text throws NumberFormatException and leaves the id
     * unchanged.
     */
    public void setId(String id) {
        this.localMessageId = Integer.parseInt(id);
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIsForwarded() {
        return isForwarded;
    }

    public void setIsForwarded(String isForwarded) {
        this.isForwarded = isForwarded;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getIssueSource() {
        return issueSource;
    }

    public void setIssueSource(String issueSource) {
        this.issueSource = issueSource;
    }

    public String getLocalArchive() {
        return localArchive;
    }

    public void setLocalArchive(String localArchive) {
        this.localArchive = localArchive;
    }

    public String getLocalDeliveredAt() {
        return localDeliveredAt;
    }

    public void setLocalDeliveredAt(String localDeliveredAt) {
        this.localDeliveredAt = localDeliveredAt;
    }

    public Integer getLocalMessageId() {
        return localMessageId;
    }

    public void setLocalMessageId(Integer localMessageId) {
        this.localMessageId = localMessageId;
    }

    public String getLocalReadStatus() {
        return localReadStatus;
    }

    public void setLocalReadStatus(String localReadStatus) {
        this.localReadStatus = localReadStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public MessageFrom getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(MessageFrom messageFrom) {
        this.messageFrom = messageFrom;
    }

    /**
     * Same result as getId: the local row id, not serverMessageId.
     */
    @Deprecated
    public String getMessageId() {
        return getId();
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewQuestion() {
        return newQuestion;
    }

    public void setNewQuestion(String newQuestion) {
        this.newQuestion = newQuestion;
    }

    public String getNotificationShown() {
        return notificationShown;
    }

    public void setNotificationShown(String notificationShown) {
        this.notificationShown = notificationShown;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getPrevDiagnosis() {
        return prevDiagnosis;
    }

    public void setPrevDiagnosis(String prevDiagnosis) {
        this.prevDiagnosis = prevDiagnosis;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getReadByRecipientAt() {
        return readByRecipientAt;
    }

    public void setReadByRecipientAt(String readByRecipientAt) {
        this.readByRecipientAt = readByRecipientAt;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getReplied() {
        return replied;
    }

    public void setReplied(String replied) {
        this.replied = replied;
    }

    public String getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(String serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    /**
     * Returns the enum statusS, not the text status field.
     */
    public Status getStatus() {
        return statusS;
    }

    public int getSummaryNumber() {
        return summaryNumber;
    }

    public void setSummaryNumber(int summaryNumber) {
        this.summaryNumber = summaryNumber;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicbyuser() {
        return topicbyuser;
    }

    public void setTopicbyuser(String topicbyuser) {
        this.topicbyuser = topicbyuser;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getUploadAttemptNumber() {
        return uploadAttemptNumber;
    }

    public void setUploadAttemptNumber(int uploadAttemptNumber) {
        this.uploadAttemptNumber = uploadAttemptNumber;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    /**
     * Applies no upper bound; only decrementUploadAttemptNumber has a bound, at zero.
     */
    public void incrementUploadAttemptNumber() {
        uploadAttemptNumber += 1;
    }

    /**
     * isAdmin, isDoctor and isPatient compare domain ignoring case, so domain must be non-null.
     */
    public boolean isAdmin() {
        return domain.equalsIgnoreCase("ADMIN");
    }

    public boolean isDoctor() {
        return domain.equalsIgnoreCase("DOCTOR");
    }

    /**
     * True for a message not from a patient whose consultationId is the text 0. TextUtils.isEmpty
     * keeps a null id from reaching equalsIgnoreCase, and isPatient runs only once that text
     * matches.
     */
    public boolean isNonConsultAdminViewMessage() {
        return !TextUtils.isEmpty(consultationId) && consultationId.equalsIgnoreCase("0") && !isPatient();
    }

    public boolean isPatient() {
        return domain.equalsIgnoreCase("PATIENT");
    }
}
