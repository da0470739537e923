/*
 * Records one voice input session: its sequence id, its engine, a timestamped list of engine
 * method calls and several status flags, and renders them as a JSON log string. Each
 * setMethodInvoke call appends an entry. When the method name matches the stop or release name, it
 * also sets the matching flag, so the flags reflect what has been logged so far. The SDK log text
 * and the SDK release flag are set separately, and getMethodInvokeLog reads everything at the end.
 * The logging and SDK setters are synchronized on the instance; the plain getters and the overtime
 * and no-voice setters are not.
 */
package com.sohu.inputmethod.voiceinput.bean;

import com.evrovan.speech.entity.MethodInvokeInfo;
import com.evrovan.speech.framework.SogouAsrTranslateEngine;
import com.evrovan.speech.utils.TimeUtil;

import unnamed.MethodInvokeArray;
import unnamed.JsonLogObject;

public class VoiceCircuitBean {

    private final static String TAG = "VoiceCircuitBean";

    /**
     * Compared by exact string equality in checkStopAndReleaseCalled; logging a call with this
     * name sets imeCalledStop.
     */
    private static final String STOP_METHOD_NAME = "stopAsrTranslate";

    /**
     * Logging a call with this exact name sets imeCalledVoiceRelease.
     */
    private static final String RELEASE_METHOD_NAME = "releaseAsrTranslate";

    private int mSequenceId;

    private SogouAsrTranslateEngine mEngine;

    private MethodInvokeArray mMethodInvokeArray;

    private boolean imeCalledStop;
    
    private boolean imeCalledVoiceRelease;

    private String sdkLog;

    private final String mStartSource;

    private boolean sdkCalledOnRelease;

    private boolean mIsOverTime;

    private boolean noVoiceError;

    public VoiceCircuitBean(int sequenceId, SogouAsrTranslateEngine engine, final String startSource) {
        mSequenceId = sequenceId;
        mEngine = engine;
        mMethodInvokeArray = new MethodInvokeArray();
        imeCalledStop = false;
        imeCalledVoiceRelease = false;
        sdkCalledOnRelease = false;
        noVoiceError = false;
        mStartSource = startSource;
    }

    /**
     * The two flags only ever become true here and nothing in this class clears them, so once a
     * stop or release is logged the getters keep reporting it.
     */
    private void checkStopAndReleaseCalled(String methodName) {
        if (STOP_METHOD_NAME.equals(methodName)) {
            imeCalledStop = true;
        }
        if (RELEASE_METHOD_NAME.equals(methodName)) {
            imeCalledVoiceRelease = true;
        }
    }

    public synchronized void setMethodInvoke(int sdkCircuiteId, String methodName) {
        // The circuit id becomes a string by concatenation, e.g. 7 becomes "7", and the entry is
        // stamped with the current time.
        MethodInvokeInfo methodInfo = new MethodInvokeInfo("" + sdkCircuiteId, methodName,
                TimeUtil.getCurrentTimeMillis());
        if (mMethodInvokeArray != null) {
            mMethodInvokeArray.add(methodInfo);
        }
        checkStopAndReleaseCalled(methodName);
    }

    public synchronized void setMethodInvoke(int sdkCircuiteId, String methodName, String errorMsg) {
        MethodInvokeInfo methodInfo = new MethodInvokeInfo("" + sdkCircuiteId, methodName,
                TimeUtil.getCurrentTimeMillis(), errorMsg);
        if (mMethodInvokeArray != null) {
            mMethodInvokeArray.add(methodInfo);
        }
        checkStopAndReleaseCalled(methodName);
    }

    public synchronized void setSdkLog(String log) {
        sdkLog = log;
    }

    public synchronized void setSdkCalledOnRelease(boolean called) {
        sdkCalledOnRelease = called;
    }

    /**
     * The sequence id, start source, the two static counters and the call list are written only
     * when the call list exists. An exception from any put is swallowed so the SDK log can still
     * be added. A failing toString yields an empty string.
     */
    public synchronized String getMethodInvokeLog() {
        JsonLogObject object = new JsonLogObject();
        if (mMethodInvokeArray != null) {
            try {
                object.putInt("sequenceId", mSequenceId);
                object.putValue("startSource", mStartSource);
                object.putInt("notStopSpaceVoice", sNotStopSpaceVoiceWhenUpOrCancel);
                object.putInt("clickKeyStartInput", sClickedWhenStartInputView);
                object.putValue("invokeSequences", mMethodInvokeArray);
            } catch (Exception e) {
            }
        }
        if (sdkLog != null) {
            try {
                object.putValue("sdkLog", sdkLog);
            } catch (Exception e) {
            }
        }
        try {
            return object.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public int getSequenceId() {
        return mSequenceId;
    }

    public SogouAsrTranslateEngine getEngine() {
        return mEngine;
    }

    public void setOverTime(boolean isOverTime) {
        mIsOverTime = isOverTime;
    }

    public boolean isOverTime() {
        return mIsOverTime;
    }

    public boolean isImeCalledStop() {
        return imeCalledStop;
    }
    
    public boolean isImeCalledVoiceRelease() {
        return imeCalledVoiceRelease;
    }

    public boolean isSdkCalledVoiceRelease() {
        return sdkCalledOnRelease;
    }

    public void onNoVoiceError(boolean isNoVoiceError) {
        noVoiceError = isNoVoiceError;
    }

    public boolean hasNoVoiceError() {
        return noVoiceError;
    }

    /**
     * Static counters shared by every instance and written into each log; nothing in this class
     * changes them.
     */
    public static int sClickedWhenStartInputView = 0;

    public static int sNotStopSpaceVoiceWhenUpOrCancel = 0;
}
