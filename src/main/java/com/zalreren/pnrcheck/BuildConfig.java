package com.zalreren.pnrcheck;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
