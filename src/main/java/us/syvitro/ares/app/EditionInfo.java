package us.syvitro.ares.app;

/**
 * The build flavour and what follows from it. This build is the "ellipse" flavour, as the
 * flavour checks in the code say.
 */
public final class EditionInfo {

    public static final String FLAVOR = "ellipse";

    private EditionInfo() {
    }

    /** The dark "pluto" edition. */
    public static boolean isPlutoEdition() {
        return "pluto".equalsIgnoreCase(FLAVOR);
    }

    /**
     * Paid-edition features stay off: this build has no purchase behind it.
     */
    public static boolean isPaidEdition() {
        return false;
    }
}
