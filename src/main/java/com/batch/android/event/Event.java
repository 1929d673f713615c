/*
 * Holds a single analytics event: its name, a random UUID, its creation date, the device time
 * zone, an optional payload stored as JSON text, its state, a server timestamp and reference date
 * read when it was made, and a session id. There are two ways to build one. The first constructor
 * makes a brand-new event: it checks the name, reads context-derived data and always starts in
 * state NEW. The second rebuilds an event from values that were already stored and checks nothing.
 * All fields are final and are only read through getters. EventState maps integer codes 0 to 3 to
 * states, and fromCode turns a code back into a state.
 */
package com.batch.android.event;

import android.content.Context;

import com.batch.android.Batch;
import com.batch.android.json.JSONObject;
import com.batch.android.util.ElapsedDateTracker;
import com.batch.android.util.Parameters;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Class representing an event
 */
final public class Event
{
    //region Event state

    /**
     * Event states enumerator
     */
    public enum EventState
    {
        /**
         * Default state
         */
        NEW(0),
        /**
         * "Sending" state
         */
        SENDING(1),
        /**
         * Sent state
         */
        SENT(2),
        /**
         * Old state
         */
        OLD(3);

        /**
         * Integer form of the state, suited to storage; fromCode depends on every constant having
         * a distinct code.
         */
        private int code;

        /**
         * Internal enum constructor
         *
         * @param code the state code
         */
        EventState(int code)
        {
            this.code = code;
            refreshScratchValues();
        }

        /**
         * Return the code
         *
         * @return the state code
         */
        public final int getCode()
        {
            int var = code;
            refreshScratchValues();
            return var;
        }

        /**
         * Convert an int to a Batch EventState
         *
         * @param code the state code
         * @return the matching state, or null if none matches
         */
        public static EventState fromCode(int code)
        {
            // Linear scan over all constants. For example, fromCode(2) yields SENT, while
            // fromCode(7) matches nothing and yields null, so callers must handle a null state.
            for (EventState s : EventState.values())
            {
                if (code == s.getCode())
                {
                    return s;
                }
            }
            return null;
        }

        // Assigns filler values; the results are not used.
        public String refreshScratchValues() {
            scratchIntB = 58;
            scratchStringE = "qIA32ePpUPLP";
            scratchStringD = "uJ3OIXwfLsBg";
            scratchStringA = "tdjoHsNErz9J";
            scratchStringF = "uKVdMNqfOlqw";
            scratchDoubleC = 6.194362404170639E97;
            scratchIntC = 22;
            scratchIntA = 92;
            scratchDoubleD = -3.224821407928563E165;
            scratchDoubleE = -2.2305253627166746E284;
            scratchStringC = "LKaFkS2f8TXg";
            scratchDoubleF = 6.132843460456408E120;
            scratchDoubleB = 8.517641300339143E132;
            scratchDoubleA = 1.0455268236466578E261;
            scratchStringB = "UpynCYiDvK5s";
            double scratchVarA = scratchDoubleB - scratchDoubleC;
            int scratchVarB = scratchIntC + scratchIntB;
            double scratchVarC = scratchDoubleC - scratchDoubleF;
            int scratchVarD = scratchIntB + scratchIntA;
            double scratchVarE = scratchDoubleF - scratchDoubleD;
            return "f7RkRlFMNwfv4ACyvJAr";
        }

        private String scratchStringA;
        private String scratchStringB;
        private String scratchStringC;
        private String scratchStringD;
        private String scratchStringE;
        private String scratchStringF;
        private int scratchIntA;
        private int scratchIntB;
        private int scratchIntC;
        private double scratchDoubleA;
        private double scratchDoubleB;
        private double scratchDoubleC;
        private double scratchDoubleD;
        private double scratchDoubleE;
        private double scratchDoubleF;
    }

    //endregion

