// Stand-in for the maker's score web service (its data and rules): the in-memory book behind
// ScoreServerStandIn. Every answer is computed from what the app sent before: users, scores per
// user and category, duel results, Facebook friends, question reviews.
package az.ustad.french.standin;

import az.ustad.french.webmodel.PwmEnumDateInterval;
import az.ustad.french.webmodel.PwmFriendData;
import az.ustad.french.webmodel.PwmLocRatingData;
import az.ustad.french.webmodel.PwmRatingData;
import az.ustad.french.webmodel.PwmReqAddDuelScore;
import az.ustad.french.webmodel.PwmReqAddQuizReview;
import az.ustad.french.webmodel.PwmReqAddScore;
import az.ustad.french.webmodel.PwmReqGetFriendsData;
import az.ustad.french.webmodel.PwmReqGetLocTopRating;
import az.ustad.french.webmodel.PwmReqGetTopRating;
import az.ustad.french.webmodel.PwmReqInsertFriends;
import az.ustad.french.webmodel.PwmReqUpdateCity;
import az.ustad.french.webmodel.PwmReqUpdateLocation;
import az.ustad.french.webmodel.PwmReqUserLogin;
import az.ustad.french.webmodel.PwmRespAddDuelScore;
import az.ustad.french.webmodel.PwmRespAddQuizReview;
import az.ustad.french.webmodel.PwmRespAddScore;
import az.ustad.french.webmodel.PwmRespGetFriendsData;
import az.ustad.french.webmodel.PwmRespGetLocTopRating;
import az.ustad.french.webmodel.PwmRespGetScorePosition;
import az.ustad.french.webmodel.PwmRespGetTopRating;
import az.ustad.french.webmodel.PwmRespUserLogin;
import az.ustad.french.webmodel.PwmStatus;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToLongFunction;

class ScoreStandInBook {

    /** Request class of each endpoint. */
    static final Map<String, Class<?>> ENDPOINTS = new HashMap<String, Class<?>>();
    /** Answer class of each endpoint. */
    static final Map<String, Class<?>> ANSWERS = new HashMap<String, Class<?>>();

    private static void endpoint(String name, Class<?> request, Class<?> answer) {
	ENDPOINTS.put(name, request);
	ANSWERS.put(name, answer);
    }

    static {
	endpoint("userLogin", PwmReqUserLogin.class, PwmRespUserLogin.class);
	endpoint("addScore", PwmReqAddScore.class, PwmRespAddScore.class);
	endpoint("addDuelScore", PwmReqAddDuelScore.class, PwmRespAddDuelScore.class);
	endpoint("getTopScore", PwmReqGetTopRating.class, PwmRespGetTopRating.class);
	endpoint("getTopDuelScore", PwmReqGetTopRating.class, PwmRespGetTopRating.class);
	endpoint("getTopRecord", PwmReqGetTopRating.class, PwmRespGetTopRating.class);
	endpoint("getTopDuelStat", PwmReqGetTopRating.class, PwmRespGetTopRating.class);
	endpoint("getFriendsData", PwmReqGetFriendsData.class, PwmRespGetFriendsData.class);
	endpoint("getFriendsDuelData", PwmReqGetFriendsData.class, PwmRespGetFriendsData.class);
	endpoint("insertFriends", PwmReqInsertFriends.class, PwmStatus.class);
	endpoint("updateCity", PwmReqUpdateCity.class, PwmStatus.class);
	endpoint("updateLocation", PwmReqUpdateLocation.class, PwmStatus.class);
	endpoint("getLocTopScore", PwmReqGetLocTopRating.class, PwmRespGetLocTopRating.class);
	endpoint("getScorePosition", PwmReqGetTopRating.class, PwmRespGetScorePosition.class);
	endpoint("addQuizReview", PwmReqAddQuizReview.class, PwmRespAddQuizReview.class);
    }

    static final int DEFAULT_LIMIT = 100;
    static final int DEFAULT_DISTANCE_KM = 50;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    static class Failure extends RuntimeException {
	final int code;

	Failure(int code, String message) {
	    super(message);
	    this.code = code;
	}
    }

    static class User {
	int id;
	BigDecimal fbId;
	String googleId;
	String deviceId;
	String email;
	String name;
	String photoUrl;
	String info;
	String city;
	Double lat;
	Double lon;
	String locationName;
	/** Per category: games and merged points. */
	Map<Integer, List<Entry>> scores = new HashMap<Integer, List<Entry>>();
	/** Per category: duel results. */
	Map<Integer, List<Entry>> duels = new HashMap<Integer, List<Entry>>();
    }

