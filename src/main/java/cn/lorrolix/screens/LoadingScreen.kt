/*
 * Shows a progress bar and a percentage label that are updated every frame from the shared
 * resource loader. The first frame on which the loader reports completion triggers navigation, and
 * the jumping flag stops it from happening twice. That step saves the start time, loads the banner
 * background and marks the game as a new start. It then goes to the story screen on first play,
 * after granting starter boosters, or to the menu otherwise.
 */
package cn.lorrolix.screens

import cn.lorrolix.entities.BoosterType
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.lorrolix.common.LorroLix
import config.GameConfig
import app.tutorial.GameData
import kotlin.jvm.internal.f_2
import util.ActorFactory
import app.util.PrefsUtil
import util.ScreenLoader
import app.util.SoundPlayer
import app.ui.TitleBarHolder

class LoadingScreen(game: VGame) : VScreen(game) {
    
    val ui = TitleBarHolder()
    /**
     * Set when navigation begins; initProperties resets it whenever the screen is set up again.
     */
    private var jumping = false
    /**
     * Resolved once in initProperties and reused in every label update.
     */
    private var loadingString: String? = null
    
    override fun initScreenUIs() {
        super.bindUI("ui/screen/loading_screen.xml")
        ui.titleLabel = stage.root.findActor("loadingLabel")
        val loadingGroup = stage.root.findActor<Group>("loadingGroup")
        val gameName = stage.root.findActor<Image>("gameName")
        ui.panel = stage.root.findActor("progressBar")
        
        f_2.e0(false)
        GameHolder.get().setShowBannerBg(false)
    }
    
    override fun afterRender(delta: Float) {
        // progress runs from 0 to 1; for example, 0.456 is shown as "… 45%" because toInt
        // truncates.
        val progress = LorroLix.resourceLoader.a.progress
        ui.panel.setProgress(progress)
        ui.titleLabel.setText("$loadingString ... ${(progress * 100).toInt()}%")
        
        // update() advances loading and returns true only when it has finished, so this branch can
        // run on several frames once loading is done.
        if (LorroLix.resourceLoader.a.update()) {
            if (!jumping) {
                jumping = true
                startPlay()
                // newStart is read by MenuScreen.loadResources to decide whether to preload the
                // level screen synchronously.
                game.bannerBg = ActorFactory.loadBannerBg("core/bannerBg")
                game.putData("newStart", true)
                // The flag defaults to true when absent, so a profile with no stored value goes to
                // the story.
                if (PrefsUtil.getBoolean(GameData.getInstance().preferences, "firstPlay", true)) {
                    checkReward()
                    game.goScreen(StoryScreen::class.java)
                } else {
                    game.goScreen(MenuScreen::class.java)
                }
            }
        }
    }
    
    /**
     * Grants 2 of every booster type. All writes go to the same preferences object, which is
     * flushed once after the loop.
     */
    private fun checkReward() {
        val gameData = GameData.getInstance()
        val arr = BoosterType.values()
        val len = arr.size
        val prefs = gameData.preferences
        var i = 0
        while (i < len) {
            PrefsUtil.putInt(prefs, arr[i].code, 2, false)
            i++
        }
        prefs.flush()
        
        // Debug builds also receive large amounts of stars, saving coins and coins.
        if (GameConfig.debug) {
            PrefsUtil.putInt(GameData.getInstance().preferences, "stars", 10000, true)
            PrefsUtil.putInt(GameData.getInstance().preferences, "savingCoins", 400, true)
            PrefsUtil.putInt(GameData.getInstance().preferences, "coins", 100000, true)
        }
    }
    
    private fun startPlay() {
        val gameData = GameData.getInstance()
        val startTime = System.currentTimeMillis()
        // Stores the wall-clock milliseconds at which play started.
        PrefsUtil.putLong(gameData.preferences, "startTime", startTime, true)
    }
    
    override fun initAudios() {
        SoundPlayer.switchMusic("music.level.bg")
    }
    
    override fun initProperties() {
        jumping = false
        loadingString = LorroLix.localization.c("vstring/label_loading")
    }
    
    override fun loadResources() {
        ScreenLoader.preload(javaClass.name)
    }
}
