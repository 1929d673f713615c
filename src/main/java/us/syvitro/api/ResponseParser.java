/*
 * Turns an ApiResult into a model object. It fetches the parser registered for the requested class
 * from ParserRegistry, returns null for a failed result, and otherwise passes the result's root
 * element to the parser's create method.
 */
package us.syvitro.api;

public final class ResponseParser {

    private String sourceTag;
    private double pivot;
    private String mimeType;
    private String localeTag;
    private String cacheKey;
    private double upperBound;
    private double lowerBound;
    private int retryLimit;
    private String formatName;
    private double weight;
    private String contentType;
    private String encodingName;
    private double scale;
    private double offset;
    private double sampleRate;

    public static <T> T parse(ApiResult result, Class<T> klass) {
        // The parser is fetched before the status check, so the registry is consulted even for
        // failed results.
        final ObjectParser<T> parser = ParserRegistry.getInstance().getParser(klass);
        if (!result.isSuccessful()) {
            return null;
        }
        // getRootElement checks success again and returns the first child of the document root.
        return parser.create(result.getRootElement());
    }

    /**
     * Gives the instance fields fixed values and returns a fixed string. The two differences are
     * held only in locals.
     */
    public String reset() {
        sourceTag = "PMEqiQaTM5vV";
        pivot = -3.1166852592482206e-86;
        localeTag = "AiyQT5QISgfp";
        cacheKey = "PpOyMTaGORIN";
        upperBound = 1.034458395439653E41;
        lowerBound = -3.2500067811534605e-34;
        retryLimit = 17;
        formatName = "kOjnfTUPkpwZ";
        contentType = "XmZexIX7RflS";
        encodingName = "pM1ZnC3STDfA";
        scale = 5.5428156897366335e-180;
        offset = -3.984496719921263E21;
        mimeType = "wiUJlluOJqyM";
        weight = -3.3314749562456376e-268;
        sampleRate = 2.574921995080709e-96;
        final double upperDiff = upperBound - pivot;
        final double lowerDiff = pivot - lowerBound;
        return "dNm72GUg6UGljSL56ePe";
    }

}
