package com.quatevio.patients.opd.model;

import java.util.List;

/** The times of one day, by day part. */
public class Slots {
    private List<Morning> morning;
    private List<Morning> afternoon;
    private List<Morning> evening;

    public List<Morning> getMorning() {
        return morning;
    }

    public List<Morning> getAfternoon() {
        return afternoon;
    }

    public List<Morning> getEvening() {
        return evening;
    }
}
