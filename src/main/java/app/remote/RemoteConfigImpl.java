package app.remote;

import app.server.RankDataCallback;
import app.server.ServerApi;
import app.util.Logger;

import cn.lorrolix.restful.entity.RemoteConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remote settings (LorroLix.remoteConfigService): name/value pairs fetched from the game server's
 * remote-config table. A value not (yet) fetched gives the caller's default.
 */
public class RemoteConfigImpl {

	private final Map<String, String> values = new ConcurrentHashMap<String, String>();

	/** Fetches all settings from the server; the values arrive later, on the network thread. */
	public void fetch() {
		ServerApi.remoteConfigService.loadAllRemoteConfigs(new RankDataCallback() {
			@Override
			@SuppressWarnings("unchecked")
			public void callback(CallbackResult result) {
				if (result.success && result.data != null) {
					for (RemoteConfig config : (List<RemoteConfig>) result.data) {
						if (config.getName() != null && config.getValue() != null) {
							values.put(config.getName(), config.getValue());
						}
					}
				}
				Logger.debug("RemoteConfigImpl.fetch() - result=" + result + ", values=" + values);
			}
		});
	}

	public String getString(String key, String defaultValue) {
		String value = values.get(key);
		return value != null ? value : defaultValue;
	}
}
