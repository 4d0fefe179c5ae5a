package net.zalsarix.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.id.hersfelderzeitung";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hersfelderzeitung";
  public static final int VERSION_CODE = 2021100744;
  public static final String VERSION_NAME = "4.3.6";
}
