/*
 * Rebuilds text in one left-to-right pass, turning each backslash-u escape with four hex digits
 * into the char it codes and copying everything else.
 */
package com.velralio.Utils;

/**
 * 服务器把emoji存成转义文本（反斜杠+u+四位十六进制，如 "\\ud83d\\ude04"），此类把它还原成可显示的字符。
 */
public class Emoji_Change {

    public Emoji_Change() {
    }

    /**
     * 把文本中的 \\uXXXX 转义还原成字符，其余原样保留
     */
    public String ChangeEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // The i + 6 bound keeps both substrings inside the text. A backslash too near the end,
            // or one not followed by u and four hex digits, is copied literally; u and U both
            // count.
            if (c == '\\' && i + 6 <= text.length() && (text.charAt(i + 1) == 'u' || text.charAt(i + 1) == 'U')
                    && isHex(text.substring(i + 2, i + 6))) {
                // Each escape yields one UTF-16 unit, so a character outside the basic plane needs
                // two escapes in a row, one per surrogate.
                sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private boolean isHex(String s) {
        return s.matches("[0-9a-fA-F]{4}");
    }
}
