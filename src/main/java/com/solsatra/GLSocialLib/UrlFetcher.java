/*
 * Downloads the body of a URL with an HTTP GET and returns it as bytes, or null on any failure.
 * PlatformAndroid runs it as a Callable on a worker thread. fetchBytes follows redirects and
 * accepts only response 200. It then reads a known-length body into an array of exact size, or an
 * unknown-length body in chunks.
 */
package com.solsatra.GLSocialLib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

final class UrlFetcher implements Callable<byte[]> {

    private String url;

    UrlFetcher(final String url) {
        this.url = url;
    }

    private byte[] fetchBytes() {
        HttpURLConnection httpConnection = null;
        try {
            final String METHOD_NAME = "PlatformAndroid: ";
            
            ConsoleAndroidGLSocialLib.Log_Debug(METHOD_NAME + "Downloading data from url: " + url);
            
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            // A URL with a scheme other than http or https, such as file:, gives a different
            // connection type and is rejected here.
            if (!(connection instanceof HttpURLConnection)) {
                ConsoleAndroidGLSocialLib.Log_Major_Error(METHOD_NAME + "Unable to open connection");
                return null;
            }
            
            InputStream inputStream = null;
            
            int contentLength = -1;
            
            try {
                httpConnection = (HttpURLConnection) connection;
                httpConnection.setAllowUserInteraction(false);
                httpConnection.setInstanceFollowRedirects(true);
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();
                
                // A non-200 code is thrown, so the catch below logs it and returns null.
                int responseCode = httpConnection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                	ConsoleAndroidGLSocialLib.Log_Debug(METHOD_NAME + "response code diff than ok: " + responseCode);
                    throw new Exception();
                }
                
                inputStream = httpConnection.getInputStream();
                contentLength = httpConnection.getContentLength();
            } catch (Exception e) {
                ConsoleAndroidGLSocialLib.Log_Major_Error(METHOD_NAME + "Unable to get input stream from URL. Exception: " + e.toString());
                return null;
            }
            
            // getContentLength returns -1 when the server sends no length, as with a chunked body.
            if (contentLength < 0) {
                // Unknown content length: read the stream by chunks of 4K and put them in a buffer
                byte[] buffer = new byte[4096];
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

                int readCount;

                while ((readCount = inputStream.read(buffer)) > 0) {
                    byteOut.write(buffer, 0, readCount);
                }

                return byteOut.toByteArray();
            } else {
                // We know the content length: read everything directly
                byte data[] = new byte[contentLength];
                // read may fill less than asked, so the loop repeats: with 10000 bytes declared,
                // reads of 4096, 4096 and 1808 bring bytesRead to 10000. A declared length of 0
                // returns an empty array.
                int bytesRead = 0;
                do {
                    int count = inputStream.read(data, bytesRead, contentLength - bytesRead);

                    // If the stream ends early the body is incomplete and null is returned.
                    if (count <= 0) {
                        break;
                    }

                    bytesRead += count;
                } while (bytesRead < contentLength);

                return bytesRead < contentLength ? null : data;
            }
        } catch (Exception e) {
        } finally {
            // The connection is let go on every path, whether the download worked or not.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        
        // Reached when the outer catch swallows an exception, such as a malformed URL or a failed
        // read.
        return null;
    }

    @Override
    public final byte[] call() {
        return fetchBytes();
    }

}