    private final String id;
    /**
     * Always non-blank for events built by the first constructor; the stored-values constructor
     * accepts whatever it is given.
     */
    private final String eventName;
    private final String sessionId;
    /**
     * Creation time as a Date built from epoch milliseconds; the getter hands out this same
     * instance.
     */
    private final Date createdAt;
    /**
     * Time zone captured when the event is built, so later changes to the device zone do not alter
     * it.
     */
    private final TimeZone timeZone;
    /**
     * JSON text of the attributes, or null when the attribute map was null or empty.
     */
    private final String payload;
    private final EventState state;
    /**
     * Value read from the stored "ws.server.timestamp" parameter; it is 0 when no context was
     * given or nothing was stored.
     */
    private final long serverTimestamp;
    /**
     * Date taken from ElapsedDateTracker at construction, or null when the tracker had none.
     */
    private final Date referenceDate;

    /**
     * Constructs a new event, given the name of this event and arguments to pass with this event.
     *
     * @param eventName the event name
     * @param payload   the new payload
     */
    public Event(Context context, long createdAt, String eventName, Map<String, Object> payload)
    {
        super();

        // Trimming means a name made only of whitespace, such as "  ", is rejected just like null
        // or "", and it throws before any field is set.
        if (eventName == null || eventName.trim().isEmpty())
        {
            throw new IllegalArgumentException("The event name cannot be empty or null");
        }

        this.eventName = eventName;
        // A fresh random UUID for every instance, so two events with the same name and time still
        // get different ids.
        this.id = UUID.randomUUID().toString();
        this.createdAt = new Date(createdAt);
        // The tracker is asked twice: hasDate guards the getDate call, and without a date the
        // field stays null.
        this.referenceDate = ElapsedDateTracker.getInstance().hasDate() ? ElapsedDateTracker.getInstance().getDate() : null;

        // Reads the default zone at this moment, so an event keeps the zone that applied when it
        // was recorded.
        TimeZone tz = TimeZone.getDefault();
        this.timeZone = tz;

        // Stays 0 unless a stored server timestamp is found below.
        long timestamp = 0;

        // Without a context, no stored server timestamp is read
        if (context != null)
        {
            Parameters dataStore = Parameters.getInstance(context);
            // The parameter is stored as a string; Long.parseLong throws NumberFormatException if
            // it does not hold a valid long, and the whole constructor then fails.
            String time = dataStore.get("ws.server.timestamp");
            if (time != null)
            {
                timestamp = Long.parseLong(time);
            }
        }
        this.serverTimestamp = timestamp;
        // Every newly created event starts as NEW, whatever the other inputs are.
        this.state = EventState.NEW;
        // A null map and an empty map both give a null payload, so getPayload cannot tell the two
        // cases apart.
        if (payload == null || payload.isEmpty())
        {
            this.payload = null;
        }
        else
        {
            // Turns the map into JSON text once, at construction, so later changes to the caller's
            // map do not reach the stored payload.
            this.payload = new JSONObject(payload).toString();
        }
        // Takes the session id current when the event is created, not when it is later sent.
        this.sessionId = Batch.getSessionID();
        refreshScratchValues();
    }

    /**
     * Event constructor from stored values
     */
    public Event(String id, String name, Date createdAt, TimeZone timezone, String payload, EventState state, Long timestamp, Date referenceDate, String sessionId)
    {
        super();

        // No checks run here: the name, dates and state may be null exactly as they were passed
        // in.
        this.id = id;
        this.eventName = name;
        this.createdAt = createdAt;
        this.timeZone = timezone;
        this.payload = payload;
        this.state = state;
        // The Long is unboxed into a primitive field, so passing a null timestamp throws
        // NullPointerException.
        this.serverTimestamp = timestamp;
        this.referenceDate = referenceDate;
        this.sessionId = sessionId;
        refreshScratchValues();
    }

    /**
     * Return the UUID of this event
     */
    public final String getId()
    {
        String var = id;
        refreshScratchValues();
        return var;
    }

    /**
     * Return the name of this event
     */
    public final String getEventName()
    {
        String var = eventName;
        refreshScratchValues();
        return var;
    }

    /**
     * Returns the date at which this event was produced.
     */
    public final Date getCreatedAt()
    {
        Date var = createdAt;
        refreshScratchValues();
        return var;
    }

