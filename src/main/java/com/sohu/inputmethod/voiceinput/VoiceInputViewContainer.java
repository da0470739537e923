/*
 * Draws the voice-input panel: a rounded body with a downward pointer triangle, holding a
 * microphone square, a sound-wave image, three overlay icons, a divider, a hint label and a
 * switch, close and help button. Recognition work runs as task objects posted to mainHandler, and
 * those helper classes reach this view's private state through the static accessors.
 * voiceInputState records the phase: startRecognize sets 5, and cancel handles 2 and 9
 * differently. Geometry comes from setData and colors and styles from applyTheme, which runs when
 * SkinManager notifies update; cancel needs setService to have been called.
 */
package com.sohu.inputmethod.voiceinput;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrovan.speech.framework.CoreControl;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.Environment;
import com.sohu.inputmethod.sogou.SogouIME;
import com.sohu.inputmethod.sogou.VirtualViewGroup;
import com.sohu.util.StreamUtil;

import java.io.FileOutputStream;
import java.util.Observable;
import java.util.Observer;

import unnamed.CloseTask;
import unnamed.ImageStateView;
import unnamed.OnVirtualViewClickListener;
import unnamed.RecognizeTask;
import unnamed.ScreenMetrics;
import unnamed.SettingsUtil;
import unnamed.SkinColorUtil;
import unnamed.SkinManager;
import unnamed.SkinTheme;
import unnamed.StartRecognizeTask;
import unnamed.StopTask;
import unnamed.TextButton;
import unnamed.TextLabel;
import unnamed.TextStyle;
import unnamed.VoiceDialog;
import unnamed.VoiceHelpPanel;
import unnamed.VoiceInputStats;
import unnamed.VoiceRecognizer;
import unnamed.VoiceStatusPanel;
import unnamed.VoiceViewClickListener;
import unnamed.VolumeHandler;

public class VoiceInputViewContainer extends VirtualViewGroup implements Observer {

    private TextLabel backgroundView;
    private ImageStateView micView;
    private ImageView volumeIconView;
    private ImageView listeningIconView;
    private ImageView doneIconView;
    private ImageStateView soundWaveView;
    private TextLabel hintBackground;
    private ImageStateView divider;

    private VoiceStatusPanel closeButton;
    private TextButton switchButton;
    private VoiceHelpPanel helpButton;

    private int candidateId;

    private int accentColor;
    private int backgroundColor;
    private int pointerColor;
    private int textColor;

    private int viewWidth;
    private int viewHeight;

    private int pointerHeight;
    private int bodyHeight;
    private int pointerWidth;
    private int contentWidth;
    private int contentHeight;

    private int maxTimeLength;

    private SogouIME service;

    /**
     * Written through setVolume and read by helpers through getVolume.
     */
    private float volume;
    /**
     * Phase code: startRecognize sets 5, and cancel checks for 2 and 9; other values come in
     * through setVoiceInputState.
     */
    private int voiceInputState;

    /**
     * Microphone level bounds, read from settings in initViews and exposed to helpers through
     * getMinMicLevel and getMaxMicLevel.
     */
    private float maxMicLevel;
    private float minMicLevel;
    private VoiceDialog dialog;

    /**
     * In state 9, cancel closes this stream and sets it to null; release closes whatever it still
     * holds.
     */
    private FileOutputStream pcmOutputStream;

    private static int instanceCount = 0;

    private boolean hasPcmFile;
    private int voiceInputApp;
    private boolean cancelled;
    private boolean needPcmFile;
    /**
     * Starts true; only setNeedRecognize changes it.
     */
    private boolean needRecognize = true;
    private int channelType;
    private int frequencySet = 2;

    private int recognizeMode;
    private int recognizeType = 1;
    private boolean offlineAvailable;
    private boolean useOffline;
    private String resultText;
    private int audioSource;

    private VoiceRecognizer recognizer;
    private Handler mainHandler;

    /**
     * Starts at -1 and is not changed by the code shown here.
     */
    private int errorCode = -1;
    private CoreControl speechControl;
    /**
     * Defaults of 16000 for the sample rate and 1 for the audio channel count.
     */
    private int sampleRate = 16000;

