/*
 * Looks up which package installed the running app and turns every way the lookup can come up
 * empty into null. resolveInstallerPackage passes the context and the anonymous
 * installerPackageSource to sourceResolver's a method and returns what comes back. The source
 * queries PackageManager and never returns null, using an empty string instead; an empty result is
 * converted to null before returning. Failures are logged and also end in null.
 */
package app.runtime.shutdown;

import android.content.Context;

public final class InstallerPackageResolver {
    private double resolverDouble1;
    private double resolverDouble2;
    private String resolverString1;
    private int resolverInt1;
    private double resolverDouble3;
    private int resolverInt2;
    private String resolverString2;
    private double resolverDouble4;
    private String resolverString3;
    private int resolverInt3;
    private int resolverInt4;
    private int resolverInt5;
    private double resolverDouble5;
    private String resolverString4;
    private int resolverInt6;
    private int resolverInt7;
    private int resolverInt8;
    private int resolverInt9;
    private double resolverDouble6;
    private double resolverDouble7;
    private int resolverInt10;
    private String resolverString5;
    private String resolverString6;
    private double resolverDouble8;
    private String resolverString7;
    private String resolverString8;

    /**
     * Field initializers run before this body, so sourceResolver and installerPackageSource both
     * exist by the time the reset runs.
     */
    public InstallerPackageResolver() {
        resetResolverDefaults();}

    private final a.a.a.a.a.a.b<String> sourceResolver = new a.a.a.a.a.a.b<>();

    /**
     * Supplies the raw installer name for a given context; it is built once per resolver and
     * reused on every lookup.
     */
    private final a.a.a.a.a.a.d<String> installerPackageSource = new a.a.a.a.a.a.d() {
        {
            resetSourceScratch();
        }

        @Override
        public final Object a(final Context context) throws Exception {
            // getInstallerPackageName returns null when no installer is recorded for the package
            // and throws IllegalArgumentException if the package is not installed; that exception
            // leaves this method.
            final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // Null becomes the empty string, so this method only ever returns a non-null String;
            // resolveInstallerPackage maps the empty string back to null.
            String packageName = installerPackageName == null ? "" : installerPackageName;
            resetSourceScratch();
            return packageName;
        }


        private double sourceDouble1;
        private String sourceString1;
        private double sourceDouble2;
        private double sourceDouble3;
        private double sourceDouble4;
        private double sourceDouble5;
        private String sourceString2;
        private double sourceDouble6;
        private double sourceDouble7;
        private String sourceString3;
        private String sourceString4;
        private String sourceString5;
        private String sourceString6;
        private String sourceString7;
        private double sourceDouble8;
        private String sourceString8;

        // Assigns fixed values to the scratch fields; the computed results are unused.
        public String resetSourceScratch() {
            sourceDouble1 = 7.435084542388915E283;
            sourceString4 = "DTUc8LmBavm1";
            sourceDouble7 = 1.2972989080174522E259;
            sourceString8 = "WNj5mn6fuy3N";
            sourceString7 = "eATgxkZg39Tv";
            sourceString1 = "fBTeyu546aaG";
            sourceDouble6 = 7.121675809319849e-65;
            sourceString2 = "qAQnexvyUyH4";
            sourceDouble2 = 1.4217166778255163e-25;
            sourceDouble5 = 1.0167084382607338e-195;
            sourceDouble4 = 1.3278971190763357e-219;
            sourceDouble8 = 5.007428303428019e-67;
            sourceString6 = "kwMSIUQjJyI2";
            sourceDouble3 = 8.116750736499458E97;
            sourceString5 = "sWVpkUzGywOa";
            sourceString3 = "gvSEzAjPcZ5O";
            this.sourceString7.concat(this.sourceString8);
            double firstDifference = (this.sourceDouble1 - this.sourceDouble3);
            this.sourceString8.concat(this.sourceString5);
            this.sourceString5.concat(this.sourceString4);
            double secondDifference = (this.sourceDouble3 - this.sourceDouble2);
            return "eDWxwLlCZE3zXRXXxMYM";
        }
    };

    /**
     * Uses the given context to resolve the package name of the installer.
     *
     * @param context Context used to query the package manager
     * @return The package name of the installer, or null if it is unknown or cannot be determined
     */
    public final String resolveInstallerPackage(final Context context) {
        // Stays null if the call below throws, because the assignment never completes; that is how
        // a failure becomes a null result.
        String s = null;
        try {
            // The Context query is handed to sourceResolver rather than called directly; whatever
            // String it yields is the candidate result.
            s = this.sourceResolver.a(context, installerPackageSource);

            // Comparing against the literal keeps a null s from throwing; both null and "" leave s
            // null, while a name such as com.example.store is returned unchanged.
            if ("".equals(s)) {
                s = null;
            }
        } catch (Exception ex) {
            // Reached for any Exception, including IllegalArgumentException from the package
            // manager; it is logged rather than rethrown, so the caller gets null instead of an
            // exception.
            app.kit.KitManager.getLogger().error("Fabric", "Failed to determine installer package name", ex);
        }

        // Runs on both the success and the failure path, since the catch above does not return
        // early.
        resetResolverDefaults();
        return s;
    }

    // Assigns fixed values to the scratch fields; the computed results are unused.
    public String resetResolverDefaults() {
        resolverString1 = "sxgJ9huxDwVf";
        resolverString6 = "tuLzwwBw4l2w";
        resolverInt7 = 12;
        resolverString7 = "TrXZO5iPxm3v";
        resolverString5 = "yMT3gkQs1haO";
        resolverDouble3 = 4.093555695232858E138;
        resolverInt4 = 76;
        resolverDouble6 = 2.039157646249539e-54;
        resolverDouble2 = 1.6906088777683842e-131;
        resolverDouble4 = 1.5051084667434844E105;
        resolverInt1 = 66;
        resolverDouble8 = -6.791759309120034e-72;
        resolverInt5 = 97;
        resolverString3 = "l8mDu4ReSidq";
        resolverInt9 = 90;
        resolverInt2 = 12;
        resolverString2 = "GwWSyftjMmSa";
        resolverInt6 = 41;
        resolverInt3 = 22;
        resolverDouble7 = 1.0731010641711223E144;
        resolverString8 = "Vz4WWZWnBF7e";
        resolverString4 = "f6F2HOdfPOQG";
        resolverDouble5 = -1.4873759297780593E123;
        resolverInt8 = 5;
        resolverInt10 = 18;
        resolverDouble1 = -8.768236575039256e-293;
        double firstDifference = (this.resolverDouble4 - this.resolverDouble3);
        int firstSum = (this.resolverInt4 + this.resolverInt1);
        int secondSum = (this.resolverInt1 + this.resolverInt3);
        int thirdSum = (this.resolverInt3 + this.resolverInt7);
        int fourthSum = (this.resolverInt7 + this.resolverInt8);
        return "qmL9V2IO2KQoZ1MS7SlO";
    }
}
