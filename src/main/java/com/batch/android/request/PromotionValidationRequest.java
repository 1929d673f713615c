/*
 * Builds the VALIDATION request that sends offer id and token pairs to be validated. The
 * constructor rejects a null or empty list and keeps its own copy of it. toJson turns each
 * ReferenceToken into an object with "offId" and "tok" keys and puts the resulting array under
 * "valid" in the base JSON.
 */
package com.batch.android.request;

import android.content.Context;

import com.batch.android.json.JSONArray;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.response.ReferenceToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Java representation of Promotion Validation Request 
 *
 */
public final class PromotionValidationRequest extends BaseRequest{
	
	//===============================================================================================
	// Fields
	//===============================================================================================
	
	/**
	 * Offer ID + Token to validate
	 */
	private List<ReferenceToken> promotions;
	
	
	//===============================================================================================
	// Constructor
	//===============================================================================================
	
	public PromotionValidationRequest(Context context, List<ReferenceToken> promotions){
		super(context, RequestType.VALIDATION);
		
		// An empty list is treated like null: both throw NullPointerException, so a request that
		// gets built always holds at least one promotion.
		if(promotions == null || promotions.isEmpty()){
			throw new NullPointerException("promotions==null or is empty");
		}
		// Copy list
		this.promotions = new ArrayList<ReferenceToken>();
		// Copying into a new ArrayList means that later additions to or removals from the caller's
		// list do not change what is sent. The ReferenceToken objects themselves are shared with
		// the caller.
		this.promotions.addAll(promotions);

        initPromotionState();
	}
	
	
	//===============================================================================================
	// Json Convertible
	//===============================================================================================
	
	/* (non-Javadoc)
	 * @see com.batch.android.request.BaseRequest#toJson()
	 */
	@Override
	public final JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		
		JSONArray jsonPromotions = new JSONArray();
		// Array order follows the list order given to the constructor, and duplicate entries are
		// sent as separate objects.
		for(ReferenceToken promo : this.promotions){
			JSONObject jsonPromo = new JSONObject();
			jsonPromo.put("offId", promo.getId());
			jsonPromo.put("tok", promo.getToken());
			jsonPromotions.put(jsonPromo);
		}
		json.put("valid", jsonPromotions);

        initPromotionState();
		return json;
	}

	/**
	 * Resets this class's private fields to fixed values and returns a constant string. It is
	 * called after construction and after each toJson, and it does not touch promotions.
	 */
	public String initPromotionState() {
		retryCount = 77;
		batchSize = 96;
		ratio = 1.225996432692711E57;
		label = "COao2ix6DGzV";
		scale = 278528.0;
		queueDepth = 27;
		pageLimit = 31;
		pageOffset = 69;
		caption = "snDiFZbmtvNF";
		int offsetSum = pageOffset + retryCount;
		return "daaaSuqeimy6liVxodwC";
	}

	private int retryCount;

	private int batchSize;

	private double ratio;

	private String label;

	private double scale;

	private int queueDepth;

	private int pageLimit;

	private int pageOffset;

	private String caption;
}