    private int lastTimestamp = -1;

    private int endTime = -1;

    private Thread recognizeThread;

    private int audioChannelCount = 1;

    // Accessors for the helper classes that work on this view's state.
    public static float getMinMicLevel(VoiceInputViewContainer container) {
        return container.minMicLevel;
    }

    /**
     * getCounter and setCounter let helpers read and update counter, which this class declares
     * further down.
     */
    public static int getCounter(VoiceInputViewContainer container) {
        return container.counter;
    }

    /**
     * Returns the value it stored, so a caller can assign the counter and use it in the same
     * expression.
     */
    public static int setCounter(VoiceInputViewContainer container, int counter) {
        container.counter = counter;
        return counter;
    }

    public static Context getContextOf(VoiceInputViewContainer container) {
        return container.mContext;
    }

    public static Handler getMainHandler(VoiceInputViewContainer container) {
        return container.mainHandler;
    }

    public static ImageView getVolumeIconView(VoiceInputViewContainer container) {
        return container.volumeIconView;
    }

    public static CoreControl getSpeechControl(VoiceInputViewContainer container) {
        return container.speechControl;
    }

    public static ImageStateView getMicView(VoiceInputViewContainer container) {
        return container.micView;
    }

    public static Runnable getRecognizeRunnable(VoiceInputViewContainer container) {
        return container.recognizeRunnable;
    }

    public static String getResultText(VoiceInputViewContainer container) {
        return container.resultText;
    }

    public static VoiceRecognizer getRecognizer(VoiceInputViewContainer container) {
        return container.recognizer;
    }

    public static VoiceRecognizer setRecognizer(VoiceInputViewContainer container, VoiceRecognizer recognizer) {
        container.recognizer = recognizer;
        return recognizer;
    }

    public static VoiceStatusPanel getCloseButton(VoiceInputViewContainer container) {
        return container.closeButton;
    }

    public static TextButton getSwitchButton(VoiceInputViewContainer container) {
        return container.switchButton;
    }

    public static VoiceHelpPanel getHelpButton(VoiceInputViewContainer container) {
        return container.helpButton;
    }

    public static TextLabel getHintBackground(VoiceInputViewContainer container) {
        return container.hintBackground;
    }

    public static float getMaxMicLevel(VoiceInputViewContainer container) {
        return container.maxMicLevel;
    }

    /**
     * getContextOf, getViewContext, getHostContext and this method all return the same mContext
     * field.
     */
    public static Context getOwnerContext(VoiceInputViewContainer container) {
        return container.mContext;
    }

    public static ImageView getListeningIconView(VoiceInputViewContainer container) {
        return container.listeningIconView;
    }

    public static ImageStateView getSoundWaveView(VoiceInputViewContainer container) {
        return container.soundWaveView;
    }

    public static Runnable getStopRunnable(VoiceInputViewContainer container) {
        return container.stopRunnable;
    }

    public static TextLabel getBackgroundView(VoiceInputViewContainer container) {
        return container.backgroundView;
    }

    public static float getVolume(VoiceInputViewContainer container) {
        return container.volume;
    }

    public static Context getViewContext(VoiceInputViewContainer container) {
        return container.mContext;
    }

    public static ImageView getDoneIconView(VoiceInputViewContainer container) {
        return container.doneIconView;
    }

    public static ImageStateView getDivider(VoiceInputViewContainer container) {
        return container.divider;
    }

    public static Context getHostContext(VoiceInputViewContainer container) {
        return container.mContext;
    }

    /**
     * The constructor reads the recognize mode and type from SettingManager, checks for the
     * offline service, creates the handler and loads the four base colors, then builds the child
     * views.
     */
    public VoiceInputViewContainer(Context context) {
        super(context);
        mContext = context;

        recognizeMode = SettingManager.getInstance(mContext).getVoiceRecognizeMode();
        recognizeType = SettingManager.getInstance(mContext).getVoiceRecognizeType();

        offlineAvailable = Environment.isPackageInstalled(mContext, "com.evrovan.speech.offlineservice");
        // useOffline ends up true only when the offline speech service package is both installed
        // and enabled.
        useOffline = offlineAvailable;
        if (offlineAvailable) {
            useOffline = Environment.isPackageEnabled(mContext, "com.evrovan.speech.offlineservice");
        }

        // A Handler made with no arguments is bound to the looper of the thread running this
        // constructor, so every posted task runs on that thread.
        mainHandler = new Handler();

        textColor = mContext.getResources().getColor(2131230928);
        accentColor = mContext.getResources()
                .getColor(2131230934);
        pointerColor = mContext.getResources()
                .getColor(2131230929);
        backgroundColor = mContext.getResources()
                .getColor(2131230932);

        initViews();
    }

