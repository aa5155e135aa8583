/*
 * Element with three levels that steps down on each absorb. Each step replays a spin-and-pulse
 * animation whose period and opacity shrink with the level, and awards a score. It can be moved
 * only once its level is 1 or less.
 */
package game.element;

import app.game.level.BaseElement;
import aim.BoardGroup;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class PulseBooster extends BaseElement {
    public int level;

    public PulseBooster(int x, int y, ElementType type, BoardGroup context) {
        super(x, y, type, context);
        level = 3;
        applyLevelStyle();
    }

    @Override
    public final boolean isMovable() {
        return level <= 1;
    }

    @Override
    public final void spawnExplosion() {
        applyLevelStyle();
    }

    public final void applyLevelStyle() {
        float baseScale;
        float baseAlpha;
        if (level == 3) {
            baseScale = 4.0F;
            baseAlpha = 1.0F;
        } else if (level == 2) {
            baseScale = 2.5F;
            baseAlpha = 0.8F;
        } else if (level == 1) {
            baseScale = 1.5F;
            baseAlpha = 0.4F;
        } else {
            baseScale = 0.0F;
            baseAlpha = 0.0F;
        }

        AlphaAction fadeIn = Actions.alpha(baseAlpha, 0.1F);

        // baseScale serves as a duration. At level 2 one turn takes 2.5 s while the scale goes to
        // 1 over 1.25 s and to 1.2 over the next 1.25 s. This repeats forever after a 0.1 s fade
        // to alpha 0.8.
        RotateByAction spin = Actions.rotateBy(-360.0F, baseScale);
        float pulseHalf = baseScale / 2.0F;
        SequenceAction pulse =
                Actions.sequence(
                        Actions.scaleTo(1.0F, 1.0F, pulseHalf),
                        Actions.scaleTo(1.2F, 1.2F, pulseHalf));

        SequenceAction combined = Actions.sequence(fadeIn, Actions.forever(Actions.parallel(spin, pulse)));

        // The running animation is kept in the user object so it can be removed before the new one
        // is added; otherwise the loops from every level would stack.
        Action current = (Action) getUserObject();
        if (current != null) {
            removeAction(current);
        }

        setUserObject(combined);
        addAction(combined);
    }

    @Override
    public final void absorb() {
        level -= 1;
        playExplodeSound();
        spawnExplosion();
        // Equals scoreLevel times 10; for example, scoreLevel 3 gives 30.
        score = (GameSession.scoreLevel - 1) * 10 + 10;
        applyScore();
    }
}
