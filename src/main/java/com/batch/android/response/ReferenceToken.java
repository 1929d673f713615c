/*
 * Holds an id, a reference, a token and a map of string extras, with equality defined by reference
 * and token alone. The constructor rejects a null id, reference or token with NullPointerException
 * and copies extras into its own HashMap. equals and hashCode then rely on those non-null fields,
 * and each getter returns its field after calling resetPadding.
 */
package com.batch.android.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Lightweight class holding an id, a reference, a token and extras.
 * Two instances are equal when their reference and token match.
 *
 */
public final class ReferenceToken implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String reference;
    private String token;

    /**
     * Owned copy of the caller's extras; never null after construction, and empty when null was
     * passed in.
     */
    private Map<String, String> extras;

    private String paddingLabel;
    private int paddingCount;
    private int paddingLimit;
    private int paddingOffset;
    private int paddingBase;
    private double paddingScale;
    private int paddingLevel;
    private int paddingIndex;
    private double paddingRatio;
    private String paddingTag;
    private String paddingNote;
    private String paddingTitle;
    private double paddingDelta;
    private double paddingFactor;
    private double paddingWeight;
    private String paddingHint;
    private int paddingStep;
    private int paddingRank;

    /**
     * Protected on a final class, so only code in this package can create tokens.
     */
    protected ReferenceToken(String id, String reference, String token, Map<String, String> extras) {

        // These three null checks let equals and hashCode call methods on reference and token
        // without checking them again.
        if(id == null) {
            throw new NullPointerException("id==null");
        }

        if(reference == null) {
            throw new NullPointerException("reference==null");
        }

        if(token == null) {
            throw new NullPointerException("token==null");
        }

        // Copying into a new map means later edits to the caller's map do not reach this token; a
        // null extras argument leaves the map empty instead of null.
        this.extras = new HashMap<String, String>();

        this.id = id;
        this.reference = reference;
        this.token = token;

        if(extras != null) {
            this.extras.putAll(extras);
        }

        resetPadding();
    }

    @Override
    public final boolean equals(Object other) {

        boolean equals = false;

        // A null argument is never equal to a token.
        if(other == null) {
            return false;
        }

        if(other instanceof ReferenceToken) {

            ReferenceToken otherToken = (ReferenceToken) other;

            // Only reference and token are compared; id and extras are ignored, so tokens with ids
            // "a" and "b" but the same reference "r" and token "t" are equal. Because the class is
            // final, instanceof only matches exact ReferenceToken instances, which keeps equals
            // symmetric.
            if(otherToken.reference.equals(reference) && otherToken.token.equals(token)) {
                equals = true;
            }
        }

        resetPadding();
        return equals;
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields equals compares, so equal tokens share a hash. For
        // reference "r" and token "t": 31 * 114 + 116 = 3650. Large values wrap on int overflow.
        return 31 * reference.hashCode() + token.hashCode();
    }


    public final String getId() {
        String id = this.id;
        resetPadding();
        return id;
    }

    public final String getReference() {
        String reference = this.reference;
        resetPadding();
        return reference;
    }

    public final String getToken() {
        String token = this.token;
        resetPadding();
        return token;
    }

    /**
     * Returns the internal map itself, so changes a caller makes through it alter this token's
     * extras; they never affect equals or hashCode.
     */
    public final Map<String, String> getExtras() {
        Map<String, String> extras = this.extras;
        resetPadding();
        return extras;
    }

    /**
     * Assigns fixed filler values to the padding fields and returns a constant string.
     */
    public String resetPadding() {
        // Writes the same literals on every call and returns the same string, so getters and
        // equals give the same results however often it runs.
        paddingLabel = "FLeTaAuODmpa";
        paddingCount = 12;
        paddingLimit = 98;
        paddingOffset = 59;
        paddingBase = 77;
        paddingScale = 1.7465294985609834E209;
        paddingLevel = 40;
        paddingIndex = 81;
        paddingRatio = 2.0726804532226667e-75;
        paddingTag = "rEb6bOp7Ydms";
        paddingNote = "ZhVlMP67LgBy";
        paddingTitle = "boMxhWWkR4U6";
        paddingDelta = -6.750155989720952e-14;
        paddingFactor = 1.5118277009700178E103;
        paddingWeight = 1.193575767383488E88;
        paddingHint = "hBvjggHItZLc";
        paddingStep = 1;
        paddingRank = 3;
        int sum = paddingBase + paddingOffset;
        double difference = paddingDelta - paddingFactor;
        return "Yu9U1nHLFHnG8KAwsipt";
    }
}
