package app.buildroom;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLix;

import app.ui.RewardWidgets;
import app.util.UiLoader;

/**
 * One room of the room picker: its name, and the icon that marks the room that is open now
 * (hidden until the picker shows it).
 */
public class RoomEntry extends Group {

    public final String roomId;
    public final RewardWidgets view = new RewardWidgets(0);

    public RoomEntry(String roomId) {
        this.roomId = roomId;
        UiLoader.load(this, "roomEntry");
        view.bindViews(this);
        view.label.setText(LorroLix.localization.getString("vstring/" + roomId));
        view.icon.setVisible(false);
        setTouchable(Touchable.enabled);
    }
}
