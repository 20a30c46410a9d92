// Stand-in for the maker's score web service (the endpoints WebServiceClientVolley calls under
// /score2/service/scoreapi/) and for the remote config that Util/ConfigHelper.GetRemoteConfig reads
// (GET /config). Neither can be had here, so this in-process HTTP server on localhost:28080 answers
// both, in memory, from what it was sent (see ScoreStandInBook).
package az.ustad.french.standin;

import az.ustad.french.Model.AppItem;
import az.ustad.french.webmodel.PwmRespGetScorePosition;
import az.ustad.french.webmodel.PwmStatus;
import az.ustad.french.webmodel.Security;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ScoreServerStandIn {

    public static final int PORT = 28080;
    public static final String BASE_PATH = "/score2/service/scoreapi/";
    public static final String SERVICE_URL = "http://localhost:" + PORT + BASE_PATH;
    public static final String CONFIG_URL = "http://localhost:" + PORT + "/config";

    /** Status codes other than PwmStatus.SUCCESS. */
    public static final int WRONG_HASH = 2;
    public static final int BAD_REQUEST = 3;
    public static final int UNKNOWN_USER = 4;

    // Robolectric loads this class once per sandbox while only one server can hold the port: a
    // class that finds the port held by a stand-in forwards reset() and setConfig() to it over HTTP.
    private static final String CONTROL_PATH = "/standin/";

    private static final Gson gson = new Gson();
    private static HttpServer server;
    private static boolean forwarding;
    private static final ScoreStandInBook book = new ScoreStandInBook();
    private static final Map<String, Object> configChanges = new LinkedHashMap<String, Object>();

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
	if (server != null || forwarding) {
	    return;
	}
	try {
	    HttpServer s = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
	    s.createContext("/", ScoreServerStandIn::handle);
	    s.setExecutor(Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "ScoreServerStandIn");
		t.setDaemon(true);
		return t;
	    }));
	    // Started from a daemon thread, the server's dispatcher thread is a daemon too: the stand-in
	    // never keeps a JVM alive.
	    Thread starter = new Thread(s::start);
	    starter.setDaemon(true);
	    starter.start();
	    starter.join();
	    server = s;
	} catch (BindException e) {
	    if (!"ok".equals(control("ping", null))) {
		throw new IllegalStateException("port " + PORT + " is held by something else", e);
	    }
	    forwarding = true;
	} catch (IOException | InterruptedException e) {
	    throw new IllegalStateException(e);
	}
    }

    /** Forgets every user, score, friend, review and config change. */
    public static synchronized void reset() {
	if (forwarding) {
	    control("reset", null);
	    return;
	}
	synchronized (book) {
	    book.clear();
	    configChanges.clear();
	}
    }

    /**
     * Changes one key of the served config entry until reset(), e.g. setConfig("IsEnableDuelButton", 0);
     * a null value drops the key.
     */
    public static synchronized void setConfig(String key, Object value) {
	if (forwarding) {
	    control("config", gson.toJson(Arrays.asList(key, value)));
	    return;
	}
	synchronized (book) {
	    configChanges.put(key, value);
	}
    }

    private static String control(String command, String body) {
	try {
	    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + CONTROL_PATH + command)
		    .openConnection();
	    c.setRequestMethod("POST");
	    c.setDoOutput(true);
	    c.getOutputStream().write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
	    return c.getResponseCode() == 200 ? read(c.getInputStream()) : null;
	} catch (IOException e) {
	    return null;
	}
    }

    private static void handle(HttpExchange exchange) throws IOException {
	String path = exchange.getRequestURI().getPath();
	String body = read(exchange.getRequestBody());
	String answer;
	synchronized (book) {
	    if (path.equals("/config")) {
		answer = configJson();
	    } else if (path.startsWith(BASE_PATH)) {
		answer = service(path.substring(BASE_PATH.length()), body);
	    } else if (path.startsWith(CONTROL_PATH)) {
		answer = controlCommand(path.substring(CONTROL_PATH.length()), body);
	    } else {
		answer = null;
	    }
	}
	byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
	exchange.getResponseHeaders().set("Content-Type",
		answer == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
	exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
	OutputStream out = exchange.getResponseBody();
	out.write(bytes);
	out.close();
    }

    private static String controlCommand(String command, String body) {
	if (command.equals("ping")) {
	    return "ok";
	} else if (command.equals("reset")) {
	    book.clear();
	    configChanges.clear();
	    return "ok";
	} else if (command.equals("config")) {
	    List<?> keyValue = gson.fromJson(body, List.class);
	    Object value = keyValue.get(1);
	    // Gson reads numbers as Double: give whole numbers back as int (the config's flags are ints).
	    if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
		value = ((Double) value).intValue();
	    }
	    configChanges.put((String) keyValue.get(0), value);
	    return "ok";
	}
	return null;
    }

    /** One endpoint's answer as JSON; null for an unknown endpoint. */
    private static String service(String endpoint, String body) {
	if (!ScoreStandInBook.ENDPOINTS.containsKey(endpoint)) {
	    return null;
	}
	JsonObject json;
	try {
	    JsonElement element = JsonParser.parseString(body);
	    json = element.isJsonObject() ? element.getAsJsonObject() : null;
	} catch (RuntimeException e) {
	    json = null;
	}
	if (json == null) {
	    return gson.toJson(failure(endpoint, BAD_REQUEST, "request body is not a JSON object"));
	}
	String uuid = json.has("uuid") && !json.get("uuid").isJsonNull() ? json.get("uuid").getAsString() : null;
	String hash = json.has("hash") && !json.get("hash").isJsonNull() ? json.get("hash").getAsString() : null;
	if (uuid == null || hash == null || !hash.equals(Security.getHash(uuid))) {
	    return gson.toJson(failure(endpoint, WRONG_HASH, "wrong hash"));
	}
	try {
	    Object request = gson.fromJson(json, ScoreStandInBook.ENDPOINTS.get(endpoint));
	    return gson.toJson(book.answer(endpoint, request));
	} catch (ScoreStandInBook.Failure f) {
	    return gson.toJson(failure(endpoint, f.code, f.getMessage()));
	} catch (RuntimeException e) {
	    return gson.toJson(failure(endpoint, BAD_REQUEST, e.toString()));
	}
    }

    /** The endpoint's answer class holding only a failed status (a plain PwmStatus where that is the answer). */
    static Object failure(String endpoint, int code, String message) {
	PwmStatus status = ScoreStandInBook.status(code, message);
	Class<?> answerClass = ScoreStandInBook.ANSWERS.get(endpoint);
	if (answerClass == PwmStatus.class) {
	    return status;
	}
	try {
	    Object answer = answerClass.getDeclaredConstructor().newInstance();
	    answerClass.getMethod("setStatus", PwmStatus.class).invoke(answer, status);
	    if (answer instanceof PwmRespGetScorePosition) {
		((PwmRespGetScorePosition) answer).setUserPlace(0);
	    }
	    return answer;
	} catch (ReflectiveOperationException e) {
	    throw new IllegalStateException(e);
	}
    }

    /** The remote config: one entry for az.ustad.french, as ConfigHelper.LoadConfig reads it. */
    private static String configJson() {
	Map<String, Object> entry = new LinkedHashMap<String, Object>();
	entry.put("PackageName", "az.ustad.french");
	entry.put("MinAppVersion", 1);
	entry.put("MaxAppVersion", 999999);
	entry.put("ServiceUrl", SERVICE_URL);
	entry.put("IsEnableDuelButton", 1);
	entry.put("IsEnableLocationButton", 1);
	entry.put("IsEnableInappBilling", 1);
	entry.put("IsEnableQuizReview", 1);
	entry.put("ShowScoreFrequency", 1);
	entry.put("NewsId", 1);
	entry.put("NewsText", "<b>Nouveau !</b> Des questions fraîches chaque semaine.<br/>Bonne chance !");
	entry.put("GiftUrl", "com.example.quiz.gift");
	List<AppItem> giftApps = new ArrayList<AppItem>();
	giftApps.add(appItem("Quiz Histoire", "com.example.quiz.history", "Questions d'histoire"));
	giftApps.add(appItem("Quiz Géographie", "com.example.quiz.geography", "Pays, villes et capitales"));
	entry.put("GiftApps", gson.toJson(giftApps));
	entry.put("BlackList", "");
	entry.put("AdmobBanner", 1);
	entry.put("AdmobPopup", 1);
	entry.put("StartappPopup", 1);
	entry.put("QRefreshAdType", 1);
	entry.put("PresentBonus", 1);
	entry.put("PresentBonusAd", 1);
	entry.put("AdFrequency", 4);
	entry.put("DuelloAdFrequency", 2);
	entry.put("RateBoxFrequency", 10);
	entry.put("WeeklyGameLimit", 50);
	entry.put("WeeklyDuelLimit", 30);
	entry.put("DailyDuelLimit", 10);
	for (Map.Entry<String, Object> change : configChanges.entrySet()) {
	    if (change.getValue() == null) {
		entry.remove(change.getKey());
	    } else {
		entry.put(change.getKey(), change.getValue());
	    }
	}
	Map<String, Object> config = new LinkedHashMap<String, Object>();
	config.put("config", Arrays.asList(entry));
	return gson.toJson(config);
    }

    private static AppItem appItem(String name, String packageName, String description) {
	AppItem item = new AppItem();
	item.Name = name;
	item.PackageName = packageName;
	item.Description = description;
	item.IconUrl = "http://localhost:" + PORT + "/icons/" + packageName + ".png";
	item.Url = "market://details?id=" + packageName;
	return item;
    }

    private static String read(InputStream in) throws IOException {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	byte[] buffer = new byte[4096];
	int n;
	while ((n = in.read(buffer)) != -1) {
	    out.write(buffer, 0, n);
	}
	in.close();
	return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
