package app.game.level;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import util.ActorFactory;

/** Converter overlay ("converters" q), drawn at 1.1 times the cell size. */
public class GlowEffect {
    public BaseElement owner;
    public final TextureAtlas.AtlasRegion region = ActorFactory.findRegion("element/converter");
}
