/*
 * Voice input view for character input. It inflates one of two screen layouts, styles the
 * microphone button and tips text, and places a bottom function bar by hand in onMeasure and
 * onLayout. A tap on the microphone runs startVoice, which configures the recognizer and then
 * either shows the network error (state 4) or asks the engine to start listening (state 1). Each
 * state change goes through updateState. That method clears the handler's pending messages and
 * switches between the idle look (microphone and bar shown, wave hidden) and the result look (wave
 * shown). Final results go out through the DefaultVoiceResultCommitter installed during
 * construction.
 */
package com.sohu.inputmethod.voiceinput.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.Environment;
import com.sohu.inputmethod.sogou.R;
import com.sohu.inputmethod.ui.BottomFunctionViewLayout;

import java.util.ArrayList;

import unnamed.BuildFlags;
import unnamed.VoiceDeviceUtils;
import unnamed.VoiceColors;
import unnamed.VoiceViewSize;
import unnamed.VoiceToastUtils;
import unnamed.DefaultVoiceResultCommitter;
import unnamed.RecognizerConfigFactory;
import unnamed.VoiceRecognizer;
import unnamed.VoiceInputHandler;
import unnamed.VoiceLayoutDimens;
import unnamed.DrawableUtils;

public class CharacterVoiceInputView extends VoiceInputView implements View.OnClickListener {

    private RelativeLayout micContainer;

    private VoiceTipsView tipsView;

    private Drawable micDrawable;

    private VoiceRecognizer recognizer;

    private long lastClickTime;

    private String[] speechAreaNames;

    private int speechAreaIndex;

    /**
     * Created during field initialisation, which runs after the superclass constructor and before
     * initLayout; initSpeechArea then installs it as the view's committer.
     */
    private DefaultVoiceResultCommitter resultCommitter = new DefaultVoiceResultCommitter(commitCallback);

    private BottomFunctionViewLayout bottomLayout;

    private Rect measureRect = new Rect();

    /**
     * End colour first, start colour second; buildLayout applies them as a top-left to
     * bottom-right linear gradient on the microphone background.
     */
    private int[] gradientColors = new int[] {VoiceColors.gradientEndColor, VoiceColors.gradientStartColor};

    private Rect tipsRect = new Rect();

    @SuppressLint("HandlerLeak")
    private Handler handler = new VoiceInputHandler(this);

