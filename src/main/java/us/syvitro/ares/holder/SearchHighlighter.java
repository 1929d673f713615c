/*
 * Colors, in the theme accent color, the first word in a text that starts with a given prefix, and
 * puts the result on a TextView. highlightMatch scans the text word by word, where a word is a run
 * of letters or digits. It compares each word's upper-cased leading characters with the prefix.
 * One span object is created on the first match and reused on later calls.
 */
package us.syvitro.ares.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import us.syvitro.util.ThemeColors;

public final class SearchHighlighter {

    private final int highlightColor;
    private ForegroundColorSpan highlightSpan;

    public SearchHighlighter(Context context) {
        highlightColor = ThemeColors.getInstance().getAccentColor();
    }

    /**
     * The prefix must already be upper case, since only the text's characters are upper-cased; for
     * example, text "the Beatles" with match "BEA" fails at "the", skips to index 4, and colors
     * indices 4 to 7. A null view, empty text or empty match leaves the view untouched.
     */
    public final void highlightMatch(TextView view, String text, char[] match) {
        CharSequence sequence = text;
        if (view != null && !TextUtils.isEmpty(text) && match != null && match.length != 0) {

            // Find the first word that starts with the (upper-case) match
            int pos = -1;
            if (!TextUtils.isEmpty(text) && match != null) {
                int length = text.length();
                int matchLength = match.length;
                if (matchLength != 0 && length >= matchLength) {
                    int i = 0;
                    while (i < length) {
                        // Skips separators so each comparison starts at the beginning of a word.
                        while (i < length && !Character.isLetterOrDigit(text.charAt(i))) {
                            i++;
                        }
                        // Stops once fewer characters remain than the prefix is long, so charAt
                        // never runs past the end.
                        if (i + matchLength > length) {
                            break;
                        }
                        int j = 0;
                        while (j < matchLength && Character.toUpperCase(text.charAt(i + j)) == match[j]) {
                            j++;
                        }
                        if (j == matchLength) {
                            pos = i;
                            break;
                        }
                        // Skips the rest of the failed word, so a match inside a word ("ABBA"
                        // holding "BB") is never highlighted.
                        while (i < length && Character.isLetterOrDigit(text.charAt(i))) {
                            i++;
                        }
                    }
                }
            }
            if (pos != -1) {
                if (highlightSpan == null) {
                    highlightSpan = new ForegroundColorSpan(highlightColor);
                }
                SpannableString str = new SpannableString(text);
                str.setSpan(highlightSpan, pos, pos + match.length, 0);
                sequence = str;
            }
            // Without a match, the plain text is still set.
            view.setText(sequence);
        }
    }
}
