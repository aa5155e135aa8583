/*
 * HUD counter for the second life pool, stored as "fbLives" in preferences, which refills by one
 * life every 15 minutes up to 5. Each frame act works out the time left until the next life from
 * lastLostTime. When that time has run out it adds any earned lives to the stored count and
 * timestamp, then reloads them through refresh. refresh switches between a countdown view and a
 * "full" view. formatTime renders the countdown as minutes and seconds.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.BuyHeartDialog;
import app.tutorial.GameData;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class FbLifeItem extends BaseItem {

    public Label timeLabel;
    public Label fullLabel;
    public Actor unlimitedIcon;
    public long lastLostTime;

    public FbLifeItem(boolean enabled) {
        super(enabled);
    }

    @Override
    public void act(float delta) {
        // 15 * 60 * 1000 is the 900000 ms refill interval; a result at or below zero means at
        // least one life is due.
        long diffTime = 15 * 60 * 1000 - (System.currentTimeMillis() - lastLostTime);
        if (diffTime <= 0) {
            GameData data = GameData.getInstance();
            int fbLives;
            // The first time through, the pool is set straight to 5 and the flag is stored so this
            // happens only once.
            if (!PrefsUtil.getBoolean(data.prefs, "initFBLives", false)) {
                PrefsUtil.putBoolean(data.prefs, "initFBLives", true, false);
                fbLives = 5;
                PrefsUtil.putInteger(data.prefs, "fbLives", fbLives, true);
            } else {
                //计算FBLIFE
                long lastLostFBLifeTime = PrefsUtil.getLong(data.prefs, "lastLostFBLifeTime", 0L);
                // Whole intervals since the stored timestamp become lives; for example, 40 minutes
                // elapsed with 2 lives gives addCount 2, a total of 4, and a timestamp moved 30
                // minutes forward, leaving 5 minutes until the next life.
                int addCount = (int) ((System.currentTimeMillis() - lastLostFBLifeTime) / (15 * 60 * 1000));
                int totalCount = data.getFbLives() + addCount;
                if (totalCount > 5) totalCount = 5;
                // The timestamp moves forward by the intervals granted, so time already earned
                // toward the next life is kept; with full lives it is reset to now.
                long newLostTime = totalCount >= 5 ? System.currentTimeMillis()
                        : lastLostFBLifeTime + addCount * (15 * 60 * 1000L);
                PrefsUtil.putLong(data.prefs, "lastLostFBLifeTime", newLostTime, true);
                PrefsUtil.putInteger(data.prefs, "fbLives", totalCount, true);
            }

            // refresh reloads lastLostTime from prefs, so the countdown is taken again from it.
            refresh();
            diffTime = 15 * 60 * 1000 - (System.currentTimeMillis() - lastLostTime);
        }
        // At 5 lives refresh has hidden the time label, so the countdown is written only below the
        // cap.
        if (count < 5) {
            timeLabel.setText(formatTime(diffTime));
        }
        super.act(delta);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "myFBLifeItem");
    }

    @Override
    public void addAmount(int amount) {
        int fbLives = GameData.getInstance().getFbLives();
        fbLives += amount;
        // The total is capped at 5 but has no lower bound, and the refill timestamp is left
        // unchanged.
        if (fbLives > 5) fbLives = 5;
        PrefsUtil.putInteger(GameData.getInstance().prefs, "fbLives", fbLives, true);
        refresh();
    }

    @Override
    public void refresh() {
        count = GameData.getInstance().getFbLives();
        lastLostTime = PrefsUtil.getLong(GameData.getInstance().prefs, "lastLostFBLifeTime", 0);
        unlimitedIcon.setVisible(false);
        countLabel.setVisible(true);
        countLabel.setText("" + count);
        // A full pool hides the add button and countdown, shows the full label and disables touch,
        // so taps do nothing until a life is used.
        if (count >= 5) {
            addButton.setVisible(false);
            timeLabel.setVisible(false);
            fullLabel.setVisible(true);
            setTouchable(Touchable.disabled);
        } else {
            long diffTime = 15 * 60 * 1000 - (System.currentTimeMillis() - lastLostTime);
            // Clamped so an overdue refill shows 0:00 until act grants the life.
            if (diffTime < 0) diffTime = 0;
            timeLabel.setVisible(true);
            fullLabel.setVisible(false);
            addButton.setVisible(enabled);
            timeLabel.setText(formatTime(diffTime));
            setTouchable(Touchable.enabled);
        }
    }

    @Override
    public void onActivate() {
        SoundPlayer.play("common/sound.button.click");
        BuyHeartDialog dialog = new BuyHeartDialog(true);
        dialog.show(getStage());
        // onDone runs both when the dialog closes and after a successful purchase, so the caller
        // can refresh either way.
        dialog.onClose = onDone;
        dialog.setOnBuySuccess(new Runnable() {
            @Override
            public void run() {
                if (onDone != null) onDone.run();
            }
        });
    }

    public String formatTime(long diffTime) {
        // Minutes are left unpadded and seconds padded to two digits; for example, 125000 ms gives
        // 125 seconds, shown as "2:05".
        int allSeconds = (int) (diffTime / 1000);
        int minutes = allSeconds / 60;
        int seconds = allSeconds % 60;
        String ss = seconds < 10 ? "0" + seconds : seconds + "";
        return (minutes + ":" + ss);
    }

    @Override
    public void initUI() {
        // The base lookups run first; these three labels must be assigned here because the base
        // constructor calls refresh, which uses them.
        super.initUI();
        timeLabel = (Label) findActor("timeLabel");
        fullLabel = (Label) findActor("fullLabel");
        unlimitedIcon = findActor("unlimited");
    }
}
