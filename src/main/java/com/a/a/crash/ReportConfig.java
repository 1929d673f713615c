/*
 * Immutable holder for an app id, version name and build id, with DEFAULT holding all three as
 * null. Both constructors set the public final fields once, and each also calls
 * initializeDefaults, which only sets private pad fields and returns a fixed string.
 */
package com.a.a.crash;

public final class ReportConfig {
  /**
   * Shared instance built by the no-argument constructor, so appId, versionName and buildId are
   * all null and readers must allow for that.
   */
  public static final ReportConfig DEFAULT = new ReportConfig();

  public final String appId;
  public final String versionName;
  public final String buildId;

  private double padValueA;
  private double padValueB;
  private String padTextA;
  private String padTextB;
  private String padTextC;
  private double padValueC;
  private String padTextD;
  private double padValueD;
  private double padValueE;
  private double padValueF;
  private String padTextE;
  private int padCountA;
  private double padValueG;
  private int padCountB;
  private String padTextF;
  private double padValueH;
  private String padTextG;
  private String padTextH;
  private String padTextI;
  private int padCountC;
  private double padValueI;

  public ReportConfig() {
    // initializeDefaults has already run inside the delegated constructor and runs again here.
    this(null, null, null);
    initializeDefaults();
  }
  
  public ReportConfig(String id, String name, String bid) {
    this.appId = id;
    this.versionName = name;
    this.buildId = bid;
    initializeDefaults();
  }

  /**
   * Assigns fixed values to the pad fields only; appId, versionName and buildId are untouched, and
   * the local difference is discarded.
   */
  public String initializeDefaults() {
    padTextG = "MlbStn6sj4m7";
    padTextE = "woinUm3FKtdw";
    padCountA = 0x2e;
    padTextB = "qswhFUQoAKtZ";
    padValueA = 5.656407168301443E187;
    padTextI = "Pnga6mHQSnrg";
    padCountB = 0x5d;
    padTextA = "xrM5jj25zRbD";
    padValueB = -1.5003629371541993e-252;
    padTextC = "IVdiz5bM8TbA";
    padCountC = 0x1e;
    padValueG = 2.5994799012453546e-274;
    padTextD = "DCvJSvgCIuDg";
    padValueD = 7.780341691651862E179;
    padValueF = 3.3966995464672383e-233;
    padValueE = -4.1499884782654124E80;
    padValueC = 2.8486703237279396e-65;
    padTextF = "N6FBW7rY4lYe";
    padValueH = 3.100407063706947e-49;
    padValueI = 2.326917010141675E125;
    padTextH = "AwYHCQw8lOSM";
    double diff = padValueA - padValueC;
    return "lbpUY7QcudtdjufYGgQb";
  }
}
