package com.quatevio.patients.gold;

public final class BuildConfig {
}
