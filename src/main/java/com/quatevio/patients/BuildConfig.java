package com.quatevio.patients;

public final class BuildConfig {
}
