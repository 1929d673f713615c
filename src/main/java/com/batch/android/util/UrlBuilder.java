package com.batch.android.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class helper to build an URL without having to manage the question mark and the &.
 * <p>
 * You give the base URL and a query pattern and the query params in a key/value way.
 */
public final class UrlBuilder
{	
	/**
	 * Encode mode
	 */
	public static enum EncodeMode 
	{
		/**
		 * Encode the whole query string.
		 */
		ALL(EncodeMode.SCRATCH_VALUE_CODE2),
		
		/**
		 * Encode value only
		 */
		VALUE(EncodeMode.SCRATCH_VALUE_CODE0),
		
		/**
		 * Encode key/value couple individually
		 */
		EACH(EncodeMode.SCRATCH_VALUE_CODE1);
		
		private static final int SCRATCH_VALUE_CODE0 = 0;
		private static final int SCRATCH_VALUE_CODE1 = 1;
		private static final int SCRATCH_VALUE_CODE2 = 2;
		private static final int SCRATCH_CODE0 = 7;
		private static final int SCRATCH_CODE1 = 15;
		private static final int SCRATCH_CODE2 = 24;
		private static final int SCRATCH_CODE3 = 34;
		private static final int SCRATCH_CODE4 = 42;
		private static final int SCRATCH_CODE5 = 44;
		private static final int SCRATCH_CODE6 = 66;
		private static final int SCRATCH_CODE7 = 75;
		private static final int SCRATCH_CODE8 = 86;
		private static final int SCRATCH_CODE9 = 98;
		private int scratchCode1;
		private int scratchCode2;
		private int scratchCode3;
		private int scratchCode4;
		private int scratchCode5;
		private int scratchCode6;
		private int scratchCode7;
		private int scratchCode8;
		private int scratchCode9;
		private int scratchCode10;

		private EncodeMode(int value)
		{
			this.value = value;
			configure();
		}
		
		/**
		 * Get the encode mode value
		 * 
		 * @return int
		 */
		public final int getValue()
		{
			int r = value;
			configure();
			return r;
		}
		
		/**
		 * Get and EncodeMode with its value
		 * 
		 * @param value Mode value
		 * @return EncodeMode
		 */
		public static EncodeMode fromValue(int value)
		{
			// Compares by getValue: 0 is VALUE, 1 is EACH, 2 is ALL. Any other value yields null.
			EncodeMode[] values = EncodeMode.values();
			for (EncodeMode mode : values) 
			{
				if (mode.getValue() == value)
				{
					return mode;
				}
			}
			return null;
		}
		
		// VALUE CONTAINER
		private int value;
		
		/**
		 * Assigns fixed numbers to the instance fields and returns a constant string. It does not
		 * affect the mode's value.
		 */
		public String configure() {
			scratchCode9 = EncodeMode.SCRATCH_CODE7;
			scratchCode3 = EncodeMode.SCRATCH_CODE3;
			scratchCode4 = EncodeMode.SCRATCH_CODE2;
			scratchCode8 = EncodeMode.SCRATCH_CODE4;
			scratchCode6 = EncodeMode.SCRATCH_CODE5;
			scratchCode1 = EncodeMode.SCRATCH_CODE0;
			scratchCode10 = EncodeMode.SCRATCH_CODE9;
			scratchCode2 = EncodeMode.SCRATCH_CODE1;
			scratchCode7 = EncodeMode.SCRATCH_CODE8;
			scratchCode5 = EncodeMode.SCRATCH_CODE6;
			return "lRjEmnKYPKC81hXyC7r3";
		}
	}
	
	private String baseUrl;
	private Map<String, String> params; 
	private EncodeMode paramMode;
	
	/**
	 * Default constructor
	 * 
	 * @param urlPattern Base URL
	 * @param mode Encode mode
	 * @param queryValues Query string (key/value)
	 * @throws MalformedURLException
	 */
	public UrlBuilder(String urlPattern, EncodeMode mode, String... queryValues) throws MalformedURLException
	{
		// An empty pattern is rejected like a null one, with NullPointerException rather than
		// IllegalArgumentException.
		if (urlPattern == null || urlPattern.length() == 0)
		{
			throw new NullPointerException("Null urlString");
		}
		
		// Must exist before initWithPattern, which copies the pattern's query pairs into it.
		params = new HashMap<String, String>();
		
		initWithPattern(urlPattern, queryValues);
		
		// A null mode is accepted here, but building with a non-null encoder then fails in the
		// switch in buildQuery.
		paramMode = mode;
		
		resetState();
	}
	
