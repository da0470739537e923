/*
 * Persists the input method's settings in the app's default SharedPreferences, and reports device,
 * network and package details from platform services. Each key is a string resource looked up
 * through the stored context. One instance is built lazily by getInstance and shared. Every setter
 * writes through the single editor created in the constructor, so a put that commitChanges leaves
 * unflushed is written by whichever commit or apply comes next. Some setters use commit, which
 * blocks and writes at once, and others use apply, which writes in the background. A few reads
 * migrate older keys into new ones on their first call, and the privacy flag is cached in fields
 * after its first read.
 */
package com.sohu.inputmethod.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evrovan.util.CommonUtil;
import com.sohu.inputmethod.sogou.Environment;

import unnamed.AppUtil;
import unnamed.VoiceDeviceUtils;

public class SettingManager {
    
    /**
     * Set once under the class lock in getInstance. It is volatile so that a thread which sees it
     * non-null also sees the fields the constructor wrote.
     */
    private static volatile SettingManager sInstance = null;
    private Context appContext;
    private SharedPreferences prefs;
    /**
     * Created once from prefs and shared by every setter in this class. Puts accumulate on it
     * until a commit, an apply, or commitChanges with flush true writes them.
     */
    private SharedPreferences.Editor prefsEditor;
    private int lastMode = -1;
    private int lastState = -1;
    private boolean privacyCached = false;
    private boolean privacyAccepted = false;
    private boolean pendingSync = false;
    private boolean mEnabledDefault = true;
    private boolean silentMode = false;
    private TelephonyManager telephonyManager;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    private LocationManager locationManager;
    
    public static int sLevel = 5;
    public static boolean sEnabled = true;
    /**
     * The string "3", built from the integer 3.
     */
    public static final String sVersionTag = String.valueOf(3);
    
    private SettingManager(Context context) {
        appContext = context;
        telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsEditor = prefs.edit();
        // sEnabled is static, but it is set here only when the singleton is built, from the
        // context passed to that first getInstance call.
        sEnabled = Environment.isEnabled(context);
    }
    
