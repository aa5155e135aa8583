/*
 * Board element that, when told to act while in its helping state, plays a sound and puts a helper
 * actor at the centre of its cell, then either flies that actor to the level's top element or
 * leaves it on stage in GameSession.helperActors. The flight is taken when the top element is a
 * PartnerElement whose helper animation is absent or below frame 4. On arrival HelperHitAction
 * plays a hit effect, advances that element's helper animation and then runs the completion
 * callback. The callback reports this element to the simulation as finished, so in the flight case
 * the simulation learns of it only after the hit.
 */
package game.element;

import app.util.SoundPlayer;
import app.elements.ExplodeView;
import app.game.level.BaseElement;
import app.game.level.HelperElement;
import app.anim.AnimationSet;
import app.anim.ParticleActor;
import aim.BoardGroup;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class HelperBooster extends BaseElement {
    public HelperBooster(int x, int y, ElementType type, BoardGroup context) {
        super(x, y, type, context);
    }

    @Override
    public final void initDrawer() {
        // spawnExplosion casts the drawer to ExplodeView, so the drawer must stay that type.
        drawer = new ExplodeView(this);
    }

    @Override
    public final void notifyBoard() {
        if (helping) {
            BoardGroup context = this.context;
            // Shared by both branches: it runs at once when there is no flight, or from
            // HelperHitAction once the helper lands.
            Runnable onComplete =
                    new Runnable() {
                        @Override
                        public final void run() {
                            BaseElement element = HelperBooster.this;
                            element.context.simulation.finishElement(element);
                        }
                    };

            SoundPlayer.play("game/sound.helper.dohelp");
            Actor actor = BaseElement.newHelperActor();
            // Alignment 1 is libGDX's centre alignment, so the actor is centred on the stage point
            // of cell (posX, posY).
            Vector2 position = context.gridCenterToStage(posX, posY);
            actor.setPosition(position.x, position.y, 1);
            context.getStage().addActor(actor);

            final BaseElement topElement = context.context.model.topElement;

            // The flight happens only when the top element is a PartnerElement whose helper animation
            // is missing or below frame 4, the cap HelperHitAction counts to.
            boolean canTravelToTop = false;
            if (topElement != null && topElement instanceof PartnerElement) {
                HelperElement helperAnim = topElement.helperAnim;
                if (helperAnim == null || helperAnim.frame < 4) {
                    canTravelToTop = true;
                }
            }

            if (canTravelToTop) {
                // Stage point of the top element's local (32.5, 32.5); the helper and its tail
                // both fly there, and the hit effect plays there.
                Vector2 center = topElement.localToStageCoordinates(new Vector2(32.5F, 32.5F));

                DelayAction delay0 = Actions.delay(0.0F);
                // The helper grows to scale 1 while easing to the target over 0.4 seconds; pow2Out
                // starts fast and slows at the end.
                ScaleToAction scaleTo = Actions.scaleTo(1.0F, 1.0F, 0.4F);
                float duration = 0.4F;
                Interpolation.PowOut moveInterpolator = Interpolation.pow2Out;
                MoveToAction moveTo =
                        Actions.moveToAligned(center.x, center.y, 1, duration, moveInterpolator);
                ParallelAction parallel1 = Actions.parallel(scaleTo, moveTo);
                SequenceAction sequence1 = Actions.sequence(delay0, parallel1);

                DelayAction delay1 = Actions.delay(0.0F);
                // Same timing as the helper, so the tail trails along the same path; each actor
                // needs its own action instances.
                ScaleToAction scaleTo2 = Actions.scaleTo(1.0F, 1.0F, duration);
                MoveToAction moveTo2 =
                        Actions.moveToAligned(center.x, center.y, 1, duration, moveInterpolator);
                ParallelAction parallel2 = Actions.parallel(scaleTo2, moveTo2);
                SequenceAction sequence2 = Actions.sequence(delay1, parallel2);

                RunnableAction onHit =
                        Actions.run(
                                new HelperHitAction(this, center, topElement, onComplete));

                RemoveActorAction remove = Actions.removeActor();
                // Order matters: the hit runs only after the move ends, and the actor is removed
                // last.
                SequenceAction boosterSequence = Actions.sequence(sequence1, onHit, remove);
                actor.addAction(boosterSequence);

                Actor tail = new ParticleActor(new AnimationSet.AnimationKey("helperTail"));
                tail.setPosition(position.x, position.y);
                context.getStage().addActor(tail);

                SequenceAction tailSequence = Actions.sequence(sequence2, Actions.removeActor());
                tail.addAction(tailSequence);
            } else {
                // No flight: the actor stays at the cell and the element is finished at once.
                GameSession.helperActors.add(actor);
                onComplete.run();
            }
        } else {
            context.simulation.finishElement(this);
        }
    }

    @Override
    public final void spawnExplosion() {
        ((ExplodeView) drawer).animation.play("explode", false);
    }

    @Override
    public final boolean isBlocked() {
        // True only when no badge, chain or countdown is attached.
        return badge == null && chain == null && countdown == null;
    }
}
