/*
 * Manages per-session user log files for crash reports, holding one active LogStore at a time.
 * openSession swaps that store. It installs a file-backed CrashLogFile under a "log-files"
 * directory when a session id is given and custom logging is enabled; otherwise it installs a
 * shared no-op store. writeLog, getUserLogs and clearLogs all go to whichever store is current.
 * pruneLogFiles deletes files whose session ids the caller no longer lists. resetConstants only
 * fills fields and has no effect on logging.
 */
package com.a.a.crash;

import android.content.Context;

import app.kit.sdk.core.services.persistence.FileRootProvider;

import java.io.File;
import java.util.Set;

final class UserLogFileManager
{
    /**
     * Never null after construction: it is either the shared no-op store or a file store for the
     * open session.
     */
    private LogStore           logWriter;
    private final Context context;
    private final FileRootProvider directoryProvider;
    /**
     * A single instance is shared by every manager, since it holds no log data.
     */
    private static final NoOpUserLog noOpLogWriter = new NoOpUserLog((byte)0);
    private String  labelC;
    private String  sessionTagC;
    private int     limitE;
    private int     maxRetryCount;
    private double  ratioC;
    private String  labelE;
    private double  ratioG;
    private int     limitB;
    private String  labelB;
    private int     bufferSizeA;
    private int     limitD;
    private String  sessionTagA;
    private double  ratioB;
    private String  labelA;
    private int     fileFlagA;
    private int     limitC;
    private int     limitG;
    private double  ratioI;
    private double  ratioE;
    private String  labelD;
    private String  labelF;
    private int     limitA;
    private double  ratioF;
    private String  labelG;
    private String  sessionTagB;
    private double  ratioA;
    private double  ratioJ;
    private int     limitF;
    private double  ratioH;
    private double  ratioD;
    
    /**
     * A null s opens no session, so writes are discarded until openSession is called with an id.
     */
    public UserLogFileManager(final Context context, final FileRootProvider directoryProvider, final String s) {
        this.context = context;
        this.directoryProvider = directoryProvider;
        // Must be set before openSession, which calls closeLog on the current store and would
        // fail on a null field.
        this.logWriter = UserLogFileManager.noOpLogWriter;
        this.openSession(s);
        this.resetConstants();
    }
    
    public UserLogFileManager(final Context context, final FileRootProvider fileRootProvider) {
        // Delegates with a null session id, so this manager starts without a log file.
        this(context, fileRootProvider, null);
        this.resetConstants();
    }
    
    /**
     * Deletes the current store's log but keeps the store assigned until the next openSession.
     */
    public final void clearLogs() {
        this.logWriter.deleteLog();
        this.resetConstants();
    }
    
    public final LogBytesDecoder getUserLogs() {
        // Returns null while the no-op store is current, meaning no session is open or custom logs
        // are turned off.
        final LogBytesDecoder userLogs = this.logWriter.readLog();
        this.resetConstants();
        return userLogs;
    }
    
    private File getLogFileDir() {
        // The directory sits under the provider's files dir. It is created on demand each time it
        // is needed, so opening and pruning still work if it was removed.
        final File file = new File(this.directoryProvider.getFilesDir(), "log-files");
        if (!file.exists()) {
            file.mkdirs();
        }
        this.resetConstants();
        return file;
    }
    
    public final void openSession(final String s) {
        // The previous session's log is closed (its file stays for the report) before the store is switched, so logs never carry
        // over between sessions.
        this.logWriter.closeLog();
        this.logWriter = UserLogFileManager.noOpLogWriter;
        if (s != null) {
            // The boolean resource defaults to true, so logging stays on unless the app sets this
            // resource to false.
            if (!app.runtime.shutdown.PreferenceUtils.getBooleanResourceValue(this.context, "com.crashlytics.CollectCustomLogs", true)) {
                app.kit.KitManager.getLogger().debug("CrashlyticsCore", "Preferences requested no custom logs. Aborting log file creation.");
            }
            else {
                // The file name is "crashlytics-userlog-" plus the session id plus ".temp";
                // pruneLogFiles relies on this 20-character prefix to recover the id. For example,
                // session "abc" gives crashlytics-userlog-abc.temp.
                this.logWriter = new CrashLogFile(new File(this.getLogFileDir(), "crashlytics-userlog-" + s + ".temp"));
            }
        }
        this.resetConstants();
    }
    
