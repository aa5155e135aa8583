/*
 * Tests the three-step account deletion. The game runs against a local server holding one user,
 * with coins and a build-room entry seeded, and the player signed in. The test walks from the
 * map's setting button through both confirm dialogs to the typed-word step. Wrong words leave the
 * dialog open and the user row in place. The accepted word deletes the row, clears coins and
 * rooms, and its confirm dialog leads back to the menu. The static login service and the prompt
 * answer are cleared afterwards.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.GameDriver.find;
import static support.GameDriver.tap;

import com.badlogic.gdx.Preferences;
import com.lorrolix.common.LorroLix;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.buildroom.BuildRoomManager;
import app.tutorial.GameData;
import app.util.PrefsUtil;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import dialog.SettingDialog;
import support.Billing;
import support.Dialogs;
import support.GameDriver;
import support.GameRun;
import support.LocalServer;

/** Deleting the account in three steps; only the typed word "delete" lets the last step through. */
class ConfirmDeleteAccountStep2DialogTest {

    @AfterEach
    void reset() {
        // Static state is cleared so it doesn't leak into other tests.
        LorroLix.loginService = null;
        Dialogs.noPrompt();
    }

    @Test
    void onlyTheTypedWordDeleteDeletesTheAccountThenTheMenuOpensOnAClearedSave() {
        // The try-with-resources block stops the server even when an assertion fails.
        try (LocalServer server = LocalServer.start()) {
            int me = server.insert("user", Map.of("displayName", "Me"));
            BubbleGame game = GameRun.toMenu(me);
            PrefsUtil.putInteger(GameData.getInstance().prefs, "coins", 777, true);
            Preferences rooms = BuildRoomManager.Companion.getInstance().prefs;
            rooms.putString("roomA", "1,1").flush();
            Dialogs.signIn();
            LevelScreen map = GameRun.toMap(game);
            SettingDialog settings = Dialogs.open(game, map.stage.getRoot().findActor("setting"), SettingDialog.class);
            ConfirmDeleteAccountDialog step1 = Dialogs.open(game, settings.findActor("deleteAccountGroup"),
                    ConfirmDeleteAccountDialog.class);
            ConfirmDeleteAccountStep2Dialog step2 = Dialogs.open(game, step1.findActor("delete"),
                    ConfirmDeleteAccountStep2Dialog.class);

            // For each wrong word, the prompt answer is set and the text group is tapped to open
            // the prompt. Posted callbacks deliver the answer, then delete is tapped. After 60
            // frames the dialog must still be attached. The empty string counts as wrong.
            for (String word : new String[] { "remove", "delete me", "" }) {
                Dialogs.prompt(word);
                tap(step2.findActor("textGroup"));
                Billing.runPosted();
                tap(step2.findActor("delete"));
                GameDriver.frames(game, 60);
                assertTrue(step2.hasParent(), word);
            }
            // No wrong word removed the user row.
            assertEquals(1, server.rows("user").size());

            // Case, surrounding spaces and a trailing "!" don't block the word, while an extra
            // word such as "delete me" does.
            Dialogs.prompt(" Delete! ");
            tap(step2.findActor("textGroup"));
            Billing.runPosted();
            tap(step2.findActor("delete"));
            // runUntil returns true once the final confirm dialog appears on the map stage.
            assertTrue(GameRun.runUntil(game, () -> find(map.stage, DeleteAccountConfirmDialog.class) != null));
            assertTrue(server.rows("user").isEmpty());
            assertEquals(0, GameData.getInstance().getCoins());
            // The build-room preferences are cleared along with the game data.
            assertFalse(rooms.contains("roomA"));

            tap(find(map.stage, DeleteAccountConfirmDialog.class).findActor("confirm"));
            assertTrue(GameRun.runUntil(game, () -> game.getScreen() instanceof MenuScreen));
        }
    }
}
