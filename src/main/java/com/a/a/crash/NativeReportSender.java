/*
 * Serializes a native crash manifest into a nested message made of tagged, length-prefixed fields
 * and writes it to a SessionFileWriter. sendNdkReport turns each part of the manifest into a tree
 * of ProtoField nodes: thread entries with their binary images, a header, binary mappings, merged
 * and key-sorted string pairs, an optional device-state block and optional user-log bytes, all
 * under one top-level event with tag 10. Each node computes its size as ownLength plus its
 * children's encodedLength. writeTo then emits the tag, that size, the node's own fields and
 * finally its children, depth first, so ownLength and writeOwnFields of every node must describe
 * exactly the same bytes. FieldList and EmptyField emit no tag or length of their own: the first
 * writes its items inline as repeated fields, and the second writes nothing, so an absent part
 * simply disappears from the output.
 */
package com.a.a.crash;

import app.kit.KitManager;
import com.app.log.crash.ui.data.Endpoint;
import com.app.log.crash.ui.data.Folder;
import com.app.log.crash.ui.data.Manifest;
import com.app.log.crash.ui.data.NamePair;
import com.app.log.crash.ui.data.Snapshot;
import com.app.log.crash.ui.data.Stats;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds only static building logic plus the node classes; callers use sendNdkReport, which needs
 * no instance.
 */
final class NativeReportSender {
   /**
    * Substituted when the manifest has no endpoint, so a header field is still written, carrying
    * empty strings.
    */
   private static final Endpoint EMPTY_ENTRY = new Endpoint("", "");
   /**
    * Used by the ProtoField constructor when no children array is given, so every loop over
    * children can skip a null check; a zero-length array can be shared safely between nodes.
    */
   private static final NativeReportSender.ProtoField[] EMPTY_FIELDS = new NativeReportSender.ProtoField[0];
   /**
    * Zero-length arrays used when the matching manifest array is null, so the build loops run zero
    * times and produce an empty FieldList instead of failing.
    */
   private static final NativeReportSender.ThreadField[] EMPTY_THREADS = new NativeReportSender.ThreadField[0];
   private static final NativeReportSender.BinaryImageField[] EMPTY_BINARY_IMAGES = new NativeReportSender.BinaryImageField[0];
   private static final NativeReportSender.BinaryMappingField[] EMPTY_MAPPINGS = new NativeReportSender.BinaryMappingField[0];
   private static final NativeReportSender.StringPairField[] EMPTY_STRING_PAIRS = new NativeReportSender.StringPairField[0];
   private double scratchDouble;
   private int scratchInt1;
   private String scratchString;
   private int scratchInt2;
   private int scratchInt3;
   private int scratchInt4;
   private int scratchInt5;
   private int scratchInt6;
   private int scratchInt7;
   private int scratchInt8;
   private int scratchInt9;
   private int scratchInt10;

   /**
    * Wraps each folder entry in a BinaryImageField and collects them in a FieldList, which later
    * becomes the repeated image fields inside one thread field.
    */
   private static NativeReportSender.FieldList buildBinaryImages(Folder.Entry[] entries) {
      int index = 0;
      NativeReportSender.BinaryImageField[] images;
      // A null entries array yields an empty list, so a thread with no entries is still written,
      // only without images.
      if(entries != null) {
         images = new NativeReportSender.BinaryImageField[entries.length];
      } else {
         images = EMPTY_BINARY_IMAGES;
      }

      while(index < images.length) {
         // Indexing entries is only reached when entries is non-null, because in the null case the
         // loop bound is the zero-length EMPTY_BINARY_IMAGES.
         images[index] = new NativeReportSender.BinaryImageField(entries[index]);
         ++index;
      }

      return new NativeReportSender.FieldList(images);
   }

   /**
    * Unlike the other builders this one has no null branch; its only caller passes an array it has
    * just created, so pairs is never null there.
    */
   private static NativeReportSender.FieldList buildStringPairs(NamePair[] pairs) {
      NativeReportSender.StringPairField[] fields = new NativeReportSender.StringPairField[pairs.length];

      for(int index = 0; index < fields.length; ++index) {
         fields[index] = new NativeReportSender.StringPairField(pairs[index]);
      }

      return new NativeReportSender.FieldList(fields);
   }

