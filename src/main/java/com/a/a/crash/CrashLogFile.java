/*
 * Keeps a size-capped line log in one file through a writer of type q, opened lazily and held in
 * logWriter. log turns each call into one UTF-8 line of timestamp and flattened, tail-trimmed
 * message, hands it to the writer, then loops on c() while b() is false and a() exceeds 65536.
 * readLog streams the writer's contents into one buffer for LogBytesDecoder. closeLog and
 * deleteLog clear logWriter, so the next log or readLog reopens the file. IOExceptions go to the
 * KitManager logger instead of being thrown.
 */
package com.a.a.crash;

import app.kit.KitManager;
import app.runtime.shutdown.PreferenceUtils;
import app.runtime.shutdown.q;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

final class CrashLogFile implements LogStore
{
	private String tagName;
	private double offsetEnd;
	
	private double thresholdLow;
	private double thresholdMid;
	private double thresholdHigh;
	
	private int lineCount;
	
	private double offsetStart;
	private String prefixName;
	
	private String headerText;
	private String suffixName;
	
	private String footerText;
	
	private final File logFile;
	
	private final int maxLogBytes;
	
	/**
	 * Null until openLogFile succeeds and again after closeLog; log and readLog open it on demand.
	 */
	private q logWriter;
	
	public CrashLogFile(File logFile)
	{
		this.maxLogBytes = 64 * 1024;
		this.logFile = logFile;
		
        this.resetState();
	}
	
    @Override
    public final void log(final long timestamp, final String message)
    {
        // If opening fails, logWriter stays null and this entry is dropped after the open error is
        // logged.
        this.openLogFile();
        
        if (this.logWriter != null)
        {
            try
            {
                final String sanitizedMessage = (message == null) ? "null" : message;
                
                // 65536 / 4 = 16384 characters: a 20000-character message keeps only its last
                // 16384 characters behind "...", 16387 in all.
                final int length = this.maxLogBytes / 4;
                
                final String trimmed = (sanitizedMessage.length() > length) ? ("..." + sanitizedMessage.substring(sanitizedMessage.length() - length)) : sanitizedMessage;
                
                // Line breaks become spaces, so each entry occupies exactly the one line ended by
                // %n.
                final String finalMessage = trimmed.replaceAll("\r", " ").replaceAll("\n", " ");
                
                // Locale.US keeps the digits of %d fixed whatever the device locale; timestamp
                // 1500 with "boot ok" gives "1500 boot ok" plus the line separator.
                final byte[] bytes = String.format(Locale.US, "%d %s%n", new Object[] {Long.valueOf(timestamp), finalMessage }).getBytes("UTF-8");
                
                this.logWriter.a(bytes);
                
                // Drop the oldest entries until the log fits the size limit again
                while (!this.logWriter.b() && this.logWriter.a() > this.maxLogBytes)
                {
                    this.logWriter.c();
                }
            }
            catch (IOException e)
            {
            	KitManager.getLogger().error("CrashlyticsCore", "There was a problem writing to the Crashlytics log.", e);
            }
        }
        
        this.resetState();
    }

