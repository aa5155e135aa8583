/*
 * Callback run when a helper actor lands: it plays a hit animation at the target stage point, then
 * advances the helper animation of the element held in the booster field (the top element, as
 * HelperBooster uses it), and finally runs onDone if one was given.
 */
package game.element;

import util.EffectPlayer;
import app.game.level.BaseElement;
import app.game.level.HelperElement;
import app.game.level.LevelState2;
import aim.BoardGroup;

import com.badlogic.gdx.math.Vector2;

public final class HelperHitAction implements Runnable {
    public final HelperBooster owner;
    public final Vector2 target;
    public final BaseElement booster;
    public final Runnable onDone;

    public HelperHitAction(
            HelperBooster owner, Vector2 target, BaseElement booster, Runnable onDone) {
        this.owner = owner;
        this.target = target;
        this.booster = booster;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        Vector2 target = this.target;
        EffectPlayer.playAnimation("game/helper", 1.0F, "white", "explode", target.x, target.y, owner.context.getStage());

        BaseElement booster = this.booster;
        HelperElement helperAnim = booster.helperAnim;
        // The first hit attaches a new HelperElement tied to the element and its board without
        // touching frame; later hits raise frame by one until it reaches 4.
        if (helperAnim == null) {
            helperAnim = new HelperElement();
            helperAnim.owner = booster;
            BoardGroup context = booster.context;
            helperAnim.actor = context;
            LevelState2 levelState = context.state;
            booster.helperAnim = helperAnim;
        } else if (helperAnim.frame < 4) {
            helperAnim.frame = helperAnim.frame + 1;
        }

        if (onDone != null) {
            onDone.run();
        }
    }
}
