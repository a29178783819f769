/*
 * Holds shared string keys and slot names used when passing outpatient booking data between
 * screens, and maps a specialization name to the drawable id of its icon. The icon lookup needs an
 * exact, case-sensitive match. Any other text, and null, gets the generic doctor image.
 */
package com.quatevio.patients.opd.utils;

import com.quatevio.patients.R;

public class OPDUtils {
    public static String morningSlot = "morning";
    public static String afternoonSlot = "afternoon";
    public static String eveningSlot = "evening";
    public static String doctorModelKey = "doctorModel";
    /**
     * The stored text is spelled "formatedTimeSlot", unlike the field name, so any code that
     * writes or reads the extra by its literal must use this exact spelling.
     */
    public static String formattedTimeSlotKey = "formatedTimeSlot";
    public static String dateSlotSelectedKey = "dateSlotSelected";
    public static String specializationKey = "specialization";
    public static String timeslotSelectedKey = "timeslotSelected";

    /**
     * Returns a resource id, not a drawable. For example "Dentist" gives the dentist icon, while
     * "dentist" or "Dentist " falls to the default branch.
     */
    public static int getSpecializationIcon(String specialization){
        if(specialization != null) {
            // A switch on a null String throws NullPointerException, which is why the null check
            // wraps it.
            switch (specialization) {
                case "Paediatrician":
                    // Specialization icons come from the opd module's R class, while the fallback
                    // uses the imported app-level R.
                    return com.quatevio.patients.opd.R.drawable.ic_pediatrician;
                case "Orthopaedician":
                    return com.quatevio.patients.opd.R.drawable.ic_orthopedician;
                case "Gynaecologist":
                    return com.quatevio.patients.opd.R.drawable.ic_gynecologist;
                case "Dentist":
                    return com.quatevio.patients.opd.R.drawable.ic_dentist;
                case "General Physician":
                    return com.quatevio.patients.opd.R.drawable.ic_general_physician;
                case "ENT":
                    return com.quatevio.patients.opd.R.drawable.ic_ent;
                case "Nephrologist":
                    return com.quatevio.patients.opd.R.drawable.ic_nephrologist;
                case "Gastroenterologist":
                    return com.quatevio.patients.opd.R.drawable.ic_gastroenterologist;
                case "Cardiologist":
                    return com.quatevio.patients.opd.R.drawable.ic_cardiologist;
                case "Ophthalmologist":
                    return com.quatevio.patients.opd.R.drawable.ic_ophthalmologist;
                case "Neurologist":
                    return com.quatevio.patients.opd.R.drawable.ic_neurologist;
                default:
                    return R.mipmap.doctor_dummy;
            }
        }

        // Reached only when specialization is null.
        return R.mipmap.doctor_dummy;
    }
}
