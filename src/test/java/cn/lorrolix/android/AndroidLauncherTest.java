package cn.lorrolix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import org.robolectric.shadows.ShadowAlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.graphics.GL20;
import com.lorrolix.common.LorroLix;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static support.GameDriver.find;
import static support.GameDriver.tap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.gson.JsonObject;

import java.util.List;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Map;

import app.billing.GoogleBillingService;
import app.buildroom.BuildRoomManager;
import app.dialog.BuyVipDialog;
import app.dialog.ProfileDialog;
import app.server.ServerApi;
import app.tutorial.VipManager;
import app.tutorial.WinStreakManager;
import dialog.SettingDialog;
import store.MergeInfoRepository;
import support.HeadlessGdx;
import support.Billing;
import app.dialog.SelectLoginDialog;
import app.user.GameUser;
import cn.lorrolix.screens.LevelScreen;
import support.LocalServer;
import app.socialize.SocializeLoginHandler;
import app.tutorial.FbPromoManager;
import app.tutorial.GameData;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.MenuScreen;
import platform.AndroidPlatformService;
import support.Fresh;
import support.GameSandboxRunner;

/** The Android start under Robolectric: the launcher, its sign-in handler and store, driving the game it starts. */
@RunWith(GameSandboxRunner.class)
public class AndroidLauncherTest {

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;
    private GL10 gl10;

    @Before
    public void resetStatics() {
        LorroLix.platform = null;
        LorroLix.platformService = null;
        LorroLix.loginService = null;
        LorroLix.billingService = null;
        LorroLix.analysisSevice = null;
        LorroLix.remoteConfigService = null;
        LorroLix.resourceLoader = null;
        LorroLix.localization = null;
        GameHolder.set(null);
        Fresh.reset(GameData.class, "instance");
        Fresh.reset(FbPromoManager.class, "instance");
        Fresh.reset(BuildRoomManager.class, "instance");
        Fresh.reset(VipManager.class, "instance");
        Fresh.reset(MergeInfoRepository.class, "instance");
        Fresh.reset(WinStreakManager.class, "instance");
        GoogleSignIn.setLastSignedInAccount(null);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        resetStatics();
    }

    /** The launcher as Android starts it; the GL thread never runs here, so the test plays its frames. */
    private VGame start() {
        return start(() -> { });
    }

