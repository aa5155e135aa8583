package cn.lorrolix.screens;

import app.buildroom.BuildRoomManager;
import app.buildroom.BuildStep;
import app.buildroom.RoleConfig;
import app.buildroom.RoomProgress;
import app.buildroom.StepRecord;
import app.dialog.BuyCoinDialog;
import app.dialog.NeedMoreStarsDialog;
import app.dialog.SelectRoomDialog;
import app.tutorial.GameData;
import app.user.GameUser;
import app.util.PrefsUtil;
import app.util.SoundPlayer;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.restful.entity.BuildRoom;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import util.ActorFactory;

/**
 * A build room (buildRooms.xml): the room's finished decorations, the one being built with its
 * countdown, and the next step to buy. A step costs its price in stars (too few open
 * NeedMoreStarsDialog) and takes its time (in seconds) to build; "speed" finishes it at once for
 * speedPrice coins (too few open the coin shop); "collect" adds a finished step to the room.
 * Tapping a finished decoration that has several pictures switches to the next one for
 * changePrice coins. Progress is saved with BuildRoomManager.submitBuildRoom2 (locally, and on the
 * server when logged in). The room pans in a scroll pane whose position is kept per room
 * (BuildRoomManager.savePosition/getPosition); "rooms" opens the room picker (SelectRoomDialog).
 * Showing a room stores it as the player's current room (GameUser.currentRoom), which the map's
 * room button opens. Each room screen names its room; the layout is ui/screen/room_screen.xml.
 */
public abstract class RoomScreen extends VScreen {

	public final String roomName;

	protected Group roomGroup;
	protected ScrollPane roomScroll;
	protected Label starsLabel;
	protected Label coinsLabel;
	protected Label progressLabel;
	protected Label priceLabel;
	protected Label timerLabel;
	protected Actor buildButton;
	protected Actor speedButton;
	protected Actor collectButton;

	protected RoomProgress progress;

	public RoomScreen(VGame game, String roomName) {
		super(game);
		this.roomName = roomName;
	}

	protected BuildRoomManager manager() {
		return BuildRoomManager.getInstance();
	}

	/** Showing a room makes it the player's current room. */
	@Override
	public void initProperties() {
		GameData data = GameData.getInstance();
		GameUser user = data.getGameUser();
		if (!roomName.equals(user.currentRoom)) {
			user.currentRoom = roomName;
			data.saveUser(user);
		}
	}

	@Override
	public void initScreenUIs() {
		bindUI("ui/screen/room_screen.xml");
		roomGroup = findActor("room");
		Group content = findActor("roomContent");
		Group parent = content.getParent();
		int index = content.getZIndex();
		roomScroll = new ScrollPane(content);
		roomScroll.setSize(stage.getWidth(), stage.getHeight());
		roomScroll.setOverscroll(false, false);
		parent.addActorAt(index, roomScroll);
		ActorFactory.fitToStage(roomScroll, stage);
		ActorFactory.alignToStage(findActor("topGroup"), stage, Align.top);
		roomScroll.layout();
		Vector2 position = BuildRoomManager.Companion.getPosition(roomName);
		if (position != null) {
			roomScroll.setScrollX(position.x);
			roomScroll.setScrollY(position.y);
			roomScroll.updateVisualScroll();
		}
		starsLabel = findActor("stars");
		coinsLabel = findActor("coins");
		progressLabel = findActor("progress");
		priceLabel = findActor("price");
		timerLabel = findActor("timer");
		buildButton = findActor("build");
		speedButton = findActor("speed");
		collectButton = findActor("collect");
		Label title = findActor("title");
		title.setText(LorroLix.localization.getString("vstring/" + roomName));
		refresh();
	}

	@Override
	public void bindListeners() {
		onClick(findActor("back"), new Runnable() {
			@Override
			public void run() {
				back();
			}
		});
		onClick(findActor("rooms"), new Runnable() {
			@Override
			public void run() {
				SelectRoomDialog dialog = new SelectRoomDialog(stage);
				dialog.selectedRoom = roomName;
				dialog.show(stage);
			}
		});
		onClick(buildButton, new Runnable() {
			@Override
			public void run() {
				build();
			}
		});
		onClick(speedButton, new Runnable() {
			@Override
			public void run() {
				speedUp();
			}
		});
		onClick(collectButton, new Runnable() {
			@Override
			public void run() {
				collect();
			}
		});
	}