    private void initViews() {
        ContentResolver resolver = mContext.getContentResolver();
        // 15 and 30 are passed as defaults when the two microphone-level keys are read through
        // SettingsUtil.
        minMicLevel = SettingsUtil.getFloat(resolver, "latin_ime_min_microphone_level", 15.0f);
        maxMicLevel = SettingsUtil.getFloat(resolver, "latin_ime_max_microphone_level", 30.0f);

        backgroundView = new TextLabel(mContext);
        addVirtualView(backgroundView);

        micView = new ImageStateView(mContext);
        micView.setClickable(true);
        addVirtualView(micView);

        // These three are real Android child views added with addView, not virtual views. For that
        // reason, setData positions them with RelativeLayout parameters rather than setBounds.
        volumeIconView = new ImageView(mContext);
        addView(volumeIconView);
        listeningIconView = new ImageView(mContext);
        addView(listeningIconView);
        doneIconView = new ImageView(mContext);
        addView(doneIconView);

        soundWaveView = new ImageStateView(mContext);
        soundWaveView.setClickable(true);
        addVirtualView(soundWaveView);

        divider = new ImageStateView(mContext);
        divider.setClickable(true);
        addVirtualView(divider);

        switchButton = new TextButton(mContext);
        switchButton.setClickable(true);
        addVirtualView(switchButton);
        switchButton.setHost(this);

        hintBackground = new TextLabel(mContext);
        addVirtualView(hintBackground);

        closeButton = new VoiceStatusPanel(mContext);
        closeButton.setClickable(true);
        addVirtualView(closeButton);
        closeButton.setHost(this);

        helpButton = new VoiceHelpPanel(mContext);
        helpButton.setClickable(true);
        addVirtualView(helpButton);
        helpButton.setHost(this);

    }

