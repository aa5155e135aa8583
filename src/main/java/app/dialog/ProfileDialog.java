/*
 * Profile dialog that shows the stored user's name, levels, score, coins, id, rank and head
 * picture, and lets the player rename, copy the id, pick a new head or log out. bindUI looks up
 * the XML actors into the ResultPanel2 holder, and bindListeners attaches click handlers to those
 * holder fields, so the holder must be filled before listeners are added. reloadPlayer takes the
 * user from storage and initUI fills the labels from it, so player must be loaded before initUI
 * runs. initUI also asks the server for the rank position.
 */
package app.dialog;

import app.toast.Toast;
import app.server.ServerApi;
import app.tutorial.GameData;
import app.ui.ResultPanel2;
import app.ui.widgets.LabelButton;
import app.user.GameUser;
import util.ActorFactory;
import app.util.SoundPlayer;
import app.util.UiLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Clipboard;
import com.lorrolix.common.LorroLix;

public final class ProfileDialog extends ActionDialog {

    /**
     * Holder of this dialog's labels, head image and buttons; bindUI fills it and every listener
     * and initUI read from it.
     */
    public final ResultPanel2 widgets = new ResultPanel2();
    /**
     * User loaded by reloadPlayer; initUI and copyPlayerId dereference it, so it stays null until
     * reloadPlayer runs.
     */
    public GameUser player;
    public int tapCount = 0;

    public ProfileDialog() { super(true); }

    /**
     * Opens the platform text-input prompt with the localized edit title, the current name label
     * text as the default and an empty hint; the entered text goes to a NameInputListener that
     * holds this dialog.
     */
    public static void editName(ProfileDialog profile) {
        NameInputListener listener = new NameInputListener(profile);
        Input input = Gdx.input;
        String title = LorroLix.localization.getString("vstring/title_edit");
        String currentName = profile.widgets.totalLabel.getText().toString();
        input.getTextInput(listener, title, currentName, "");
    }

    public static void copyPlayerId(ProfileDialog profile) {
        // Without a profile there is no id to copy, as initUI shows none.
        if (!profile.player.hasProfile()) {
            return;
        }
        Clipboard clipboard = Gdx.app.getClipboard();
        // The id is turned into text for the clipboard.
        clipboard.setContents("" + profile.player.user.getId());
        // A localized toast on this dialog's stage confirms the copy.
        Toast.make(LorroLix.localization.getString("vstring/msg_copied"))
                .show(profile.getStage());
    }

    @Override
    public final void bindUI() {
        // The layout must be loaded first, because every findActor below looks up actors that it
        // adds.
        UiLoader.load(this, "ui/dialog/profile_dialog.xml");
        ResultPanel2 widgets = this.widgets;
        // The layout's actor names differ from the holder fields: coinLabel feeds subtitleLabel,
        // idlLabel feeds valueLabel, rankLabel feeds countLabel and nameLabel feeds totalLabel,
        // and initUI writes through these fields.
        widgets.challengeLevelLabel = (Label) findActor("challengeLevelLabel");
        widgets.subtitleLabel = (Label) findActor("coinLabel");
        widgets.valueLabel = (Label) findActor("idlLabel");
        widgets.passLevelLabel = (Label) findActor("passLevelLabel");
        widgets.countLabel = (Label) findActor("rankLabel");
        widgets.scoreLabel = (Label) findActor("scoreLabel");
        widgets.totalLabel = (Label) findActor("nameLabel");
        widgets.iconImage = (Image) findActor("head");
        Image vipImage = (Image) findActor("vip");
        ImageButton closeButton = (ImageButton) findActor("close");
        // The copy button goes to prevButton, editName to nextButton, editHead to primaryButton
        // and logout to secondaryButton.
        widgets.prevButton = (ImageButton) findActor("copy");
        widgets.nextButton = (ImageButton) findActor("editName");
        widgets.primaryButton = (LabelButton) findActor("editHead");
        widgets.secondaryButton = (LabelButton) findActor("logout");

    }

