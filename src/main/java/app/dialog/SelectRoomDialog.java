/*
 * Full-screen room picker built from two scrollable buildings and a three-tab switcher. The first
 * building, loaded from select_room_building1.xml, holds the entries roomA to roomN, and the
 * second, from building2, holds roomO to roomS. initUI builds the tabs, both scroll panes and all
 * nineteen RoomEntry actors, marks and scrolls to the selected room, and sets the new-rooms badge.
 * bindListeners then walks roomButtons and the tab buttons, so initUI must run first. Tapping the
 * selected room closes the dialog, and any other room opens its screen from
 * BuildRoomManager.roomScreens, with RoomAScreen as the fallback.
 */
package app.dialog;

import app.buildroom.BuildRoomManager;
import app.buildroom.RoomEntry;
import config.GameConfig;
import app.tutorial.GameData;
import app.ui.LayoutRegions;
import app.ui.ShowAdController;
import app.ui.ToolbarPanel;
import util.ActorFactory;
import app.util.SoundPlayer;
import app.util.UiLoader;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VStage;
import cn.lorrolix.screens.RoomAScreen;
import cn.lorrolix.ui.actors.MultiStateButton;
import cn.lorrolix.ui.actors.MultiStateButtonGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import match.reward.ToastGroup;

import java.util.ArrayList;

public final class SelectRoomDialog extends BaseDialog {
    /**
     * Actors looked up by bindActors in initUI: format and handler are anchored to screen edges,
     * listener receives the tab switcher and owner receives both scroll panes.
     */
    public final ShowAdController layers = new ShowAdController(2);
    /**
     * Fourteen slot groups of the first building, each receiving one RoomEntry, roomA to roomN in
     * field order.
     */
    public final LayoutRegions roomsGroupA = new LayoutRegions();
    /**
     * Five slot groups of the second building for roomO to roomS. bgImage is the new-rooms hint,
     * and menuButton is the layout's "lock" actor, which shows a coming-soon toast.
     */
    public final ToolbarPanel roomsGroupB = new ToolbarPanel();
    public MultiStateButton typeOneButton;
    public MultiStateButton typeTwoButton;
    public MultiStateButton typeThreeButton;
    public ScrollPane roomAScroll;
    public ScrollPane roomBScroll;
    public MultiStateButtonGroup roomTypeSwitcher;
    /**
     * All nineteen entries in order roomA to roomS; initUI fills it and bindListeners reads it.
     */
    public ArrayList roomButtons;
    /**
     * Stage used to anchor corner actors; when it is null, layoutCorners does nothing.
     */
    public final Stage vStage;
    /**
     * Id of the current room, read by initUI to mark and scroll to it and by the entry listeners
     * to detect a re-tap; null is turned into roomA.
     */
    public String selectedRoom;