   /**
    * Builds the full node tree from the manifest, then writes it with a single writeTo call on the
    * top-level event. Manifest arrays that are null become empty lists, and a missing endpoint or
    * missing stats is replaced by an empty header or an omitted field. Only IOException from the
    * writer propagates out of this method.
    */
   public static void sendNdkReport(Manifest manifest, UserLogFileManager logFileManager, Map<String, String> customAttributes, SessionFileWriter writer) throws IOException {
      // A null endpoint falls back to EMPTY_ENTRY, so ReportHeaderField never dereferences null.
      Endpoint endpoint = manifest.endpoint != null ? manifest.endpoint : EMPTY_ENTRY;
      NativeReportSender.ReportHeaderField header = new NativeReportSender.ReportHeaderField(endpoint);
      Folder[] folders = manifest.folders;
      NativeReportSender.ThreadField[] threads;
      // One ThreadField per folder; with folders null the array is EMPTY_THREADS and the loop
      // below never reads folders.
      if(folders != null) {
         threads = new NativeReportSender.ThreadField[folders.length];
      } else {
         threads = EMPTY_THREADS;
      }

      for(int index = 0; index < threads.length; ++index) {
         Folder folder = folders[index];
         // Each thread owns its image list as its only child, so the images are written inside the
         // thread's length prefix.
         threads[index] = new NativeReportSender.ThreadField(folder, buildBinaryImages(folder.entries));
      }

      NativeReportSender.FieldList threadList = new NativeReportSender.FieldList(threads);
      Snapshot[] snapshots = manifest.snapshots;
      NativeReportSender.BinaryMappingField[] mappings;
      // Same null-to-empty pattern as the folders: each snapshot becomes one BinaryMappingField
      // with tag 4.
      if(snapshots != null) {
         mappings = new NativeReportSender.BinaryMappingField[snapshots.length];
      } else {
         mappings = EMPTY_MAPPINGS;
      }

      for(int index = 0; index < mappings.length; ++index) {
         mappings[index] = new NativeReportSender.BinaryMappingField(snapshots[index]);
      }

      NativeReportSender.FieldList mappingList = new NativeReportSender.FieldList(mappings);
      // The payload writes its children in the order threads, header, mappings, set by its super
      // call rather than by this argument order.
      NativeReportSender.EventPayloadField payload = new NativeReportSender.EventPayloadField(header, threadList, mappingList);
      NamePair[] pairs = manifest.pairs;
      // TreeMap sorts the attributes by key, so the output order is stable. The copy constructor
      // throws NullPointerException if customAttributes is null, and put rejects a null key.
      Map<String, String> attributes = new TreeMap<>(customAttributes);
      if(pairs != null) {
         for(NamePair pair : pairs) {
            // Manifest pairs are applied after the custom attributes, so on a duplicate key the
            // manifest value wins: custom {b=1} plus pairs [(a,2),(b,3)] gives a=2, b=3 in that
            // order.
            attributes.put(pair.first, pair.second);
         }
      }

      // Copying the entries into an array freezes the sorted order; each entry then becomes a
      // NamePair for buildStringPairs.
      Map.Entry[] entries = attributes.entrySet().toArray(new Map.Entry[attributes.size()]);
      NamePair[] sortedPairs = new NamePair[entries.length];

      for(int index = 0; index < sortedPairs.length; ++index) {
         sortedPairs[index] = new NamePair((String)entries[index].getKey(), (String)entries[index].getValue());
      }

      // The pair list sits beside the payload inside the body, so the attributes are written after
      // all threads, the header and the mappings.
      NativeReportSender.FieldList pairList = buildStringPairs(sortedPairs);
      NativeReportSender.EventBodyField body = new NativeReportSender.EventBodyField(payload, pairList);
      Stats stats = manifest.stats;
      NativeReportSender.ProtoField deviceState;
      // Without stats an EmptyField stands in, which contributes zero bytes, so no tag 5 field
      // appears at all.
      if(stats == null) {
         deviceState = new NativeReportSender.EmptyField();
      } else {
         // The float is errorCount divided by 100, so 85 becomes 0.85F; the two long values are
         // differences, for example bytesSent 5000 minus elapsedMs 1200 gives 3800.
         deviceState = new NativeReportSender.DeviceStateField(stats.errorCount / 100.0F, stats.successCount, stats.complete, stats.retries, stats.bytesSent - stats.elapsedMs, stats.bytesReceived - stats.startedAt);
      }

      // The logs are read before clearLogs below; reversing the two calls would lose the data this
      // event is meant to carry.
      LogBytesDecoder userLogs = logFileManager.getUserLogs();
      if(userLogs == null) {
         // A missing log only produces a diagnostic line; the event is still built and written,
         // just without a tag 6 field.
         KitManager.getLogger().log("CrashlyticsCore", "No log data to include with this event.");
      }

      // The logs are cleared before anything is written, so if writeTo later throws IOException
      // the cleared log data survives only in the userLogs reference held here.
      logFileManager.clearLogs();
      // After this choice the top-level event (tag 10, holding manifest.size and the type string
      // "ndk-crash") is written with children body, device state and user logs, in that order.
      NativeReportSender.ProtoField userLogField;
      if(userLogs != null) {
         userLogField = new NativeReportSender.UserLogField(userLogs);
      } else {
         userLogField = new NativeReportSender.EmptyField();
      }

      (new NativeReportSender.NdkEventMessage(manifest.size, "ndk-crash", body, deviceState, userLogField)).writeTo(writer);
   }

   public String initScratchValues() {
      this.scratchInt5 = 16;
      this.scratchInt10 = 8;
      this.scratchInt3 = 33;
      this.scratchString = "cyyZcizrLU19";
      this.scratchInt1 = 50;
      this.scratchInt2 = 18;
      this.scratchInt8 = 31;
      this.scratchDouble = 1.1103495538255965E-116D;
      this.scratchInt4 = 90;
      this.scratchInt7 = 36;
      this.scratchInt6 = 94;
      this.scratchInt9 = 58;
      return "SxterG9ZhHJP1ZR7APh9";
   }

   /**
    * Tag 4 node with four own fields (1 and 2 as int64, 3 and 4 as bytes) and no children.
    */
   private static final class BinaryMappingField extends NativeReportSender.ProtoField {
      private String scratchString1;
      private String scratchString2;
      private double scratchDouble1;
      private int scratchInt1;
      private double scratchDouble2;
      private int scratchInt2;
      private double scratchDouble3;
      private double scratchDouble4;
      private String scratchString3;
      private String scratchString4;
      private final long address;
      private final long size;
      private final String path;
      private final String buildId;


      /**
       * Fields are copied from the snapshot as startTime to address, endTime to size, title to
       * path and label to buildId; nothing is read from the snapshot after construction.
       */
      public BinaryMappingField(Snapshot snapshot) {
         super(4);
         this.address = snapshot.startTime;
         this.size = snapshot.endTime;
         this.path = snapshot.title;
         this.buildId = snapshot.label;
         this.resetMappingScratch();
      }

      @Override
      public final int ownLength() {
         // Must add up exactly the bytes that writeOwnFields emits, field for field; any mismatch
         // corrupts the length prefix written by ProtoField.writeTo and shifts every field after
         // it.
         int length = 0 + SessionFileWriter.sizeInt64(1, this.address) + SessionFileWriter.sizeInt64(2, this.size) + SessionFileWriter.sizeBytes(3, LogBytesDecoder.of(this.path)) + SessionFileWriter.sizeBytes(4, LogBytesDecoder.of(this.buildId));
         this.resetMappingScratch();
         return length;
      }

      public String resetMappingScratch() {
         this.scratchDouble1 = -7.458340731200207E-155D;
         this.scratchString3 = "OQbYvdR6KAju";
         this.scratchInt2 = 70;
         this.scratchDouble4 = -3.5873240686715317E-41D;
         this.scratchDouble3 = 3.794275180128377E83D;
         this.scratchString1 = "iEc2Kvtp8eox";
         this.scratchString4 = "XkWNc1C8BJGg";
         this.scratchString2 = "OUDRXiUiOCnq";
         this.scratchDouble2 = -9.707767265576877E295D;
         this.scratchInt1 = 45;
         int sum = this.scratchInt2 + this.scratchInt1;
         return "itw51PAhq4vwBnPZpowi";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // Write order matches the size sum in ownLength: address, size, path, buildId.
         writer.writeInt64(1, this.address);
         writer.writeInt64(2, this.size);
         writer.writeBytes(3, LogBytesDecoder.of(this.path));
         writer.writeBytes(4, LogBytesDecoder.of(this.buildId));
         this.resetMappingScratch();
      }
   }

