package com.albetix.phone.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.albetix.phone.bean.LiveChatBean;

/**
 * Styled texts of the live room chat.
 */
public class TextRender {

    private static final int NAME_COLOR = Color.parseColor("#FFDD00");

    /** Shows a chat line: the sender's name in yellow, then the message. */
    public static void render(TextView textView, LiveChatBean bean) {
        if (bean.getType() >= 7 && bean.getType() <= 9) return;   // lottery lines keep the text the chat adapter set
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String name = bean.getUserNiceName();
        if (name != null && !name.isEmpty()) {
            builder.append(name).append("：");
            builder.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(bean.getContent() != null ? bean.getContent() : "");
        textView.setText(builder);
    }

    /** A lottery win announcement, in gold. */
    public static SpannableStringBuilder renderLotteryMsg(String text) {
        return colored(text, "#FFC94D");
    }

    /** A lottery dividend announcement, in orange. */
    public static SpannableStringBuilder renderLotteryDividendMsg(String text) {
        return colored(text, "#FF9F43");
    }

    /** A lottery bet announcement, in light blue. */
    public static SpannableStringBuilder renderLotteryBetMsg(String text) {
        return colored(text, "#A6E4F7");
    }

    /** A game platform announcement, in green. */
    public static SpannableStringBuilder renderKyGameMsg(String text) {
        return colored(text, "#7CE08A");
    }

    private static SpannableStringBuilder colored(String text, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
