/*
 * Draws a fixed-size bottom bar of rounded gradient key backgrounds, icons and text on one View,
 * and turns touches on it into input-method actions. Construction runs initialize, which loads
 * dimensions, then drawables, then computes every key rectangle once. setCurrentKeyboardType later
 * picks the background gradient and language icon and moves the pinyin and finish edges. onDraw
 * chooses which keys to paint from keyboardType, reading the pressed flags that onTouchEvent sets
 * on ACTION_DOWN and clears on ACTION_CANCEL, on ACTION_UP, or on ACTION_MOVE for type 2. Each
 * press change redraws only the affected rectangle.
 */
package com.sohu.inputmethod.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.util.CommonUtil;
import com.sohu.inputmethod.sogou.Environment;

import java.util.Locale;

import unnamed.DimensionHelper;
import unnamed.DisplayUtil;
import unnamed.DrawableStates;
import unnamed.DrawableUtils;
import unnamed.ImeActionHelper;
import unnamed.ImeController;
import unnamed.InputTypeUtil;
import unnamed.KeyboardSwitcher;
import unnamed.MoreCandsWindowManager;
import unnamed.Skin;
import unnamed.SkinKeys;
import unnamed.SkinManager;
import unnamed.VoiceColors;
import unnamed.VoiceViewSize;

/**
 * 底部功能栏
 * 包括语音键, 切换键盘键, 更多键, 完成键.
 */
public class BottomFunctionViewLayout extends View {

	/**
	 * Set in layoutViews to 1 when DisplayUtil.isDefaultLayout() returns false, otherwise 0.
	 */
	private int rtlFlag;

	/**
	 * 渐变色
	 */
	private static final int[] GRADIENT_COLORS_PINYIN = { 0xff2E2F30, 0xff17181A };
	/**
	 * Each pair is painted top to bottom by createGradient; the voice pair is the unpressed key
	 * look for type 1.
	 */
	private static final int[] GRADIENT_COLORS_VOICE  = { 0xff3D3E40, 0xff2C2E30 };
	/**
	 * For types 3 to 5 this gradient fills the whole view instead of single keys.
	 */
	private static final int[] GRADIENT_COLORS_SYMBOL = { 0xff2E2F30, 0xff000000 };
	/**
	 * Becomes highlightBackground, the pressed look shared by every key.
	 */
	private static final int[] GRADIENT_COLORS_FINISH = { 0xff545658, 0xff3B3E41 };

	/**
	 * modeTextSize sizes the mode text in drawMode; labelTextSize sizes titleText under the more
	 * icon.
	 */
	private float modeTextSize;
	private float labelTextSize;

	// dimens 初始化
	private int padding;
	private int topMargin;
	private int rightMargin;

	private Drawable voiceDrawable;
	private Drawable finishDrawable;
	private Drawable pinyinDrawable;
	private Drawable iconDrawable;
	private Drawable moreDrawable;
	private Drawable languageIcon;

	private Drawable normalBackground;
	private Drawable highlightBackground;
	
	private Context context;

	/**
	 * Fixed once at construction from the screen width, and forced on the view by onMeasure.
	 */
	private int width = Math.round(VoiceViewSize.screenWidth);
	/**
	 * Read with getDimen, unlike the other sizes, which go through getScaledDimen.
	 */
	private int height;
	private final Paint textPaint = new Paint();
	/**
	 * All key and icon boxes are filled by layoutViews; setCurrentKeyboardType later moves only
	 * pinyinRect.right and finishRect.left.
	 */
	private Rect finishRect = new Rect();
	private Rect modeRect = new Rect();
	private Rect voiceRect = new Rect();
	private Rect voiceIconRect = new Rect();
	private Rect pinyinRect = new Rect();
	private Rect pinyinIconRect = new Rect();
	private Rect iconRect = new Rect();
	private Rect moreRect = new Rect();
	private Rect labelRect = new Rect();
	private Rect hintRect = new Rect();
	private Rect moreIconRect = new Rect();

	private String titleText;
	private String modeText;
    /**
     * Supplies the scaled dimensions and the scaler that layoutIcon uses to size icons.
     */
    private DimensionHelper layoutHelper;

