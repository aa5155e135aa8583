/*
 * TextureAtlas built from already parsed atlas data, adding nothing to the base class.
 */
package app.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class PackedAtlasWrapper extends TextureAtlas {
    public PackedAtlasWrapper(TextureAtlasData data) {
        super(data);
    }
}
