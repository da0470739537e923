/*
 * A message row with a content text and two side texts, all inflated from a layout. Content text
 * is converted from full-width to half-width characters before it is shown, while the left and
 * right texts are set as given.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeyMessageView extends LinearLayout {
    public TextView contentView, timeView, countView;

    public HeyMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.hey_message_layout, this, true);

        contentView = (TextView) view.findViewById(R.id.message_content);
        timeView = (TextView) view.findViewById(R.id.message_time);
        countView = (TextView) view.findViewById(R.id.message_count);

        // Count and content start empty, while the time view keeps its layout text.
        countView.setText("");
        contentView.setText("");
    }

    /**
     * Works on a char array copy; chars outside the handled ranges stay unchanged.
     */
    public String toHalfWidth(String fullWidthText) {
        char[] chars = fullWidthText.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // 12288 becomes an ASCII space.
            if (chars[i] == 12288) {
                chars[i] = ' ';
                continue;
            }
            // Chars 65281 to 65374 shift down by 65248; e.g. 65313 becomes 65, which is 'A'.
            if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    public void setContentText(CharSequence text) {
        contentView.setText(toHalfWidth(text.toString()));
    }

    public void setLeftText(CharSequence text) {
        timeView.setText(text);
    }

    public void setRightText(CharSequence text) {
        countView.setText(text);
    }

}