    private ViewGroup parent;

	// 按键状态
	private boolean finishPressed = false;
	private boolean morePressed = false;
	private boolean voicePressed = false;
	private boolean pinyinPressed = false;
	
	/**
	 * Holds "language-country" from getLocaleTag. It stays null until setCurrentKeyboardType runs,
	 * and getModeText dereferences it, so that call must come before the first draw that reaches
	 * drawMode.
	 */
	private String localeTag;
	
	/**
	 * 0 and 2 show voice, more and mode; 1 shows pinyin, more and mode; 3 to 5 show a full
	 * background with finish and mode.
	 */
	private int keyboardType = 0;
	/**
	 * Decides the width split in setCurrentKeyboardType and whether a press on the more key is
	 * accepted.
	 */
	private boolean showMore = true;
	
	/**
	 * Every constructor ends in initialize, so dimensions, drawables and rectangles are ready
	 * before the first measure.
	 */
	public BottomFunctionViewLayout(Context context) {
		super(context);
		initialize(context);
	}

	public BottomFunctionViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BottomFunctionViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Stores the given parent after the one-argument constructor has finished initializing.
	 */
	public BottomFunctionViewLayout(Context context, ViewGroup parent) {
		this(context);
		this.parent = parent;
	}
	
	/**
	 * Refreshes the locale first, because getModeText and the English check below both read
	 * localeTag.
	 */
	public void setCurrentKeyboardType(int keyboardType) {

        localeTag = getLocaleTag();
		this.keyboardType = keyboardType;
		log("setCurrentKeyboardType mKeyboardType = " + this.keyboardType );
		// A value outside 0 to 5 leaves the previous normalBackground in place; each listed case
		// allocates a new gradient.
		switch (this.keyboardType) {
	        case 1:
	            normalBackground = createGradient(GRADIENT_COLORS_VOICE);
	        	break;
	        case 0:
	        case 2:
	        	normalBackground = createGradient(GRADIENT_COLORS_PINYIN);
	        	break;
	        case 3:
        	case 4:
            case 5:
	        	normalBackground = createGradient(GRADIENT_COLORS_SYMBOL);
	        	break;
        }

        // Under an English locale, input types 0, 1 and 6 get a resource language icon;
        // getModeText returns "" for the same types there, so drawMode shows this icon instead of
        // text.
        switch (InputTypeUtil.getInputType()) {
	        case 0:
	        case 1:
	        case 6:
	        	if (localeTag.contains(Locale.ENGLISH.getLanguage())) {
	        		languageIcon = DrawableUtils.getDrawable(context, 
        					2131165350);
	        	}
	        	break;
        }

        // With the more key, pinyin keeps a third of the space; for example width 1080 and padding
        // 10 give (1080 - 60) / 3 = 340. Without it, the pinyin key's right edge and the finish
        // key's left edge meet at half the width, 540.
        if (showMore) {
        	pinyinRect.right = pinyinRect.left + Math.round((width - padding * 6) / 3f);
        	finishRect.left = moreRect.right + padding * 2;
        } else {
        	pinyinRect.right = (int) (width * 0.5f);
        	finishRect.left = pinyinRect.right;
        }
	}

	/**
	 * showMore is stored first because the one-argument overload reads it to size the keys.
	 */
	public void setCurrentKeyboardType(int keyboardType, boolean showMore) {
		this.showMore = showMore;
		setCurrentKeyboardType(keyboardType);
	}
	
	/**
	 * The order matters: layoutViews needs the padding and height from loadDimens and the
	 * intrinsic icon sizes from loadDrawables.
	 */
	private void initialize(Context context) {

        this.context = context;
		layoutHelper = new DimensionHelper(context);

        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Environment.sBASE_TYPEFACE_DROID);

