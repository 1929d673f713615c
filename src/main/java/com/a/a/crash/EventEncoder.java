/*
 * Encodes crash-session records as tagged, length-prefixed fields through a SessionFileWriter:
 * user, app, OS and device descriptions, named entries, and a full event holding threads, an
 * exception chain, a signal, tags, device state and logs. Each nested record is written as a tag,
 * then a byte length, then its fields. For that reason every write path is paired with a measure
 * method that sums the encoded sizes of exactly the fields the writer will emit. The public
 * methods compute lengths from the measure methods first and then emit fields. Any change to a
 * written field must be mirrored in its measure method, or the length prefix will not match the
 * bytes.
 */
package com.a.a.crash;

import android.app.ActivityManager;
import android.os.Build;

import app.kit.KitManager;
import app.kit.internal.common.DeviceIdentifiers.Entry;

import java.util.List;
import java.util.Map;

final class EventEncoder {
  /**
   * Constant payload for both text fields of the signal header; measureSignalHeader sizes this
   * same constant, so the written and measured sizes agree.
   */
  private static final LogBytesDecoder ZERO_DATA = LogBytesDecoder.of("0");
  /**
   * Written as field 8 of the app record only when a unity version is supplied, next to that
   * version in field 9.
   */
  private static final LogBytesDecoder UNITY_NAME = LogBytesDecoder.of("Unity");
  
  private double padValueA;
  private String padTextA;
  private int padCountA;
  private double padValueB;
  private double padValueC;
  private int padCountB;
  private String padTextB;
  private String padTextC;
  private double padValueD;
  private double padValueE;
  private int padCountC;
  private String padTextD;
  private String padTextE;
  private double padValueF;
  private String padTextF;
  private String padTextG;
  private double padValueG;
  private String padTextH;
  private double padValueH;
  private String padTextI;
  private double padValueI;
  
  /**
   * Writes three bare fields with no enclosing tag or length: name as field 1, id as field 2 and
   * creation time as field 3, so the caller supplies any framing.
   */
  public static void writeUserInfo(SessionFileWriter writer, String id, String name, long createdAt) throws Exception {
    writer.writeBytes(1, LogBytesDecoder.of(name));
    writer.writeBytes(2, LogBytesDecoder.of(id));
    writer.writeInt64(3, createdAt);
  }

  /**
   * Writes the app record as field 7. The version string sits in its own nested record (field 5,
   * holding it as field 1), so its size is counted twice: once as the inner length, and again
   * inside the outer total together with the tag and length-prefix sizes.
   */
  public static void writeAppInfo(SessionFileWriter writer, String identifier, String version, String displayVersion, String buildVersion, String os, int deliveryMechanism, String unityVersion) throws Exception {
    final LogBytesDecoder clientId = LogBytesDecoder.of(identifier);
    final LogBytesDecoder versionBytes = LogBytesDecoder.of(version);
    final LogBytesDecoder displayVersionBytes = LogBytesDecoder.of(displayVersion);
    final LogBytesDecoder buildVersionBytes = LogBytesDecoder.of(buildVersion);
    final LogBytesDecoder osBytes = LogBytesDecoder.of(os);
    // A null unity version removes fields 8 and 9 from both the size sum and the writes.
    final LogBytesDecoder unityVersionBytes = unityVersion != null ? LogBytesDecoder.of(unityVersion) : null;

    writer.writeTag(7, 2);

    int size = 0;
    size += SessionFileWriter.sizeBytes(1, clientId);
    size += SessionFileWriter.sizeBytes(2, displayVersionBytes);
    size += SessionFileWriter.sizeBytes(3, buildVersionBytes);
    size += SessionFileWriter.sizeBytes(6, osBytes);

    int execSize = 0;
    execSize += SessionFileWriter.sizeBytes(1, versionBytes);
    // execSize is the encoded size of versionBytes as field 1; the nested record then costs
    // execSize plus sizeTag(5) plus sizeVarint(execSize), for its content, tag and length prefix.
    size += execSize + SessionFileWriter.sizeTag(5) + SessionFileWriter.sizeVarint(execSize);

    if (unityVersionBytes != null) {
      size += SessionFileWriter.sizeBytes(8, UNITY_NAME);
      size += SessionFileWriter.sizeBytes(9, unityVersionBytes);
    }

    size += SessionFileWriter.sizeUInt32(10, deliveryMechanism);

    // This length must equal the bytes emitted below; the sum above may add fields in any order
    // because only the total matters.
    writer.writeLength(size);

    writer.writeBytes(1, clientId);
    writer.writeBytes(2, displayVersionBytes);
    writer.writeBytes(3, buildVersionBytes);
    // Field 5 is written between fields 3 and 6 with its own length prefix, the same inner size
    // counted as execSize above.
    writer.writeTag(5, 2);
    writer.writeLength(SessionFileWriter.sizeBytes(1, versionBytes));
    writer.writeBytes(1, versionBytes);
    writer.writeBytes(6, osBytes);
    if (unityVersionBytes != null) {
      writer.writeBytes(8, UNITY_NAME);
      writer.writeBytes(9, unityVersionBytes);
    }
    writer.writeUInt32(10, deliveryMechanism);
  }

