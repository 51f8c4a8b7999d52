package com.selberix.DiamondsMania;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
