package app.game.level;

import aim.BoardGroup;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import util.ActorFactory;

/**
 * Dynamic covering ("dCoverings" p). Type 2 flies to a neighbour when triggered, type 1 becomes
 * active (state 2) where it lands.
 */
public class CountdownEffect {
    public final int type;
    public int state;
    public BaseElement owner;
    public BoardGroup actor;
    public final TextureAtlas.AtlasRegion idleRegion = ActorFactory.findRegion("element/dynamicCovering1");
    public final TextureAtlas.AtlasRegion activeRegion = ActorFactory.findRegion("element/dynamicCovering2");

    public CountdownEffect(int type) {
        this.type = type;
        this.state = type;
    }

    public void activate() {
        state = 2;
    }

    public void clear() {
        SoundPlayer.play("game/sound.covering.explode");
        owner.countdown = null;
    }

    public void explode() {
        clear();
    }
}