    public CharacterVoiceInputView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // initSpeechArea must come before buildLayout: it creates the recognizer and installs the
        // committer before the click listeners that can start voice input are attached.
        initSpeechArea();
        buildLayout();
    }

    @Override
    protected void onStartVoiceRequested() {
        // Acts only in state 1, which startVoice sets when listening begins. It refreshes the
        // view, starts the wave, records the tap time and queues message 100 for 2000 ms later,
        // the same steps as onTipsClicked.
        if (voiceState == 1) {
            onVoiceUpdate();
            if (waveView != null) {
                waveView.startWave();
                lastClickTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(100, 2000L);
            }
        }
    }

    @Override
    public void setupRecognizer() {
        super.setupRecognizer();
        // The recognizer is created only if either reference is missing, so repeat calls reuse it.
        // Afterwards recognizer and recognizerEngine refer to the same object, with this view as
        // its listener. updateRecognizerState still runs on every call.
        if (recognizer == null || recognizerEngine == null) {
            recognizer = new VoiceRecognizer(context);
            recognizerEngine = recognizer;
            recognizerEngine.setRecognizeListener(this);
            recognizerEngine.setExtraConfigInfo(extraConfigInfo);
        }
        updateRecognizerState();
    }

    private void buildLayout() {
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(BuildFlags.viewWidth, VoiceViewSize.viewHeight);
        setMinimumWidth(BuildFlags.viewWidth);
        setMinimumHeight(VoiceViewSize.viewHeight);
        View contentView;
        // Both layout resources must provide the mic container, mic icon and tips view ids looked
        // up below, since the results are cast and used without null checks.
        if (BuildFlags.useAltLayout) {
            contentView = View.inflate(context, R.layout.layout_voice_screen_lollipop, null);
        } else {
            contentView = View.inflate(context, R.layout.layout_voice_screen, null);
        }
        contentView.setLayoutParams(params);
        addView(contentView);
        // The bar is a direct child, but its size and position come from onMeasure and onLayout
        // rather than from RelativeLayout rules.
        bottomLayout = new BottomFunctionViewLayout(context, this);
        addView(bottomLayout);
        bottomLayout.setCurrentKeyboardType(1);

        micContainer = (RelativeLayout) contentView.findViewById(R.id.test_mic_container);
        RelativeLayout.LayoutParams relaParam = (RelativeLayout.LayoutParams) micContainer.getLayoutParams();
        relaParam.width = VoiceLayoutDimens.micContainerWidth;
        relaParam.height = VoiceLayoutDimens.micContainerHeight;
        // The alternate layout uses a fixed top margin; the other layout takes it from a dimension
        // resource.
        relaParam.topMargin = BuildFlags.useAltLayout ? VoiceLayoutDimens.micContainerTopMargin
                : dimenHelper.getPixelSize(R.dimen.bm_padding_top_and_bottom);
        micContainer.setLayoutParams(relaParam);

        ImageView micIcon = (ImageView) contentView.findViewById(R.id.test_mic);
        RelativeLayout.LayoutParams relaParamImg = (RelativeLayout.LayoutParams) micIcon.getLayoutParams();
        relaParamImg.width = VoiceLayoutDimens.micIconWidth;
        relaParamImg.height = VoiceLayoutDimens.micIconHeight;
        micIcon.setLayoutParams(relaParamImg);
        Drawable dr = DrawableUtils.getDrawable(getContext(), R.drawable.voice_input_bg_border);
        // The gradient is applied only when the drawable is a GradientDrawable; any other drawable
        // type is used as loaded.
        if (dr instanceof GradientDrawable) {
            GradientDrawable grd = ((GradientDrawable) dr);
            grd.setColors(gradientColors);
            grd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            grd.setOrientation(GradientDrawable.Orientation.TL_BR);
        }
        micContainer.setBackground(dr);

        tipsView = (VoiceTipsView) contentView.findViewById(R.id.test_tips);
        // A strip 7.2% of the width tall at the bottom, 11.9% of the width wide and centred. With
        // width 1080, height minus 77.76 truncates to height - 78, left is (int)951.48 / 2 = 475,
        // and right is (int)(475 + 128.52) = 603.
        tipsRect.bottom = VoiceViewSize.viewHeight;
        tipsRect.top = (int) (tipsRect.bottom - BuildFlags.viewWidth * 0.072f);
        tipsRect.left = (int) (BuildFlags.viewWidth - BuildFlags.viewWidth * 0.119f) / 2;
        tipsRect.right = (int) (tipsRect.left + BuildFlags.viewWidth * 0.119f);

        if (micDrawable == null) {
            micDrawable = context.getResources().getDrawable(R.drawable.voice_mic_background_normal);
        }

        micContainer.setOnClickListener(this);
        // A tap on the tips text runs the same steps as onStartVoiceRequested, again only in state
        // 1.
        tipsView.setOnClickListener(v -> onTipsClicked(v));
    }

    private void onTipsClicked(View v) {
        if (voiceState == 1) {
            onVoiceUpdate();
            if (waveView != null) {
                waveView.startWave();
                lastClickTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(100, 2000L);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int bottomHeight = bottomLayout.getBarHeight();
        measureRect.bottom = VoiceViewSize.viewHeight;
        // The bar is barWidth wide and centred. With W 1080 and barWidth 600 that gives left 240
        // and right 840, sitting on the bottom barHeight pixels.
        measureRect.left = (BuildFlags.viewWidth - bottomLayout.getBarWidth()) / 2;
        measureRect.right = measureRect.left + bottomLayout.getBarWidth();
        measureRect.top = VoiceViewSize.viewHeight - bottomHeight;
        // EXACTLY specs force the bar to the rectangle's size, overriding whatever super.onMeasure
        // gave it. With a view height of 400 and a bar height of 80, the bar spans 320 to 400.
        bottomLayout.measure(View.MeasureSpec.makeMeasureSpec(measureRect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measureRect.height(), View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Uses measureRect from the latest onMeasure. Laying the bar out after super.onLayout
        // replaces the position RelativeLayout gave it.
        bottomLayout.layout(measureRect.left, measureRect.top, measureRect.right, measureRect.bottom);
    }

    @Override
    protected void updateState() {
        super.updateState();
        handler.removeCallbacksAndMessages(null);
        // States 1 and 2 show the result look. State 4 shows the network error toast and then the
        // idle look. States 0, 3 and any other value show the idle look.
        switch (voiceState) {
            case 1:
            case 2:
                showResultState();
                break;
            case 3:
                showIdleState();
                break;
            case 4:
                VoiceToastUtils.show(context,
                        context.getResources().getString(R.string.toast_voice_network_connect_error));
                showIdleState();
                break;
            default:
                showIdleState();
                break;
        }
    }

    private void showIdleState() {
        micContainer.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        if (waveView != null) {
            waveView.stopWave();
            waveView.setVisibility(GONE);
        }
        tipsView.setText(getTipsText());
        tipsView.setTextColor(getResources().getColor(R.color.voice_idle_tips_color));
        // Idle text is 24 px with the base typeface; the result look uses 28 px and leaves the
        // typeface as last set.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0f);
        tipsView.setTypeface(Environment.sBASE_TYPEFACE_DROID);
        RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        if (voiceState == 1 || voiceState == 2) {
            relayoutParams.topMargin = BuildFlags.useAltLayout ? VoiceLayoutDimens.tipsTopMarginListening
                    : dimenHelper.getPixelSize(R.dimen.bm_padding_tip_when_result_show);
        } else {
            relayoutParams.topMargin = BuildFlags.useAltLayout ? VoiceLayoutDimens.tipsTopMarginIdle
                    : dimenHelper.getPixelSize(R.dimen.bm_padding_tip);
        }
        tipsView.setLayoutParams(relayoutParams);
    }

    private void showResultState() {
        micContainer.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
        if (waveView != null) {
            waveView.setVisibility(VISIBLE);
        }
        tipsView.setText(getTipsText());
        tipsView.setTextColor(getResources().getColor(R.color.voice_assist_tip_color_with_bottom_view));
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0f);
        RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) tipsView.getLayoutParams();
        relayoutParams.topMargin = BuildFlags.useAltLayout ? VoiceLayoutDimens.tipsTopMarginListening
                : dimenHelper.getPixelSize(R.dimen.bm_padding_tip_when_result_show);
        tipsView.setLayoutParams(relayoutParams);
    }

    public String getTipsText() {
        String tmpTips = "";
        // Listening states 1 and 2 show the listening tip. Otherwise the prompt follows the saved
        // voice language: values 1 and 2 pick their own prompt, and any other value gets the
        // default.
        if (voiceState == 1 || voiceState == 2) {
            tmpTips = context.getString(R.string.voice_assist_tip_when_listen);
        } else {
            switch (SettingManager.getInstance(context).getVoiceLanguage()) {
                case 1:
                    tmpTips = "点击说" + "英语";
                    break;
                case 2:
                    tmpTips = "点击说" + "粤语";
                    break;
                default:
                    tmpTips = "点击说" + "普通话";
                    break;
            }
        }
        return tmpTips;
    }

    private void initSpeechArea() {
        // The recognizer is set up before the language is read, so it exists even if the fallback
        // below rewrites the setting.
        setupRecognizer();
        speechAreaNames = context.getResources().getStringArray(R.array.speech_area_array);
        for (String str : speechAreaNames) {
            Log.d("CharacterVoiceInputView", "mSpeechAreaArray: " + str);
        }

        speechAreaIndex = SettingManager.getInstance(context).getVoiceLanguage();
        Log.d("CharacterVoiceInputView", " mSpeechAreaIndex: " + speechAreaIndex);

        // Fall back to the default language when the device cannot use the selected one
        if (isSpeechAreaEnabled() && !VoiceDeviceUtils.isSpeechAreaSupported(context)) {
            // isSpeechAreaEnabled returns true, so the reset depends only on device support.
            // Writing 0 back changes the stored setting too, so getTipsText then shows the default
            // prompt.
            speechAreaIndex = 0;
            SettingManager.getInstance(context).setVoiceLanguage(speechAreaIndex);
        }

        setVoiceResultCommitter(resultCommitter);
    }

    private boolean isSpeechAreaEnabled() {
        return true;
    }

    @Override
    public void onLevelChanged(int level, int maxLeve) {
        super.onLevelChanged(level, maxLeve);
    }

    @Override
    public void startVoice() {
        super.startVoice();
        // Nothing happens without an engine. Each start clears lastErrorCode and reapplies the
        // config. State 4 is chosen only when the network is unavailable and the recognizer has no
        // offline support; otherwise state 1 is set and the startListen action is sent.
        if (recognizerEngine != null) {
            lastErrorCode = 0;
            applyRecognizerConfig();
            if (!Environment.isNetworkAvailable(context) && !recognizer.isOfflineAvailable()) {
                voiceState = 4;
                updateState();
            } else {
                voiceState = 1;
                recognizerEngine.sendAction("startListen");
                updateState();

            }
        }
    }

    @Override
    void applyRecognizerConfig() {
        // A fresh config is built on each start, with extraConfigInfo layered on top, so a
        // configInfo passed to setExtraConfigInfo takes effect at the next start.
        recognizer.setRecognizerConfig(RecognizerConfigFactory.create(context, false));
        recognizer.applyExtraConfigInfo(extraConfigInfo);
    }

    @Override
    public void onFinalResult(String displayText, long recordTime, long recognizeTime, int choiceCount,
            ArrayList<String> choiceList, boolean nonspeech, int sampleRate) {
        super.onFinalResult(displayText, recordTime, recognizeTime, choiceCount, choiceList, nonspeech, sampleRate);
        // hasResult is set after the superclass handling and before the text is shown.
        hasResult = true;
        showRecognizeResult(displayText, false, nonspeech, sampleRate);
    }

    @Override
    public void commitResults(String displayText, ArrayList<String> choiceList, String audioFilePath, long recognizeTime,
            boolean isNetworkProxy, ArrayList<String> textInfoList, boolean nonspeech, int sampleRate,
            long audioDuration) {
        // Nothing is committed without a committer or an engine. Otherwise a result built from
        // choiceList, the proxy flag and the recognise time is committed, with false as the first
        // argument.
        if (voiceResultCommitter == null) {
            return;
        }
        if (recognizerEngine != null) {
            voiceResultCommitter.commitResult(false, buildCommitResult(choiceList, isNetworkProxy, recognizeTime),
                    nonspeech, sampleRate, audioDuration);
        }
    }

    @Override
    public void resetVoice() {
        // State 0 falls to the default branch of updateState, giving the idle look.
        voiceState = 0;
        updateState();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // The reference is cleared after release so a later setupRecognizer builds a new
        // recognizer. An empty text is then committed through the committer.
        if (recognizer != null) {
            recognizer.release();
            recognizer = null;
        }
        voiceResultCommitter.commitText("", true, false, -1);
    }

    @Override
    public void onVoiceDestroy() {
        super.onVoiceDestroy();
        // Releases the recognizer but keeps the reference, unlike releaseResources; an empty text
        // is committed afterwards as well.
        if (recognizer != null) {
            recognizer.release();
        }
        voiceResultCommitter.commitText("", true, false, -1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the microphone container registers this view as its click listener; other ids are
        // ignored.
        if (id == R.id.test_mic_container) {
            startVoice();
        }
    }
    
    @Override
    public void onVolumeChanged(double powerValue) {
        super.onVolumeChanged(powerValue);
        // The power value reaches the wave only when a wave view exists.
        if (waveView != null) {
            waveView.updateVolume(powerValue);
        }
    }
}
