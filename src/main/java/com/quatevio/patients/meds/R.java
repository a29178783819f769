package com.quatevio.patients.meds;

public final class R {
    private R() {
    }
}
