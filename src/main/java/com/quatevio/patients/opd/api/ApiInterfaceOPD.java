/*
 * Declares the outpatient HTTP calls: listing doctors, reading a doctor's slots for a date, and
 * creating, listing and updating a patient's appointments. Each method returns an unstarted
 * Retrofit Call that the caller enqueues or executes.
 */
package com.quatevio.patients.opd.api;

import com.quatevio.patients.opd.model.InitiateBookingModel;
import com.quatevio.patients.opd.model.InitiateBookingResultModel;
import com.quatevio.patients.opd.model.OPDAppointmentModel;
import com.quatevio.patients.opd.model.OPDDoctorListModel;
import com.quatevio.patients.opd.model.OPDDoctorTimeSlotModel;
import com.quatevio.patients.opd.model.UpdateBookingModel;
import com.quatevio.patients.opd.model.UpdateBookingResultModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for the outpatient flow, resolved against the base URL of the Retrofit
 * instance that creates them. In every method with a path id, the {id} segment is filled from the
 * doctorId or patientId argument.
 */
public interface ApiInterfaceOPD {

    /**
     * Every argument becomes a query parameter under the shown name, with longitude sent as
     * "long". Retrofit leaves out parameters whose value is null, while page, an int, is always
     * sent.
     */
    @GET("api/v1/doctors")
    Call<OPDDoctorListModel> getDoctorList(@Query("type") String type,
                                           @Query("city") String city,
                                           @Query("location") String location,
                                           @Query("specialization") String specialization,
                                           @Query("lat") String lat,
                                           @Query("long") String longitude,
                                           @Query("address") String address,
                                           @Query("page") int page);

    @GET("api/v1/doctors/{id}/slots")
    Call<OPDDoctorTimeSlotModel> getSlots(@Path("id") String doctorId,
                                          @Query("date") String date);

    /**
     * Creating and updating both POST the model as the request body, serialised by the converter
     * configured on the Retrofit instance; updating uses its own updateAppointment path rather
     * than the appointments collection.
     */
    @POST("api/v1/patients/{id}/appointments")
    Call<InitiateBookingResultModel> initiateBooking(@Path("id") String patientId,
                                                     @Body InitiateBookingModel body);

    @GET("api/v1/patients/{id}/appointments")
    Call<OPDAppointmentModel> getAppointments(@Path("id") String patientId);


    @POST("api/v1/patients/{id}/updateAppointment")
    Call<UpdateBookingResultModel> updateBooking(@Path("id") String patientId,
                                                 @Body UpdateBookingModel body);
}
