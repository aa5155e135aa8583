/*
 * Replaces every element that has a glow. A soap bubble is swapped for the element stored as its
 * glow owner; any other element is swapped for a new circle element whose glow keeps the old
 * element as owner. The old element spins, shrinks and fades out over 0.4 s and is removed. The
 * replacement takes its cell and spins in during the next 0.4 s. After 0.2 s bonusCount is set to
 * the step and the chain proceeds; with no glowing elements it proceeds at once.
 */
package app.match.action;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.game.level.GlowEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.chain.ActionChain;
import game.element.SoapBubbleElement;
import game.factory.ElementFactory;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CircleReplaceHandler extends BaseStepHandler {
    public CircleReplaceHandler(BoardGroup game) {
        super(game);
        this.step = 35;
    }

    @Override
    public void handle(final Map<String, Object> values, final ActionChain chain) {
        Logger.log(CircleReplaceHandler.class.getName());
        BoardGroup game = this.game;

        List<BaseElement> elements = game.gridController.getElements();
        ArrayList<BaseElement> glowing = new ArrayList<BaseElement>();

        for (BaseElement e : elements) {
            if (e != null) {
                GlowEffect glow = e.glow;
                if (glow != null) {
                    glowing.add(e);
                }
            }
        }

        if (glowing.size() > 0) {
            for (BaseElement source : glowing) {
                GlowEffect glow2 = source.glow;
                // A glow cleared since it was collected causes the element to be skipped.
                if (glow2 == null) continue;

                BaseElement replacement = null;
                if (source instanceof SoapBubbleElement) {
                    // The glow owner is reused and moved to the bubble's grid cell and actor
                    // coordinates; a null owner would throw here.
                    replacement = glow2.owner;
                    replacement.posX = source.posX;
                    replacement.posY = source.posY;
                    replacement.setPosition(source.getX(), source.getY());
                } else {
                    HashMap<String, String> values2 = new HashMap<String, String>();
                    values2.put("elements", ElementType.circle.code);
                    values2.put("converters", "q");
                    // The new circle's glow, if the factory gave it one, keeps the replaced
                    // element as its owner.
                    replacement = ElementFactory.createElement(source.posX, source.posY, values2, this.game);

                    GlowEffect glow = replacement.glow;
                    if (glow != null) {
                        glow.owner = source;
                    }
                }
                // Origin 1 is libGDX Align.center, so scaling and rotation pivot on the middle.
                replacement.setOrigin(1);
                replacement.setScale(0.0f);
                // The replacement stays invisible and at zero scale until showReplacement runs.
                replacement.getColor().a = 0.0f;
                game.board.addElement(replacement);
                this.board.setElement(source.posX, source.posY, replacement);
                replacement.drop();
                // The grid cell already points at the replacement, so the source keeps only its
                // actor, which animates away and is removed.
                source.destroyBody2();

                source.setOrigin(1);
                Action rotateFadeShrink = Actions.sequence(
                        Actions.parallel(
                                Actions.alpha(0.0f, 0.4f),
                                Actions.scaleTo(0.0f, 0.0f, 0.4f),
                                Actions.rotateBy(-360.0f, 0.4f)),
                        Actions.removeActor());
                source.addAction(rotateFadeShrink);

                // The 0.4 s delay waits for the source's exit; both rotate by -360 degrees.
                Action showReplacement = Actions.sequence(
                        Actions.delay(0.4f),
                        Actions.parallel(
                                Actions.alpha(1.0f, 0.4f),
                                Actions.scaleTo(1.0f, 1.0f, 0.4f),
                                Actions.rotateBy(-360.0f, 0.4f)));
                replacement.addAction(showReplacement);
            }
            // The chain proceeds after 0.2 s, before either 0.4 s animation has finished.
            Action delay = Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    CircleReplaceHandler.this.board.bonusCount = CircleReplaceHandler.this.step;
                    chain.proceed(values);
                }
            }));
            game.addAction(delay);
        } else {
            chain.proceed(values);
        }
    }
}
