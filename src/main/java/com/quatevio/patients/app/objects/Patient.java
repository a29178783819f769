/*
 * Holds a patient profile that Gson maps, ORMLite stores and Android can parcel, backed by
 * SharedPrefApp default strings. Getters such as getName, getEmail and getId treat a null or
 * placeholder field as missing. They then read the stored preference, which defaults to "NA", and
 * cache that result in the field. Several setters write the new value under the same preference
 * key, so a fresh or cleared instance still reports values saved earlier. getPatientJson and
 * jsonPopulatePatient work on preferences only, never on the fields.
 */
package com.quatevio.patients.app.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quatevio.patients.app.screens.supportHelp.ConsultationInfo;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.GoogleAnalyticsEventsReporter;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONObject;

@DatabaseTable(tableName = "table_patients")
public class Patient implements Parcelable {
  public static String TAG = "Patient";
  /**
   * Android uses this to rebuild a Patient through the protected Parcel constructor.
   */
  public static final Creator<Patient> CREATOR = new Creator<Patient>() {
    @Override
    public Patient createFromParcel(Parcel in) {
      return new Patient(in);
    }

    @Override
    public Patient[] newArray(int size) {
      return new Patient[size];
    }
  };
  @SerializedName("meta")
  @DatabaseField
  String meta;

  @SerializedName("lastMessageId")
  @DatabaseField
  String lastMessageId;

  @SerializedName("lastMessageTime")
  @DatabaseField
  String lastMessageTime;

  @SerializedName("distance")
  @DatabaseField
  String distance;

  @SerializedName("unreadMessage")
  @DatabaseField
  String unreadMessage;
  @SerializedName("email")
  @DatabaseField
  String email;
  @SerializedName("phonenumber")
  @DatabaseField
  String phonenumber;
  /**
   * age, patId and gender start as "" rather than null. getAge, getId and getPatId treat "" as
   * missing and getGender does not; clear() restores this default.
   */
  @SerializedName("age")
  @DatabaseField
  String age = "";
  @SerializedName("patId")
  @DatabaseField
  String patId = "";
  @SerializedName("gender")
  @DatabaseField
  String gender = "";
  @SerializedName("location")
  @DatabaseField
  String location;

  @SerializedName("name")
  @DatabaseField
  String name;

  @SerializedName("allergies")
  @DatabaseField
  String allergies;

  @SerializedName("docsmate")
  @DatabaseField
  String docsMateDoctor;

  @SerializedName("thyrocare")
  @DatabaseField
  String thyrocare;

  @SerializedName("bloodGroup")
  @DatabaseField
  String bloodGroup;

  /**
   * Nullable Double that starts at 0.
   */
  @SerializedName("wallet")
  @DatabaseField
  Double wallet = 0d;

  /**
   * Not mapped for Gson or ORMLite and not parceled, so every constructor, the Parcel one
   * included, starts it as a new default ConsultationInfo.
   */
  ConsultationInfo consultationInfo = new ConsultationInfo();

  /**
   * Only null triggers the fallback, so a cached "NA" from the preference default is kept on later
   * calls; getEmail and getLocation work the same way.
   */
  public String getBloodGroup() {
    if (bloodGroup == null) {
      bloodGroup = SharedPrefApp.getDefaultString(Utilities.bloodGroupKey, "NA");
    }
    return bloodGroup;
  }

  /**
   * Writes through to preferences, so other instances whose field is null pick the value up.
   */
  public void setBloodGroup(String bloodGroup) {
    this.bloodGroup = bloodGroup;
    SharedPrefApp.saveDefaultString(Utilities.bloodGroupKey, bloodGroup);
  }

  public Patient () {}

  public ConsultationInfo getConsultationInfo() {
    return consultationInfo;
  }

  public void setConsultationInfo(ConsultationInfo consultationInfo) {
    this.consultationInfo = consultationInfo;
  }

  public String getEmail() {
    if (email == null) {
      email = SharedPrefApp.getDefaultString(Utilities.emailKey, "NA");
    }
    return email;
  }

  /**
   * Falls back to the preference stored under the literal key "age" when the field is null, "NA"
   * or empty. A cached "NA" is checked again on each call.
   */
  public String getAge() {
    if (age == null || age.equalsIgnoreCase("NA") || TextUtils.isEmpty(age)) {
      age = SharedPrefApp.getDefaultString("age", "NA");
    }
    return age;
  }

  /**
   * Falls back only on null or "NA", not on an empty string. After clear() sets gender to "", this
   * returns "" while getSex reloads the stored value.
   */
  public String getGender() {
    if (gender == null || gender.equalsIgnoreCase("NA")) {
      gender = SharedPrefApp.getDefaultString(Utilities.sexKey, "NA");
    }
    return gender;
  }

