package cn.zenbedex.captchalib;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String pluginTag = "";
  public static final String applicationId = "cn.zenbedex.captchalib";
  public static final String buildType = "release";
  public static final String flavor = "production";
  public static final String flavorSuffix = "";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