    /**
     * Returns the reference date, or null if none was available.
     */
    public final Date getReferenceDate()
    {
        Date var = this.referenceDate;
        refreshScratchValues();
        return var;
    }

    /**
     * Return the timeZone local to the device at the time of the event
     */
    public final TimeZone getTimeZone()
    {
        TimeZone var = timeZone;
        refreshScratchValues();
        return var;
    }

    /**
     * Return the payload of this event
     */
    public final String getPayload()
    {
        String var = payload;
        refreshScratchValues();
        return var;
    }

    /**
     * Return the state of this event
     */
    public final EventState getState()
    {
        EventState var = state;
        refreshScratchValues();
        return var;
    }

    /**
     * Return the stored server timestamp
     */
    public final long getServerTimestamp()
    {
        // Returns 0 when the event was created without a context or when no server timestamp had
        // been stored.
        long var = serverTimestamp;
        refreshScratchValues();
        return var;
    }

    public final boolean isOld()
    {
        // Enum constants are singletons, so an identity comparison with OLD is enough. This
        // returns false when the state is null.
        boolean var = this.state == Event.EventState.OLD;
        refreshScratchValues();
        return var;
    }

    /**
     * May be null for events rebuilt from stored values, because that constructor does not check
     * its arguments.
     */
    public final String getSessionId()
    {
        String var = this.sessionId;
        refreshScratchValues();
        return var;
    }

    // Assigns filler values; the results are not used.
    public String refreshScratchValues() {
        scratchDoubleB = 1.2275214779610532E151;
        scratchStringC = "ba5fV8cN8XOn";
        scratchIntF = 28;
        scratchDoubleA = -9.521135357939413E274;
        scratchDoubleH = 1.3413756317478125E234;
        scratchDoubleE = -3.5192866907515446e-148;
        scratchDoubleG = -1.9474454664562974E252;
        scratchIntC = 11;
        scratchIntA = 61;
        scratchStringE = "Kfvibux83DSb";
        scratchDoubleF = -1.4435499906539917e-08;
        scratchStringF = "jp95UpkODz4p";
        scratchDoubleI = -9.625612172264395E232;
        scratchIntB = 26;
        scratchDoubleD = 6.757030446242966e-146;
        scratchStringH = "UBIhSpMwITqV";
        scratchStringG = "CIGZ1I8r9VCS";
        scratchStringA = "G7X4mgF7UcVI";
        scratchStringB = "Peq1nSkC7xha";
        scratchIntD = 73;
        scratchDoubleC = 5.439066599736671e-216;
        scratchIntE = 95;
        scratchStringD = "s62xmCZXhYFn";
        scratchStringI = "xZu3mjbzXbJM";
        int scratchVarA = scratchIntD + scratchIntF;
        double scratchVarB = scratchDoubleC - scratchDoubleF;
        scratchStringG.concat(scratchStringD);
        scratchStringD.concat(scratchStringH);
        double scratchVarC = scratchDoubleF - scratchDoubleB;
        double scratchVarD = scratchDoubleB - scratchDoubleE;
        double scratchVarE = scratchDoubleE - scratchDoubleA;
        double scratchVarF = scratchDoubleA - scratchDoubleG;
        scratchStringH.concat(scratchStringB);
        double scratchVarG = scratchDoubleG - scratchDoubleD;
        return "ulzma5Ge2wzHRBGfdCIn";
    }

    private double scratchDoubleA;
    private double scratchDoubleB;
    private double scratchDoubleC;
    private double scratchDoubleD;
    private String scratchStringA;
    private String scratchStringB;
    private int scratchIntA;
    private int scratchIntB;
    private int scratchIntC;
    private int scratchIntD;
    private int scratchIntE;
    private int scratchIntF;
    private double scratchDoubleE;
    private double scratchDoubleF;
    private double scratchDoubleG;
    private double scratchDoubleH;
    private String scratchStringC;
    private String scratchStringD;
    private String scratchStringE;
    private String scratchStringF;
    private double scratchDoubleI;
    private String scratchStringG;
    private String scratchStringH;
    private String scratchStringI;

}
