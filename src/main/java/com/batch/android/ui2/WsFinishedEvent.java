/*
 * Event dispatcher for the event named ba_event_ws_finished. The base EventDispatcher is built
 * from a session state and an event store, getEventName supplies the fixed name, and send hands a
 * batch of events to r.a together with sessionState, a field this class does not declare. Both
 * overrides call populateFields only after reading their result, so the filler fields are
 * rewritten on each call without changing what is returned.
 */
package com.batch.android.ui2;

import com.batch.android.util.ag;
import com.batch.android.l.a.m;
import com.batch.android.r;

import java.util.List;

public class WsFinishedEvent extends com.batch.android.event.EventDispatcher {
    
    /**
     * Fixed name returned by every call to getEventName.
     */
    private static final String EVENT_NAME = "ba_event_ws_finished";

    private int batchSize;
    private double scaleFactor;
    private String pathPrefix;
    private double ratioLimit;
    private double minDelay;
    private String localeCode;
    private String schemeName;
    private double stepSize;
    private double weightValue;
    private String hostLabel;
    private String aliasKey;
    private double bufferPad;
    private String fileSuffix;
    private String cursorName;
    private int depthLimit;
    private double upperBound;
    private double floorValue;
    private double thresholdValue;
    private String queryTemplate;
    private String tagLabel;

    public WsFinishedEvent(com.batch.android.session.SessionState session, com.batch.android.event.EventDispatcher.EventStore eventStorage) {
        super(session, eventStorage);
        // The fields get their constants here, so they hold them before getEventName() or send() is ever called.
        populateFields();
    }

    @Override
    protected String getEventName() {
        // The name is a compile-time constant, so calling populateFields before returning it
        // cannot change the returned value.
        populateFields();
        return EVENT_NAME;
    }

    /**
     * Returns whatever r.a yields for the given list and session; the list reference is passed on
     * as is, with no filtering or copying in this method.
     */
    @Override
    protected ag send(List<com.batch.android.event.Event> list, m session) {
        ag result = r.a(sessionState, list, session);
        populateFields();
        return result;
    }

    // Sets the filler fields to fixed values.
    public String populateFields() {
        batchSize = 24;
        scaleFactor = -1.2481364464778914e-281;
        pathPrefix = "GUB9BRURKViD";
        ratioLimit = -6.647483595361336E277;
        minDelay = 2.6795178881524075e-229;
        localeCode = "Mq4vyT5TcEfX";
        schemeName = "DVtQdCBhTRfn";
        stepSize = -9.14793674309632E14;
        weightValue = -3.170128436850095E170;
        hostLabel = "sK9W32FMeS7q";
        aliasKey = "KRNjCYeQAflX";
        bufferPad = 1.7745086042373215E133;
        fileSuffix = "L7Vhgz3ADwX8";
        cursorName = "UgOzCOK9p5ir";
        depthLimit = 80;
        upperBound = 9.040858580786267E209;
        floorValue = -1.9984014443252818e-15;
        thresholdValue = -4.796165963785181e-105;
        queryTemplate = "Jl3fChsmWYnl";
        tagLabel = "sElAudL98Wwf";
        double boundSpan = upperBound - thresholdValue;
        localeCode.concat(pathPrefix);
        double thresholdSpan = thresholdValue - bufferPad;
        int limitSum = depthLimit + batchSize;
        pathPrefix.concat(fileSuffix);
        return "EbdJOPpsjfAVdJIsaVVv";
    }
}
