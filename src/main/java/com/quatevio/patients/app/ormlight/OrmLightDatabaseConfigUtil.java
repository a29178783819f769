/*
 * Runs as a standalone program that writes ORMLite table configs for every listed entity class
 * into res/raw/ormlite_config.txt, the file the database helpers pass as R.raw.ormlite_config.
 */
package com.quatevio.patients.app.ormlight;

import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.BlogAuthor;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.DoctorLanguageProfile;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.Patient;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.objects.SyncEvent;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

/**
 * Database config file util class. can be run to write the config file.
 */
public class OrmLightDatabaseConfigUtil extends OrmLiteConfigUtil {

    /**
     * Each class here gets an entry in the generated file; an entity left out gets none.
     */
    private static final Class<?>[] classes = new Class[] {
            Message.class,
            Doctor.class,
            Patient.class,
            Consultation.class,
            SyncEvent.class,
            Blog.class,
            BlogAuthor.class,
            Address.class,
            Product.class,
            FamilyMember.class,
            HealthItem.class,
            DoctorLanguageProfile.class

    };

    public static void main(String[] args) throws IOException, SQLException {
        // The path is built from the working directory, so the program must be run from the
        // project root that contains the app module.
        String path = System.getProperty("user.dir") +"/app/src/main/res/raw/ormlite_config.txt";
        File file = new File(path);
        // Any previous output is deleted first so writeConfigFile starts from an empty file.
        if(file.exists()){
            file.delete();
            file=new File(path);
        }
        writeConfigFile(file, classes);
    }

}