    private void applyTheme(SkinTheme theme) {
        // The four colors stored by the constructor are replaced with their
        // SkinColorUtil-converted values before any style uses them.
        textColor = SkinColorUtil.convertColor(textColor);
        accentColor = SkinColorUtil.convertColor(accentColor);
        pointerColor = SkinColorUtil.convertColor(pointerColor);
        backgroundColor = SkinColorUtil.convertColor(backgroundColor);

        backgroundView.setVisibility(VISIBLE);
        backgroundView.setText(2131495174);
        TextStyle properties = (TextStyle) theme.getTextStyle().clone();
        properties.textColor = accentColor;
        properties.pressedTextColor = properties.textColor;
        backgroundView.setTextStyle(properties);

        micView.setVisibility(VISIBLE);
        // Two microphone images are converted for the skin, and index 0 is selected as the initial
        // image.
        Drawable microphone[] = {
                SkinColorUtil.convertDrawable(getResources().getDrawable(2130837567)),
                SkinColorUtil.convertDrawable(getResources().getDrawable(2130837573)) };
        Drawable frame = getResources().getDrawable(2130837565);
        Drawable frame2 = getResources().getDrawable(2130837571);
        micView.setImages(microphone);
        micView.setImageIndex(0, false);
        micView.setBackground(frame);

        // The three overlay icons start INVISIBLE, which keeps their layout space but draws
        // nothing.
        volumeIconView.setVisibility(INVISIBLE);
        Drawable volumeA = getResources().getDrawable(2130837565);
        volumeIconView.setImageDrawable(volumeA);
        volumeIconView.setBackgroundDrawable(null);

        listeningIconView.setVisibility(INVISIBLE);
        Drawable listeningDrawable = getResources().getDrawable(2130837565);
        listeningIconView.setImageDrawable(listeningDrawable);
        listeningIconView.setBackgroundDrawable(null);

        doneIconView.setVisibility(INVISIBLE);
        Drawable sdoneIconDrawable = getResources().getDrawable(2130837565);
        doneIconView.setImageDrawable(sdoneIconDrawable);
        doneIconView.setBackgroundDrawable(null);

        soundWaveView.setVisibility(INVISIBLE);
        Drawable soundwave[] = { getResources().getDrawable(2130837567) };
        soundWaveView.setImages(soundwave);
        soundWaveView.setImageIndex(0, false);
        soundWaveView.setBackground(frame2);

        divider.setBackground(new ColorDrawable(mContext.getResources().getColor(
                2131230781)));
        divider.setVisibility(VISIBLE);

        switchButton.setVisibility(INVISIBLE);
        switchButton.setBackground(mContext.getResources().getDrawable(2130837506));
        // The same properties object is changed again for each following view, so text sizes
        // compound. With a theme size of 40, the switch gets 36, the close button 36, and the hint
        // and help button 31.
        properties.textColor = pointerColor;
        properties.pressedTextColor = properties.textColor;
        properties.textSize = (int) (properties.textSize * 0.9f);
        switchButton.setTextStyle(properties);

        closeButton.setVisibility(VISIBLE);
        properties.textColor = accentColor;
        properties.pressedTextColor = backgroundColor;
        properties.textSize = (int) (properties.textSize * 1.0f);
        closeButton.setTextStyle(properties);

        hintBackground.setVisibility(VISIBLE);
        properties.textColor = accentColor;
        properties.pressedTextColor = properties.textColor;
        properties.textSize = (int) (properties.textSize * 0.875f);
        hintBackground.setTextStyle(properties);

        helpButton.setVisibility(VISIBLE);
        properties.textColor = accentColor;
        properties.pressedTextColor = backgroundColor;
        properties.textSize = (int) (properties.textSize * 1.0f);
        helpButton.setTextStyle(properties);

    }

    /**
     * Example with w=1000, h=500 and pointerHeight 40: contentHeight is 399, and 399*1.42 = 566.58
     * is below 734, so contentWidth is 566. pointerWidth is 100 and bodyHeight is 359.
     */
    public void setData(int w, int h, int pointerHeight) {
        viewWidth = w;
        viewHeight = h;

        contentHeight = (int) (h * 0.799);
        // contentWidth is 1.42 times contentHeight, capped at 73.4% of the full width.
        contentWidth = contentHeight * 1.42 > w * 0.734 ? (int) (w * 0.734)
                : (int) (contentHeight * 1.42);

        this.pointerHeight = pointerHeight;

        pointerWidth = (int) (this.pointerHeight * 2.5f);

        this.bodyHeight = contentHeight - pointerHeight;

        // The same offset is used as the top of the rounded body in drawBackground, so the views
        // line up with the drawn panel.
        int y_offset = (int) (2.0f * Environment.FRACTION_BASE_DENSITY);

        // With h=500 and w=1000, the microphone square starts 129 below y_offset, has a side of
        // 114, and is centered at x=443.
        int y = y_offset + (int) (h * 0.258f);
        int sideLength = (int) (h * 0.229f);
        int x = (int) ((w - sideLength) / 2.0f);
        int bottom = y + sideLength;
        backgroundView.setBounds((viewWidth - contentWidth) / 2, y_offset, (viewWidth + contentWidth) / 2,
                y_offset + (int) (h * 0.244f), false);
        micView.setBounds(x, y, x + sideLength, bottom, false);
        // The sound-wave view gets exactly the microphone's square, so the two can replace each
        // other in the same place.
        soundWaveView.setBounds(x, y, x + sideLength, bottom, false);

        // One square LayoutParams object, sideLength on each side, is shared by all three overlay
        // icons and placed with margins over the microphone square.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                bottom - y, bottom - y);
        layout.topMargin = y;
        layout.leftMargin = x;
        volumeIconView.setLayoutParams(layout);
        listeningIconView.setLayoutParams(layout);
        doneIconView.setLayoutParams(layout);
        volumeIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        listeningIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        doneIconView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The switch spans the middle 48% of the content width; in the example it runs from 364 to
        // 635, centered on 500.
        int left = (int) ((w - contentWidth) / 2 + contentWidth * 0.52f / 2.0f);
        int right = left + (int) (contentWidth * 0.48f);
        y = y + sideLength;
        y += (int) (0.0945 * h);
        // The switch starts 9.45% of h below the microphone and is 13.74% of h tall.
        bottom = (int) (0.1374 * h) + y;

        switchButton.setBounds(left, y, right, bottom, false);

        // y was advanced for the switch, so it is rebuilt from the microphone's bottom before the
        // divider is placed 11.74% of h below it.
        y = y_offset + (int) (h * 0.258f) + sideLength;
        y += (int) (0.1174 * h);
        divider.setBounds((viewWidth - contentWidth) / 2, y, (viewWidth + contentWidth) / 2, y + 1, false);
        hintBackground.setBounds((viewWidth - contentWidth) / 2, y, (viewWidth + contentWidth) / 2, y
                + (int) (0.176 * h), false);
        // The close and help buttons get identical bounds, covering the whole content width from
        // the top offset down to the divider.
        closeButton.setBounds((viewWidth - contentWidth) / 2, y_offset, (viewWidth + contentWidth) / 2, y,
                true);
        helpButton.setBounds((viewWidth - contentWidth) / 2, y_offset, (viewWidth + contentWidth) / 2, y,
                true);

        // requestLayout makes the new LayoutParams on the overlay icons take effect.
        requestLayout();

    }

