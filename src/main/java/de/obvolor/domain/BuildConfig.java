package de.obvolor.domain;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "de.obvolor.domain";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brocken";
  public static final String AGOF_ID = "YOUR_AGOF_ID";
  public static final boolean ENABLE_ONBOARDING = false;
  public static final String USERCENTRICS_ID = "YOUR_USERCENTRICS_ID";
  public static final String FIREBASE_ID = "YOUR_FIREBASE_ID";
  public static final boolean BASIC_MEASUREMENT_IS_ENABLED = true;
  public static final String BASIC_MEASUREMENT_INDEX_NAME = "YOUR_BASIC_MEASUREMENT_INDEX_NAME";
  public static final boolean ENABLE_NEWSCENTER = false;
}
