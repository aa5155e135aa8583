/*
 * Lets the player pick an avatar from a grid of 30 head icons. loadData fetches the current user
 * and remembers their head as originalHead, and initUI lays out the grid. Clicking an icon records
 * its name as selectedHead and moves the frame image over it. The panel button saves the choice
 * only when it differs from originalHead and sends it to the server when a social login is active.
 * It then closes the dialog through the overridden hide, which runs the callback before removing
 * the dialog.
 */
package app.dialog;

import config.GameConfig;
import app.tutorial.GameData;
import app.server.ServerApi;
import app.socialize.SocializeLoginHandler;
import app.ui.HeadDialogWidgets;
import app.ui.widgets.LabelButton;
import app.user.GameUser;
import util.ActorFactory;
import app.util.Logger;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.HashMap;

/** 选择头像对话框：展示头像列表供玩家选择，选择头像后更新头像信息 */
public final class SelectHeadDialog extends ActionDialog {

    public final HeadDialogWidgets ui;
    public ArrayList heads;
    public String originalHead;
    /**
     * Holds an icon name such as head7 and stays null until an icon is tapped.
     */
    public String selectedHead;
    public GameUser profile;

    public SelectHeadDialog() {
        super(false);
        ui = new HeadDialogWidgets(2);
    }

    @Override
    public final void loadData() {
        // heads is created here, so loadData must run before initUI and bindListeners, which fill
        // it and read it.
        heads = new ArrayList();
        profile = GameData.getInstance().getGameUser();
        this.originalHead = this.profile.user.getHeadPicFileName();
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/select_head_dialog.xml");
    }

    @Override
    public final void initUI() {
        ui.bindViews(this);

        Group iconContainer = new Group();
        int count = 1;

        // Rows run from y = 5 down to 0 and columns from 0 to 4. So head1 sits top-left at (0,
        // 525) and head30 bottom-right at (420, 0), and each name matches its asset number.
        for (int y = 5; y >= 0; y--) {
            for (int x = 0; x < 5; x++) {
                Actor icon = ActorFactory.createActor("common/head" + count);
                icon.setSize(90.0f, 90.0f);
                icon.setName("head" + count);
                icon.setPosition(x * 105.0f, y * 105.0f);
                iconContainer.addActor(icon);

                heads.add(icon);
                count++;
            }
        }

        // A new Group starts at 0 by 0, so this makes it exactly the grid's extent: 4 × 105 + 90 =
        // 510 wide and 5 × 105 + 90 = 615 high.
        iconContainer.sizeBy(510.0f, 615.0f);
        ((Group) ui.grid).addActor(iconContainer);

        ActorFactory.arrange(iconContainer);
    }

    @Override
    public final void bindListeners() {
        ((LabelButton) ui.panelButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");

                // A missing or unchanged selection skips saving and the server update, but the
                // dialog still hides.
                if (selectedHead != null && !selectedHead.equals(originalHead)) {
                    profile.user.setHeadPicFileName(selectedHead);
                    GameData.getInstance().saveUser(profile);

                    if (null != LorroLix.loginService && ((SocializeLoginHandler) LorroLix.loginService).isLoggedIn()) {
                        SocializeUser data = GameData.getInstance().getGameUser().user;
                        // The update sends a new SocializeUser carrying only the id and the head
                        // file name, with no callback.
                        SocializeUser user = new SocializeUser();

                        user.setId(data.getId());
                        user.setHeadPicFileName(data.getHeadPicFileName());
                        ServerApi.api.updateUser(user, null);
                        Logger.info("submitHeadImage() - headName=" + data.getHeadPicFileName());
                    }
                }

                hide(onClose);
            }
        });

        for (Object icon : heads) {
            final Actor finalIcon = (Actor) icon;

            finalIcon.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.close");

                    selectedHead = finalIcon.getName();
                    if (selectedHead != null) {
                        // The icon is found again by name across the dialog, and its origin is
                        // converted to dialog coordinates so the frame is placed in the same
                        // space.
                        Actor selectedIcon = findActor(selectedHead);

                        if (selectedIcon != null) {
                            ((Image) ui.frame).setVisible(true);
                            Vector2 position = selectedIcon.localToAscendantCoordinates(SelectHeadDialog.this, new Vector2(0.0f, 0.0f));

                            ((Image) ui.frame).setPosition(position.x + 40.0f, position.y - 5.0f);
                        }
                    }
                }
            });
        }

    }

    @Override
    public final void hide(final Runnable callback) {
        HashMap<String, Object> m = new HashMap<>();
        // The runnable reaches the DialogHide action under the key r.runnable; it runs the
        // callback first and only then removes the dialog.
        m.put("r.runnable", new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.run();
                }
                remove();
            }
        });
        GameConfig.runAction(this, "action_dialog/DialogHide", m);
    }

    @Override
    public final void show2() {
        SoundPlayer.play("game/sound.popup.open");
        // The dialog starts from Color.CLEAR, alpha 0, before the DialogShow action runs.
        setColor(Color.CLEAR);
        GameConfig.runAction(this, "action_dialog/DialogShow");
    }

}
