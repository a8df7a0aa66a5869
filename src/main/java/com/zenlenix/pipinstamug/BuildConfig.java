package com.zenlenix.pipinstamug;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