    /**
     * One game (points = record = the game's points), merged points (record 0) or a merged record
     * (points 0). A duel result: points and wins (1 or 0).
     */
    static class Entry {
	final long time;
	final long points;
	final long record;
	final int wins;

	Entry(long time, long points, long record, int wins) {
	    this.time = time;
	    this.points = points;
	    this.record = record;
	    this.wins = wins;
	}
    }

    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
    private final Map<String, int[]> reviews = new HashMap<String, int[]>();
    private int nextUserId = 1;

    void clear() {
	users.clear();
	friends.clear();
	reviews.clear();
	nextUserId = 1;
    }

    Object answer(String endpoint, Object request) {
	switch (endpoint) {
	case "userLogin":
	    return userLogin((PwmReqUserLogin) request);
	case "addScore":
	    return addScore((PwmReqAddScore) request);
	case "addDuelScore":
	    return addDuelScore((PwmReqAddDuelScore) request);
	case "getTopScore":
	    return topRating((PwmReqGetTopRating) request, false, false);
	case "getTopRecord":
	    return topRating((PwmReqGetTopRating) request, false, true);
	case "getTopDuelScore":
	    return topRating((PwmReqGetTopRating) request, true, false);
	case "getTopDuelStat":
	    return topRating((PwmReqGetTopRating) request, true, true);
	case "getFriendsData":
	    return friendsData((PwmReqGetFriendsData) request, false);
	case "getFriendsDuelData":
	    return friendsData((PwmReqGetFriendsData) request, true);
	case "insertFriends":
	    return insertFriends((PwmReqInsertFriends) request);
	case "updateCity":
	    return updateCity((PwmReqUpdateCity) request);
	case "updateLocation":
	    return updateLocation((PwmReqUpdateLocation) request);
	case "getLocTopScore":
	    return locTopRating((PwmReqGetLocTopRating) request);
	case "getScorePosition":
	    return scorePosition((PwmReqGetTopRating) request);
	case "addQuizReview":
	    return addQuizReview((PwmReqAddQuizReview) request);
	default:
	    throw new Failure(ScoreServerStandIn.BAD_REQUEST, "unknown endpoint " + endpoint);
	}
    }

    static PwmStatus status(int code, String message) {
	PwmStatus status = new PwmStatus();
	status.setCode(code);
	status.setMessage(message);
	return status;
    }

    private static PwmStatus ok() {
	return status(PwmStatus.SUCCESS, "OK");
    }

    private static long now() {
	// Wall-clock time of this machine (a real server doesn't follow the device's clock).
	return Instant.now().toEpochMilli();
    }

    private static long since(PwmEnumDateInterval interval) {
	if (interval == null || interval == PwmEnumDateInterval.ALL) {
	    return Long.MIN_VALUE;
	}
	switch (interval) {
	case DAY:
	    return now() - DAY_MS;
	case WEEK:
	    return now() - 7 * DAY_MS;
	default:
	    return now() - 30 * DAY_MS;
	}
    }

    private static int category(Integer categoryId) {
	return categoryId == null ? 0 : categoryId;
    }

    private static boolean isEmpty(String s) {
	return s == null || s.trim().isEmpty();
    }

    private static String fbKey(BigDecimal fbId) {
	return fbId == null ? null : fbId.stripTrailingZeros().toPlainString();
    }

    private User user(Integer userId) {
	User user = userId == null ? null : users.get(userId);
	if (user == null) {
	    throw new Failure(ScoreServerStandIn.UNKNOWN_USER, "unknown user " + userId);
	}
	return user;
    }

    private User userByFbId(BigDecimal fbId) {
	String key = fbKey(fbId);
	for (User user : users.values()) {
	    if (key != null && key.equals(fbKey(user.fbId))) {
		return user;
	    }
	}
	return null;
    }

    private static List<Entry> list(Map<Integer, List<Entry>> map, int categoryId) {
	List<Entry> list = map.get(categoryId);
	if (list == null) {
	    list = new ArrayList<Entry>();
	    map.put(categoryId, list);
	}
	return list;
    }

    private static long sum(List<Entry> entries, long since) {
	long sum = 0;
	for (Entry e : entries) {
	    if (e.time >= since) {
		sum += e.points;
	    }
	}
	return sum;
    }

