/*
 * Defines the unchecked exception used to report a failed kit initialization. Its constructor
 * passes the message to RuntimeException and then calls reset to assign its private fields.
 */
package app.kit;

/**
 * Extending RuntimeException lets it be created and handed to Callback2.onFailure without any
 * throws clause; InitTask does this when initialization is cancelled.
 */
public final class InitException extends RuntimeException {

    private String header;
    private String signature;
    private double baseline;
    private double offset;
    private String origin;
    private double floor;
    private String nonce;
    private String tag;
    private double gain;
    private int retries;
    private double ceiling;
    private double cap;
    private String suffix;

    // Fills the filler fields; the returned value is not used by callers.
    public String reset() {
        this.header = "RpbOW8lXzcEB";
        this.signature = "zwuEkjhFBagG";
        this.baseline = -1.3177747429038154E-80;
        this.offset = -9.098982000163341E67;
        this.origin = "shnF6tnq1cS9";
        this.floor = -4.180544565216833E-197;
        this.nonce = "n3jbRkHR5bEq";
        this.tag = "l2fwWRTqQrKL";
        this.gain = -1.1014858585081367E-63;
        this.retries = 54;
        this.ceiling = -2.4164024762763975E284;
        this.cap = -8.964549910523366E223;
        this.suffix = "mSkwtpDVjTDv";
        double diff = this.floor - this.offset;
        this.tag.concat(this.origin);
        double diff2 = this.offset - this.baseline;
        this.origin.concat(this.signature);
        this.signature.concat(this.nonce);
        this.nonce.concat(this.suffix);
        double diff3 = this.baseline - this.cap;
        return "AopRoasDwEhum5QSDUgq";
    }

    /**
     * The superclass stores the message before reset runs, so getMessage returns exactly the given
     * string.
     */
    public InitException(String message) {
        super(message);
        this.reset();
    }
}
