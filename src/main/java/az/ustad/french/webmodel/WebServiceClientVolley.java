/*
 * Sends score, rating, friend, location and review requests as JSON POSTs to a score web service
 * and passes each typed reply to caller-supplied listeners. selectServer picks the base URL from a
 * configured value or a built-in list and keeps it in WEBSERVICE_URL, to which each method appends
 * its endpoint name. Every call stamps the request with a uuid and a hash of it, most add the
 * current category id, then serialize with the shared Gson and hand body, URL, reply class and
 * listeners to a new BaseRequest. Only the constructor and userLogin re-run server selection.
 */
package az.ustad.french.webmodel;

import az.ustad.french.Service.UtilHelper;
import az.ustad.french.volley.BaseRequest;

import com.android.volley.Response;
import com.facebook.HttpMethod;
import com.google.gson.Gson;

public class WebServiceClientVolley {

    /**
     * One Gson instance is shared by all clients and is used here only to turn request objects
     * into JSON strings.
     */
    private static final Gson gson = new Gson();
    /**
     * Base URL ending in a slash, so endpoint names are appended directly; set by selectServer in
     * the constructor and again on each userLogin.
     */
    private String WEBSERVICE_URL;

    /**
     * Built-in servers; toString returns the base URL, which is what selectServer stores.
     */
    private enum EnumWebservices {
	LOCAL_TEST("http://localhost:28080/score2/service/scoreapi/"),
	REMOTE_TEST("http://203.0.113.10/r/scoreapi2/service/scoreapi/"),
	REMOTE_REALTEST("http://203.0.113.10/scoreapi2/service/scoreapi/"),
	AZURE_TEST("http://www.score-host-one.example/r/scoreapi2/service/scoreapi/"),
	AZURE_REAL("https://www.score-host-one.example/scoreapi2/service/scoreapi/"),
	AZURE_REAL2("https://www.score-host-two.example/scoreapi2/service/scoreapi/");

	private final String url;

	private EnumWebservices(String url) {
	    this.url = url;
	}

	@Override
	public String toString() {
	    return url;
	}
    }

    public WebServiceClientVolley() {
	WEBSERVICE_URL = selectServer();
    }

    /**
     * Uses the configured URL when it looks complete, otherwise one of the
     * built-in servers.
     */
    public String selectServer() {
	String surl = UtilHelper.GetServiceUrl();

	// A null configured value, or one of 20 characters or fewer, is not taken as a URL; it only
	// picks between the two built-in production servers.
	if (surl == null || surl.length() <= 20) {
	    // A 3-character value, "new" included, selects AZURE_REAL2; null, empty or any other short
	    // value such as "old1" selects AZURE_REAL.
	    if (surl != null && (surl.equals("new") || surl.length() == 3)) {
		WEBSERVICE_URL = EnumWebservices.AZURE_REAL2.toString();
	    } else {
		WEBSERVICE_URL = EnumWebservices.AZURE_REAL.toString();
	    }
	} else {
	    // Longer values are used verbatim, so they need a trailing slash for the appended endpoint
	    // names to form the intended path.
	    WEBSERVICE_URL = surl;
	}
	// Also writes the field as a side effect, so calling this alone changes the URL for later
	// requests on this client.
	return WEBSERVICE_URL;
    }

    public void addScore(PwmReqAddScore req, Response.Listener<PwmRespAddScore> successListener, Response.ErrorListener errorListener)

