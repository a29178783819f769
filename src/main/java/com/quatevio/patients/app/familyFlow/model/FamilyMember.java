/*
 * Describes one family member both as an ORMLite row in table_family and as a Gson object, and the
 * two mappings differ field by field. id1 is the generated local key, while id holds the JSON "id"
 * and is read through getFamilyId. resource, isSelected and archive are columns without
 * @SerializedName, so Gson uses their field names. isMarried is JSON-only and has no column.
 * Implementing Serializable lets Java serialization carry a whole member.
 */
package com.quatevio.patients.app.familyFlow.model;

import com.quatevio.patients.app.familyFlow.fragment.FamilyMemberImages;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_family")
public class FamilyMember implements Serializable {

    @DatabaseField
    @SerializedName("patientId")
    int patientId;

    /**
     * Primary key that ORMLite generates on insert; it is separate from id, which holds the JSON
     * "id" value.
     */
    @DatabaseField(generatedId = true)
    int id1;

    @SerializedName("name")
    @DatabaseField
    String name;

    @SerializedName("age")
    @DatabaseField
    String age;

    @SerializedName("relation")
    @DatabaseField
    String relation;

    @SerializedName("gender")
    @DatabaseField
    String gender;

    @DatabaseField
    int resource;

    @SerializedName("mobile")
    @DatabaseField
    String mobile;

    @SerializedName("email")
    @DatabaseField
    String email;

    @SerializedName("address")
    @DatabaseField
    String address;

    @DatabaseField
    boolean isSelected;

    @DatabaseField
    int archive;

    @SerializedName("id")
    @DatabaseField
    int id;

    /**
     * Not a column, so a member loaded from the table reads false here.
     */
    @SerializedName("isMarried")
    boolean isMarried;

    /**
     * ORMLite needs a no-arg constructor to build rows, and Gson can use it too.
     */
    public FamilyMember() {
    }

    /**
     * Sets isMarried but leaves id at 0.
     */
    public FamilyMember(int patientId, String relation, String gender, String age, String name, String mobile, String email, String address, boolean isMarried) {
        this.patientId = patientId;
        this.relation = relation;
        this.gender = gender;
        this.age = age;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.address = address;
        this.isMarried = isMarried;
    }

    /**
     * Sets id but leaves isMarried false.
     */
    public FamilyMember(int patientId, String relation, String gender, String age, String name, String mobile, String email, String address, int id) {
        this.patientId = patientId;
        this.relation = relation;
        this.gender = gender;
        this.age = age;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.address = address;
        this.id = id;
    }


    /**
     * Sets the column-only fields too, but not isMarried. Its parameter order (name, age, gender,
     * relation) differs from the other constructors, so arguments must follow this signature.
     */
    public FamilyMember(int patientId, String name, String age, String gender, String relation, int resource, String mobile, String email, String address, boolean isSelected, int archive, int id) {
        this.patientId = patientId;
        this.name = name;
        this.age = age;
        this.relation = relation;
        this.gender = gender;
        this.resource = resource;
        this.mobile = mobile;
        this.email = email;
        this.address = address;
        this.isSelected = isSelected;
        this.archive = archive;
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getEmail() {
        return email;
    }

    public int getFamilyId() {
        return id;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * Derives the image on each call from relation and gender, passing false, rather than reading
     * the resource field.
     */
    public int getResource() {
        return FamilyMemberImages.getImageResource(relation,gender,false);
    }

    public boolean isMarried() {
        return isMarried;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyId(int id) {
        this.id = id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMarried(boolean married) {
        isMarried = married;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setResource(int resource) {
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The relation and gender fields are plain strings, not these enum types.
     */
    public enum Relation {
        MYSELF,
        WIFE,
        HUSBAND,
        MOTHER,
        FATHER,
        SON,
        DAUGHTER,
        OTHER;
    }

    public enum Gender {
        MALE,
        FEMALE,
        OTHER;
    }
}
