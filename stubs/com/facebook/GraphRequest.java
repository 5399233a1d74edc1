// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): a Graph API
// request sent over HTTP to the Graph host, which the system property "facebook.graph.url" sets
// (https://graph.facebook.com/ by default). GET and DELETE send the parameters in the query, POST
// as multipart form data (a Bitmap as a PNG file, a ParcelFileDescriptor as its file, which the
// upload reads and closes). The
// callback gets the response on the main looper. A request without an access token is not sent
// and answers an error.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	/**
	 * Requests run one at a time, in order, on this single thread, where the SDK runs them on a
	 * shared thread pool.
	 */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

	private final AccessToken accessToken;
	private final String graphPath;
	private final HttpMethod method;
	private final Callback callback;
	private Bundle parameters;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.method = method;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
	}

	public static GraphRequest newDeleteObjectRequest(AccessToken accessToken, String id, Callback callback) {
		return new GraphRequest(accessToken, id, null, HttpMethod.DELETE, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		final Handler main = new Handler(Looper.getMainLooper());
		WORKER.execute(() -> {
			final GraphResponse response = execute();
			main.post(() -> callback.onCompleted(response));
		});
	}

	private GraphResponse execute() {
		if (accessToken == null)
			return new GraphResponse(null, new FacebookRequestError("An active access token must be used", null));
		try {
			Bundle query = method == HttpMethod.POST ? new Bundle() : new Bundle(parameters);
			query.putString("access_token", accessToken.getToken());
			// No API version goes before the path, unlike the SDK, which prefixes its default
			// Graph version.
			StringBuilder url = new StringBuilder(System.getProperty("facebook.graph.url", "https://graph.facebook.com/") + graphPath);
			for (String key : query.keySet())
				url.append(url.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(query.get(key)), "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			connection.setRequestMethod(method.name());
			if (method == HttpMethod.POST)
				writeForm(connection);
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			JSONObject json = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
			JSONObject error = json.optJSONObject("error");
			if (error != null)
				return new GraphResponse(null, new FacebookRequestError(error.optString("message", null), error.optString("error_user_msg", null)));
			return new GraphResponse(json, null);
		} catch (IOException | JSONException | RuntimeException e) {
			return new GraphResponse(null, new FacebookRequestError(e.toString(), null));
		}
	}

	private void writeForm(HttpURLConnection connection) throws IOException {
		String boundary = UUID.randomUUID().toString();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = connection.getOutputStream()) {
			for (String key : parameters.keySet()) {
				Object value = parameters.get(key);
				byte[] body;
				String file = "";
				if (value instanceof Bitmap) {
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
					body = png.toByteArray();
					file = "; filename=\"" + key + ".png\"";
				} else if (value instanceof ParcelFileDescriptor) {
					body = readAll(new FileInputStream(((ParcelFileDescriptor) value).getFileDescriptor()));
					file = "; filename=\"" + key + "\"";
				} else {
					body = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"" + file + "\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				out.write(body);
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = stream.read(buffer)) != -1;)
				bytes.write(buffer, 0, read);
			return bytes.toByteArray();
		}
	}
}
