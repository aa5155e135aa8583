/*
 * Texture built from any TextureData, with nothing beyond the base constructor.
 */
package app.spine;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class TextureDataBacked extends Texture {
    public TextureDataBacked(TextureData data) {
        super(data);
    }
}