   /**
    * Tag 3 node, one per folder entry, nested inside a ThreadField through a FieldList; it has
    * five own fields and no children.
    */
   private static final class BinaryImageField extends NativeReportSender.ProtoField {
      private double scratchDouble1;
      private double scratchDouble2;
      private String scratchString1;
      private String scratchString2;
      private int scratchInt1;
      private int scratchInt2;
      private int scratchInt3;
      private int scratchInt4;
      private int scratchInt5;
      private double scratchDouble3;
      private String scratchString3;
      private String scratchString4;
      private double scratchDouble4;
      private String scratchString5;
      private int scratchInt6;
      private double scratchDouble5;
      private double scratchDouble6;
      private int scratchInt7;
      private String scratchString6;
      private String scratchString7;
      private double scratchDouble7;
      private int scratchInt8;
      private int scratchInt9;
      private int scratchInt10;
      private final long createdAt;
      private final String displayName;
      private final String mimeType;
      private final long sizeBytes;
      private final int kind;


      /**
       * Values are copied from the entry at construction, so later changes to the entry do not
       * reach the output.
       */
      public BinaryImageField(Folder.Entry entry) {
         super(3);
         this.createdAt = entry.createdAt;
         this.displayName = entry.displayName;
         this.mimeType = entry.mimeType;
         this.sizeBytes = entry.sizeBytes;
         this.kind = entry.kind;
         this.resetImageScratch();
      }

      @Override
      public final int ownLength() {
         // Sums int64 field 1, bytes fields 2 and 3, int64 field 4 and uint32 field 5, mirroring
         // writeOwnFields one for one.
         int length = 0 + SessionFileWriter.sizeInt64(1, this.createdAt) + SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(this.displayName)) + SessionFileWriter.sizeBytes(3, LogBytesDecoder.of(this.mimeType)) + SessionFileWriter.sizeInt64(4, this.sizeBytes) + SessionFileWriter.sizeUInt32(5, this.kind);
         this.resetImageScratch();
         return length;
      }

