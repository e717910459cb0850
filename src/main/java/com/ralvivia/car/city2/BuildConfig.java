package com.ralvivia.car.city2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
