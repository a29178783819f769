/*
 * Models a doctor profile. Gson fills it from server JSON, jsonPopulateDoctor fills it from an
 * org.json object, and ORMLite stores it in table_doctors. List data such as awards, addresses,
 * education and languages is kept twice: as JSON array text in persisted string fields, and as
 * in-memory List fields that are not columns. Getters such as getAwards and getLanguages reparse
 * the text on each call through getJSONArrayAsList, while getLanguageList, getMembershipArray and
 * getSpecializationList return the in-memory lists. Ratings and per-language profile data are also
 * held as JSON text and parsed on demand with the shared Gson instance.
 */
package com.quatevio.patients.app.objects;

import android.text.Html;
import android.text.TextUtils;

import com.quatevio.patients.app.doctor.models.DoctorEducationData;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctor.models.DoctorProfileRating;
import com.quatevio.patients.app.doctor.models.HospitalData;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "table_doctors")
public class Doctor {

    /**
     * Filled only by Gson from the ratingData key or by setDoctorRatingData. It is not a database
     * column, so after a load from the table only the ratings text holds rating data.
     */
    @SerializedName("ratingData")
    DoctorProfileRating ratingData;
    /**
     * Shared by the rating and language-profile methods to parse and write JSON text.
     */
    Gson gson = new Gson();

    /**
     * Builds a bulleted block. For each item it appends a tab, then "- " plus the item run through
     * Html.fromHtml so that markup is dropped, then the platform line separator. For example,
     * ["a", "<b>b</b>"] gives "\t- a" and "\t- b" on two lines. A null or empty list gives "".
     */
    public static String getDashString(String str, List<String> list) {
        String lineSeparator = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        if (list == null || list.size() == 0)
            return sb.toString();

        for (String item : list) {
            sb.append("\t" + Html.fromHtml("- " + item) + lineSeparator);
        }

        return sb.toString();
    }

    /**
     * Primary key of table_doctors; jsonPopulateDoctor fills it from the key named by
     * Utilities.recordIdKey.
     */
    @SerializedName("id")
    @DatabaseField(id = true)
    String id;

    @SerializedName("name")
    @DatabaseField
    String name;

    @SerializedName("speciality")
    @DatabaseField
    String speciality;

    @SerializedName("email")
    @DatabaseField
    String email;

    @SerializedName("location")
    @DatabaseField
    String location;

    @SerializedName("registrationId")
    @DatabaseField
    String registrationId;

    @SerializedName("meta")
    @DatabaseField
    String meta;

    @SerializedName("signature")
    @DatabaseField
    String signature;

    @SerializedName("topic")
    @DatabaseField
    String topic;

    @SerializedName("qualification")
    @DatabaseField
    String qualification;

    @SerializedName("experience")
    @DatabaseField
    public String experience;

    @SerializedName("phonenumber")
    @DatabaseField
    String phonenumber;

    @SerializedName("profile")
    @DatabaseField
    String profile;

    @SerializedName("sex")
    @DatabaseField
    String sex;

    @SerializedName("fee")
    @DatabaseField
    String fee;

    /**
     * Rating JSON text. It has no SerializedName, so Gson maps it from the field name "ratings",
     * and getRatingData parses it.
     */
    @DatabaseField
    String ratings;

    @SerializedName("recommendation")
    @DatabaseField
    String recommendation;

    /**
     * Stays 0 when the JSON lacks the key.
     */
    @SerializedName("reviewsCount")
    @DatabaseField
    int reviewsCount;

    @SerializedName("consultationCount")
    @DatabaseField
    String consultationCount;

    /**
     * Read from the JSON key "imageurl"; jsonPopulateDoctor sets it through setImageLocation.
     */
    @SerializedName("imageurl")
    @DatabaseField
    String imageLocation;

    @SerializedName("hospital")
    @DatabaseField
    String hospital;

    @SerializedName("address")
    @DatabaseField
    String addressString;

    @SerializedName("addressWithFee")
    @DatabaseField
    String addressWithFeeString;

    /**
     * This field and the following string fields up to thumbnailsString hold JSON array text. They
     * are stored as columns and reparsed by the list getters, and without SerializedName Gson
     * matches them by field name.
     */
    @DatabaseField
    String awardsString;

    @DatabaseField
    String servicesString;

