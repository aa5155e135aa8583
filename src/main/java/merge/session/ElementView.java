/*
 * Links a TrailBall to the atlas region named by its type's imageName, which TrailBall.draw
 * renders.
 */
package merge.session;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import util.ActorFactory;

public final class ElementView {

    // 拥有者
	public final TrailBall owner;
	public TextureAtlas.AtlasRegion region;

	public ElementView(TrailBall owner){
        this.owner = owner;
        this.region = ActorFactory.getRegion(owner.type.imageName);
    }

}
