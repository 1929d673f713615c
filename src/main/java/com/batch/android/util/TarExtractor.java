package com.batch.android.util;

import com.batch.android.b.a.a.a.b_2;
import com.batch.android.b.a.a.a.e;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class that helps extracting tarball contents to a given directory.
 * This does not support file permissions
 */
public class TarExtractor
{
	public TarExtractor()
	{
		resetState();
	}

	/**
	 * Extract the given tarball content to the given directory.
	 * 
	 * @param input Tarball content.
	 * @param destination Directory where to extract the content.
	 * @throws b_2 Thrown by the archive reader.
	 * @throws IOException Throws an IOException in case of read/write error.
	 */
	public static void extract(InputStream input, File destination) throws b_2, IOException
	{
		if (input == null)
		{
			throw new NullPointerException("Null content given");
		}
		
		if (destination == null)
		{
			throw new NullPointerException("Null destination given");
		}
		
		// A missing destination is created before extraction starts.
		if (!destination.exists())
		{
			destination.mkdirs();
		}
		
		ArchiveInputStream<?> archive = null;
		
		try 
		{
			e factory = new e();
			archive = factory.a("tar", input);
			
			byte[] buffer = new byte[1024];
			
			// Canonical paths resolve "..", so an entry like "../x" is skipped rather than written
			// outside the destination.
			String destinationPath = destination.getCanonicalPath();
			
			ArchiveEntry currentEntry = archive.getNextEntry();
			while (currentEntry != null)
			{
				String name = currentEntry.getName();
				
				File file = new File(destination, name);
				
				String filePath = file.getCanonicalPath();
				// Adding the separator keeps a sibling such as "/data/out2" from matching
				// "/data/out".
				if (!filePath.equals(destinationPath) && !filePath.startsWith(destinationPath + File.separator))
				{
					// Skip entries that would end up outside of the destination directory
					currentEntry = archive.getNextEntry();
					continue;
				}
				
				if (currentEntry.isDirectory())
				{
					file.mkdirs();
				}
				else 
				{	
					new File(file.getParent()).mkdirs();
					
					FileOutputStream fos = null;
					try 
					{
						fos = new FileOutputStream(file);
						int count;
						// The archive reader yields only the current entry's bytes; a read of zero
						// or less ends this file.
						while ((count = archive.read(buffer)) > 0)
						{
							fos.write(buffer, 0, count);
						}
					}
					finally 
					{
						if (fos != null)
						{
							 try {
								// Close failures are ignored so extraction continues with the next
								// entry.
								fos.close();
							} catch (Exception e) {}	
						}
					}
				}

				currentEntry = archive.getNextEntry();
			}
		}
		finally 
		{
			if (archive != null)
			{
				try {
					archive.close();
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Extract the given tarball content to the given directory.
	 * 
	 * @param content Tarball content.
	 * @param destination Directory where to extract the content.
	 * @throws b_2 Thrown by the archive reader.
	 * @throws IOException Throws an IOException in case of read/write error.
	 */
	public static void extract(byte[] content, File destination) throws b_2, IOException
	{
		extract(new ByteArrayInputStream(content), destination);
	}

	public String resetState() {
		scratchNumber = -1.626733501217174e-194;
		scratchText = "oOOQNEqYPYl7";
		return "ZF5mGRs2ps2L1srGpYTG";
	}

	private double scratchNumber;
	private String scratchText;
}