  /**
   * Works in two stages. First it replaces a missing id (null, "NA", "", "null" or "0") with the
   * userKey preference, then it maps any of those values coming from storage to "NA". For example,
   * a stored "0" makes this return "NA", while getPatId returns "0".
   */
  public String getId() {
    if (patId == null || patId.equalsIgnoreCase("NA") || patId.equalsIgnoreCase("") || patId.equalsIgnoreCase("null") || patId.equalsIgnoreCase("0")) {
      patId = SharedPrefApp.getDefaultString(Utilities.userKey, "NA");
    }

    if (patId == null || patId.equalsIgnoreCase("NA") || patId.equalsIgnoreCase("") || patId.equalsIgnoreCase("null") || patId.equalsIgnoreCase("0")) {
      patId = "NA";
    }
    return patId;
  }

  /**
   * Besides storing the id under userKey, each call pushes it to the Branch, analytics and Google
   * Analytics user identities.
   */
  public void setId(String patId) {
    this.patId = patId;
    SharedPrefApp.saveDefaultString(Utilities.userKey, patId);
    BranchIOWrapper.getInstance().setIdentity(patId);
    Analytics.updateUserIdentity();
    GoogleAnalyticsEventsReporter.updateUserId();
  }

  public String getLocation() {
    if (location == null) {
      location = SharedPrefApp.getDefaultString(Utilities.locationKey, "NA");
    }
    return location;
  }

  /**
   * Same two-stage fallback as getId: read nameKey when the field is null, empty or "null", then
   * force "NA" if the stored value is one of those too.
   */
  public String getName() {
    if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
      name = SharedPrefApp.getDefaultString(Utilities.nameKey, "NA");
    }

