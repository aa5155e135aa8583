package app.elements;

import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import util.ActorFactory;

/**
 * Draws one element. The element calls drawBase for its picture and drawOverlay for marks over it
 * (the hint indicator). The plain drawer shows the image "element/<name>" of the element's current
 * type, 65x65 at the element's place, with the element's origin, scale and rotation.
 */
public class ElementDrawer {
    public final BaseElement owner;
    /** The picture drawn now. */
    public TextureRegion region;
    /** The hint mark, looked up by the element on first use. */
    public TextureRegion indicator;
    private ElementType regionType;

    public ElementDrawer(BaseElement owner) {
        this.owner = owner;
    }

    /** "eleA" stays "eleA"; "babyA" becomes "eleBabyA", the name of its image and skeleton. */
    public static String imageName(ElementType type) {
        String name = type.name();
        if (name.startsWith("ele")) {
            return name;
        }
        return "ele" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    public void drawBase(Batch batch, float parentAlpha) {
        draw(batch, parentAlpha);
    }

    public void draw(Batch batch, float parentAlpha) {
        ElementType type = owner.getElementType();
        // The image follows the type: elements that change colour are drawn in the new one.
        if (type != null && type != regionType) {
            regionType = type;
            region = ActorFactory.findRegion("element/" + imageName(type));
        }
        if (region != null) {
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), 65, 65, getScaleX(), getScaleY(), getRotation());
        }
    }

    public void drawOverlay(Batch batch, TextureRegion overlay) {
        if (overlay != null) {
            batch.draw(overlay, getX(), getY(), getOriginX(), getOriginY(), 65, 65, getScaleX(), getScaleY(), getRotation());
        }
    }

    public float getX() {
        return owner.getX();
    }

    public float getY() {
        return owner.getY();
    }

    public float getOriginX() {
        return owner.getOriginX();
    }

    public float getOriginY() {
        return owner.getOriginY();
    }

    public float getScaleX() {
        return owner.getScaleX();
    }

    public float getScaleY() {
        return owner.getScaleY();
    }

    public float getRotation() {
        return owner.getRotation();
    }
}