  /**
   * Writes the OS record as field 8: a fixed 3 in field 1, Build.VERSION.RELEASE in field 2,
   * Build.VERSION.CODENAME in field 3 and the rooted flag in field 4.
   */
  public static void writeOsInfo(SessionFileWriter writer, boolean rooted) throws Exception {
    final LogBytesDecoder buildVersionBytes = LogBytesDecoder.of(Build.VERSION.RELEASE);
    final LogBytesDecoder apiLevelBytes = LogBytesDecoder.of(Build.VERSION.CODENAME);

    writer.writeTag(8, 2);

    int size = 0;
    size += SessionFileWriter.sizeUInt32(1, 3);
    size += SessionFileWriter.sizeBytes(2, buildVersionBytes);
    size += SessionFileWriter.sizeBytes(3, apiLevelBytes);
    // sizeBool receives no value, so the measured size is the same whether rooted is true or
    // false.
    size += SessionFileWriter.sizeBool(4);

    writer.writeLength(size);

    writer.writeUInt32(1, 3);
    writer.writeBytes(2, buildVersionBytes);
    writer.writeBytes(3, apiLevelBytes);
    writer.writeBool(4, rooted);
  }
  
  /**
   * Writes the device record as field 9. Model, manufacturer and build id are optional:
   * toByteString maps null to null, and each null one is left out of both the size and the writes,
   * while architecture is always encoded.
   */
  public static void writeDevice(SessionFileWriter writer, String architecture, int cpuCores, String model, int heapSizeMb, long ramBytes, long diskBytes, boolean emulator, Map<Entry, String> deviceIdentifiers, int battery, String manufacturer, String buildId) throws Exception {
    final LogBytesDecoder architectureBytes = LogBytesDecoder.of(architecture);
    final LogBytesDecoder modelBytes = toByteString(model);
    final LogBytesDecoder buildIdBytes = toByteString(buildId);
    final LogBytesDecoder manufacturerBytes = toByteString(manufacturer);

    writer.writeTag(9, 2);

    int size = 0;
    size += SessionFileWriter.sizeBytes(1, architectureBytes);
    size += SessionFileWriter.sizeUInt32(3, cpuCores);
    size += modelBytes == null ? 0 : SessionFileWriter.sizeBytes(4, modelBytes);
    size += SessionFileWriter.sizeInt32(5, heapSizeMb);
    size += SessionFileWriter.sizeInt64(6, ramBytes);
    size += SessionFileWriter.sizeInt64(7, diskBytes);
    size += SessionFileWriter.sizeBool(10);
    // Each identifier becomes its own nested record in field 11, holding the type id as field 1
    // and the value as field 2; a null map adds nothing.
    if (deviceIdentifiers != null) {
      for (Map.Entry<Entry, String> entry : deviceIdentifiers.entrySet()) {
        int sizeInner = measureEntry(entry.getKey(), entry.getValue());
        size += sizeInner + SessionFileWriter.sizeTag(11) + SessionFileWriter.sizeVarint(sizeInner);
      }
    }
    size += SessionFileWriter.sizeInt32(12, battery);
    size += manufacturerBytes == null ? 0 : SessionFileWriter.sizeBytes(13, manufacturerBytes);
    size += buildIdBytes == null ? 0 : SessionFileWriter.sizeBytes(14, buildIdBytes);

    writer.writeLength(size);

    writer.writeBytes(1, architectureBytes);
    writer.writeUInt32(3, cpuCores);
    if (modelBytes != null) {
      writer.writeBytes(4, modelBytes);
    }
    writer.writeInt32(5, heapSizeMb);
    writer.writeInt64(6, ramBytes);
    writer.writeInt64(7, diskBytes);
    writer.writeBool(10, emulator);

    // The map is walked a second time here, so it must not change between the size pass and this
    // pass, and must iterate in the same order, or the length written above will not match.
    if (deviceIdentifiers != null) {
      for (Map.Entry<Entry, String> entry : deviceIdentifiers.entrySet()) {
        writer.writeTag(11, 2);
        // Recomputes the same inner size that measureEntry produced during the size pass.
        writer.writeLength(measureEntry(entry.getKey(), entry.getValue()));
        writer.writeUInt32(1, entry.getKey().typeId);
        writer.writeBytes(2, LogBytesDecoder.of(entry.getValue()));
      }
    }
    writer.writeInt32(12, battery);

    if (manufacturerBytes != null) {
      writer.writeBytes(13, manufacturerBytes);
    }
    if (buildIdBytes != null) {
      writer.writeBytes(14, buildIdBytes);
    }
  }