    if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
      name = "NA";
    }
    return name;
  }

  /**
   * Falls back only on null or empty, so unlike getGender it returns a cached "NA" unchanged.
   */
  public String getSex() {
    if (gender == null || TextUtils.isEmpty(gender)) {
      gender = SharedPrefApp.getDefaultString(Utilities.sexKey, "NA");
    }
    return gender;
  }

  public String getAllergies() {
    return allergies;
  }

  public void setAllergies(String allergies) {
    this.allergies = allergies;
  }

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  /**
   * Collects ten preference values into one JSON string, each defaulting to "NA"; a failing put is
   * printed and that key skipped. Only preferences are read, so a location set through setLocation
   * alone is not included.
   */
  public String getPatientJson() {
    String[] keys =
        {Utilities.emailKey, Utilities.locationKey, Utilities.versionKey, Utilities.appVersionKey,
            Utilities.deviceKey, Utilities.imeiKey, Utilities.usernameKey, Utilities.passwordKey,
            Utilities.patientIdKey, Utilities.recordIdKey,};
    JSONObject jsonObject = new JSONObject();
    for (String key : keys) {
      try {
        jsonObject.put(key, SharedPrefApp.getDefaultString(key, "NA"));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return jsonObject.toString();
  }

  /**
   * Same two-stage fallback as getName, using phoneNumberKey.
   */
  public String getPhonenumber() {
    if (phonenumber == null || phonenumber.isEmpty() || phonenumber.equalsIgnoreCase("null")) {
      phonenumber = SharedPrefApp.getDefaultString(Utilities.phoneNumberKey, "NA");
    }
    if (phonenumber == null || phonenumber.isEmpty() || phonenumber.equalsIgnoreCase("null")) {
      phonenumber = "NA";
    }
    return phonenumber;
  }

  /**
   * Copies nine keys from the JSON into preferences. optString yields "" for an absent key, so a
   * missing key overwrites the stored value with "". The "user" entry is saved as patientIdKey.
   * Fields already cached on this instance are not refreshed.
   */
  public void jsonPopulatePatient(JSONObject jsonObject) {

    String[] keys =
        {Utilities.emailKey, Utilities.locationKey, Utilities.versionKey, Utilities.appVersionKey,
            Utilities.deviceKey, Utilities.imeiKey, Utilities.usernameKey, Utilities.passwordKey,
            Utilities.userKey,};

    for (String key : keys) {
      SharedPrefApp.saveDefaultString(key, jsonObject.optString(key));
    }

    SharedPrefApp.saveDefaultString(Utilities.patientIdKey, jsonObject.optString("user"));

  }

  /**
   * Looser than getId: it reloads from userKey only on null, "NA" or empty, and returns whatever
   * is stored, such as "0" or "null".
   */
  public String getPatId() {
    if (patId == null || patId.equalsIgnoreCase("NA") || TextUtils.isEmpty(patId)) {
      patId = SharedPrefApp.getDefaultString(Utilities.userKey, "NA");
    }
    return patId;
  }

  public void setName(String name) {
    this.name = name;
    SharedPrefApp.saveDefaultString(Utilities.nameKey, name);
  }

  public void setEmail(String email) {
    this.email = email;
    SharedPrefApp.saveDefaultString(Utilities.emailKey, email);
  }

  /**
   * Only sets the field, so another instance's getLocation still reads the stored locationKey
   * value.
   */
  public void setLocation(String location) {
    this.location = location;
  }

  public void setPhonenumber(String phonenumber) {
    this.phonenumber = phonenumber;
    SharedPrefApp.saveDefaultString(Utilities.phoneNumberKey, phonenumber);
  }

  /**
   * Stores under recordIdKey, while getPatId and getId reload from userKey.
   */
  public void setPatId(String patId) {
    this.patId = patId;
    SharedPrefApp.saveDefaultString(Utilities.recordIdKey, patId);
  }

  public void setAge(String value) {
    age = value;
    SharedPrefApp.saveDefaultString("age", value);
  }

  /**
   * Ignores empty or "null" input and leaves both the field and the stored value as they were;
   * setSex stores any value.
   */
  public void setGender(String gender) {
    if (TextUtils.isEmpty(gender) || gender.equalsIgnoreCase("null")) {
      return;
    }
    SharedPrefApp.saveDefaultString(Utilities.sexKey, gender);
    this.gender = gender;
  }

  public void setSex(String sex) {
    this.gender = sex;
    SharedPrefApp.saveDefaultString(Utilities.sexKey, sex);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Patient(Parcel) must read these in exactly this order, so a new field goes at the same
    // position in both. bloodGroup and consultationInfo are not written.
    dest.writeString(this.name);
    dest.writeString(this.age);
    dest.writeString(this.patId);
    dest.writeString(this.location);
    dest.writeString(this.gender);
    dest.writeString(this.allergies);
    dest.writeString(this.meta);
    dest.writeString(this.lastMessageId);
    dest.writeString(this.lastMessageTime);
    dest.writeString(this.distance);
    dest.writeString(this.unreadMessage);

    dest.writeString(this.email);
    dest.writeString(this.phonenumber);
    // Presence byte: 0 means null, 1 means a double follows; the Parcel constructor checks the
    // same byte before reading.
    if (wallet == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeDouble(this.wallet);
    }
    dest.writeString(this.docsMateDoctor);
    dest.writeString(this.thyrocare);

  }

  /**
   * Reads fields in writeToParcel's order. bloodGroup is left null, so getBloodGroup later falls
   * back to the stored value.
   */
  protected Patient(Parcel in) {
    this.name = in.readString();
    this.age = in.readString();
    this.patId = in.readString();
    this.location = in.readString();
    this.gender = in.readString();
    this.allergies = in.readString();
    this.meta = in.readString();
    this.lastMessageId = in.readString();
    this.lastMessageTime = in.readString();
    this.distance = in.readString();
    this.unreadMessage = in.readString();
    this.email = in.readString();
    this.phonenumber = in.readString();

    if (in.readByte() == 0) {
      wallet = null;
    } else {
      this.wallet = in.readDouble();
    }

    this.docsMateDoctor = in.readString();
    this.thyrocare = in.readString();
  }


  public String getMeta() {
    return meta;
  }

  public void setMeta(String meta) {
    this.meta = meta;
  }

  public String getLastMessageId() {
    return lastMessageId;
  }

  public void setLastMessageId(String lastMessageId) {
    this.lastMessageId = lastMessageId;
  }

  public String getLastMessageTime() {
    return lastMessageTime;
  }

  public void setLastMessageTime(String lastMessageTime) {
    this.lastMessageTime = lastMessageTime;
  }

  public void setUnreadMessage(String unreadMessage) {
    this.unreadMessage = unreadMessage;
  }

  public String getDocsMateDoctor() {
    return docsMateDoctor;
  }

  public void setDocsMateDoctor(String docsMateDoctor) {
    this.docsMateDoctor = docsMateDoctor;
  }

  public String getThyrocare() {
    return thyrocare;
  }

  public void setThyrocare(String thyrocare) {
    this.thyrocare = thyrocare;
  }

  public Double getWallet() {
    return wallet;
  }

  public void setWallet(Double wallet) {
    this.wallet = wallet;
  }

  /**
   * Resets fields to their construction defaults: most strings to null so getters fall back to
   * preferences, age, patId and gender to "", wallet to 0, and a new ConsultationInfo. Preferences
   * are untouched, so getters afterwards return the values saved earlier.
   */
  public void clear() {
    meta = lastMessageId = lastMessageTime = distance = unreadMessage = null;
    email = phonenumber = location = name = allergies = null;
    docsMateDoctor = thyrocare = bloodGroup = null;
    age = patId = gender = "";
    wallet = 0d;
    consultationInfo = new ConsultationInfo();
  }
}