    @DatabaseField
    String educationString;

    @DatabaseField
    String specializationString;

    @DatabaseField
    String membershipString;

    @DatabaseField
    String languagesString;

    @DatabaseField
    String imagesString;

    @DatabaseField
    String thumbnailsString;

    @SerializedName("verified")
    @DatabaseField
    String verified;

    @SerializedName("mcilink")
    @DatabaseField
    String mcilink;

    @SerializedName("consultStats")
    @DatabaseField
    String consultStats;

    @SerializedName("signatureUploaded")
    @DatabaseField
    String signatureUploaded;

    @SerializedName("consultCosts")
    @DatabaseField
    String consultCosts;

    /**
     * Not a database column. Apart from a Gson match on its field name, it is set only as a side
     * effect of getDoctorProfileObject when that method finds an English entry.
     */
    public DoctorLanguageData defaultLanguageData;

    @SerializedName("docsMateTopic")
    @DatabaseField
    String docsMateTopic;

    @SerializedName("doctorProfile")
    @DatabaseField
    String doctorProfile;

    /**
     * department, educationData and hospitaldata come only from Gson and are not columns, so a
     * Doctor loaded from the table has them null.
     */
    @SerializedName("department")
    String department;

    @SerializedName("degree")
    List<DoctorEducationData> educationData;

    private List<HospitalData> hospitaldata;

    /**
     * In-memory list forms that start empty and are filled by jsonPopulateDoctor and the list
     * setters. They are not columns, so a Doctor read from the table keeps them empty.
     */
    List<String> awardsList = new ArrayList<>();
    List<String> servicesList = new ArrayList<>();
    List<String> educationList = new ArrayList<>();
    List<String> membershipList = new ArrayList<>();
    List<String> languagesList = new ArrayList<>();
    List<String> specializationList = new ArrayList<>();
    List<String> addressList = new ArrayList<>();
    List<String> imagesList = new ArrayList<>();
    List<String> thumbnailsList = new ArrayList<>();

