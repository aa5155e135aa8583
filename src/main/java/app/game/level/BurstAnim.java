/*
 * Holds one bubble's colour-burst state: its owner, the actor it draws on, the shell image, the
 * burst animation, a playing flag and the elapsed time.
 */
package app.game.level;

import aim.BoardGroup;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import util.ActorFactory;
import util.AnimationLoader;

/** Chameleon shell ("chameleons" m): plays a colour burst when the bubble changes colour. */
public class BurstAnim {
    public BaseElement owner;
    public BoardGroup actor;
    public boolean playing;
    public float stateTime;
    public final TextureAtlas.AtlasRegion region = ActorFactory.findRegion("element/chameleon");
    public final Animation<TextureRegion> animation = AnimationLoader.load("animation_element/chameleonBurst");

    /**
     * The elapsed time goes back to zero, so calling this while a burst is running restarts it
     * from its first frame.
     */
    public void play() {
        playing = true;
        stateTime = 0;
    }
}