    private void drawBackground(Canvas canvas) {
        // A new Paint and Path are built on every draw; the body and pointer are filled with the
        // textColor field.
        Paint background = new Paint();
        background.setAntiAlias(true);
        background.setColor(textColor);

        // All eight entries of the corner array are set to 1.2% of the screen width, one x and one
        // y radius for each corner.
        float radius = ScreenMetrics.screenWidth * 0.012f;
        float roundRect[] = { radius, radius, radius, radius, radius, radius, radius, radius };
        Path path = new Path();

        int x1 = (viewWidth - contentWidth) / 2;
        int y1 = (int) (2.0f * Environment.FRACTION_BASE_DENSITY);
        int x2 = x1 + contentWidth;
        int y2 = y1 + bodyHeight;
        path.addRoundRect(new RectF(x1, y1, x2, y2), roundRect, Path.Direction.CW);
        path.close();

        canvas.drawPath(path, background);

        // pointer triangle below the rounded body
        path.reset();
        // Integer halves center the triangle's base on the body's bottom edge, and its tip lies
        // pointerHeight lower. In the example, the base runs from 450 to 550, so body plus pointer
        // equals contentHeight.
        path.moveTo(viewWidth / 2 - pointerWidth / 2, y2);
        path.lineTo(viewWidth / 2 + pointerWidth / 2, y2);
        path.lineTo(viewWidth / 2, y2 + pointerHeight);
        path.close();
        canvas.drawPath(path, background);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // The rounded body and pointer are drawn after the superclass draw step.
        drawBackground(canvas);
    }

    @Override
    public void update(Observable observer, Object data) {
    	if(observer instanceof SkinManager)
        {
            SkinTheme _theme = SkinManager.getInstance(getContext()).getTheme(candidateId);
            applyTheme(_theme);
        }
    }

    public void setCandidateId(int id) {
        candidateId = id;
    }

    public void startRecognize() {

        voiceInputState = 5;
        if (mainHandler != null) {
            // A null token removes every pending callback and message, so tasks queued by an
            // earlier session never run.
            mainHandler.removeCallbacksAndMessages(null);

            // StartRecognizeTask is queued first, and stopRunnable is queued behind it with no
            // delay, so it runs next in queue order.
            mainHandler.post(new StartRecognizeTask(this));

            mainHandler.postDelayed(stopRunnable, 0L);
        }
    }

