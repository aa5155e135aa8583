package app.game.level;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelStats;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.entity.PassTarget;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint2;
import loader.LevelLoader;
import game.element.SameHelperElement;
import board.GameScreen2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.physics.box2d.Body;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import config.GameConfig;
import app.ui.widgets.SpineActor;

/**
 * Mutable state for one level run, built from its level data. The constructor leaves cells null,
 * so it must be assigned before getElement or setElement.
 */
public final class LevelState2 {

    public int multiplier;
    public int tapCount;
    public BaseElement topElement;
    public BaseElement leftElement;
    public int pendingCount;
    public SpineActor levelRecord = null;
    public PassCondition passCondition;
    public final boolean enabled = true;
    public boolean paused;
    public final int levelNumber;
    /** Same as levelNumber. */
    public final int level;
    /** Pixel size of the board (set by BoardGroup.initBoard). */
    public com.badlogic.gdx.math.Vector2 boardSize;
    /** The end-of-level bonus is over; the next judge saves the result. */
    public boolean finished;
    /** A shot has landed; the simulation refreshes after the next physics step. */
    public boolean refreshPending;
    /** The launcher is swapping or reloading its bubbles. */
    public boolean reloading;
    /** A bubble is flying into the launcher. */
    public boolean spawnInProgress;
    public final ArrayList<BaseElement> lockedElements = new ArrayList<>();
    public boolean initialized = false;
    public boolean won;

    public final ArrayList<BaseElement> coverElements = new ArrayList<>();
    public PassTarget pendingTarget;
    public PassTarget pendingSpawn;
    public LevelStats levelStats;
    public int sizeX;
    public int sizeY;
    // 棋盘网格
    public HashMap<GridPoint2, BaseElement> cells;
    public final ArrayList<BaseElement> removedElements = new ArrayList<>();
    public boolean locked;
    public final ArrayList<BaseElement> spawnQueue = new ArrayList<>();
    public int stepCount = 0;
    public List<BaseElement> matchedElements = new ArrayList();
    public List<BaseElement> fallingElements = new ArrayList();
    public boolean inputEnabled;
    public ArrayList<BaseElement> fillQueue = new ArrayList<>();
    public final ArrayList<Body> tapRecords = new ArrayList<>();
    public final ArrayList<BaseElement> comboQueue = new ArrayList<>();
    public final ArrayList<BaseElement> clearedElements = new ArrayList<>();
    public final ArrayList<BaseElement> swapQueue = new ArrayList<>();
    public ArrayList<BaseElement> hintElements = new ArrayList<>();
    public final ArrayList<BaseElement> bombElements = new ArrayList<>();
    public final ArrayList<BaseElement> rowClearQueue = new ArrayList<>();
    public final ArrayList<BaseElement> columnClearQueue = new ArrayList<>();

    public final ArrayList<BaseElement> moveHistory = new ArrayList<>();
    public final ArrayList<BaseElement> animationQueue = new ArrayList<>();
    public final ArrayList<Actor> effectQueue = new ArrayList<>();
    public int moveCount;
    public int chainCount = 0;
    public boolean shaking;
    public boolean busy;
    public final GameScreen2 screen;

    /** This run repeats an already passed level (set by GameScreen; BoardGroup reads it on a win). */
    public boolean hintShown;
    /** Key-covering groups: unionNumbers -> cells of that group (filled by BoardView.init). */
    public HashMap<Integer, List<GridPoint2>> extraMap;
    public ElementType targetType;
    public SameHelperElement sceneData;
    public final LevelDataDefinition levelData;
    public boolean wrongAttempt;
    public BaseElement lastSelected;
    public BaseElement selected;

    public int bonusCount = 0;
    /**
     * Bounds of a 720-wide band centred on the screen: width 720 gives 0 and 720, width 800 gives
     * 40 and 760.
     */
    public static final float LEFT_X = GameConfig.width / 2f - 360f;
    public static final float RIGHT_X = GameConfig.width - (GameConfig.width / 2f - 360f);
    /**
     * Top of a 1280-tall area centred vertically: height 1280 gives 1280, height 1480 gives 1380.
     */
    public static final float TOP_Y = GameConfig.height - (GameConfig.height - 1280f) / 2f;
    public static final float BOARD_TOP_Y = TOP_Y - 50;
    /**
     * Rows are 65 high, so each cell y is a row's bottom edge. At height 1280 this gives
     * BOARD_TOP_Y 1230, TOP_CELL_Y 1165, MID_CELL_Y 658.3 and LOW_CELL_Y 602.
     */
    public static final float TOP_CELL_Y = BOARD_TOP_Y - 65;
    public static final float MID_CELL_Y = BOARD_TOP_Y - 506.69998f - 65;
    public static final float LOW_CELL_Y = BOARD_TOP_Y - 563 - 65;
    /**
     * 260 above the bottom of the centred 1280 area, so 260 at height 1280.
     */
    public static final float BOTTOM_Y = (GameConfig.height - 1280f) / 2f + 260f;
    /** Touches above this y aim the launcher. */
    public static final float bottomEdge = BOTTOM_Y;
    public static final float leftX = LEFT_X;
    public static final float rightX = RIGHT_X;
    /** Top edge of the board at the start, and the "top" body of the shot physics. */
    public static final float topY = BOARD_TOP_Y;
    public static final float boardTop = BOARD_TOP_Y;
    /** Top of the centred 1280 area, where the top cover sits on taller screens. */
    public static final float coverY = TOP_Y;
    /** The board's top edge never scrolls below this y. */
    public static final float scrollTopY = BOARD_TOP_Y;
    /** The lowest row's bottom edge is scrolled to this y (ten rows visible). */
    public static final float scrollBottomY = MID_CELL_Y;
    public BaseElement rightElement;
    public BaseElement bottomElement;




    public LevelState2(GameScreen2 screen2, LevelDataDefinition levelDataDefinition) {
        LevelLoader levelLoader = new LevelLoader();
        this.screen = screen2;
        this.levelData = levelDataDefinition;
        // levelNumber and passCondition are set before levelStats reads them.
        this.levelNumber = this.levelData.getLevel();
        this.level = this.levelNumber;
        this.won = false;
        this.inputEnabled = false;
        this.sizeX = this.levelData.getSizeX();
        this.sizeY = this.levelData.getSizeY();
        this.matchedElements = new ArrayList<BaseElement>();
        this.multiplier = 0;
        this.tapCount = 0;
        this.pendingCount = 0;
        this.passCondition = this.levelData.getPassCondition();
        this.levelStats = new LevelStats();
        this.levelStats.level = this.levelNumber;
        this.levelStats.score = 0;
        this.levelStats.moveLimit = this.passCondition.getMoveLimit();
        this.levelStats.targetPair = this.passCondition.getTargetPair();
    }

    public BaseElement getElement(int cx, int cy) {
        // GridPoint2 compares by value, so a new point finds the stored entry. An empty or
        // off-board cell yields null.
        return (BaseElement) this.cells.get(new GridPoint2(cx, cy));
    }

    /**
     * Null empties the cell by removing its key, so the map holds only occupied cells.
     */
    public void setElement(int n, int n2, BaseElement gameElement) {
        GridPoint2 gridPoint2 = new GridPoint2(n, n2);
        this.cells.put(gridPoint2, gameElement);
        if (gameElement == null) {
            this.cells.remove(gridPoint2);
        }
    }
}
