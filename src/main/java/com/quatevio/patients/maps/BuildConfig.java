package com.quatevio.patients.maps;

public final class BuildConfig {
}
