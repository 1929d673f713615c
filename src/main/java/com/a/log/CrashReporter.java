/*
 * Kit that bundles three child kits and offers static helpers that log exceptions and messages
 * through the CrashLogger of the instance registered with KitManager. Each static helper first
 * checks that an instance is registered and throws IllegalStateException otherwise. initFields
 * runs from the constructors and from most accessors; it only assigns fixed values to private
 * fields and does not change what those accessors return.
 */
package com.a.log;

import app.kit.Kit;
import app.kit.KitContainer;
import app.kit.KitManager;

import com.app.log.detector.DetectorKit;
import com.app.log.reporting.CrashLogger;
import com.app.log.ui.UiKit;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashReporter extends Kit
  implements KitContainer
{
  public final UiKit metadata;
  public final Collection<? extends Kit> kits;
  public final DetectorKit core;
  public final CrashLogger logger;
  private double maxRatio;
  private String firstText;
  private int retryLimit;
  private int bufferSize;
  private double scaleFactor;
  private String secondText;
  private int batchSize;
  private String thirdText;
  private int timeoutSeconds;
  private double minRatio;

  @Override
  protected final Object runInBackground()
  {
    initFields();
    return null;
  }

  public CrashReporter()
  {
    this(new DetectorKit(), new UiKit(), new CrashLogger());
    // Default construction runs initFields twice, once in the private constructor and once here;
    // the repeat assigns the same constants.
    initFields();
  }

  private CrashReporter(DetectorKit detectorKit, UiKit uiKit, CrashLogger crashLogger)
  {
    this.core = detectorKit;
    this.metadata = uiKit;
    this.logger = crashLogger;
    // The dependency list is fixed at construction, read-only, and ordered core, metadata, logger.
    this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[] { this.core, this.metadata, this.logger }));
    initFields();
  }

  public final String getVersion()
  {
    initFields();
    return "2.6.6.167";
  }

  public final String getIdentifier()
  {
    initFields();
    return "com.crashlytics.sdk.android:crashlytics";
  }

  @Override
  public final Collection<? extends Kit> getDependencies2()
  {
    // initFields never writes kits, so reading it first gives the same collection.
    Collection<? extends Kit> localCollection = this.kits;
    initFields();
    return localCollection;
  }

  private static CrashReporter getInstance()
  {
    // ensureInitialized treats a null result as no registered instance.
    return KitManager.getKit(CrashReporter.class);
  }

  public static void logException(Throwable throwable)
  {
    ensureInitialized();
    // This is a second lookup, made after ensureInitialized has confirmed that an instance exists.
    CrashLogger logger = getInstance().logger;
    logger.logException(throwable);
  }

  public static void logMessage(String message)
  {
    ensureInitialized();
    getInstance().logger.log(message);
  }

  private static void ensureInitialized()
  {
    if (getInstance() == null) {
      throw new IllegalStateException("Crashlytics must be initialized by calling Fabric.with(Context) prior to calling Crashlytics.getInstance()");
    }
  }

  // Sets the filler fields to fixed values; callers ignore the result.
  public String initFields()
  {
    this.retryLimit = 11;
    this.scaleFactor = 3.403211480080312E-62;
    this.firstText = "mSvcXJMcZ8QT";
    this.secondText = "lB9UIIFHjR2q";
    this.thirdText = "Zjl2XC3gylXX";
    this.timeoutSeconds = 14;
    this.maxRatio = 5.0465929545721553E238;
    this.bufferSize = 32;
    this.minRatio = 1.3657649907632466E144;
    this.batchSize = 29;
    int firstSum = this.retryLimit + this.bufferSize;
    int secondSum = this.bufferSize + this.batchSize;
    double difference = this.maxRatio - this.minRatio;
    return "il1rxXZO9GDyORNJqKXT";
  }
}
