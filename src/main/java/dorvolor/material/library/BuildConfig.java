package dorvolor.material.library;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}
