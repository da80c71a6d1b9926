package de.obvolor.data;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "de.obvolor.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brocken";
  public static final String[] BASE_IMAGE_URL = new String[] {"http://localhost:8089", "https://static.radio-station.example"};
  public static final String[] CUE_CONTENT_URLS = new String[] {"http://localhost:8089/services/api/app/station/", "https://www.radio-station.example/services/api/app/station/"};
}
