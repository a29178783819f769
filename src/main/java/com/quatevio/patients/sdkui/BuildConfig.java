package com.quatevio.patients.sdkui;

public final class BuildConfig {
}
