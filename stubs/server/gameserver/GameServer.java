/*
 * Stand-in for the game's server, which is not part of this project: a small HTTP server on this
 * machine that the tests start at the address of the setting soft_yiyi_servers. It keeps the feedback
 * and version queries it took, so that a test can read what arrived, and answers version queries from
 * the records a test hands it.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GameServer
{
	/** The form fields of each feedback taken, in the order they came. */
	public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<Map<String, String>>();
	/** The query fields of each version query taken. */
	public final List<Map<String, String>> versionQueries = new CopyOnWriteArrayList<Map<String, String>>();
	/** The newest version of each platform code: pnv, pnsize, pncontent, pntime and pnapk. */
	public final Map<String, Map<String, String>> versions = new ConcurrentHashMap<String, Map<String, String>>();
	private final HttpServer mServer;

	/** Starts the server at the host and port of address, e.g. http://127.0.0.1:48080/ */
	public GameServer(String address) throws IOException
	{
		URI uri = URI.create(address);
		mServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		mServer.createContext("/services/userfeedbacksave.action", this::saveFeedback);
		mServer.createContext("/services/getversion.action", this::getVersion);
		mServer.start();
	}

	public void stop()
	{
		mServer.stop(0);
	}

	private void saveFeedback(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		feedback.add(form);
		boolean ok = !form.getOrDefault("feedback.ptcode", "").isEmpty() && !form.getOrDefault("feedback.fkcontent", "").isEmpty();
		answer(exchange, "{\"errcode\":\"" + (ok ? 0 : 1) + "\"}");
	}

	private void getVersion(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		versionQueries.add(query);
		Map<String, String> record = versions.get(query.getOrDefault("ptcode", ""));
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("errcode", record == null ? "1" : "0");
		if (record != null)
		{
			json.put("status", record);
		}
		answer(exchange, new JSONObject(json).toString());
	}

	/** Splits a form or query string into its decoded fields. */
	private static Map<String, String> parse(String query)
	{
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException
	{
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
