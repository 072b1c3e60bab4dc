/*
 * Builds and sends a multipart/form-data POST to the URL given at construction, then returns the
 * server's reply as text. The constructors only store the URL, the text to post, the form field
 * name and the description. SendData(fis, fileName) records the stream and upload name and hands
 * off to SendData(), which writes one text part, optionally a file part named "uploadedfile", and
 * then reads the response. The file stream is closed once it has been copied into the request.
 */
package com.raldevia.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFileUpload implements Runnable {
	/**
	 * Parsed once in InitValue and left null when the URL string cannot be parsed.
	 */
	private URL connectURL;
	private String PostData;
	private String Description;
	/**
	 * Decides whether a file part is written; a null argument to SendData leaves any earlier
	 * stream in place.
	 */
	private FileInputStream fileInputStream = null;
	private String FormName;

	private static final String TAG = "HttpFileUpload";
	private String FileName;

	public HttpFileUpload(String urlString, String UserInfo, String Desc) {
		// The text part's field name defaults to "PersonData".
		InitValue(urlString, UserInfo, Desc, "PersonData");
	}

	public HttpFileUpload(String urlString, String UserInfo, String Desc, String FormName) {
		InitValue(urlString, UserInfo, Desc, FormName);
	}

	/**
	 * A bad URL is only logged, not thrown, and the other fields are stored either way.
	 */
	private void InitValue(String urlString, String UserInfo, String Desc, String FormName) {

		try {
			connectURL = new URL(urlString);
		} catch (Exception ex) {
			Log.e(TAG, "URL Malformatted: " + ex.getMessage());
		}
		this.PostData = UserInfo;
		this.FormName = FormName;
		Description = Desc;
	}

	public String SendData(FileInputStream fis, String fileName) {
		if (fis != null)
			this.fileInputStream = fis;
		FileName = fileName;
		Log.e(TAG, FileName);
		return SendData();
	}
	
	public String SendData() {
		// When CU.isNullOrEmpty reports the stored name, the file part is sent as "profile.jpg".
		String uploadName = FileName;
		if (CU.isNullOrEmpty(uploadName))
			uploadName = "profile.jpg";
		String Tag = "fSnd";
		String Response = null;

		try {
			Log.e(Tag, "Starting Http File Sending to URL");
			HttpURLConnection conn = (HttpURLConnection) connectURL.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// Every part starts with "--" plus this boundary, and the final delimiter adds a
			// trailing "--".
			String boundarystring = "*****";
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundarystring);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes("--" + boundarystring + "\r\n");
			dos.writeBytes("Content-Disposition: form-data; name=\""
					+ FormName + "\"" + "\r\n");
			dos.writeBytes("\r\n");

			// Encoded as UTF-8 bytes because writeBytes keeps only the low byte of each char,
			// which would mangle non-ASCII text.
			byte[] bb = PostData.getBytes("UTF-8");
			dos.write(bb, 0, bb.length);
			dos.writeBytes("\r\n");
			// Without a file this delimiter is the body's last, so it closes the body.
			dos.writeBytes("--" + boundarystring + (fileInputStream != null ? "" : "--") + "\r\n");

			if (fileInputStream != null) {

				dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";"
						+ "filename=\"" + uploadName + "\"" + "\r\n");
				dos.writeBytes("\r\n");

				// Each chunk is available() capped at 1024; with 2500 bytes left, the reads are
				// 1024, 1024 and 452, and then a zero-length read ends the loop.
				int bytesAvailable = fileInputStream.available();
				int maxBufferSize = 1024;

				int bufferSize = Math.min(bytesAvailable, maxBufferSize);

				byte[] buffer = new byte[bufferSize];

				// read file and write it into form...

				int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
				while (bytesRead > 0) {

					dos.write(buffer, 0, bufferSize);
					bytesAvailable = fileInputStream.available();
					bufferSize = Math.min(bytesAvailable, maxBufferSize);

					bytesRead = fileInputStream.read(buffer, 0, bufferSize);

				}

				fileInputStream.close();
				// send multipart form data necesssary after file data...
				dos.writeBytes("\r\n");
				dos.writeBytes("--" + boundarystring + "--" + "\r\n");
			}
			dos.flush();
			

			// Opening the input stream completes the request; for error status codes
			// HttpURLConnection throws IOException here, which turns into "error".
			InputStream is = new BufferedInputStream(conn.getInputStream());

			Response = convertStreamToString(is);

			Log.d(Tag, "The response is :" + Response);

		} catch (MalformedURLException ex) {
			Log.e(Tag, "URL error: " + ex.getMessage(), ex);
			Response = "error";
		}

		catch (IOException ioe) {
			Log.e(Tag, "IO error: " + ioe.getMessage(), ioe);
			Response = "error";
		}

		return Response;
	}

	private char[] ByteToChar(byte[] data) {
		String value = null;
		try {
			value = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		char[] chars = value.toCharArray();
		return chars;
	}

	/**
	 * Lines are joined with '\n', so non-empty text ends with a newline, using the platform's
	 * default charset; on a read error the partial text is returned, and the stream is closed in
	 * every case.
	 */
	private String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	@Override
	public void run() {

	}

}
