/*
 * A mask overlay drawn over a bubble, showing a static open or closed image or, while animating,
 * the transition between the two. opening means the mask currently shows as open. To change state,
 * a caller sets pendingOpen to the target state and animating to true; getAnimationFrame applies
 * the change when the clip ends. explode plays the burst and removes the mask from its bubble
 * after the bubble's remove delay.
 */
package app.game.level;

import aim.BoardGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import util.ActorFactory;
import util.AnimationLoader;
import util.EffectPlayer;
import app.util.SoundPlayer;

public final class MaskElement extends Actor {
    public final Animation openAnimation;
    public final Animation closeAnimation;
    public final TextureAtlas.AtlasRegion closeRegion;
    public final TextureAtlas.AtlasRegion openRegion;
    public BaseElement element;
    public BoardGroup effectActor;
    public boolean pendingOpen;
    public boolean animating;
    public float stateTime = 0f;
    public boolean opening;

    public MaskElement() {
        this.openRegion = ActorFactory.createRegion("element/maskOpen");
        this.closeRegion = ActorFactory.createRegion("element/maskClose");
        this.openAnimation = AnimationLoader.load("animation_element/maskOpen");
        this.closeAnimation = AnimationLoader.load("animation_element/maskClose");
        float animationDuration = openAnimation.getAnimationDuration();
    }

    public void explode() {
        SoundPlayer.play("game/sound.mask.explode");
        Vector2 localCoords = element.localToStageCoordinates(new Vector2(65f / 2, 65f / 2));
        EffectPlayer.play("game/mask", localCoords.x, localCoords.y, effectActor.getStage());
        effectActor.addAction(Actions.delay(element.getRemoveDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                element.lockEffect = null;
            }
        })));
    }

    /**
     * Advances the clip by this frame's delta, so it must be called once per drawn frame. On the
     * last frame it ends the animation, adopts pendingOpen and rewinds stateTime for the next
     * clip.
     */
    public TextureRegion getAnimationFrame(Animation anim) {
        stateTime += Gdx.graphics.getDeltaTime();
        TextureRegion frame = (TextureRegion) anim.getKeyFrame(stateTime, false);
        if (anim.isAnimationFinished(stateTime)) {
            animating = false;
            opening = pendingOpen;
            stateTime = 0f;
        }
        return frame;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = element.getColor();
        // Takes the bubble's tint but forces full alpha, ignoring parentAlpha.
        batch.setColor(color.r, color.g, color.b, 1f);
        TextureRegion frameToDraw;
        // The clip played leads away from the current state, so an open mask plays the close clip.
        // Example: with opening false, pendingOpen true and animating true, maskOpen plays; when
        // it ends, opening becomes true and openRegion is shown.
        if (opening) {
            frameToDraw = animating ? getAnimationFrame(closeAnimation) : openRegion;
        } else {
            frameToDraw = animating ? getAnimationFrame(openAnimation) : closeRegion;
        }
        if (frameToDraw != null) {
            // Drawn at the bubble's position, origin and rotation, over a 65 by 65 cell at 1.1
            // times the bubble's scale.
            batch.draw(frameToDraw, element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    65f, 65f, element.getScaleX() * 1.1f,
                    element.getScaleY() * 1.1f, element.getRotation());
        }
    }

}
