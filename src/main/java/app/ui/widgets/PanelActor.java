package app.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The progress bar of the layouts (element {@code progressBar}): a textured bar whose progress
 * runs from 0 to {@link #getMaxProgress()} (1 unless set).
 */
public class PanelActor extends TexturedProgressBar {

    public PanelActor(TextureAtlas.AtlasRegion trackRegion, TextureAtlas.AtlasRegion fillRegion) {
        super(1f, trackRegion, fillRegion);
    }

    public void setProgress(float progress) {
        setValue(progress);
    }

    public float getMaxProgress() {
        return maxValue;
    }

    public void setMaxProgress(float maxProgress) {
        this.maxValue = maxProgress;
    }
}