  /**
   * Writes a record as field 6 holding the key as field 1, plus the value as field 2 and the text
   * as field 3 only when each is non-null. A null key is written as an empty string, so field 1 is
   * always present.
   */
  public static void writeNamedEntry(SessionFileWriter writer, String key, String value, String text) throws Exception {
    key = key == null ? "" : key;
    
    final LogBytesDecoder keyData = LogBytesDecoder.of(key);
    final LogBytesDecoder valueData = toByteString(value);
    final LogBytesDecoder textData = toByteString(text);

    int size = 0;
    // Plain assignment starts the sum with the key field; the optional fields are added to it.
    size = SessionFileWriter.sizeBytes(1, keyData);
    if(value != null) {
      size += SessionFileWriter.sizeBytes(2, valueData);
    }
    if(text != null) {
      size += SessionFileWriter.sizeBytes(3, textData);
    }

    writer.writeTag(6, 2);
    writer.writeLength(size);

    writer.writeBytes(1, keyData);
    if(value != null) {
      writer.writeBytes(2, valueData);
    }
    if(text != null) {
      writer.writeBytes(3, textData);
    }
  }

  /**
   * Writes one thread record as field 1: name, importance, and one field-3 frame record per stack
   * element. Its length comes from measureThread with the same arguments, so importance and
   * markerFlag must match; writeSessionEvent passes 4 and true for the crashing thread and 0 and
   * false for the others.
   */
  private static void writeThread(SessionFileWriter writer, Thread thread, StackTraceElement[] stacktrace, int importance, boolean markerFlag) throws Exception {
    writer.writeTag(1, 2);
    writer.writeLength(measureThread(thread, stacktrace, importance, markerFlag));

    writer.writeBytes(1, LogBytesDecoder.of(thread.getName()));
    writer.writeInt32(2, importance);

    for (StackTraceElement stacktraceElement : stacktrace) {
      writeFrame(writer, 3, stacktraceElement, markerFlag);
    }
  }

