package app.server;

import app.server.RankDataCallback.CallbackResult;
import app.util.Logger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import cn.lorrolix.merge.core.restful.services.MergeInfoService;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.restful.service.BuildRoomService;
import cn.lorrolix.restful.service.RedeemCodeService;
import cn.lorrolix.restful.service.RemoteConfigService;
import cn.lorrolix.restful.service.UserService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Where the game server is and the services that talk to it. The address and key come from
 * server.properties on the class path ("server.url", "server.apiKey" and one path per table key
 * such as URL_USER); a system property of the same name wins over the file. The address is a
 * setting: by default it points at the local stand-in server (stubs/server/LocalRestServer).
 */
public final class ServerApi {

	/** Base address of the server, e.g. http://127.0.0.1:8765 (see {@link #setBaseUrl}). */
	public volatile String baseUrl;
	/** Sent as X-API-Key on every request. */
	public final String apiKey;
	private final Properties settings;

	/** The server settings (getUrl, apiKey). The same object as {@link #config}. */
	public static final ServerApi instance = new ServerApi(load());
	public static final ServerApi config = instance;

	public static final UserService userService = new UserService();
	/** Other names the callers use for the user service. */
	public static final UserService userApi = userService;
	public static final UserService service = userService;
	public static final UserService api = userService;
	public static final UserService rank = userService;
	public static final UserService rankService = userService;

	public static final RedeemCodeService redeemCodeService = new RedeemCodeService();
	public static final RemoteConfigService remoteConfigService = new RemoteConfigService();
	public static final BuildRoomService buildRoomApi = new BuildRoomService();
	public static final MergeInfoService mergeInfoService = new MergeInfoService();

	private ServerApi(Properties settings) {
		this.settings = settings;
		setBaseUrl(settings.getProperty("server.url", "http://127.0.0.1:8765"));
		this.apiKey = settings.getProperty("server.apiKey", "");
	}

	private static Properties load() {
		Properties p = new Properties();
		try (InputStream in = ServerApi.class.getResourceAsStream("/server.properties")) {
			if (in != null) {
				p.load(in);
			}
		} catch (IOException e) {
			// no file: the defaults and system properties apply
		}
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("server.") || name.startsWith("URL_")) {
				p.setProperty(name, System.getProperty(name));
			}
		}
		return p;
	}

	/** Points the game at another server address, e.g. a server started on a port chosen at run time. */
	public void setBaseUrl(String url) {
		this.baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/** Full address of a table or route, e.g. getUrl("URL_USER") gives baseUrl + "/records/user". */
	public String getUrl(String key) {
		return baseUrl + settings.getProperty(key, "/" + key);
	}

	/** Looks up a redeem code (RedeemCodeService.findRedeemCode). */
	public void findRedeemCode(int id, RankDataCallback callback) {
		redeemCodeService.findRedeemCode(id, callback);
	}

	/** Updates the user on the server (UserService.updateUser). */
	public void updateUser(SocializeUser user, RankDataCallback callback) {
		userService.updateUser(user, callback);
	}

	/** Reads the body of a 2xx reply into the callback data. */
	public interface BodyParser {
		Object parse(String body) throws Exception;
	}

	/**
	 * Sends one request to the game's server with its key; the callback gets success and the
	 * parsed body for a 2xx reply, else the failure. tag names the caller in the log.
	 */
	public static void send(final String tag, String method, String url, String body, final BodyParser parser,
			final RankDataCallback callback) {
		HttpRequest request = new HttpRequest(method);
		request.setUrl(url);
		request.setHeader("X-API-Key", ServerApi.config.apiKey);
		if (body != null) {
			request.setHeader("Content-Type", "application/json");
			request.setContent(body);
		}
		request.setTimeOut(10000);
		final CallbackResult result = new CallbackResult();
		result.success = false;
		result.message = "error";
		Gdx.net.sendHttpRequest(request, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				String content = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						result.data = parser.parse(content);
						result.success = true;
						result.message = "success";
					} catch (Exception e) {
						Logger.error(tag + " - error, e=" + e.getMessage(), e);
						result.message = "failed,msg=" + e.getMessage();
					}
				} else {
					Logger.warn(tag + " - statusCode=" + statusCode);
					result.message = "failed,statusCode=" + statusCode;
				}
				if (callback != null) callback.callback(result);
			}

			@Override
			public void failed(Throwable t) {
				Logger.warn(tag + ".failed() - t=" + t.getMessage(), t);
				result.message = "failed,msg=" + t.getMessage();
				if (callback != null) callback.callback(result);
			}

			@Override
			public void cancelled() {
				result.message = "cancelled";
				if (callback != null) callback.callback(result);
			}
		});
	}
}
