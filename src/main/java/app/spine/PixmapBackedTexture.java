/*
 * Texture created from pixmap texture data; it only passes that data to the base constructor.
 */
package app.spine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public final class PixmapBackedTexture extends Texture {
    public PixmapBackedTexture(PixmapTextureData data) {
        super(data);
    }
}
