// Stand-in for the game's data server (the maker's server, which can't be had), and for the
// installer's tracking host: a small HTTP server on 127.0.0.1 that serves one folder.
//
//   GET  /list           the file list, one line a file: name TAB folder TAB size in bytes; the
//                        folder is relative to the served folder, "." for its top
//   GET  /files/PATH     a file; "Range: bytes=N-" answers 206 with the bytes from N on
//   POST (any path)      a tracking batch: printed and kept, answered 200
//
// Run: java -cp target/classes dataserver.DataServer FOLDER [PORT]   (port 8090 by default)
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class DataServer {
	private final File root;
	private final HttpServer server;
	/** Each request as "METHOD PATH" and its Range header if any, in the order they came. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** The bodies of the POSTs. */
	public final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

	public DataServer(File root, int port) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String range = exchange.getRequestHeaders().getFirst("Range");
		requests.add(exchange.getRequestMethod() + " " + path + (range == null ? "" : " " + range));
		try {
			if (exchange.getRequestMethod().equals("POST")) {
				String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
				posts.add(body);
				System.out.println("tracking: " + body);
				send(exchange, 200, new byte[0]);
			} else if (path.equals("/list")) {
				StringBuilder list = new StringBuilder();
				addFiles(root, ".", list);
				send(exchange, 200, list.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/files/") && new File(root, path.substring(7)).isFile()) {
				sendFile(exchange, new File(root, path.substring(7)), range);
			} else {
				send(exchange, 404, new byte[0]);
			}
		} finally {
			exchange.close();
		}
	}

	private static void addFiles(File dir, String folder, StringBuilder list) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory())
				addFiles(file, folder.equals(".") ? file.getName() : folder + "/" + file.getName(), list);
			else
				list.append(file.getName()).append('\t').append(folder).append('\t').append(file.length()).append('\n');
		}
	}

	private static void sendFile(HttpExchange exchange, File file, String range) throws IOException {
		long length = file.length();
		long from = 0;
		if (range != null && range.startsWith("bytes=") && range.endsWith("-"))
			from = Long.parseLong(range.substring(6, range.length() - 1));
		if (from >= length && from > 0) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
			send(exchange, 416, new byte[0]);
			return;
		}
		if (from > 0)
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
		exchange.sendResponseHeaders(from > 0 ? 206 : 200, length - from == 0 ? -1 : length - from);
		try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
			in.seek(from);
			byte[] buffer = new byte[16 * 1024];
			for (int count; (count = in.read(buffer)) != -1;)
				out.write(buffer, 0, count);
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int count; (count = in.read(buffer)) != -1;)
			out.write(buffer, 0, count);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		DataServer server = new DataServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
		System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.port() + "/");
	}
}
