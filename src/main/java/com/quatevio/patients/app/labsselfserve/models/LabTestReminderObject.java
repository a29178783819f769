/*
 * Plain holder for a lab test reminder's content, due date and vendor, all strings. It has no Gson
 * or Parceler annotations, so the parcel wrappers beside it do not handle it.
 */
package com.quatevio.patients.app.labsselfserve.models;

public class LabTestReminderObject {

    public String content;
    public String duedate;
    public String vendor;

    public String getContent() {
        return content;
    }

    public String getDuedate() {
        return duedate;
    }

    public String getVendor() {
        return vendor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