    private static long wins(List<Entry> entries, long since) {
	long wins = 0;
	for (Entry e : entries) {
	    if (e.time >= since) {
		wins += e.wins;
	    }
	}
	return wins;
    }

    /** Best record in the interval and how many entries reached it: {record, counter}. */
    private static long[] record(List<Entry> entries, long since) {
	long best = 0;
	long counter = 0;
	for (Entry e : entries) {
	    if (e.time >= since && e.record > 0) {
		if (e.record > best) {
		    best = e.record;
		    counter = 1;
		} else if (e.record == best) {
		    counter++;
		}
	    }
	}
	return new long[] { best, counter };
    }

    private static BigInteger big(long value) {
	return BigInteger.valueOf(value);
    }

    /** userLogin: finds the user by Facebook id, Google id, user id or device id, else makes one. */
    private PwmRespUserLogin userLogin(PwmReqUserLogin req) {
	User user = userByFbId(req.getFbId());
	if (user == null && !isEmpty(req.getGoogleId())) {
	    for (User u : users.values()) {
		if (req.getGoogleId().equals(u.googleId)) {
		    user = u;
		}
	    }
	}
	if (user == null && req.getUserId() != null) {
	    user = users.get(req.getUserId());
	}
	if (user == null && !isEmpty(req.getDeviceId())) {
	    for (User u : users.values()) {
		if (req.getDeviceId().equals(u.deviceId)) {
		    user = u;
		}
	    }
	}
	if (user == null) {
	    user = new User();
	    user.id = nextUserId++;
	    users.put(user.id, user);
	}

	if (req.getFbId() != null) {
	    user.fbId = req.getFbId();
	}
	if (!isEmpty(req.getGoogleId())) {
	    user.googleId = req.getGoogleId();
	}
	if (!isEmpty(req.getDeviceId())) {
	    // The device belongs to the user who logged in last on it.
	    for (User u : users.values()) {
		if (req.getDeviceId().equals(u.deviceId)) {
		    u.deviceId = null;
		}
	    }
	    user.deviceId = req.getDeviceId();
	}
	if (!isEmpty(req.getUserEmail())) {
	    user.email = req.getUserEmail();
	}
	if (!isEmpty(req.getUserName())) {
	    user.name = req.getUserName();
	}
	if (!isEmpty(req.getUserPhotoUrl())) {
	    user.photoUrl = req.getUserPhotoUrl();
	}
	if (req.getUserInfo() != null) {
	    user.info = req.getUserInfo();
	}

	// Points won while offline and the best offline game are merged into the login's category.
	// googlePoints is the same total as localPoints (WebServiceBusiness sends it twice): not added.
	List<Entry> scores = list(user.scores, category(req.getCategoryId()));
	if (req.getLocalPoints() != null && req.getLocalPoints().signum() > 0) {
	    scores.add(new Entry(now(), req.getLocalPoints().longValue(), 0, 0));
	}
	if (req.getGoogleRecord() != null && req.getGoogleRecord().signum() > 0) {
	    scores.add(new Entry(now(), 0, req.getGoogleRecord().longValue(), 0));
	}

	PwmRespAddScore totals = scores(user, category(req.getCategoryId()));
	PwmRespUserLogin resp = new PwmRespUserLogin();
	resp.setStatus(ok());
	resp.setUserId(user.id);
	resp.setUserName(user.name);
	resp.setUserCity(user.city);
	resp.setTotalScore(totals.getTotalScore());
	resp.setMonthScore(totals.getMonthScore());
	resp.setWeekScore(totals.getWeekScore());
	resp.setDayScore(totals.getDayScore());
	resp.setTotalRecord(totals.getTotalRecord());
	resp.setTotalRecordCounter(totals.getTotalRecordCounter());
	resp.setMonthRecord(totals.getMonthRecord());
	resp.setMonthRecordCounter(totals.getMonthRecordCounter());
	resp.setWeekRecord(totals.getWeekRecord());
	resp.setWeekRecordCounter(totals.getWeekRecordCounter());
	resp.setDayRecord(totals.getDayRecord());
	resp.setDayRecordCounter(totals.getDayRecordCounter());
	return resp;
    }