  /**
   * Writes one stack frame as a nested record under the given field id. The report flag sets field
   * 5 to 4 when true and 0 when false, and measureFrame must receive the same flag to return a
   * matching length.
   */
  private static void writeFrame(SessionFileWriter writer, int id, StackTraceElement frame, boolean report) throws Exception {
    writer.writeTag(id, 2);

    writer.writeLength(measureFrame(frame, report));

    // Field 1 is always written: the line number floored at 0 for a native frame, otherwise 0. For
    // example, a native frame with line -2 gives 0.
    if (frame.isNativeMethod()) {
      writer.writeInt64(1, Math.max(frame.getLineNumber(), 0));
    } else {
      writer.writeInt64(1, 0L);
    }
    writer.writeBytes(2, LogBytesDecoder.of(frame.getClassName() + "." + frame.getMethodName()));

    if (frame.getFileName() != null) {
      writer.writeBytes(3, LogBytesDecoder.of(frame.getFileName()));
    }

    if (!frame.isNativeMethod() && (frame.getLineNumber() > 0)) {
      writer.writeInt64(4, frame.getLineNumber());
    }

    writer.writeInt32(5, !report ? 0 : 4);
  }
  
  /**
   * Size of one identifier record's content (type id plus value) without its field-11 tag or
   * length prefix, which callers add themselves.
   */
  private static int measureEntry(Entry entry, String value) {
    int typeSize;

    typeSize = SessionFileWriter.sizeUInt32(1, entry.typeId);

    typeSize += SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(value));

