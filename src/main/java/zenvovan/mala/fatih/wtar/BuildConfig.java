package zenvovan.mala.fatih.wtar;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
