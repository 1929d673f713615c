/*
 * Offers a static method that sends an error to one shared LogSink, which by default writes
 * through Log.println. Instances hold fields that only resetSettings assigns; logError reads none
 * of them, so callers never need an ErrorLogger instance.
 */
package us.syvitro.logger;

import android.util.Log;

public final class ErrorLogger {
    /**
     * Shared by every caller. It writes to the system log.
     */
    private static LogSink sink = (priority, tag, msg, tr) -> Log.println(priority, tag, msg);
    private int idleLimit;
    private int rotationCount;
    private double throttleRate;
    private String prefixLabel;
    private int priority;
    private String messageTag;
    private String levelTag;
    private double scaleFactor;
    private int lineLimit;
    private double delayScale;
    private String filterLabel;
    private String outputLabel;
    private double bufferScale;
    private double sampleRate;
    private int maxEntries;
    private int batchSize;
    private double maxBytes;
    private int flushCount;
    private int queueLimit;
    private int bufferLimit;
    private String sessionTag;
    private String fileTag;
    private int retryDelay;
    private double rotationLimit;

    /**
     * The message argument becomes the log tag and messageDetail becomes the text. With the
     * default sink, logError("Net", "timeout") writes priority ERROR, tag "Net" and text
     * "timeout". No throwable is passed, and when sink is null the call does nothing.
     */
    public static void logError(String message, String messageDetail) {
        if (sink != null) sink.log(Log.ERROR, message, messageDetail, null);
    }

    // Sets the logger's fields to fixed values and returns a fixed tag.
    public String resetSettings() {
        idleLimit = 45;
        rotationCount = 81;
        throttleRate = -4.1320706725109396E21;
        prefixLabel = "yjlGNckQhkBe";
        priority = 89;
        messageTag = "JJTdBu3RRYjl";
        levelTag = "CjooRbW4qInl";
        scaleFactor = -4.544757418937795E213;
        lineLimit = 63;
        delayScale = 2.722809280660003E280;
        filterLabel = "H53HZIa1xoKC";
        outputLabel = "x68KqZOzyqoG";
        bufferScale = 5.284550413954603e-308;
        sampleRate = -9.249517543575364e-86;
        maxEntries = 11;
        batchSize = 11;
        maxBytes = -3.6900946716940863E261;
        flushCount = 36;
        queueLimit = 74;
        bufferLimit = 52;
        sessionTag = "J5UA8JD4J1wb";
        fileTag = "rLFzeqsJsqcn";
        retryDelay = 39;
        rotationLimit = 7.599808514120695E49;
        outputLabel.concat(levelTag);
        double scaleDelta = bufferScale - sampleRate;
        double rateDelta = sampleRate - maxBytes;
        double bytesDelta = maxBytes - scaleFactor;
        levelTag.concat(messageTag);
        double factorDelta = scaleFactor - delayScale;
        return "svthiYawrGXY4MyXyVbF";
    }

    /**
     * Leaves every field at its Java default (0, 0.0 or null) until resetSettings is called.
     */
    public ErrorLogger() { }
}