    /** The user's score and record of the category for all time, the last 30, 7 and 1 days. */
    private PwmRespAddScore scores(User user, int categoryId) {
	List<Entry> scores = list(user.scores, categoryId);
	PwmRespAddScore resp = new PwmRespAddScore();
	resp.setStatus(ok());
	long[] record;
	resp.setTotalScore(big(sum(scores, since(PwmEnumDateInterval.ALL))));
	record = record(scores, since(PwmEnumDateInterval.ALL));
	resp.setTotalRecord(big(record[0]));
	resp.setTotalRecordCounter((int) record[1]);
	resp.setMonthScore(big(sum(scores, since(PwmEnumDateInterval.MONTH))));
	record = record(scores, since(PwmEnumDateInterval.MONTH));
	resp.setMonthRecord(big(record[0]));
	resp.setMonthRecordCounter((int) record[1]);
	resp.setWeekScore(big(sum(scores, since(PwmEnumDateInterval.WEEK))));
	record = record(scores, since(PwmEnumDateInterval.WEEK));
	resp.setWeekRecord(big(record[0]));
	resp.setWeekRecordCounter((int) record[1]);
	resp.setDayScore(big(sum(scores, since(PwmEnumDateInterval.DAY))));
	record = record(scores, since(PwmEnumDateInterval.DAY));
	resp.setDayRecord(big(record[0]));
	resp.setDayRecordCounter((int) record[1]);
	return resp;
    }

    /** addScore: a game of points > 0 is added; 0 points only asks for the totals. */
    private PwmRespAddScore addScore(PwmReqAddScore req) {
	User user = user(req.getUserId());
	int categoryId = category(req.getCategoryId());
	if (req.getPoints() != null && req.getPoints() > 0) {
	    list(user.scores, categoryId).add(new Entry(now(), req.getPoints(), req.getPoints(), 0));
	}
	return scores(user, categoryId);
    }

    /** addDuelScore: adds a played duel (points, won or not); answers the duel totals. */
    private PwmRespAddDuelScore addDuelScore(PwmReqAddDuelScore req) {
	User user = user(req.getUserId());
	List<Entry> duels = list(user.duels, category(req.getCategoryId()));
	long points = req.getPoints() == null ? 0 : Math.max(0, req.getPoints());
	int win = Boolean.TRUE.equals(req.getIsWinner()) ? 1 : 0;
	if (points > 0 || win > 0) {
	    duels.add(new Entry(now(), points, 0, win));
	}
	PwmRespAddDuelScore resp = new PwmRespAddDuelScore();
	resp.setStatus(ok());
	resp.setTotalScore(big(sum(duels, Long.MIN_VALUE)));
	resp.setTotalWinCounter((int) wins(duels, Long.MIN_VALUE));
	return resp;
    }

    /** The value a user is ranked by in a category and interval. */
    private static ToLongFunction<User> measure(final int categoryId, final long since, final boolean duel,
	    final boolean stat) {
	return new ToLongFunction<User>() {
	    @Override
	    public long applyAsLong(User user) {
		if (duel) {
		    List<Entry> duels = list(user.duels, categoryId);
		    return stat ? wins(duels, since) : sum(duels, since);
		}
		List<Entry> scores = list(user.scores, categoryId);
		return stat ? record(scores, since)[0] : sum(scores, since);
	    }
	};
    }

    /** Users of the city (all users when city is empty), best first; ties by user id. */
    private List<User> ranking(String city, final ToLongFunction<User> measure) {
	List<User> ranked = new ArrayList<User>();
	for (User user : users.values()) {
	    if (isEmpty(city) || city.trim().equalsIgnoreCase(user.city == null ? "" : user.city.trim())) {
		ranked.add(user);
	    }
	}
	ranked.sort(Comparator.comparingLong(measure).reversed().thenComparingInt(u -> u.id));
	return ranked;
    }

    private static int limit(Integer limit) {
	return limit == null || limit <= 0 ? DEFAULT_LIMIT : limit;
    }

    /**
     * getTopScore / getTopRecord / getTopDuelScore / getTopDuelStat: users with a positive score
     * (sum of points), record (best game), duel points or duel wins in the interval, best first,
     * only the city's users when city is set, at most limit.
     */
    private PwmRespGetTopRating topRating(PwmReqGetTopRating req, boolean duel, boolean stat) {
	ToLongFunction<User> measure = measure(category(req.getCategoryId()), since(req.getType()), duel, stat);
	PwmRespGetTopRating resp = new PwmRespGetTopRating();
	resp.setStatus(ok());
	resp.setRatingDatas(new ArrayList<PwmRatingData>());
	int place = 0;
	for (User user : ranking(req.getCity(), measure)) {
	    long value = measure.applyAsLong(user);
	    if (value <= 0 || place >= limit(req.getLimit())) {
		break;
	    }
	    PwmRatingData data = new PwmRatingData();
	    data.setPlace(++place);
	    data.setUserId(user.id);
	    data.setUserName(user.name);
	    data.setUserPhotoUrl(user.photoUrl);
	    data.setUserCity(user.city);
	    data.setScore(big(value));
	    resp.addRatingData(data);
	}
	return resp;
    }

