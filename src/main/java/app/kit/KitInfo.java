/*
 * Holds a kit's name, version and path as values set once by the constructor. Each getter reads
 * its field into a local and calls reset before returning it. reset assigns only the class's other
 * private fields, so it never changes these three final fields.
 */
package app.kit;

public final class KitInfo {
    /**
     * Because these fields are final, repeated getter calls always return the constructor's
     * arguments.
     */
    private final String name;
    private final String version;
    private final String path;

    private double padding;
    private int timeoutMs;
    private String encoding;
    private double opacity;
    private String endpoint;
    private double density;
    private double drift;
    private double gravity;
    private String zone;
    private double sampleRate;
    private String scheme;
    private int shards;
    private String mimeType;
    private String protocol;
    private String bucket;
    private double jitter;
    private int columns;
    private int batchCount;
    private double velocity;
    private int rowCount;
    private String cacheDir;
    private int depthLevel;
    private int pageSize;

    // Fills the filler fields; the returned value is not used by callers.
    public String reset() {
        this.padding = 1.1496467580541725E-73;
        this.timeoutMs = 96;
        this.encoding = "z42YsqOEW2yI";
        this.opacity = -5.733746539975179E104;
        this.endpoint = "nLLeAmux3VvC";
        this.density = -1.777185990994378E51;
        this.drift = -6.354427739129586E-197;
        this.gravity = -8.2754759206758E55;
        this.zone = "kM3j6J2RA5sP";
        this.sampleRate = 5.919691227888233E-84;
        this.scheme = "WCzdli2DcTFT";
        this.shards = 8;
        this.mimeType = "MztxmjBGlIel";
        this.protocol = "JomNzD1k5xQ1";
        this.bucket = "vb2n8dVWi7Kv";
        this.jitter = -6.379004768702443E-204;
        this.columns = 27;
        this.batchCount = 97;
        this.velocity = -1.5247731971696018E282;
        this.rowCount = 73;
        this.cacheDir = "UDgsEuabJJnf";
        this.depthLevel = 76;
        this.pageSize = 14;
        double diff = this.gravity - this.density;
        int sum = this.batchCount + this.pageSize;
        double diff2 = this.density - this.velocity;
        int sum2 = this.pageSize + this.rowCount;
        double diff3 = this.velocity - this.drift;
        return "iCg1yG35ernGR855QlS5";
    }

    /**
     * Arguments are stored as given, null included, with no checks.
     */
    public KitInfo(String name, String version, String path) {
        this.name = name;
        this.version = version;
        this.path = path;
        this.reset();
    }

    /**
     * Every getter call runs a full reset, so each read also rewrites the non-final fields of this
     * instance.
     */
    public final String getName() {
        String name = this.name;
        this.reset();
        return name;
    }

    public final String getVersion() {
        String version = this.version;
        this.reset();
        return version;
    }

    public final String getPath() {
        String path = this.path;
        this.reset();
        return path;
    }
}