    public final void pruneLogFiles(final Set<String> set) {
        // listFiles yields null if the directory can't be listed, in which case nothing is
        // deleted.
        final File[] listFiles = this.getLogFileDir().listFiles();
        if (listFiles != null) {
            final File[] array = listFiles;
            for (int length = array.length, i = 0; i < length; ++i) {
                final File file = array[i];
                String s = file.getName();
                final int lastIndex = s.lastIndexOf(".temp");
                // Names without ".temp" are compared in full, so such a file is kept only if its
                // whole name is in the set.
                if (lastIndex != -1) {
                    // strip the 20-character file name prefix and the ".temp" suffix to get the session id
                    s = s.substring(20, lastIndex);
                }
                // For example, with the set {"abc"}, crashlytics-userlog-abc.temp stays and
                // crashlytics-userlog-xyz.temp is deleted. The open session's own file is also
                // deleted if its id is missing from the set.
                if (!set.contains(s)) {
                    file.delete();
                }
            }
        }
        this.resetConstants();
    }
    
    public final void writeLog(final long n, final String s) {
        // Goes to the current store; under the no-op store the entry is dropped without any
        // signal.
        this.logWriter.log(n, s);
        this.resetConstants();
    }

    // Assigns fixed filler values; the results are not used.
    public String resetConstants() {
        this.ratioC = 2.151330410151089E51;
        this.ratioB = -6.949202745781839E-84;
        this.sessionTagC = "xNzF8xYTMSGp";
        this.labelE = "kcUr4ZpjsrdV";
        this.limitE = 70;
        this.sessionTagA = "CM6vSTqYW6sO";
        this.ratioD = -2.2915954667078044E68;
        this.labelD = "lEQClZtVEeJM";
        this.ratioA = 2.1191683537816272E166;
        this.labelC = "HoZNrV8Z6f2g";
        this.ratioJ = -1.581708183157573E-208;
        this.ratioH = -7.456192525361715E62;
        this.limitA = 91;
        this.bufferSizeA = 96;
        this.limitF = 39;
        this.fileFlagA = 0;
        this.limitC = 71;
        this.sessionTagB = "rp3jM3cdksp5";
        this.labelA = "JYenmIrQXxpY";
        this.labelB = "phwrleBN56E2";
        this.limitG = 29;
        this.ratioI = 1.0853314206470105E-163;
        this.labelF = "q1TkKg8Qmp4p";
        this.ratioF = 6.546781215792284E151;
        this.ratioG = -1.404662973912856E-196;
        this.limitB = 32;
        this.ratioE = 4.1810210108944206E-299;
        this.limitD = 84;
        this.labelG = "q3fKZNVVS3j1";
        this.maxRetryCount = 64;
        final double ratioSpread = this.ratioI - this.ratioH;
        final double ratioGap = this.ratioH - this.ratioA;
        final double ratioDrift = this.ratioA - this.ratioD;
        return "ZHUI4IWxcJtgzf8fQKfp";
    }
    
    // Log store used while no session is open or custom logs are disabled; it keeps nothing.
    private static final class NoOpUserLog implements LogStore
    {
        @Override
        public final void closeLog() {
            this.resetConstants();
        }

        @Override
        public final LogBytesDecoder readLog() {
            this.resetConstants();
            // This null is what getUserLogs hands back whenever no file store is active.
            return null;
        }
        private String  nameB;
        private double  ratioD;
        private int     countA;
        private String  nameA;
        private int     countB;
        private int     sizeA;
        private double  ratioA;
        private int     countD;
        private int     countC;
        private int     countE;
        private double  ratioB;
        private int     sizeB;
        private String  nameC;
        private String  nameD;
        private double  ratioC;

        @Override
        public final void deleteLog() {
            this.resetConstants();
        }


        @Override
        public final void log(final long n, final String s) {
            this.resetConstants();
        }

        // Assigns fixed filler values; the results are not used.
        public String resetConstants() {
            this.nameB = "bqh5VMvjnlAk";
            this.ratioD = 3.44527606170187E-161;
            this.countA = 26;
            this.nameA = "haC8UHtg9MQZ";
            this.countB = 90;
            this.sizeA = 64;
            this.ratioA = -5.815372481559007E35;
            this.countD = 10;
            this.countC = 34;
            this.countE = 46;
            this.ratioB = -1.2903544549508079E255;
            this.sizeB = 50;
            this.nameC = "NLOShL5hZEKJ";
            this.nameD = "JeeI3Jo2AvFg";
            this.ratioC = -1.924001625608614E-290;
            final int sizeSum = this.sizeA + this.countD;
            this.nameB.concat(this.nameC);
            final double ratioGap = this.ratioD - this.ratioB;
            final double ratioSpread = this.ratioB - this.ratioA;
            final int countSum = this.countD + this.sizeB;
            return "ZwQjdzCdEyszPcNMxFvr";
        }
        
        private NoOpUserLog() {
            this.resetConstants();
        }

        /**
         * The byte argument is never read; this constructor just runs the private no-arg one.
         */
        NoOpUserLog(final byte marker) {
            this();
            this.resetConstants();
        }
    }
}
