package aim;

import app.game.level.BaseElement;
import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import app.tutorial.GameData;
import app.ui.ActorHolder;
import app.ui.widgets.SpineActor;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.LevelStats;
import cn.lorrolix.match3.core.entity.ShootResult;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.utils.ShotHistory;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.Bone;
import game.factory.ElementFactory;
import model.BoardModel;
import util.ActorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher at the bottom of the level: the loaded bubble in the cannon, the next bubble in the
 * preview slot, the aiming line, the swap and "more bubbles" buttons, the move counter and the
 * partner roles. The moves left are kept in levelStats.moveEntity.current.
 */
public class ElementShooter extends Group {
    /** Speed of a fired bubble in physics units per second (80 px per unit). */
    public static final float SHOT_SPEED = 20f;
    /** Largest aiming angle from vertical, in degrees. */
    public static final float MAX_ANGLE = 80f;
    /** Radius of a flying bubble in pixels (0.3 physics units). */
    public static final float BALL_RADIUS = 24f;

    public final GameLevelController game;
    public final LevelState2 board;
    public final ActorHolder widgets = new ActorHolder();
    public final BoneHandle bodyBone = new BoneHandle();
    public final BoneHandle armBone = new BoneHandle();
    public Vector2 touchPoint = new Vector2();
    public final ShotHistory shotHistory = new ShotHistory();
    public BaseElement loadedElement;
    public BaseElement nextElement;
    /** Cells still to come from the level's fixed queue, head first. */
    public final List<Map<String, String>> pending = new ArrayList<>();
    public final Holder holder = new Holder();
    /** Stage position of the cannon centre, updated every frame. */
    public final Vector2 origin = new Vector2();

    public final Group cannon;
    public final Group loadSlot;
    public final Group previewSlot;
    public final ImageButton swapButton;
    public final ImageButton moreButton;
    public final Label countLabel;
    public final Group trajectory = new Group();
    /** Partner ticks still to come before a full role may use its skill. */
    public int holdCount;
    /** The booster loaded from the booster panel, and the bubble it replaced. */
    public BaseElement replacedByBooster;
    /** Whether the move counter's font was released when the launcher left the stage. */
    private boolean countFontDisposed;

    /** Angle of a holder-spine bone ("body", "arm") that follows the cannon within ±25 degrees. */
    public static final class BoneHandle {
        public float rotation;
    }

    /** The character that holds the launcher. */
    public static final class Holder {
        public Actor spine;
    }

