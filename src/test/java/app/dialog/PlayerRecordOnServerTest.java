/*
 * Starts the game against a LocalServer, signs in through a mocked login handler, then walks
 * dialogs on the map and checks the server's user row afterwards. It covers a new head, a paid VIP
 * plan, and account deletion both with and without a server row. toMap must run before open or
 * settings, since open reads the game and map fields that toMap sets. field and serverHas read the
 * first user row and poll until a column holds the expected text.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static support.GameDriver.find;
import static support.GameDriver.tap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.gson.JsonElement;
import com.lorrolix.common.LorroLix;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.socialize.SocializeLoginHandler;
import app.tutorial.DailyRewardManager;
import app.tutorial.GameData;
import app.tutorial.VipManager;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import dialog.SettingDialog;
import support.Billing;
import support.Fresh;
import support.GameRun;
import support.LocalServer;

/** What a logged-in player changes on the map reaches the server's user row. */
class PlayerRecordOnServerTest {

    BubbleGame game;
    LevelScreen map;
    SocializeLoginHandler login;
    /**
     * JUnit builds a new instance for each test, so these hold the static values from before the
     * test, and reset puts them back.
     */
    private final int savingCoinCount = BuyCoinType.savingCoin.count;
    private final int sessionLimit = DailyRewardManager.sessionLimit;

    @AfterEach
    void reset() {
        LorroLix.loginService = null;
        Billing.reset();
        BuyCoinType.savingCoin.count = savingCoinCount; // what a paid VIP plan changes
        DailyRewardManager.sessionLimit = sessionLimit;
        Fresh.reset(VipManager.class, "instance");
    }

    private void toMap(int userId) {
        game = GameRun.toMenu(userId);
        login = mock(SocializeLoginHandler.class);
        // isLoggedIn runs the handler's real code on the mock; every other method, signOut among
        // them, is stubbed and recorded so verify can check it.
        when(login.isLoggedIn()).thenCallRealMethod();
        LorroLix.loginService = login;
        map = GameRun.toMap(game);
    }

    /** Taps the actor, then waits until a dialog of the type is on the stage and shown. */
    private <T extends Actor> T open(Actor button, Class<T> type) {
        tap(button);
        Stage stage = map.stage;
        // Each poll looks the dialog up twice, once for null and once for its pending actions; no
        // time limit is passed here.
        GameRun.runUntil(game, () -> find(stage, type) != null && find(stage, type).getActions().size == 0);
        return find(stage, type);
    }

    private SettingDialog settings() {
        return open(map.stage.getRoot().findActor("setting"), SettingDialog.class);
    }

    private static String field(LocalServer server, String name) {
        JsonElement value = server.rows("user").get(0).get(name);
        // An absent column and a JSON null both read as null, which never equals the expected
        // value, so serverHas keeps polling.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private boolean serverHas(LocalServer server, String name, String value) {
        return GameRun.runUntil(game, () -> value.equals(field(server, name)));
    }

    @Test
    void aNewHeadReachesTheServer() {
        try (LocalServer server = LocalServer.start()) {
            // me is the row id the server assigns; toMap starts the game as that user.
            int me = server.insert("user", Map.of("displayName", "Me", "headPicFileName", "head1"));
            toMap(me);
            ProfileDialog profile = open(settings().findActor("profile"), ProfileDialog.class);
            SelectHeadDialog heads = open(profile.findActor("head"), SelectHeadDialog.class);
            tap(heads.findActor("head7"));
            tap((Actor) heads.ui.panelButton);

            assertTrue(serverHas(server, "headPicFileName", "head7"));
            assertEquals("head7", GameData.getInstance().getUser().user.getHeadPicFileName());
        }
    }

    @Test
    void aPaidVipPlanReachesTheServer() {
        try (LocalServer server = LocalServer.start()) {
            int me = server.insert("user", Map.of("displayName", "Me", "vip", 0));
            toMap(me);
            Billing.paid();
            BuyVipDialog vip = open(map.btnVip, BuyVipDialog.class);
            tap(vip.views.coverImage); // the week plan

            // The row was inserted with vip 0; after the week plan is bought, the column must read
            // "1".
            assertTrue(serverHas(server, "vip", "1"));
        }
    }

    /** Deleting the account: the server row goes, the player is signed out and the save is cleared. */
    @Test
    void deletingTheAccountRemovesItsServerRowAndTheSave() {
        try (LocalServer server = LocalServer.start()) {
            int me = server.insert("user", Map.of("displayName", "Me"));
            toMap(me);
            confirmDelete();

            // Waits for the dialog that follows the deletion before the server row and the save
            // are checked.
            assertTrue(GameRun.runUntil(game, () -> find(map.stage, DeleteAccountConfirmDialog.class) != null));
            assertTrue(server.rows("user").isEmpty());
            verify(login).signOut();
            // After deletion the saved user's id is null, the same state the redeem test uses for
            // a signed-out player.
            assertEquals(null, GameData.getInstance().getUser().user.getId());
        }
    }

    /** The server no longer has the account: the player is told, signed in as before, the save kept. */
    @Test
    void anAccountAlreadyDeletedOnTheServerIsKeptLocally() {
        try (LocalServer server = LocalServer.start()) {
            // No row is inserted, so user 42 exists only in the local save and the server has
            // nothing to delete.
            toMap(42);
            confirmDelete();

            String failed = LorroLix.localization.getString("vstring/msg_oper_failed");
            assertTrue(GameRun.runUntil(game, () -> Billing.toasts(map.stage).contains(failed)));
            verify(login, never()).signOut();
            assertEquals(Integer.valueOf(42), GameData.getInstance().getUser().user.getId());
        }
    }

    /** Settings, delete account, delete, type "delete", delete. */
    private void confirmDelete() {
        ConfirmDeleteAccountDialog confirm = open(settings().findActor("deleteAccountGroup"),
                ConfirmDeleteAccountDialog.class);
        ConfirmDeleteAccountStep2Dialog step2 = open(confirm.findActor("delete"), ConfirmDeleteAccountStep2Dialog.class);
        // Gdx.input must be a Mockito mock or spy for this stubbing. Any text prompt is answered
        // at once with "delete", and the wait below holds until step2.deleteConfirmed is set,
        // before the final delete tap.
        doAnswer(inv -> {
            inv.<Input.TextInputListener>getArgument(0).input("delete");
            return null;
        }).when(Gdx.input).getTextInput(any(Input.TextInputListener.class), anyString(), anyString(), anyString());
        tap(step2.findActor("textGroup"));
        GameRun.runUntil(game, () -> step2.deleteConfirmed);
        tap(step2.findActor("delete"));
    }
}
