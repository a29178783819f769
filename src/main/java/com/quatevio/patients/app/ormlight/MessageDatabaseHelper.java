/*
 * Opens the quatevio_message.db SQLite file through ORMLite, loading table configs from
 * R.raw.ormlite_config, and manages the single Message table in it. onUpgrade, clearMessageTable
 * and dropMessageTable each finish by calling createInitialMessages, which puts one welcome
 * message back into the lab test consultation; onCreate only creates the table. An upgrade also
 * resets two stored preferences and starts a message sync. getThingDao hands out a cached DAO that
 * other classes use to read and write messages.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class MessageDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final String TAG = getClass().getName();
    /**
     * Raising this value makes onUpgrade drop and rebuild the message table on the next open,
     * discarding stored messages.
     */
    private static final int DATABASE_VERSION = 23;
    private static final String DATABASE_NAME = "quatevio_message.db";

    private Dao<Message, Integer> thingDao;

    public MessageDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    // Seeds the lab test consultation with a welcome message.
    public static void createInitialMessages() {
        // Nothing is seeded unless Utilities.isIndiaCountry returns true.
        if (!Utilities.isIndiaCountry()) return;
        String discount = ApplicationValues.remoteConfig.getString("DISCOUNT_LAB_TESTS");
        String msgContent = "";
        // The discount appears in the text only when the remote value is non-empty, not "0" and
        // all digits. For example, "15" gives "upto 15% DISCOUNT", while "", "0" or "1.5" fall
        // through to the text without it.
        if (!TextUtils.isEmpty(discount) && !(discount.equalsIgnoreCase("0")) && TextUtils.isDigitsOnly(discount)) {
            msgContent = "Hi CareLine User! Welcome to CareLine Diagnostics.\n" +
                    "Book lab tests on CareLine and avail upto " + discount + "% DISCOUNT. Our leading lab partners, Thyrocare and Portea, are NABL certified. Pay online or COD with home pickup.\n" +
                    "Special Preventive health check up offer exclusively on CareLine. Get tests worth Rs. 2690 at Rs. 999 ONLY.  Chat here to BOOK NOW.";
        } else {
            msgContent = "Hi CareLine User! Welcome to CareLine Diagnostics.\n" +
                    "Book lab tests on CareLine. Our leading lab partners, Thyrocare and Portea, are NABL certified. Pay online or COD with home pickup.\n" +
                    "Special Preventive health check up offer exclusively on CareLine. Get tests worth Rs. 2690 at Rs. 999 ONLY.  Chat here to BOOK NOW.";
        }

        // The message is attached to the consultation whose topic is "Book a Lab Test"; without
        // one there is nothing to attach it to, so the method returns.
        Consultation labCons = ConsultationDatabaseManager.getInstance().getConsultationForTopic("Book a Lab Test");

        if (labCons == null) {
            return;
        }


        Message messageItem = new Message();

        messageItem.setConsultationId(labCons.getConsultationId());
        messageItem.setLocalConsultationId(labCons.getLocalConsultationId() + "");
        messageItem.setStatus(Message.Status.SENT);
        messageItem.setContentLocalTime(System.currentTimeMillis() + "");
        messageItem.setType(Message.Type.TEXT);
        messageItem.setDomain("Admin");

        messageItem.setAge("0");
        messageItem.setGender("A");


        messageItem.setContent(msgContent);
        messageItem.setRead("false");
        messageItem.setAllergies("");
        messageItem.setPrevDiagnosis("");
        messageItem.setValid("true");
        messageItem.setArchive("false");
        messageItem.setIsForwarded("true");
        messageItem.setMemberId("1");
        messageItem.setUser("1");
        messageItem.setStatus("0");
        messageItem.setContentMeta("undefined");
        messageItem.setNotificationShown("true");
        messageItem.setDelivered("true");
        messageItem.setServerMessageId("2");
        messageItem.setDeliveredToRecipientAt(null);
        messageItem.setReadByRecipientAt(null);

        // The read flag set here is the final value: unread while the staticMessageInserted
        // preference is false or absent, read once it is true. This method does not set that
        // preference itself.
        if (!SharedPrefApp.getBoolean2(ApplicationValues.appContext, "staticMessageInserted", false)) {
            messageItem.setRead("false");
        } else {
            messageItem.setRead("true");
        }


        messageItem.setTopic(labCons.getTopic());


        // Stores the message first, then marks the consultation with an unread count of "1" and
        // saves it back through addConsultation.
        MessageDatabaseManager.getInstance().addMessage("MessageDatabaseManager createInitialMessage 156", messageItem);

        labCons.setUnreadMessage("1");

        ConsultationDatabaseManager.getInstance().addConsultation(labCons);

    }

    /**
     * Whatever oldVersion is, the table is dropped and recreated, the welcome message reseeded,
     * lastSyncTime set to 0 and consult_list_count set to 1, and a message sync requested. Any
     * exception silently stops the remaining steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, Message.class, true);
            onCreate(database, connectionSource);
            createInitialMessages();
            SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", 0L);
            SharedPrefApp.saveInt(ApplicationValues.appContext, "consult_list_count", 1);
            RestAPIUtilsV2.syncMessagesSince(ApplicationValues.appContext, "MessageDatabaseOnUpgrade", null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Message.class);
        } catch (Exception e) {
        }
    }

    /**
     * Removes all rows but keeps the table, then reseeds the welcome message; errors are printed
     * and logged.
     */
    public void clearMessageTable() {

        try {
            TableUtils.clearTable(connectionSource, Message.class);
            createInitialMessages();
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }
    }


    /**
     * Unlike clearMessageTable, this rebuilds the table schema from Message before reseeding.
     */
    public void dropMessageTable() {
        try {
            TableUtils.dropTable(connectionSource, Message.class, true);
            TableUtils.createTable(connectionSource, Message.class);
            createInitialMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the DAO on first use and caches it. If getDao fails the result is null, and the next
     * call tries again.
     */
    public Dao<Message, Integer> getThingDao() {
        if (null == this.thingDao) {
            try {
                this.thingDao = getDao(Message.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.thingDao;
    }

}
