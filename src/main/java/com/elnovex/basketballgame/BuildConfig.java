package com.elnovex.basketballgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