    /**
     * Double-checked locking. The unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from building two
     * instances. Only the context from the first call is kept and later contexts are ignored, so
     * callers in this package pass the application context.
     */
    public static SettingManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SettingManager.class) {
                if (sInstance == null) {
                    sInstance = new SettingManager(context);
                }
            }
        }
        return sInstance;
    }
    
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }
    
    public void saveVersionCode() {
        try {
            // getVersionCode yields 0 when the package lookup fails, so 0 may be stored here. Any
            // exception while writing is printed and swallowed.
            prefsEditor.putInt(appContext.getString(R.string.key_svc), getVersionCode());
            prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void saveDefaultMarker() {
        try {
            prefsEditor.putString(appContext.getString(R.string.key_sdk),
                    appContext.getString(R.string.def_final_tag));
            prefsEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns true when no marker is stored yet, when AppUtil.shouldForceUpdate says so, or when
     * the stored marker differs from def_final_tag. After saveDefaultMarker has run, only the
     * force check can make this true.
     */
    public boolean needsUpdate() {
        String tag = prefs.getString(appContext.getString(R.string.key_sdk), null);
        if (tag == null) {
            return true;
        } else if (AppUtil.shouldForceUpdate()) {
            return true;
        } else {
            return !tag.equals(appContext.getString(R.string.def_final_tag));
        }
    }
    
    /**
     * A missing stored value counts as changed, so the first call returns true. Once a value is
     * stored, mode must be non-null, since equals is called on it.
     */
    public boolean isLanguageChanged(String mode) {
        String current = prefs.getString(appContext.getString(R.string.key_sct), null);
        return current == null ? true : !mode.equals(current);
    }
    
    public void saveLanguage(String mode) {
        prefsEditor.putString(appContext.getString(R.string.key_sct), mode);
        prefsEditor.apply();
    }
    
    /**
     * Same rule as isLanguageChanged, checked against the key written by saveInputMode.
     */
    public boolean isInputModeChanged(String mode) {
        String current = prefs.getString(appContext.getString(R.string.key_scat), null);
        return current == null ? true : !mode.equals(current);
    }
    
    public void saveInputMode(String mode) {
        prefsEditor.putString(appContext.getString(R.string.key_scat), mode);
        prefsEditor.apply();
    }
    
    public String getDefaultText() {
        return "";
    }
    
    public void setTipsEnabled(boolean enabled) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_tips), enabled);
        prefsEditor.commit();
    }
    
    public boolean isTipsEnabled() {
        return prefs.getBoolean(appContext.getString(R.string.key_tips), true);
    }
    
    public void setGuideShown() {
        prefsEditor.putBoolean(appContext.getString(R.string.key_guide), true);
        prefsEditor.commit();
    }
    
    public boolean isGuideShown() {
        return prefs.getBoolean(appContext.getString(R.string.key_guide), false);
    }
    
    public void setFontSize(int size) {
        prefsEditor.putInt(appContext.getString(R.string.key_fs), size);
        prefsEditor.commit();
    }
    
    public void setSkinIndex(int index) {
        prefsEditor.putInt(appContext.getString(R.string.key_ski), index);
        prefsEditor.commit();
    }
    
    public void saveSimSerialNumber() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String serial = tm.getSimSerialNumber();
        // A null serial removes the stored key rather than leaving an older serial in place.
        if (serial != null) {
            prefsEditor.putString(appContext.getString(R.string.key_sbt), serial);
        } else {
            prefsEditor.remove(appContext.getString(R.string.key_sbt));
        }
        prefsEditor.commit();
    }
    
    /**
     * Stored as a string, so setVoiceLanguage(2) writes "2" and this reads back 2. A missing key
     * reads as "0", and CommonUtil.parseInt is given 0 as its fallback. Values 0, 1 and 2 drive
     * the radio buttons and labels in the voice screens.
     */
    public int getVoiceLanguage() {
        String raw = prefs.getString(appContext.getString(R.string.key_voice_language), "0");
        return CommonUtil.parseInt(raw, 0);
    }
    
    public void setVoiceLanguage(int language) {
        prefsEditor.putString(appContext.getString(R.string.key_voice_language), "" + language);
        prefsEditor.commit();
    }
    
    /**
     * Unlike the language, this mode is stored as an int, and 1 is returned when nothing is
     * stored.
     */
    public int getVoiceOfflineMode() {
        return prefs.getInt(appContext.getString(R.string.key_voice_offline_is_open), 1);
    }
    
    public void setVoiceOfflineMode(int mode) {
        prefsEditor.putInt(appContext.getString(R.string.key_voice_offline_is_open), mode);
        prefsEditor.commit();
    }
    
    public void clearCaches() {
    }
    
    public String getStoredToken() {
        return prefs.getString(appContext.getString(R.string.key_pes), null);
    }
    
    public String getStoredSession() {
        return prefs.getString(appContext.getString(R.string.key_pavt), null);
    }
    
    public void setScaleFactor(double scale) {
    }
    
    /**
     * Integer.parseInt throws NumberFormatException if the stored string, or the def_chip_size
     * default, is not a decimal integer.
     */
    public int getFontScale() {
        String raw = prefs.getString(appContext.getString(R.string.key_pft), appContext.getString(R.string.def_chip_size));
        return Integer.parseInt(raw);
    }
    
    public void setShowCandidate(boolean show) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_sete), show);
        prefsEditor.commit();
    }
    
    public String getFallbackName() {
        return null;
    }
    
    /**
     * Takes a raw preference key. removePreferenceById resolves a string resource to the key
     * first.
     */
    public void removePreference(String key) {
        prefsEditor.remove(key);
        prefsEditor.commit();
    }
    
    public void removePreferenceById(int resId) {
        removePreference(appContext.getString(resId));
    }
    
    public String getCustomWords() {
        return prefs.getString(appContext.getString(R.string.key_iao), "");
    }
    
    public void setCustomWords(String words) {
        prefsEditor.putString(appContext.getString(R.string.key_iao), words);
        prefsEditor.commit();
    }
    
    /**
     * On the first call, key_soe is absent and is derived from key_scim. An absent key_scim, or
     * one equal to def_infor_type_id, gives false; any other string gives true. The result is
     * committed, so later calls find key_soe and only read it.
     */
    public boolean ensureBooleanMigrated() {
        if (!prefs.contains(appContext.getString(R.string.key_soe))) {
            if (!prefs.contains(appContext.getString(R.string.key_scim))) {
                prefsEditor.putBoolean(appContext.getString(R.string.key_soe), false);
            } else {
                String value = prefs.getString(appContext.getString(R.string.key_scim),
                        appContext.getString(R.string.def_infor_type_id));
                if (value.equals(appContext.getString(R.string.def_infor_type_id))) {
                    prefsEditor.putBoolean(appContext.getString(R.string.key_soe), false);
                } else {
                    prefsEditor.putBoolean(appContext.getString(R.string.key_soe), true);
                }
            }
            prefsEditor.commit();
        }
        return prefs.getBoolean(appContext.getString(R.string.key_soe), false);
    }
    
    public int ensureIntMigrated() {
        if (!prefs.contains(appContext.getString(R.string.key_esh))) {
            if (!prefs.contains(appContext.getString(R.string.key_sep))) {
                // With no older value, the new key starts at 4, the same value an older default of
                // 1 would map to below.
                prefsEditor.putInt(appContext.getString(R.string.key_esh), 4);
            } else {
                int value = prefs.getInt(appContext.getString(R.string.key_sep), 1);
                // Older values of 1 or more shift up by 3, so 1 becomes 4 and 2 becomes 5. Zero or
                // a negative value is copied unchanged.
                if (value >= 1) {
                    prefsEditor.putInt(appContext.getString(R.string.key_esh), value + 3);
                } else {
                    prefsEditor.putInt(appContext.getString(R.string.key_esh), value);
                }
            }
            prefsEditor.commit();
        }
        return prefs.getInt(appContext.getString(R.string.key_esh), 4);
    }
    
    public void setLongValue(String key, long value) {
        prefsEditor.putLong(key, value);
        prefsEditor.commit();
    }
    
    public long getLongValue(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
    
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
    
    public void setStringValue(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }
    
    public String getStringValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
    
    public boolean isFeatureDisabled() {
        return false;
    }
    
    public boolean isRestricted() {
        return false;
    }
    
    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public int getVersionCode() {
        int code = 0;
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return code;
    }
    
    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
    
    public String getDeviceModel() {
        return Build.MODEL;
    }
    
    public String getNetworkTypeName() {
        int state = VoiceDeviceUtils.getNetworkState();
        // State 1 gives "wifi", and state 0 gives "mobile-" followed by the integer from
        // TelephonyManager.getNetworkType. Any other state gives "unknown".
        if (state == 1) {
            return "wifi";
        } else if (state == 0) {
            return "mobile-" + getNetworkType();
        }
        return "unknown";
    }
    
    public int getNetworkType() {
        return telephonyManager.getNetworkType();
    }
    
    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    public String getVersionName() {
        String name = null;
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(appContext.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return name;
    }
    
    public String getAndroidIdSafe() {
        try {
            return getAndroidID();
        } catch (Exception e) {
            return "00000000";
        }
    }
    
    /**
     * Returns an empty string if the lookup throws, and whatever Settings.Secure returns
     * otherwise.
     */
    public String getAndroidID() {
        String id = "";
        try {
            id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    
    /**
     * The id is generated once and then reused. apply writes it in the background, but prefs
     * returns the new value at once to later calls in this process. clearAll removes it, so the
     * next call generates a new id.
     */
    public String getOrCreateUniqueId() {
        String id = prefs.getString(appContext.getString(R.string.key_sid), null);
        if (id == null) {
            id = AppUtil.generateId();
            prefsEditor.putString(appContext.getString(R.string.key_sid), id);
            prefsEditor.apply();
        }
        return id;
    }
    
    public void setAccountName(String name) {
        prefsEditor.putString(appContext.getString(R.string.key_smv), name);
        prefsEditor.commit();
    }
    
    public String getAccountName() {
        return prefs.getString(appContext.getString(R.string.key_smv), null);
    }
    
    public void setAccountToken(String token) {
        prefsEditor.putString(appContext.getString(R.string.key_smoe), token);
        prefsEditor.commit();
    }
    
    public String getAccountToken() {
        return prefs.getString(appContext.getString(R.string.key_smoe), null);
    }
    
    /**
     * Defaults to the opaque color FAFAFA when nothing is stored.
     */
    public int getBackgroundColor() {
        return prefs.getInt(appContext.getString(R.string.key_scs), Color.parseColor("#FFFAFAFA"));
    }
    
    public long getLastUpdateTime() {
        return prefs.getLong(appContext.getString(R.string.key_sis), 0);
    }
    
    public void setLastUpdateTime(long time) {
        prefsEditor.putLong(appContext.getString(R.string.key_sis), time);
        prefsEditor.apply();
    }
    
    public long getLastCheckTime() {
        return prefs.getLong(appContext.getString(R.string.key_sec), 0);
    }
    
    public void setLastCheckTime(long time) {
        prefsEditor.putLong(appContext.getString(R.string.key_sec), time);
        prefsEditor.apply();
    }
    
    /**
     * Updates the cached fields along with the stored value, so isPrivacyAccepted returns the new
     * value at once, even before apply finishes writing.
     */
    public void setPrivacyAccepted(boolean accepted) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_set), accepted);
        prefsEditor.apply();
        privacyCached = true;
        privacyAccepted = accepted;
    }
    
    /**
     * Reads storage only on the first call, defaulting to false. After that the cached fields
     * answer, and only setPrivacyAccepted changes them.
     */
    public boolean isPrivacyAccepted() {
        if (privacyCached) {
            return privacyAccepted;
        } else {
            privacyAccepted = prefs.getBoolean(appContext.getString(R.string.key_set), false);
            privacyCached = true;
            return privacyAccepted;
        }
    }
    
    /**
     * 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. With no sync end time stored, the elapsed
     * time is the whole current epoch time, so an update is due unless silent mode is on. Only the
     * value stored by setSyncEndTime counts here; setSyncStartTime has no effect on it.
     */
    public boolean isUpdateDue() {
        long elapsed = System.currentTimeMillis() - getSyncEndTime();
        return !isSilentMode() && elapsed > 24 * 60 * 60 * 1000;
    }
    
    /**
     * Reads storage on every call and refreshes the silentMode field with the result.
     */
    public boolean isSilentMode() {
        silentMode = prefs.getBoolean(appContext.getString(R.string.key_sek), false);
        return silentMode;
    }
    
    public void setSilentMode(boolean silent) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_sek), silent);
        prefsEditor.apply();
        silentMode = silent;
    }
    
    public void setSyncStartTime(long time) {
        prefsEditor.putLong(appContext.getString(R.string.key_ssc), time);
        prefsEditor.apply();
    }
    
    public long getSyncEndTime() {
        return prefs.getLong(appContext.getString(R.string.key_esu), 0);
    }
    
    public void setSyncEndTime(long time) {
        prefsEditor.putLong(appContext.getString(R.string.key_esu), time);
        prefsEditor.apply();
    }
    
    public void setAutoPunctuation(boolean enabled) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_auto_punctuation), enabled);
        prefsEditor.apply();
    }
    
    public boolean isAutoPunctuation() {
        return prefs.getBoolean(appContext.getString(R.string.key_auto_punctuation), true);
    }
    
    /**
     * Flushes the shared editor only when flush is true. With sync true it uses commit and returns
     * its result; otherwise it uses apply and returns false. With flush false the puts stay pending
     * until a later commit or apply on the same editor.
     */
    public boolean commitChanges(boolean sync, boolean flush) {
        if (flush) {
            if (sync) {
                return prefsEditor.commit();
            } else {
                prefsEditor.apply();
            }
        }
        return false;
    }
    
    public boolean isVibrateEnabled() {
        return prefs.getBoolean(appContext.getString(R.string.key_vibrate), false);
    }
    
    /**
     * Whether the value is written now depends on sync and flush, as commitChanges describes.
     */
    public void setVibrateEnabled(boolean enabled, boolean sync, boolean flush) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_vibrate), enabled);
        commitChanges(sync, flush);
    }
    
    /**
     * Same flushing rule as setVibrateEnabled.
     */
    public void setSoundEffectEnabled(boolean enabled, boolean sync, boolean flush) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_ses), enabled);
        commitChanges(sync, flush);
    }
    
    public boolean isCompactLayout() {
        return prefs.getBoolean(appContext.getString(R.string.key_scet), false);
    }
    
    public boolean isSmartInputOn() {
        return prefs.getBoolean(appContext.getString(R.string.key_smart_input), false);
    }
    
    /**
     * Read as a string and parsed like getVoiceLanguage, while getCandidateSize reads a separate
     * int key.
     */
    public int getCandidateCount() {
        String raw = prefs.getString(appContext.getString(R.string.key_candidate_count), "0");
        return CommonUtil.parseInt(raw, 0);
    }
    
    public void setCandidateSize(int size, boolean sync, boolean flush) {
        prefsEditor.putInt(appContext.getString(R.string.key_ct), size);
        commitChanges(sync, flush);
    }
    
    public int getCandidateSize() {
        return prefs.getInt(appContext.getString(R.string.key_ct), 0);
    }
    
    public boolean isHandwritingOn() {
        return prefs.getBoolean(appContext.getString(R.string.key_handwriting), false);
    }
    
    public void setHandwritingOn(boolean on) {
        prefsEditor.putBoolean(appContext.getString(R.string.key_handwriting), on);
        prefsEditor.commit();
    }
    
    /**
     * Clears every key in the default preferences through the shared editor, including the unique
     * id and the migrated keys. The cached privacy fields are not touched.
     */
    public void clearAll() {
        prefsEditor.clear();
        prefsEditor.commit();
    }
}