	/*
	 * Initialize URL from given values
	 */
	private void initWithPattern(String urlPattern, String... queryValues) throws MalformedURLException
	{
		String urlString = urlPattern;
		URL url;
		
		try
		{	
			if (queryValues != null && queryValues.length > 0)
			{
				List<String> encodedQueryValues = new ArrayList<String>(queryValues.length);
				for (String value : queryValues)
				{
					if (value == null)
					{
						encodedQueryValues.add("null");
					}
					else
					{
						encodedQueryValues.add(URLEncoder.encode(value, "UTF-8"));
					}
				}
				
				urlString = String.format(urlPattern, encodedQueryValues.toArray());
			}
			
			url = new URL(urlString);
		}
		catch (Exception e)
		{
			throw new MalformedURLException("Error while initializing URL with pattern : "+ urlString);
		}
		
		String query = url.getQuery();
		
		if (query != null && query.length() > 0)
		{
			try 
			{
				int idxQ = urlString.indexOf("?");
				baseUrl = urlString.substring(0, idxQ);
				
				Map<String,String> qval = parseQuery(query);
				params.putAll(qval);
				
			} 
			catch (Exception e) 
			{
				throw new MalformedURLException(e.getMessage());
			}
		}
		else 
		{
			baseUrl = urlString;
		}
		
		resetState();
	}
	
	/**
	 * Parse a query string into a HashMap
	 * 
	 * @param query Query string
	 * @return Map containing query values
	 */
	public static Map<String, String> parseQuery(String query)
	{
		Map<String, String> values = new HashMap<String, String>();
		// Only pairs that split into exactly two parts are kept, so "a", "a=" and "a=b=c" are
		// dropped, while "=b" keeps an empty key. For a repeated key the last value wins. The
		// HashMap does not preserve order, so output order comes from the sorter.
		String[] params = query.split("&");
		for (String param : params) 
		{
			String[] keyValues = param.split("=");
			if (keyValues.length != 2)
			{
				continue;
			}
			values.put(keyValues[0], keyValues[1]);
		}
		return values;
	}
	
	/**
	 * Add parameter to the query string.
	 * Overrides the already set parameter if any.
	 * 
	 * @param key Parameter key.
	 * @param value Parameter value.
	 */
	public final void addParam(String key, String value)
	{
		if (key == null || key.length() == 0)
		{
			throw new NullPointerException("Null key");
		}
		
		// Empty keys and values are rejected like nulls. An existing key is overwritten.
		if (value == null || value.length() == 0)
		{
			throw new NullPointerException("Null value");
		}

		params.put(key, value);
		
		resetState();
	}
	
	/**
	 * Remove the param from the query. 
	 * 
	 * @param key Parameter key to remove.
	 */
	public final void removeParam(String key)
	{
		if (key == null)
		{
			throw new NullPointerException("Null key");
		}
		
		// An absent key is a no-op; an empty key is not rejected here.
		params.remove(key);
		
		resetState();
	}
	
	/**
	 * Build the URL.
	 * 
	 * @return URL object and null if any error occurs.
	 */
	public final URL buildUrl()
	{
		URL url = buildUrl(null, null);
		resetState();
		return url;
	}
	
	/**
	 * Build the URL
	 * 
	 * @param sorter Key sorter (pass null to use the default one)
	 * @param encoder Value/Key encoder (pass null if you don't want encoding)
	 * @return Generated URL or null is an error occurs
	 */
	public final URL buildUrl(ListFilter sorter, ValueEncoder encoder)
	{
		ListFilter filter = sorter;
		if (filter == null)
		{
			// A null sorter falls back to a default ListFilter, because buildQuery requires one.
			filter = new ListFilter();
		}

		String query = buildQuery(filter, encoder);
		
		URL url = null;
		try
		{
			// A null query means there are no params, so no '?' is appended.
			if (query == null)
			{
				url = new URL(baseUrl);
			}
			else 
			{
				url = new URL(String.format("%s?%s", baseUrl, query));
			}
		} 
		catch (MalformedURLException e)
		{
			// A malformed result is logged and reported as null instead of being thrown.
			Logger.error("Error while building URL", e);
			
			url = null;
		}
		
		resetState();
		
		return url;
	}
	
