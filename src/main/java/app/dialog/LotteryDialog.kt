/*
 * Runs a 3x3 lottery dialog that fills a list of coin rewards, lays out nine clickable items in a
 * grid and reacts to its buttons. generateRewards must run before buildItemGrid, because every
 * grid item's listener is built from currentReward. The two listener classes hand a callback to
 * f_2.h0 only when f_2.n() is true. Each callback result is forwarded through
 * Gdx.app.postRunnable, so its UI changes run on the render thread. On success the retry path
 * regenerates rewards and rebuilds the grid, while the claim path only updates visibility and
 * rewardClaimed.
 */
package app.dialog

import app.tutorial.GameData
import app.tutorial.LotteryRewards
import app.ui.PanelViews
import app.reward.RewardItem
import util.ActorFactory
import app.util.PrefsUtil
import app.util.SoundPlayer
import app.toast.Toast
import app.util.UiLoader
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Array
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback

/**
 * 抽奖对话框
 *
 */
class LotteryDialog : BaseDialog(true) {
    @JvmField val ui = PanelViews(0)
    lateinit var rewardList: ArrayList<RewardItem>
    var currentReward: RewardItem? = null

    @JvmField var rewardClaimed = false
    /**
     * Sized for the nine cells of the 3x3 grid; buildItemGrid replaces the list on every rebuild.
     */
    @JvmField var items = ArrayList<LotteryItem>(9)
    var spinCount = 0

    override fun bindUI() {
        UiLoader.load(this,"ui/dialog/lottery_dialog.xml")
    }

