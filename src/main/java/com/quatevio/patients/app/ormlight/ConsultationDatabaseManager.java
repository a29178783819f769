package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.ConsultationSort;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Process-wide access to the stored consultations (ConsultDatabaseHelper). A consultation whose
 * consultationId is "0" belongs to a topic without a server consultation (help, labs, medicines);
 * the others are the patient's consultations. A consultation archived on the server ("archive")
 * or by the patient on this device ("localArchive") is no longer listed. getInstance opens the
 * database with the application context on first use.
 */
public class ConsultationDatabaseManager {

    private static ConsultationDatabaseManager instance;
    private static final Object LOCK = new Object();
    private ConsultDatabaseHelper helper;

    private ConsultationDatabaseManager(Context ctx) {
        helper = new ConsultDatabaseHelper(ctx);
    }

    public static void init(Context ctx) {
        if (instance == null) {
            instance = new ConsultationDatabaseManager(ctx);
        }
    }

    public static ConsultationDatabaseManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    init(ApplicationValues.appContext);
                }
            }
        }
        return instance;
    }

    private Dao<Consultation, Integer> getDao() {
        return helper.getThingDao();
    }

    public void flushTable() {
        helper.dropConsultTable();
    }

    /**
     * Inserts the consultation, or updates the row with its local id. A consultation without a
     * local id gets the next one.
     */
    public Consultation addConsultation(Consultation consultation) {
        try {
            getDao().createOrUpdate(consultation);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return consultation;
    }

    private static boolean isArchived(Consultation consultation) {
        return isTrue(consultation.getArchive()) || isTrue(consultation.getLocalArchive());
    }

    private static boolean isTrue(String value) {
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }

    private Consultation first(List<Consultation> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public Consultation getConsultationFromLocalConsultationId(String localConsultationId) {
        try {
            return getDao().queryForId(Integer.valueOf(localConsultationId));
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    public Consultation getConsultationFromServerConsultationId(String consultationId) {
        try {
            if (consultationId != null) {
                return first(getDao().queryForEq("consultationId", consultationId));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    public Consultation getConsultationFromServerConsultationId(String consultationId, String topic) {
        try {
            if (consultationId != null && topic != null) {
                return getDao().queryBuilder().where().eq("consultationId", consultationId).and().eq("topic", topic).queryForFirst();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    /**
     * The first stored consultation of the topic, the patient's consultation (the exit survey's
     * message goes to it) or a topic without a server consultation ("QuateVio Help", "Book a Lab
     * Test", ...), or null when none is stored yet.
     */
    public Consultation getConsultationForTopic(String topic) {
        try {
            if (topic != null) {
                return getDao().queryBuilder().where().eq("topic", new SelectArg(topic)).queryForFirst();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    /**
     * The local id, as text, of the consultation with this server id; null when none is stored.
     */
    public String getLocalConsultationIdFromConsultationId(String consultationId) {
        Consultation consultation = getConsultationFromServerConsultationId(consultationId);
        return consultation == null || consultation.getLocalConsultationId() == null ? null : String.valueOf(consultation.getLocalConsultationId());
    }

    /**
     * Counts every stored row, the topic rows included.
     */
    public int getConsultationListSize() {
        try {
            return (int) getDao().countOf();
        } catch (Exception e) {
            Lg.logException(e);
        }
        return 0;
    }

    /**
     * Counts the patient's own consultations, those with a server id.
     */
    public int getActualConsultationListSize() {
        try {
            return (int) getDao().queryBuilder().where().ne("consultationId", "0").and().isNotNull("consultationId").countOf();
        } catch (Exception e) {
            Lg.logException(e);
        }
        return 0;
    }

    public boolean didUserPayForConsultation() {
        try {
            return getDao().queryBuilder().where().eq("paymentStatus", "success").countOf() > 0;
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * The patient's consultations that are not archived, newest activity first. Never null.
     */
    public ArrayList<Consultation> getAllConsultations_v2() {
        ArrayList<Consultation> consultations = new ArrayList<>();
        try {
            for (Consultation consultation : getDao().queryBuilder().where().ne("consultationId", "0").and().isNotNull("consultationId").query()) {
                if (!isArchived(consultation)) {
                    consultations.add(consultation);
                }
            }
            Collections.sort(consultations, new ConsultationSort());
        } catch (Exception e) {
            Lg.logException(e);
        }
        return consultations;
    }

    /**
     * One page of the consultation list: from nonArchivedStart, at most limit consultations that
     * are not archived, and from archivedStart the same number of archived ones. The helper holds
     * both lists and where the next page starts.
     */
    public ConsultationPaginationHelper getAllConsultations_v2FromStart(long nonArchivedStart, long archivedStart, long followUpStart, long limit) {
        ConsultationPaginationHelper paginationHelper = new ConsultationPaginationHelper();
        paginationHelper.followUpStart = followUpStart;
        List<Consultation> active = new ArrayList<>();
        List<Consultation> archived = new ArrayList<>();
        for (Consultation consultation : getAllConsultationsSorted()) {
            if (isArchived(consultation)) {
                archived.add(consultation);
            } else {
                active.add(consultation);
            }
        }
        paginationHelper.consultationList = page(active, nonArchivedStart, limit);
        paginationHelper.archiveConsultationList = page(archived, archivedStart, limit);
        paginationHelper.startNonArchivedConsultsStart = nonArchivedStart + paginationHelper.consultationList.size();
        paginationHelper.startArchiveConsultsStart = archivedStart + paginationHelper.archiveConsultationList.size();
        return paginationHelper;
    }

    private List<Consultation> getAllConsultationsSorted() {
        List<Consultation> consultations = new ArrayList<>();
        try {
            consultations.addAll(getDao().queryBuilder().where().ne("consultationId", "0").and().isNotNull("consultationId").query());
            Collections.sort(consultations, new ConsultationSort());
        } catch (Exception e) {
            Lg.logException(e);
        }
        return consultations;
    }

    private static List<Consultation> page(List<Consultation> list, long start, long limit) {
        int from = (int) Math.min(Math.max(start, 0), list.size());
        int to = (int) Math.min(from + Math.max(limit, 0), list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    /**
     * The stored consultations of a topic that are not archived.
     */
    public List<Consultation> getAllConsultationsByTopic(String topic) {
        List<Consultation> consultations = new ArrayList<>();
        try {
            for (Consultation consultation : getDao().queryForEq("topic", topic)) {
                if (!isArchived(consultation)) {
                    consultations.add(consultation);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return consultations;
    }

    /**
     * The self-test consultations of a test, latest first.
     */
    public List<Consultation> getLatestSelfTests(String testName) {
        List<Consultation> consultations = new ArrayList<>();
        try {
            Where<Consultation, Integer> where = getDao().queryBuilder().orderBy("localConsultationId", false).where();
            for (Consultation consultation : where.eq("topic", testName).query()) {
                if (isTrue(consultation.getSelfTestConsult())) {
                    consultations.add(consultation);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return consultations;
    }

    /**
     * The latest consultation of this topic for the same person (forwhom) that is still open: not
     * archived and not closed by the doctor. Null when there is none.
     */
    public Consultation getConsultationForOpenRepeatedCase(String forWhom, String topic) {
        try {
            List<Consultation> consultations = getDao().queryBuilder().orderBy("localConsultationId", false).where()
                    .eq("topic", topic).and().ne("consultationId", "0").query();
            for (Consultation consultation : consultations) {
                if (!isArchived(consultation) && !isTrue(consultation.getDoctorClose())
                        && (forWhom == null || forWhom.equalsIgnoreCase(consultation.getForwhom()))) {
                    return consultation;
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return null;
    }

    /**
     * True when any of the consultations has unread messages.
     */
    public boolean isUnreadCount(List<Consultation> consultations) {
        if (consultations == null) {
            return false;
        }
        for (Consultation consultation : consultations) {
            String unread = consultation.getUnreadMessage();
            if (!TextUtils.isEmpty(unread) && !unread.equals("0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hidden from the lists on this device only, at the patient's request.
     */
    public void archiveConsultationLocally(Consultation consultation) {
        consultation.setLocalArchive("true");
        addConsultation(consultation);
    }

    /**
     * Archived after the server has archived it.
     */
    public void archiveLocalConsultation(Consultation consultation) {
        consultation.setArchive("true");
        consultation.setLocalArchive("true");
        addConsultation(consultation);
    }

    public void updateConsultRating(int consultationId, String rating) {
        Consultation consultation = getConsultationFromServerConsultationId(String.valueOf(consultationId));
        if (consultation != null) {
            consultation.setRating(rating);
            consultation.setIsRatingGiven("1");
            addConsultation(consultation);
        }
    }

    public void updateConsultationReassignValue(String reassign, Integer localConsultationId) {
        Consultation consultation = getConsultationFromLocalConsultationId(String.valueOf(localConsultationId));
        if (consultation != null) {
            consultation.setReassign(reassign);
            addConsultation(consultation);
        }
    }

    /**
     * Gives a consultation asked on this device the id that the server gave it.
     */
    public void updateConsultationServerId(String localConsultationId, String consultationId) {
        Consultation consultation = getConsultationFromLocalConsultationId(localConsultationId);
        if (consultation != null) {
            consultation.setConsultationId(consultationId);
            addConsultation(consultation);
        }
    }

    /**
     * After a message of a server consultation was stored: the consultation is created when it is
     * not stored yet, and its unread count and last message are brought up to date.
     */
    public void updateServerConsultationData(String consultationId, String topic) {
        if (TextUtils.isEmpty(consultationId) || consultationId.equals("0")) {
            return;
        }
        Consultation consultation = getConsultationFromServerConsultationId(consultationId, topic);
        if (consultation == null) {
            consultation = new Consultation();
            consultation.setConsultationId(consultationId);
            consultation.setTopic(topic);
            String localConsultationId = MessageDatabaseManager.getInstance().getLocalConsultationId(consultationId, topic);
            if (!TextUtils.isEmpty(localConsultationId) && TextUtils.isDigitsOnly(localConsultationId)) {
                consultation.setLocalConsultationId(Integer.valueOf(localConsultationId));
            }
        }
        updateFromMessages(consultation);
    }

    /**
     * Brings the unread count and the last message of every stored consultation up to date with
     * the stored messages.
     */
    public void updateConsultationData() {
        try {
            for (Consultation consultation : getDao().queryForAll()) {
                updateFromMessages(consultation);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private void updateFromMessages(Consultation consultation) {
        try {
            MessageDatabaseManager messages = MessageDatabaseManager.getInstance();
            if (consultation.getLocalConsultationId() != null) {
                consultation.setUnreadMessage(messages.getUnreadMessagesFromlocalConsultationId(consultation));
                Message last = messages.getLastMessageForConsultationIdFromLocalConsultationId(String.valueOf(consultation.getLocalConsultationId()));
                if (last != null) {
                    consultation.setLastMessageId(String.valueOf(last.getLocalMessageId()));
                    consultation.setLastMessageTime(last.getContentCreationTime());
                }
            }
            addConsultation(consultation);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
