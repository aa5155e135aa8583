/*
 * HUD counter for the main life pool, stored as "lives" in preferences. It refills by one life
 * every 15 minutes up to 8 and can be overridden by an unlimited-lives period. Each frame act
 * grants any lives earned since the stored timestamp, ends the unlimited period once its expiry
 * time passes, and picks which countdown the time label shows. refresh reloads count, timestamp
 * and expiry from storage and switches between unlimited, full and countdown views.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.BuyHeartDialog2;
import app.tutorial.GameData;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class LifeItem extends BaseItem {
    public Label timeLabel;
    public Label fullLabel;
    public Actor unlimitedIcon;
    public long lastLostTime;
    public long unlimitedExpireTime;

    public LifeItem(boolean enabled) {
        super(enabled);
    }

    @Override
    public void act(float delta) {
        // 900000 ms per life; a remaining time at or below zero means at least one life is due.
        long totalTime = 15 * 60 * 1000;
        long diffTime = totalTime - (System.currentTimeMillis() - lastLostTime);
        if (diffTime <= 0) {
            GameData data = GameData.getInstance();
            int lives;
            // The first time through, the pool is set straight to 8 and the flag is stored so this
            // happens only once.
            if (!PrefsUtil.getBoolean(data.prefs, "initLives", false)) {
                PrefsUtil.putBoolean(data.prefs, "initLives", true, false);
                lives = 8;
                PrefsUtil.putInteger(data.prefs, "lives", lives, true);
            } else {
                //计算LIFE
                long lastLostLifeTime = PrefsUtil.getLong(data.prefs, "lastLostLifeTime", 0L);
                // Whole intervals elapsed become lives; for example, 50 minutes since the
                // timestamp with 5 lives adds 3 and reaches the cap of 8, so the timestamp is
                // reset to now.
                int addLifeCount = (int) ((System.currentTimeMillis() - lastLostLifeTime) / (15 * 60 * 1000));
                int totalLifeCount = data.getLives() + addLifeCount;
                if (totalLifeCount > 8) totalLifeCount = 8;
                // The timestamp moves forward by the intervals granted, so time already earned
                // toward the next life is kept; with full lives it is reset to now.
                long newLostTime = totalLifeCount >= 8 ? System.currentTimeMillis()
                        : lastLostLifeTime + addLifeCount * (15 * 60 * 1000L);
                PrefsUtil.putLong(data.prefs, "lastLostLifeTime", newLostTime, true);
                PrefsUtil.putInteger(data.prefs, "lives", totalLifeCount, true);
            }

            // refresh reloads lastLostTime from storage, so the remaining time is taken again from
            // the updated value.
            refresh();
            diffTime = totalTime - (System.currentTimeMillis() - lastLostTime);
        }

        // Once the stored expiry has passed, both the field and the preference are zeroed, and
        // refresh returns the widget to the normal life view.
        if (unlimitedExpireTime > 0) {
            if (unlimitedExpireTime - System.currentTimeMillis() <= 0) {
                unlimitedExpireTime = 0;
                PrefsUtil.putLong(GameData.getInstance().prefs, "unlimitedLifeExpireTime", 0, true);
                refresh();
            }
        }
        // While unlimited lives are active the label shows time until expiry; otherwise it shows
        // the refill countdown, and only below the cap, because refresh hides the label at 8.
        if (unlimitedExpireTime - System.currentTimeMillis() > 0) {
            timeLabel.setText(formatTime(unlimitedExpireTime - System.currentTimeMillis()));
        } else if (count < 8) {
            timeLabel.setText(formatTime(diffTime));
        }
        super.act(delta);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "myLifeItem");
    }

    @Override
    public void addAmount(int amount) {
        int lives = GameData.getInstance().getLives();
        lives += amount;
        // Capped at 8 with no lower bound; the refill timestamp is not touched.
        if (lives > 8) {
            lives = 8;
        }
        PrefsUtil.putInteger(GameData.getInstance().prefs, "lives", lives, true);
        refresh();
    }

    @Override
    public void refresh() {
        count = GameData.getInstance().getLives();
        lastLostTime = PrefsUtil.getLong(GameData.getInstance().prefs, "lastLostLifeTime", 0);
        unlimitedExpireTime = GameData.getInstance().getUnlimitedLifeExpireTime();
        // An expiry still in the future overrides the life count: the count, add button and full
        // label are hidden, the expiry countdown is shown, and taps are disabled.
        if (unlimitedExpireTime - System.currentTimeMillis() > 0) {
            unlimitedIcon.setVisible(true);
            countLabel.setVisible(false);
            addButton.setVisible(false);
            fullLabel.setVisible(false);
            timeLabel.setVisible(true);
            timeLabel.setText(formatTime(unlimitedExpireTime - System.currentTimeMillis()));
            setTouchable(Touchable.disabled);
        } else {
            unlimitedIcon.setVisible(false);
            countLabel.setVisible(true);
            countLabel.setText("" + count);
            // A full pool hides the countdown and add button, shows the full label and disables
            // touch.
            if (count >= 8) {
                addButton.setVisible(false);
                timeLabel.setVisible(false);
                fullLabel.setVisible(true);
                setTouchable(Touchable.disabled);
            } else {
                long totalTime = 15 * 60 * 1000;
                long diffTime = totalTime - (System.currentTimeMillis() - lastLostTime);
                // Clamped so an overdue refill shows 0:00 until act grants the life.
                if (diffTime < 0) diffTime = 0;
                timeLabel.setVisible(true);
                fullLabel.setVisible(false);
                addButton.setVisible(enabled);
                timeLabel.setText(formatTime(diffTime));
                setTouchable(Touchable.enabled);
            }
        }
    }

    @Override
    public void onActivate() {
        SoundPlayer.play("common/sound.button.click");
        BuyHeartDialog2 dialog = new BuyHeartDialog2(true);
        dialog.show(getStage());
        // onDone runs both when the dialog closes and when it is confirmed.
        dialog.onClose = onDone;
        dialog.onConfirm = new Runnable() {
            @Override
            public void run() {
                if (onDone != null) onDone.run();
            }
        };
    }

    public String formatTime(long diffTime) {
        // Seconds are padded to two digits and minutes are not; for example, 61000 ms gives
        // "1:01".
        int allSeconds = (int) (diffTime / 1000);
        int minutes = allSeconds / 60;
        int seconds = allSeconds % 60;
        String ss = seconds < 10 ? "0" + seconds : seconds + "";
        return (minutes + ":" + ss);
    }

    @Override
    public void initUI() {
        // These labels must be assigned here because the base constructor's refresh uses them.
        super.initUI();
        timeLabel = (Label) findActor("timeLabel");
        fullLabel = (Label) findActor("fullLabel");
        unlimitedIcon = findActor("unlimited");
    }
}
