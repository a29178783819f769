package com.quatevio.patients.opd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
