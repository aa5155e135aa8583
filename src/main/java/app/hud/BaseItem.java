/*
 * Base for the HUD counter widgets (coins, lives, stars, boosters). The constructor runs a fixed
 * order: the subclass loads its layout, shared child actors are looked up by name, the subclass
 * fills in its values, then a click listener is attached. Clicks go through ItemClickListener,
 * which runs onTap and then the subclass's onActivate. Subclasses store their value in count and
 * show it in countLabel.
 */
package app.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.BaseWidget;
import config.GameConfig;

public abstract class BaseItem extends BaseWidget {

    public boolean enabled;
    public int count;
    public Label countLabel;
    public Actor icon;
    public Actor addButton;
    public Runnable onTap;
    public Runnable onDone;

    public BaseItem(boolean enabled) {
        this.enabled = enabled;
        // bindUI must come before initUI, because initUI finds "numLabel", "img" and "add" in the
        // layout that bindUI loads.
        bindUI();
        initUI();
        Vector2 target = new Vector2(GameConfig.screenWidth / 2.0F - getWidth() / 2, GameConfig.screenHeight - getHeight());
        Vector2 position = icon.localToAscendantCoordinates(this, new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
        position.add(target);
        // refresh runs only after initUI so the labels it writes are already looked up; a
        // subclass's refresh sees only what its initUI assigned.
        refresh();

        // The listener ignores taps while enabled is false.
        addListener(new ItemClickListener(this));
    }

    public abstract void bindUI();

    public void initUI() {
        countLabel = (Label) findActor("numLabel");
        icon = findActor("img");
        addButton = findActor("add");
        // The add button starts visible only for enabled items; a subclass's refresh may change
        // this afterwards.
        addButton.setVisible(enabled);
    }

    public Vector2 getIconCenter() {
        return icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    public void addAmount(int amount) {
    }

    public abstract void refresh();

    public void fadeIn() {
        refresh();
        // Making the widget fully transparent first lets it wait half a second and then fade to
        // full alpha over 0.2 seconds.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(1, 0.2f, Interpolation.pow2Out)));
    }

    public void onActivate() {
    }
}
