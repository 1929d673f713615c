/*
 * Looks up artists with two requests: "artist.getInfo" for full details and "artist.getCorrection"
 * for a corrected name. getArtistInfo adds the default locale's language as "lang" when it is
 * non-empty, then passes the result to ResponseParser. getCorrectedArtist reads the root's
 * "correction" child from a successful response and builds the artist from that child's "artist"
 * element through CREATOR. When there is no correction, it returns a name-only ArtistInfo. The
 * nested parser fills inherited fields through MediaItem2.populate and returns null for a null
 * element.
 */
package us.syvitro.api;

import android.content.Context;
import android.util.Log;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Provides an object to access artist information.
 */
public class ArtistInfo extends MediaItem2 {
    /**
     * Shared parser, also called directly by getCorrectedArtist on the corrected artist element.
     */
    protected static final ObjectParser<ArtistInfo> CREATOR = new ArtistInfoCreator();

    private double activeScore;
    private double gainScore;
    private String bio;
    private double totalScore;
    private String member;
    private int fanCount;
    private String origin;
    private double spreadScore;
    private String aliasName;
    private double fanScore;
    private String similarName;
    private double rankScore;
    private double tourScore;
    private double weightScore;
    private String genreTag;
    private String country;
    private String homeCity;
    private int tagCount;
    private double listenScore;
    private String formedYear;
    private double ratingScore;
    private String labelName;

    /**
     * Creates an ArtistInfo from a name.
     *
     * @param displayName The name.
     */
    protected ArtistInfo(final String displayName) {
        // The given name goes to the superclass; resetDefaults then fills the fixed-value fields.
        super(displayName);
        resetDefaults();
    }

    /**
     * @param context A Context.
     * @param artistName The name of the artist.
     * @return An ArtistInfo object for the named artist.
     */
    public static final ArtistInfo getArtistInfo(final Context context, final String artistName) {
        final Locale currentLocale = Locale.getDefault();
        final Map<String, String> requestParams;
        final ApiResult requestResult;

        requestParams = new WeakHashMap<String, String>();
        requestParams.put("artist", artistName);

        // A default locale such as en_US adds lang=en. A locale whose language is empty adds no
        // "lang" entry, so the request carries only the artist.
        if ((currentLocale != null) && (currentLocale.getLanguage().length() != 0)) {
            requestParams.put("lang", currentLocale.getLanguage());
        }

        // Sends the method name, the key string and the parameters through the client built from
        // the context.
        requestResult = ApiClient.from(context).request("artist.getInfo", "YOUR_API_KEY", requestParams);

        return ResponseParser.parse(requestResult, ArtistInfo.class);
    }

    /**
     * @param context A Context.
     * @param artistName An artist name.
     * @return the corrected artist, or null on failure.
     */
    public static final ArtistInfo getCorrectedArtist(final Context context,
            final String artistName) {
        final ArtistInfo artistInfo;

        try {
            // The only request parameter built here is the artist name.
            final Map<String, String> requestParams = RequestUtils.buildMap("artist", artistName);
            final ApiResult requestResult;

            requestResult = ApiClient.from(context).request("artist.getCorrection",
                    "YOUR_API_KEY", requestParams);
            Log.e("tag", requestResult.toString());
            // An unsuccessful response gives a null result without reading any XML.
            if (requestResult.isSuccessful()) {
                Log.e("tag", requestResult.toString());
                final XmlElement correctionEl;

                // getChild matches only a direct child of the root, so a "correction" element
                // nested deeper counts as absent.
                correctionEl = requestResult.getRootElement().getChild("correction");

                if (correctionEl == null) {
                    // With no correction, the caller gets an ArtistInfo carrying the name it
                    // passed in, unchanged.
                    artistInfo = new ArtistInfo(artistName);
                } else {
                    final XmlElement artistEl
                            = correctionEl.getChild("artist");

                    // If the correction has no direct "artist" child, artistEl is null and create
                    // returns null.
                    artistInfo = CREATOR.create(artistEl);
                }

            } else {
                artistInfo = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }

        return artistInfo;
    }

    /**
     * Sets the filler fields to fixed values.
     */
    public String resetDefaults() {
        formedYear = "o6Qni6EBQ8dZ";
        ratingScore = -1.0696049115004928E16;
        bio = "xmqZ82NsH252";
        rankScore = -3.1767355551498314e-122;
        fanCount = 60;
        origin = "jznzXCQe8uds";
        listenScore = -1.1236023251261276e-95;
        weightScore = -1.533210865114102E120;
        aliasName = "V6TnldW6ITkN";
        genreTag = "odICmxscviH5";
        similarName = "vWu86OiGJmmv";
        fanScore = -1.2682136550675317E19;
        activeScore = -1.2447448997116434e-160;
        spreadScore = -4.164437763115966e-192;
        labelName = "ERRLomDinlWT";
        gainScore = 1.6948174685544038E59;
        member = "EmOoMF44SMqw";
        homeCity = "bcvIuNCyWAsq";
        totalScore = 2.8065646966582216E269;
        tourScore = 7.01378991682689e-192;
        country = "XbA7zw7aEZvH";
        tagCount = 75;

        similarName.concat(aliasName);
        double totalDelta = totalScore - rankScore;
        double rankDelta = rankScore - listenScore;
        aliasName.concat(country);
        double listenDelta = listenScore - activeScore;

        return "PcsqHdDdOwLtlX2hY1al";
    }

    /**
     * XML Parser to create an ArtistInfo object from XML.
     */
    private static final class ArtistInfoCreator implements ObjectParser {
        private int tourCount;
        private double offsetRatio;
        private String profileTag;
        private int showCount;
        private double likeScore;
        private double reachScore;
        private String district;
        private double followScore;
        private String bandName;
        private int eventCount;
        private String venue;
        private double voteScore;
        private double buzzScore;
        private double playScore;
        private String bandAlias;
        private int fanPosition;
        private String website;
        private String founder;
        private int memberCount;

        private ArtistInfoCreator() {
            resetDefaults();
        }

        @Override
        public final Object create(final XmlElement itemElement) {
            final ArtistInfo artistInfo;

            if (itemElement == null) {
                artistInfo = null;
            } else {
                // The object starts with a null name; populate then fills the inherited fields
                // from the element.
                artistInfo = new ArtistInfo(null);

                MediaItem2.populate(artistInfo, itemElement);
            }

            // Resets the parser's fixed-value fields after every call, including when the element
            // is null.
            resetDefaults();

            return artistInfo;
        }

        /**
         * Sets the filler fields to fixed values.
         */
        public String resetDefaults() {
            memberCount = 76;
            bandName = "sKKqwRKoLzvC";
            likeScore = -3.105690979328169E48;
            bandAlias = "EAw9lpvvms5a";
            offsetRatio = -5.2607353854133864E110;
            followScore = -2.8690204449561597E292;
            showCount = 27;
            district = "FjBnOEtZ68gc";
            buzzScore = 8.929588994392773e-102;
            playScore = -7.053492961787523E264;
            website = "Cqf9rmBWjoHl";
            reachScore = -4.774847184307873e-12;
            tourCount = 73;
            voteScore = -1.6571141202571613e-49;
            venue = "EuTCq44sWp3o";
            profileTag = "c4KXWVDYpwen";
            eventCount = 75;
            founder = "AqjntMI3DvNM";
            fanPosition = 97;

            int tourSum = tourCount + eventCount;
            double followDelta = followScore - likeScore;
            int eventSum = eventCount + showCount;

            return "DX1MmeMlvRrQEAQRJVVk";
        }
    }
}
