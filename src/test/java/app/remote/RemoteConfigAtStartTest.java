/*
 * Starts the game to the menu against a local server whose remote_config rows were inserted first,
 * then checks what RemoteConfig2 and FbPromoManager read from the fetched settings.
 */
package app.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrolix.common.LorroLix;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.tutorial.FbPromoManager;
import support.Fresh;
import support.GameRun;
import support.LocalServer;
import util.RemoteConfig2;

class RemoteConfigAtStartTest {

    @AfterEach
    void reset() {
        // Clearing the static service and the FbPromoManager singleton makes the next start build
        // both again from a fresh fetch.
        LorroLix.remoteConfigService = null;
        Fresh.reset(FbPromoManager.class, "instance");
    }

    /** The start fetches the server's settings; URLs and the Facebook event dates are read from them. */
    @Test
    void settingsFetchedAtStartDriveUrlsAndFacebookEventDates() {
        // This is called first as well, so no service or singleton left by earlier tests can
        // supply the values.
        reset();
        try (LocalServer server = LocalServer.start()) {
            server.insert("remote_config", Map.of("name", "privacy_policy_url", "value", "https://example.org/privacy"));
            server.insert("remote_config", Map.of("name", "fb_003_start_time", "value", ""));
            server.insert("remote_config", Map.of("name", "fb_003_end_time", "value", "20300131235959"));

            GameRun.toMenu();
            // The fetch is asynchronous, so the test polls until the URL arrives.
            assertTrue(LocalServer.await(() -> !RemoteConfig2.getInstance().getString("privacy_policy_url").isEmpty()));

            assertEquals("https://example.org/privacy", RemoteConfig2.getInstance().getString("privacy_policy_url"));
            // A name with no row reads as an empty string.
            assertEquals("", RemoteConfig2.getInstance().getString("url_birdfriends"));
            FbPromoManager fb = FbPromoManager.getInstance();
            assertEquals("20300131235959", fb.endTime);
            assertEquals("20221201000000", fb.startTime); // an empty setting: the default stands
        }
    }
}
