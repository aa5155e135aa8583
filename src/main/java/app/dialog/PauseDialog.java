/*
 * Pause dialog inside a level, with music and sound toggles, a resume button and a quit button.
 * initUI looks up the actors and shows each toggle's on or off icon to match SoundPlayer's flags.
 * bindListeners, which depends on those lookups, makes each icon flip its flag, swap the icons and
 * save the choice to preferences. Resume hides the dialog and passes onResume to hide. Quit either
 * goes straight to the level screen for a daily challenge or hands control to QuitLevelDialog
 * together with onQuit.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.screens.LevelScreen;

import app.game.level.LevelState2;
import app.ui.PauseWidgets;
import app.ui.widgets.LabelButton;
import util.ActorFactory;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

/** 暂停对话框：提供音乐、音效开关以及继续和退出按钮 */
public final class PauseDialog extends ActionDialog {

    public final PauseWidgets ui;
    public final LevelState2 level;
    /**
     * Set by the caller. onResume is handed to hide when resume is tapped, and onQuit is passed on
     * to QuitLevelDialog.
     */
    public Runnable onResume;
    public Runnable onQuit;

    public PauseDialog(LevelState2 level) {
        super(true);
        ui = new PauseWidgets();
        this.level = level;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/pause_dialog.xml");
    }

    @Override
    public final void initUI() {
        // Actors are looked up here rather than in bindUI. bindListeners reads these fields, so it
        // must run after initUI.
        ui.life = (Image) findActor("life");
        ui.musicOff = (Image) findActor("musicOff");
        ui.musicOn = (Image) findActor("musicOn");
        ui.soundOff = (Image) findActor("soundOff");
        ui.soundOn = (Image) findActor("soundOn");
        ui.close = (ImageButton) findActor("close");
        ui.quit = (LabelButton) findActor("quit");
        ui.resume = (LabelButton) findActor("resume");
        // For levels whose data reports isFb, the life icon is replaced with the lifeFB image.
        if (this.level.levelData.isFb()) {
            ((Image) ui.life).setDrawable(ActorFactory.getDrawable("interface/lifeFB"));
        }

        // Exactly one icon of each pair is visible, chosen from the current flag; the click
        // handlers keep that pairing as they toggle.
        if (SoundPlayer.musicEnabled) {
            ui.musicOn.setVisible(true);
            ui.musicOff.setVisible(false);
        } else {
            ui.musicOn.setVisible(false);
            ui.musicOff.setVisible(true);
        }

        if (SoundPlayer.soundEnabled) {
            ui.soundOn.setVisible(true);
            ui.soundOff.setVisible(false);
        } else {
            ui.soundOn.setVisible(false);
            ui.soundOff.setVisible(true);
        }
    }

    @Override
    public final void bindListeners() {
        ((Image) ui.musicOn).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                SoundPlayer.musicEnabled = false;
                ui.musicOn.setVisible(false);
                ui.musicOff.setVisible(true);
                // Turning music off stops the current track at once and saves musicOn as false so
                // the choice persists.
                SoundPlayer.stopMusic();
                PrefsUtil.save(SoundPlayer.prefs, "musicOn", false, true);
                SoundPlayer.musicEnabled = false;
                super.clicked(event, x, y);
            }
        });

        ((Image) ui.musicOff).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                SoundPlayer.musicEnabled = true;
                ui.musicOn.setVisible(true);
                ui.musicOff.setVisible(false);
                // The restarted track matches the level: the fb track for isFb levels, bg2 for
                // wheel pass conditions, and bg for all others.
                if (level.levelData.isFb()) {
                    SoundPlayer.playMusic("music.game.fb");
                } else if (level.passCondition.getPassConditionType() == PassConditionType.wheel) {
                    SoundPlayer.playMusic("music.game.bg2");
                } else {
                    SoundPlayer.playMusic("music.game.bg");
                }
                PrefsUtil.save(SoundPlayer.prefs, "musicOn", true, true);

                SoundPlayer.musicEnabled = true;
                super.clicked(event, x, y);
            }
        });

        ((Image) ui.soundOn).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                // Turning sound off only changes the flag and the saved preference; nothing that
                // is playing is stopped here.
                SoundPlayer.soundEnabled = false;
                ui.soundOn.setVisible(false);
                ui.soundOff.setVisible(true);
                PrefsUtil.save(SoundPlayer.prefs, "soundOn", false, true);

                SoundPlayer.soundEnabled = false;
                super.clicked(event, x, y);
            }
        });

        ((Image) ui.soundOff).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                SoundPlayer.soundEnabled = true;
                ui.soundOn.setVisible(true);
                ui.soundOff.setVisible(false);
                PrefsUtil.save(SoundPlayer.prefs, "soundOn", true, true);

                SoundPlayer.soundEnabled = true;
                super.clicked(event, x, y);
            }
        });

        ((LabelButton) ui.resume).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // onResume is handed to hide, which runs it as the dialog closes.
                hide(onResume);
                super.clicked(event, x, y);
            }
        });

        ((LabelButton) ui.quit).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");

                // For a daily challenge, all audio stops and the game goes to LevelScreen with
                // flags that reopen the challenge dialog without advancing to the next challenge.
                if (level.levelData.isDailyChallenge()) {
                    SoundPlayer.stopAll();

                    HashMap<String, Object> m = new HashMap();
                    m.put("autoOpenChallengeDialog", true);
                    m.put("autoMoveToNextChallenge", false);
                    GameHolder.get().goScreen(LevelScreen.class, m);
                } else {
                    // Otherwise QuitLevelDialog takes over and receives onQuit.
                    QuitLevelDialog quitDialog = new QuitLevelDialog(level);
                    // The new dialog is shown on getStage() before remove() detaches this one,
                    // because the stage can no longer be reached from a removed actor.
                    quitDialog.show(getStage());
                    quitDialog.onQuit = onQuit;
                    PauseDialog.this.remove();
                }
            }
        });

    }

}
