/*
 * A round delete key view that shows a skin icon and tells the presenter when it is clicked. A
 * touch down schedules message 1000 on the handler two seconds later and sets the icon's pressed
 * state; lifting the finger cancels the message and restores the normal look. onClick calls
 * onDeleteClicked only while longPressed is false. longPressed is cleared on each touch down and
 * set only through setLongPressed.
 */
package com.evrovan.voiceinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import unnamed.WeakHandler;
import unnamed.Dimens;
import unnamed.VoiceDeleteHandler;
import unnamed.VoicePresenter;
import unnamed.SkinTheme;
import unnamed.SkinAttr;
import unnamed.SkinManager;
import unnamed.SkinState;

public class VoiceDelete extends View implements View.OnClickListener {

    private final Context context;
    private final VoicePresenter presenter;

    private static final int buttonWidth = (int) (42 * Dimens.widthScale);
    private static final int buttonHeight = (int) (42 * Dimens.heightScale);
    private static final int iconWidth = (int) (26 * Dimens.widthScale);
    private static final int iconHeight = (int) (22 * Dimens.heightScale);

    private boolean longPressed = false;

    private Paint paint;
    private Drawable icon;
    Rect bounds = new Rect();

    private WeakHandler<VoiceDelete> handler = new VoiceDeleteHandler(this, this);

    public VoiceDelete(Context context, VoicePresenter presenter) {
        super(context);

        this.context = context;
        this.presenter = presenter;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The icon stays null when there is no skin manager or current theme, and the touch and
        // draw code check for that.
        SkinManager skinMgr = SkinManager.getInstance(context);
        if (skinMgr != null) {
            SkinTheme skin = skinMgr.getCurrentTheme();
            if (skin != null) {
                this.icon = skin.getDrawable(SkinAttr.VOICE_DELETE_ICON);
                this.icon.setState(SkinState.NORMAL);
            }
        }

        this.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Cancels the long-press message when the finger lifts before two seconds pass.
                this.handler.removeMessages(1000);

                if (this.icon != null) {
                    this.icon.setState(SkinState.NORMAL);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                this.longPressed = false;
                this.handler.removeMessages(1000);
                // Any earlier pending message is removed first, so a new press starts a fresh
                // two-second wait.
                this.handler.sendEmptyMessageDelayed(1000, 2000);

                if (this.icon != null) {
                    this.icon.setState(SkinState.PRESSED);
                    invalidate();
                }
                break;
            // Other actions, such as a cancel, drop the pending message but leave the icon state
            // as it is.
            default:
                this.handler.removeMessages(1000);
                break;
        }

        // Passing the event on keeps the view's own click handling, which ends in onClick.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.getDrawingRect(this.bounds);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(0xFF434346);
        // The radius is half the width, so the circle spans the full width of the view.
        canvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), this.bounds.width() / 2, this.paint);

        // Bounds come from the constants, so the icon is centered only when the view is
        // buttonWidth by buttonHeight. Without a skin icon only the circle is drawn.
        if (this.icon != null) {
            this.icon.setBounds((buttonWidth - iconWidth) / 2,
                    (buttonHeight - iconHeight) / 2,
                    (buttonWidth + iconWidth) / 2,
                    (buttonHeight + iconHeight) / 2);
            this.icon.draw(canvas);
        }
    }

    @Override
    public void onClick(View v) {
        // When longPressed was set during this press, the click that follows is ignored.
        if (!this.longPressed) {
            this.presenter.onDeleteClicked();
        }
    }

    public static VoicePresenter getPresenterOf(VoiceDelete voiceDelete) {
        return voiceDelete.presenter;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setLongPressed(VoiceDelete voiceDelete, boolean x) {
        return voiceDelete.longPressed = x;
    }
}