    public void stopRecognize() {
        if (speechControl != null) {
            // The listener is detached before destroy, so no recognition callbacks are delivered
            // to the control once it is torn down.
            speechControl.cancelListening();
            speechControl.setRecognizingListener(null);
            speechControl.destroy();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    private final boolean debugEnabled = false;
    private final String logTag = "VoiceInputViewContainer";

    private int sampleCount;
    private int counter;

    private final int limit = 6;

    /**
     * Instance initializers such as this one, stopRunnable, recognizeRunnable and listener run
     * right after super(context). They run before the constructor body assigns mainHandler, so
     * these helpers receive the container while it is still partly set up.
     */
    private Handler volumeHandler = new VolumeHandler(this);


    private Runnable stopRunnable = new StopTask(this);

    public void close() {
        // Closing is posted rather than run directly, so CloseTask runs on the handler's thread
        // after work already in the queue.
        if (mainHandler != null) {
            mainHandler.post(new CloseTask(this));
        }
    }

    public void cancel() {
        // service must have been set through setService, since it is used without a null check and
        // the panel is hidden before anything else happens.
        service.hideVoicePanel(0);
        // State 2 stops recognition and records cancel type 1 with the current time in the shared
        // statistics object.
        if (voiceInputState == 2) {
            stopRecognize();
            VoiceInputStats.getInstance().cancelType = 1;
            VoiceInputStats.getInstance().cancelTime = System.currentTimeMillis();
        } else if (voiceInputState == 9) {
            // In state 9, the cancelled flag is set first. The recognize thread is interrupted
            // only if it is alive and not already interrupted.
            cancelled = true;
            if (recognizeThread != null && !recognizeThread.isInterrupted() && recognizeThread.isAlive()) {
                recognizeThread.interrupt();
            }
            // The stream is closed and then set to null, so a later release does not receive the
            // same stream again.
            StreamUtil.closeStream(pcmOutputStream);
            pcmOutputStream = null;
            stopRecognize();
        }
        // For states 2 and 9, stopRecognize has already emptied the handler queue, so the
        // CloseTask posted here is not removed by that step.
        close();
    }

    public void setService(SogouIME serv) {
        service = serv;
    }

    public void setVoiceInputState(int state) {
        voiceInputState = state;
    }

    public void setVolume(float vol) {
        volume = vol;
    }

    public void setVoicInputApp(int app) {
        voiceInputApp = app;
    }

    public void setNeedPcmFile(boolean flag) {
        needPcmFile = flag;
    }

    public void setNeedRecognize(boolean flag) {
        needRecognize = flag;
    }

    public void setChannelType(int type) {
        channelType = type;
    }

    public void setFrequencySet(int type) {
        frequencySet = type;
    }

    public void setMaxTimeLength(int len) {
        maxTimeLength = len;
    }

    private final int frameLength = 10;

    private final double noiseFloor = 0.0002851896;
    /**
     * Eleven entries forming row 10 of Pascal's triangle, C(10,k) for k from 0 to 10;
     * lpcCoefficients also has eleven entries.
     */
    private final double binomialCoefficients[] = { 1.0, 10.0, 45.0, 120.0, 210.0, 252.0, 210.0, 120.0, 45.0, 10.0, 1.0 };

    private final double lpcCoefficients[] = { 1.0, -3.233136, 7.290881, -11.633385, 14.569716,
            -14.497679, 11.573554, -7.310712, 3.533306, -1.203051, 0.238175 };

    /**
     * Both buffers have ten slots, matching frameLength.
     */
    private short[] sampleBuffer = new short[10];
    private double[] frameBuffer = new double[10];

    private Runnable recognizeRunnable = new RecognizeTask(this);

    private OnVirtualViewClickListener listener = new VoiceViewClickListener(this);

    @Override
    public void release() {
        // Recycles backgroundView, micView, soundWaveView, divider and switchButton, closes the
        // PCM stream, and stops the recognizer if one exists.
        backgroundView.recycle();
        micView.recycle();
        soundWaveView.recycle();
        divider.recycle();
        switchButton.recycle();
        StreamUtil.closeStream(pcmOutputStream);
        if (recognizer != null) {
            recognizer.stop();
        }
        if (dialog != null) {
            dialog.dismiss();
            // The dialog is set to null after dismissing, so a second release skips it.
            dialog = null;
        }
    }
}
