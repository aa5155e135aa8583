/*
 * Progress bar drawn from two atlas regions. The track region is stretched over the full bounds.
 * The fill region is cropped to the current progress, so its texture is cut rather than squashed.
 * Both layers are tinted with the base class colors multiplied by the actor's and parent's alpha,
 * and a null region skips that layer.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/**
 * 支持纹理的进度条，使用两张图实现
 *
 */
public class TexturedProgressBar extends BaseProgressBar {

	public final TextureRegion trackRegion;
	public final TextureRegion fillRegion;

	public TexturedProgressBar(float maxW, TextureAtlas.AtlasRegion trackRegion, TextureAtlas.AtlasRegion fillRegion) {
		super(maxW);
		this.trackRegion = trackRegion;
		this.fillRegion = fillRegion;
	}

	@Override
	public void drawBackground(Batch batch, float parentAlpha) {
		if (trackRegion != null) {
			Color c = backgroundColor;
			batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);
			batch.draw(trackRegion, getX(), getY(), getWidth(), getHeight());
		}
	}

	@Override
	public void drawHorizontalFill(Batch batch, float parentAlpha) {
		// The fill grows from the left, and the drawn width and the source width both scale by
		// progress. For example, progress 0.25 on a 200-wide bar with a 100-pixel region draws 50
		// units from 25 source pixels.
		if (fillRegion != null) {
			Color c = fillColor;
			batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);
			Texture texture = fillRegion.getTexture();
			float x = getX();
			float y = getY();
			float width = getWidth() * getProgress();
			float height = getHeight();

			int regionX = fillRegion.getRegionX();
			int regionY = fillRegion.getRegionY();
			// The cast truncates, so the source width can be up to one pixel short of the exact
			// fraction.
			int regionW = (int) (fillRegion.getRegionWidth() * getProgress());
			int regionH = fillRegion.getRegionHeight();

			batch.draw(texture, x, y, width, height, regionX, regionY, regionW, regionH, false, false);
		}
	}

	@Override
	public void drawVerticalFill(Batch batch, float parentAlpha) {
		// The fill grows from the bottom. Texture y runs downward, so the source starts (1 -
		// progress) of the way down the region and takes its lower part. For example, an 80-pixel
		// region at progress 0.25 starts 60 pixels down and takes 20.
		if (fillRegion != null) {
			Color c = fillColor;
			batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);
			Texture texture = fillRegion.getTexture();
			float x = getX();
			float y = getY();
			float width = getWidth();
			float height = getHeight() * getProgress();

			int regionX = fillRegion.getRegionX();
			int regionY = fillRegion.getRegionY() + (int) (fillRegion.getRegionHeight() * (1 - getProgress()));
			int regionW = fillRegion.getRegionWidth();
			int regionH = (int) (fillRegion.getRegionHeight() * getProgress());

			batch.draw(texture, x, y, width, height, regionX, regionY, regionW, regionH, false, false);
		}
	}

}
