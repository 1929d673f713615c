/*
 * Builds the START request that carries push registration details. The constructor stores the push
 * flag, push id and silent-mode flag. toJson then extends the JSON from BaseRequest with a
 * "silent" entry, a "push" entry and, when the rule below allows it, a "pushId" entry.
 * initDefaults runs at the end of both the constructor and toJson, and it only rewrites this
 * class's other private fields with fixed values, so it does not change the JSON produced.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

/**
 * Request of type START, carrying the push registration info.
 *
 */
public final class InstallRequest extends BaseRequest{
	
	//===============================================================================================
	// Fields
	//===============================================================================================
	
	/**
	 * Is the notification enabled ? 
	 */
	private boolean pushEnabled;
	
	/**
	 * The push id
	 */
	private String pushId;
	
	/**
	 * Is the silent mode enabled ? 
	 */
	private boolean silentMode;
	
	
	//===============================================================================================
	// Constructor
	//===============================================================================================
	
	/**
	 * Default constructor
	 * @param context An application context
	 * @param pushEnabled Is push enabled?
	 * @param pushId The push ID
	 * @param silentMode Are automatic captures enabled?
	 */
	public InstallRequest(Context context, boolean pushEnabled, String pushId, boolean silentMode){
		super(context, RequestType.START);
		this.pushEnabled = pushEnabled;
		this.pushId = pushId;
		this.silentMode = silentMode;
		initDefaults();
	}
	
	
	//===============================================================================================
	// Json Convertible
	//===============================================================================================
	
	/* (non-Javadoc)
	 * @see com.batch.android.request.BaseRequest#toJson()
	 */
	@Override
	public final JSONObject toJson() throws JSONException {
		// Starts from the base request JSON. The "silent" value written next is the negation of
		// silentMode, so a request built with silentMode true sends silent false.
		JSONObject json = super.toJson();
		
		// silent
		json.put("silent", !silentMode);
		
		// push infos
		json.put("push", this.pushEnabled);
		// pushId is sent only when push is enabled and the id is neither null nor empty. For
		// example, pushEnabled true with pushId "" sends push true and no pushId key, and
		// pushEnabled false never sends an id even when one was given.
		if (pushEnabled && pushId != null && !pushId.isEmpty()){
			json.put("pushId", pushId);
		}
		
		initDefaults();
		return json;
	}

	/**
	 * Sets each private field declared below to a fixed constant and returns a fixed string. It
	 * takes no input and does not touch pushEnabled, pushId or silentMode, so calling it before or
	 * after building the JSON leaves the request content the same.
	 */
	public String initDefaults() {
		retryCount = 69;
		label = "Dp11Xq1d1dOk";
		caption = "wMtnVAKvH3wJ";
		ratio = -1.9684655170343753E78;
		scale = 9.065110999561118e-218;
		tag = "QEj5BVuLoTvW";
		batchSize = 68;
		queueDepth = 4;
		pageLimit = 70;
		pageOffset = 34;
		title = "buuxhLYCSrm5";
		factor = 4.315507443078343E57;
		prefix = "E4eBJn1w6zZ1";
		suffix = "F8e9ynBlDLm6";
		rate = -5.948979093461984e-218;
		stepCount = 66;
		slotCount = 24;
		bias = 1.0105025168084189E43;
		gain = 9.206985333624308e-267;
		double rateSpread = rate - bias;
		int limitSum = pageLimit + batchSize;
		double biasSpread = bias - factor;
		int batchSum = batchSize + stepCount;
		int stepSum = stepCount + pageOffset;
		return "ekqpdpduTB9qfD4pWnyp";
	}

	private int retryCount;

	private String label;

	private String caption;

	private double ratio;

	private double scale;

	private String tag;

	private int batchSize;

	private int queueDepth;

	private int pageLimit;

	private int pageOffset;

	private String title;

	private double factor;

	private String prefix;

	private String suffix;

	private double rate;

	private int stepCount;

	private int slotCount;

	private double bias;

	private double gain;
}