	private static void onClick(Actor actor, final Runnable runnable) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				runnable.run();
			}
		});
	}

	/** Redraws the room and the step panel from the saved progress. */
	public void refresh() {
		progress = manager().buildRoomState(roomName);
		roomGroup.clearChildren();

		ArrayList<Integer> replacedIds = new ArrayList<Integer>();
		for (StepRecord r : progress.history) {
			if (r.getStep() != null && r.getStep().getUpgradeId() > 0) {
				replacedIds.add(r.getStep().getUpgradeId());
			}
		}
		ArrayList<StepRecord> shown = new ArrayList<StepRecord>();
		for (StepRecord r : progress.history) {
			// A step replaced by a finished upgrade is not drawn.
			if (r.getStep() != null && !replacedIds.contains(r.getStepId())) {
				shown.add(r);
			}
		}
		for (StepRecord r : progress.current) {
			if (r.getStep() != null) {
				shown.add(r);
			}
		}
		Collections.sort(shown, new Comparator<StepRecord>() {
			@Override
			public int compare(StepRecord a, StepRecord b) {
				return Integer.compare(a.getStep().getZ(), b.getStep().getZ());
			}
		});
		for (final StepRecord r : shown) {
			BuildStep step = r.getStep();
			String[] images = step.getImages();
			Actor image = ActorFactory.createImage(images[Math.min(r.getAmount(), images.length - 1)]);
			image.setBounds(step.getX(), step.getY(), step.getW(), step.getH());
			if (progress.current.contains(r)) {
				// still being built
				image.getColor().a = 0.5f;
			} else if (step.getClickAction() && images.length > 1) {
				image.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						change(r);
					}
				});
			}
			roomGroup.addActor(image);
		}
		if (progress.room != null) {
			for (RoleConfig role : progress.room.getRoles()) {
				Actor actor = ActorFactory.createImage(role.getResourceId());
				actor.setPosition(role.getX(), role.getY());
				roomGroup.addActor(actor);
			}
		}
		starsLabel.setText(String.valueOf(GameData.getInstance().getStars()));
		coinsLabel.setText(String.valueOf(GameData.getInstance().getCoins()));
		progressLabel.setText(progress.percent + "%");
		updatePanel();
	}

	/** Shows the button that fits: collect, speed up (with the countdown) or build. */
	protected void updatePanel() {
		boolean building = !progress.current.isEmpty();
		StepRecord current = building ? progress.current.get(0) : null;
		long left = building ? current.getTime() - System.currentTimeMillis() : 0;
		boolean pending = !progress.pending.isEmpty();
		collectButton.setVisible(building && left <= 0);
		speedButton.setVisible(building && left > 0);
		timerLabel.setVisible(building && left > 0);
		buildButton.setVisible(!building && pending);
		priceLabel.setVisible(speedButton.isVisible() || buildButton.isVisible());
		if (building && left > 0) {
			long seconds = (left + 999) / 1000;
			timerLabel.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
			priceLabel.setText(String.valueOf(current.getStep() != null ? current.getStep().getSpeedPrice() : 0));
		} else if (!building && pending) {
			priceLabel.setText(String.valueOf(progress.pending.get(0).getPrice()));
		}
	}

	@Override
	public void beforeRender(float delta) {
		if (progress != null && !progress.current.isEmpty()) {
			updatePanel();
		}
	}

	/** Pays the next step's stars and starts building it. */
	public void build() {
		if (progress.pending.isEmpty() || !progress.current.isEmpty()) {
			return;
		}
		BuildStep step = progress.pending.get(0);
		GameData data = GameData.getInstance();
		if (data.getStars() < step.getPrice()) {
			new NeedMoreStarsDialog().show(stage);
			return;
		}
		PrefsUtil.putInteger(data.prefs, "stars", data.getStars() - step.getPrice(), true);
		StepRecord record = new StepRecord();
		record.setStepId(step.getId());
		record.setAmount(0);
		record.setTime(System.currentTimeMillis() + step.getTime() * 1000L);
		record.setStep(step);
		progress.current.add(record);
		save();
	}

	/** Pays to finish the step under way at once, and collects it. */
	public void speedUp() {
		if (progress.current.isEmpty()) {
			return;
		}
		StepRecord record = progress.current.get(0);
		if (!pay(record.getStep() != null ? record.getStep().getSpeedPrice() : 0)) {
			return;
		}
		record.setTime(System.currentTimeMillis());
		collect();
	}

	/** Adds the finished steps under way to the room. */
	public void collect() {
		long now = System.currentTimeMillis();
		ArrayList<StepRecord> done = new ArrayList<StepRecord>();
		for (StepRecord r : progress.current) {
			if (r.getTime() <= now) {
				done.add(r);
			}
		}
		if (done.isEmpty()) {
			return;
		}
		progress.current.removeAll(done);
		progress.history.addAll(done);
		save();
	}

	/** Switches a finished decoration to its next picture. */
	public void change(StepRecord record) {
		BuildStep step = record.getStep();
		if (!pay(step.getChangePrice())) {
			return;
		}
		record.setAmount((record.getAmount() + 1) % step.getImages().length);
		save();
	}

	/** Spends coins; with too few, opens the coin shop and redraws when it closes. */
	private boolean pay(int price) {
		GameData data = GameData.getInstance();
		if (data.getCoins() < price) {
			BuyCoinDialog dialog = new BuyCoinDialog(true);
			dialog.show(stage);
			dialog.setOnClose(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
			return false;
		}
		if (price > 0) {
			data.spendCoins(price);
		}
		return true;
	}

	/** Saves history and steps under way, then redraws. */
	protected void save() {
		BuildRoom room = manager().loadBuildRoom(roomName);
		room.setHistorySteps(BuildRoomManager.Companion.serializeSteps(progress.history));
		room.setCurrentSteps(BuildRoomManager.Companion.serializeStepsWithTime(progress.current));
		manager().submitBuildRoom2(room);
		refresh();
	}

	/** Keeps the room's scroll position for the next time it is shown. */
	@Override
	public void hide() {
		if (roomScroll != null) {
			BuildRoomManager.Companion.savePosition(roomName, roomScroll.getScrollX(), roomScroll.getScrollY());
		}
	}

	@Override
	public void back() {
		game.goScreen(LevelScreen.class);
	}
}
