package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.GameDriver.tap;

import com.lorrolix.common.LorroLix;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import app.tutorial.GameData;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import dialog.SettingDialog;
import support.Billing;
import support.Dialogs;
import support.GameRun;
import support.LocalServer;

/** The redeem code as typed: what the field keeps, codes that are no code, and one code given twice. */
class RedeemCodeInputTest {

    BubbleGame game;
    LocalServer server;
    SettingDialog settings;

    @AfterEach
    void reset() {
        LorroLix.loginService = null;
        Dialogs.noPrompt();
        server.close();
    }

    /** A signed-in player's map; settings, then redeem code. */
    private RedeemCodeDialog openRedeem() {
        server = LocalServer.start();
        int me = server.insert("user", Map.of("displayName", "Me"));
        game = GameRun.toMenu(me);
        Dialogs.signIn();
        LevelScreen map = GameRun.toMap(game);
        settings = Dialogs.open(game, map.stage.getRoot().findActor("setting"), SettingDialog.class);
        return Dialogs.open(game, settings.findActor("redeemCode"), RedeemCodeDialog.class);
    }

    /** Types the text into the code field through the platform's prompt; gives what the field keeps. */
    private String type(RedeemCodeDialog dialog, String text) {
        Dialogs.prompt(text);
        tap(dialog.view.ringImage);
        Billing.runPosted();
        return dialog.view.titleLabel.getText().toString();
    }

    private boolean toast(RedeemCodeDialog dialog, String key) {
        String text = LorroLix.localization.getString(key);
        return GameRun.runUntil(game, () -> Billing.toasts(dialog.getStage()).contains(text));
    }

    /** Nothing, letters, or a number too long for a code: the error tip and toast, nothing asked of the server. */
    @ParameterizedTest
    @CsvSource({
        "'', ''",
        "ab-12 cd!!xyz9876543210, ab12cdxyz987654",
        "1234567890123456789, 123456789012345",
    })
    void aFieldThatHoldsNoCodeIsTurnedDownAtOnce(String typed, String kept) {
        RedeemCodeDialog dialog = openRedeem();

        assertEquals(kept, type(dialog, typed));
        tap(dialog.view.confirmButton);

        assertTrue(toast(dialog, "vstring/msg_redeem_code_error"));
        assertTrue(dialog.findActor("tipLabel").isVisible());
        assertTrue(dialog.view.confirmButton.isVisible());
        assertTrue(server.rows("redeem_history").isEmpty());
    }

    /** The first submit gives the coins into the coin counter; the same code, in the dialog opened again, is refused. */
    @Test
    void aCodeGivenTwiceGivesItsCoinsOnce() {
        RedeemCodeDialog dialog = openRedeem();
        int code = server.insert("redeem_code", Map.of("coin", 30, "valid", 1));
        int coins = GameData.getInstance().getCoins();

        type(dialog, String.valueOf(code));
        tap(dialog.view.confirmButton);
        assertTrue(GameRun.runUntil(game, () -> dialog.view.contentGroup.isVisible()));
        assertEquals(coins + 30, GameData.getInstance().getCoins());
        assertEquals(String.valueOf(coins + 30), dialog.coinItem.countLabel.getText().toString());

        tap(dialog.closeButton);
        GameRun.runUntil(game, () -> dialog.getStage() == null);
        RedeemCodeDialog again = Dialogs.open(game, settings.findActor("redeemCode"), RedeemCodeDialog.class);
        type(again, String.valueOf(code));
        tap(again.view.confirmButton);
        assertTrue(toast(again, "vstring/msg_redeem_code_repeat"));
        assertEquals(coins + 30, GameData.getInstance().getCoins());
        assertEquals(1, server.rows("redeem_history").size());
    }
}