    public ElementShooter(GameLevelController game) {
        this.game = game;
        this.board = game.state;
        setSize(720f, 260f);

        LevelStats stats = board.levelStats;
        stats.moveEntity.initial = board.passCondition.getMoveLimit() + board.levelData.getPreAddMoves();
        stats.moveEntity.current = stats.moveEntity.initial;
        for (String code : board.levelData.getSequence()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("elements", code);
            pending.add(map);
        }

        SpineActor spine = new SpineActor("game/holder");
        spine.setPosition(360f, 20f);
        spine.setAnimation("idle", true);
        holder.spine = spine;
        addActor(spine);

        cannon = new Group();
        cannon.setSize(100f, 100f);
        cannon.setOrigin(Align.center);
        cannon.setPosition(360f, 130f, Align.center);
        Image cannonImage = ActorFactory.createImage("game/cannon");
        cannonImage.setSize(100f, 100f);
        cannon.addActor(cannonImage);
        loadSlot = new Group();
        loadSlot.setSize(65f, 65f);
        loadSlot.setPosition(50f, 50f, Align.center);
        cannon.addActor(loadSlot);
        addActor(cannon);

        previewSlot = new Group();
        previewSlot.setSize(65f, 65f);
        previewSlot.setPosition(200f, 40f);
        addActor(previewSlot);

        swapButton = new ImageButton(ActorFactory.getDrawable("game/btnSwap"));
        swapButton.setSize(60f, 60f);
        swapButton.setOrigin(Align.center);
        swapButton.setTransform(true);
        swapButton.setPosition(275f, 20f);
        swapButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                swap();
            }
        });
        addActor(swapButton);

        moreButton = new ImageButton(ActorFactory.getDrawable("game/btnMoreBubbles"));
        moreButton.setSize(80f, 80f);
        moreButton.setPosition(560f, 30f);
        moreButton.addListener(new SettingClickListener(this));
        addActor(moreButton);

        countLabel = new Label("", new Label.LabelStyle(new BitmapFont(), Color.WHITE));
        countLabel.setSize(80f, 30f);
        countLabel.setAlignment(Align.center);
        countLabel.setFontScale(2f);
        countLabel.setPosition(320f, 50f);
        countLabel.setTouchable(Touchable.disabled);
        addActor(countLabel);

        trajectory.setTouchable(Touchable.disabled);
        trajectory.setVisible(false);
        addActor(trajectory);

        widgets.cannon = cannon;
        widgets.group = loadSlot;
        widgets.preview = previewSlot;
        widgets.button = swapButton;

        game.selection.onSelect = new ElementSelection.Callback() {
            @Override
            public void select(ElementType type) {
                loadBooster(type);
            }
        };
        game.passActor.addListener(new LaunchInputListener(this));
        game.bottomPanel = new PartnerPanel(this);
        updateCount();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        cannon.localToStageCoordinates(origin.set(cannon.getWidth() / 2f, cannon.getHeight() / 2f));
        new ClampLeftRotationTask(this).run();
        new ClampRightRotationTask(this).run();
        SpineActor spine = (SpineActor) holder.spine;
        if (spine.skeleton != null) {
            Bone body = spine.skeleton.findBone("body");
            Bone arm = spine.skeleton.findBone("arm");
            if (body != null) {
                body.setRotation(bodyBone.rotation);
            }
            if (arm != null) {
                arm.setRotation(armBone.rotation);
            }
        }
    }

    @Override
    protected void setStage(Stage stage) {
        if (stage == null && getStage() != null && !countFontDisposed) {
            countLabel.getStyle().font.dispose();
            countFontDisposed = true;
        } else if (stage != null && countFontDisposed) {
            countLabel.setStyle(new Label.LabelStyle(new BitmapFont(), Color.WHITE));
            countFontDisposed = false;
        }
        super.setStage(stage);
    }

    /** The loaded bubble (the name BoardGroup uses). */
    public BaseElement getCurrentElement() {
        return loadedElement;
    }

    public void setCurrentElement(BaseElement element) {
        loadedElement = element;
    }

    /** Turns the cannon towards the stage point (x, y) and shows the path the bubble would take. */
    public void aimAt(float x, float y) {
        float dx = x - origin.x;
        float dy = Math.max(y - origin.y, 1f);
        float angle = MathUtils.clamp(MathUtils.atan2(dx, dy) * MathUtils.radiansToDegrees, -MAX_ANGLE, MAX_ANGLE);
        cannon.setRotation(-angle);
        shotHistory.records.add(new Vector2(x, y));
        if (loadedElement == null) {
            hideTrajectory();
            return;
        }
        ShootResult result = traceShot(angle);
        game.passActor.updateSelectionHighlight(result);
    }

    /**
     * Follows a shot at the given angle from vertical: it bounces off the side walls and stops at
     * the first bubble or at the board top. Places the aiming dots and returns the cell where the
     * bubble would settle.
     */
    public ShootResult traceShot(float angle) {
        BoardModel model = game.passActor.gridController;
        float rad = angle * MathUtils.degreesToRadians;
        float vx = MathUtils.sin(rad);
        float vy = MathUtils.cos(rad);
        float px = origin.x;
        float py = origin.y;
        float left = LevelState2.leftX + 11f + BALL_RADIUS;
        float right = LevelState2.rightX - 11f - BALL_RADIUS;
        float top = model.getTopY() - BALL_RADIUS;
        float step = 8f;
        int dots = 0;
        int children = trajectory.getChildren().size;
        float travelled = 0f;
        Vector2 local = new Vector2();
        while (py < top && travelled < 3000f) {
            px += vx * step;
            py += vy * step;
            travelled += step;
            if (px < left) {
                px = 2 * left - px;
                vx = -vx;
            } else if (px > right) {
                px = 2 * right - px;
                vx = -vx;
            }
            if (model.hitsElement(px, py, BALL_RADIUS * 2f)) {
                break;
            }
            if (travelled % 40f < step && dots < 60) {
                Actor dot;
                if (dots < children) {
                    dot = trajectory.getChild(dots);
                } else {
                    dot = ActorFactory.createImage(dotRegion());
                    dot.setSize(14f, 14f);
                    trajectory.addActor(dot);
                }
                trajectory.stageToLocalCoordinates(local.set(px, py));
                dot.setPosition(local.x, local.y, Align.center);
                dot.setVisible(true);
                dots++;
            }
        }
        for (int i = dots; i < trajectory.getChildren().size; i++) {
            trajectory.getChild(i).setVisible(false);
        }
        trajectory.setVisible(true);
        GridPoint2 cell = model.findLandingCell(px, py);
        return new ShootResult(cell);
    }

    private String dotRegion() {
        if (loadedElement != null && loadedElement.elementType.code.length() == 1
                && "ABCDE".contains(loadedElement.elementType.code)) {
            return "game/aimDot" + loadedElement.elementType.code;
        }
        return "game/aimDot";
    }

    public void hideTrajectory() {
        trajectory.setVisible(false);
        game.passActor.updateSelectionHighlight(null);
    }

    /** Fires the loaded bubble in the direction the cannon points. */
    public void fire() {
        BaseElement e = loadedElement;
        if (e == null || board.won || !board.inputEnabled) {
            return;
        }
        board.inputEnabled = false;
        shotHistory.records.clear();
        SoundPlayer.play("game/sound.shoot");
        // The centre is taken, not the corner: the cannon (and the bubble in it) may be turned.
        Vector2 stagePos = e.localToStageCoordinates(new Vector2(e.getWidth() / 2f, e.getHeight() / 2f));
        e.remove();
        e.setScale(1f);
        e.setRotation(0f);
        e.setPosition(stagePos.x, stagePos.y, Align.center);
        getStage().addActor(e);
        consumeBooster(e);
        spendMoves(1);
        float rad = -cannon.getRotation() * MathUtils.degreesToRadians;
        // The bubble body is a circle of radius 0.3 and density 1, so its mass is pi * 0.09; the
        // impulse gives it SHOT_SPEED.
        Vector2 impulse = new Vector2(MathUtils.sin(rad), MathUtils.cos(rad)).scl(SHOT_SPEED * MathUtils.PI * 0.09f);
        game.passActor.matchController.onShot(e);
        new ShootImpulseTask(this, impulse).run();
    }

    /** Turns the cannon back to straight up and hides the aiming line. */
    public void resetAim() {
        cannon.clearActions();
        cannon.setRotation(0f);
        hideTrajectory();
    }

    /** Fills an empty cannon from the preview slot (or the queue) and refills the preview. */
    public void reload() {
        if (loadedElement != null) {
            return;
        }
        if (nextElement == null) {
            Map<String, String> map = pollSequenceIfMany();
            if (map != null) {
                nextElement = ElementFactory.createElement(0, 0, map, game.passActor);
            }
        }
        if (nextElement != null) {
            nextElement.remove();
            nextElement.setScale(1f);
            nextElement.setPosition(loadSlot.getWidth() / 2f, loadSlot.getHeight() / 2f, Align.center);
            loadSlot.addActor(nextElement);
            new ReloadPreviewTask(this).run();
        }
        updateTrajectoryRegions();
    }

    /** The aiming dots take the colour of the loaded bubble. */
    public void updateTrajectoryRegions() {
        String region = dotRegion();
        for (Actor dot : trajectory.getChildren()) {
            if (dot instanceof Image) {
                ((Image) dot).setDrawable(ActorFactory.getDrawable(region));
            }
        }
    }

    /**
     * The next cell for the preview slot, or null when the bubbles already in the launcher cover
     * every move left.
     */
    public Map<String, String> pollSequenceIfMany() {
        int inLauncher = 0;
        if (loadedElement != null) {
            inLauncher++;
        }
        if (nextElement != null && nextElement != loadedElement) {
            inLauncher++;
        }
        if (getMovesLeft() <= inLauncher) {
            return null;
        }
        return pollSequence();
    }

    /** The head of the fixed queue, or else a random colour still on the board. */
    public Map<String, String> pollSequence() {
        if (!pending.isEmpty()) {
            return pending.remove(0);
        }
        ArrayList<ElementType> colours = new ArrayList<>();
        for (BaseElement e : board.cells.values()) {
            ElementType t = e == null ? null : e.getElementType();
            if (t != null && t.code.length() == 1 && "ABCDE".contains(t.code) && !colours.contains(t)) {
                colours.add(t);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        if (colours.isEmpty()) {
            map.put("elements", ElementType.randomAll.code);
        } else {
            map.put("elements", colours.get(MathUtils.random(colours.size() - 1)).code);
        }
        return map;
    }

    /** Puts a bubble of the given type into the cannon; the bubble it replaces goes back to the queue. */
    public void queueElement(ElementType type) {
        if (loadedElement != null) {
            returnToQueue(loadedElement);
            loadedElement = null;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("elements", type.code);
        BaseElement e = ElementFactory.createElement(0, 0, map, game.passActor);
        e.setPosition(loadSlot.getWidth() / 2f, loadSlot.getHeight() / 2f, Align.center);
        loadSlot.addActor(e);
        loadedElement = e;
        updateTrajectoryRegions();
        if (!board.won) {
            board.inputEnabled = true;
        }
    }

    private void returnToQueue(BaseElement e) {
        HashMap<String, String> map = new HashMap<>();
        map.put("elements", e.getElementType().code);
        pending.add(0, map);
        e.remove();
    }

    /** Builds the preview bubble from a cell map. */
    public void loadNextElement(Map<String, String> map) {
        BaseElement e = ElementFactory.createElement(0, 0, map, game.passActor);
        placeNext(e);
    }

    /** Puts the first of the given bubbles into the preview slot. */
    public void loadNextElement(ArrayList<BaseElement> elements) {
        if (elements != null && !elements.isEmpty()) {
            placeNext(elements.get(0));
        }
    }

    private void placeNext(BaseElement e) {
        nextElement = e;
        if (e != null) {
            e.setScale(1f);
            e.setPosition(previewSlot.getWidth() / 2f, previewSlot.getHeight() / 2f, Align.center);
            previewSlot.addActor(e);
        }
    }

    /** Sends the preview bubble back to the head of the queue. */
    public void returnNextElement() {
        if (nextElement != null) {
            returnToQueue(nextElement);
            nextElement = null;
        }
    }

    /** The bubbles for the preview slot after the moves changed: none, or one. */
    public ArrayList<BaseElement> pollNextElements() {
        ArrayList<BaseElement> list = new ArrayList<>();
        Map<String, String> map = pollSequenceIfMany();
        if (map != null) {
            BaseElement e = ElementFactory.createElement(0, 0, map, game.passActor);
            if (e != null) {
                list.add(e);
            }
        }
        return list;
    }

    public void spendMoves(int count) {
        LevelStats.MoveEntity moves = board.levelStats.moveEntity;
        moves.current = Math.max(0, moves.current - count);
        updateCount();
    }

    public void addMoves(int count) {
        board.levelStats.moveEntity.current += count;
        updateCount();
    }

    public int getMovesLeft() {
        return board.levelStats.moveEntity.current;
    }

    public void updateCount() {
        countLabel.setText(String.valueOf(getMovesLeft()));
    }

    /** Stage point where bought bubbles fly to (the move counter). */
    public Vector2 getTargetPosition() {
        return countLabel.localToStageCoordinates(new Vector2(countLabel.getWidth() / 2f, countLabel.getHeight() / 2f));
    }

    public void release(int count) {
        holdCount = Math.max(0, holdCount - count);
    }

    public int getCount() {
        return holdCount;
    }

    /** Swaps the loaded and the preview bubble (swap button). */
    public void swap() {
        if (board.won || !board.inputEnabled || board.reloading || loadedElement == null || nextElement == null) {
            return;
        }
        SoundPlayer.play("common/sound.button.click");
        board.inputEnabled = false;
        board.reloading = true;
        hideTrajectory();
        BaseElement loaded = loadedElement;
        BaseElement next = nextElement;
        moveToSlot(loaded, previewSlot);
        moveToSlot(next, loadSlot);
        swapButton.addAction(Actions.rotateBy(-180f, 0.2f));
        addAction(Actions.delay(0.2f, Actions.run(new SwapBodyTask(this, false, new EnableInputTask(this)))));
    }

    private void moveToSlot(BaseElement e, Group slot) {
        Vector2 p = e.localToStageCoordinates(new Vector2());
        slot.stageToLocalCoordinates(p);
        e.remove();
        e.setPosition(p.x, p.y);
        slot.addActor(e);
        e.addAction(Actions.moveToAligned(slot.getWidth() / 2f, slot.getHeight() / 2f, Align.center, 0.2f));
    }

    /** Loads a booster from the booster panel in place of the loaded bubble. */
    public void loadBooster(ElementType type) {
        if (loadedElement != null && replacedByBooster == null) {
            replacedByBooster = loadedElement;
            loadedElement.remove();
        } else if (loadedElement != null) {
            loadedElement.remove();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("elements", type.code);
        BaseElement e = ElementFactory.createElement(0, 0, map, game.passActor);
        e.setPosition(loadSlot.getWidth() / 2f, loadSlot.getHeight() / 2f, Align.center);
        loadSlot.addActor(e);
        loadedElement = e;
        updateTrajectoryRegions();
    }

    /** Puts back the bubble that a booster replaced. */
    public void unloadBooster() {
        if (replacedByBooster == null) {
            return;
        }
        if (loadedElement != null) {
            loadedElement.remove();
        }
        loadedElement = replacedByBooster;
        replacedByBooster = null;
        loadedElement.setPosition(loadSlot.getWidth() / 2f, loadSlot.getHeight() / 2f, Align.center);
        loadSlot.addActor(loadedElement);
        updateTrajectoryRegions();
    }

    /** A fired booster uses up one of the stored boosters of its type. */
    private void consumeBooster(BaseElement e) {
        if (replacedByBooster == null) {
            return;
        }
        for (BoosterType type : BoosterType.values()) {
            if (type.code.equals(e.getElementType().code)) {
                GameData data = GameData.getInstance();
                PrefsUtil.setCount(data.store, type.code, Math.max(0, PrefsUtil.getCount(data.store, type.code) - 1), true);
            }
        }
        returnToQueue(replacedByBooster);
        replacedByBooster = null;
        game.infoView.selectedBooster = null;
        game.infoView.refreshCounts();
    }
}
