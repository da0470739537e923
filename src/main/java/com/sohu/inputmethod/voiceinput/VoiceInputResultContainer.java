/*
 * Shows voice-recognition results as a virtual view group: a scrollable candidate list in the top
 * 76% of the given height, and two of three text buttons in the strip below it. setData stores the
 * candidates and result, sizes the list and places the buttons, with the result's type choosing
 * which two are shown. A SkinManager notification reaches update, which loads the theme for
 * candidateId and applies it through applyTheme. onVirtualViewClick compares the clicked view with
 * the list and the buttons, and does nothing until both setService and setData have run.
 */
package com.sohu.inputmethod.voiceinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sohu.inputmethod.sogou.Environment;
import com.sohu.inputmethod.sogou.SogouIME;
import com.sohu.inputmethod.sogou.VirtualViewGroup;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.CandidateListView;
import unnamed.KeyboardMetrics;
import unnamed.OnVirtualViewClickListener;
import unnamed.ScreenMetrics;
import unnamed.SkinManager;
import unnamed.SkinTheme;
import unnamed.TextButton;
import unnamed.TextStyle;
import unnamed.VirtualView;
import unnamed.VoiceResult;

public class VoiceInputResultContainer extends VirtualViewGroup implements Observer, OnVirtualViewClickListener {

    private CandidateListView candidateListView;
    private TextButton firstItemView;
    private TextButton secondItemView;
    private TextButton thirdItemView;
    
    /**
     * Picks which theme update() asks SkinManager for, so it should be set before the first skin
     * notification arrives.
     */
    private int candidateId;
    private SogouIME service;
    
    private Paint highlightPaint;
    private Paint textPaint;
    
    private VoiceResult resultData;
    
    /**
     * The list passed to setData, held by reference; onVirtualViewClick reads it by index and
     * returns early while it is still null.
     */
    private List<String> candidates;
    
    private int width;
    /**
     * Spacing between list items, computed in applyTheme as 5% of the screen width that remains
     * after both keyboard paddings.
     */
    private int margin;
    private int listHeight;

    private int backgroundColor;
    private int accentColor;
    private int secondaryColor;
    private int candidateColor;
    private int highlightColor;
    private int textColor;
    
    private Drawable backgroundDrawable;
    
    /**
     * Colors and the button background are loaded once here, before initViews creates the child
     * views that setData and applyTheme later configure.
     */
    public VoiceInputResultContainer(Context context) {
        super(context);

        mContext = context;
        backgroundColor = mContext.getResources().getColor(2131230928);
        accentColor = mContext.getResources().getColor(2131230931);
        secondaryColor = mContext.getResources().getColor(2131230932);
        candidateColor = mContext.getResources().getColor(2131230929);
        highlightColor = mContext.getResources().getColor(2131230933);
        textColor = mContext.getResources().getColor(2131230930);
        backgroundDrawable = mContext.getResources().getDrawable(2130837506);
        
        initViews();
    }
    
    public void setCandidateId(int id) {
        candidateId = id;
    }
    
    public void setService(SogouIME serv) {
        service = serv;
    }
    
    private void initViews() {
        candidateListView = new CandidateListView(mContext);
        candidateListView.setClickable(true);
        candidateListView.setScrollable(true);
        // Starting at 1 matches onVirtualViewClick, which adds 1 to the list's event index before
        // reading candidates.
        candidateListView.setStartIndex(1);
        addVirtualView(candidateListView);
        
        secondItemView = new TextButton(mContext);
        secondItemView.setClickable(true);
        addVirtualView(secondItemView);
        secondItemView.setHost(this);
        
        firstItemView = new TextButton(mContext);
        firstItemView.setClickable(true);
        addVirtualView(firstItemView);
        firstItemView.setHost(this);
        
        thirdItemView = new TextButton(mContext);
        thirdItemView.setClickable(true);
        addVirtualView(thirdItemView);
        thirdItemView.setHost(this);
    }
    
