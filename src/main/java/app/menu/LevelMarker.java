/*
 * Draws one level marker on the map from the "levelHead" layout, showing the display number and an
 * image chosen from the level's pass condition. The constructor clamps stars, looks up the pass
 * condition in the shared PassConditionRegistry, creating and loading it on first use, and then
 * calls updateState. Callers can call updateState again later to redraw the marker for a new
 * LevelState. Passed levels show the condition icon and a star image, the current level shows the
 * icon with a looping pulse, and any other state shows a lock image picked by condition.
 */
package app.menu;

import app.dialog.FailDialogUi;

import util.ActorFactory;
import app.util.Logger;
import app.util.UiLoader;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.PassConditionIcons;
import cn.lorrolix.match3.core.utils.PassConditionRegistry;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelMarker extends Group {
    public final int level;
    public final int stars;
    public PassConditionType passCondition;
    /**
     * The state, star and pulse images and the level label are read through this holder only after
     * bindActors(this) has run in the constructor.
     */
    public final FailDialogUi widgets = new FailDialogUi(3);

    public LevelMarker(int level, int displayNumber, int stars, LevelState state) {
        // 星级范围保护
        if (stars < 1) stars = 1;
        // For example, 0 becomes 1 and 5 becomes 3, so updateState always matches one of its three
        // star images.
        if (stars > 3) stars = 3;

        this.level = level;
        this.stars = stars;

        setName("level" + level);
        UiLoader.load(this, "levelHead");

        widgets.bindActors(this);
        setTransform(false);

        // lazily create and load the shared registry
        PassConditionRegistry registry;
        // Locking on the class object stops two markers built on different threads from each
        // creating and loading their own registry.
        synchronized (PassConditionRegistry.class) {
            if (PassConditionRegistry.instance == null) {
                (PassConditionRegistry.instance = new PassConditionRegistry()).load();
            }
            registry = PassConditionRegistry.instance;
        }
        PassConditionType type = (PassConditionType) registry.conditions.get(level);
        // Levels with no registry entry fall back to allBubbles, so passCondition is not null when
        // construction finishes.
        this.passCondition = type == null ? PassConditionType.allBubbles : type;

        ((Label) widgets.levelLabel).setText(String.valueOf(displayNumber));

        updateState(state);
    }

    public final void updateState(LevelState state) {
        // A passed level clears any pulse started while it was current and hides the pulse image,
        // so no animation keeps running after the level is completed.
        if (state == LevelState.hasPass) {
            ((Image) widgets.stateImage).setDrawable(ActorFactory.getDrawable(PassConditionIcons.getIconPath(passCondition)));
            widgets.pulseImage.clearActions();
            widgets.pulseImage.setVisible(false);
            widgets.starImage.setVisible(true);
            // 根据星级显示对应星星图片
            if (stars == 1) {
                ((Image) widgets.starImage).setDrawable(ActorFactory.getDrawable("map/levelStar1"));
            } else if (stars == 2) {
                ((Image) widgets.starImage).setDrawable(ActorFactory.getDrawable("map/levelStar2"));
            } else if (stars == 3) {
                ((Image) widgets.starImage).setDrawable(ActorFactory.getDrawable("map/levelStar3"));
            }
        } else if (state == LevelState.current) {
            ((Image) widgets.stateImage).setDrawable(ActorFactory.getDrawable(PassConditionIcons.getIconPath(passCondition)));
            widgets.starImage.setVisible(false);
            widgets.pulseImage.setVisible(true);
            // Each cycle grows the pulse to 3x scale while fading it out over one second, then
            // snaps it back to 1x and full opacity at once, repeating until the hasPass branch
            // clears it.
            widgets.pulseImage.addAction(Actions.forever(Actions.sequence(
                Actions.parallel(Actions.scaleTo(3f, 3f, 1f), Actions.alpha(0f, 1f)),
                Actions.parallel(Actions.scaleTo(1f, 1f, 0f), Actions.alpha(1f, 0f))
            )));
        } else {
            // Locked levels pick a lock image by condition; for example, beatBoss gives
            // "map/stateLock5" and any unlisted condition gives "map/stateLock1". Any exception
            // while setting it is logged with the level and condition instead of thrown.
            try {
                ((Image) widgets.stateImage).setDrawable(ActorFactory.getDrawable(switch (passCondition) {
                    case beatBoss -> "map/stateLock5";
                    case saveBabies -> "map/stateLock2";
                    case findPath -> "map/stateLock3";
                    case wheel -> "map/stateLock4";
                    default -> "map/stateLock1";
                }));
                widgets.starImage.setVisible(false);
            } catch (Exception e) {
                Logger.error("error,level=" + this.level + ",type=" + this.passCondition);
            }
        }
    }
}
