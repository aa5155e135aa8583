/*
 * Pages through a list of help items, showing each one's title, text and image along with a row of
 * page dots and prev/next buttons. initUI builds the indicator from pageCount and opens page 0.
 * The buttons move one page at a time through showPage. showPage updates the content, the
 * highlighted dot and which arrows are visible.
 */
package app.dialog;

import app.ui.HelpWidgets;
import app.ui.pager.PageIndicator;
import util.ActorFactory;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.match3.core.entity.HelpItem;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

/** 帮助对话框：分页展示帮助内容，支持翻页导航 */
public final class HelpDialog extends ActionDialog {

    public final HelpWidgets ui;
    public final List<HelpItem> pages;
    /**
     * Index of the page on screen; it is set only inside showPage.
     */
    public int pageIndex = 0;
    public int pageCount = 0;
    public PageIndicator pageIndicator;

    public HelpDialog(ArrayList pages) {
        super(true);
        ui = new HelpWidgets();
        this.pages = pages;
        // pageCount is read once here, so it matches the list size at construction. The list must
        // be non-empty because initUI opens page 0.
        this.pageCount = pages.size();
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/help/help_room.xml");
        ui.infoLabel = (Label) findActor("infoLabel");
        ui.titleLabel = (Label) findActor("titleLabel");
        ui.pointerGroup = (Group) findActor("pointerGroup");
        ui.image = (Image) findActor("image");
        ImageButton close = (ImageButton) findActor("close");
        ui.next = (ImageButton) findActor("next");
        ui.prev = (ImageButton) findActor("prev");
    }

    @Override
    public final void bindListeners() {
        ui.next.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // At the last page a tap only plays the click sound; the index is left as it is.
                if (pageIndex < pageCount - 1) {
                    showPage(pageIndex + 1);
                }
            }
        });

        ui.prev.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                if (pageIndex > 0) {
                    showPage(pageIndex - 1);
                }
            }
        });

    }

    @Override
    public final void initUI() {
        TextureAtlas.AtlasRegion on = ActorFactory.getRegion("roomCommon/pageOn");
        TextureAtlas.AtlasRegion off = ActorFactory.getRegion("roomCommon/pageOff");
        pageIndicator = new PageIndicator(pageCount, on, off);
        ui.pointerGroup.addActor(pageIndicator);
        ActorFactory.arrange(pageIndicator);
        // The indicator is created above before this call because showPage reads its dots and
        // regions.
        showPage(0);
    }

    public final void showPage(int pageIndex) {
        this.pageIndex = pageIndex;
        HelpItem voHelp = pages.get(pageIndex);

        ui.titleLabel.setText(voHelp.title);
        ui.infoLabel.setText(voHelp.info);
        ui.image.setDrawable(ActorFactory.getDrawable(voHelp.image));

        // 高亮当前页的指示点
        PageIndicator indicator = this.pageIndicator;
        // Each dot gets a fresh drawable: the current page's dot uses onRegion, every other dot
        // uses offRegion.
        for (int i = 0; i < indicator.count; i++) {
            Image dot = (Image) indicator.dots.get(i);
            if (i == pageIndex) {
                dot.setDrawable(new TextureRegionDrawable(indicator.onRegion));
            } else {
                dot.setDrawable(new TextureRegionDrawable(indicator.offRegion));
            }
        }

        // Both arrows are hidden first, then shown as needed. With 3 pages, page 0 shows only
        // next, page 1 shows both and page 2 shows only prev; a single page shows neither.
        ui.prev.setVisible(false);
        ui.next.setVisible(false);
        if (pageIndex < pageCount - 1) {
            ui.next.setVisible(true);
        }
        if (pageIndex > 0) {
            ui.prev.setVisible(true);
        }
    }

}
