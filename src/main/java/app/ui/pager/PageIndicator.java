/*
 * Lays out count dot images left to right in one row and sizes the group to cover them; dots keeps
 * them in page order, so index i is page i's dot.
 */
package app.ui.pager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One dot per page in a row, {@link #GAP} apart; all start "off" (the owner switches the current
 * page's dot to the on region).
 */
public class PageIndicator extends Group {

    public static final float GAP = 10f;
    public final int count;
    public final TextureRegion onRegion;
    public final TextureRegion offRegion;
    public final List<Image> dots = new ArrayList<Image>();

    public PageIndicator(int count, TextureRegion onRegion, TextureRegion offRegion) {
        this.count = count;
        this.onRegion = onRegion;
        this.offRegion = offRegion;
        float x = 0;
        float height = 0;
        for (int i = 0; i < count; i++) {
            Image dot = new Image(new TextureRegionDrawable(offRegion));
            dot.setSize(offRegion.getRegionWidth(), offRegion.getRegionHeight());
            // GAP goes only between dots, not before the first: three 20-wide dots sit at x 0, 30
            // and 60.
            if (i > 0) {
                x += GAP;
            }
            dot.setPosition(x, 0);
            x += dot.getWidth();
            height = Math.max(height, dot.getHeight());
            dots.add(dot);
            addActor(dot);
        }
        // Width is the last dot's right edge (80 in that example); count 0 leaves the group 0 by
        // 0.
        setSize(x, height);
    }
}
