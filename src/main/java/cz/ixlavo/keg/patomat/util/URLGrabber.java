package cz.ixlavo.keg.patomat.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads a whole document from a URL.
 */
public class URLGrabber {

	/**
	 * The document at url as a String, read as UTF-8.
	 */
	public static String getDocumentAsString(String url) throws IOException
	{
		InputStream in = new URL(url).openStream();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
			{
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}
		finally
		{
			in.close();
		}
	}
}
