package dialog;

import app.dialog.BaseDialog;
import app.tutorial.GameData;
import app.ui.widgets.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;
import config.GameConfig;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

/**
 * Jumps between the sections of the level map. Every opened section (one more than the full pages
 * of LevelScreen.PAGE_SIZE levels passed, as on the map) is a row "Section n" with its level range;
 * the section on screen is marked. A tap on another section reopens the map at its first level.
 */
public final class MapLocationDialog extends BaseDialog {
    public final int section;

    public MapLocationDialog(int section) {
        super(true);
        this.section = section;
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/map_location_dialog.xml");
    }

    @Override
    public void initUI() {
        int totalSections = LevelScreen.MAP_COUNT * 17;
        int opened = GameData.getInstance().getPassedLevel() / LevelScreen.PAGE_SIZE + 1;
        if (GameConfig.debugMode) opened = totalSections;
        if (opened > totalSections) opened = totalSections;

        Group listGroup = findActor("listGroup");
        Table rows = new Table();
        for (int i = 1; i <= opened; i++) {
            rows.add(createRow(i)).padBottom(10f);
            rows.row();
        }
        ScrollPane pane = new ScrollPane(rows);
        pane.setScrollingDisabled(true, false);
        pane.setSize(listGroup.getWidth(), listGroup.getHeight());
        listGroup.addActor(pane);
        // Scroll so that the section on screen is in view.
        pane.layout();
        Group current = rows.findActor("section" + section);
        if (current != null) {
            pane.scrollTo(current.getX(), current.getY(), current.getWidth(), current.getHeight(), true, true);
        }
    }

    public Group createRow(final int n) {
        Group row = new Group();
        UiLoader.load(row, "mapLocationItem");
        row.setName("section" + n);
        int first = (n - 1) * LevelScreen.PAGE_SIZE + 1;
        // The last section ends at the last level, 6760.
        int last = Math.min(n * LevelScreen.PAGE_SIZE, 6760);
        LabelButton button = row.findActor("button");
        button.setText(LorroLix.localization.getString("vstring/label_section") + " " + n + "  (" + first + "-" + last + ")");
        row.findActor("current").setVisible(n == section);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                if (n == section) {
                    hide(onClose);
                    return;
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(LevelScreen.key_positionLevel, (n - 1) * LevelScreen.PAGE_SIZE + 1);
                GameHolder.get().goScreen(LevelScreen.class, params);
            }
        });
        return row;
    }
}
