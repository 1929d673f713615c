/*
 * Builds a crash dialog that cannot be cancelled, showing a scrollable message, and lets another
 * thread block until a button is pressed and then read the choice. create wires every button
 * listener to one shared ResultLatch, show displays the dialog, awaitResult waits on the latch and
 * isConfirmed reads what was stored. The neutral button is always present and records true, the
 * optional negative button records false, and the optional positive button runs the callback
 * before recording true.
 */
package com.a.a.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import app.cache.policy.o;

import java.util.concurrent.CountDownLatch;

final class CrashDialog {
    private final AlertDialog.Builder builder;
    private final ResultLatch latch;

    public static CrashDialog create(Activity activity, o settings, Callback2 callback) {
        ResultLatch resultLatch = new ResultLatch((byte) 0);
        DialogStringResolver strings = new DialogStringResolver(activity, settings);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        String message = strings.getMessage();
        float density = activity.getResources().getDisplayMetrics().density;
        // The dp value is scaled to pixels and truncated by the cast: at density 2.0 it is 10px,
        // at 1.5 it is 7px.
        int padding = (int) (5.0f * density);
        TextView textView = new TextView(activity);
        textView.setAutoLinkMask(15);
        textView.setText(message);
        // android.R.style.TextAppearance_Medium
        textView.setTextAppearance(activity, 16973890);
        textView.setPadding(padding, padding, padding, padding);
        textView.setFocusable(false);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding((int) (14.0f * density), (int) (2.0f * density), (int) (10.0f * density), (int) (density * 12.0f));
        scrollView.addView(textView);
        DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                resultLatch.setResult(true);
                dialogInterface.dismiss();
            }
        };
        // Because the dialog is not cancelable, only a button listener can release the latch, so
        // awaitResult has a press to wait for.
        dialogBuilder.setView(scrollView).setTitle(strings.getTitle()).setCancelable(false).setNeutralButton(strings.getNeutralButtonTitle(), neutralListener);
        // The negative button exists only when settings.d is true.
        if (settings.d) {
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    resultLatch.setResult(false);
                    dialogInterface.dismiss();
                }
            };
            dialogBuilder.setNegativeButton(strings.getNegativeButtonTitle(), negativeListener);
        }
        if (settings.f) {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // The callback finishes before the latch is released, so a waiting thread
                    // resumes only after it returns.
                    callback.run();
                    resultLatch.setResult(true);
                    dialogInterface.dismiss();
                }
            };
            dialogBuilder.setPositiveButton(strings.getPositiveButtonTitle(), positiveListener);
        }
        return new CrashDialog(dialogBuilder, resultLatch);
    }

    private CrashDialog(AlertDialog.Builder builder2, ResultLatch resultLatch) {
        this.latch = resultLatch;
        this.builder = builder2;
    }

    public final void show() {
        this.builder.show();
    }

    /**
     * Must run off the main thread, since the button clicks that release the latch are delivered
     * there.
     */
    public final void awaitResult() {
        this.latch.await();
    }

    public final boolean isConfirmed() {
        return this.latch.getResult();
    }

    interface Callback2 {
        void run();
    }

    private static final class ResultLatch {
        private boolean confirmed;
        private final CountDownLatch done;

        private ResultLatch() {
            this.confirmed = false;
            this.done = new CountDownLatch(1);
        }

        ResultLatch(byte ignored) {
            this();
        }

        /**
         * The flag is written before countDown, so the latch's happens-before guarantee makes it
         * visible to the thread leaving await.
         */
        final void setResult(boolean value) {
            this.confirmed = value;
            this.done.countDown();
        }

        final boolean getResult() {
            return this.confirmed;
        }

        // Blocks until a button has been pressed.
        final void await() {
            try {
                // An interrupt ends the wait early and is swallowed, leaving the result false if
                // no button was pressed.
                this.done.await();
            } catch (InterruptedException ignored) {
            }
        }
    }
}
