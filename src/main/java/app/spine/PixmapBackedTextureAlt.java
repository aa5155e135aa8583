/*
 * Second Texture subclass that only passes pixmap texture data to the base Texture constructor.
 */
package app.spine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public final class PixmapBackedTextureAlt extends Texture {
    public PixmapBackedTextureAlt(PixmapTextureData data) {
        super(data);
    }
}
