/*
 * Draws a magic board element as a fixed-size icon. The constructor looks up both candidate atlas
 * regions once, and each draw picks one of them from the element's current magic type. The owner
 * passed in must be a GameBoardStage, because it is cast to one.
 */
package app.elements;

import cn.lorrolix.match3.core.enums.MagicType;

import app.game.level.BaseElement;
import game.element.GameBoardStage;
import util.ActorFactory;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class MagicElementIcon extends ElementDrawer {
    public final GameBoardStage element;
    public final TextureAtlas.AtlasRegion incrRegion;
    public final TextureAtlas.AtlasRegion decrRegion;

    public MagicElementIcon(BaseElement gameBoardStage) {
        super(gameBoardStage);
        this.element = (GameBoardStage) gameBoardStage;
        this.incrRegion = ActorFactory.findRegion("element/eleIncr1");
        this.decrRegion = ActorFactory.findRegion("element/eleDecr1");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The region is chosen on every draw, so a change to the magic type shows on the next
        // frame; incr1 gets the incr icon and every other type gets the decr icon.
        if (element.magic.type == MagicType.incr1) {
            region = incrRegion;
        } else {
            region = decrRegion;
        }
        // Draws at a fixed 65 by 65 size whatever the actor's own width and height, while still
        // using its position, origin, scale and rotation.
        batch.draw(region, getX(), getY(),
                getOriginX(), getOriginY(),
                65, 65, getScaleX(), getScaleY(), getRotation());
    }
}
