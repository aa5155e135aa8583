package cn.lorrolix.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.EnumMap;
import java.util.Map;

import app.util.UiLoader;
import util.ActorFactory;

/**
 * A tab button with three looks: on (selected), off and locked, each an image region. Its
 * layout holds an Image "image" that shows the state and an Image "tag" for a corner badge
 * (e.g. "new"), whose region per tag is in {@link #tagIcons}. A button in a
 * {@link MultiStateButtonGroup} knows its group ({@link #group}).
 */
public class MultiStateButton extends Group {

    public enum State {
        on, off, locked
    }

    public enum Tag {
        tagNew
    }

    public final String onRegion;
    public final String offRegion;
    public final String lockRegion;
    public final Map<Tag, String> tagIcons = new EnumMap<Tag, String>(Tag.class);
    public MultiStateButtonGroup group;
    public State state;
    public Tag tag;
    public final Image image;
    public final Image tagImage;

    public MultiStateButton(String layoutName, String onRegion, String offRegion, String lockRegion) {
        this.onRegion = onRegion;
        this.offRegion = offRegion;
        this.lockRegion = lockRegion;
        UiLoader.load(this, layoutName);
        image = findActor("image");
        tagImage = findActor("tag");
        tagImage.setVisible(false);
        tagImage.setTouchable(Touchable.disabled);
        setTouchable(Touchable.enabled);
        setState(State.off);
        setSize(image.getWidth(), image.getHeight());
    }

    /** The group the button belongs to, or null. */
    public MultiStateButtonGroup getButtonGroup() {
        return group;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        String region = state == State.on ? onRegion : state == State.off ? offRegion : lockRegion;
        Drawable drawable = ActorFactory.getDrawable(region);
        image.setDrawable(drawable);
        image.setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    /** Shows the tag's badge, or none for null. */
    public void setTag(Tag tag) {
        this.tag = tag;
        String region = tag == null ? null : tagIcons.get(tag);
        if (region == null) {
            tagImage.setVisible(false);
        } else {
            Drawable drawable = ActorFactory.getDrawable(region);
            tagImage.setDrawable(drawable);
            tagImage.setSize(drawable.getMinWidth(), drawable.getMinHeight());
            tagImage.setVisible(true);
        }
    }
}
