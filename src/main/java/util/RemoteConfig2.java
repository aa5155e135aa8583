package util;

import app.remote.RemoteConfigImpl;

import com.lorrolix.common.LorroLix;

/**
 * Reads remote configuration values (URLs, texts) from the platform's remote configuration
 * service; a key without a value, or no service, gives "".
 */
public final class RemoteConfig2 {

    private static RemoteConfig2 instance;

    private RemoteConfig2() {
    }

    public static synchronized RemoteConfig2 getInstance() {
        if (instance == null) {
            instance = new RemoteConfig2();
        }
        return instance;
    }

    public String getString(String key) {
        Object service = LorroLix.remoteConfigService;
        if (service instanceof RemoteConfigImpl) {
            String value = ((RemoteConfigImpl) service).getString(key, "");
            return value == null ? "" : value;
        }
        return "";
    }
}
