package com.quatevio.patients.app.objects;

/**
 * An assistant of a department's doctors, as listed per department in DepartmentAssistant.
 */
public class DoctorAssistant {
}
