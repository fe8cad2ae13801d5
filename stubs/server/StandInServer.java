/*
 * Stand-in for the outside servers that the code names, reached through stubs/hosts on 127.0.0.1:80:
 * the ad server (/pyfixed, /creative.png), the conversion stats server (/mcvt) and the crash collector (/cpi/crash).
 * It keeps what it gets, prints it, and answers as those services would; it is not their code.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

	public static final List<String> crashes = new CopyOnWriteArrayList<String>();
	public static final List<String> conversions = new CopyOnWriteArrayList<String>();
	public static final List<String> bids = new CopyOnWriteArrayList<String>();

	private static final Pattern AD_UNIT = Pattern.compile("\"adunit\":\\{[^}]*\"id\":\"([^\"]+)\"");
	private static final byte[] OK = "ok".getBytes(StandardCharsets.UTF_8);
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Stand-in server on 127.0.0.1:80");
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/cpi/crash", exchange -> {
			keep(crashes, exchange);
			answer(exchange, 200, OK, "text/plain");
		});
		server.createContext("/mcvt", exchange -> {
			keep(conversions, exchange);
			answer(exchange, 200, OK, "text/plain");
		});
		server.createContext("/pyfixed", exchange -> {
			Matcher unit = AD_UNIT.matcher(keep(bids, exchange));
			if (!unit.find()) {
				answer(exchange, 204, null, null);
				return;
			}
			String ad = "{\"creative_url\":\"http://adserver.example/creative.png\","
					+ "\"landing_url\":\"http://adserver.example/land?adunit=" + unit.group(1) + "\"}";
			answer(exchange, 200, ad.getBytes(StandardCharsets.UTF_8), "application/json");
		});
		server.createContext("/creative.png", exchange ->
				answer(exchange, 200, Files.readAllBytes(Paths.get("stubs/creative.png")), "image/png"));
		server.start();
	}

	private static String keep(List<String> kept, HttpExchange exchange) throws IOException {
		String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println("Stand-in server " + exchange.getRequestURI() + ": " + text);
		kept.add(text);
		return text;
	}

	private static void answer(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		if (type != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
