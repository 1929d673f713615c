/*
 * Represents one stored crash report as an identifier plus the group of files that hold it, with
 * the first file treated as primary for getFileName and getReportFile. The metadata map is a
 * private copy of the defaults and is handed out only as a read-only view. remove deletes every
 * file in the group and logs each path first. Each accessor reads its value before calling
 * resetState, so reassigning the scratch fields does not change what it returns.
 */
package com.a.a.crash;

import app.kit.KitManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class CrashReportFiles implements CrashReport {
    private final String identifier;
    /**
     * Must hold at least one element, because getFileName and getReportFile index element 0 and
     * would throw ArrayIndexOutOfBoundsException on an empty array.
     */
    private final File[] files;
    private final Map<String, String> customKeys;
    private String scratchTextA;
    private String scratchTextB;
    private String scratchTextC;
    private String scratchTextD;
    private int scratchIntB;
    private String scratchTextE;
    private String scratchTextF;
    private int scratchIntD;
    private int scratchIntA;
    private String scratchTextG;
    private String scratchTextH;
    private String scratchTextI;
    private double scratchDoubleC;
    private double scratchDoubleA;
    private double scratchDoubleJ;
    private double scratchDoubleI;
    private double scratchDoubleG;
    private String scratchTextJ;
    private double scratchDoubleF;
    private double scratchDoubleB;
    private double scratchDoubleH;
    private int scratchIntC;
    private double scratchDoubleE;
    private double scratchDoubleD;

    public CrashReportFiles(String identifier, File[] files) {
        this.files = files;
        // Copies the defaults, so each report owns its map and edits never reach
        // ReportDefaults.EMPTY_METADATA.
        this.customKeys = new HashMap<>(ReportDefaults.EMPTY_METADATA);
        this.identifier = identifier;
        resetState();
    }

    @Override
    public final String getFileName() {
        String str=files[0].getName();
        resetState();
        return str;
    }

    @Override
    public final String getIdentifier() {
        String str=identifier;
        resetState();
        return str;
    }

    @Override
    public final File getReportFile() {
        File localfile=files[0];
        resetState();
        return localfile;
    }

    @Override
    public final File[] getReportFiles() {
        // Returns the stored array itself, so changes by the caller are seen here and in
        // remove.
        File[] localfile=files;
        resetState();
        return localfile;
    }

    @Override
    public final Map<String, String> getMetadata() {
        // The unmodifiable view is live, so later changes to customKeys show through it. A put on
        // the returned map throws UnsupportedOperationException.
        Map<String, String> localmap=Collections.unmodifiableMap(customKeys);
        resetState();
        return localmap;
    }

    @Override
    public final void remove() {
        File[] reportFiles = this.files;
        int count = reportFiles.length;

        // The boolean from delete is not examined, so a file that fails to delete does not end the
        // loop, and the remaining files are still attempted.
        for (int index = 0; index < count; ++index) {
            File file = reportFiles[index];
            KitManager.getLogger().debug("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
        resetState();
    }

    /**
     * Assigns a fixed value to each scratch field and returns a fixed string; it reads no report
     * data, so the identifier, files and metadata are untouched.
     */
    public String resetState() {
        scratchDoubleG=8.507059173023462e38d;
        scratchDoubleC=-8.624698069171142e285d;
        scratchDoubleF=2.359774195669897e156d;
        scratchDoubleI=-1.5444432729236013e-184d;
        scratchDoubleJ=-5.2640979426093395e281d;
        scratchDoubleH=-5.133861395272419e-169d;
        scratchIntB=18;
        scratchTextC="ysPqc1NRZfYG";
        scratchDoubleE=1.4812877297327999e291d;
        scratchIntC=63;
        scratchTextA="zFhnBJA7K9Np";
        scratchTextJ="KuV2gH7BbIIY";
        scratchTextF="Mq4Od9i3wqE4";
        scratchTextI="DQZOlbuaxS9l";
        scratchTextD="Qnpsstyh1hA9";
        scratchTextH="TmSQRHtq8OjV";
        scratchTextE="xzZQ3Ae38H9r";
        scratchDoubleB=-2.85449538541192E45d;
        scratchTextB="ZAvKgJuZn8cz";
        scratchDoubleD=-8.27442130124284E116d;
        scratchDoubleA=-6.03373788130788E-214d;
        scratchIntD=1;
        scratchIntA=31;
        scratchTextG="rkvtxuqjonmB";
        double localizecal = scratchDoubleI - scratchDoubleB;
        double localizevar = scratchDoubleB - scratchDoubleD;
        int localizeresult = scratchIntD + scratchIntA;
        double localizecali = scratchDoubleD - scratchDoubleJ;
        return "DzghpbY4a7qTEXGKD6zQ";
    }

}