    @Override
    public final void bindListeners() {
        // The anonymous listeners below reach this dialog through owner.
        final ProfileDialog owner = this;
        ResultPanel2 widgets = this.widgets;
        widgets.secondaryButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                LogoutTask logout = new LogoutTask();
                // LogoutTask is handed to hide as its callback rather than run here, so sign-out
                // and the menu switch happen when hide invokes it.
                owner.hide(logout);
                super.clicked(event, x, y);
            }
        });

        // The name label and the edit-name button both open the same rename prompt.
        widgets.totalLabel.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ProfileDialog.editName(owner);
            }
        });

        widgets.nextButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ProfileDialog.editName(owner);
            }
        });

        // The head image and the edit-head button both open a head picker whose close callback is
        // a RefreshRunnable holding this dialog.
        widgets.iconImage.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("game/sound.popup.open");
                SelectHeadDialog selectDialog = new SelectHeadDialog();
                selectDialog.show(owner.getStage());
                selectDialog.onClose = new RefreshRunnable(owner);
            }
        });

        widgets.primaryButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("game/sound.popup.open");
                SelectHeadDialog selectDialog = new SelectHeadDialog();
                selectDialog.show(owner.getStage());
                selectDialog.onClose = new RefreshRunnable(owner);
            }
        });

        // The copy button and the id label both copy the id.
        widgets.prevButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                ProfileDialog.copyPlayerId(owner);
            }
        });

        widgets.valueLabel.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                ProfileDialog.copyPlayerId(owner);
            }
        });

    }

    @Override
    public final void reloadPlayer() {
        // Takes a fresh user from storage so the next initUI shows current values.
        tapCount = 0;
        player = GameData.getStorage().getUser();
    }


    @Override
    public final void initUI() {
        // Without a profile the labels keep their layout text and no rank request is sent.
        if (player.hasProfile()) {
            String displayName = player.user.getDisplayName();
            // A missing display name is shown as an empty label.
            if (displayName == null) {
                displayName = "";
            }
            ResultPanel2 widgets = this.widgets;
            widgets.totalLabel.setText(displayName);
            widgets.passLevelLabel.setText("" + player.user.getPassLevel());
            widgets.challengeLevelLabel.setText("" + player.user.getChallengeLevel());
            widgets.scoreLabel.setText("" + player.user.getScore());
            widgets.subtitleLabel.setText("" + player.user.getCoin());
            widgets.valueLabel.setText("ID: " + player.user.getId());
            // The rank label shows a placeholder while the rank request, answered through a
            // RankCallback holding this dialog, is pending.
            widgets.countLabel.setText("loading...");
            if (player.hasProfile()) {
                int userId = player.user.getId();
                // The flag is true only when crack is present and equals 1: null gives false, 1
                // gives true, 2 gives false.
                Integer crack = player.user.getCrack();
                boolean isCracked;
                if (crack != null) {
                    int crackValue = crack;
                    isCracked = true;
                    if (crackValue != 1) {
                        isCracked = false;
                    }
                } else {
                    isCracked = false;
                }
                ServerApi.rank.getUserRankPosition(userId, isCracked, new RankCallback(this));
            }
            refreshHead();
        }
    }

    public final void refreshHead() {
        // Reads the user from storage again instead of the player field, so a head saved since
        // reloadPlayer is shown.
        GameUser player = GameData.getStorage().getUser();
        String headName = player.user.getHeadPicFileName();
        // Only names starting with "head" are used: "head3" becomes the drawable "common/head3".
        // If that drawable does not exist, the current image is kept.
        if (headName != null && headName.startsWith("head")) {
            String drawable = "common/" + headName;
            if (ActorFactory.exists(drawable)) {
                widgets.iconImage.setDrawable(ActorFactory.getDrawable(drawable));
            }
        }
    }
}
