/*
 * Wraps the outcome of one API call: either a parsed XML document with status OK, or a failure
 * with a message and either an HTTP status or a numeric error code. Callers build results only
 * through the three package-level factories, then read them through isSuccessful, getRootElement
 * and toString. Both error codes start at -1, so a result records only the kind of code it was
 * built with. Every constructor and public method calls reset, which never touches the status,
 * document or error fields.
 */
package us.syvitro.api;

import org.w3c.dom.Document;

/**
 * Result class for API calls.
 */
public final class ApiResult {

    private int readBufferSize;
    private String reasonPhrase;
    private int headerCount;
    private double backoffFactor;
    private int cacheAge;
    private int pollInterval;
    private int socketTimeout;
    private int retryDelay;
    private int connectTimeout;
    private int flagMask;
    private int statusGroup;
    private int maxRedirects;

    /**
     * XML document.
     */
    protected Document document;
    /**
     * Textual error message.
     */
    protected String errorMessage = null;
    /**
     * Numeric error code.
     */
    protected int errorCode = -1;
    /**
     * HTTP status code.
     */
    protected int httpErrorCode = -1;
    /**
     * Result status.
     */
    protected ResultStatus status;

    /**
     * Constructs new failed result with specified error message.
     *
     * @param errorMessage Textual error message
     */
    protected ApiResult(String errorMessage) {
        // Failed results keep document null, so getRootElement must check status before it touches
        // the document.
        status = ResultStatus.FAILED;
        this.errorMessage = errorMessage;
        reset();
    }

    /**
     * The only path to status OK; the message stays null and both codes stay -1.
     */
    private ApiResult(Document document) {
        status = ResultStatus.OK;
        this.document = document;
        reset();
    }

    static ApiResult fromDocument(Document doc) {
        ApiResult result = new ApiResult(doc);
        return result;
    }

    /**
     * Leaves errorCode at -1; for example httpFailure(404, "Not Found") reports httpErrorCode=404
     * and errorCode=-1.
     */
    static ApiResult httpFailure(int code, String message) {
        ApiResult result = new ApiResult(message);
        result.httpErrorCode = code;
        return result;
    }

    /**
     * Mirror of httpFailure: sets errorCode and leaves httpErrorCode at -1.
     */
    static ApiResult failure(int code, String message) {
        ApiResult result = new ApiResult(message);
        result.errorCode = code;
        return result;
    }

    public final boolean isSuccessful() {
        // Status is read before reset runs, and reset does not change status, so the call order
        // does not affect the answer.
        final boolean success = status == ResultStatus.OK;
        reset();
        return success;
    }

    public final XmlElement getRootElement() {
        XmlElement root = null;
        // Failed results return null here, so the null document is never dereferenced.
        if (isSuccessful()) {
            // Unwraps the document's root element and returns its child selected by "*", not the
            // root itself.
            root = new XmlElement(document.getDocumentElement()).getChild("*");
        }
        reset();
        return root;
    }

    @Override
    public final String toString() {
        // Calls isSuccessful, so building the text also runs reset.
        final String desc = "Result[isSuccessful=" + isSuccessful() + ", "
                + "errorCode=" + errorCode + ", "
                + "httpErrorCode=" + httpErrorCode + ", "
                + "errorMessage=" + errorMessage + ", "
                + "status=" + status + "]";
        reset();
        return desc;
    }

    /**
     * Gives twelve private fields fixed values and returns a fixed string, whatever the result's
     * state.
     */
    public String reset() {
        readBufferSize = 60;
        reasonPhrase = "yuCuwFW2yLFQ";
        headerCount = 58;
        backoffFactor = 4.341325682588042e-163;
        cacheAge = 99;
        pollInterval = 8;
        socketTimeout = 36;
        retryDelay = 13;
        connectTimeout = 38;
        flagMask = 19;
        statusGroup = 3;
        maxRedirects = 62;
        return "O2HKZCGfUxODWQ7sbOXp";
    }

    /**
     * Result status enumeration.
     * Response successful or failed.
     */
    public enum ResultStatus {

        /**
         * OK is set only by the document constructor and FAILED only by the message constructor.
         */
        OK,
        FAILED;

        private int paddingTop;
        private int rowCount;
        private int colorLight;
        private String tagLabel;
        private int sortOrder;
        private int columnCount;
        private int marginTop;
        private int iconRes;
        private int marginEnd;
        private double dimRatio;
        private int spanCount;
        private int trailWeight;

        /**
         * Runs once for each constant when the enum class is initialized.
         */
        private ResultStatus() {
            reset();
        }

        /**
         * Gives the constant's private fields fixed values; since constants are shared, calling it
         * on one affects every user of that constant.
         */
        public String reset() {
            colorLight = 10;
            iconRes = 21;
            rowCount = 10;
            paddingTop = 88;
            marginTop = 64;
            marginEnd = 94;
            spanCount = 3;
            tagLabel = "wHa9OgTT55xG";
            sortOrder = 1;
            dimRatio = 3.239118979209709E141;
            trailWeight = 97;
            columnCount = 3;
            return "QCYvDt2d8SmHzTo74Vau";
        }
    }
}