    {
	// The uuid is set first because the hash is computed from the value read back through
	// req.getUuid(); swapping the two lines would hash whatever uuid the request held before.
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespAddScore> baseRequest = new BaseRequest<PwmRespAddScore>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "addScore", jsonData, PwmRespAddScore.class, successListener, errorListener);
    }

    public void addDuelScore(PwmReqAddDuelScore req, Response.Listener<PwmRespAddDuelScore> successListener, Response.ErrorListener errorListener)

    {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespAddDuelScore> baseRequest = new BaseRequest<PwmRespAddDuelScore>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "addDuelScore", jsonData, PwmRespAddDuelScore.class, successListener, errorListener);
    }

    public void userLogin(PwmReqUserLogin req, Response.Listener<PwmRespUserLogin> successListener, Response.ErrorListener errorListener)

    {
	// Re-reads the configured server before login, so a changed setting takes effect here and for
	// every later call on this client.
	WEBSERVICE_URL = selectServer();
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespUserLogin> baseRequest = new BaseRequest<PwmRespUserLogin>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "userLogin", jsonData, PwmRespUserLogin.class, successListener, errorListener);
    }

    public void getTopScore(boolean isDual, PwmReqGetTopRating req, Response.Listener<PwmRespGetTopRating> successListener, Response.ErrorListener errorListener)

    {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespGetTopRating> baseRequest = new BaseRequest<PwmRespGetTopRating>();
	// isDual only switches the endpoint name, getTopDuelScore instead of getTopScore; request and
	// reply types are the same for both.
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + (isDual ? "getTopDuelScore" : "getTopScore"), jsonData, PwmRespGetTopRating.class, successListener, errorListener);
    }

    public void getTopRecord(boolean isDual, PwmReqGetTopRating req, Response.Listener<PwmRespGetTopRating> successListener, Response.ErrorListener errorListener) {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespGetTopRating> baseRequest = new BaseRequest<PwmRespGetTopRating>();
	// isDual true posts to getTopDuelStat, false to getTopRecord, and both replies are read as
	// PwmRespGetTopRating.
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + (isDual ? "getTopDuelStat" : "getTopRecord"), jsonData, PwmRespGetTopRating.class, successListener, errorListener);
    }

    public void getFriendsData(boolean isDual, PwmReqGetFriendsData req,
	    Response.Listener<PwmRespGetFriendsData> successListener, Response.ErrorListener errorListener) {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespGetFriendsData> baseRequest = new BaseRequest<PwmRespGetFriendsData>();
	// Both friend endpoints reply with PwmRespGetFriendsData; isDual only picks getFriendsDuelData
	// over getFriendsData.
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + (isDual ? "getFriendsDuelData" : "getFriendsData"), jsonData, PwmRespGetFriendsData.class, successListener, errorListener);
    }

    /**
     * No category id is set here, unlike the score and rating calls; the reply is a bare
     * PwmStatus.
     */
    public void insertFriends(PwmReqInsertFriends req, Response.Listener<PwmStatus> successListener, Response.ErrorListener errorListener) {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	String jsonData = gson.toJson(req);
	BaseRequest<PwmStatus> baseRequest = new BaseRequest<PwmStatus>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "insertFriends", jsonData, PwmStatus.class, successListener, errorListener);
    }

    /**
     * Like insertFriends, sends uuid and hash but no category id, and expects only a PwmStatus.
     */
    public void updateCity(PwmReqUpdateCity req, Response.Listener<PwmStatus> successListener, Response.ErrorListener errorListener)

    {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	String jsonData = gson.toJson(req);
	BaseRequest<PwmStatus> baseRequest = new BaseRequest<PwmStatus>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "updateCity", jsonData, PwmStatus.class, successListener, errorListener);
    }

    public void updateLocation(PwmReqUpdateLocation req, Response.Listener<PwmStatus> successListener, Response.ErrorListener errorListener)

    {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	String jsonData = gson.toJson(req);
	BaseRequest<PwmStatus> baseRequest = new BaseRequest<PwmStatus>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "updateLocation", jsonData, PwmStatus.class, successListener, errorListener);
    }

    public void getLocTopRating(PwmReqGetLocTopRating req, Response.Listener<PwmRespGetLocTopRating> successListener, Response.ErrorListener errorListener)

    {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespGetLocTopRating> baseRequest = new BaseRequest<PwmRespGetLocTopRating>();
	// The method name says rating but the endpoint is getLocTopScore; replies fill
	// PwmRespGetLocTopRating.
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "getLocTopScore", jsonData, PwmRespGetLocTopRating.class, successListener, errorListener);
    }

    /**
     * Reuses PwmReqGetTopRating as the request body; the reply describes one user and their place,
     * not a list.
     */
    public void getScorePosition(PwmReqGetTopRating req, Response.Listener<PwmRespGetScorePosition> successListener, Response.ErrorListener errorListener)

    {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	req.setCategoryId(UtilHelper.GetCurrentCategoryId());
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespGetScorePosition> baseRequest = new BaseRequest<PwmRespGetScorePosition>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "getScorePosition", jsonData, PwmRespGetScorePosition.class, successListener, errorListener);
    }

    /**
     * Sends no category id; the reply type is PwmRespAddQuizReview.
     */
    public void addQuizReview(PwmReqAddQuizReview req, Response.Listener<PwmRespAddQuizReview> successListener, Response.ErrorListener errorListener)

    {
	req.setUuid(Security.getUuid());
	req.setHash(Security.getHash(req.getUuid()));
	String jsonData = gson.toJson(req);
	BaseRequest<PwmRespAddQuizReview> baseRequest = new BaseRequest<PwmRespAddQuizReview>();
	baseRequest.Execute(HttpMethod.POST, WEBSERVICE_URL + "addQuizReview", jsonData, PwmRespAddQuizReview.class, successListener, errorListener);
    }

}
