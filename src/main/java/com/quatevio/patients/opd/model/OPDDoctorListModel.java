package com.quatevio.patients.opd.model;

import java.util.List;

/** One page of the OPD doctor list, with the paging that OPDDoctorListActivity follows. */
public class OPDDoctorListModel {
    private List<OPDDoctorListDetailModel> doctors;
    private int totalPages;
    private int nextPage;

    public List<OPDDoctorListDetailModel> getDoctors() {
        return doctors;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getNextPage() {
        return nextPage;
    }
}