		loadDimens();
		loadDrawables();
		layoutViews();
	}

	/**
	 * 加载尺寸
	 */
	private void loadDimens() {

		// All sizes except height are scaled through layoutHelper; height is also the bottom edge
		// of every key rectangle.
		titleText = context.getString(2131493929);
		modeTextSize = layoutHelper.getScaledDimen(2131099728);
		labelTextSize = layoutHelper.getScaledDimen(2131099729);
		
		padding = layoutHelper.getScaledDimen(2131099731);
		topMargin = layoutHelper.getScaledDimen(2131099733);
		rightMargin = layoutHelper.getScaledDimen(2131099732);
		height = layoutHelper.getDimen(2131099730);
		
		setPadding(0, 0, 0, padding);
	}

	/**
	 * The parent's specs are passed to super, then overridden with the fixed width and height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/**
	 * Has no children, so there is nothing to position; all geometry lives in the rectangles.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	/**
	 * Any keyboardType outside 0 to 5 draws nothing. The more key is painted for types 0 to 2 even
	 * when showMore is false.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
        switch (keyboardType) {
	        case 1:
	        	drawPinyin(canvas);
				drawMore(canvas);
				drawMode(canvas);
	        	break;
	        case 0:
            case 2:
            	drawVoice(canvas);
            	drawMore(canvas);
            	drawMode(canvas);
            	break;
            case 3:
            case 4:
            case 5:
            	drawDrawableBounds(canvas, normalBackground, 0, 0, width, height);
            	drawFinish(canvas);
            	drawMode(canvas);
            	break;
        }
	}
	
	/**
	 * For types 3 to 5 the left key shows finishDrawable in the pinyin icon box, and its highlight
	 * follows pinyinPressed and covers pinyinRect.
	 */
	private void drawFinish(Canvas canvas) {
		if (finishDrawable != null) {
			if (pinyinPressed) {
				drawDrawable(canvas, highlightBackground, pinyinRect);
			}

			finishDrawable.setBounds(pinyinIconRect);
			finishDrawable.draw(canvas);
		}
	}
	
	/**
	 * Drawn only for type 1; with no pinyin drawable from the skin, neither the background nor the
	 * icon appears.
	 */
	private void drawPinyin(Canvas canvas) {
		if (pinyinDrawable != null) {
			if (pinyinPressed) {
				drawDrawable(canvas, highlightBackground, pinyinRect);
			} else {
				drawDrawable(canvas, normalBackground, pinyinRect);
			}

			pinyinDrawable.setBounds(pinyinIconRect);
			pinyinDrawable.draw(canvas);
		}
	}
	
	/**
	 * Drawn for types 0 and 2; a missing voice drawable leaves the whole key unpainted.
	 */
	private void drawVoice(Canvas canvas) {
		if (voiceDrawable != null) {
			if (voicePressed) {
				drawDrawable(canvas, highlightBackground, voiceRect);
			} else {
				drawDrawable(canvas, normalBackground, voiceRect);
			}

			voiceDrawable.setBounds(voiceIconRect);
			voiceDrawable.draw(canvas);
		}
	}

	/**
	 * The background is painted even without an icon, then titleText is centred in labelRect in a
	 * resource text colour.
	 */
	private void drawMore(Canvas canvas) {
		if (moreRect != null) {
			if (morePressed) {
				drawDrawable(canvas, highlightBackground, moreRect);
			} else {
				drawDrawable(canvas, normalBackground, moreRect);
			}
		}

		if (moreDrawable != null) {
			moreDrawable.setBounds(moreIconRect);
			moreDrawable.draw(canvas);
		}

		textPaint.setTextSize(labelTextSize);
		textPaint.setColor(context.getResources().getColor(2131034161));
		drawText(canvas, titleText, labelRect);
	}

	/**
	 * When not pressed, the key background is painted only for types 0 to 2; types 3 to 5 rely on
	 * the full-view background drawn first. Empty or null mode text falls back to the language
	 * icon in the same modeRect.
	 */
	private void drawMode(Canvas canvas) {

		if (finishPressed) {
			drawDrawable(canvas, highlightBackground, finishRect);
		} else {
			if (isCandidateMode()) {
				drawDrawable(canvas, normalBackground, finishRect);
			}
		}

        modeText = getModeText();
		if (!TextUtils.isEmpty(modeText)) {
            textPaint.setTextSize(modeTextSize);
            textPaint.setColor(VoiceColors.textColor);
			drawText(canvas, modeText, modeRect);
		} else if (languageIcon != null) {
			languageIcon.setBounds(modeRect);
			languageIcon.draw(canvas);
		}
	}
	
	/**
	 * Types 0, 1 and 2; also decides whether a lift outside the more key dismisses its popup.
	 */
	private boolean isCandidateMode() {
		return keyboardType == 0
				|| keyboardType == 1
				|| keyboardType == 2;
	}

	private void drawDrawable(Canvas canvas, Drawable d, Rect bounds) {
		drawDrawableBounds(canvas, d, bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	private void drawDrawableBounds(Canvas canvas, Drawable d, int left,
			int top, int right, int bottom) {

		if (d != null) {
			d.setBounds(left, top, right, bottom);
			d.draw(canvas);
		}
	}

	/**
	 * Returns a new drawable on each call, so its bounds are never shared between keys or with
	 * earlier backgrounds.
	 */
	private Drawable createGradient(int[] GRADIENT_COLORS) {
		GradientDrawable d = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				GRADIENT_COLORS);

		float r = layoutHelper.getScaledDimen(2131099726);
		d.setCornerRadius(r);
		return d;
	}

	/**
	 * Centres text in r. For example, with r.left 0, width 340 and text width 100, x is 120; with
	 * r.top 20, height 100, fmi.top -30 and fmi.bottom 8, textH is 38 and the baseline y is 20 +
	 * 31 + 30 = 81.
	 */
	private void drawText(Canvas canvas, String text, Rect r) {

        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float textH = fmi.bottom - fmi.top;

        float textW = textPaint.measureText(text);

		float x = r.left + (r.width() - textW) * 0.5f;
		float y = r.top + (r.height() - textH) * 0.5f - fmi.top;
		canvas.drawText(text, x, y, textPaint);
	}

	/**
	 * Picks the mode label from the input type and locale; type 4 alone has a separate zh-HK
	 * variant, and any unlisted type uses the same string as the non-English case of 0, 1 and 6.
	 */
	private String getModeText() {

		String returnStr = null;
        int lang = InputTypeUtil.getInputType();
        boolean isEnglish = localeTag.contains(Locale.ENGLISH.getLanguage());
        boolean isHongKongTranditionalChr = localeTag.contains("zh-HK");
		switch (lang) {
			case 0:
			case 1:
			case 6:
				if (isEnglish) {
					returnStr = "";
				} else {
					returnStr = context.getString(2131493152);
				}
				break;
			case 2:
				if (isEnglish) {
					returnStr = context.getString(2131493154);
				} else {
					returnStr = context.getString(2131493153);
				}
				
				break;
			case 3:
				if (isEnglish) {
					returnStr = context.getString(2131493156);
				} else {
					returnStr = context.getString(2131493155);
				}
				break;
			case 4:
				if (isEnglish) {
					returnStr = context.getString(2131493158);
				} else if (isHongKongTranditionalChr) {
					returnStr = context.getString(2131493159);
				} else {
					returnStr = context.getString(2131493157);
				}
				break;
			default:
				returnStr = context.getString(2131493152);
				break;
		}

        return returnStr;
	}

	/**
	 * 加载 drawables
	 */
	private void loadDrawables() {

		SkinManager manager = SkinManager.getInstance(context);
		if (manager != null) {

			Skin skin = manager.getCurrentSkin();
			if (skin != null) {

				{
					languageIcon = skin.getDrawable(SkinKeys.LANGUAGE_ICON);
					if (languageIcon != null) {
						Drawable.ConstantState cs = languageIcon.getConstantState();
						if (cs != null) {
							languageIcon = cs.newDrawable();
						}
						languageIcon.setState(DrawableStates.NORMAL);
					}
				}

				{
					voiceDrawable = skin.getDrawable(SkinKeys.VOICE_ICON);
					if (voiceDrawable != null) {
						Drawable.ConstantState cs = voiceDrawable.getConstantState();
						if (cs != null) {
							voiceDrawable = cs.newDrawable();
						}
						voiceDrawable.setState(DrawableStates.NORMAL);
					}
				}

				{
					finishDrawable = skin.getDrawable(SkinKeys.FINISH_ICON);
					if (finishDrawable != null) {
						Drawable.ConstantState cs = finishDrawable.getConstantState();
						if (cs != null) {
							finishDrawable = cs.newDrawable();
						}
						finishDrawable.setState(DrawableStates.NORMAL);
					}
				}

				{
					pinyinDrawable = skin.getDrawable(SkinKeys.PINYIN_ICON);
					if (pinyinDrawable != null) {
						Drawable.ConstantState cs = pinyinDrawable.getConstantState();
						if (cs != null) {
							pinyinDrawable = cs.newDrawable();
						}
						pinyinDrawable.setState(DrawableStates.NORMAL);
					}
				}

				{
					// Fetched with getIconDrawable and used only to size iconRect, which places
					// the label.
					iconDrawable = skin.getIconDrawable(SkinKeys.MORE_ICON);
					if (iconDrawable != null) {
						Drawable.ConstantState cs = iconDrawable.getConstantState();
						if (cs != null) {
							iconDrawable = cs.newDrawable();
						}
						iconDrawable.setState(DrawableStates.NORMAL);
					}
				}
			}
		}

		// moreDrawable is not taken from the skin, so the resource drawable is always loaded here.
		if (moreDrawable == null) {
			moreDrawable = context.getResources().getDrawable(2131165435);
		}

		{
			// The default unpressed look until setCurrentKeyboardType chooses one for the current
			// type.
			normalBackground = createGradient(GRADIENT_COLORS_PINYIN);
		}

		{
			highlightBackground = createGradient(GRADIENT_COLORS_FINISH);
		}
	}

	/**
	 * 根据属性布局
	 */
	private void layoutViews() {

		int iconWidth;
		int iconHeight;

		// Three equal keys plus six paddings fill the width. With width 1080 and padding 10,
		// region is 340: voice and pinyin span 10 to 350, more spans 370 to 710, and finish runs
		// from 730 to width minus rightMargin.
		int region = Math.round((width - padding * 6) / 3f);

		voiceRect.top = topMargin;
		voiceRect.left = padding;
		voiceRect.right = voiceRect.left + region;
		voiceRect.bottom = height;

		pinyinRect.top = topMargin;
		pinyinRect.left = padding;
		pinyinRect.right = pinyinRect.left + region;
		pinyinRect.bottom = height;
		
		moreRect.top = topMargin;
        moreRect.left = voiceRect.right + padding * 2;
        moreRect.right = moreRect.left + region;
        moreRect.bottom = height;

        finishRect.top = topMargin;
        rtlFlag = !DisplayUtil.isDefaultLayout() ? 1 : 0;
        finishRect.left = moreRect.right + padding * 2;
        finishRect.right = width - rightMargin;
        finishRect.bottom = height;

		layoutIcon(voiceDrawable, voiceRect, voiceIconRect);
		layoutIcon(pinyinDrawable, pinyinRect, pinyinIconRect);

		if (iconDrawable != null) {
			// Sized with DisplayUtil.getScale rather than the scaler used by layoutIcon, centred
			// horizontally in moreRect, and offset from its top by a dimension.
			iconWidth = (int) (iconDrawable.getIntrinsicWidth() * DisplayUtil.getScale());
			iconHeight = (int) (iconDrawable.getIntrinsicHeight() * DisplayUtil.getScale());

			iconRect.left = moreRect.left + (moreRect.width() - iconWidth) / 2;
			iconRect.top = moreRect.top + layoutHelper.getDimen(2131099727);
			iconRect.right = iconRect.left + iconWidth;
			iconRect.bottom = iconRect.top + iconHeight;
		}

		// modeRect is centred in finishRect from the language icon's size and is set only when
		// that icon exists; drawMode uses it for both the text and the icon.
		layoutIcon(languageIcon, finishRect, modeRect);

		// The label takes the icon's left, right and top, with a fixed height; if iconDrawable was
		// null, iconRect is still empty, and so is the label's base.
		labelRect.set(iconRect);
		labelRect.bottom = labelRect.top + layoutHelper.getDimen(2131099734);

		// The band below the label down to the bar's bottom holds the more icon and is exposed
		// through getHintRect.
		hintRect.left = moreRect.left;
		hintRect.top = labelRect.bottom;
		hintRect.right = moreRect.right;
		hintRect.bottom = height;

		layoutIcon(moreDrawable, hintRect, moreIconRect);
	}

	/**
	 * Centres the scaled intrinsic size of d inside bounds; when d is null, iconRect is left
	 * untouched.
	 */
	private void layoutIcon(Drawable d, Rect bounds, Rect iconRect) {

		if (d != null) {

			int iconWidth;
			int iconHeight;

			layoutHelper.getScaler().setValue(d.getIntrinsicWidth());
			iconWidth = layoutHelper.getScaler().getScaledValue(3);

			layoutHelper.getScaler().setValue(d.getIntrinsicHeight());
			iconHeight = layoutHelper.getScaler().getScaledValue(3);

			iconRect.left = bounds.left + (bounds.width() - iconWidth) / 2;
			iconRect.top = bounds.top + (bounds.height() - iconHeight) / 2;
			iconRect.right = iconRect.left + iconWidth;
			iconRect.bottom = iconRect.top + iconHeight;
		}
	}
	
	/**
	 * On ACTION_DOWN the key is chosen in priority order: finish, more, pinyin, then voice. Only
	 * the first match is marked and the event consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN: {
				finishPressed = false;
				morePressed = false;
				voicePressed = false;

				int x = (int) event.getX();
				int y = (int) event.getY();

				// The finish hit test reaches the full width and height, past finishRect.right.
				if (x >= finishRect.left && x <= width && y >= finishRect.top
						&& y <= height) { // 完成键区域

					log("Down mIsOnFinishView = true");

					finishPressed = true;
					invalidateRect(finishRect);
					return true;

				} else if (showMore && x >= moreRect.left && x <= moreRect.right && y >= labelRect.top
						&& y <= labelRect.bottom) { // 更多键区域

					morePressed = true;
					
					invalidateRect(moreRect);
					return true;

				} else if (keyboardType != 0
						&& keyboardType != 2 && isInPinyinArea(x, y)) {

					log("Down mIsOnPinYinOrGridView = true");

					pinyinPressed = true;
					invalidateRect(pinyinRect);
					return true;
				} else if (keyboardType != 1 
						&& x >= voiceRect.left && x <= voiceRect.right
						&& y >= voiceRect.top && y <= voiceRect.bottom) {
					log("Down mIsOnVoiceView = true");

					voicePressed = true;
					invalidateRect(voiceRect);
					return true;
				}
				break;
		    }
			// For types other than 2, moving keeps the press; for type 2 it falls through and
			// releases every pressed key.
			case MotionEvent.ACTION_MOVE:
			    if (keyboardType != 2) {
			        break;
			    }
			    // 类型 2 下移动时同样取消按下状态
			case MotionEvent.ACTION_CANCEL: {
				if (voicePressed) {
					voicePressed = false;
					invalidateRect(voiceRect);
				}

				if (finishPressed) {
					finishPressed = false;
					invalidateRect(finishRect);
				}

				if (pinyinPressed) {
					pinyinPressed = false;
					invalidateRect(pinyinRect);
				}

				if (morePressed) {
					morePressed = false;
					invalidateRect(moreRect);
				}

                break;
            }
            // Finish and pinyin act wherever the finger lifts; more and voice act only when the
            // lift lands inside their own rectangle.
            case MotionEvent.ACTION_UP: {
                log("mIsOnFinishView = " + finishPressed + " ,mIsOnPinYinOrGridView = " + pinyinPressed + " ,mKeyboardType = " + keyboardType);
                if (finishPressed) {
                    // 完成
                    if (CommonUtil.shouldExitOnFinish()) {
                        ImeActionHelper.getInstance().handleFinish();
                    }
                    ImeController.finishInput(true);
                    finishPressed = false;
                    invalidateRect(finishRect);
                    return true;
                }
                if (morePressed) {

                    if ((int) event.getX() >= moreRect.left
                            && (int) event.getX() <= moreRect.right
                            && (int) event.getY() >= moreRect.top
                            && (int) event.getY() <= moreRect.bottom) {

                        morePressed = false;
                        invalidateRect(moreRect);
                        // The press is cleared and redrawn before the key event is sent.
                        ImeController.getKeyDispatcher().sendKey(32, null, false, 0, 0);
                        return true;
                    }

                    // The lift was outside the more key, which is released. In candidate types the
                    // popup is dismissed and the event is not consumed.
                    morePressed = false;
                    invalidateRect(moreRect);
                    // Outside candidate types, a missed more release falls through to the voice
                    // and pinyin checks below.
                    if (isCandidateMode()) {
                        VoiceViewSize.getInstance().getMoreKeyboardPopup().dismiss(1);
                        return false;
                    }
                }
                if (voicePressed
                        && (int) event.getX() >= voiceRect.left
                        && (int) event.getX() <= voiceRect.right
                        && (int) event.getY() >= voiceRect.top
                        && (int) event.getY() <= voiceRect.bottom) {
                    log("onTouch is Voice");
                    ImeActionHelper.getInstance().handleVoice();
                    VoiceViewSize.getInstance().resetCandidates();

                    // The voice action runs, the candidates are reset, and then the key event is
                    // sent.
                    ImeController.getKeyDispatcher().sendKey(-106, null, false, 0, 0);
                    voicePressed = false;
                    invalidateRect(voiceRect);
                    return true;
                }
                // A voice press lifted outside its key is released without acting.
                if (voicePressed) {
                    voicePressed = false;
                    invalidateRect(voiceRect);
                }
                if (pinyinPressed) {
                    pinyinPressed = false;
                    invalidateRect(pinyinRect);

                    // Type 1 switches keyboards, type 3 leaves the more-candidates view, and type
                    // 5 leaves emoji only when it is showing; every other type dismisses the
                    // more-candidates window.
                    if (keyboardType == 1) {
                        KeyboardSwitcher.getInstance().getKeyboardManager().switchKeyboard(2, 1);
                    } else if (keyboardType == 3) {
                        log("onTouch exit MoreCands");
                        VoiceViewSize.getInstance().exitMoreCands();
                    } else if (keyboardType == 5) {
                        if (ImeController.isEmojiShowing(ImeController.getCurrentState())) {
                            log("onTouch exit emoji view");
                            int code = KeyboardSwitcher.getInstance().getKeyboardManager().getCurrentKeyboard().getCode();
                            VoiceViewSize.getInstance().exitEmojiView(code, false);
                        }
                    } else {
                        log("onTouch exit MoreSimpleCandsWindow");
                        MoreCandsWindowManager.getInstance().dismiss();
                    }
                    return true;
                }
                break;
            }
            // Touches outside the view change no state.
            case MotionEvent.ACTION_OUTSIDE: {
                break;
            }
        }

		// Events not consumed above, including a DOWN that hits no key, go to the default View
		// handling.
		return super.onTouchEvent(event);
	}

	/**
	 * Inclusive on all four edges, like the other hit tests in onTouchEvent.
	 */
	private boolean isInPinyinArea(int x, int y) {
        return x >= pinyinRect.left && x <= pinyinRect.right
                && y >= pinyinRect.top && y <= pinyinRect.bottom;
    }

	/**
	 * Marks only that rectangle dirty, so a press change redraws one key.
	 */
	private void invalidateRect(Rect rect) {
        invalidate(rect);
    }

	/**
	 * Returns the field itself, so callers see its current bounds and share the same object.
	 */
	public Rect getHintRect() {
		return hintRect;
	}

	public int getLayoutHeight() {
		return height;
	}
	
	public int getLayoutWidth() {
		return width;
	}

    /**
     * On Android N and later, the first locale of the configuration list is used. The result looks
     * like "en-US" or "zh-HK", and an empty country leaves a trailing dash.
     */
    private String getLocaleTag() {
        Locale locale;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return language + "-" + country;

    }

	/**
	 * All messages go out at info level under one fixed tag.
	 */
	private void log(String text) {
		Log.i("BottomFunctionView", text);
	}
}
