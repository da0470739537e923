/*
 * Collects app, device and network details and joins them into one ampersand-separated key=value
 * string with single-letter keys. getScookie stores the Context, TelephonyManager and
 * ConnectivityManager in static fields before calling the getters. getVersionName,
 * getSysResolution and getAndroidID read mContext, so they need a prior getScookie call.
 * getWholeScookie then adds a fresh random id under key r to a string built earlier. The SDK level
 * is read from android.os.SystemProperties by reflection, looked up once and cached in static
 * fields.
 */
package com.evrovan.speech.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evrovan.speech.settings.ISettingUtils;

import java.lang.reflect.Method;

public class GetScookie implements ISettingUtils {
    private static final boolean DEBUG = false;
    private static final String TAG = "GetScookie";
    private static Class<?> mClassType = null;
    private static Method mGetIntMethod = null;
    private static Context mContext;
    private static TelephonyManager mTelephonyManager;
    private static ConnectivityManager mConnectivityManager;

    public static String getScookie(Context context, TelephonyManager telephonyManager, ConnectivityManager connectivityManager) {
        // These fields are static, so each call replaces the values that every other caller sees.
        mContext = context;
        mTelephonyManager = telephonyManager;
        mConnectivityManager = connectivityManager;

        StringBuilder ssb_sogou_cookie = new StringBuilder();

        // LOGD ignores its text, but each argument is still evaluated, so every getter here runs
        // once more than the string needs.
        LOGD("versionName:" + getVersionName());
        LOGD("sdkVersion:" + getSdkVersion());
        LOGD("sysResolution:" + getSysResolution());
        LOGD("phoneType:" + getPhoneType());
        LOGD("channel:" + getChannel());
        LOGD("imei:" + getIMEI());
        LOGD("imsi:" + getIMSI());
        LOGD("channelFirstInstalled:" + getChannelFirstInstalled());
        LOGD("networkType:" + getNetworkType());
        LOGD("randomID:" + getRandomID());

        // Values are appended without encoding, and a failed package lookup makes key c read
        // "null".
        ssb_sogou_cookie.append("a=").append(getNetworkProtocolVersion())
                .append("&b=").append(context.getPackageName())
                .append("&c=").append(getVersionName())
                .append("&d=").append("")
                .append("&e=").append("Android")
                .append("&f=").append(getSdkVersion())
                .append("&g=").append("zh_CN")
                .append("&h=").append(getSysResolution())
                .append("&i=").append(getPhoneType())
                .append("&j=").append(getChannel())
                .append("&k=").append(getIMEI())
                .append("&l=").append(getIMSI())
                .append("&m=").append("460")
                .append("&n=").append("00")
                .append("&o=").append(getChannelFirstInstalled())
                .append("&p=").append(getNetworkType());

        return ssb_sogou_cookie.toString();
    }

    public static String getWholeScookie(String scookieA) {
        String ret = "";
        if (scookieA != null) {
            // A null input yields an empty string rather than a string holding only the r key.
            ret = scookieA + "&r=" + getRandomID();
        }
        return ret;
    }


    public static String getVersionName() {
        String versionName = null;
        try {
            // On NameNotFoundException the method returns null.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LOGD(e.toString());
        }
        return versionName;
    }

    public static String getNetworkProtocolVersion() {
        return "2";
    }

    public static int getSdkVersion() {
        // Returns -1 when the property cannot be read.
        return getInt("ro.build.version.sdk",-1);
    }

    public static int getInt(String property, int defaultValue) {
        getSdkVersionInit();
        int value = defaultValue;
        try {
            // getInt is static, so the receiver passed to invoke is ignored. Any failure,
            // including a method that was never found, is caught and defaultValue is returned.
            value = (Integer) mGetIntMethod.invoke(mClassType, property, defaultValue);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return value;
    }

    private static void getSdkVersionInit(){
        try {
            // The lookup runs only while mClassType is null. Once the class is found, the method
            // is not looked up again, even if that lookup failed.
            if(mClassType == null){
                mClassType = Class.forName("android.os.SystemProperties");
                mGetIntMethod = mClassType.getDeclaredMethod("getInt",
                        new Class[]{String.class, int.class});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSysResolution() {
        Configuration conf = mContext.getResources().getConfiguration();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int nWidth = dm.widthPixels;
        int nHeight = dm.heightPixels;

        String sReso = "";
        // Landscape swaps the metrics so the string keeps portrait order: metrics of 1920 by 1080
        // in landscape give "1080x1920".
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sReso = Integer.toString(nHeight) + "x"
                    + Integer.toString(nWidth);
        } else {
            sReso = Integer.toString(nWidth) + "x"
                    + Integer.toString(nHeight);
        }
        return sReso;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getIMEI(){
        // Returns the Android ID from secure settings, not a telephony identifier.
        return  getAndroidID();
    }

    public static boolean isSameChar(String info, char ch) {
        boolean bSame = true;
        // A null string counts as all the same character, and so does an empty one, since the loop
        // never runs.
        if (null == info)
            return bSame;
        int nLen = info.length();
        for (int i = 0; i < nLen; ++i) {
            if (info.charAt(i) != ch) {
                bSame = false;
                break;
            }
        }
        return bSame;
    }

    public static String getAndroidID(){
        String ANDROID_ID = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        return ANDROID_ID;
    }

    public static String getIMSI(){
        String IMSI = "310260000000000";
        // The fixed fallback is kept when there is no manager, when getSubscriberId returns null,
        // and when it throws; any exception is swallowed.
        try {
            if(mTelephonyManager != null){
                IMSI = mTelephonyManager.getSubscriberId();
                if(IMSI == null)
                    IMSI = "310260000000000";
            }
        } catch (Exception e) {
        }
        return IMSI;
    }

    public static String getChannelFirstInstalled() {
        String channelFirstInstalled = "";
        return channelFirstInstalled;
    }

    public static String getChannel() {

        return "";
    }

    public static int getNetworkType() {
        // Returns 0 without a manager, the active network's type when one exists, and -1 when
        // there is no active network.
        int iRet = -1;
        if (null == mConnectivityManager) {
            iRet = 0;
        } else if (mConnectivityManager.getActiveNetworkInfo() != null) {
            iRet = mConnectivityManager.getActiveNetworkInfo().getType();
        } else {
            LOGD("getNetworkType error!!!");
        }
        return iRet;
    }

    public static String getRandomID() {
        // Milliseconds since the epoch followed by an unpadded random number from 0 to 9999, so 7
        // is appended as one digit and the length varies.
        int nSecRand = (int) (Math.random() * 10000);
        return String.valueOf(System.currentTimeMillis()) + String.valueOf(nSecRand);
    }

    public static void LOGD(String msg) {
    }

}
