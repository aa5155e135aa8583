package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import util.ActorFactory;

/** Small icons of the colour bubbles, flown to the partner roles. */
public final class ElementIconFactory {
    private ElementIconFactory() {
    }

    /** A 40 px image of a colour bubble (A..E), or null for any other type. */
    public static Actor createIcon(ElementType type) {
        if (type == null || !"ABCDE".contains(type.code) || type.code.length() != 1) {
            return null;
        }
        Image image = new Image(ActorFactory.findRegion("element/ele" + type.code));
        image.setSize(40, 40);
        image.setOrigin(20, 20);
        return image;
    }
}
