/*
 * Shows log entries in a TextView and can pass each one on to a second sink. log formats the
 * priority, tag, message and any stack trace into one tab-separated line. It appends that line on
 * the UI thread of the hosting Activity, then forwards the original arguments to listener. The
 * cast in log requires the view's context to be an Activity.
 */
package us.syvitro.logger;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class LogView extends TextView implements LogSink {
    private double lineSpacing;
    private String timestampFormat;
    private double maxLineWidth;
    private String levelLabel;
    /**
     * When non-null, receives every entry with the unformatted arguments, including the throwable.
     */
    LogSink listener;
    private double scrollPadding;
    private String textColorTag;

    /**
     * Both constructors take attributes, as layout inflation supplies them, and call resetConfig
     * once the TextView is initialized.
     */
    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);

        resetConfig();
    }

    public LogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        resetConfig();
    }

    @Override
    public final void log(final int priority, String tag, String msg, Throwable tr) {
        // Stays null for a priority outside VERBOSE through ASSERT, so such a line starts with the
        // tag.
        String level = null;
        switch (priority) {
            case Log.VERBOSE:
                level = "VERBOSE";  break;
            case Log.DEBUG:
                level = "DEBUG";    break;
            case Log.INFO:
                level = "INFO";     break;
            case Log.WARN:
                level = "WARN";     break;
            case Log.ERROR:
                level = "ERROR";    break;
            case Log.ASSERT:
                level = "ASSERT";   break;
        }
        final String exMsg = tr!=null ? Log.getStackTraceString(tr) : null;
        final StringBuilder outputBuilder = new StringBuilder();
        // Fields are appended in a fixed order, each followed by a tab, and null fields are
        // skipped. Example: Log.WARN, tag "Net", message "retry" and no throwable give
        // "WARN\tNet\tretry\t", ending in a tab.
        appendField(outputBuilder, level, "\t");
        appendField(outputBuilder, tag, "\t");
        appendField(outputBuilder, msg, "\t");
        appendField(outputBuilder, exMsg, "\t");

        // runOnUiThread runs this at once when log is called on the UI thread and posts it
        // otherwise. The Thread wrapper serves only as a Runnable and is never started. The
        // builder is not changed after this point.
        final Runnable logRunnable = new Runnable() {
            private int lineCount;
            private double lineHeight;
            private String prefixTag;
            private int columnCount;
            private String suffixTag;
            private int maxLines;
            private int tabWidth;
            private int lineIndex;
            private double scrollOffset;
            private String separatorTag;
            private double textSize;
            private String headerTag;
            private int visibleLines;
            private double fadeRatio;
            private int bufferLength;
            private double scrollSpeed;
            private double maxScroll;
            private String footerTag;
            private String entryTag;
            private int indentWidth;
            private String levelTag;
            private String messageTag;
            private double minScroll;
            private double rowGap;
            private int charLimit;

            {
                resetBuffer();
            }

            @Override
            public final void run() {
                // Each entry is prefixed with a newline rather than followed by one, so an empty
                // view begins with a blank line.
                LogView.this.append("\n" + outputBuilder.toString());
                resetBuffer();
            }

            // Sets the runnable's fields to fixed values and returns a fixed tag.
            public String resetBuffer() {
                lineCount = 72;
                lineHeight = 7.167183174968973E105;
                prefixTag = "HaYHCE6cNL44";
                columnCount = 32;
                suffixTag = "nwdEBKfwmMzf";
                maxLines = 83;
                tabWidth = 62;
                lineIndex = 71;
                scrollOffset = 4.976978303594692E157;
                separatorTag = "xaepknpwM29S";
                textSize = 5.878659972788811E203;
                headerTag = "OjhSOjsL3BJm";
                visibleLines = 60;
                fadeRatio = 2.0107646833859488e-86;
                bufferLength = 88;
                scrollSpeed = -1.2064588100315693e-85;
                maxScroll = 1.6059790974030127E195;
                footerTag = "YQTKi7r3mLmL";
                entryTag = "BicVLg5I99GM";
                indentWidth = 7;
                levelTag = "ZHsUqmSiW6Wf";
                messageTag = "ypcmr9Lkf3z3";
                minScroll = -5.982735235825202E277;
                rowGap = -2.068870057447226e-36;
                charLimit = 29;
                prefixTag.concat(entryTag);
                double heightDelta = fadeRatio - lineHeight;
                int lineTotal = lineIndex + bufferLength;
                double sizeDelta = lineHeight - textSize;
                entryTag.concat(separatorTag);
                separatorTag.concat(messageTag);
                return "PFgpxVttm2wn631Qk8u6";
            }
        };

        ((Activity)getContext()).runOnUiThread(new Thread(logRunnable));

        // Forwarding happens on the caller's thread right after scheduling, so when log is called
        // off the UI thread the listener may see the entry before the view shows it.
        if (listener != null)
            listener.log(priority, tag, msg, tr);

        resetConfig();
    }

    /**
     * Returns the same builder. A null value adds nothing, and an empty value also adds nothing
     * because its separator is cleared, which prevents doubled tabs.
     */
    private static StringBuilder appendField(StringBuilder builder, String value, String separator) {
        if (value != null) {
            if (value.length()==0) separator = "";
            builder.append(value).append(separator);
        }
        return builder;
    }

    // Sets the view's extra fields to fixed values and returns a fixed tag.
    public String resetConfig() {
        timestampFormat = "ZW9zVSmPejFo";
        textColorTag = "bYLlHJcyuK5B";
        lineSpacing = 7.15972597961874E250;
        levelLabel = "cYQlXI1ihirL";
        scrollPadding = -5.635362925894614e-130;
        maxLineWidth = -4.0329463685443025e-308;
        double paddingDelta = scrollPadding - lineSpacing;
        double spacingDelta = lineSpacing - maxLineWidth;
        return "xsiKQy4LnWr7lBz3LdQd";
    }
}