	/*
	 * Build the query using the given parameters
	 */
	private String buildQuery(ListFilter sorter, ValueEncoder encoder)
	{
		if (sorter == null)
		{
			throw new NullPointerException("null sorter");
		}
		String query = null;
		
		// Without params the query is null, not empty, so buildUrl omits the '?'.
		if (params.isEmpty())
		{
			query = null;
		}
		else 
		{	
			StringBuilder queryBuilder = new StringBuilder();
			
			// Without an encoder the mode is ignored and pairs are only passed through
			// QueryEncoder.
			if (encoder == null)
			{
				appendAllParams(sorter, queryBuilder);
				query = queryBuilder.toString();
			}
			else
			{
				List<String> keys;
				
				// Switching on a null paramMode throws NullPointerException. With three constants
				// the default branch is reached by no value.
				switch (paramMode)
				{
					// Only values go through the encoder. Keys and values both still pass through
					// QueryEncoder in appendPair.
					case VALUE:
						keys = sorter.filter(params);
						for (String key : keys) 
						{
							appendPair(queryBuilder, key, encoder.encode(params.get(key)));
						}
						trimTrailingSeparator(queryBuilder);
						
						query = queryBuilder.toString();
						
						break;
						
					case EACH:
						keys = sorter.filter(params);
						for (String key : keys) 
						{
							appendPair(queryBuilder, encoder.encode(key), encoder.encode(params.get(key)));
						}
						trimTrailingSeparator(queryBuilder);
						
						query = queryBuilder.toString();
						
						break;
						
					// The whole joined query is encoded as one value of parameter "o". For
					// example, {a:1, b:2} becomes "o=" + encode("a=1&b=2").
					case ALL:
						appendAllParams(sorter, queryBuilder);
						query = "o=" + encoder.encode(queryBuilder.toString());
						
						break;
						
					default:
						appendAllParams(sorter, queryBuilder);
						query = queryBuilder.toString();
						
						break;
				}
			}
		}
		
		resetState();
		
		return query;
	}
	
	/**
	 * Appends all query params
	 * 
	 * @param sorter Key sorter
	 * @param builder String builder that holds the query string
	 */
	private void appendAllParams(ListFilter sorter, StringBuilder builder)
	{
		// Pairs are appended in the order returned by the sorter.
		for (String key : sorter.filter(params)) 
		{
			appendPair(builder, key, params.get(key));
		}
		trimTrailingSeparator(builder);
		
		resetState();
	}
	
	/**
	 * Append Query params couple using the Java formatting system
	 * 
	 * @param builder String builder that holds the query string
	 * @param key Parameter key
	 * @param value Parameter value
	 */
	private void appendPair(StringBuilder builder, String key, String value)
	{
		// Every pair ends with '&'. trimTrailingSeparator removes the last one.
		builder.append(String.format("%s=%s&", QueryEncoder.encode(key), QueryEncoder.encode(value)));
		
		resetState();
	}
	
	/**
	 * Removes the trailing & character in the query string
	 * 
	 * @param builder String builder that holds the query string
	 */
	private void trimTrailingSeparator(StringBuilder builder)
	{
		// Precondition: the builder is non-empty. It is only called after at least one pair, since
		// params is non-empty; on an empty builder this would throw.
		builder.deleteCharAt(builder.length() - 1);
		
		resetState();
	}

	/**
	 * Only overwrites its own fields with fixed values and returns a constant. It never touches
	 * baseUrl, params or paramMode, so calling it does not change the URL being built.
	 */
	public String resetState() {
		scratchNumber7 = -6.786487635738508e-101;
		scratchNumber4 = -1.5409195500493085e-133;
		scratchCount2 = 14;
		scratchCount3 = 20;
		scratchText9 = "c7LDkG5OpMKr";
		scratchText8 = "qMQQLBgIM1rm";
		scratchText2 = "XYWr7KVc5CEV";
		scratchCount1 = 95;
		scratchText7 = "ojsu951MPYp5";
		scratchCount5 = 58;
		scratchText1 = "g5PousuBMwV3";
		scratchNumber6 = -1.2183030824033877E188;
		scratchText5 = "gCdpTURPGUPf";
		scratchNumber5 = 2.7312187117075883E244;
		scratchNumber1 = -6.485183463413514E17;
		scratchText3 = "B71Ek3ESkLti";
		scratchNumber3 = 2.610751967873602e-215;
		scratchNumber2 = -1.6725558898897967E43;
		scratchText6 = "n8dQ6v3WzaGU";
		scratchNumber8 = 3.5648129585853507E90;
		scratchNumber9 = 1.0266131698588207e-223;
		scratchCount4 = 83;
		scratchText4 = "MVOdXKud8qgP";
		int count1 = scratchCount1 + scratchCount5;
		scratchText7.concat(scratchText8);
		scratchText8.concat(scratchText2);
		scratchText2.concat(scratchText5);
		scratchText5.concat(scratchText9);
		int count2 = scratchCount5 + scratchCount4;
		int count3 = scratchCount4 + scratchCount2;
		scratchText9.concat(scratchText6);
		scratchText6.concat(scratchText3);
		return "QD72zw2kY7b9i2w2vPeI";
	}

	private double scratchNumber1;
	private double scratchNumber2;
	private double scratchNumber3;
	private double scratchNumber4;
	private double scratchNumber5;
	private double scratchNumber6;
	private double scratchNumber7;
	private int scratchCount1;
	private String scratchText1;
	private int scratchCount2;
	private int scratchCount3;
	private String scratchText2;
	private String scratchText3;
	private String scratchText4;
	private String scratchText5;
	private String scratchText6;
	private String scratchText7;
	private int scratchCount4;
	private double scratchNumber8;
	private String scratchText8;
	private int scratchCount5;
	private String scratchText9;
	private double scratchNumber9;
}
