package cn.lorrolix.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.List;

import app.menu.MultiStateButtonClickListener;

/**
 * A row of tab buttons of which one is selected (on) and the others off; locked buttons stay
 * locked. A click on a button selects it. {@link #layout()} puts the buttons side by side,
 * {@link #spacing} apart, and sizes the group to the row.
 */
public class MultiStateButtonGroup extends Group {

    public final List<MultiStateButton> buttons = new ArrayList<MultiStateButton>();
    public float spacing;
    public MultiStateButton selected;

    public MultiStateButtonGroup(MultiStateButton... buttons) {
        setTouchable(Touchable.childrenOnly);
        for (MultiStateButton button : buttons) {
            this.buttons.add(button);
            button.group = this;
            button.addListener(new MultiStateButtonClickListener(this, button));
            addActor(button);
        }
    }

    public float getGap() {
        return spacing;
    }

    public void setGap(float gap) {
        this.spacing = gap;
    }

    /** Selects the button (unless it is locked): it turns on, every other unlocked one off. */
    public void select(MultiStateButton button) {
        if (button.getState() == MultiStateButton.State.locked) {
            return;
        }
        selected = button;
        for (MultiStateButton b : buttons) {
            if (b.getState() != MultiStateButton.State.locked) {
                b.setState(b == button ? MultiStateButton.State.on : MultiStateButton.State.off);
            }
        }
    }

    public void layout() {
        float x = 0;
        float height = 0;
        for (MultiStateButton b : buttons) {
            height = Math.max(height, b.getHeight());
        }
        for (int i = 0; i < buttons.size(); i++) {
            MultiStateButton b = buttons.get(i);
            if (i > 0) {
                x += spacing;
            }
            b.setPosition(x, (height - b.getHeight()) / 2f);
            x += b.getWidth();
        }
        setSize(x, height);
    }

    public void arrange() {
        layout();
    }
}