    /**
     * Copies fields from an org.json object. optString turns a missing key into "" rather than
     * null, so the fields set here are not null afterwards. A JSON null can come back as the text
     * "null", which getJSONArrayAsList treats as empty.
     */
    public void jsonPopulateDoctor(JSONObject jsonObject) {
        this.signature = jsonObject.optString(Utilities.signatureKey);
        this.name = jsonObject.optString(Utilities.nameKey);
        this.location = jsonObject.optString(Utilities.locationKey);
        this.registrationId = jsonObject.optString(Utilities.registrationIdKey);
        this.speciality = jsonObject.optString(Utilities.specialityKey);
        this.profile = jsonObject.optString(Utilities.profileKey);
        this.id = jsonObject.optString(Utilities.recordIdKey);
        this.consultationCount = jsonObject.optString(Utilities.consultationCountKey);
        this.recommendation = jsonObject.optString(Utilities.recommendationKey);
        this.fee = jsonObject.optString(Utilities.feeKey);
        setImageLocation(jsonObject.optString(Utilities.imageUrlKey));
        this.hospital = jsonObject.optString(Utilities.hospitalKey);
        this.topic = jsonObject.optString(Utilities.topicFieldKey);
        this.docsMateTopic = jsonObject.optString(Utilities.docsMateTopicKey);
        try {
            // Each list is set together with its raw text: the list serves in-memory reads and the
            // text is the persisted copy.
            this.addressList = getJSONArrayAsList(jsonObject.optString(Utilities.addressKey));
            this.addressString = jsonObject.optString(Utilities.addressKey);

            this.awardsList = getJSONArrayAsList(jsonObject.optString(Utilities.awardsKey));
            this.awardsString = jsonObject.optString(Utilities.awardsKey);

            this.educationList = getJSONArrayAsList(jsonObject.optString(Utilities.educationKey));
            this.educationString = jsonObject.optString(Utilities.educationKey);

            this.servicesList = getJSONArrayAsList(jsonObject.optString(Utilities.servicesKey));
            this.servicesString = jsonObject.optString(Utilities.servicesKey);

            this.specializationList = getJSONArrayAsList(jsonObject.optString(Utilities.specializationKey));
            this.specializationString = jsonObject.optString(Utilities.specializationKey);

            this.membershipList = getJSONArrayAsList(jsonObject.optString(Utilities.membershipKey));
            this.membershipString = jsonObject.optString(Utilities.membershipKey);

            this.languagesString = jsonObject.optString(Utilities.languagesKey);
            this.languagesList = getJSONArrayAsList(languagesString);

            this.imagesString=jsonObject.optString(Utilities.imagesKey);
            this.imagesList = getJSONArrayAsList(imagesString);

            this.thumbnailsString = jsonObject.optString(Utilities.thumbnailsKey);
            this.thumbnailsList = getJSONArrayAsList(thumbnailsString);

            this.addressWithFeeString = jsonObject.optString(Utilities.addressWithFeeKey);
            this.mcilink = jsonObject.optString(Utilities.mciLinkKey);
            this.recommendation = jsonObject.optString(Utilities.recommendationKey);
            this.signatureUploaded = jsonObject.optString(Utilities.signatureUploadedKey);
            this.doctorProfile = jsonObject.optString(Utilities.doctorProfileKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Skipped for the name admin_doctor. Otherwise profile must be JSON object text; an
            // empty or invalid profile throws JSONException, which is caught below and leaves
            // qualification, experience and the extra address unset.
            if (!this.name.equalsIgnoreCase("admin_doctor")) {
                JSONObject profileJsonObject = new JSONObject(this.profile);
                this.qualification = profileJsonObject.optString(Utilities.qualificationKey);
                this.experience = profileJsonObject.optString(Utilities.experienceKey);
                // Puts the profile address first in the in-memory addressList. getAddressList
                // reparses addressString and so does not include this entry.
                addressList.add(0,profileJsonObject.optString(Utilities.addressFieldKey));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns JSON array text into a list of strings and never returns null. Null, "", "null" and
     * any text of three characters or fewer give an empty list, so "[1]" is empty too, and invalid
     * JSON is printed and also gives an empty list. For example, ["x","y"] gives x and y. Object
     * elements come back as their JSON text through optString, which getClinicFee relies on.
     */
    private List<String> getJSONArrayAsList(String string) {
        try {
            if (string == null || string.length() == 0)
                return new ArrayList<>();
            if (string.equalsIgnoreCase("null"))
                return new ArrayList<>();
            List<String> list = new ArrayList<>();
            if (string.length() > 3) {
                JSONArray jsonArray = new JSONArray(string);
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optString(i));
                }
            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns the live in-memory list when it has entries and otherwise reparses awardsString, so
     * after setAwards with an empty list the stored text is used.
     */
    public List<String> getAwardsList() {

        if (!awardsList.isEmpty()) {
            return awardsList;
        }

        return getJSONArrayAsList(awardsString);
    }

    /**
     * Returns, as text, the highest fee among the doctor's own fee and each entry's "fee" in
     * addressWithFeeString. For example, fee "500" with [{"fee":"700"},{"fee":"x"}] gives "700",
     * and the non-numeric entry is skipped. Returns "" when fee is empty, "null" or not an
     * integer, and also when addressWithFeeString is null, "null" or empty, even if fee itself is
     * valid.
     */
    public String getClinicFee() {

        String clinicFee = "";

        if (!TextUtils.isEmpty(this.getFee()) && !this.getFee().equalsIgnoreCase("null")) {

            try {
                int localFee = Integer.parseInt(this.getFee());
                if (this.getAddressWithFeeString() != null && !this.getAddressWithFeeString().equals("null") && this.getAddressWithFeeString().length() > 0) {

                    List<String> list = getJSONArrayAsList(this.getAddressWithFeeString());

                    if (list != null && list.size() > 0) {
                        for (String string : list) {
                            try {
                                JSONObject feeObject = new JSONObject(string);
                                // A missing fee key yields "", which parseInt rejects, so that
                                // entry is skipped.
                                int doctorFee = Integer.parseInt(feeObject.optString("fee"));
                                if (doctorFee > localFee) {
                                    localFee = doctorFee;
                                }
                            } catch (Exception e) {
                                Lg.d(e);
                            }
                        }
                    }
                    clinicFee = String.valueOf(localFee);
                }
            } catch (Exception e) {
                Lg.d(e);

            }
        }

        return clinicFee;

    }

    public List<String> getAddressList() {
        return getJSONArrayAsList(addressString);
    }

    public String getAddressWithFeeString() {
        return addressWithFeeString;
    }


    public List<String> getAwards() {
        return getJSONArrayAsList(awardsString);
    }


    public String getConsultCosts() {
        return consultCosts;
    }


    public String getConsultStats() {
        return consultStats;
    }

    public String getConsultationCount() {
        return consultationCount;
    }

    public DoctorLanguageData getDefaultLanguageData() {
        return defaultLanguageData;
    }

    public String getDepartment() {
        return department;
    }

    public String getDocsMateTopic() {
        return docsMateTopic;
    }

    /**
     * Builds JSON holding name, profile, speciality and image URL under the Utilities keys;
     * org.json's put drops a key whose value is null.
     */
    public String getDoctorJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(Utilities.nameKey, this.name);
            object.put(Utilities.profileKey, this.profile);
            object.put(Utilities.specialityKey, this.speciality);
            object.put(Utilities.imageUrlKey, this.imageLocation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getDoctorProfile() {
        return doctorProfile;
    }


    /**
     * doctorProfile is a JSON array of per-language objects. Returns the last entry whose language
     * matches LocaleHelper.getLanguageName() ignoring case, or null if there is no match or
     * doctorProfile is empty. Each English entry also replaces defaultLanguageData. A failure
     * partway, such as an element that is not an object, keeps whatever was matched before it.
     */
    public DoctorLanguageData getDoctorProfileObject() {
        DoctorLanguageData languageData = null;
        if (!TextUtils.isEmpty(doctorProfile)) {
            try {

                JSONArray jsonArray = new JSONArray(doctorProfile);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String language = jsonObject.optString(Utilities.languageKey);
                    if (LocaleHelper.getLanguageName().equalsIgnoreCase(language)) {
                        languageData = gson.fromJson(jsonObject.toString(), DoctorLanguageData.class);
                    }
                    if (language.equalsIgnoreCase("English")) {
                        setDefaultLanguageData(gson.fromJson(jsonObject.toString(), DoctorLanguageData.class));
                    }
                }
            } catch (Exception e) {
                Lg.d(e);
            }

        }

        return languageData;
    }


    private void setDefaultLanguageData(DoctorLanguageData languageData) {
        defaultLanguageData = languageData;
    }


    public List<DoctorEducationData> getEducationData() {
        return educationData;
    }

    public List<String> getEducation() {
        return getJSONArrayAsList(educationString);
    }

    public String getEmail() {
        return email;
    }


    public String getExperience() {
        return experience;
    }

    public String getFee() {
        return fee;
    }



    public String getHospital() {
        return hospital;
    }

    public List<HospitalData> getHospitaldata() {
        return hospitaldata;
    }

    public String getId() {
        return id;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public List<String> getImages() {
        return getJSONArrayAsList(imagesString);
    }

    public String getImagesString() {
        return imagesString;
    }

    /**
     * Returns the in-memory list, which may differ from getLanguages, the reparsed
     * languagesString.
     */
    public List<String> getLanguageList() {
        return languagesList;
    }

    public List<String> getLanguages() {
        return getJSONArrayAsList(languagesString);
    }

    public String getLocation() {
        return location;
    }

    public String getMcilink() {
        return mcilink;
    }

    public List<String> getMembership() {
        return getJSONArrayAsList(membershipString);
    }

    /**
     * In-memory counterpart of getMembership, unaffected by setMembershipString.
     */
    public List<String> getMembershipArray() {
        return membershipList;
    }

    public String getMeta() {
        return meta;
    }

    public String getName() {
        return name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getProfile() {
        return profile;
    }

    public String getQualification() {
        return qualification;
    }

    public String getRatings() {
        return ratings;
    }

    /**
     * Parses the ratings text on every call and ignores the ratingData field. Null ratings give
     * null, and malformed text is logged and also gives null.
     */
    public DoctorProfileRating getRatingData() {
        DoctorProfileRating ratingData = null;

        try {
            ratingData = gson.fromJson(this.ratings, DoctorProfileRating.class);
        } catch (Exception e) {
            Lg.d(e);
        }

        return ratingData;
    }

    /**
     * Returns the ratingData field set by Gson or setDoctorRatingData, without reading ratings.
     */
    public DoctorProfileRating getRatingDataFromObject() {
        DoctorProfileRating ratingData = null;

        try {
            ratingData = this.ratingData;
        } catch (Exception e) {
            Lg.d(e);
        }
        return ratingData;

    }

    /**
     * Serializes the ratingData field rather than ratings; when that field is null, Gson writes
     * the text "null".
     */
    public String getRatingDataInString() {
        try {
            return gson.toJson(ratingData);
        } catch (Exception e) {
            Lg.d(e);
        }
        return "";
    }

    public String getRecommendation() {
        return recommendation;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public int getReviewsCount() {
        return reviewsCount;
    }

    public List<String> getServices() {
        return getJSONArrayAsList(servicesString);
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignatureUploaded() {
        return signatureUploaded;
    }

    public String getSpeciality() {
        return speciality;
    }

    public List<String> getSpecialization() {
        return getJSONArrayAsList(specializationString);
    }

    public List<String> getSpecializationList() {
        return specializationList;
    }

    public List<String> getThumbnails() {
        return getJSONArrayAsList(thumbnailsString);
    }

    public String getThumbnailsString() {
        return thumbnailsString;
    }

    public String getTopic() {
        return topic;
    }

    public String getVerified() {
        return verified;
    }


    /**
     * Changes only the in-memory list; getAddressList keeps reading addressString.
     */
    public void setAddressList(List<String> addressList) {
        this.addressList = addressList;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }

    public void setAddressWithFeeString(String addressWithFeeString) {
        this.addressWithFeeString = addressWithFeeString;
    }

    /**
     * List setters like this one change only the in-memory list, not the persisted text, so
     * reparsing getters such as getAwards still return the old values.
     */
    public void setAwards(List<String> awardList) {
        this.awardsList = awardList;
    }

    public void setAwardsString(String awardsString) {
        this.awardsString = awardsString;
    }

    public void setConsultCosts(String consultCosts) {
        this.consultCosts = consultCosts;
    }

    public void setConsultStats(String consultStats) {
        this.consultStats = consultStats;
    }

    public void setConsultationCount(String consultationCount) {
        this.consultationCount = consultationCount;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDocsMateTopic(String docsMateTopic) {
        this.docsMateTopic = docsMateTopic;
    }

    public void setDoctorProfile(String doctorProfile) {
        this.doctorProfile = doctorProfile;
    }

    /**
     * Sets only the ratingData field; getRatingData still reads the ratings text.
     */
    public void setDoctorRatingData(DoctorProfileRating data) {
        ratingData = data;
    }

    public void setEducation(List<String> educationList) {
        this.educationList = educationList;
    }

    public void setEducationData(List<DoctorEducationData> educationData) {
        this.educationData = educationData;
    }

    public void setEducationString(String educationString) {
        this.educationString = educationString;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setHospitalData(List<HospitalData> hospitaldata) {
        this.hospitaldata = hospitaldata;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public void setImages(List<String> imagesList) {
        this.imagesList = imagesList;
    }

    public void setLanguages(List<String> languagesList) {
        this.languagesList = languagesList;
    }

    public void setLanguagesString(String languagesString) {
        this.languagesString = languagesString;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMcilink(String mcilink) {
        this.mcilink = mcilink;
    }

    public void setMembership(List<String> membershipList) {
        this.membershipList = membershipList;
    }

    public void setMembershipString(String membershipString) {
        this.membershipString = membershipString;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * Takes rating JSON text, such as the output of getRatingDataInString, which getRatingData
     * parses back.
     */
    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setReviewsCount(int reviewsCount) {
        this.reviewsCount = reviewsCount;
    }

    public void setServices(List<String> servicesList) {
        this.servicesList = servicesList;
    }

    public void setServicesString(String servicesString) {
        this.servicesString = servicesString;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignatureUploaded(String signatureUploaded) {
        this.signatureUploaded = signatureUploaded;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setSpecialization(List<String> specializationList) {
        this.specializationList = specializationList;
    }

    public void setSpecializationString(String specializationString) {
        this.specializationString = specializationString;
    }

    public void setThumbnails(List<String> thumbnailsList) {
        this.thumbnailsList = thumbnailsList;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }


    public void setVerified(String verified) {
        this.verified = verified;
    }
}
