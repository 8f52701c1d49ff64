/*
 * Sets a group of public static flags, plus one int limit, from the device model string in
 * Build.MODEL, so that other code can test a flag instead of comparing model names. The static
 * initializer sets these values once, when the class is first loaded. It compares the model
 * case-insensitively against literal names, first through one else-if chain where at most one
 * branch applies, then through independent checks that can each add more flags. A reflective
 * lookup of a hasSmartBar method on Build can also set the smart-bar flag. Two private flags feed
 * needNotifyPrividgeM3, whose answer also depends on later calls to setLocationPrividgeNotifed.
 */
package com.renmera.sns.utils.compat;

import android.os.Build;

import java.lang.reflect.Method;

public class DeviceQuirks
{
  /**
   * Changed only through setLocationPrividgeNotifed and read only by needNotifyPrividgeM3.
   */
  private static boolean isPrividgeNotified = false;
  public static boolean isWebViewCacheWrong = false;
  public static boolean isSnapShotHaveTwoButton = false;

  /**
   * Set only by the static initializer, for a single model; the other input of
   * needNotifyPrividgeM3.
   */
  private static boolean isNotifyPrividgeStartUp = false;

  public static boolean isMiOneViewConfigChangedWrong =  false;
  public static boolean ismScaleDistanceResultWrong =  false;
  public static boolean isProgressBarSetDrawableWrong =  false;
  public static boolean isViewGetHitRectWrong =  false;
  public static boolean isOldLayoutParamsWrong =  false;
  public static boolean isDrivingScoreMemberLower =  false;
  /**
   * Can end true in two ways: from the reflective hasSmartBar result, or because a specific model
   * is forced true later in the initializer.
   */
  public static boolean isHasSystemSmartBottomBar =  false;
  /**
   * Defaults to 8; the else-if chain lowers it to 4 for a single model, and nothing else in this
   * class changes it.
   */
  public static int SEARCH_EDIT_TEXT_HINT_MAX_TEXT_NUMBER_FOR_SHOW = 8;
  public static boolean DISCOVER_TAB_SCROLL_VIEW_ONTOUCHEVENT_MOVE_ERROR = false;
  public static boolean isgetNumberOfCamerasWrong = false;
  public static boolean isGetRouteGrainWrong = false;

  public static boolean isFlashNoViewCanNotOpen = false;
  public static boolean isAfterOutNotHideSoftInput = false;
  public static boolean isFlashNoSetTypeCanNotOpen = false;
  public static boolean isSplashCanNotNext = false;
  public static boolean isVideoViewCanNotPlay3GP = false;

  public static boolean isFlashOpenCanNotTransparentMask = false;
  public static boolean isHaveFlashGetInfoWrong = false;
  public static boolean isHaveNotFlashGetInfoWrong = false;

  public static boolean isBackFocusWrong = false;
  public static boolean isCanNotGetMaskHeight = false;
  public static boolean isSnapShotWrong = false;
  public static boolean isGridViewNotGetIndex = false;
  public static boolean isInAlarmClockNotHideSoftInput = false;
  public static boolean isTextViewGravityRightCanNotShowAll = false;
  public static boolean isSetClockStateAgainCanNotShowSoftInput = false;

  public static boolean isHasSystemSmartBottomBarForM353 = false;
  public static boolean isWebViewDestroyCrash = false;
  public static boolean isNotSupportBluetooth = false;
  public static boolean isSurfaceviewCauseBlankScreen = false;
  public static boolean isPlayIconStop = false;

  public static boolean isVelocityTrackerGetYVelocityIsZero = false;

  public static boolean isHasSmartBar = false;

  /**
   * True when the model matches any entry of deviceName; the loop at the end of the initializer
   * decides it.
   */
  public static boolean isDualSimPhone = false;

  // Must be initialized before the static block below, which reads it
  private static String[] deviceName = {"7260","GN700W","HTC T528t","HTC T328w",
          "HUAWEI U8825D","Lenovo A278t","Lenovo A60","Lenovo A65",
          "Lenovo A750","Lenovo A789","Lenovo P700","Lenovo S720",
          "Lenovo A520","GT-N7102","SCH-N719","GT-S7562",
          "GT-S7562i","vivo S7","ZTE V889D","HS-U8","MOT-XT788"};

  /**
   * Passing true makes needNotifyPrividgeM3 return false from then on, until false is passed
   * again.
   */
  public static void setLocationPrividgeNotifed(boolean isNotify){
    isPrividgeNotified = isNotify;
  }

