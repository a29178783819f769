/*
 * Plain mutable holder for a blood request: the patient id, name, age, address, unit count, health
 * condition and died_line. Every field starts as null, and the only way to fill it is through its
 * setter, with no checks on the value.
 */
package com.quatevio.patients.app.screens.bloodgroup.model;

public class RequestBloodGroupInput {
    private String patient_id;
    private String name;
    /**
     * Boxed Integer, like unit, so getAge and getUnit return null until they are set, and unboxing
     * them in arithmetic throws NullPointerException.
     */
    private Integer age;
    private String addr;
    private Integer unit;
    private String health_condition;
    private String died_line;

    public String getAddr() {
        return addr;
    }

    public Integer getAge() {
        return age;
    }

    public String getDied_line() {
        return died_line;
    }

    public String getHealth_condition() {
        return health_condition;
    }

    public String getName() {
        return name;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setDied_line(String died_line) {
        this.died_line = died_line;
    }

    public void setHealth_condition(String health_condition) {
        this.health_condition = health_condition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }
}
