package com.raltenia.faboptions;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}