    /** The same, with the save prepared (after the launcher's onCreate) before the game's first frame. */
    private VGame start(Runnable save) {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(gl20()); // before onSurfaceCreated, or libGDX makes a JNI AndroidGL20
        Gdx.files = new HeadlessFiles(); // the game's files from the class path (no APK assets here)
        Gdx.audio = new MockAudio();
        // a returning player: no story, consent given, the guides seen
        GameData.getInstance().preferences.putBoolean("firstPlay", false).putBoolean("acceptConsent", true)
                .putInteger("guideSeq", 100).flush();
        save.run();
        gl10 = mock(GL10.class);
        when(gl10.glGetString(GL10.GL_VERSION)).thenReturn("OpenGL ES 2.0");
        when(gl10.glGetString(GL10.GL_EXTENSIONS)).thenReturn("");
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, 720, 1280); // Game.create()
        return (VGame) GameHolder.get();
    }

    /** One frame of the GL thread, after the main looper's messages (the sign-in handler's). */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AndroidGraphics) launcher.getGraphics()).onDrawFrame(gl10);
    }

    /** Frames until the condition holds (at most 20 s), giving the network thread time. */
    private boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    private static GL20 gl20() {
        GL20 gl = HeadlessGdx.glMock();
        when(gl.glGetString(GL20.GL_EXTENSIONS)).thenReturn("");
        return gl;
    }

    @Test
    public void theLauncherHandsItsServicesToTheGameItStarts() {
        VGame game = start();

        assertSame(launcher, Gdx.app);
        assertEquals(LorroLix.Platform.android, LorroLix.platform);
        assertSame(launcher, ((AndroidPlatformService) LorroLix.platformService).activity);
        assertTrue(LorroLix.loginService instanceof SocializeLoginHandler);
        assertTrue(LorroLix.billingService instanceof GoogleBillingService);
        assertTrue(runUntil(() -> game.getScreen() instanceof MenuScreen));
    }

    /** The menu's Connect, then Google in the login choice: the sign-in screen is asked for. */
    private ShadowActivity.IntentForResult connectWithGoogle(VGame game) {
        connect(game, true);
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        return signIn;
    }

    /** The menu's Connect, then Google (secondary) or Facebook (primary) in the login choice. */
    private void connect(VGame game, boolean google) {
        assertTrue(runUntil(() -> game.getScreen() instanceof MenuScreen));
        MenuScreen menu = (MenuScreen) game.getScreen();
        tap(menu.getUi().leftButton);
        SelectLoginDialog dialog = find(menu.stage, SelectLoginDialog.class);
        assertNotNull(dialog);
        runUntil(() -> dialog.getActions().size == 0);
        tap((Actor) (google ? dialog.view.secondaryButton : dialog.view.primaryButton));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new player's login from the menu: the account is registered with the local progress, then the map opens. */
    @Test
    public void aLoginFromTheMenuRegistersANewAccountAndOpensTheMap() {
        try (LocalServer server = LocalServer.start()) {
            VGame game = start();
            GameUser local = GameData.getInstance().getUser();
            local.user.setPassLevel(7);
            GameData.getInstance().setUser(local);
            Preferences rooms = BuildRoomManager.getInstance().prefs;
            rooms.putString("roomA", "1:1,2:1|").flush();

            ShadowActivity.IntentForResult signIn = connectWithGoogle(game);
            shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
            assertTrue(runUntil(() -> game.getScreen() instanceof LevelScreen));

            List<JsonObject> users = server.rows("user");
            assertEquals(1, users.size());
            JsonObject row = users.get(0);
            assertEquals("local-gpgs-player", row.get("channalUserId").getAsString());
            assertEquals(7, row.get("passLevel").getAsInt());
            Integer id = GameData.getInstance().getUser().user.getId();
            assertEquals(row.get("id").getAsInt(), id.intValue());
            assertEquals(id.intValue(), server.rows("merge_info").get(0).get("userId").getAsInt());
            JsonObject room = server.rows("build_room").get(0);
            assertEquals(id.intValue(), room.get("userId").getAsInt());
            assertEquals("1:1,2:1||" + room.get("id").getAsInt(), rooms.getString("roomA"));
            assertTrue(GameData.getInstance().getBoolean("first_login_reward", false));
        }
    }

    /**
     * A returning player's login (with Facebook): the higher pass level goes to the server, the
     * account's other data, build rooms (the one with more steps wins) and merge scores come back.
     */
    @Test
    public void aLoginWithAnExistingAccountSyncsBothWays() {
        try (LocalServer server = LocalServer.start()) {
            int id = server.insert("user", Map.of("channalCode", "1", "channalUserId", "local-facebook-user",
                    "passLevel", 20, "coin", 900, "headPicFileName", "head3", "displayName", "Old"));
            int roomA = server.insert("build_room", Map.of("userId", id, "roomName", "roomA", "historySteps", "1:1,2:1",
                    "currentSteps", ""));
            int roomB = server.insert("build_room", Map.of("userId", id, "roomName", "roomB", "historySteps", "101:1",
                    "currentSteps", ""));
            server.insert("merge_info", Map.of("userId", id, "maxScore", 800, "mergeCount", 40, "playTimes", 9));
            VGame game = start();
            GameUser local = GameData.getInstance().getUser();
            local.user.setPassLevel(25);
            GameData.getInstance().setUser(local);
            Preferences rooms = BuildRoomManager.getInstance().prefs;
            rooms.putString("roomA", "1:1|").putString("roomB", "101:1,102:1,103:1|").flush();

            connect(game, false); // the Facebook stand-in signs its local user in at once
            assertTrue(runUntil(() -> game.getScreen() instanceof LevelScreen));

            assertEquals(1, server.rows("user").size());
            assertEquals(25, server.rows("user").get(0).get("passLevel").getAsInt());
            GameUser user = GameData.getInstance().getUser();
            assertEquals(Integer.valueOf(id), user.user.getId());
            assertEquals(Integer.valueOf(900), user.user.getCoin());
            assertEquals(Integer.valueOf(25), user.user.getPassLevel());
            assertEquals("1:1,2:1||" + roomA, rooms.getString("roomA"));
            assertEquals("101:1,102:1,103:1||" + roomB, rooms.getString("roomB"));
            assertEquals(Integer.valueOf(800), MergeInfoRepository.getInstance().load().getMaxScore());
            assertEquals(2, server.rows("build_room").size());
            assertEquals(1, server.rows("merge_info").size());
            assertTrue(!GameData.getInstance().getBoolean("first_login_reward", false));
        }
    }

    /** Logout from the profile: the save forgets the account, Play Games signs out, back to the menu. */
    @Test
    public void logoutFromTheProfileSignsOutAndReturnsToTheMenu() {
        try (LocalServer server = LocalServer.start()) {
            int id = server.insert("user", Map.of("channalCode", "3", "channalUserId", "local-gpgs-player"));
            VGame game = start(() -> { // logged in with Play Games at the last run
                GameUser user = GameData.getInstance().getUser();
                user.user.setId(id);
                user.user.setChannalUserId("local-gpgs-player");
                GameData.getInstance().setUser(user);
                GameData.getInstance().preferences.putString("LoginPlatform", "gpgs").flush();
                GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount("local-gpgs-player", "Local Player"));
            });
            ProfileDialog profile = openProfile(game);
            tap(profile.findActor("logout"));
            assertTrue(runUntil(() -> game.getScreen() instanceof MenuScreen));
            shadowOf(Looper.getMainLooper()).idle(); // the sign-in handler's sign-out message

            assertNull(GameData.getInstance().getUser().user.getId());
            assertNull(GameData.getInstance().getUser().user.getChannalUserId());
            assertNull(GoogleSignIn.getLastSignedInAccount(launcher));
            assertEquals(1, server.rows("user").size()); // the account stays on the server
        }
    }

    /** The menu's play button, then frames until the map takes touches. */
    private LevelScreen openMap(VGame game) {
        assertTrue(runUntil(() -> game.getScreen() instanceof MenuScreen));
        tap(((MenuScreen) game.getScreen()).getUi().rightButton);
        assertTrue(runUntil(() -> game.getScreen() instanceof LevelScreen && ((LevelScreen) game.getScreen()).isCanTouch()));
        return (LevelScreen) game.getScreen();
    }

    /** The map, then its settings' profile. */
    private ProfileDialog openProfile(VGame game) {
        Stage stage = openMap(game).stage;
        SettingDialog settings = open(stage, stage.getRoot().findActor("setting"), SettingDialog.class);
        return open(stage, settings.findActor("profile"), ProfileDialog.class);
    }

    /** Taps the actor, then frames until a dialog of the type is on the stage and shown. */
    private <T extends Actor> T open(Stage stage, Actor button, Class<T> type) {
        tap(button);
        assertTrue(runUntil(() -> find(stage, type) != null && find(stage, type).getActions().size == 0));
        return find(stage, type);
    }

    /** A cancelled sign-in, then a sign-in while the server cannot be reached: the menu says so, nobody is logged in. */
    @Test
    public void aLoginThatCannotFinishLeavesThePlayerLoggedOutOnTheMenu() {
        try (LocalServer server = LocalServer.start()) {
            VGame game = start();

            ShadowActivity.IntentForResult signIn = connectWithGoogle(game);
            shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
            MenuScreen menu = (MenuScreen) game.getScreen();
            assertTrue(runUntil(() -> Billing.toasts(menu.stage).contains(LorroLix.localization.c("vstring/msg_login_failed"))));
            assertTrue(server.rows("user").isEmpty());

            String url = LocalServer.pointAtNothing();
            try {
                runUntil(() -> Billing.toasts(menu.stage).isEmpty());
                signIn = connectWithGoogle(game);
                shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
                assertTrue(runUntil(() -> !Billing.toasts(menu.stage).isEmpty()));
            } finally {
                ServerApi.config.setBaseUrl(url);
            }
            assertSame(menu, game.getScreen());
            assertNull(GameData.getInstance().getUser().user.getId());
            assertNull(GoogleSignIn.getLastSignedInAccount(launcher)); // signed out of Play Games again
            assertTrue(server.rows("user").isEmpty());
        }
    }

    /** The profile's rename asks through Android's text prompt; the typed name is stored and shown. */
    @Test
    public void theRenamePromptIsAndroidsTextPromptAndItsNameIsStored() {
        ProfileDialog profile = openProfile(start());
        tap(profile.findActor("editName"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Renamed");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> "Renamed".equals(GameData.getInstance().getUser().user.getDisplayName())));
        assertEquals("Renamed", profile.widgets.totalLabel.getText().toString());
    }

    /** A purchase goes through the launcher's store to Play Billing (stand-in: unpaid); the dialog says it failed. */
    @Test
    public void aPurchaseGoesThroughTheStoreAndItsUnpaidAnswerReachesTheDialog() {
        LevelScreen map = openMap(start());

        BuyVipDialog vip = open(map.stage, map.btnVip, BuyVipDialog.class);
        tap(vip.views.coverImage); // the week plan
        String failed = LorroLix.localization.getString("vstring/msg_oper_failed");
        assertTrue(runUntil(() -> Billing.toasts(map.stage).contains(failed)));
        assertTrue(!vip.getPurchasing());
        assertEquals(0, VipManager.getVipState());
    }
}
