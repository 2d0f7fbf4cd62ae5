package principe.android.catchme;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "principe.android.catchme";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.8";
  // Field from default config.
  public static final int VERSION_CODE = 28;
}