  /**
   * True only when the startup flag was set for the matched model and no call has recorded true;
   * on any other model this always returns false.
   */
  public static boolean needNotifyPrividgeM3(){
    return isNotifyPrividgeStartUp && (!isPrividgeNotified);
  }
  static {
    // Every comparison below uses equalsIgnoreCase, so differences in letter case between the
    // reported model and a literal do not prevent a match.
    String modeiName = android.os.Build.MODEL;
    // In this else-if chain the first matching branch wins and the rest are skipped, so a model
    // gets at most one flag from the chain. The separate if statements after it still run and can
    // add flags; for example, two names in this first group also appear in the isBackFocusWrong
    // check, so those models get both flags.
    if(
            "Coolpad7295".equalsIgnoreCase(modeiName) ||
                    "R815T".equalsIgnoreCase(modeiName) ||
                    "HUAWEI G520-5000".equalsIgnoreCase(modeiName) ||
                    "Lenovo A820".equalsIgnoreCase(modeiName) ||
                    "Lenovo A820t".equalsIgnoreCase(modeiName) ||
                    "2013022".equalsIgnoreCase(modeiName) ||
                    "M040".equalsIgnoreCase(modeiName) ||
                    "vivo X1St".equalsIgnoreCase(modeiName) ||
                    "Lenovo S820".equalsIgnoreCase(modeiName)
            )

      ismScaleDistanceResultWrong = true;
    else if( "C8650".equalsIgnoreCase(modeiName) ||
            "Lenovo A288t".equalsIgnoreCase(modeiName)
            )
      isProgressBarSetDrawableWrong = true;
    else if( "X907".equalsIgnoreCase(modeiName) ||
            "U701".equalsIgnoreCase(modeiName) ||
                    "R813T".equalsIgnoreCase(modeiName)
            )
      isViewGetHitRectWrong = true;
    else if( "X903".equalsIgnoreCase(modeiName) ||
            "R801".equalsIgnoreCase(modeiName) ||
            "Coolpad 8056".equalsIgnoreCase(modeiName)
             )
      isSnapShotWrong = true;
    else if( "LT26i".equalsIgnoreCase(modeiName) ||
            "MT15i".equalsIgnoreCase(modeiName)
    )
      isOldLayoutParamsWrong = true;
    else if("MI-ONE C1".equalsIgnoreCase(modeiName)){
      isMiOneViewConfigChangedWrong = true;
    }else if("GT-I9300".equalsIgnoreCase(modeiName)){
      isWebViewCacheWrong = true;
    }else if("GN700T".equalsIgnoreCase(modeiName)){
      isSnapShotHaveTwoButton = true;
    }else if("MI 3".equalsIgnoreCase(modeiName)){
      isNotifyPrividgeStartUp = true;
    }else if("vivo Y15T".equalsIgnoreCase(modeiName)){
      SEARCH_EDIT_TEXT_HINT_MAX_TEXT_NUMBER_FOR_SHOW = 4;
    }
    else if("GT-I8160".equalsIgnoreCase(modeiName)){
      DISCOVER_TAB_SCROLL_VIEW_ONTOUCHEVENT_MOVE_ERROR = true;
    }

    // From here on, each if is tested for every model, whatever the chain above matched.
    if ("MI 2A".equalsIgnoreCase(modeiName))
    {
      isDrivingScoreMemberLower = true;
    }

    // The standard Build class has no hasSmartBar method, so getMethod throws
    // NoSuchMethodException and the empty catch leaves the flag false; the method's result decides
    // the flag only where the platform adds it.
    try {
      Method method = Build.class.getMethod("hasSmartBar");
      if (method != null) {
        // The target passed to invoke is null because the method is invoked as a static method;
        // its Boolean result is unboxed into the flag.
        isHasSystemSmartBottomBar = (Boolean)method.invoke(null);
      }
    }catch (Exception e){
    }

    // This runs after the reflective check and only ever sets true, so this model ends with the
    // flag true whatever hasSmartBar returned.
    if("M040".equalsIgnoreCase(modeiName)){
      isHasSystemSmartBottomBar = true;
    }

    if("Coolpad 7295C_C00".equalsIgnoreCase(modeiName)){
      isHasSystemSmartBottomBar = true;
    }

    if ("8022".equalsIgnoreCase(modeiName) || "8020".equalsIgnoreCase(modeiName)
            ||"T580".equalsIgnoreCase(modeiName)|| "HS-U8".equalsIgnoreCase(modeiName)
            )
    {
      isgetNumberOfCamerasWrong = true;
    }

    if ("MI 2A".equalsIgnoreCase(modeiName))
    {
      isDrivingScoreMemberLower = true;
    }

    if(
            "M351".equalsIgnoreCase(modeiName)
            )
    {
      isGetRouteGrainWrong = true;
    }

    if(
            "vivo X3t".equalsIgnoreCase(modeiName) || "vivo Y19t".equalsIgnoreCase(modeiName)
            )
    {
      isFlashNoViewCanNotOpen = true;
    }

    if("H30-T00".equalsIgnoreCase(modeiName)){
      isAfterOutNotHideSoftInput = true;
    }

    if(
            "GT-I9070".equalsIgnoreCase(modeiName)
                    || "SCH-W999".equalsIgnoreCase(modeiName)
                    || "HTC Desire S".equalsIgnoreCase(modeiName)
                    || "SCH-i929".equalsIgnoreCase(modeiName)
            )
    {
      isFlashNoSetTypeCanNotOpen = true;
    }
    if("GT-I8268".equalsIgnoreCase(modeiName))
    {
      isSplashCanNotNext = true;
    }
    if("Lenovo K860".equalsIgnoreCase(modeiName))
    {
      isVideoViewCanNotPlay3GP = true;
    }

    if("N1T".equalsIgnoreCase(modeiName))
    {
      isFlashOpenCanNotTransparentMask = true;
    }
    if("GT-I9128I".equalsIgnoreCase(modeiName))
    {
      isFlashOpenCanNotTransparentMask = true;
    }
    if("vivo S9".equalsIgnoreCase(modeiName) || "GN700T".equalsIgnoreCase(modeiName)
            || "vivo S11t".equalsIgnoreCase(modeiName)
            ||"GN700W".equalsIgnoreCase(modeiName)
            ||"vivo Y11".equalsIgnoreCase(modeiName)
            || "GiONEE GN700W".equalsIgnoreCase(modeiName)
            ||"X805".equalsIgnoreCase(modeiName))
    {
      isHaveFlashGetInfoWrong = true;
    }

    if("Coolpad 8079".equalsIgnoreCase(modeiName)
            ||"8190".equalsIgnoreCase(modeiName)
    )
    {
      isHaveNotFlashGetInfoWrong = true;
    }
    if("2013022".equalsIgnoreCase(modeiName) || "vivo X1St".equalsIgnoreCase(modeiName))
    {
      isBackFocusWrong = true;
    }
    if("R807".equalsIgnoreCase(modeiName))
    {
      isCanNotGetMaskHeight = true;
    }

    if("XT910".equalsIgnoreCase(modeiName))
    {
      isCanNotGetMaskHeight = true;
    }

    if("SCH-i929".equalsIgnoreCase(modeiName))
    {
      isCanNotGetMaskHeight = true;
    }

    if("LT18i".equalsIgnoreCase(modeiName))
    {
      isGridViewNotGetIndex = true;
    }
    if("Lenovo A678t".equalsIgnoreCase(modeiName))
    {
      isInAlarmClockNotHideSoftInput = true;
    }
    if("R829T".equalsIgnoreCase(modeiName))
    {
      isTextViewGravityRightCanNotShowAll = true;
    }
    if("R831T".equalsIgnoreCase(modeiName))
    {
      isTextViewGravityRightCanNotShowAll = true;
    }
    if("vivo V1".equalsIgnoreCase(modeiName))
    {
      isSetClockStateAgainCanNotShowSoftInput = true;
    }

    if("GT-I9220".equalsIgnoreCase(modeiName))
    {
      isSetClockStateAgainCanNotShowSoftInput = true;
      isCanNotGetMaskHeight = true;
    }

    // One model sets three flags here, including the smart-bar flag again after the reflective
    // check.
    if("M353".equalsIgnoreCase(modeiName))
    {
      isAfterOutNotHideSoftInput = true;
      isHasSystemSmartBottomBar = true;
      isHasSystemSmartBottomBarForM353 = true;
    }

    if("R6007".equalsIgnoreCase(modeiName))
    {
      isWebViewDestroyCrash = true;
    }
    if("HUAWEI G730-U00".equalsIgnoreCase(modeiName))
    {
      isWebViewDestroyCrash = true;
    }
    if("CoolPad8020+".equalsIgnoreCase(modeiName))
    {
      isNotSupportBluetooth = true;
    }

    if("X909".equalsIgnoreCase(modeiName))
    {
      isSurfaceviewCauseBlankScreen = true;
    }

    if("MI-ONE C1".equalsIgnoreCase(modeiName))
    {
      isPlayIconStop = true;
    }

    // This gives isSnapShotHaveTwoButton a second model, besides the one matched in the else-if
    // chain.
    if("E3T".equalsIgnoreCase(modeiName))
    {
      isVelocityTrackerGetYVelocityIsZero = true;
      isSnapShotHaveTwoButton = true;
    }

    if("MX4".equalsIgnoreCase(modeiName)||"M460A".equalsIgnoreCase(modeiName))
    {
      isHasSmartBar = true;
    }

    // Linear scan of deviceName; break stops at the first match, because one hit is enough to set
    // the flag.
    for(int i=0;i<DeviceQuirks.deviceName.length;i++)
    {
      if(modeiName.equalsIgnoreCase(DeviceQuirks.deviceName[i]))
      {
        isDualSimPhone = true;
        break;
      }
    }
  }
}
