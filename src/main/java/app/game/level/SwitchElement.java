/*
 * A switch overlay drawn over a bubble, showing a static open or closed image or, while animating,
 * the clip leading to the other state. draw only advances the clip. ToggleSwitchRunnable ends it
 * by flipping open and clearing animating, and explode detaches the switch from its bubble.
 */
package app.game.level;

import com.badlogic.gdx.Gdx;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import util.ActorFactory;
import util.AnimationLoader;

public final class SwitchElement extends Actor {
    public final Animation closeAnimation;
    public final Animation openAnimation;
    public final TextureAtlas.AtlasRegion closeRegion;
    public final TextureAtlas.AtlasRegion openRegion;
    public BaseElement element;
    public float stateTime = 0f;
    public boolean open;
    public boolean animating;

    public SwitchElement(boolean open) {
        this.open = open;
        this.openRegion = ActorFactory.createRegion("element/switchOpen");
        this.closeRegion = ActorFactory.createRegion("element/switchClose");
        this.openAnimation = AnimationLoader.load("animation_element/switchOpen");
        this.closeAnimation = AnimationLoader.load("animation_element/switchClose");
    }

    public void clearElement() {
        // Detaching only clears the bubble's chainEffect slot, with no effect or delay, unlike the
        // mask and the wing.
        element.chainEffect = null;
    }

    /** Breaks the switch off its bubble. */
    public void explode() {
        SoundPlayer.play("game/sound.barrier.explode");
        clearElement();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = element.getColor();
        // Tinted like its bubble but always drawn fully opaque.
        batch.setColor(color.r, color.g, color.b, 1f);
        TextureRegion frameToDraw;
        // The clip leads away from the current state: an open switch plays switchClose and a
        // closed one plays switchOpen. Because the clip does not loop, it holds its last frame
        // once stateTime passes its duration, until the toggle runs.
        if (open) {
            if (animating) {
                stateTime += Gdx.graphics.getDeltaTime();
                frameToDraw = (TextureRegion) closeAnimation.getKeyFrame(stateTime, false);
            } else {
                frameToDraw = openRegion;
            }
        } else if (animating) {
            stateTime += Gdx.graphics.getDeltaTime();
            frameToDraw = (TextureRegion) openAnimation.getKeyFrame(stateTime, false);
        } else {
            frameToDraw = closeRegion;
        }
        if (frameToDraw != null) {
            // Drawn at the bubble's position, origin and rotation at 1.3 times its scale, against
            // 1.1 for the mask.
            batch.draw(frameToDraw, element.getX(), element.getY(), element.getOriginX(), element.getOriginY(),
                    65f, 65f, element.getScaleX() * 1.3f,
                    element.getScaleY() * 1.3f, element.getRotation());
        }
    }
}
