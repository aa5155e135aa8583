/*
 * Shows a purchase dialog for one booster: its name, description and image, plus a vertically
 * scrolling list of three price rows for buying 1, 5 or 10 of it. bindUI loads the layout and
 * binds the views, and initUI then reads them, so bindUI must run first. Each BoosterPriceRow
 * loads its own line layout and attaches a BuyButtonListener. That listener reaches the owning
 * dialog through getDialog to carry out the purchase.
 */
package app.dialog;

import app.ui.AdEventRelay;
import app.ui.SceneBinder;
import app.ui.widgets.ActionButton;
import app.ui.widgets.BaseWidget;
import util.ActorFactory;
import app.util.UiLoader;
import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.LorroLix;

public final class BuyBoosterDialog extends BaseDialog {
    public final BoosterType boosterType;
    public final SceneBinder ui;

    public BuyBoosterDialog(BoosterType boosterType) {
        super(true);
        this.ui = new SceneBinder(0);
        this.boosterType = boosterType;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_booster_dialog.xml");
        this.ui.bindViews(this);
    }

    @Override
    public final void initUI() {
        // Set booster info
        ((Label) this.ui.dataProvider).setText(LorroLix.localization.getString(this.boosterType.name));
        ((Label) this.ui.executorProvider).setText(LorroLix.localization.getString(this.boosterType.desc));
        ((Image) this.ui.mapperProvider).setDrawable(ActorFactory.getDrawable(this.boosterType.image));

        // Scrollable table for the price rows
        Table rows = new Table();
        // Only vertical scrolling is allowed, so the rows are stacked and scrolled top to bottom.
        ScrollPane scrollPane = new ScrollPane(rows);
        scrollPane.setScrollingDisabled(true, false); // Disable horizontal scrolling

        // Set ScrollPane properties
        scrollPane.setSize(((Group) this.ui.serviceProvider).getWidth(), ((Group) this.ui.serviceProvider).getHeight());
        // At position 0,0 and sized from the serviceProvider group when initUI runs, the pane
        // covers that whole group.
        scrollPane.setPosition(0, 0);

        // Add ScrollPane to the layout
        ((Group) this.ui.serviceProvider).addActor(scrollPane);

        // Create booster price rows
        BoosterPriceRow row1 = new BoosterPriceRow(this.boosterType, 1, this.boosterType.price);
        // Counts 1, 5 and 10 pair with price, price5 and price10. Each row puts its price on its
        // buy button, and BuyButtonListener compares that same price with the coin balance.
        BoosterPriceRow row2 = new BoosterPriceRow(this.boosterType, 5, this.boosterType.price5);
        BoosterPriceRow row3 = new BoosterPriceRow(this.boosterType, 10, this.boosterType.price10);
        // Calling row() before each add gives every price row its own table line.
        rows.row();
        rows.add(row1);
        rows.row();
        rows.add(row2);
        rows.row();
        rows.add(row3);

        // Top bar with the coin counter, slid into view
        this.initContent(false, false);
        this.finishUI();
    }

    /**
     * Non-static, so each row is bound to the dialog that created it, and getDialog can return
     * that dialog to BuyButtonListener.
     */
    public final class BoosterPriceRow extends BaseWidget {
        public final AdEventRelay ui;
        public final BoosterType boosterType;
        public final int count;
        public final int price;

        public BoosterPriceRow(BoosterType boosterType, int count, int price) {
            this.ui = new AdEventRelay(0);
            this.boosterType = boosterType;
            this.count = count;
            this.price = price;
            // The line layout is loaded before bindViews, and the bound views are then filled: the
            // image, the count as text such as "x 5", and the price on the button.
            UiLoader.load(this, "buyBoosterLine");
            this.ui.bindViews(this);

            ((Image) this.ui.callbackTarget).setDrawable(ActorFactory.getDrawable(boosterType.image));
            ((Label) this.ui.adapter).setText("x " + count);
            ((ActionButton) this.ui.listener).setText(price + "");
            ((ActionButton) this.ui.listener).addListener(new BuyButtonListener(this));
        }

        // 供外部监听器访问所属对话框
        BuyBoosterDialog getDialog() {
            return BuyBoosterDialog.this;
        }
    }
}