    /**
     * data must not be null because data.type is read unconditionally. For example, with w=600,
     * h=200 and itemMinHeight 45: listHeight is 152, the strip is 48, width is raised from 31 to
     * 45, height starts at 135 and needs no shrinking, and padding is 66. The buttons then sit at
     * x 66..201 and 399..534, y 160..205.
     */
    public void setData(int w, int h, List<String> cds, VoiceResult data) {
        width = w;
        
        candidates = cds;
        resultData = data;
        
        candidateListView.setCandidates(candidates);
        
        listHeight = (int) (h * 0.76f);
        int x = 0;
        int y = 0;
        candidateListView.setBounds(x, y, x + w, y + listHeight, false);
        
        // From here on, h is the height of the button strip below the list, not the height that
        // was passed in.
        h = (int)(h * 0.24f);
        
        int itemMinHeight = (int) (30.0f * Environment.FRACTION_BASE_DENSITY);
        
        // This local shadows the width field and holds each button's vertical size, never below
        // itemMinHeight; the local height below is used as the horizontal size.
        int width = (int) (h * 0.66f);
        if (width < itemMinHeight){
            width = itemMinHeight;
        }
        
        // shrink the button width until two buttons fit side by side
        int height = width * 3;
        // It starts at three times the vertical size and drops in steps of 5. For example, w=250
        // with a start of 135 goes 135, 130, 125 and stops because 2*125 is not above 250.
        while (2 * height > w) {
            height -= 5;
        }
        
        // Padding is 20% of the space the two buttons leave, and x2 puts three paddings between
        // them. That leaves about one padding on the right, e.g. 600-534 = 66.
        int padding = (int) ((w - height * 2) * 0.2f);
        
        int x1 = padding;
        int x2 = x1 + height + padding * 3;
        
        // Computed in float and then truncated, so the buttons start 18% of the way down the
        // strip, e.g. 152 + 8.64 gives 160.
        int y1 = (int) (listHeight + h * 0.18f);
        int y2 = y1 + width;
        
        // Type 1 shows the second and third buttons; any other type shows the first and second. In
        // both cases they use the same two slots.
        if (data.type == 1) {
            firstItemView.setVisibility(View.GONE);
            
            secondItemView.setVisibility(View.VISIBLE);
            secondItemView.setBounds(x1, y1, x1 + height, y2, false);
            thirdItemView.setVisibility(View.VISIBLE);
            thirdItemView.setBounds(x2, y1, x2 + height, y2, false);
        } else {
            firstItemView.setVisibility(View.VISIBLE);
            firstItemView.setBounds(x1, y1, x1 + height, y2, false);
            secondItemView.setVisibility(View.VISIBLE);
            secondItemView.setBounds(x2, y1, x2 + height, y2, false);
            thirdItemView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Every button and the list are made visible here, so the GONE that setData chooses stays in
     * effect only if setData runs after the latest theme update. Text sizes come from the theme's
     * size: 90% for the list and 85% for the buttons, e.g. 40 gives 36 and 34.
     */
    private void applyTheme(SkinTheme theme) {
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        
        margin = (int)((ScreenMetrics.screenWidth - KeyboardMetrics.leftPadding - KeyboardMetrics.rightPadding) * 0.05f);
        
        TextStyle properties = (TextStyle)theme.getTextStyle().clone();
        properties.textColor = accentColor;
        properties.pressedTextColor = secondaryColor;
        properties.textSize = (int)(properties.textSize * 0.9f);
        candidateListView.setVisibility(View.VISIBLE);
        candidateListView.setTextStyle(properties);
        candidateListView.setItemMargin(margin);
        candidateListView.setPaints(highlightPaint, textPaint);
        
        properties = (TextStyle)theme.getTextStyle().clone();
        properties.textColor = candidateColor;
        properties.pressedTextColor = candidateColor;
        properties.textSize = (int)(properties.textSize * 0.85f);
        firstItemView.setVisibility(View.VISIBLE);
        firstItemView.setBackground(backgroundDrawable);
        firstItemView.setTextStyle(properties);
        firstItemView.setText(2131495194);
        secondItemView.setVisibility(View.VISIBLE);
        secondItemView.setBackground(backgroundDrawable);
        secondItemView.setTextStyle(properties);
        secondItemView.setText(2131495193);
        thirdItemView.setVisibility(View.VISIBLE);
        thirdItemView.setBackground(backgroundDrawable);
        thirdItemView.setTextStyle(properties);
        thirdItemView.setText(2131495201);
    }
    
    @Override
    public void update(Observable observer, Object data) {
    	// Notifications from any other Observable are ignored, and the data argument is not used;
    	// the theme is fetched from the SkinManager singleton by candidateId.
    	if(observer instanceof SkinManager)
        {
            SkinTheme _theme = SkinManager.getInstance(getContext()).getTheme(candidateId);
            applyTheme(_theme);
        }
    }
    
    private void drawBackground(Canvas canvas) {
        canvas.drawColor(backgroundColor);
    }
    
    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // The background color is painted with drawColor after the superclass draw step, filling
        // the canvas clip.
        drawBackground(canvas);
    }
    
    @Override
    public void onVirtualViewClick(VirtualView button, int event) {
        // Both a service and a candidate list are required; once they are set, any click,
        // whichever view it comes from, first hides the voice panel.
        if (service == null || candidates == null) {
            return;
        }
        
        service.hideVoicePanel(0);
        
        int length = candidates.size();
        if (button == firstItemView && length >= 1) {
            String text = candidates.get(0);
        } else if (button == secondItemView) {

        } else if (button == thirdItemView) {
            if (resultData != null && resultData.type == 1) {
            }
        } else if (button == candidateListView) {
            // the list starts at the second candidate
            int index = event + 1;
            // The range check keeps the lookup inside the list. For example, with 3 candidates an
            // event of 2 gives index 3, which is dropped.
            if (index < candidates.size() && index >= 1) {
                String text = candidates.get(index);
            }
        }
    }

    @Override
    public void release() {
        // The list and all three buttons are recycled, so this container must not be laid out or
        // drawn again afterwards.
        candidateListView.recycle();
        firstItemView.recycle();
        secondItemView.recycle();
        thirdItemView.recycle();
    }
}
