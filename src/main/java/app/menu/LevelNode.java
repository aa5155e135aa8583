/*
 * Draws a level node from the "fbLevelHead" layout, all at once in its constructor. It clamps
 * stars, resolves the pass condition from the shared PassConditionRegistry the same lazy way
 * LevelMarker does, labels the node with the raw level number and then styles it by LevelState.
 * Unlike LevelMarker it has no method for redrawing later, and it uses fixed "map/fbState..."
 * images instead of condition icons.
 */
package app.menu;

import app.ui.ShowAdController;

import util.ActorFactory;
import app.util.Logger;
import app.util.UiLoader;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.PassConditionRegistry;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelNode extends Group {
    public final int level;
    public PassConditionType passCondition;

    public LevelNode(int level, int stars, LevelState state) {
        // The controller's owner, listener, format and handler fields serve here as the level
        // label, state image, star image and pulse image once bindActors has matched them to the
        // layout.
        ShowAdController adController = new ShowAdController(1);

        if (stars < 1) stars = 1;
        if (stars > 3) stars = 3;

        this.level = level;
        setName("level" + level);

        UiLoader.load(this, "fbLevelHead");
        adController.bindActors(this);
        setTransform(false);

        // lazily create and load the shared registry
        PassConditionRegistry registry;
        synchronized (PassConditionRegistry.class) {
            if (PassConditionRegistry.instance == null) {
                (PassConditionRegistry.instance = new PassConditionRegistry()).load();
            }
            registry = PassConditionRegistry.instance;
        }
        PassConditionType type = (PassConditionType) registry.conditions.get(level);
        this.passCondition = type == null ? PassConditionType.allBubbles : type;

        Label levelLabel = (Label) adController.owner;
        levelLabel.setText("" + level); // 핵심: level == 显示关卡号

        // Both passed and current levels use "map/fbStateCurrent". Only passed levels set a star
        // image (for example, stars 2 picks "map/levelStar2"), while the current level hides the
        // stars and pulses the handler image.
        if (state == LevelState.hasPass) {
            ((Image) adController.listener).setDrawable(ActorFactory.getDrawable("map/fbStateCurrent"));
            if (stars == 1) ((Image) adController.format).setDrawable(ActorFactory.getDrawable("map/levelStar1"));
            else if (stars == 2) ((Image) adController.format).setDrawable(ActorFactory.getDrawable("map/levelStar2"));
            else if (stars == 3) ((Image) adController.format).setDrawable(ActorFactory.getDrawable("map/levelStar3"));
        }
        else if (state == LevelState.current) {
            ((Image) adController.listener).setDrawable(ActorFactory.getDrawable("map/fbStateCurrent"));
            ((Image) adController.format).setVisible(false);
            ((Image) adController.handler).setVisible(true);
            ((Image) adController.handler).addAction(Actions.forever(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(3f, 3f, 1f), Actions.alpha(0f, 1f)),
                    Actions.parallel(Actions.scaleTo(1f, 1f, 0f), Actions.alpha(1f, 0f))
            )));
        }
        else {
            // Any other state gets the lock image with the stars hidden; an exception here is
            // logged rather than thrown.
            try {
                ((Image) adController.listener).setDrawable(ActorFactory.getDrawable("map/fbStateLock"));
                ((Image) adController.format).setVisible(false);
            } catch (Exception e) {
                Logger.error("error,level=" + this.level + ",type=" + this.passCondition);
            }
        }
    }
}
