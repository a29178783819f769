/*
 * Plain holder of public fields grouping two consultation lists, archived and not, with several
 * long start values; the longs default to 0 and the lists to null.
 */
package com.quatevio.patients.app.ormlight;

import com.quatevio.patients.app.objects.Consultation;

import java.util.List;

public class ConsultationPaginationHelper {

    public long followUpStart;
    public long followUpArchiveStart;
    public long reassignStart;
    public long reassignArchiveStart;

    public List<Consultation> consultationList;
    public List<Consultation> archiveConsultationList;

    public long startNonArchivedConsultsStart;
    public long startArchiveConsultsStart;

}
