package com.solsatra.GLSocialLib;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on 127.0.0.1 that answers every request with one status and body, and keeps the requests. */
public final class LocalServer implements AutoCloseable {
	/** Each request as "METHOD /path?query", its Authorization header and its body. */
	public final List<String> requests = new CopyOnWriteArrayList<>();
	/**
	 * Volatile because the test thread sets it and the server's handler thread reads it. A change
	 * applies to the next request.
	 */
	public volatile int status = 200;
	public volatile String body = "{}";
	private final HttpServer server;

	public LocalServer() throws IOException {
		// Port 0 lets the system pick a free port. url() reads back the port that was chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			try (InputStream stream = exchange.getRequestBody()) {
				stream.transferTo(in);
			}
			// The request is recorded before the answer is sent, so a client that has its answer
			// finds its request already in the list.
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
					+ exchange.getRequestHeaders().getFirst("Authorization") + "\n" + in.toString(StandardCharsets.UTF_8));
			byte[] answer = body.getBytes(StandardCharsets.UTF_8);
			// An empty body gives length 0, which HttpServer sends as a chunked response with no
			// bytes.
			exchange.sendResponseHeaders(status, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		// A delay of 0 stops at once, without waiting for exchanges still in progress.
		server.stop(0);
	}
}
