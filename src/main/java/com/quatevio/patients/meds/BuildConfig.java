package com.quatevio.patients.meds;

public final class BuildConfig {
}
