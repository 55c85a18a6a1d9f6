package com.albetix.phone.music;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the line of an LRC lyric ("[mm:ss.xx]text") that belongs to the playing position.
 */
public class LrcTextView extends AppCompatTextView {
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private final List<Long> mTimes = new ArrayList<>();
    private final List<String> mLines = new ArrayList<>();

    public LrcTextView(Context context) {
        super(context);
    }

    public LrcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LrcTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Parses the lyric; a line may carry several time tags. */
    public void setLrc(String lrc) {
        mTimes.clear();
        mLines.clear();
        setText("");
        if (lrc == null) {
            return;
        }
        for (String row : lrc.split("\\r?\\n")) {
            Matcher m = TIME.matcher(row);
            String text = TIME.matcher(row).replaceAll("").trim();
            while (m.find()) {
                long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
                if (m.group(3) != null) {
                    String frac = (m.group(3) + "00").substring(0, 3);
                    ms += Long.parseLong(frac);
                }
                int i = 0;
                while (i < mTimes.size() && mTimes.get(i) <= ms) {
                    i++;
                }
                mTimes.add(i, ms);
                mLines.add(i, text);
            }
        }
    }

    /** Shows the last line whose time has come at position (ms). */
    public void setCurrentTime(long position) {
        String line = "";
        for (int i = 0; i < mTimes.size() && mTimes.get(i) <= position; i++) {
            line = mLines.get(i);
        }
        if (!line.contentEquals(getText())) {
            setText(line);
        }
    }
}
