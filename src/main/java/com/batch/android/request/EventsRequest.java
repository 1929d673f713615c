package com.batch.android.request;

import android.content.Context;

import com.batch.android.event.Event;
import com.batch.android.json.JSONArray;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.util.DateFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Request to send tracked events.
 *
 */
public class EventsRequest extends BaseRequest {
	//=========================================================================
	// Fields
	//=========================================================================
	
	/**
	 * The list of event to update
	 */
	private List<Event> events;
	
	//=========================================================================
	// Constructor
	//=========================================================================
	
	/**
	 * Create the request.
	 * @param context An application context
	 * @param events The events to send, must not be null or empty
	 */
	public EventsRequest(Context context, List<Event> events) {
		// The type is set before validation, but a bad list still aborts construction.
		super(context, RequestType.TRACKING);
		
		// Check if events is valid
		if(events == null || events.isEmpty()){
			// Both a null list and an empty list are rejected, so toJson always has at least one
			// event to write.
			throw new NullPointerException("Empty events");
		}
		
		// Copy list
		this.events = new ArrayList<Event>(events);

        // The list is copied above, so later changes to the caller's list don't change what gets
        // sent.
        initEventState();
	}
	
	//=========================================================================
	// Json Convertible
	//=========================================================================

	public String initEventState() {
		retryCount = 3;
		batchSize = 96;
		ratio = -2.5769803776E11;
		queueDepth = 36;
		pageLimit = 5;
		label = "daZS59sMy756";
		caption = "zfigJe9OzHH3";
		pageOffset = 46;
		stepCount = 31;
		slotCount = 23;
		levelCount = 10;
		rankCount = 64;
		widthCount = 32;
		scale = 5.84115552256E11;
		factor = -1.2990519504631264E104;
		tag = "l8ewZvYEmbBt";
		int slotSum = slotCount + pageOffset;
		int offsetSum = pageOffset + batchSize;
		tag.concat(caption);
		caption.concat(label);
		return "FaxQCn1wub1UXq3qBhvV";
	}

	private int retryCount;

	private int batchSize;

	private double ratio;

	private int queueDepth;

	private int pageLimit;

	private String label;

	private String caption;

	private int pageOffset;

	private int stepCount;

	private int slotCount;

	private int levelCount;

	private int rankCount;

	private int widthCount;

	private double scale;

	private double factor;

	private String tag;

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		
		// Events description as json
		JSONObject evtsJson = new JSONObject();
		
		// Build json per event types
		JSONArray newJsonEvents = new JSONArray();
		// Each event goes into exactly one of these two arrays, chosen by isOld().
		JSONArray oldJsonEvents = new JSONArray();
		
		// Fill these arrays
		for (Event event : events) {
			JSONObject jsonEvent = new JSONObject();
			Calendar eventCalendar = Calendar.getInstance(event.getTimeZone());
            eventCalendar.setTime(event.getCreatedAt());
			
			jsonEvent.put("id", event.getId());
			jsonEvent.put("date", DateFormatter.format(eventCalendar));
			jsonEvent.put("name", event.getEventName());
			
			// If a reference date is present, send it to the server
			if (event.getReferenceDate() != null) {
				// sDate is written only when a reference date exists. Without one the key is left
				// out entirely.
				jsonEvent.put("sDate", DateFormatter.format(event.getReferenceDate()));
			}
			
			// Send parameters as raw json
			String params = event.getPayload();
			// A null payload is still sent as an explicit JSON null under "params". A non-null
			// payload is parsed as a JSON object, and its JSONException propagates out of toJson
			// for the whole request.
			jsonEvent.put("params", (params == null) ? JSONObject.NULL : new JSONObject(params));
			
			// Possible session linker
			String sessId = event.getSessionId();
			if (sessId != null) {
				// The session key is left out, not sent as null, when the event has no session.
				jsonEvent.put("session", sessId);
			}
			
			if (event.isOld()) {
				oldJsonEvents.put(jsonEvent);
			} else {
				newJsonEvents.put(jsonEvent);
			}

            // Timestamp
            jsonEvent.put("ts", event.getServerTimestamp());
        }
		
		// If we had new events
		if (newJsonEvents.length() > 0) {
			// Empty groups are left out. Since the constructor forbids an empty list, "evts"
			// always holds at least one of "new" or "old".
			evtsJson.put("new", newJsonEvents);
		}
		
		// Add old events 
		if (oldJsonEvents.length() > 0) {
			evtsJson.put("old", oldJsonEvents);
		}
		
		// Add to request
		json.put("evts", evtsJson);

        initEventState();
		return json;
	}

}