    public SelectRoomDialog(VStage vStage) { this.vStage = vStage; }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/select_room_dialog.xml");
    }

    @Override
    public final void bindListeners() {
        // Holds only RoomEntry objects, since initUI adds nothing else.
        ArrayList<RoomEntry> loaded = (ArrayList<RoomEntry>) roomButtons;
        for (RoomEntry entry : loaded) {
            entry.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    RoomEntry room = entry;
                    // Tapping the room already selected just closes the dialog and does not change
                    // screens.
                    if (room.roomId.equals(SelectRoomDialog.this.selectedRoom)) {
                        SelectRoomDialog.this.closeThen(null);
                        return;
                    }
                    // Rooms with no mapped screen open RoomAScreen, so an unmapped roomC still
                    // leads somewhere.
                    Class mapped = (Class) BuildRoomManager.roomScreens.get(room.roomId);
                    Class target = mapped == null ? RoomAScreen.class : mapped;
                    GameHolder.get().goScreen(target);
                }
            });
        }

        // The second building's lock button only shows a coming-soon toast for 3 seconds.
        roomsGroupB.menuButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ToastGroup toast = new ToastGroup();
                toast.setMessage(LorroLix.localization.getString("vstring/label_comingsoon"));
                toast.displayTime = 3.0f;
                toast.show(SelectRoomDialog.this.getStage());
            }
        });

        typeOneButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SelectRoomDialog.this.showRoomGroupA();
            }
        });

        typeTwoButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SelectRoomDialog.this.showRoomGroupB();
                // Stores that the second building was seen; the badge and hint drop only when
                // initUI next reads this flag.
                GameData.getStorage().setBoolean("select_new_rooms_M", false);
            }
        });

        // The third tab is locked in initUI and only shows the coming-soon toast.
        typeThreeButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ToastGroup toast = new ToastGroup();
                toast.setMessage(LorroLix.localization.getString("vstring/label_comingsoon"));
                toast.displayTime = 3.0f;
                toast.show(SelectRoomDialog.this.getStage());
            }
        });

    }

    @Override
    public final void hide(Runnable callback) {
        // Removes the dialog at once, without an animation, and runs the callback synchronously; a
        // null callback is allowed.
        remove();
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void layoutCorners() {
        // Corner placement is skipped when no stage was given.
        Stage stage = vStage;
        if (stage != null) {
            ActorFactory.place((Group) layers.format, stage, Align.bottom);
            ActorFactory.place((ImageButton) layers.handler, stage, Align.bottomLeft);
        }
    }



    @Override
    public final void initUI() {
        // Must come first, because layers.listener and layers.owner receive the switcher and the
        // scroll panes below.
        layers.bindActors(this);
        // Each tab takes a style name plus on, off and locked drawables; registering the tagNew
        // icon lets setTag(tagNew) show a badge later.
        typeOneButton = new MultiStateButton("roomTypeBtn", "roomCommon/roomType1On", "roomCommon/roomType1Off", "roomCommon/roomType1Lock");
        typeOneButton.tagIcons.put(MultiStateButton.Tag.tagNew, "interface/new");
        typeTwoButton = new MultiStateButton("roomTypeBtn", "roomCommon/roomType2On", "roomCommon/roomType2Off", "roomCommon/roomType2Lock");
        typeTwoButton.tagIcons.put(MultiStateButton.Tag.tagNew, "interface/new");
        typeThreeButton = new MultiStateButton("roomTypeBtn", "roomCommon/roomType3On", "roomCommon/roomType3Off", "roomCommon/roomType3Lock");
        typeThreeButton.tagIcons.put(MultiStateButton.Tag.tagNew, "interface/new");
        // The three tabs are grouped with 30 units of spacing and laid out before being added to
        // the listener layer.
        roomTypeSwitcher = new MultiStateButtonGroup(typeOneButton, typeTwoButton, typeThreeButton);
        roomTypeSwitcher.spacing = 30f;
        roomTypeSwitcher.layout();
        ((Group) layers.listener).addActor(roomTypeSwitcher);
        ActorFactory.adapt(roomTypeSwitcher);

        typeThreeButton.setState(MultiStateButton.State.locked);


        Group rawRoomA = new Group();
        // The first building is loaded into a bare Group, and its slot groups roomAGroup to
        // roomNGroup map onto the holder fields from headerGroup to effectGroup.
        UiLoader.load(rawRoomA, "ui/dialog/select_room_building1.xml");
        Group contentA = (Group) rawRoomA.findActor("contentGroup");
        roomsGroupA.headerGroup = (Group) rawRoomA.findActor("roomAGroup");
        roomsGroupA.bodyGroup = (Group) rawRoomA.findActor("roomBGroup");
        roomsGroupA.footerGroup = (Group) rawRoomA.findActor("roomCGroup");
        roomsGroupA.leftGroup = (Group) rawRoomA.findActor("roomDGroup");
        roomsGroupA.rightGroup = (Group) rawRoomA.findActor("roomEGroup");
        roomsGroupA.topGroup = (Group) rawRoomA.findActor("roomFGroup");
        roomsGroupA.bottomGroup = (Group) rawRoomA.findActor("roomGGroup");
        roomsGroupA.centerGroup = (Group) rawRoomA.findActor("roomHGroup");
        roomsGroupA.overlayGroup = (Group) rawRoomA.findActor("roomIGroup");
        roomsGroupA.listGroup = (Group) rawRoomA.findActor("roomJGroup");
        roomsGroupA.itemGroup = (Group) rawRoomA.findActor("roomKGroup");
        roomsGroupA.tabGroup = (Group) rawRoomA.findActor("roomLGroup");
        roomsGroupA.popupGroup = (Group) rawRoomA.findActor("roomMGroup");
        roomsGroupA.effectGroup = (Group) rawRoomA.findActor("roomNGroup");
        Image roomNewTagA = (Image) rawRoomA.findActor("newRoomRemind");
        // The wrapper is as wide as the configured screen and as tall as the building, so the pane
        // can scroll over the building's whole height.
        Group roomAWrapper = new Group();
        roomAWrapper.setSize(GameConfig.WIDTH, rawRoomA.getHeight());
        roomAWrapper.addActor(rawRoomA);
        ActorFactory.adapt(rawRoomA);
        roomAScroll = new ScrollPane(roomAWrapper);
        // Horizontal scrolling is disabled and vertical scrolling is kept.
        roomAScroll.setScrollingDisabled(true, false);
        // Once a drag starts scrolling, touch focus on the entries is cancelled, so a drag does
        // not count as a room tap.
        roomAScroll.setCancelTouchFocus(true);
        // The pane fills the configured screen size and shows part of the taller building.
        roomAScroll.setSize(GameConfig.WIDTH, GameConfig.HEIGHT);
        roomAScroll.setSmoothScrolling(true);
        ((Group) layers.owner).addActor(roomAScroll);
        ActorFactory.adapt(roomAScroll);


        Group rawRoomB = new Group();
        // The second building is set up the same way, with five slot groups roomOGroup to
        // roomSGroup.
        UiLoader.load(rawRoomB, "ui/dialog/select_room_building2.xml");
        Group contentB = (Group) rawRoomB.findActor("contentGroup");
        roomsGroupB.panelGroup = (Group) rawRoomB.findActor("roomOGroup");
        roomsGroupB.iconGroup = (Group) rawRoomB.findActor("roomPGroup");
        roomsGroupB.labelGroup = (Group) rawRoomB.findActor("roomQGroup");
        roomsGroupB.buttonGroup = (Group) rawRoomB.findActor("roomRGroup");
        roomsGroupB.rowGroup = (Group) rawRoomB.findActor("roomSGroup");
        // This newRoomRemind image becomes the new-rooms hint, and its visibility follows the
        // stored flag at the end of initUI.
        roomsGroupB.bgImage = (Image) rawRoomB.findActor("newRoomRemind");
        roomsGroupB.menuButton = (ImageButton) rawRoomB.findActor("lock");
        Group roomBWrapper = new Group();
        roomBWrapper.setSize(GameConfig.WIDTH, rawRoomB.getHeight());
        roomBWrapper.addActor(rawRoomB);
        ActorFactory.adapt(rawRoomB);
        roomBScroll = new ScrollPane(roomBWrapper);
        roomBScroll.setScrollingDisabled(true, false);
        roomBScroll.setCancelTouchFocus(true);
        roomBScroll.setSize(GameConfig.WIDTH, GameConfig.HEIGHT);
        roomBScroll.setSmoothScrolling(true);
        ((Group) layers.owner).addActor(roomBScroll);
        ActorFactory.adapt(roomBScroll);
        // Only one building is visible at a time; the second starts hidden, and showRoomGroupA and
        // showRoomGroupB swap them.
        roomBScroll.setVisible(false);


        // These ids are the keys the entry listeners look up in BuildRoomManager.roomScreens and
        // the cases of the switch below.
        RoomEntry roomAButton = new RoomEntry("roomA");
        RoomEntry roomBButton = new RoomEntry("roomB");
        RoomEntry roomCButton = new RoomEntry("roomC");
        RoomEntry roomDButton = new RoomEntry("roomD");
        RoomEntry roomEButton = new RoomEntry("roomE");
        RoomEntry roomFButton = new RoomEntry("roomF");
        RoomEntry roomGButton = new RoomEntry("roomG");
        RoomEntry roomHButton = new RoomEntry("roomH");
        RoomEntry roomIButton = new RoomEntry("roomI");
        RoomEntry roomJButton = new RoomEntry("roomJ");
        RoomEntry roomKButton = new RoomEntry("roomK");
        RoomEntry roomLButton = new RoomEntry("roomL");
        RoomEntry roomMButton = new RoomEntry("roomM");
        RoomEntry roomNButton = new RoomEntry("roomN");

        roomsGroupA.headerGroup.addActor(roomAButton);
        roomsGroupA.bodyGroup.addActor(roomBButton);
        roomsGroupA.footerGroup.addActor(roomCButton);
        roomsGroupA.leftGroup.addActor(roomDButton);
        roomsGroupA.rightGroup.addActor(roomEButton);
        roomsGroupA.topGroup.addActor(roomFButton);
        roomsGroupA.bottomGroup.addActor(roomGButton);
        roomsGroupA.centerGroup.addActor(roomHButton);
        roomsGroupA.overlayGroup.addActor(roomIButton);
        roomsGroupA.listGroup.addActor(roomJButton);
        roomsGroupA.itemGroup.addActor(roomKButton);
        roomsGroupA.tabGroup.addActor(roomLButton);
        roomsGroupA.popupGroup.addActor(roomMButton);
        roomsGroupA.effectGroup.addActor(roomNButton);


        RoomEntry roomOButton = new RoomEntry("roomO");
        RoomEntry roomPButton = new RoomEntry("roomP");
        RoomEntry roomQButton = new RoomEntry("roomQ");
        RoomEntry roomRButton = new RoomEntry("roomR");
        RoomEntry roomSButton = new RoomEntry("roomS");

        roomsGroupB.panelGroup.addActor(roomOButton);
        roomsGroupB.iconGroup.addActor(roomPButton);
        roomsGroupB.labelGroup.addActor(roomQButton);
        roomsGroupB.buttonGroup.addActor(roomRButton);
        roomsGroupB.rowGroup.addActor(roomSButton);

        // The order roomA to roomS is the order in which bindListeners attaches listeners.
        roomButtons = new ArrayList();
        roomButtons.add(roomAButton);
        roomButtons.add(roomBButton);
        roomButtons.add(roomCButton);
        roomButtons.add(roomDButton);
        roomButtons.add(roomEButton);
        roomButtons.add(roomFButton);
        roomButtons.add(roomGButton);
        roomButtons.add(roomHButton);
        roomButtons.add(roomIButton);
        roomButtons.add(roomJButton);
        roomButtons.add(roomKButton);
        roomButtons.add(roomLButton);
        roomButtons.add(roomMButton);
        roomButtons.add(roomNButton);
        roomButtons.add(roomOButton);
        roomButtons.add(roomPButton);
        roomButtons.add(roomQButton);
        roomButtons.add(roomRButton);
        roomButtons.add(roomSButton);

        // A null selection defaults to roomA before the marking, so roomA is marked and scrolled to.
        if (selectedRoom == null) {
            selectedRoom = "roomA";
        }

        ArrayList loaded = roomButtons;
        for (RoomEntry entry : (ArrayList<RoomEntry>) loaded) {
            // Only the entry whose id equals selectedRoom shows its marker icon; an id matching no
            // entry marks nothing.
            if (entry.roomId.equals(selectedRoom)) {
                entry.view.icon.setVisible(true);
            }
        }

        // Pick the building that holds the selected room and the height to scroll to
        ScrollPane scroll = roomAScroll;
        MultiStateButton typeButton = typeOneButton;
        float targetY = 0f;
        String room = selectedRoom;
        // For roomA to roomN the defaults keep pane A and the first tab, while roomO to roomS
        // switch to pane B and the second tab. An id matching no case leaves targetY at 0, with
        // pane A visible and pane B hidden as set above.
        switch (room) {
            case "roomA":
                // targetY is the slot group's vertical center inside its building; a group at y
                // 1500 with height 200 gives 1600.
                targetY = roomsGroupA.headerGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomB":
                targetY = roomsGroupA.bodyGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomC":
                targetY = roomsGroupA.footerGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomD":
                targetY = roomsGroupA.leftGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomE":
                targetY = roomsGroupA.rightGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomF":
                targetY = roomsGroupA.topGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomG":
                targetY = roomsGroupA.bottomGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomH":
                targetY = roomsGroupA.centerGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomI":
                targetY = roomsGroupA.overlayGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomJ":
                targetY = roomsGroupA.listGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomK":
                targetY = roomsGroupA.itemGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomL":
                targetY = roomsGroupA.tabGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomM":
                targetY = roomsGroupA.popupGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomN":
                targetY = roomsGroupA.effectGroup.getY(Align.center);
                showRoomGroupA();
                break;
            case "roomO":
                targetY = roomsGroupB.panelGroup.getY(Align.center);
                showRoomGroupB();
                scroll = roomBScroll;
                typeButton = typeTwoButton;
                break;
            case "roomP":
                targetY = roomsGroupB.iconGroup.getY(Align.center);
                showRoomGroupB();
                scroll = roomBScroll;
                typeButton = typeTwoButton;
                break;
            case "roomQ":
                targetY = roomsGroupB.labelGroup.getY(Align.center);
                showRoomGroupB();
                scroll = roomBScroll;
                typeButton = typeTwoButton;
                break;
            case "roomR":
                targetY = roomsGroupB.buttonGroup.getY(Align.center);
                showRoomGroupB();
                scroll = roomBScroll;
                typeButton = typeTwoButton;
                break;
            case "roomS":
                targetY = roomsGroupB.rowGroup.getY(Align.center);
                showRoomGroupB();
                scroll = roomBScroll;
                typeButton = typeTwoButton;
                break;
        }

        // The tab is selected only when it belongs to a group.
        MultiStateButtonGroup switchGroup = typeButton.group;
        if (switchGroup != null) {
            switchGroup.select(typeButton);
        }
        // Subtracting half the pane height aims the room's center at the middle of the view: a
        // center of 1600 in a 1280-high pane gives 960.
        float offsetY = targetY - scroll.getHeight() / 2.0f;
        // The scroll is queued as a 0.1 second delayed action on the pane, so it runs from the
        // pane's act calls once it is on a stage, not during initUI.
        scroll.addAction(Actions.delay(0.1f, Actions.run(new ScrollToRunnable(scroll, offsetY))));

        // The flag defaults to true, so the second tab's badge and the hint show until that tab
        // has been pressed once.
        boolean newRooms = GameData.getStorage().getBoolean("select_new_rooms_M", true);
        MultiStateButton roomTypeTwo = typeTwoButton;
        if (newRooms) {
            roomTypeTwo.setTag(MultiStateButton.Tag.tagNew);
        } else {
            roomTypeTwo.setTag(null);
        }
        roomsGroupB.bgImage.setVisible(newRooms);

    }


    @Override
    public final void playShowAnimation() {
        // The dialog starts fully transparent and fades to full alpha over 0.2 seconds.
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1f, 0.2f));
    }


    /**
     * Only visibility is swapped here; the selected tab is changed separately.
     */
    public final void showRoomGroupA() {
        roomAScroll.setVisible(true);
        roomBScroll.setVisible(false);
    }

    public final void showRoomGroupB() {
        roomAScroll.setVisible(false);
        roomBScroll.setVisible(true);
    }

}