    override fun addListeners() {
        ui.playButton.addListener(object :ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // The closeEnabled guard makes repeated clicks during the hide animation call hide
                // only once.
                if (!closeEnabled) return
                closeEnabled = false
                SoundPlayer.play("common/sound.button.close")
                hide(onClose)
                super.clicked(event, x, y)
            }
        })

        ui.fifthExtra.addListener(RetryAdListener())

        ui.thirdExtra.addListener(ClaimAdListener())

        ui.infoButton.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.close")
                // Clearing pending actions first makes a repeated click restart the fade rather
                // than stack a second sequence; CLEAR starts the group at alpha 0.
                ui.subGroup.clearActions()
                ui.subGroup.color = Color.CLEAR
                // The group fades in over 0.2s, stays for 3s, then fades out over 0.1s and is
                // hidden again.
                ui.subGroup.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1f, 0.2f), Actions.delay(3f),
                    Actions.alpha(0f, 0.1f), Actions.visible(false)))
            }
        })
    }

    override fun generateRewards() {
        val lotteryTimes:Int = PrefsUtil.getInt(GameData.getInstance().prefs, "lotteryTimes")

        // The shared LotteryRewards instance is created and loaded once, under a lock on its
        // class.
        val instance =  synchronized(LotteryRewards::class.java){
            if(LotteryRewards.rewardInstance == null){
                LotteryRewards.rewardInstance = LotteryRewards()
                LotteryRewards.rewardInstance!!.rewards = LotteryRewards.loadRewards()
            }
            LotteryRewards.rewardInstance!!
        }

        // The tier wraps every 100 draws, for example lotteryTimes 205 gives findReward(6); if
        // that tier is missing, tier 1 is used and must exist.
        val rewards = instance.findReward(lotteryTimes % 100 + 1) ?: instance.findReward(1)!!
        val other1 = RewardItem(RewardType.coin, rewards.reward)

        val otherList = ArrayList<RewardItem>(4)

        // MathUtils.random with two ints is inclusive, so one or two 10-coin entries are added.
        val r = MathUtils.random(1, 2)
        for(i in 0 until r){
            val temp = RewardItem(RewardType.coin, 10)
            otherList.add(temp)
        }

        // Every third count, including 0, adds a 100-coin entry.
        if((lotteryTimes % 3) == 0){
            val other = RewardItem(RewardType.coin, 100)
            otherList.add(other)
        }

        // Pads the list to eight entries; for example, two 10-coin entries plus the 100-coin one
        // leave 5 slots, filled with random picks of 1, 3 or 5.
        val count = 8 - otherList.size
        val coinRewards = Array<Int>()
        coinRewards.add(1, 3, 5)

        for(i in 0 until count){
            val temp = RewardItem(RewardType.coin, coinRewards.random())
            otherList.add(temp)
        }

        // Only the filler entries are shuffled; the tier reward is then placed at index 0.
        otherList.shuffle()
        val temp = ArrayList<RewardItem>()
        temp.add(other1)
        temp.addAll(otherList)
        rewardList = temp

        // currentReward is always the tier reward, and rewardList keeps the eight shuffled
        // fillers.
        currentReward = rewardList.removeAt(0)
    }

    override fun initUI() {
        // Views must be bound before buildItemGrid, which reads ui.firstExtra.
        ui.bindViews(this)

        ui.firstExtra.isVisible = true
        ui.secondExtra.isVisible = true
        ui.contentGroup.isVisible = false

        buildItemGrid()

        initContent(false, false)
        finishUI()
    }

    /**
     * 重置页面布局
     */
    fun buildItemGrid(){
        // Clears the old items and container, so repeated calls leave exactly nine cells.
        items = ArrayList<LotteryItem>(9)
        (ui.firstExtra as Group).clearChildren()

        // These defaults are used only if the loops add no item; otherwise the last item's size is
        // kept.
        var itemWidth = 30f
        var itemHeight = 30f

        val aTemp = com.badlogic.gdx.scenes.scene2d.Group()

        for (y in 0..2) {
            for (x in 0..2) {
                // Throws if generateRewards has not set currentReward.
                val temp = currentReward!!.value
                val t = LotteryItem()
                t.addListener(LuckyPackClickListener(this,t, temp))
                itemWidth = t.width
                itemHeight = t.height
                // Rows are flipped so that y = 0 is the top row; with a 100-wide item the columns
                // sit at 0, 120 and 240.
                t.setPosition((t.width + 20) * x, (t.height + 20) * (2 - y))
                aTemp.addActor(t)
                items.add(t)
            }
        }

        // Three cells plus two 20-pixel gaps per axis, so a 100-wide item gives a width of 340.
        aTemp.setSize(itemWidth * 3 + 40,itemHeight * 3 + 40)

        // Centres the grid inside firstExtra.
        aTemp.setPosition(ui.firstExtra.width / 2 - aTemp.width / 2, ui.firstExtra.height / 2 - aTemp.height / 2)

        (ui.firstExtra as Group).addActor(aTemp)
    }

    inner class LotteryItem: Group(){
        val dialog: LotteryDialog get() = this@LotteryDialog
        @JvmField var value:Int = 0
        lateinit var numLabel:Label
        lateinit var image:Actor
        lateinit var onGroup:Group
        lateinit var offGroup:Group

        init {
            UiLoader.load(this,"lotteryItem")

            // The casts throw if the loaded layout lacks a child with that name or type.
            numLabel = this.findActor("numLabel") as Label
            onGroup = this.findActor("onGroup") as Group
            offGroup = this.findActor("offGroup") as Group

            // Each cell starts with offGroup shown and onGroup hidden.
            offGroup.isVisible = true
            onGroup.isVisible = false

            image = onGroup.findActor("img")

            ActorFactory.setup(this)
        }
    }

    inner class RetryAdListener : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.close")
            val ad = RetryAdCallback()
            // The callback is handed to f_2.h0 only when f_2.n() returns true; otherwise the click
            // only plays the sound.
            if (kotlin.jvm.internal.f_2.n()) {
                kotlin.jvm.internal.f_2.h0(ad)
            }
        }


        inner class RetryAdCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // postRunnable runs the result handling on the render thread at the next frame,
                // whichever thread calls callback.
                Gdx.app.postRunnable(RetryAdRunnable(data))
            }

            inner class RetryAdRunnable(private val data: LorroLixCallback.CallbackData) : Runnable {

                override fun run() {
                    if (data.result) {
                        // On success, rewards are regenerated before the grid is rebuilt, because
                        // the new cells read the new currentReward.
                        generateRewards()

                        buildItemGrid()

                        ui.firstExtra.isVisible = true
                        ui.secondExtra.isVisible = true
                        ui.thirdExtra.isVisible = false
                        ui.mainLabel.isVisible = true
                        ui.contentGroup.isVisible = false
                        rewardClaimed = true
                    } else {
                        // On failure, data.msg is used as a localization key for the toast text.
                        Toast.create(LorroLix.localization.getString(data.msg)).show(getStage())
                    }
                }
            }
        }
    }

    inner class ClaimAdListener : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            val ad = ClaimAdCallback()
            if (kotlin.jvm.internal.f_2.n()) {
                kotlin.jvm.internal.f_2.h0(ad)
            }
        }

        inner class ClaimAdCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                Gdx.app.postRunnable(ClaimAdRunnable(data))
            }

            inner class ClaimAdRunnable(private val data: LorroLixCallback.CallbackData) : Runnable {

                override fun run() {
                    if (data.result) {
                        // Unlike the retry path, this keeps the current rewards and grid and only
                        // changes flags and visibility.
                        rewardClaimed = true
                        ui.mainLabel.isVisible = true
                        ui.thirdExtra.isVisible = false
                        ui.closeButton.isVisible = false
                    } else {
                        Toast.create(LorroLix.localization.getString(data.msg)).show(getStage())
                    }
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX=0
    }

}
