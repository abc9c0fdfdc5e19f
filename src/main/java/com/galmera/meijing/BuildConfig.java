package com.galmera.meijing;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
