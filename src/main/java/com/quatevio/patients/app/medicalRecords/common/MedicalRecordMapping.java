/*
 * Process-wide registry of medical record types, created lazily once and filled through
 * addRecordTypes, then queried by type string. The list only grows: nothing clears it or removes
 * duplicates.
 */
package com.quatevio.patients.app.medicalRecords.common;

import com.quatevio.patients.app.medicalRecords.model.MedicalRecordType;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordMapping {

    private static volatile MedicalRecordMapping instance;
    private ArrayList<MedicalRecordType> recordTypes = new ArrayList();

    public static MedicalRecordMapping getInstance(){
        if(instance==null){
            synchronized(MedicalRecordMapping.class){
                if(instance==null){
                    instance = new MedicalRecordMapping();
                }
            }

        }
        return instance;
    }

    /**
     * Linear, case-insensitive scan where the first match wins if duplicates were added. Returns
     * null when nothing matches.
     */
    public MedicalRecordType findRecordType(String type){
        for(MedicalRecordType medicalRecordType : recordTypes){
            if(medicalRecordType.getType().equalsIgnoreCase(type)){
                return medicalRecordType;
            }
        }
        return null;
    }

    public void addRecordTypes(List<MedicalRecordType> medicalRecordTypes){
        this.recordTypes.addAll(medicalRecordTypes);
    }


}
