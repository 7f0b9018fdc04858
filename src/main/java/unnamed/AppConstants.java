/*
 * Holds shared keys, codes and flags as public static fields that other classes read by name. Most
 * are final constants, but enabled, currentMode and isDebug can be changed and act as process-wide
 * state.
 */
package unnamed;

public class AppConstants {
  public static final String VERSION_2_0 = "2.0";
  public static final String ALIAS_STATE_KEY = "ALIAS_STATE";
  public static final String VERSION_KEY = "VERSION";
  public static final String EXAMINE_KEY = "To_EXAMINE";
  public static final String EMPTY_STRING = "";
  public static final String LOGIN_KEY = "login";
  public static final String TOKEN_KEY = "token";
  public static final String PHONE_KEY = "phone";
  public static final String CITY_KEY = "city";
  public static final String NICK_NAME_KEY = "nickName";
  public static final String HEAD_IMAGE_KEY = "headImage";
  public static final String ACTIVITY_ID_KEY = "mActivityId";
  public static final String EMPTY_VALUE = "";
  public static final String PLATFORM_ANDROID = "android";
  public static final String CLIENT_TYPE_2 = "2";
  public static final String CLIENT_TYPE_3 = "3";
  /**
   * STATUS_INVALID sits below the STATUS_ run, and the run skips 8 between SEVEN and NINE.
   */
  public static final int STATUS_INVALID = -1;
  public static final int STATUS_NORMAL = 0;
  public static final int STATUS_ONE = 1;
  public static final int STATUS_TWO = 2;
  public static final int STATUS_THREE = 3;
  public static final int STATUS_FOUR = 4;
  public static final int STATUS_FIVE = 5;
  public static final int STATUS_SIX = 6;
  public static final int STATUS_SEVEN = 7;
  public static final int STATUS_NINE = 9;


  public static final int REQUEST_TIMEOUT = 120;

  public static final int RESULT_CODE_100 = 100;
  public static final int RESULT_CODE_101 = 101;
  public static final int ERROR_CODE_1011 = 1011;
  public static final int ERROR_CODE_1012 = 1012;
  public static final int ERROR_CODE_1013 = 1013;
  public static final int ERROR_CODE_1014 = 1014;
  public static final int ERROR_CODE_1015 = 1015;
  public static final int ERROR_CODE_1016 = 1016;


  /**
   * Has the same value as ERROR_CODE_1016, so the two cannot both be case labels in one switch,
   * and any comparison treats them as one code.
   */
  public static final int ERROR_CODE_1016_ALIAS = 1016;

  public static final String VERSION_1_0 = "1.0";
  /**
   * Not final: any class can change this at runtime, and readers in the same process see the
   * latest write.
   */
  public static boolean enabled=true;

  public static int currentMode=1;

  /**
   * 运行时开关：release 构建时由 ApiClient 置为 false
   */
  public static boolean isDebug = true;

}
