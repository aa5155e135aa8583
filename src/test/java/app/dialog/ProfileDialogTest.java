/*
 * Builds a signed-in player on the map with three server rows and matching local save fields, then
 * opens settings and the profile dialog. It checks the labels and rank, the head picker, the
 * rename prompt, copy and logout. Every test starts with openProfile, which keeps the server in a
 * field and sets me to the player's row id. reset closes that server and calls Dialogs.noPrompt
 * after each test.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;
import static support.GameDriver.tap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.lorrolix.common.LorroLix;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.user.GameUser;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;
import dialog.SettingDialog;
import support.Billing;
import support.Dialogs;
import support.GameRun;
import support.LocalServer;
import util.ActorFactory;

/** The profile, from the map's settings: the player's record and rank, rename, copy ID, logout. */
class ProfileDialogTest {

    BubbleGame game;
    SocializeLoginHandler login;
    LocalServer server;
    int me;

    @AfterEach
    void reset() {
        LorroLix.loginService = null;
        Dialogs.noPrompt();
        // server is still null if openProfile was never reached, so it is closed only when set.
        if (server != null) {
            server.close();
        }
    }

    /** A signed-in player (server row "Me", one player ranked above) on the map; settings, then profile. */
    private ProfileDialog openProfile() {
        server = LocalServer.start();
        me = server.insert("user", Map.of("displayName", "Me", "passLevel", 7, "challengeLevel", 2, "score", 1234));
        // Only Ahead has a higher passLevel than Me (9 against 7), and the rank label is expected
        // to read "# 2".
        server.insert("user", Map.of("displayName", "Ahead", "passLevel", 9));
        server.insert("user", Map.of("displayName", "Behind", "passLevel", 3));
        game = GameRun.toMenu(me);
        GameUser user = GameData.getInstance().getUser();
        // The save gets the same record as the server row, plus 99 coins and head5, which only the
        // save holds; the labels checked below show these values.
        user.user.setDisplayName("Me");
        user.user.setPassLevel(7);
        user.user.setChallengeLevel(2);
        user.user.setScore(1234);
        user.user.setCoin(99);
        user.user.setHeadPicFileName("head5");
        GameData.getInstance().setUser(user);
        login = Dialogs.signIn();
        LevelScreen map = GameRun.toMap(game);
        SettingDialog settings = Dialogs.open(game, map.stage.getRoot().findActor("setting"), SettingDialog.class);
        return Dialogs.open(game, settings.findActor("profile"), ProfileDialog.class);
    }

    private static String text(Label label) {
        return label.getText().toString();
    }

    @Test
    void showsThePlayersRecordHeadAndRankFromTheServer() {
        ProfileDialog profile = openProfile();

        // Here totalLabel holds the name, subtitleLabel the coins (99) and valueLabel "ID: "
        // followed by the row id.
        assertEquals("Me", text(profile.widgets.totalLabel));
        assertEquals("7", text(profile.widgets.passLevelLabel));
        assertEquals("2", text(profile.widgets.challengeLevelLabel));
        assertEquals("1234", text(profile.widgets.scoreLabel));
        assertEquals("99", text(profile.widgets.subtitleLabel));
        assertEquals("ID: " + me, text(profile.widgets.valueLabel));
        assertSame(ActorFactory.getRegion("common/head5"),
                ((TextureRegionDrawable) profile.widgets.iconImage.getDrawable()).getRegion());
        // Only the rank is polled, since it reaches the label some time after the dialog is open.
        assertTrue(GameRun.runUntil(game, () -> "# 2".equals(text(profile.widgets.countLabel))));
    }

    /** A typed name is shown, saved and sent to the server; a cancelled or blank prompt changes nothing. */
    @Test
    void renameSavesTheNameLocallyAndOnTheServerUnlessThePromptIsCancelled() {
        ProfileDialog profile = openProfile();

        // The answer has spaces on both sides; the server row, the label and the save must all
        // show it trimmed to "Bubbler".
        Dialogs.prompt("  Bubbler ");
        tap(profile.findActor("editName"));
        assertTrue(GameRun.runUntil(game, () -> "Bubbler".equals(server.rows("user").get(0).get("displayName").getAsString())));
        assertEquals("Bubbler", text(profile.widgets.totalLabel));
        assertEquals("Bubbler", GameData.getInstance().getUser().user.getDisplayName());
        String succeeded = LorroLix.localization.getString("vstring/msg_oper_succeed");
        assertTrue(GameRun.runUntil(game, () -> Billing.toasts(profile.getStage()).contains(succeeded)));

        // null stands for a cancelled prompt and "   " for a blank one; both are tried through the
        // name label, and the name must stay "Bubbler".
        for (String cancelled : new String[] { null, "   " }) {
            Dialogs.prompt(cancelled);
            tap(profile.findActor("nameLabel"));
            Billing.runPosted();
            assertEquals("Bubbler", text(profile.widgets.totalLabel));
            assertEquals("Bubbler", GameData.getInstance().getUser().user.getDisplayName());
        }
    }

    @Test
    void aHeadPickedInThePickerShowsOnTheProfile() {
        ProfileDialog profile = openProfile();

        SelectHeadDialog heads = Dialogs.open(game, profile.findActor("editHead"), SelectHeadDialog.class);
        Actor head = heads.findActor("head12");
        tap(head);
        // the mark sits on the picked head's corner
        Actor mark = (Actor) heads.ui.frame;
        assertTrue(mark.isVisible());
        // The mark's origin must sit at (40, -5) in the picked head's local coordinates; both
        // points are compared in stage coordinates.
        assertEquals(head.localToStageCoordinates(new Vector2(40, -5)), mark.localToStageCoordinates(new Vector2()));
        tap((Actor) heads.ui.panelButton);

        // The panel button closes the picker, and only then is the profile's head image checked
        // for head12.
        assertTrue(GameRun.runUntil(game, () -> heads.getStage() == null));
        assertSame(ActorFactory.getRegion("common/head12"),
                ((TextureRegionDrawable) profile.widgets.iconImage.getDrawable()).getRegion());
    }

    @Test
    void copyPutsThePlayerIdOnTheClipboard() {
        ProfileDialog profile = openProfile();

        // withClipboard returns the text that the tap put on the clipboard.
        String copied = Dialogs.withClipboard(() -> tap(profile.findActor("copy")));

        assertEquals(String.valueOf(me), copied);
        assertTrue(Billing.toasts(profile.getStage()).contains(LorroLix.localization.getString("vstring/msg_copied")));
    }

    @Test
    void logoutSignsOutAndReturnsToTheMenu() {
        ProfileDialog profile = openProfile();

        tap(profile.findActor("logout"));

        assertTrue(GameRun.runUntil(game, () -> game.getScreen() instanceof MenuScreen));
        // signOut is recorded on the mocked handler that Dialogs.signIn returned.
        verify(login).signOut();
    }
}
