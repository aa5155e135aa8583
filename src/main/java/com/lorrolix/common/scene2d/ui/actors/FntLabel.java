package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label drawn with a bitmap font (.fnt), as the layout loader builds it.
 */
public class FntLabel extends Label {

    public FntLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public FntLabel(CharSequence text, BitmapFont font) {
        super(text, new LabelStyle(font, Color.WHITE));
    }
}