    return typeSize;
  }

  /**
   * Content size of the signal record: two zero int64 fields, the name as field 3, and the code as
   * field 4 only when non-null, mirroring the signal block in writeSessionEvent.
   */
  private static int measureSignal(LogBytesDecoder logBytesDecoder, LogBytesDecoder message) {
    int size = 0;
    size = SessionFileWriter.sizeInt64(1, 0);
    size += SessionFileWriter.sizeInt64(2, 0);

    size += SessionFileWriter.sizeBytes(3, logBytesDecoder);

    if (message != null) {
      size += SessionFileWriter.sizeBytes(4, message);
    }

    return size;
  }

  /**
   * Content size of the event record (field 3 of the session event): the threads block, one
   * field-2 record per global tag, the optional process-importance bool and the orientation.
   * writeSessionEvent calls this twice, for the outer total and for this record's own length, so
   * both calls must receive identical arguments.
   */
  private static int measureEvent(ThrowableInfo exInfo, Thread currentThread, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> threadStacktraces, LogBytesDecoder logBytesDecoder, LogBytesDecoder message, Map<String, String> globalApplicationTags, ActivityManager.RunningAppProcessInfo runningAppProcessInfo, int orientation) {
    int size = 0;

    //measure threads part
    int sizeTemp = measureThreads(exInfo, currentThread, stacktrace, threads, threadStacktraces, logBytesDecoder, message);
    // Each nested part adds its content, its tag size and the varint size of its length; the later
    // parts follow the same pattern.
    size += sizeTemp + SessionFileWriter.sizeTag(1) + SessionFileWriter.sizeVarint(sizeTemp);

    //measure tags
    if(globalApplicationTags != null) {
      for(Map.Entry<String, String> tag : globalApplicationTags.entrySet()) {
        sizeTemp = measureStringPair(tag.getKey(), tag.getValue());
        size += sizeTemp + SessionFileWriter.sizeTag(2) + SessionFileWriter.sizeVarint(sizeTemp);
      }
    }

    //measure process info
    if(runningAppProcessInfo != null) {
      final boolean importantForeground = runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      // Counted only when process info exists, matching the guarded write of field 3.
      size += SessionFileWriter.sizeBool(3);
    }

    //measure orientation
    size += SessionFileWriter.sizeInt32(4, orientation);

    return size;
  }

  private static int measureThreads(ThrowableInfo exInfo, Thread currentThread, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> threadStacktraces, LogBytesDecoder logBytesDecoder, LogBytesDecoder message) {
    int size = 0;

    //measure current thread
    int sizeInner = measureThread(currentThread, stacktrace, 4, true);
    size += sizeInner + SessionFileWriter.sizeTag(1) + SessionFileWriter.sizeVarint(sizeInner);

    //measure other threads
    for (int i = 0; i < threads.length; ++i) {
      // threadStacktraces must hold at least threads.length entries, with index i giving the stack
      // for threads[i]; a shorter list makes get throw.
      final StackTraceElement[] localRng = threadStacktraces.get(i);
      sizeInner = measureThread(threads[i], localRng, 0, false);
      size += sizeInner + SessionFileWriter.sizeTag(1) + SessionFileWriter.sizeVarint(sizeInner);
    }

    //measure exceptions
    sizeInner = measureThrowable(exInfo, 1, 8);
    size += sizeInner + SessionFileWriter.sizeTag(2) + SessionFileWriter.sizeVarint(sizeInner);

    //measure signal header
    sizeInner = measureSignalHeader();
    size += sizeInner + SessionFileWriter.sizeTag(3) + SessionFileWriter.sizeVarint(sizeInner);

    //measure signal
    sizeInner = measureSignal(logBytesDecoder, message);
    size += sizeInner + SessionFileWriter.sizeTag(3) + SessionFileWriter.sizeVarint(sizeInner);

    return size;
  }

  /**
   * Content size of one global tag record. A null value counts as an empty string, as the write
   * loop does, while the name is used as given.
   */
  private static int measureStringPair(String name, String value) {
    int size = 0;
    value = value == null ? "" : value;
    
    size += SessionFileWriter.sizeBytes(1, LogBytesDecoder.of(name));
    size += SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(value));
    
    return size;
  }

  /**
   * Content size of the device-state record written as field 5 of the session event. The battery
   * float is counted only when batteryLevel is non-null, and the proximity bool is sized without
   * its value.
   */
  private static int measureDeviceInfo(Float batteryLevel, int batteryVelocity, int orientation, long orientation2, long ramUsed) {
    int size = 0;

    if (batteryLevel != null) {
      size += SessionFileWriter.sizeFloat();
    }
    size += SessionFileWriter.sizeRawInt32(batteryVelocity);
    size += SessionFileWriter.sizeBool(3);
    size += SessionFileWriter.sizeInt32(4, orientation);
    size += SessionFileWriter.sizeInt64(5, orientation2);
    size += SessionFileWriter.sizeInt64(6, ramUsed);

    return size;
  }

  /**
   * Content size of one exception record and, recursively, its causes. piNumel is this record's
   * depth (1 for the outermost) and maxPiNumel the deepest level encoded in full. Below the cap
   * each cause adds a nested field-6 record; at the cap the remaining causes are only counted into
   * field 7. For a chain of 10 with a cap of 8, levels 1 to 8 are nested and level 8 carries field
   * 7 = 2.
   */
  private static int measureThrowable(ThrowableInfo exInfo, int piNumel, int maxPiNumel) {
    int size = 0;
    final LogBytesDecoder exClassName = LogBytesDecoder.of(exInfo.className);
    size += SessionFileWriter.sizeBytes(1, exClassName);

    if (exInfo.localizedMessage != null) {
      size += SessionFileWriter.sizeBytes(3, LogBytesDecoder.of(exInfo.localizedMessage));
    }

    // Exception frames are always sized with report true, matching the writeFrame calls in the
    // exception loop.
    for (StackTraceElement element : exInfo.stacktrace) {
      final int frameSize = measureFrame(element, true);
      size += frameSize + SessionFileWriter.sizeTag(4) + SessionFileWriter.sizeVarint(frameSize);
    }

    if (exInfo.cause != null) {
      if (piNumel < maxPiNumel) {
        final int tempSize = measureThrowable(exInfo.cause, piNumel + 1, maxPiNumel);
        size += tempSize + SessionFileWriter.sizeTag(6) + SessionFileWriter.sizeVarint(tempSize);
      } else {
        // Counts every cause below the cap, starting with the direct cause; none of them is sized.
        ThrowableInfo tempExInfo = exInfo.cause;
        int overflow = 0;
        while (tempExInfo != null) {
          tempExInfo = tempExInfo.cause;
          overflow += 1;
        }

        size += SessionFileWriter.sizeInt32(7, overflow);
      }
    }

    return size;
  }

  /**
   * Fixed content: ZERO_DATA twice and a zero int64, exactly what writeSessionEvent emits for the
   * signal header.
   */
  private static int measureSignalHeader() {
    int size = 0;

    size += SessionFileWriter.sizeBytes(1, ZERO_DATA);
    size += SessionFileWriter.sizeBytes(2, ZERO_DATA);
    size += SessionFileWriter.sizeInt64(3, 0L);

    return size;
  }

  /**
   * Content size of one frame record. It mirrors writeFrame field by field, including the
   * native-frame and line-number rules, so the two must change together.
   */
  private static int measureFrame(StackTraceElement frame, boolean report) {
    int rngSize = 0;

    if (frame.isNativeMethod()) {
      rngSize += SessionFileWriter.sizeInt64(1, Math.max(frame.getLineNumber(), 0));
    } else {
      rngSize += SessionFileWriter.sizeInt64(1, 0L);
    }

    rngSize += SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(frame.getClassName() + "." + frame.getMethodName()));

    if (frame.getFileName() != null) {
      rngSize += SessionFileWriter.sizeBytes(3, LogBytesDecoder.of(frame.getFileName()));
    }

    if (!frame.isNativeMethod() && (frame.getLineNumber() > 0)) {
      rngSize += SessionFileWriter.sizeInt64(4, frame.getLineNumber());
    }

    rngSize += SessionFileWriter.sizeInt32(5, report ? 4 : 0);

    return rngSize;
  }

  /**
   * Content size of one thread record: name, importance and one nested field-3 record per frame;
   * an empty stack leaves only the name and importance.
   */
  private static int measureThread(Thread thread, StackTraceElement[] stacktrace, int importance, boolean markerFlag) {
    int size = 0;

    size += SessionFileWriter.sizeBytes(1, LogBytesDecoder.of(thread.getName()));

    size += SessionFileWriter.sizeInt32(2, importance);

    for (StackTraceElement element : stacktrace) {
      final int frameSize = measureFrame(element, markerFlag);
      size += frameSize + SessionFileWriter.sizeTag(3) + SessionFileWriter.sizeVarint(frameSize);
    }

    return size;
  }

  /**
   * Keeps null as null so callers can test for an absent optional field before sizing or writing
   * it.
   */
  private static LogBytesDecoder toByteString(String src) {
    return src == null ? null : LogBytesDecoder.of(src);
  }

  /**
   * Writes a complete crash event as field 10: timestamp, event id, the event record (field 3),
   * the device-state record (field 5) and, when logs exist, the logs (field 6). The totals are
   * computed first from the measure methods, then each nested record is written with a length
   * taken from the same method and arguments.
   */
  public static void writeSessionEvent(SessionFileWriter writer, long timestamp, String eventId, ThrowableInfo exInfo, Thread currentThread, StackTraceElement[] stacktrace, Thread[] threads, List<StackTraceElement[]> threadStacktraces, Map<String, String> globalApplicationTags, UserLogFileManager logFileManager, ActivityManager.RunningAppProcessInfo runningAppProcessInfo, int orientation, String signalName, String signalCode, Float batteryLevel, int batteryVelocity, boolean proximity, long orientation2, long ramUsed) throws Exception {
    final LogBytesDecoder signalNameData = LogBytesDecoder.of(signalName);
    // Hyphens are stripped from the code before encoding, so "-11" is stored as "11"; a null code
    // leaves field 4 out of the signal.
    final LogBytesDecoder signalCodeData = signalCode == null ? null : (LogBytesDecoder.of(signalCode.replace("-", "")));
    
    // Logs are read and clearLogs is called before anything is written, so the clear happens even
    // if a later write throws; a null result only drops field 6.
    final LogBytesDecoder logBytesDecoder = logFileManager.getUserLogs();
    if(logBytesDecoder == null) {
      KitManager.getLogger().log("CrashlyticsCore", "No log data to include with this event.");
    }
    logFileManager.clearLogs();

    writer.writeTag(10, 2);

    int size = 0;

    size += SessionFileWriter.sizeInt64(1, timestamp);

    size += SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(eventId));

    // The signal name and code go in as the last two byte arguments, which measureThreads hands to
    // measureSignal.
    int tempMeasurement = measureEvent(exInfo, currentThread, stacktrace, threads, threadStacktraces, signalNameData, signalCodeData, globalApplicationTags, runningAppProcessInfo, orientation);
    size += tempMeasurement + SessionFileWriter.sizeTag(3) + SessionFileWriter.sizeVarint(tempMeasurement);

    tempMeasurement = measureDeviceInfo(batteryLevel, batteryVelocity, orientation, orientation2, ramUsed);
    size += tempMeasurement + SessionFileWriter.sizeTag(5) + SessionFileWriter.sizeVarint(tempMeasurement);

    int logsMeasurement = 0;
    if(logBytesDecoder != null) {
      logsMeasurement = SessionFileWriter.sizeBytes(1, logBytesDecoder);
      size += logsMeasurement + SessionFileWriter.sizeTag(6) + SessionFileWriter.sizeVarint(logsMeasurement);
    }

    writer.writeLength(size);

    writer.writeInt64(1, timestamp);

    writer.writeBytes(2, LogBytesDecoder.of(eventId));

    //write event part
    {
      writer.writeTag(3, 2);
      // Recomputes the event size with the same arguments as the total above; the two results must
      // be equal.
      writer.writeLength(measureEvent(exInfo, currentThread, stacktrace, threads, threadStacktraces, signalNameData, signalCodeData, globalApplicationTags, runningAppProcessInfo, orientation));

      //write threads part
      {
        writer.writeTag(1, 2);
        writer.writeLength(measureThreads(exInfo, currentThread, stacktrace, threads, threadStacktraces, signalNameData, signalCodeData));

        writeThread(writer, currentThread, stacktrace, 4, true);

        for (int i = 0; i < threads.length; ++i) {
          final StackTraceElement[] localRng = threadStacktraces.get(i);
          writeThread(writer, threads[i], localRng, 0, false);
        }

        // the outermost exception goes in field 2, each nested cause in field 6
        int localExId = 2;
        // Each pass writes the current exception's tag and its full length (which already includes
        // every deeper cause), then its name, message and frames. The next cause is written right
        // after, inside that length, which gives nesting without recursion.
        int pi = 1;
        while (true) {
          writer.writeTag(localExId, 2);
          writer.writeLength(measureThrowable(exInfo, pi, 8));
          final LogBytesDecoder exClassName = LogBytesDecoder.of(exInfo.className);
          writer.writeBytes(1, exClassName);

          if (exInfo.localizedMessage != null) {
            writer.writeBytes(3, LogBytesDecoder.of(exInfo.localizedMessage));
          }

          for (StackTraceElement element : exInfo.stacktrace) {
            writeFrame(writer, 4, element, true);
          }

          // The loop moves to the cause before checking the cap. When pi is 8 and a cause remains,
          // exInfo already points at level 9, so overflow counts level 9 and below, the same
          // number measureThrowable puts in field 7.
          exInfo = exInfo.cause;
          if (exInfo == null) {
            break;
          }

          if (pi < 8) {
            ++pi;
            localExId = 6;
          } else {
            ThrowableInfo tempExInfo = exInfo;
            int overflow = 0;
            while (tempExInfo != null) {
              tempExInfo = tempExInfo.cause;
              overflow += 1;
            }

            writer.writeInt32(7, overflow);
            break;
          }
        }

        //write exception signal header
        {
          // These header fields must stay in step with measureSignalHeader.
          writer.writeTag(3, 2);
          writer.writeLength(measureSignalHeader());
          writer.writeBytes(1, ZERO_DATA);
          writer.writeBytes(2, ZERO_DATA);
          writer.writeInt64(3, 0);
        }

        //write signal
        {
          writer.writeTag(4, 2);
          writer.writeLength(measureSignal(signalNameData, signalCodeData));

          writer.writeInt64(1, 0);
          writer.writeInt64(2, 0);

          writer.writeBytes(3, signalNameData);
          
          if (signalCodeData != null) {
            writer.writeBytes(4, signalCodeData);
          }
        }

        //write global application tags
        if(globalApplicationTags != null && !globalApplicationTags.isEmpty()) {
          // Tags are written in the map's iteration order, which must be the same order seen when
          // measureEvent ran.
          for(Map.Entry<String, String> tag : globalApplicationTags.entrySet()) {
            writer.writeTag(2, 2);
            
            writer.writeLength(measureStringPair(tag.getKey(), tag.getValue()));
            
            writer.writeBytes(1, LogBytesDecoder.of(tag.getKey()));
            // A null value is written as an empty string, the same way measureStringPair counts
            // it.
            final String tagValue = tag.getValue() == null ? "" : tag.getValue();
            writer.writeBytes(2, LogBytesDecoder.of(tagValue));
          }
        }

        //write process info importance
        if(runningAppProcessInfo != null) {
          // The written flag is true when the process importance is anything other than
          // foreground.
          final boolean importantForeground = runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
          writer.writeBool(3, importantForeground);
        }

        //write orientation
        writer.writeInt32(4, orientation);
      }

      //write power info
      {
        // The battery float is written only when batteryLevel is non-null, matching
        // measureDeviceInfo.
        writer.writeTag(5, 2);
        writer.writeLength(measureDeviceInfo(batteryLevel, batteryVelocity, orientation, orientation2, ramUsed));

        if (batteryLevel != null) {
          writer.writeFloat(batteryLevel);
        }
        writer.writeRawInt32(batteryVelocity);
        writer.writeBool(3, proximity);
        writer.writeInt32(4, orientation);
        writer.writeInt64(5, orientation2);
        writer.writeInt64(6, ramUsed);
      }

      //write logs
      if (logBytesDecoder != null) {
        // The logs go into a nested record that holds the bytes as field 1.
        writer.writeTag(6, 2);
        writer.writeLength(SessionFileWriter.sizeBytes(1, logBytesDecoder));
        writer.writeBytes(1, logBytesDecoder);
      }
    }
  }

  /**
   * Assigns fixed values to the pad fields and returns a constant string. The sums and differences
   * are local and are discarded, and the static encode methods cannot read these instance fields.
   */
  public String initializePadding() {
    padValueA = 1.0112399826524355e-60;
    padTextA = "BFBoDXgok8wX";
    padValueB = 5.162149378784591e-189;
    padCountA = 42;
    padValueC = -1.7386903831347288e-69;
    padTextB = "hkmX7wXFFqsi";
    padTextC = "prDBdFz13A2k";
    padTextD = "OVjmmwUZbcBD";
    padTextE = "MKJstZthApxl";
    padTextF = "nHmNX3SVNMck";
    padTextG = "cbXnnCst5ZFC";
    padTextH = "c6qYthyQpjau";
    padValueD = 2.1044980667851465E28;
    padTextI = "WaYP4gc1n2lW";
    padValueE = -1.2331394335417226E82;
    padCountB = 29;
    padCountC = 79;
    padValueF = 7.318364664277155e-19;
    padValueG = 2.223796268478794e-96;
    padValueH = 2.3264454728053903e-25;
    padValueI = 3.7269430272669044E71;
    int sumA = padCountB + padCountC;
    int sumB = padCountC + padCountA;
    double diffA = padValueF - padValueE;
    double diffB = padValueE - padValueA;
    double diffC = padValueA - padValueI;
    return "R32V7NrlnFkzwqM4WL8x";
  }
}
