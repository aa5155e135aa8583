package app.game.level;

import aim.BoardGroup;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import util.ActorFactory;

/** Lock overlay ("locks" g), drawn at twice the cell size; cleared with the bubble. */
public class ElementGlow {
    public BaseElement owner;
    public BoardGroup actor;
    public final TextureAtlas.AtlasRegion region = ActorFactory.findRegion("element/lock");

    public void clear() {
        SoundPlayer.play("game/sound.barrier.explode");
        owner.overlay = null;
    }

    public void explode() {
        clear();
    }
}
