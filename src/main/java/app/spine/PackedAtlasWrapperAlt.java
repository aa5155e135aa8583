/*
 * Another TextureAtlas subclass built from parsed atlas data, with no behaviour beyond the base
 * class.
 */
package app.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class PackedAtlasWrapperAlt extends TextureAtlas {
    public PackedAtlasWrapperAlt(TextureAtlasData data) {
        super(data);
    }
}
