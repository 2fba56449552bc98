package com.valvovik.DoodleClimb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
