package com.prilafen.morphcraft;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
