package de.obvolor.radioapplication;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.dmhub.android.radiobrocken";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brocken";
  public static final int VERSION_CODE = 887;
  public static final String VERSION_NAME = "2.0.16";
  public static final boolean LINE_NUMBER_RESTRICTION = true;
  public static final String OFFER_IDENTIFIER = "";
  public static final String LANDING_PAGE = "https://www.radio-station.example/";
}