	@Override
	public final LogBytesDecoder readLog()
	{
		LogBytesDecoder logBytesDecoder = null;
		
		// An absent file is never opened here; null is returned instead.
		if (this.logFile.exists())
		{
			this.openLogFile();
			
			if (this.logWriter != null)
			{
				// A one-element array lets the anonymous callback advance a position shared with
				// this method, since captured locals must be effectively final.
				final int[] offset = new int[] { 0 };
				final byte[] data = new byte[this.logWriter.a()];
				
				try
				{
					// Copies every queued entry one after another into data
					this.logWriter.a(new q.c()
					{
						@Override
						public void a(final InputStream in, final int length) throws IOException
						{
							try
							{
								// Chunks land back to back: after chunks of 40 and 25 bytes,
								// offset[0] is 65, where the next chunk starts.
								in.read(data, offset[0], length);
					            
					            offset[0] += length;
							}
					        finally
					        {
					        	in.close();
					        }
							
							this.initState();
						}
						
						private String headerB;
						private String headerA;
						private int countD;
						private int countF;
						private double ratioF;
						private double ratioD;
						private String labelD;
						private int countE;
						private double ratioE;
						private String labelC;
						private int countC;
						private double ratioC;
						private String labelB;
						private int countB;
						private double ratioB;
						private String labelA;
						private int countA;
						private double ratioA;
						
						{
							this.initState();
						}
						
						public String initState()
						{
							this.headerA = "vbbubzWYGmrx";
							
							this.headerB = "rU4eJobADmdf";
							
							this.ratioA = -8.083985724569806E160;
							
							this.countA = 13;
							
							this.ratioB = -2.504478220538107E41;
							
							this.ratioC = 6.099092788678407E282;
							
							this.countB = 90;
							
							this.labelA = "ZlKJzyKMWlEx";
							
							this.ratioD = -2.7664523314090327E-222;
							
							this.labelB = "jltVhbSKRDvl";
							
							this.countC = 86;
							
							this.labelC = "uRs45unn4cuP";
							
							this.countD = 26;
							
							this.ratioE = 3.9070397067655396E239;
							
							this.countE = 32;
							
							this.labelD = "ugwaHbTeRSq1";
							
							this.ratioF = -2.2935886688335107E-296;
							
							this.countF = 69;
							
							final int countAC = this.countA + this.countC;
							
							final int countCB = this.countC + this.countB;
							
							return "nFDaCrPd1ddPG7Xmv9oK";
						}
						
					});
				}
				catch (IOException e)
				{
					KitManager.getLogger().error("CrashlyticsCore", "A problem occurred while reading the Crashlytics log file.", e);
				}
				
				// Only the first offset[0] bytes are decoded, so a read that fails midway still
				// yields what was copied before the failure.
				logBytesDecoder = LogBytesDecoder.fromBytes(data, offset[0]);
			}
		}
		
		this.resetState();
		
		return logBytesDecoder;
	}
	
	@Override
	public final void closeLog()
	{
		PreferenceUtils.closeOrLog(this.logWriter, "There was a problem closing the Crashlytics log file.");
		
		// Clearing the field makes the next log or readLog reopen the file.
		this.logWriter = null;
		
		this.resetState();
	}
	
	@Override
	public final void deleteLog()
	{
		// Closing first releases the writer before the file is removed and leaves logWriter null,
		// so a later log reopens through openLogFile instead of reusing the old writer.
		this.closeLog();
		
		this.logFile.delete();
		
		this.resetState();
	}
	
	private void openLogFile()
	{
		// Opens at most once per close; after a failed attempt the field stays null and each later
		// call tries again.
		if (this.logWriter == null)
		{
			try
	        {
	            this.logWriter = new q(this.logFile);
	        }
	        catch (IOException e)
	        {
	            KitManager.getLogger().error("CrashlyticsCore", "Could not open log file: " + this.logFile, e);
	        }
		}
		
		this.resetState();
	}
	
	public String resetState()
	{
		this.headerText = "EogOJKgBC6Pq";
		this.footerText = "pWsfzNGAzjpK";
		this.suffixName = "mtUoQUC9YjUj";
		this.prefixName = "rqyLgrmXtKC7";
		this.lineCount = 95;
		
		this.thresholdLow = -1.1522328940016388E244;
		this.thresholdMid = -7.322738349099761E-245;
		
		this.tagName = "yYiaMueDPY46";
		
		this.thresholdHigh = -1.6692674528417222E235;
		
		this.offsetEnd = -5.727780783694992E251;
		this.offsetStart = -2.0930287582154173E198;
		
		this.footerText.concat(this.suffixName);
		
		final double lowHalf = this.thresholdMid - this.thresholdLow;
		final double midHalf = this.thresholdLow - this.thresholdHigh;
		final double highHalf = this.thresholdHigh - this.offsetStart;
		
		return "oJ3STbfg3viXdDwE2AU9";
	}
	
}
