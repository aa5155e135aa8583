/*
 * Runs one match-3 level. setContextMap or setLevelData must supply the level data before
 * initScreenUIs, because that is where the LevelState2 model is built from it and wrapped in a
 * GameLevelController bound to the stage. Once the layout is bound, the screen picks the
 * background from the level's pass condition and schedules the level entry to run one second
 * later. Pause and resume stop or restart the music and lock or unlock the model together.
 * Facebook levels override both the background and the music choice.
 */
package cn.lorrolix.screens

import app.game.level.GameLevelController
import board.GameScreen2
import board.LevelEntry
import board.LevelEntryRunnable
import app.game.level.LevelState2
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.enums.PassConditionType
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Pools
import com.lorrolix.common.LorroLix
import config.GameConfig
import app.tutorial.FbPromoManager
import app.tutorial.GameData
import effect.PooledEffect
import effect.PooledExplosion
import effect.PulseActor
import kotlin.jvm.internal.f_2
import util.ActorFactory
import app.util.PrefsUtil
import app.util.SoundPlayer
import views.ElementSelector

class GameScreen(game: VGame) : VScreen(game), GameScreen2 {
    
    /**
     * Assigned only in initScreenUIs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: GameLevelController
        private set
    val ui = ElementSelector()
    
    /**
     * Created in initStage, so it exists before initScreenUIs builds the level.
     */
    lateinit var camera: OrthographicCamera
    var debugRenderer = Box2DDebugRenderer()
    
    /**
     * Built in initScreenUIs; eventPause, eventResume and initAudios all dereference it, so they
     * need the UI to have been built.
     */
    private lateinit var model: LevelState2
    private var levelData: LevelDataDefinition? = null
    /**
     * Stays 0 until level data arrives; initProperties logs this value, and it also feeds the
     * replay check.
     */
    private var level: Int = 0
    
    override fun initProperties() {
        LorroLix.analysisSevice?.logLevel(level.toString())
        // Clearing the pools throws away any free instances left by an earlier level, so effects
        // for this level start from new objects.
        Pools.get(PulseActor::class.java).clear()
        Pools.get(PooledEffect::class.java).clear()
        Pools.get(PooledExplosion::class.java).clear()
    }
    
    override fun initScreenUIs() {
        val actor: Actor = super.bindUI("ui/screen/game_screen.xml")
        
        ui.gameBg = stage.root.findActor("gameBg")
        ui.powerBg = stage.root.findActor("powerBg")
        
        // Converts the stage point (0, bannerOffset) into the layout root's local space, so the
        // top edge of gameBg lines up with the banner offset.
        val c = actor.stageToLocalCoordinates(Vector2(0f, GameConfig.bannerOffset))
        ui.gameBg.setY(c.y, Align.top)
        ActorFactory.setupSpine(ui.powerBg)
        
        // Receives levelData exactly as it was stored, which is null if neither setter ran.
        model = LevelState2(this, levelData)
        view = GameLevelController(model, stage, game)
        view.levelRecord = ui.powerBg
        
        // Facebook levels are compared with the stored "passLevel_FB_003" value, and other levels
        // with the highest unlocked level. For example, with 12 unlocked, levels 1 to 12 are replays
        // and level 13 is not.
        val PASS_LEVEL = if (model.levelData.isFb) PrefsUtil.getInt(FbPromoManager.getInstance().prefs, "passLevel_FB_003") else GameData.getInstance().maxUnlockedLevel
        // The hint flag holds only for levels the player has already reached.
        model.hintShown = level <= PASS_LEVEL
        
        val levelEntry = LevelEntry(view)
        // Runs through the stage's action queue, so the entry starts during stage.act on the
        // render thread, one second after the layout exists.
        view.stage.addAction(Actions.sequence(Actions.delay(1f), Actions.run(LevelEntryRunnable(view, levelEntry))))
        
        initOthers()
        
        GameHolder.get().setShowBannerBg(!f_2.Q())
        f_2.e0(!f_2.Q())
    }
    
    override fun back() {}
    
    override fun afterRender(delta: Float) {}
    
    override fun eventResume() {
        SoundPlayer.currentMusic?.let { SoundPlayer.playMusic(it, SoundPlayer.musicVolume, false) }
        // Unlocking after the music restarts mirrors eventPause, so the model stays locked for the
        // whole pause.
        model.locked = false
    }
    
    override fun eventPause() {
        SoundPlayer.pauseMusic()
        model.locked = true
    }
    
    fun eventGameOver(win: Boolean) {}
    
    override fun initAudios() {
        if (model.levelData.isFb) {
            SoundPlayer.switchMusic("music.game.fb")
        } else {
            // Among non-Facebook levels, only wheel levels use the second track; every other pass
            // condition falls back to the default.
            val passConditionType = model.passCondition.passConditionType
            if (passConditionType == PassConditionType.wheel) {
                SoundPlayer.switchMusic("music.game.bg2")
            } else {
                SoundPlayer.switchMusic("music.game.bg")
            }
        }
    }
    
    /**
     * Chooses the background texture. The Facebook check comes after the when, so it overrides any
     * pass condition. For example, a Facebook wheel level ends up with gameBgFB, not gameBg4.
     */
    private fun initOthers() {
        val passConditionType = model.passCondition.passConditionType
        var file = "game/gameBg"
        when (passConditionType) {
            PassConditionType.findPath -> file = "game/gameBg2"
            PassConditionType.saveBabies -> file = "game/gameBg3"
            PassConditionType.wheel, PassConditionType.beatBoss -> file = "game/gameBg4"
            else -> {}
        }
        if (model.levelData.isFb) file = "game/gameBgFB"
        ui.gameBg.drawable = ActorFactory.loadDrawable(file)
    }
    
    override fun initStage() {
        super.initStage()
        // Scales stage pixels by 0.0125, so an 800 by 480 stage becomes a 10 by 6 unit view.
        camera = OrthographicCamera(stage.width * 0.0125f, stage.height * 0.0125f)
        // Centering the camera on half the view puts world (0, 0) at the bottom-left corner.
        camera.position.set(stage.width * 0.0125f / 2f, stage.height * 0.0125f / 2f, 0f)
        camera.update()
    }
    
    override fun setContextMap(contentMap: Map<String, Any>?) {
        if (contentMap == null) return
        if (contentMap.containsKey(key_levelData)) {
            // The !! throws if the key is present but getObjectValue returns null.
            levelData = VUtil.getObjectValue(contentMap, key_levelData, null, LevelDataDefinition::class.java)
            level = levelData!!.level
        }
    }
    
    /**
     * Direct alternative to setContextMap; it has the same timing requirement and must run before
     * initScreenUIs.
     */
    fun setLevelData(levelData: LevelDataDefinition) {
        this.levelData = levelData
        this.level = levelData.level
    }
    
    companion object {
        /**
         * Map key that setContextMap reads to find the LevelDataDefinition.
         */
        const val key_levelData = "levelData"
    }
}
