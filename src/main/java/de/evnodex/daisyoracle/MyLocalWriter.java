/*
 * Writes a byte array to a path, creating the file first. Failures are only printed, so callers
 * get no signal.
 */
package de.evnodex.daisyoracle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MyLocalWriter
{
	FileOutputStream fos;
	FileInputStream fis;
	
	public File createNewFile(String pathWithCompleteFilename)
	{
		File resolveMe = new File(pathWithCompleteFilename);
		
		try
		{
			// An existing file makes this return false rather than throw, so that file is kept and
			// then overwritten.
			resolveMe.createNewFile();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Null marks a file that could not be created.
			resolveMe = null;
		}
		
		return resolveMe;
	}
	
	public void writeStream(byte [] stream, String pathWithCompleteFilename)
	{
		File f = createNewFile(pathWithCompleteFilename);
				
		try
		{
			fos = new FileOutputStream(f);
			try
			{
				fos.write(stream);
			}
			finally
			{
				fos.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
