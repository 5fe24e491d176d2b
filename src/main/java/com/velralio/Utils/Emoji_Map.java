/*
 * Replaces bracketed emoticon codes in text with emoji strings from a fixed table, which the
 * static block fills once.
 */
package com.velralio.Utils;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情代码（如 "[微笑]"）与emoji字符的对照表，用于把文本中的表情代码换成可显示的emoji。
 */
public class Emoji_Map {

    /**
     * LinkedHashMap keeps the listed order, and that is the order in which the replacements are
     * applied.
     */
    private static final Map<String, String> EMOJI = new LinkedHashMap<>();

    static {
        EMOJI.put("[微笑]", "\uD83D\uDE0A");
        EMOJI.put("[大笑]", "\uD83D\uDE04");
        EMOJI.put("[哭]", "\uD83D\uDE2D");
        EMOJI.put("[爱心]", "\u2764");
        EMOJI.put("[赞]", "\uD83D\uDC4D");
        EMOJI.put("[鼓掌]", "\uD83D\uDC4F");
        EMOJI.put("[玫瑰]", "\uD83C\uDF39");
        EMOJI.put("[生气]", "\uD83D\uDE20");
    }

    /**
     * 把文本中的表情代码换成emoji，返回给TextView.setText用
     */
    public static CharSequence Emojichange(Activity activity, String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (Map.Entry<String, String> entry : EMOJI.entrySet()) {
            // String.replace swaps every occurrence of a code, not just the first; codes missing
            // from the table stay as plain text.
            result = result.replace(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