    /**
     * getScorePosition: the user's 1-based place by the sum of points in the interval among all
     * users (of the city when city is set): 1 + the number of users with more.
     */
    private PwmRespGetScorePosition scorePosition(PwmReqGetTopRating req) {
	User user = user(req.getUserId());
	ToLongFunction<User> measure = measure(category(req.getCategoryId()), since(req.getType()), false, false);
	long mine = measure.applyAsLong(user);
	int place = 1;
	for (User other : ranking(req.getCity(), measure)) {
	    if (measure.applyAsLong(other) > mine) {
		place++;
	    }
	}
	PwmRespGetScorePosition resp = new PwmRespGetScorePosition();
	resp.setStatus(ok());
	resp.setUserId(user.id);
	resp.setFbId(user.fbId);
	resp.setGoogleId(user.googleId);
	resp.setUserName(user.name);
	resp.setUserCity(user.city);
	resp.setUserPhotoUrl(user.photoUrl);
	resp.setUserPlace(place);
	return resp;
    }

    /**
     * getFriendsData / getFriendsDuelData: the user (by fbId, else by userId) and the Facebook
     * friends that play, with their all-time points (duel points), best first.
     */
    private PwmRespGetFriendsData friendsData(PwmReqGetFriendsData req, boolean duel) {
	BigDecimal fbId = req.getFbId();
	if (fbId == null && req.getUserId() != null && users.containsKey(req.getUserId())) {
	    fbId = users.get(req.getUserId()).fbId;
	}
	if (fbId == null) {
	    throw new Failure(ScoreServerStandIn.BAD_REQUEST, "no Facebook id");
	}
	List<User> members = new ArrayList<User>();
	Set<String> keys = new LinkedHashSet<String>();
	keys.add(fbKey(fbId));
	if (friends.containsKey(fbKey(fbId))) {
	    keys.addAll(friends.get(fbKey(fbId)));
	}
	for (String key : keys) {
	    User user = userByFbId(new BigDecimal(key));
	    if (user != null) {
		members.add(user);
	    }
	}
	ToLongFunction<User> measure = measure(category(req.getCategoryId()), Long.MIN_VALUE, duel, false);
	members.sort(Comparator.comparingLong(measure).reversed().thenComparingInt(u -> u.id));
	PwmRespGetFriendsData resp = new PwmRespGetFriendsData();
	resp.setStatus(ok());
	resp.setFriendDatas(new ArrayList<PwmFriendData>());
	for (User user : members) {
	    PwmFriendData data = new PwmFriendData();
	    data.setFbId(user.fbId);
	    data.setUserId(user.id);
	    data.setUserName(user.name);
	    data.setUserPhotoUrl(user.photoUrl);
	    data.setScore(big(measure.applyAsLong(user)));
	    resp.addFriendData(data);
	}
	return resp;
    }

    /** insertFriends: the Facebook ids become friends of fbId (both ways). */
    private PwmStatus insertFriends(PwmReqInsertFriends req) {
	String me = fbKey(req.getFbId());
	if (me == null || req.getFriendsIdList() == null) {
	    throw new Failure(ScoreServerStandIn.BAD_REQUEST, "fbId and friendsIdList are needed");
	}
	int added = 0;
	for (BigDecimal friendId : req.getFriendsIdList()) {
	    String friend = fbKey(friendId);
	    if (friend == null || friend.equals(me)) {
		continue;
	    }
	    if (!friends.containsKey(me)) {
		friends.put(me, new LinkedHashSet<String>());
	    }
	    if (!friends.containsKey(friend)) {
		friends.put(friend, new LinkedHashSet<String>());
	    }
	    if (friends.get(me).add(friend)) {
		added++;
	    }
	    friends.get(friend).add(me);
	}
	return status(PwmStatus.SUCCESS, added + " friends added");
    }