      public String resetImageScratch() {
         this.scratchString4 = "JgzaaamHtR3c";
         this.scratchDouble5 = -3.94475404812623E-131D;
         this.scratchInt3 = 64;
         this.scratchString1 = "uKycqwxgq3Jo";
         this.scratchDouble4 = -1.0902580864434103E135D;
         this.scratchInt1 = 14;
         this.scratchString7 = "eDDHYvrNhGIq";
         this.scratchInt9 = 72;
         this.scratchDouble7 = 2.2737367544323206E-11D;
         this.scratchDouble2 = 4.873684558978902E105D;
         this.scratchString5 = "ozZF8vJ8Md1a";
         this.scratchDouble3 = 3.375D;
         this.scratchDouble6 = 5.565152536931923E-229D;
         this.scratchInt2 = 96;
         this.scratchInt4 = 98;
         this.scratchInt8 = 79;
         this.scratchInt6 = 55;
         this.scratchDouble1 = 1.1370982121343083E229D;
         this.scratchInt7 = 8;
         this.scratchString6 = "RhmAVUNmvBpg";
         this.scratchInt5 = 47;
         this.scratchString2 = "YFtygyP11fj3";
         this.scratchInt10 = 73;
         this.scratchString3 = "GnvN8ow7VvCO";
         double firstDelta = this.scratchDouble1 - this.scratchDouble5;
         this.scratchString3.concat(this.scratchString6);
         int firstSum = this.scratchInt8 + this.scratchInt7;
         this.scratchString6.concat(this.scratchString1);
         int secondSum = this.scratchInt7 + this.scratchInt2;
         double secondDelta = this.scratchDouble5 - this.scratchDouble6;
         int thirdSum = this.scratchInt2 + this.scratchInt4;
         return "W9Gk5cM4mSA4u1Ooiffn";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // Field numbers 1 to 5 appear in the same order and with the same encoders as in
         // ownLength.
         writer.writeInt64(1, this.createdAt);
         writer.writeBytes(2, LogBytesDecoder.of(this.displayName));
         writer.writeBytes(3, LogBytesDecoder.of(this.mimeType));
         writer.writeInt64(4, this.sizeBytes);
         writer.writeUInt32(5, this.kind);
         this.resetImageScratch();
      }
   }

   /**
    * Tag 5 node holding device figures derived from Stats in sendNdkReport; it has six own fields
    * and no children.
    */
   private static final class DeviceStateField extends NativeReportSender.ProtoField {
      private double scratchDouble1;
      private int scratchInt1;
      private int scratchInt2;
      private String scratchString1;
      private String scratchString2;
      private int scratchInt3;
      private double scratchDouble2;
      private String scratchString3;
      private String scratchString4;
      private int scratchInt4;
      private String scratchString5;
      private double scratchDouble3;
      private String scratchString6;
      private double scratchDouble4;
      private int scratchInt5;
      private int scratchInt6;
      private double scratchDouble5;
      private String scratchString7;
      private int scratchInt7;
      private double scratchDouble6;
      private double scratchDouble7;
      private final float batteryLevel;
      private final int batteryVelocity;
      private final boolean proximityOn;
      private final int orientation;
      private final long usedRamBytes;
      private final long diskUsed;


      /**
       * Receives already-derived values; the division by 100 and the subtractions happen in
       * sendNdkReport, not here.
       */
      public DeviceStateField(float batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long usedRamBytes, long diskUsed) {
         super(5);
         this.batteryLevel = batteryLevel;
         this.batteryVelocity = batteryVelocity;
         this.proximityOn = proximityOn;
         this.orientation = orientation;
         this.usedRamBytes = usedRamBytes;
         this.diskUsed = diskUsed;
         this.resetDeviceScratch();
      }

      @Override
      public final int ownLength() {
         // sizeFloat and sizeRawInt32 take no field number, matching writeFloat and writeRawInt32,
         // which take none either; whatever tag those writer methods add is decided inside
         // SessionFileWriter, so these two pairs must always change together.
         int length = SessionFileWriter.sizeFloat() + 0 + SessionFileWriter.sizeRawInt32(this.batteryVelocity) + SessionFileWriter.sizeBool(3) + SessionFileWriter.sizeUInt32(4, this.orientation) + SessionFileWriter.sizeInt64(5, this.usedRamBytes) + SessionFileWriter.sizeInt64(6, this.diskUsed);
         this.resetDeviceScratch();
         return length;
      }

      public String resetDeviceScratch() {
         this.scratchString3 = "BtYbqI6bjjCW";
         this.scratchDouble6 = 5.252271509157932E47D;
         this.scratchString6 = "fFJcUdVBdY2Z";
         this.scratchString7 = "J4SXe94vjbhP";
         this.scratchDouble3 = -3.840658983843176E221D;
         this.scratchString4 = "cVvYMlKDWFX8";
         this.scratchDouble4 = 5.383927807896028E-96D;
         this.scratchInt4 = 95;
         this.scratchDouble5 = 1.7219155529623352E-41D;
         this.scratchString1 = "n7xNugE1Hg3P";
         this.scratchInt7 = 67;
         this.scratchString5 = "LCihjqlSTA7J";
         this.scratchInt5 = 88;
         this.scratchDouble7 = 5.585173065148971E84D;
         this.scratchInt1 = 88;
         this.scratchInt2 = 72;
         this.scratchDouble1 = -9.297983747987708E271D;
         this.scratchString2 = "lbrgxbokOCWx";
         this.scratchDouble2 = 1.3164036458569648E66D;
         this.scratchInt6 = 63;
         this.scratchInt3 = 38;
         this.scratchString7.concat(this.scratchString3);
         this.scratchString3.concat(this.scratchString2);
         int sum = this.scratchInt7 + this.scratchInt1;
         this.scratchString2.concat(this.scratchString6);
         return "PDETke9jTmvprBpsbCI7";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // Order and encoders match ownLength: float, raw int32, bool 3, uint32 4, int64 5, int64
         // 6.
         writer.writeFloat(this.batteryLevel);
         writer.writeRawInt32(this.batteryVelocity);
         writer.writeBool(3, this.proximityOn);
         writer.writeUInt32(4, this.orientation);
         writer.writeInt64(5, this.usedRamBytes);
         writer.writeInt64(6, this.diskUsed);
         this.resetDeviceScratch();
      }
   }

   /**
    * Placeholder for an absent optional part; it reports a length of zero and writes nothing, so
    * the parent's length prefix and output both leave it out.
    */
   private static final class EmptyField extends NativeReportSender.ProtoField {
      private int scratchInt1;
      private int scratchInt2;
      private int scratchInt3;
      private int scratchInt4;
      private int scratchInt5;


      /**
       * Tag 0 is never emitted, because writeTo is overridden to write nothing.
       */
      public EmptyField() {
         super(0);
         this.resetEmptyScratch();
      }

      /**
       * Returning 0 instead of the inherited tag-plus-length size keeps the parent's contentLength
       * equal to what writeTo actually emits.
       */
      @Override
      public final int encodedLength() {
         this.resetEmptyScratch();
         return 0;
      }

      public String resetEmptyScratch() {
         this.scratchInt4 = 64;
         this.scratchInt1 = 30;
         this.scratchInt5 = 3;
         this.scratchInt2 = 0;
         this.scratchInt3 = 99;
         return "nX3Y2vYRpsZOGr5fXmxI";
      }

      /**
       * Writes nothing, matching the zero length above.
       */
      @Override
      public final void writeTo(SessionFileWriter writer) throws IOException {
         this.resetEmptyScratch();
      }
   }

   /**
    * Tag 3 node with no own fields; its content is the payload field followed by the inlined
    * string-pair fields.
    */
   private static final class EventBodyField extends NativeReportSender.ProtoField {
      private int scratchInt1;
      private String scratchString1;
      private int scratchInt2;
      private double scratchDouble1;
      private int scratchInt3;
      private double scratchDouble2;
      private double scratchDouble3;
      private int scratchInt4;
      private int scratchInt5;
      private double scratchDouble4;
      private String scratchString2;
      private String scratchString3;
      private int scratchInt6;
      private double scratchDouble5;
      private String scratchString4;
      private String scratchString5;
      private String scratchString6;
      private double scratchDouble6;
      private int scratchInt7;
      private int scratchInt8;
      private double scratchDouble7;
      private String scratchString7;
      private double scratchDouble8;
      private String scratchString8;


      /**
       * ownLength keeps the default 0, so the body's size is just the sum of its two children's
       * encoded lengths.
       */
      public EventBodyField(NativeReportSender.EventPayloadField payload, NativeReportSender.FieldList stringPairs) {
         super(3, payload, stringPairs);
         this.resetBodyScratch();
      }

      public String resetBodyScratch() {
         this.scratchString8 = "LGtW64GUIBy5";
         this.scratchDouble8 = -2.2044301459680275E180D;
         this.scratchDouble2 = -1.3837855018852823E260D;
         this.scratchDouble7 = 7.516192768E9D;
         this.scratchInt6 = 77;
         this.scratchInt1 = 58;
         this.scratchString1 = "fned2rxIRDHV";
         this.scratchInt3 = 72;
         this.scratchString4 = "sXCPJgwlrrqa";
         this.scratchDouble1 = -1.36339441844224E14D;
         this.scratchDouble5 = -6.018531076210112E-35D;
         this.scratchInt4 = 82;
         this.scratchString7 = "hcCvm7QdXG5Z";
         this.scratchInt7 = 46;
         this.scratchDouble6 = -7.069094590028726E-89D;
         this.scratchDouble4 = -2.535301200456459E30D;
         this.scratchString5 = "DGGpyKlWFnk6";
         this.scratchInt8 = 91;
         this.scratchString2 = "gFoMZ242d3No";
         this.scratchString3 = "DcbXfvfYo577";
         this.scratchInt2 = 29;
         this.scratchInt5 = 43;
         this.scratchDouble3 = -4.6566128730773926E-9D;
         this.scratchString6 = "f13MMo7kV6J4";
         int firstSum = this.scratchInt1 + this.scratchInt8;
         double delta = this.scratchDouble7 - this.scratchDouble3;
         int secondSum = this.scratchInt8 + this.scratchInt3;
         return "RfRBPUg5SXQYv4sAr44P";
      }
   }

   /**
    * Tag 1 node with no own fields that groups the thread list, the header and the mapping list.
    */
   private static final class EventPayloadField extends NativeReportSender.ProtoField {
      private int scratchInt1;
      private String scratchString1;
      private int scratchInt2;
      private double scratchDouble1;
      private double scratchDouble2;
      private double scratchDouble3;
      private int scratchInt3;
      private String scratchString2;
      private String scratchString3;
      private String scratchString4;
      private String scratchString5;
      private double scratchDouble4;
      private double scratchDouble5;
      private int scratchInt4;
      private double scratchDouble6;
      private double scratchDouble7;
      private String scratchString6;
      private int scratchInt5;
      private double scratchDouble8;
      private String scratchString7;
      private int scratchInt6;
      private int scratchInt7;
      private int scratchInt8;
      private double scratchDouble9;
      private String scratchString8;
      private int scratchInt9;
      private String scratchString9;
      private double scratchDouble10;
      private int scratchInt10;
      private String scratchString10;


      public EventPayloadField(NativeReportSender.ReportHeaderField header, NativeReportSender.FieldList threads, NativeReportSender.FieldList mappings) {
         // Children are passed here as threads, header, mappings, which is the order they are
         // written, even though the constructor takes the header first.
         super(1, threads, header, mappings);
         this.resetPayloadScratch();
      }

      public String resetPayloadScratch() {
         this.scratchString7 = "KZWHlblj36C9";
         this.scratchDouble1 = 6.326992144426888E-256D;
         this.scratchString4 = "baljPlYsKiMs";
         this.scratchDouble7 = 4.1860575164308346E198D;
         this.scratchInt1 = 7;
         this.scratchInt8 = 54;
         this.scratchDouble2 = -5.178481625803629E-51D;
         this.scratchInt3 = 0;
         this.scratchDouble6 = -6.700881523210247E-273D;
         this.scratchString1 = "V8YtDDwKKYmi";
         this.scratchString5 = "n35vS7O4zaAQ";
         this.scratchDouble8 = -1.7628851326804976E-277D;
         this.scratchDouble9 = 2.269486225665967E96D;
         this.scratchString2 = "VwI3TR6rPlSG";
         this.scratchDouble4 = 2.94093687428169E149D;
         this.scratchDouble10 = -7.257551220038741E-146D;
         this.scratchInt2 = 77;
         this.scratchString6 = "cUO5as7XH2oP";
         this.scratchString9 = "JIEWdH2mSXNJ";
         this.scratchInt4 = 55;
         this.scratchInt7 = 89;
         this.scratchDouble5 = -3.690126830199836E-164D;
         this.scratchInt10 = 96;
         this.scratchString3 = "WUbotLpPZqRC";
         this.scratchDouble3 = -4.920319414721989E-142D;
         this.scratchInt5 = 60;
         this.scratchInt6 = 94;
         this.scratchString8 = "T77vfGe2TdXd";
         this.scratchString10 = "EsyBaIh1yZXY";
         this.scratchInt9 = 71;
         this.scratchString3.concat(this.scratchString1);
         double firstDelta = this.scratchDouble4 - this.scratchDouble5;
         int firstSum = this.scratchInt6 + this.scratchInt2;
         int secondSum = this.scratchInt2 + this.scratchInt7;
         int thirdSum = this.scratchInt7 + this.scratchInt9;
         this.scratchString1.concat(this.scratchString7);
         double secondDelta = this.scratchDouble5 - this.scratchDouble6;
         return "G5luxftOBv5zdTofhglY";
      }
   }

   /**
    * Container that emits its items back to back with no tag or length of its own, so a list of
    * nodes becomes repeated fields directly inside the parent's content.
    */
   private static final class FieldList extends NativeReportSender.ProtoField {
      private String scratchString1;
      private double scratchDouble1;
      private int scratchInt1;
      private double scratchDouble2;
      private String scratchString2;
      private double scratchDouble3;
      private int scratchInt2;
      private String scratchString3;
      private int scratchInt3;
      private final NativeReportSender.ProtoField[] items;


      /**
       * The varargs array is stored as given; callers build a fresh array for each list and do not
       * touch it afterwards.
       */
      public FieldList(NativeReportSender.ProtoField ... items) {
         super(0);
         // The tag 0 passed to super is never written, because both encodedLength and writeTo are
         // overridden.
         this.items = items;
         this.resetListScratch();
      }

      @Override
      public final int encodedLength() {
         NativeReportSender.ProtoField[] fields = this.items;
         int length = 0;

         for(int index = 0; index < fields.length; ++index) {
            length += fields[index].encodedLength();
         }

         this.resetListScratch();
         return length;
      }

      public String resetListScratch() {
         this.scratchString2 = "IYkyTD3aYzHp";
         this.scratchString3 = "v1mDzTWWItx2";
         this.scratchInt3 = 34;
         this.scratchDouble1 = -2.5191046292098296E265D;
         this.scratchDouble2 = 3.820366600677477E-163D;
         this.scratchString1 = "DNqK2AYDKxjo";
         this.scratchDouble3 = 2.2214265173577465E98D;
         this.scratchInt2 = 46;
         this.scratchInt1 = 29;
         int firstSum = this.scratchInt3 + this.scratchInt2;
         double delta = this.scratchDouble3 - this.scratchDouble1;
         int secondSum = this.scratchInt2 + this.scratchInt1;
         return "lgnAEsEx5PlrdciZH2ww";
      }

      @Override
      public final void writeTo(SessionFileWriter writer) throws IOException {
         NativeReportSender.ProtoField[] fields = this.items;
         int count = fields.length;

         for(int index = 0; index < count; ++index) {
            fields[index].writeTo(writer);
         }

         this.resetListScratch();
      }
   }

   /**
    * Top-level tag 10 node: own fields are an int64 and a bytes type string, followed by the body,
    * device-state and user-log children.
    */
   private static final class NdkEventMessage extends NativeReportSender.ProtoField {
      private String scratchString1;
      private double scratchDouble1;
      private double scratchDouble2;
      private String scratchString2;
      private String scratchString3;
      private int scratchInt1;
      private int scratchInt2;
      private String scratchString4;
      private double scratchDouble3;
      private String scratchString5;
      private String scratchString6;
      private int scratchInt3;
      private double scratchDouble4;
      private int scratchInt4;
      private String scratchString7;
      private double scratchDouble5;
      private double scratchDouble6;
      private double scratchDouble7;
      private final long eventTimestamp;
      private final String eventType;


      /**
       * The children come from the varargs in call order; an EmptyField among them costs no bytes.
       */
      public NdkEventMessage(long eventTimestamp, String eventType, NativeReportSender.ProtoField ... children) {
         super(10, children);
         this.eventTimestamp = eventTimestamp;
         this.eventType = eventType;
         this.resetEventScratch();
      }

      @Override
      public final int ownLength() {
         // Counts int64 field 1 and bytes field 2, the same two fields that writeOwnFields emits.
         int length = 0 + SessionFileWriter.sizeInt64(1, this.eventTimestamp) + SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(this.eventType));
         this.resetEventScratch();
         return length;
      }

      public String resetEventScratch() {
         this.scratchString6 = "yDl7SbeZeUYV";
         this.scratchString7 = "btkU2ryLAmn5";
         this.scratchString2 = "mExxOherJo1Y";
         this.scratchInt1 = 32;
         this.scratchDouble7 = 5.576532357383018E-119D;
         this.scratchDouble1 = 2.722809280660003E280D;
         this.scratchString3 = "HhwN5Id5V6e8";
         this.scratchDouble5 = -4.956917651007127E-118D;
         this.scratchDouble6 = -2.1577525979784138E148D;
         this.scratchString5 = "g6Wfvzioossw";
         this.scratchInt3 = 11;
         this.scratchString4 = "AUHhpg6jcMQe";
         this.scratchDouble2 = 4.28247786965671E264D;
         this.scratchInt2 = 20;
         this.scratchDouble3 = 2.446494580089078E-295D;
         this.scratchInt4 = 99;
         this.scratchString1 = "ty9DJRqe7nof";
         this.scratchDouble4 = -2.330060164175536E61D;
         int firstSum = this.scratchInt2 + this.scratchInt3;
         int secondSum = this.scratchInt3 + this.scratchInt1;
         double firstDelta = this.scratchDouble4 - this.scratchDouble3;
         double secondDelta = this.scratchDouble3 - this.scratchDouble5;
         this.scratchString2.concat(this.scratchString4);
         this.scratchString4.concat(this.scratchString7);
         this.scratchString7.concat(this.scratchString1);
         return "zAOY1Uy7MSaryKYqf7jz";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // The timestamp is written before the type string, and both come before any child because
         // ProtoField.writeTo writes own fields first.
         writer.writeInt64(1, this.eventTimestamp);
         writer.writeBytes(2, LogBytesDecoder.of(this.eventType));
         this.resetEventScratch();
      }
   }

   // Length-delimited message: tag, content length, own fields, then nested fields.
   private abstract static class ProtoField {
      /**
       * Field number written with wire type 2 in writeTo, marking every node as a length-delimited
       * field.
       */
      private final int tag;
      /**
       * Written after the node's own fields, in array order; never null once the constructor has
       * run.
       */
      private final NativeReportSender.ProtoField[] children;


      /**
       * A null varargs array is replaced by EMPTY_FIELDS, so contentLength and writeTo can loop
       * without checking.
       */
      public ProtoField(int tag, NativeReportSender.ProtoField ... children) {
         this.tag = tag;
         if(children == null) {
            children = NativeReportSender.EMPTY_FIELDS;
         }

         this.children = children;
      }

      /**
       * Size of the content that follows the length prefix: this node's own fields plus the full
       * encoded size of each child, including each child's tag and length prefix.
       */
      private int contentLength() {
         int length = this.ownLength();
         NativeReportSender.ProtoField[] fields = this.children;
         int count = fields.length;

         for(int index = 0; index < count; ++index) {
            length += fields[index].encodedLength();
         }

         return length;
      }

      /**
       * Total bytes this node occupies in its parent: tag plus length varint plus content. For
       * example, a 5-byte content with a one-byte tag and a one-byte length varint gives 1 + 1 + 5
       * = 7.
       */
      public int encodedLength() {
         int length = this.contentLength();
         length += SessionFileWriter.sizeVarint(length);
         return SessionFileWriter.sizeTag(this.tag) + length;
      }

      /**
       * Default for nodes whose content is made only of children, such as the event body and the
       * payload.
       */
      public int ownLength() {
         return 0;
      }

      /**
       * Default writes nothing, which stays consistent with ownLength returning 0; a subclass that
       * overrides one of the two must override the other.
       */
      public void writeOwnFields(SessionFileWriter writer) throws IOException {}

      /**
       * Emits tag, content length, own fields, then each child recursively, depth first.
       */
      public void writeTo(SessionFileWriter writer) throws IOException {
         // Wire type 2 marks the field as length-delimited, so a reader can skip the whole subtree
         // by its length.
         writer.writeTag(this.tag, 2);
         // The length is computed again here, so each nested level walks its subtree once per
         // ancestor; a node whose size changes between the parent's sizing pass and this call
         // would produce a wrong prefix.
         writer.writeLength(this.contentLength());
         this.writeOwnFields(writer);
         NativeReportSender.ProtoField[] fields = this.children;
         int count = fields.length;

         for(int index = 0; index < count; ++index) {
            fields[index].writeTo(writer);
         }

      }
   }

   /**
    * Tag 3 node with two bytes fields and one int64, placed inside the payload between the threads
    * and the mappings.
    */
   private static final class ReportHeaderField extends NativeReportSender.ProtoField {
      private String scratchString1;
      private String scratchString2;
      private int scratchInt1;
      private String scratchString3;
      private double scratchDouble1;
      private double scratchDouble2;
      private double scratchDouble3;
      private String scratchString4;
      private int scratchInt2;
      private double scratchDouble4;
      private int scratchInt3;
      private double scratchDouble5;
      private String scratchString5;
      private int scratchInt4;
      private final String reportName;
      private final String reportVersion;
      private final long timestamp;


      /**
       * Copies endpoint.scheme, endpoint.path and endpoint.timeoutMs into fields 1, 2 and 3
       * respectively.
       */
      public ReportHeaderField(Endpoint endpoint) {
         super(3);
         this.reportName = endpoint.scheme;
         this.reportVersion = endpoint.path;
         this.timestamp = endpoint.timeoutMs;
         this.resetHeaderScratch();
      }

      @Override
      public final int ownLength() {
         // Sums bytes 1, bytes 2 and int64 3, in the same order writeOwnFields writes them.
         int length = (0 + SessionFileWriter.sizeBytes(1, LogBytesDecoder.of(this.reportName)) + SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(this.reportVersion))) + SessionFileWriter.sizeInt64(3, this.timestamp);
         this.resetHeaderScratch();
         return length;
      }

      public String resetHeaderScratch() {
         this.scratchString4 = "nziowBhzcoL8";
         this.scratchInt3 = 96;
         this.scratchDouble5 = 3.6444954756561595E30D;
         this.scratchInt4 = 86;
         this.scratchDouble4 = -2.5908505665283334E-76D;
         this.scratchString5 = "TKiWIhdMC9t2";
         this.scratchInt2 = 45;
         this.scratchDouble1 = -1.1961527401157096E98D;
         this.scratchString1 = "mDdSa2kLaaF2";
         this.scratchInt1 = 19;
         this.scratchDouble2 = -7.89020385232256E210D;
         this.scratchString3 = "gPlgKd7hetAN";
         this.scratchDouble3 = -1.412304745521473E36D;
         this.scratchString2 = "L5hnkruXJwDI";
         int sum = this.scratchInt2 + this.scratchInt3;
         double firstDelta = this.scratchDouble1 - this.scratchDouble5;
         double secondDelta = this.scratchDouble5 - this.scratchDouble2;
         return "dqzM7MhiWymsdYZSpMAp";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // Both strings pass through LogBytesDecoder.of before writing, as in the size
         // computation, so the counted bytes and the written bytes come from the same conversion.
         writer.writeBytes(1, LogBytesDecoder.of(this.reportName));
         writer.writeBytes(2, LogBytesDecoder.of(this.reportVersion));
         writer.writeInt64(3, this.timestamp);
         this.resetHeaderScratch();
      }
   }

   /**
    * Tag 2 node carrying one key/value attribute as bytes fields 1 and 2; one is created per
    * merged attribute, in key order.
    */
   private static final class StringPairField extends NativeReportSender.ProtoField {
      private double scratchDouble1;
      private double scratchDouble2;
      private String scratchString1;
      private int scratchInt1;
      private String scratchString2;
      private String scratchString3;
      private double scratchDouble3;
      private int scratchInt2;
      private int scratchInt3;
      private int scratchInt4;
      private double scratchDouble4;
      private String scratchString4;
      private int scratchInt5;
      private double scratchDouble5;
      private double scratchDouble6;
      private String scratchString5;
      private String scratchString7;
      private String scratchString6;
      private double scratchDouble7;
      private int scratchInt6;
      private int scratchInt7;
      private int scratchInt8;
      private String scratchString8;
      private double scratchDouble8;
      private final String key;
      private final String value;


      /**
       * Key and value are copied from the pair at construction.
       */
      public StringPairField(NamePair pair) {
         super(2);
         this.key = pair.first;
         this.value = pair.second;
         this.resetKeyValueScratch();
      }

      @Override
      public final int ownLength() {
         // The key is encoded as is; only the value gets a null substitute below.
         int length = 0 + SessionFileWriter.sizeBytes(1, LogBytesDecoder.of(this.key));
         String pairValue = this.value;
         // A null value is sized as an empty string, so field 2 is still present with zero content
         // bytes; writeOwnFields applies the same substitution, which keeps the prefix correct.
         if(pairValue == null) {
            pairValue = "";
         }

         length += SessionFileWriter.sizeBytes(2, LogBytesDecoder.of(pairValue));
         this.resetKeyValueScratch();
         return length;
      }

      public String resetKeyValueScratch() {
         this.scratchString8 = "wk5gHjngaSAS";
         this.scratchDouble6 = -1.0221169560406972E134D;
         this.scratchDouble8 = 1.9164702904987254E42D;
         this.scratchString2 = "xmFsp87pNtCw";
         this.scratchDouble4 = 2.299137799502415E273D;
         this.scratchInt5 = 72;
         this.scratchString4 = "Kr4mJGil9RNs";
         this.scratchInt1 = 30;
         this.scratchDouble1 = 2.6850026632320744E-153D;
         this.scratchDouble2 = -3.7153783550837286E-93D;
         this.scratchInt4 = 13;
         this.scratchString1 = "lWiQyPCr3z3r";
         this.scratchDouble7 = -7.201455587510243E242D;
         this.scratchInt2 = 51;
         this.scratchInt3 = 52;
         this.scratchInt7 = 51;
         this.scratchString3 = "jpstnZsf9cVB";
         this.scratchString5 = "gzmMvhs3ymeP";
         this.scratchInt8 = 38;
         this.scratchString6 = "xAmkCP9KgzTJ";
         this.scratchDouble3 = -2.223796268478794E-96D;
         this.scratchInt6 = 40;
         this.scratchString7 = "PCS8aP2x3qco";
         this.scratchDouble5 = 1.86157565804979E203D;
         double firstDelta = this.scratchDouble2 - this.scratchDouble8;
         double secondDelta = this.scratchDouble8 - this.scratchDouble5;
         int sum = this.scratchInt3 + this.scratchInt1;
         return "DzPSGEN7KqvlI4IIOSLU";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // Field 1 is written before the value, matching the order of the size sum.
         writer.writeBytes(1, LogBytesDecoder.of(this.key));
         String pairValue = this.value;
         // Same null-to-empty substitution as in ownLength; changing one without the other breaks
         // the length prefix.
         if(pairValue == null) {
            pairValue = "";
         }

         writer.writeBytes(2, LogBytesDecoder.of(pairValue));
         this.resetKeyValueScratch();
      }
   }

   /**
    * Tag 1 node for one folder: an optional name, an always-present uint32 index, and the folder's
    * binary images as children.
    */
   private static final class ThreadField extends NativeReportSender.ProtoField {
      private String scratchString1;
      private String scratchString2;
      private double scratchDouble1;
      private String scratchString3;
      private double scratchDouble2;
      private int scratchInt1;
      private String scratchString4;
      private double scratchDouble3;
      private double scratchDouble4;
      private final String threadName;
      private final int threadIndex;


      /**
       * folder.name and folder.count become the name and the index; the image list is the node's
       * only child.
       */
      public ThreadField(Folder folder, NativeReportSender.FieldList binaryImages) {
         super(1, binaryImages);
         this.threadName = folder.name;
         this.threadIndex = folder.count;
         this.resetThreadScratch();
      }

      /**
       * True only for a non-null, non-empty name; both ownLength and writeOwnFields branch on it,
       * so the size and the output agree.
       */
      private boolean hasName() {
         boolean named;
         if(this.threadName != null && this.threadName.length() > 0) {
            named = true;
         } else {
            named = false;
         }

         this.resetThreadScratch();
         return named;
      }

      @Override
      public final int ownLength() {
         int length;
         // With no name, field 1 is neither counted nor written, so the content starts at the
         // index field.
         if(this.hasName()) {
            length = 0 + SessionFileWriter.sizeBytes(1, LogBytesDecoder.of(this.threadName));
         } else {
            length = 0;
         }

         // Field 2 is counted even when the index is 0, since there is no zero check.
         length += SessionFileWriter.sizeUInt32(2, this.threadIndex);
         this.resetThreadScratch();
         return length;
      }

      public String resetThreadScratch() {
         this.scratchString2 = "flMbqeEfwd46";
         this.scratchDouble2 = -1.2915331350929302E261D;
         this.scratchDouble1 = 6.424061498609689E272D;
         this.scratchDouble3 = -8.352389719038111E-52D;
         this.scratchString4 = "TJjMiPcQrD8q";
         this.scratchString1 = "ZqZUuU8ANzNY";
         this.scratchString3 = "urQEI5OfIwkX";
         this.scratchInt1 = 13;
         this.scratchDouble4 = 7.796251209119999E291D;
         double firstDelta = this.scratchDouble2 - this.scratchDouble3;
         double secondDelta = this.scratchDouble3 - this.scratchDouble1;
         this.scratchString4.concat(this.scratchString2);
         this.scratchString2.concat(this.scratchString3);
         this.scratchString3.concat(this.scratchString1);
         return "hfuH8AGQWttcoK8B1nMj";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // Same condition as in ownLength, so an empty name leaves out field 1 in both places.
         if(this.hasName()) {
            writer.writeBytes(1, LogBytesDecoder.of(this.threadName));
         }

         writer.writeUInt32(2, this.threadIndex);
         this.resetThreadScratch();
      }
   }

   /**
    * Tag 6 node that carries the user log bytes as field 1; it exists only when getUserLogs
    * returned a non-null value.
    */
   private static final class UserLogField extends NativeReportSender.ProtoField {
      private double scratchDouble1;
      private int scratchInt1;
      private String scratchString1;
      private int scratchInt2;
      private String scratchString2;
      private double scratchDouble2;
      private int scratchInt3;
      private String scratchString3;
      private double scratchDouble3;
      private double scratchDouble4;
      private double scratchDouble5;
      private String scratchString4;
      private double scratchDouble6;
      private int scratchInt4;
      private String scratchString5;
      private String scratchString6;
      private String scratchString7;
      private int scratchInt5;
      private double scratchDouble7;
      private String scratchString8;
      private String scratchString9;
      private int scratchInt6;
      private double scratchDouble8;
      private double scratchDouble9;
      /**
       * Package-private and not final, so the bytes that are written are whatever this field
       * refers to when writeTo runs.
       */
      LogBytesDecoder logData;


      /**
       * Stores the decoder handed over by sendNdkReport; the data was already read from the log
       * manager before clearLogs ran.
       */
      public UserLogField(LogBytesDecoder logData) {
         super(6);
         this.logData = logData;
         this.resetLogScratch();
      }

      @Override
      public final int ownLength() {
         // Sized straight from the decoder without conversion, the same object that writeOwnFields
         // passes to writeBytes.
         int length = SessionFileWriter.sizeBytes(1, this.logData);
         this.resetLogScratch();
         return length;
      }

      public String resetLogScratch() {
         this.scratchDouble9 = 2.3641203717836688E116D;
         this.scratchInt4 = 18;
         this.scratchDouble6 = -6.2372458593869395E-111D;
         this.scratchDouble2 = -2.55351295663786E-15D;
         this.scratchDouble1 = 5.972887158420601E-299D;
         this.scratchDouble4 = -2.8826322501020962E-83D;
         this.scratchString2 = "uG3PSXXo4ih9";
         this.scratchString6 = "zxsbyfo53zBE";
         this.scratchDouble3 = 1.210184973390412E-121D;
         this.scratchString7 = "BuUVmv2ktqV3";
         this.scratchString1 = "DgUpAbU6g3Fk";
         this.scratchString3 = "myidMt5UA4Y6";
         this.scratchString5 = "yMOrV3vpi6pj";
         this.scratchString4 = "QtRSaKZPLg6R";
         this.scratchInt1 = 9;
         this.scratchInt6 = 28;
         this.scratchDouble7 = -4.573980296883756E-111D;
         this.scratchDouble8 = -7.566047373982433E17D;
         this.scratchDouble5 = -1.0040470013827018E276D;
         this.scratchString8 = "cfsX9xyztVQ8";
         this.scratchInt5 = 44;
         this.scratchInt2 = 21;
         this.scratchInt3 = 59;
         this.scratchString9 = "m8QzJtwRS5Zr";
         int firstSum = this.scratchInt4 + this.scratchInt2;
         int secondSum = this.scratchInt2 + this.scratchInt3;
         int thirdSum = this.scratchInt3 + this.scratchInt1;
         double firstDelta = this.scratchDouble1 - this.scratchDouble6;
         double secondDelta = this.scratchDouble6 - this.scratchDouble7;
         return "ERby8bIMU87R63FErjUs";
      }

      @Override
      public final void writeOwnFields(SessionFileWriter writer) throws IOException {
         // Written as bytes field 1, matching the single size term in ownLength.
         writer.writeBytes(1, this.logData);
         this.resetLogScratch();
      }
   }
}
