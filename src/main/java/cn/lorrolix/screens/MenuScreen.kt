/*
 * Main menu, with a connect button for social login, a play button leading to the level screen,
 * and a privacy-policy link. A login passes through SelectLoginDialog, which shows the loading
 * icon, points the login handler's platform and callback at this screen, and sends it a message.
 * The result comes back through callback. While a login is pending, isLoading makes the click
 * listeners ignore input and turns the back key into a way to cancel the loading state. The
 * willLogin and willSync flags come from the context map before show, and they change what happens
 * on entry.
 */
package cn.lorrolix.screens

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Message
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLix.LoginPlatform
import com.lorrolix.common.LorroLix.Platform
import com.lorrolix.common.LorroLixCallback
import config.GameConfig
import app.tutorial.GameData
import app.tutorial.TutorialManager
import dialog.ApkCrackDialog
import dialog.ConsentDialog
import dialog.QuitGameDialog
import app.dialog.SelectLoginDialog
import kotlin.jvm.internal.f_2
import app.socialize.SocializeLoginHandler
import platform.AndroidPlatformService
import platform.SignatureChecker
import tip.FloatingText
import app.toast.Toast
import util.ActorFactory
import app.util.PrefsUtil
import util.RemoteConfig2
import util.ScreenLoader
import app.util.SoundPlayer
import util.StringUtil
import app.ui.RewardViews
import java.util.HashMap

/**
 * Receives login results through LorroLixCallback.callback after startLogin hands a request to
 * the login handler.
 */
class MenuScreen(game: VGame) : VScreen(game), LorroLixCallback {
    
    val ui = RewardViews()
    
    /**
     * True between showLoading and hideLoading.
     */
    private var isLoading: Boolean = false
    /**
     * Ensures the background preload of LevelScreen is started only once.
     */
    private var setLoaded = false
    /**
     * Together with quitGameDialog, this lets a second back press close the open quit dialog
     * instead of opening another.
     */
    private var isShowingExitDialog = false
    private var willLogin: Boolean = false
    private var willSync: Boolean = false
    private var quitGameDialog: QuitGameDialog? = null
    
    override fun initScreenUIs() {
        super.bindUI("ui/screen/menu_screen.xml")
        ui.rootGroup = stage.root.findActor("connectGroup")
        val facebook = stage.root.findActor<Image>("facebook")
        ui.iconA = stage.root.findActor("firstLoginReward")
        val gameName = stage.root.findActor<Image>("gameName")
        ui.iconB = stage.root.findActor("google")
        ui.iconC = stage.root.findActor("loading")
        ui.leftButton = stage.root.findActor("connect")
        ui.rightButton = stage.root.findActor("play")
        ui.messageLabel = stage.root.findActor("privacyPolicy")
        
        // On iOS the second icon becomes the Apple image, matching startLogin, which offers apple
        // instead of gpgs there.
        if (LorroLix.platform == Platform.ios) {
            ui.iconB.drawable = ActorFactory.loadDrawable("core/apple")
        }
        postProcessUI()
        checkVisible()
    }
    
    private fun postProcessUI() {
        ActorFactory.layoutLabel(ui.messageLabel, stage, Align.topLeft)
    }
    