    /** updateCity: stores the user's city. */
    private PwmStatus updateCity(PwmReqUpdateCity req) {
	User user = user(req.getUserId());
	if (isEmpty(req.getCity())) {
	    throw new Failure(ScoreServerStandIn.BAD_REQUEST, "no city");
	}
	user.city = req.getCity();
	return status(PwmStatus.SUCCESS, "city " + user.city);
    }

    /** updateLocation: stores the user's location (decimal degrees) and its name. */
    private PwmStatus updateLocation(PwmReqUpdateLocation req) {
	User user = user(req.getUserId());
	double lat = degrees(req.getLocationLat(), 90);
	double lon = degrees(req.getLocationLon(), 180);
	user.lat = lat;
	user.lon = lon;
	user.locationName = req.getLocationName();
	return status(PwmStatus.SUCCESS, "location " + lat + "," + lon);
    }

    private static double degrees(String value, double max) {
	try {
	    double d = Double.parseDouble(value.trim());
	    if (Math.abs(d) <= max) {
		return d;
	    }
	} catch (RuntimeException e) {
	    // falls through
	}
	throw new Failure(ScoreServerStandIn.BAD_REQUEST, "bad coordinate " + value);
    }

    /** Great-circle distance in km (haversine). */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
	double dLat = Math.toRadians(lat2 - lat1);
	double dLon = Math.toRadians(lon2 - lon1);
	double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
		* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
	return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * getLocTopScore: users with a location within distance km (default 50) of the point, by
     * all-time points best first (nearer first on a tie), at most limit, with their distance.
     */
    private PwmRespGetLocTopRating locTopRating(PwmReqGetLocTopRating req) {
	final double lat = degrees(req.getLocationLat(), 90);
	final double lon = degrees(req.getLocationLon(), 180);
	double range = req.getDistance() == null || req.getDistance() <= 0 ? DEFAULT_DISTANCE_KM : req.getDistance();
	final ToLongFunction<User> measure = measure(category(req.getCategoryId()), Long.MIN_VALUE, false, false);
	final Map<User, Double> near = new HashMap<User, Double>();
	for (User user : users.values()) {
	    if (user.lat != null && user.lon != null) {
		double d = distanceKm(lat, lon, user.lat, user.lon);
		if (d <= range) {
		    near.put(user, d);
		}
	    }
	}
	List<User> ranked = new ArrayList<User>(near.keySet());
	ranked.sort(Comparator.comparingLong(measure).reversed().thenComparingDouble(near::get)
		.thenComparingInt(u -> u.id));
	PwmRespGetLocTopRating resp = new PwmRespGetLocTopRating();
	resp.setStatus(ok());
	int place = 0;
	for (User user : ranked) {
	    if (place >= limit(req.getLimit())) {
		break;
	    }
	    PwmLocRatingData data = new PwmLocRatingData();
	    data.setPlace(++place);
	    data.setUserId(user.id);
	    data.setUserName(user.name);
	    data.setUserPhotoUrl(user.photoUrl);
	    data.setUserCity(user.city);
	    data.setScore(big(measure.applyAsLong(user)));
	    data.setDistance(Math.round(near.get(user) * 100) / 100.0);
	    resp.addRatingData(data);
	}
	return resp;
    }

    /** addQuizReview: counts one review of the question; answers the question's four counts. */
    private PwmRespAddQuizReview addQuizReview(PwmReqAddQuizReview req) {
	if (isEmpty(req.getQuizNo()) || req.getReviewType() == null) {
	    throw new Failure(ScoreServerStandIn.BAD_REQUEST, "quizNo and reviewType are needed");
	}
	int[] counts = reviews.get(req.getQuizNo());
	if (counts == null) {
	    counts = new int[4];
	    reviews.put(req.getQuizNo(), counts);
	}
	switch (req.getReviewType()) {
	case CORRECT_ANSWER:
	    counts[0]++;
	    break;
	case WRONG_ANSWER:
	    counts[1]++;
	    break;
	case LIKE:
	    counts[2]++;
	    break;
	default:
	    counts[3]++;
	    break;
	}
	PwmRespAddQuizReview resp = new PwmRespAddQuizReview();
	resp.setStatus(ok());
	resp.setCorrectCount(counts[0]);
	resp.setWrongCount(counts[1]);
	resp.setLikeCount(counts[2]);
	resp.setDislikeCount(counts[3]);
	return resp;
    }
}
