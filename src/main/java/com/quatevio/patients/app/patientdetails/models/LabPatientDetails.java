package com.quatevio.patients.app.patientdetails.models;

/**
 * One patient of a lab booking, as entered on AddPatientDetailsActivity. Only the first patient
 * carries the contact and address fields. Kept in the labs holder and saved with it as JSON.
 */
public class LabPatientDetails {
    private String name, email, phoneNo, address, city, pincode, gender, age, relation;
    private boolean firstPatient;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public boolean isFirstPatient() {
        return firstPatient;
    }

    public void setFirstPatient(boolean firstPatient) {
        this.firstPatient = firstPatient;
    }
}
