package dialog;

import app.dialog.ActionDialog;
import app.dialog.ConfirmDeleteAccountDialog;
import app.dialog.HelpDialog2;
import app.dialog.ProfileDialog;
import app.dialog.RedeemCodeDialog;
import app.dialog.SelectLanguageDialog;
import app.ui.DailyOrSettingsBinder;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;
import util.FloatParser;
import util.RemoteConfig2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

/**
 * The settings of the level map: music and sound on/off (saved as musicOn / soundOn, as in the
 * pause dialog), and the entries that open the other dialogs over it: profile, redeem code,
 * language, help and account deletion. "Connect" goes to the menu and starts the login there (only
 * shown while not logged in; deleting the account only while logged in). "Menu" returns to the
 * menu, the privacy policy opens its web page.
 */
public final class SettingDialog extends ActionDialog {
    public final DailyOrSettingsBinder ui = new DailyOrSettingsBinder(1);

    public SettingDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/setting_dialog.xml");
        ui.bindActors(this);
    }

    @Override
    public void initUI() {
        boolean loggedIn = LorroLix.loginService != null && LorroLix.loginService.isLoggedIn();
        ui.confirmButton.setVisible(!loggedIn);
        ui.primaryGroup.setVisible(loggedIn);
        // Exactly one image of each on/off pair is visible.
        ui.secondActor.setVisible(SoundPlayer.musicEnabled);
        ui.firstActor.setVisible(!SoundPlayer.musicEnabled);
        ui.fourthActor.setVisible(SoundPlayer.soundEnabled);
        ui.thirdActor.setVisible(!SoundPlayer.soundEnabled);
    }

    @Override
    public void bindListeners() {
        // musicOn: turn music off.
        click(ui.secondActor, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.musicEnabled = false;
                ui.secondActor.setVisible(false);
                ui.firstActor.setVisible(true);
                SoundPlayer.stopMusic();
                PrefsUtil.save(SoundPlayer.prefs, "musicOn", false, true);
            }
        });
        // musicOff: turn music on again with the map's music.
        click(ui.firstActor, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.musicEnabled = true;
                ui.secondActor.setVisible(true);
                ui.firstActor.setVisible(false);
                SoundPlayer.playMusic("music.level.bg");
                PrefsUtil.save(SoundPlayer.prefs, "musicOn", true, true);
            }
        });
        click(ui.fourthActor, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.soundEnabled = false;
                ui.fourthActor.setVisible(false);
                ui.thirdActor.setVisible(true);
                PrefsUtil.save(SoundPlayer.prefs, "soundOn", false, true);
            }
        });
        click(ui.thirdActor, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.soundEnabled = true;
                ui.fourthActor.setVisible(true);
                ui.thirdActor.setVisible(false);
                PrefsUtil.save(SoundPlayer.prefs, "soundOn", true, true);
            }
        });
        // profile
        click(ui.seventhGroup, new Runnable() {
            @Override
            public void run() {
                new ProfileDialog().show(getStage());
            }
        });
        // redeemCode
        click(ui.hasCheckInGroup, new Runnable() {
            @Override
            public void run() {
                new RedeemCodeDialog().show(getStage());
            }
        });
        // language
        click(ui.rewardButton, new Runnable() {
            @Override
            public void run() {
                new SelectLanguageDialog().show(getStage());
            }
        });
        click(findActor("help"), new Runnable() {
            @Override
            public void run() {
                new HelpDialog2(HelpDialog2.defaultIndex).show(getStage());
            }
        });
        // deleteAccountGroup
        click(ui.primaryGroup, new Runnable() {
            @Override
            public void run() {
                new ConfirmDeleteAccountDialog().show(getStage());
            }
        });
        // connect: the menu opens the login choice at once.
        click(ui.confirmButton, new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(MenuScreen.key_willLogin, true);
                GameHolder.get().goScreen(MenuScreen.class, params);
            }
        });
        // menu
        click(ui.fifthGroup, new Runnable() {
            @Override
            public void run() {
                GameHolder.get().goScreen(MenuScreen.class);
            }
        });
        // privacyPolicy
        click(ui.sixthGroup, new Runnable() {
            @Override
            public void run() {
                String url = RemoteConfig2.getInstance().getString("privacy_policy_url");
                if (FloatParser.isValid(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
    }

    /** A click plays the click sound, then runs the action. */
    public void click(Actor target, final Runnable action) {
        target.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                action.run();
            }
        });
    }
}
