// Stands in for the app's help-order service: a small JDK-only HTTP server that answers
// GET /api/QueryHelpInfo?helptel=T&start=S&pageSize=N from a data file of one order per line
// (fields split by '|', in the order of FIELDS, then Title, State and CaseETime; '#' starts a comment).
// Run: java stubs/HelpOrderServer.java PORT DATAFILE
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class HelpOrderServer {
	private static final String[] FIELDS = { "HelpTel", "EventID", "HelpName", "EventDesc", "GpsX", "GpsY",
			"ReportTime", "EventAdd", "HandleDesc", "ComHelpPay", "ComContent" };
	private static final int PAY = 9, TITLE = 11, STATE = 12, CASE_END = 13;

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}

	/** Serves the orders of the data file on 127.0.0.1; port 0 takes a free port. */
	public static HttpServer start(int port, Path data) throws IOException {
		List<String> lines = Files.readAllLines(data, UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/QueryHelpInfo", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
			}
			int start = Integer.parseInt(query.get("start"));
			int end = start + Integer.parseInt(query.get("pageSize"));
			StringJoiner orders = new StringJoiner(",", "[", "]").setEmptyValue("null");
			int n = 0;
			for (String line : lines) {
				String[] f = line.split("\\|", -1);
				if (!line.startsWith("#") && f[0].equals(query.get("helptel")) && ++n >= start && n < end) {
					orders.add(toJson(f));
				}
			}
			byte[] body = orders.toString().getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String toJson(String[] f) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < FIELDS.length; i++) {
			String value = i == PAY && !f[i].isEmpty() ? f[i] : text(f[i]);
			json.append('"').append(FIELDS[i]).append("\":").append(value).append(',');
		}
		return json.append("\"CscTypeZL\":{\"Title\":").append(text(f[TITLE]))
				.append("},\"MyCase\":{\"State\":").append(text(f[STATE]))
				.append(",\"CaseETime\":").append(text(f[CASE_END])).append("}}").toString();
	}

	/** A JSON string, or null for an empty field. */
	private static String text(String value) {
		return value.isEmpty() ? "null" : '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
