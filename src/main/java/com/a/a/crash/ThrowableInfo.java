/*
 * Captures a Throwable as plain data: its localized message, its runtime class name, a stack trace
 * passed through the given StackTraceProcessor, and its cause converted the same way. The
 * constructor recurses once per cause, so the whole chain is copied eagerly and every link uses
 * the same processor. EventEncoder walks this chain through the cause field and caps how many
 * links it encodes in full.
 */
package com.a.a.crash;

final class ThrowableInfo {
  /**
   * May be null when the throwable has no message; EventEncoder then leaves out field 3.
   */
  public final String localizedMessage;
  public final String className;
  public final StackTraceElement[] stacktrace;
  /**
   * Null at the end of the chain, which is how EventEncoder's loop and recursion stop.
   */
  public final ThrowableInfo cause;
  
  private double padValueA;
  private int padCountA;
  private double padValueB;
  private double padValueC;
  private int padCountB;
  private String padTextA;
  private int padCountC;
  private double padValueD;
  private int padCountD;
  private String padTextB;
  private int padCountE;
  private int padCountF;
  private double padValueE;
  private int padCountG;
  private int padCountH;
  private int padCountI;
  private String padTextC;
  private double padValueF;
  private int padCountJ;
  private String padTextD;
  private double padValueG;
  private String padTextE;
  private String padTextF;
  private String padTextG;

  public ThrowableInfo(Throwable t, StackTraceProcessor processor) {
    localizedMessage = t.getLocalizedMessage();
    className = t.getClass().getName();
    // processor.trim decides which frames are kept, and its result is used directly as the encoded
    // frames.
    stacktrace = processor.trim(t.getStackTrace());

    final Throwable cause = t.getCause();
    // Recursion depth equals the length of the cause chain.
    this.cause = cause != null ? new ThrowableInfo(cause, processor) : null;
    initializeState();
  }

  /**
   * Sets the pad fields to fixed values and returns a constant string; the captured exception data
   * is not touched.
   */
  public String initializeState() {
    padCountA = 0x2d;
    padValueA = 9.832752908797097e-123;
    padCountB = 0x15;
    padTextA = "ItIx5L3DfPXF";
    padValueB = -1.3836634800490062e-81;
    padCountC = 0x43;
    padValueC = -2.5455615679202715E306;
    padTextB = "tt5kIJVBgIsl";
    padCountD = 0x40;
    padCountE = 0x2c;
    padValueD = 1.6069380442589903E61;
    padValueE = 3.653754093327257E48;
    padTextC = "YveMzXWTqclW";
    padCountF = 0x17;
    padCountG = 0x44;
    padTextD = "cdwKc5DWb919";
    padTextE = "S8LTI3jxIVjn";
    padValueF = 3.338953453131292E208;
    padTextF = "lZKSrVw6gLbv";
    padCountH = 0x10;
    padCountI = 0x2f;
    padCountJ = 0x21;
    padTextG = "jiOztHWeNUuA";
    padValueG = -5.34788981129392E63;
    int sumA = padCountB + padCountA;
    int sumB = padCountA + padCountD;
    int sumC = padCountD + padCountE;
    int sumD = padCountE + padCountJ;
    padTextE.concat(padTextD);
    return "dXLGoR6gHkycmr9ulPwW";
  }
}
