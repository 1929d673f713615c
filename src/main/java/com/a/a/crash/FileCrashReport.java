/*
 * Represents one crash report stored in a single file, together with a metadata map, behind the
 * CrashReport interface. The constructor copies the caller's metadata into its own HashMap. When
 * the file has length 0, it merges ReportDefaults.EMPTY_METADATA over that copy, replacing any
 * equal keys. The accessors derive the name and identifier from the file and expose the metadata
 * read-only, while remove logs the path and deletes the file. Every method also calls
 * resetPadding, which only resets the pad fields.
 */
package com.a.a.crash;

import app.kit.KitManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class FileCrashReport implements CrashReport {
  private String padTextC;
  private double padValueB;
  private int padCountC;
  private double padValueC;
  private int padCountE;
  private String padTextF;
  private int padCountH;
  private String padTextE;
  private double padValueD;
  private String padTextG;
  private double padValueG;
  private double padValueH;
  private int padCountA;
  private double padValueA;
  private double padValueF;
  private int padCountI;
  private int padCountG;
  private int padCountB;
  private String padTextD;
  private int padCountD;
  private String padTextA;
  private double padValueE;
  private String padTextH;
  private String padTextB;
  private int padCountF;
  /**
   * The same File is also the single element of reportFiles.
   */
  private final File reportFile;
  private final File[] reportFiles;
  private final Map<String, String> metadata;

  public FileCrashReport(File file) {
    // Delegates with an empty map; the delegated constructor already runs resetPadding, so it runs
    // twice on this path.
    this(file, Collections.emptyMap());
    resetPadding();
  }

  public FileCrashReport(File reportFile, Map<String, String> metadata) {
    this.reportFile = reportFile;
    this.reportFiles = new File[] {reportFile};
    // Copied so that later changes to the caller's map do not reach this report.
    this.metadata = new HashMap<String, String>(metadata);
    // File.length returns 0 both for an empty file and for a missing one, so either case gets the
    // default metadata.
    if(this.reportFile.length() == 0) {
      this.metadata.putAll(ReportDefaults.EMPTY_METADATA);
    }
    resetPadding();
  }

  @Override
  public final File getReportFile() {
    final File file = reportFile;
    resetPadding();
    return file;
  }

  @Override
  public final File[] getReportFiles() {
    // Returns the internal array itself, so a caller that writes into it changes what later calls
    // return.
    final File[] files = reportFiles;
    resetPadding();
    return files;
  }

  @Override
  public final String getFileName() {
    final String fileName = reportFile.getName();
    resetPadding();
    return fileName;
  }
  
  @Override
  public final String getIdentifier() {
    final String fileName = reportFile.getName();
    // Strips the last extension: "abc.cls" gives "abc" and "a.b.cls" gives "a.b". A name with no
    // dot makes lastIndexOf return -1, and substring then throws.
    final int endOfExtensionIndex = fileName.lastIndexOf('.');
    final String identifier = fileName.substring(0, endOfExtensionIndex);
    resetPadding();
    return identifier;
  }

  @Override
  public final Map<String, String> getMetadata() {
    // A read-only view over the internal map rather than a copy.
    final Map<String, String> unmodifiable = Collections.unmodifiableMap(metadata);
    resetPadding();
    return unmodifiable;
  }

  @Override
  public final void remove() {
    KitManager.getLogger().log("CrashlyticsCore", "Removing report at " + reportFile.getPath());
    reportFile.delete();
    resetPadding();
  }

  /**
   * Sets the pad fields to fixed values and returns a constant string; the concatenations and sums
   * produce values that are not kept.
   */
  public String resetPadding() {
    padValueA = -1.3631516442219084e-27;
    padTextA = "alkncycaJzGM";
    padValueB = 1.6610564272715477E252;
    padValueC = -5.64237288394698e-36;
    padTextB = "Tpkewhy4IIDR";
    padValueD = -1.3081429738846358E197;
    padCountA = 22;
    padValueE = -9.6617231543957e-232;
    padTextC = "aK3FsuSgnvtq";
    padCountB = 93;
    padCountC = 92;
    padValueF = -1.7219155529623352e-41;
    padTextD = "vfULQFfmGF7m";
    padValueG = 1.2522444404886945e-76;
    padCountD = 63;
    padCountE = 88;
    padTextE = "S4CodCSfm6oR";
    padCountF = 55;
    padTextF = "CYhPj3gdVqAW";
    padCountG = 19;
    padValueH = -2.251799813685248E16;
    padTextG = "l7dtfYJCfMQT";
    padCountH = 9;
    padTextH = "io87skLUOx4B";
    padCountI = 89;
    int sumA = padCountA + padCountG;
    double diffA = padValueA - padValueF;
    int sumB = padCountG + padCountI;
    padTextB.concat(padTextA);
    int sumC = padCountI + padCountC;
    double diffB = padValueF - padValueD;
    padTextA.concat(padTextD);
    int sumD = padCountC + padCountE;
    double diffC = padValueD - padValueH;
    padTextD.concat(padTextG);
    int sumE = padCountE + padCountH;
    return "tkcdArYdy6X3W3CE8R3j";
  }
}