    override fun bindListeners() {
        ui.leftButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (isLoading) return
                SoundPlayer.playSound("common/sound.button.click")
                val platformService = LorroLix.platformService
                if (platformService != null) {
                    val androidService = platformService as AndroidPlatformService
                    var available = true
                    try {
                        val connectivityManager = androidService.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!
                        val mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!!
                        // The network counts as offline only when neither Wi-Fi nor mobile is
                        // connected or connecting; for example, Wi-Fi off while mobile is
                        // connecting still counts as available.
                        if (!wifiNetwork.isConnectedOrConnecting && !mobileNetwork.isConnectedOrConnecting) {
                            available = false
                        }
                    } catch (e: Exception) {
                        // a failed lookup leaves the network treated as available
                    }
                    if (!available) {
                        alertNetworkDialog()
                        return
                    }
                }
                startLogin()
            }
        })
        
        ui.rightButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (isLoading) return
                // Removing the listener stops repeated taps from queuing a second screen change
                // before the switch happens.
                ui.rightButton.clearListeners()
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(LevelScreen::class.java)
            }
        })
        
        ui.messageLabel.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (isLoading) return
                val url = RemoteConfig2.getInstance().getString("privacy_policy_url")
                // The link opens only when the remote config returns a valid URL.
                if (StringUtil.isValid(url)) {
                    Gdx.net.openURI(url)
                }
            }
        })
    }
    
    fun alertNetworkDialog() {
        showErrorMsg(LorroLix.localization.c("vstring/msg_no_network"))
    }
    
    /**
     * The back key has three cases: a pending login just hides the loading state, an open quit
     * dialog is closed, and otherwise a new quit dialog is shown.
     */
    override fun back() {
        SoundPlayer.playSound("common/sound.button.click")
        if (isLoading) {
            hideLoading()
        } else {
            if (isShowingExitDialog && quitGameDialog != null) {
                quitGameDialog!!.hide(null)
                quitGameDialog = null
                isShowingExitDialog = false
            } else {
                isShowingExitDialog = true
                val quitGameDialog = QuitGameDialog()
                quitGameDialog.show(stage)
                this.quitGameDialog = quitGameDialog
                // Primary and cancel share this reset, so either way the next back press opens a
                // fresh dialog; only the secondary button exits the app.
                val onClick = object : Runnable {
                    override fun run() {
                        isShowingExitDialog = false
                        this@MenuScreen.quitGameDialog = null
                    }
                }
                quitGameDialog.onPrimaryClick = onClick
                quitGameDialog.onCancel = onClick
                quitGameDialog.onSecondaryClick = object : Runnable {
                    override fun run() {
                        Gdx.app.exit()
                    }
                }
            }
        }
    }
    
    override fun show() {
        super.show()
        // Clearing both flags before logging in keeps them from repeating on the next show.
        if (willLogin) {
            willLogin = false
            willSync = false
            startLogin()
        } else {
            // The consent dialog is shown on every entry until acceptConsent is stored as true,
            // which this screen never writes.
            if (checkConsent()) {
                showConsentDialog()
            }
            // Creates the TutorialManager singleton under a class lock; beforeRender uses the same
            // guarded pattern.
            synchronized(TutorialManager::class.java) {
                if (TutorialManager.instance == null) {
                    TutorialManager.instance = TutorialManager()
                }
            }
            // willSync is cleared on both paths, so beforeRender does not keep showing the
            // loading indicator.
            willSync = false
        }
        
        GameHolder.get().setShowBannerBg(false)
        f_2.e0(false)
    }
    
    private fun checkConsent(): Boolean {
        val acceptConsent = PrefsUtil.getBoolean(GameData.getInstance().preferences, "acceptConsent", false)
        return !acceptConsent
    }
    
    override fun afterRender(delta: Float) {
        // Once loading finishes, LevelScreen is preloaded in the background, a single time.
        if (!setLoaded) {
            if (LorroLix.resourceLoader.a.update()) {
                ScreenLoader.preloadInBackground(LevelScreen::class.java.name)
                setLoaded = true
            }
        }
    }
    
    /**
     * Hides everything first. A logged-in player then sees only play, while a guest also gets the
     * connect group and the first-login reward icon.
     */
    private fun checkVisible() {
        ui.rootGroup.isVisible = false
        ui.rightButton.isVisible = false
        ui.iconA.isVisible = false
        val info = GameData.getInstance().loginInfo
        if (info.isLoggedIn) {
            ui.rightButton.isVisible = true
        } else {
            ui.rootGroup.isVisible = true
            ui.iconA.isVisible = true
            ui.rightButton.isVisible = true
        }
    }
    
    private fun showErrorMsg(msg: String) {
        if (stage != null) {
            Toast.makeText(msg).show(stage)
        }
    }
    
    override fun loadResources() {
        // newStart is set by LoadingScreen; in that case LevelScreen is preloaded before the menu
        // appears.
        if (game.getBooleanValue("newStart", false)) {
            ScreenLoader.preload(LevelScreen::class.java.name)
        }
    }
    
    //region show dialogs
    private fun showConsentDialog() {
        val dialog = ConsentDialog()
        dialog.show(stage)
    }
    
    private fun showApkCrackDialog() {
        val dialog = ApkCrackDialog()
        dialog.show(stage)
    }
    //endregion
    
    override fun initAudios() {
        SoundPlayer.switchMusic("music.level.bg")
    }
    
    private fun showLoading() {
        ui.iconC.isVisible = true
        isLoading = true
    }
    
    /**
     * Clearing isLoading re-enables the click listeners and the normal back-key behavior.
     */
    private fun hideLoading() {
        ui.iconC.isVisible = false
        isLoading = false
    }
    
    private fun startLogin() {
        // Without a login service, nothing is shown and the tap does nothing.
        if (LorroLix.loginService == null) return
        
        val dialog = SelectLoginDialog()
        dialog.show(stage)
        // The primary choice logs in with Facebook. Before the request is sent as a Message
        // carrying "oper" set to 1, this screen is registered as the handler's callback.
        dialog.onPrimaryClick = object : Runnable {
            override fun run() {
                showLoading()
                (LorroLix.loginService as SocializeLoginHandler).loginPlatform = LoginPlatform.facebook
                (LorroLix.loginService as SocializeLoginHandler).loginCallback = this@MenuScreen
                val data = Bundle()
                data.putInt("oper", 1)
                val msg = Message()
                msg.data = data
                (LorroLix.loginService as SocializeLoginHandler).sendMessage(msg)
            }
        }
        
        dialog.onSecondaryClick = object : Runnable {
            override fun run() {
                showLoading()
                // The secondary choice is Apple on iOS and Google Play Games elsewhere.
                val option = if (LorroLix.platform == Platform.ios) LoginPlatform.apple else LoginPlatform.gpgs
                (LorroLix.loginService as SocializeLoginHandler).loginPlatform = option
                (LorroLix.loginService as SocializeLoginHandler).loginCallback = this@MenuScreen
                val data = Bundle()
                data.putInt("oper", 1)
                val msg = Message()
                msg.data = data
                (LorroLix.loginService as SocializeLoginHandler).sendMessage(msg)
            }
        }
    }
    
    private fun test() {
        val vec2 = ui.leftButton.localToStageCoordinates(Vector2(ui.leftButton.width / 2f, ui.leftButton.height))
        val text = "Integrating the Google Mobile Ads SDK into an app is the first step toward displaying ads and earning revenue."
        FloatingText.show(text, vec2.x, vec2.y, Align.left, stage)
    }
    
    override fun callback(callbackData: LorroLixCallback.CallbackData) {
        // Everything, including hiding the loading indicator, is posted to the render thread,
        // because the callback may arrive on another thread.
        val result = callbackData.result
        Gdx.app.postRunnable(object : Runnable {
            override fun run() {
                hideLoading()
                if (result) {
                    @Suppress("UNCHECKED_CAST")
                    val data = callbackData.data as MutableMap<String, Any>
                    val firstLoginValue = data["firstLogin"]
                    // A missing firstLogin entry counts as false.
                    val firstLogin = if (firstLoginValue != null) firstLoginValue as Boolean else false
                    // Writing false back into the shared map means a later callback carrying the
                    // same data does not set the reward flag again.
                    data["firstLogin"] = false
                    if (firstLogin) {
                        GameData.getInstance().setFlag("first_login_reward", true)
                    }
                    val map = HashMap<String, Any>()
                    game.goScreen(LevelScreen::class.java, map)
                } else {
                    val msg = LorroLix.localization.c(callbackData.msg)
                    // Falls back to the generic failure text when the localized message is null or
                    // empty.
                    val text = if (msg == null || "" == msg) LorroLix.localization.c("vstring/msg_login_failed") else msg
                    showErrorMsg(text)
                }
            }
        })
    }
    
    override fun setContextMap(contentMap: Map<String, Any>?) {
        if (contentMap == null) return
        if (contentMap.containsKey(key_willLogin)) {
            // Missing keys leave the current flag values untouched.
            willLogin = VUtil.getBooleanValue(contentMap, key_willLogin, false)
        }
        if (contentMap.containsKey(key_willSync)) {
            willSync = VUtil.getBooleanValue(contentMap, key_willSync, false)
        }
    }
    
    override fun beforeRender(delta: Float) {
        super.beforeRender(delta)
        // Each frame while willSync is set, the TutorialManager is ensured and the loading icon is
        // forced on, until show clears the flag.
        if (willSync) {
            synchronized(TutorialManager::class.java) {
                if (TutorialManager.instance == null) {
                    TutorialManager.instance = TutorialManager()
                }
            }
            showLoading()
        }
    }
    
    companion object {
        const val key_willSync = "willSync"
        const val key_willLogin = "willLogin"
        
        /**
         * In debug builds, or when there is no platform service, this returns true. Otherwise it
         * compares the app's actual signature against the constant after trimming leading and
         * trailing whitespace and control characters, and a null actual signature yields false.
         */
        private fun checkApkSign(): Boolean {
            val MD5 = "B4:6C:F1:2F:E6:AA:78:D8:B8:8B:31:43:17:EC:9F:B0:F6:20:95:D7"
            if (GameConfig.debug) {
                return true
            } else {
                val platformService = LorroLix.platformService
                
                if (platformService != null) {
                    val checker = SignatureChecker((platformService as AndroidPlatformService).activity)
                    checker.expectedSignature = MD5
                    val actual = checker.actualSignature
                    actual?.let {
                        checker.actualSignature = actual.trim { it <= ' ' }
                        checker.expectedSignature = checker.expectedSignature.trim { it <= ' ' }
                        if (checker.actualSignature == checker.expectedSignature) {
                            return true
                        } else {
                            return false
                        }
                    }
                    return false
                }
            }
            return true
        }
    }
}
