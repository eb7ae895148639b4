package com.mellatro.toeic_reading;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
