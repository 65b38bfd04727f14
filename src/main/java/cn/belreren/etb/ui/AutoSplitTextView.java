/*
 * Works after layout: once the width is known, onLayout rebuilds the text with explicit newlines
 * and sets it only when it changed, which in turn starts another layout pass.
 */
package cn.belreren.etb.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that breaks its lines at whatever character reaches the right edge, instead of at
 * word boundaries, so mixed Chinese and Latin text fills each line.
 */
public class AutoSplitTextView extends TextView {

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        String text = getText().toString();
        String split = autoSplit(text);
        // Comparing first keeps an unchanged text from calling setText, which would request yet
        // another layout each time.
        if (!split.equals(text)) {
            setText(split);
        }
    }

    private String autoSplit(String text) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0 or less, so the text passes through untouched.
        if (width <= 0) {
            return text;
        }
        Paint paint = getPaint();
        // Limit -1 keeps empty lines, trailing ones included, so existing newlines survive;
        // carriage returns are dropped.
        String[] lines = text.replaceAll("\r", "").split("\n", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (paint.measureText(line) <= width) {
                sb.append(line);
            } else {
                float lineWidth = 0;
                for (int j = 0; j < line.length(); j++) {
                    char c = line.charAt(j);
                    float charWidth = paint.measureText(String.valueOf(c));
                    // Example: with width 100 and characters 30 wide, after three characters (90)
                    // the fourth would reach 120, so a newline goes in first, giving three
                    // characters per line. The lineWidth > 0 test puts a single too-wide character
                    // on its own line instead of adding an empty line before it.
                    if (lineWidth > 0 && lineWidth + charWidth > width) {
                        sb.append("\n");
                        lineWidth = 0;
                    }
                    sb.append(c);
                    lineWidth += charWidth;
                }
            }
            if (i < lines.length - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
