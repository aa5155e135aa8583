/*
 * Opens the redeem dialog from the map's settings as a signed-in player and submits codes, which
 * are row ids in the server's redeem_code table. A valid code must add its 50 coins, write one
 * redeem_history row and hide the submit button. Expired, unknown, repeated, unreachable-server
 * and signed-out attempts must each show their own toast, keep the button and add nothing. submit
 * types a code through a stubbed text input; toast waits for each message to come and go.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static support.GameDriver.find;
import static support.GameDriver.tap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.gson.JsonObject;
import com.lorrolix.common.LorroLix;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.server.ServerApi;
import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.user.GameUser;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import dialog.SettingDialog;
import match.reward.ToastGroup;
import support.Billing;
import support.GameRun;
import support.LocalServer;

class RedeemCodeDialogTest {

    BubbleGame game;

    @AfterEach
    void reset() {
        LorroLix.loginService = null;
    }

    /** The map's settings, then the redeem button: the redeem dialog. */
    private RedeemCodeDialog openDialog(int userId) {
        game = GameRun.toMenu(userId);
        SocializeLoginHandler login = mock(SocializeLoginHandler.class);
        when(login.isLoggedIn()).thenCallRealMethod();
        LorroLix.loginService = login;
        LevelScreen map = GameRun.toMap(game);
        tap(map.stage.getRoot().findActor("setting"));
        SettingDialog settings = find(map.stage, SettingDialog.class);
        // Each dialog is waited on until it has no actions left before its buttons are tapped.
        GameRun.runUntil(game, () -> settings.getActions().size == 0);
        tap(settings.findActor("redeemCode"));
        RedeemCodeDialog dialog = find(map.stage, RedeemCodeDialog.class);
        GameRun.runUntil(game, () -> dialog.getActions().size == 0);
        return dialog;
    }

    /** Types the code through the platform's text input and submits it. */
    private void submit(RedeemCodeDialog dialog, String code) {
        doAnswer(inv -> {
            inv.<Input.TextInputListener>getArgument(0).input(code);
            return null;
        }).when(Gdx.input).getTextInput(any(Input.TextInputListener.class), anyString(), anyString(), anyString());
        tap((Actor) dialog.view.ringImage);
        // The title label showing the code tells the test that the input has arrived before
        // confirm is tapped.
        GameRun.runUntil(game, () -> code.equals(dialog.view.titleLabel.getText().toString()));
        tap((Actor) dialog.view.confirmButton);
    }

    /** Waits for the toast with the text of the key, then until it has gone. */
    private boolean toast(Stage stage, String key) {
        String text = LorroLix.localization.get(key);
        boolean shown = GameRun.runUntil(game, () -> Billing.toasts(stage).contains(text));
        // Waiting for the ToastGroup to leave keeps the next case from matching this toast's text.
        // The result of this wait is not checked.
        GameRun.runUntil(game, () -> find(stage, ToastGroup.class) == null);
        return shown;
    }

    @Test
    void aValidCodeGivesItsCoinsOnceAndIsRecordedOnTheServer() {
        try (LocalServer server = LocalServer.start()) {
            int me = server.insert("user", Map.of("displayName", "Me"));
            // The typed code is the id the server gives this row; valid 1 marks it redeemable,
            // against valid 0 for the expired case.
            int code = server.insert("redeem_code", Map.of("coin", 50, "valid", 1));
            RedeemCodeDialog dialog = openDialog(me);
            int coins = GameData.getInstance().getCoins();

            submit(dialog, String.valueOf(code));
            // coins is read after the dialog opens, so the expected total is that number plus the
            // row's 50.
            assertTrue(GameRun.runUntil(game, () -> GameData.getInstance().getCoins() == coins + 50));
            List<JsonObject> history = server.rows("redeem_history");
            assertEquals(1, history.size());
            assertEquals(me, history.get(0).get("userId").getAsInt());
            assertEquals(code, history.get(0).get("redeemId").getAsInt());
            assertFalse(dialog.view.confirmButton.isVisible());
        }
    }

    /** Expired, unknown, used before, server unreachable, not logged in: a tip, the submit button back, no coins. */
    @Test
    void aCodeThatCannotBeRedeemedSaysWhy() {
        try (LocalServer server = LocalServer.start()) {
            int me = server.insert("user", Map.of("displayName", "Me"));
            int expired = server.insert("redeem_code", Map.of("coin", 50, "valid", 0));
            int valid = server.insert("redeem_code", Map.of("coin", 50, "valid", 1));
            int used = server.insert("redeem_code", Map.of("coin", 50, "valid", 1));
            // This history row makes used a repeat. It is the only history row, so the count must
            // still be 1 at the end.
            server.insert("redeem_history", Map.of("userId", me, "redeemId", used));
            RedeemCodeDialog dialog = openDialog(me);
            int coins = GameData.getInstance().getCoins();

            submit(dialog, String.valueOf(expired));
            assertTrue(toast(dialog.getStage(), "vstring/msg_redeem_code_expired"));
            // "999" is none of the ids inserted here, so it matches no code.
            submit(dialog, "999");
            assertTrue(toast(dialog.getStage(), "vstring/msg_redeem_code_error"));
            submit(dialog, String.valueOf(used));
            assertTrue(toast(dialog.getStage(), "vstring/msg_redeem_code_repeat"));
            // The URL returned here is set again before the signed-out case.
            String url = LocalServer.pointAtNothing();
            submit(dialog, String.valueOf(valid));
            assertTrue(toast(dialog.getStage(), "vstring/msg_oper_failed"));
            // After a failure, the submit button is visible again for the next try.
            assertTrue(dialog.view.confirmButton.isVisible());
            ServerApi.config.setBaseUrl(url);

            GameUser user = GameData.getInstance().getUser();
            user.user.setId(null); // signed out
            GameData.getInstance().setUser(user);
            submit(dialog, String.valueOf(valid));
            assertTrue(toast(dialog.getStage(), "vstring/msg_redeem_not_login"));
            // After five failed submissions, the coins must be unchanged.
            assertEquals(coins, GameData.getInstance().getCoins());
            assertEquals(1, server.rows("redeem_history").size());
        }
    }
}
