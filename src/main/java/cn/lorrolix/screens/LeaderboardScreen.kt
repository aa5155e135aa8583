/*
 * Shows two paged leaderboards, one built from SocializeUser pages and one from MergeInfoUser
 * pages, each in its own vertical ScrollPane, and two tab buttons switch between them. Switching a
 * tab or scrolling to the bottom calls loadData or loadData2; the server callback stores the page,
 * then posts to the render thread, where showUsers or showMergeInfoUsers appends rows and advances
 * the page number. One isLoading flag guards both list requests, so only one list page is in
 * flight, and the gone flag keeps late callbacks from touching the UI after the screen is left.
 * Rows are inner Group classes filled from UiLoader layouts: the first three entries share one top
 * row, each later entry gets its own line, and VIP entries use a different layout.
 */
package cn.lorrolix.screens

import app.user.GameUser
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.merge.core.restful.entities.MergeInfoUser
import cn.lorrolix.merge.core.restful.services.MergeInfoService
import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.ui.actors.MultiStateButton
import cn.lorrolix.ui.actors.MultiStateButtonGroup
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import app.tutorial.GameData
import app.server.RankDataCallback
import app.server.ServerApi
import app.ui.LabelSet
import app.ui.ShopItemPanel
import app.ui.TopLeaderboardLineUi
import util.ActorFactory
import app.util.SoundPlayer
import app.util.UiLoader
import util.KeyUtil
import app.ui.widgets.LabelButton

/**
 * The active tab lives in type, which setContextMapInternal sets and initProperties never resets,
 * so without a context key the screen reopens on the tab it last showed.
 */
class LeaderboardScreen(game:VGame): VScreen(game){

    companion object{
        /**
         * Context key whose int value picks the first tab: 0 opens the level list, 1 the merge
         * list, and any other value selects neither.
         */
        const val key_type = "type"
        /**
         * Later pages stop adding rows once a list's counter reaches this, and the list's hasNext
         * flag then turns false.
         */
        const val MAX_RANK = 500

        /**
         * Turns a null count into 0, so labels read "0" rather than "null".
         */
        private fun getIntValue(integer: Int?): Int {
            if (integer != null) {
                return integer
            }
            return 0
        }
    }

    private lateinit var btnRankLevel: MultiStateButton
    private lateinit var btnRankMerge: MultiStateButton
    private lateinit var typeMuitiStateButtons: MultiStateButtonGroup

    /**
     * Holds actors looked up by name in initUI; its property names differ from the actor names, so
     * check the mapping there before using a property.
     */
    private var ui = ShopItemPanel()

    /**
     * The page just returned by the level-list callback, held only until showUsers appends it and
     * sets this back to null.
     */
    private var dataList1: MutableList<SocializeUser>? = null
    /**
     * Next page to request; starts at 1 and goes up by one after each non-empty first page or any
     * later page is shown.
     */
    private var pageNum1 = 1
    private var pageSize1 = 50
    /**
     * Lets afterRender ask for another level page; showUsers sets it from the size of the page it
     * just showed.
     */
    private var hasNext1 = false
    private var pane1: ScrollPane? = null
    private lateinit var table1: Table

    /**
     * Merge-list counterparts of the fields above, used by loadData2 and showMergeInfoUsers.
     */
    private var dataList2: MutableList<MergeInfoUser>? = null
    private var pageNum2 = 1
    private var pageSize2 = 50
    private var hasNext2 = false
    private var pane2: ScrollPane? = null
    private lateinit var table2: Table

    /**
     * Set by the close button; every posted callback checks it before changing actors.
     */
    private var gone = false //是否离开
    /**
     * Shared by both lists, so a request for one list blocks a request for the other until its
     * callback has run on the render thread.
     */
    private var isLoading = false //是否在读取中
    /**
     * Rows' rank counter for the level list; it equals the rank of the last row added, and 0 means
     * nothing is shown yet, which picks the top-three layout and lets a tab switch trigger the
     * first load.
     */
    private var count1 = 0
    private var count2 = 0
    /**
     * 0 for the level list, 1 for the merge list; the load callbacks also read it to start the
     * other list's first load.
     */
    private var type = 0

    private lateinit var gameUser : GameUser

    override fun back() {
        SoundPlayer.play("common/sound.button.click")
        game.goScreen(LevelScreen::class.java)
    }

    /**
     * Resets paging and flags for a fresh visit; the tables themselves are rebuilt in initUI.
     */
    override fun initProperties() {
        super.initProperties()
        pageNum1 = 1
        pageNum2 = 1
        count1 = 0
        count2 = 0
        hasNext1 = false
        hasNext2 = false
        gone = false
        isLoading = false
        // gameUser is lateinit and initUI reads it, so this has to run before initScreenUIs.
        gameUser = GameData.getInstance().getGameUser()
    }

    /**
     * Builds the layout, marks the tab button that matches type and starts the first load for that
     * tab.
     */
    override fun initScreenUIs() {
        initUI()
        if(type==0){
            btnRankLevel.group?.select(btnRankLevel)
            switchToLevelRank()
        }else if(type==1){
            btnRankMerge.group?.select(btnRankMerge)
            switchToMergeRank()
        }
        super.setShowBannerBg(false)
        kotlin.jvm.internal.f_2.e0(false)
    }

    /**
     * Only overwrites type when the key is present; otherwise the previous value stays.
     */
    override fun setContextMapInternal(context: MutableMap<String, Any>) {
        if (context.containsKey(key_type)) {
            type = VUtil.getIntValue(context, key_type, 0)
        }
    }


    /**
     * Loads the screen layout, adds the tab buttons, sizes the two list areas and adds the
     * player's own row or the login button.
     */
    private fun initUI() {
        bindUI("ui/screen/leaderboard_screen.xml")
        ui.apply {
            headerGroup = stage.root.findActor<Group>("contentGroup")
            starGroup = stage.root.findActor<Group>("contentGroup2")
            buyGroup = stage.root.findActor<Group>("myInfoGroup")
            nameGroup = stage.root.findActor<Group>("tabGroup")
            rootGroup = stage.root.findActor<Group>("titleGroup")
            starImage = stage.root.findActor<Image>("loading")
            closeButton = stage.root.findActor<ImageButton>("close")
            canalButton = stage.root.findActor<LabelButton>("login")
            nameLabel = stage.root.findActor<Label>("label_no_data")
        }

        btnRankLevel = MultiStateButton("rankTypeStateBtn","leaderboard/typeLevelOn","leaderboard/typeLevelOff","leaderboard/typeLevelOff")
        btnRankLevel.tagIcons[MultiStateButton.Tag.tagNew] = "interface/new"
        btnRankMerge = MultiStateButton("rankTypeStateBtn","leaderboard/typeMergeOn","leaderboard/typeMergeOff","leaderboard/typeMergeOff")
        btnRankMerge.tagIcons[MultiStateButton.Tag.tagNew] = "interface/new"
        // The group holds both tab buttons, so selecting one deselects the other; the tab groups
        // stay visible side by side in nameGroup.
        typeMuitiStateButtons = MultiStateButtonGroup(btnRankLevel,btnRankMerge)
        typeMuitiStateButtons.spacing = 20f
        typeMuitiStateButtons.layout()
        ui.nameGroup.addActor(typeMuitiStateButtons)
        ActorFactory.setupButtons(typeMuitiStateButtons)
        // Must run before the sizing below, because the list heights are computed from where these
        // groups end up on the stage.
        postProcessUI()
        ui.apply {
            // The level list fills the gap from the top of the info bar up to the title group,
            // e.g. title at y 900 and bar top at 150 give height 750 placed at y 150.
            headerGroup.height = rootGroup.y - buyGroup.getY(Align.top)
            headerGroup.y = buyGroup.getY(Align.top)
            table1 = Table()
            pane1 = ScrollPane(table1)
            // Horizontal scrolling off and vertical on; with cancelTouchFocus false a drag does
            // not cancel touches on the rows.
            pane1?.setScrollingDisabled(true, false)
            pane1?.setCancelTouchFocus(false)
            pane1?.setPosition(0f, 0f)
            pane1?.setSize(headerGroup.width, headerGroup.height)
            headerGroup.addActor(pane1)

            // The merge list starts at the bottom of the info bar, so it also covers the bar's
            // area, which switchToMergeRank hides for logged-in players.
            starGroup.height = rootGroup.y - buyGroup.y
            starGroup.y = buyGroup.y
            table2 = Table()
            pane2 = ScrollPane(table2)
            pane2?.setScrollingDisabled(true, false)
            pane2?.setCancelTouchFocus(false)
            pane2?.setPosition(0f, 0f)
            pane2?.setSize(starGroup.width, starGroup.height)
            starGroup.addActor(pane2)
        }


        // Logged-in players see their own rank row centred in the info bar; others see the login
        // button instead.
        if(gameUser.isLoggedIn()){
            ui.canalButton.isVisible = false
            //显示自己的信息
            val myInfoLineGroup = MyInfoLineGroup(gameUser.user)
            myInfoLineGroup.setPosition(ui.buyGroup.width / 2f - myInfoLineGroup.width / 2f,
                    ui.buyGroup.height / 2f - myInfoLineGroup.height / 2f)
            ui.buyGroup.addActor(myInfoLineGroup)
        }else{
            ui.canalButton.isVisible = true
        }
    }

    /**
     * Requests one level-list page unless a request is already running, showing the loading image
     * until the callback returns.
     */
    private fun loadData(pageNum:Int,pageSize:Int){
        if (isLoading) {
            return
        }
        isLoading = true
        ui.starImage.isVisible = true

        // True only when a player is logged in and the player's crack field is 1; it is passed on
        // to the server unchanged.
        var crackFlag = false
        if (gameUser.isLoggedIn()) {
            if (gameUser.user.crack == 1) {
                crackFlag = true
            }
        }
        ServerApi.rankService.getUserTopRank(pageNum, pageSize, crackFlag,
                RankDataCallback { result ->
                    ui.starImage.isVisible = false

                    // A null page becomes an empty list, so showUsers shows the no-data label on a
                    // first page or stops paging on a later one.
                    dataList1 = result.data as MutableList<SocializeUser>?
                    if (dataList1 == null) {
                        dataList1 = ArrayList()
                    }
                    // Row building is posted to the render thread; if the screen was left, the
                    // page is dropped and isLoading stays true until initProperties resets it.
                    Gdx.app.postRunnable { 
                        if (!gone) {
                            showUsers()
                            isLoading = false
                            // If the player switched to the merge tab while this request ran,
                            // switchToMergeRank could not load, so the merge list's first page is
                            // started here.
                            if (type == 1 && count2 == 0) {
                                loadData2(pageNum2, pageSize2)
                            }
                        }
                    }
                })
    }

    /**
     * Same flow as loadData, but for the merge list through MergeInfoService, with dataList2 as
     * the hand-off.
     */
    private fun loadData2(pageNum:Int,pageSize:Int){
        if (isLoading) {
            return
        }
        isLoading = true
        ui.starImage.isVisible = true

        var crackFlag = false
        if (gameUser.isLoggedIn()) {
            if (gameUser.user.crack == 1) {
                crackFlag = true
            }
        }

        MergeInfoService().getTopRank(pageNum, pageSize, crackFlag,
                RankDataCallback { result ->
                    ui.starImage.isVisible = false

                    dataList2 = result.data as MutableList<MergeInfoUser>?
                    if (dataList2 == null) {
                        dataList2 = ArrayList()
                    }
                    Gdx.app.postRunnable(
                            Runnable {
                                if (!gone) {
                                    showMergeInfoUsers()
                                    isLoading = false
                                    // Mirror of the chain in loadData: a level tab chosen while
                                    // this ran gets its first page now.
                                    if (type == 0 && count1 == 0) {
                                        loadData(pageNum1, pageSize1)
                                    }
                                }
                            })
                })
    }

    /**
     * Called from afterRender at the bottom of the level list; pageNum1 already points at the next
     * page because showUsers advanced it.
     */
    private fun loadNextPage1() {
        if (isLoading) {
            return
        }
        if (hasNext1) {
            loadData(pageNum1, pageSize1)
        }

    }

    private fun loadNextPage2() {
        if (isLoading) {
            return
        }
        if (hasNext2) {
            loadData2(pageNum2, pageSize2)
        }

    }

    /**
     * Pins the title group to the top of the stage and the info bar and tab group to the bottom.
     */
    private fun postProcessUI() {
        ActorFactory.alignToStage(ui.closeButton, stage, 10)
        ActorFactory.alignToStage(ui.rootGroup, stage, Align.top)
        ActorFactory.alignToStage(ui.buyGroup, stage, Align.bottom)
        ActorFactory.alignToStage(ui.nameGroup, stage, Align.bottom)
    }

    /**
     * Shows the level list with the info bar and loads only when the list is still empty; if a
     * load is running, the loadData2 callback starts this list instead.
     */
    private fun switchToLevelRank() {
        ui.headerGroup.isVisible = true
        ui.starGroup.isVisible = false
        ui.buyGroup.isVisible = true
        this.type = 0
        if (!isLoading) {
            if (count1 == 0) {
                loadData(this.pageNum1, this.pageSize1)
            }
        }

    }

    private fun switchToMergeRank() {
        ui.headerGroup.isVisible = false
        ui.starGroup.isVisible = true
        // The own-rank row comes from the same rank service as the level list, so the bar is
        // hidden on the merge tab for logged-in players and stays visible, holding the login
        // button, for others.
        ui.buyGroup.isVisible = !gameUser.isLoggedIn()
        this.type = 1
        if (!isLoading) {
            if (count2 == 0) {
                loadData2(this.pageNum2, this.pageSize2)
            }
        }

    }

    //检测滚动列表是否到底
    override fun afterRender(delta: Float) {
        // Every frame while idle, a visible list scrolled exactly to its end requests its next
        // page, as long as its hasNext flag is set.
        super.afterRender(delta)
        if (!isLoading) {
            if (pane1!!.visualScrollPercentY == 1f && type == 0) {
                loadNextPage1()
            } else if (pane2!!.visualScrollPercentY == 1f && type == 1) {
                loadNextPage2()
            }
        }
    }


    override fun bindListeners() {
        ui.closeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Set before leaving so callbacks still in flight skip their UI work.
                gone = true
                back()
                super.clicked(event, x, y)
            }
        })
        ui.canalButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                // Opens MenuScreen with willLogin true, and does nothing for a player who is
                // already logged in.
                if (!gameUser.isLoggedIn()) {
                    val args = HashMap<String,Any>()
                    args.put("willLogin", true)
                    game.goScreen(MenuScreen::class.java,args)
                }
                super.clicked(event, x, y)
            }
        })
        btnRankLevel.addListener(object:ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                switchToLevelRank()
            }
        })
        btnRankMerge.addListener(object:ClickListener(){
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")

                switchToMergeRank()
            }
        })
    }

    /**
     * Appends the page in dataList1 to table1. On the first page the first three entries go into
     * one top row and the rest get ranks from 4; e.g. 50 users leave count1 at 50, hasNext1 true
     * and pageNum1 at 2.
     */
    fun showUsers() {
        val list = dataList1
        val userCount = list!!.size
        // An empty first page only shows the no-data label and returns, leaving hasNext1 false and
        // pageNum1 unchanged; an empty later page falls through and just ends paging.
        if (userCount == 0 && count1 == 0) {
            ui.nameLabel.isVisible = true
            return
        }

        if (count1 == 0) {
            var socializeUser: SocializeUser? = null
            // Each slot is filled only while entries remain, so a first page of two users gives a
            // top row with its third slot null.
            if (list!!.size > 0) {
                count1++
                socializeUser = list!!.removeAt(0)
            }
            var socializeUser2: SocializeUser? = null
            if (list!!.size > 0) {
                count1++
                socializeUser2 = list!!.removeAt(0)
            }
            var socializeUser3: SocializeUser? = null
            if (list!!.size > 0) {
                count1++
                socializeUser3 = list!!.removeAt(0)
            }
            val line = TopLeaderboardLineGroup(socializeUser, socializeUser2, socializeUser3)
            table1.row()
            table1.add(line)
            if (list!!.size > 0) {
                for (index in 0..list!!.size - 1) {
                    val user = list!!.get(index)
                    count1++
                    val userLine = if((user.vip?:0)==1) LeaderboardLineVipGroup(count1, user) else LeaderboardLineGroup(count1, user)
                    table1.row()
                    table1.add(userLine)
                }
            }
        } else {
            if (list!!.size > 0) {
                var index = 0
                // Stops at MAX_RANK: with count1 at 490 and a page of 50, only 10 rows are added
                // and count1 ends at 500.
                while (index < list!!.size && count1 < MAX_RANK) {
                    val user = list!!.get(index)
                    count1++
                    val userLine = if((user.vip?:0)==1) LeaderboardLineVipGroup(count1, user) else LeaderboardLineGroup(count1, user)
                    table1.row()
                    table1.add(userLine)
                    index++
                }
            }
        }

        // userCount was taken before the top three were removed; a short page such as 20 of 50
        // ends paging.
        hasNext1 = userCount >= pageSize1 && count1 < MAX_RANK
        dataList1 = null
        pageNum1++
    }

    /**
     * Merge-list twin of showUsers, filling table2 with MergeTopLeaderboardLineGroup for the first
     * three and merge line groups after.
     */
    fun showMergeInfoUsers() {
        val list = dataList2
        val userCount = list!!.size
        if (userCount == 0 && count2 == 0) {
            ui.nameLabel.isVisible = true
            return
        }

        if (count2 == 0) {
            var socializeUser: MergeInfoUser? = null
            if (list.size > 0) {
                count2++
                socializeUser = list.removeAt(0)
            }
            var socializeUser2: MergeInfoUser? = null
            if (list.size > 0) {
                count2++
                socializeUser2 = list.removeAt(0)
            }
            var socializeUser3: MergeInfoUser? = null
            if (list.size > 0) {
                count2++
                socializeUser3 = list.removeAt(0)
            }
            val line = MergeTopLeaderboardLineGroup(socializeUser, socializeUser2, socializeUser3)
            table2.row()
            table2.add(line)
            if (list.size > 0) {
                for (index in 0..list.size - 1) {
                    val user = list.get(index)
                    count2++
                    val userLine = if((user.user.vip?:0)==1)MergeLeaderboardLineVipGroup(count2, user) else MergeLeaderboardLineGroup(count2, user)
                    table2.row()
                    table2.add(userLine)
                }
            }
        } else {
            if (list.size > 0) {
                var index = 0
                while (index < list.size && count2 < MAX_RANK) {
                    val user = list.get(index)
                    count2++
                    val userLine = if(user.user.vip?:0==1)MergeLeaderboardLineVipGroup(count2, user) else MergeLeaderboardLineGroup(count2, user)
                    table2.row()
                    table2.add(userLine)
                    index++
                }
            }
        }

        // Unlike the level list, paging here goes on after a short page and ends only on an empty
        // page or at MAX_RANK; e.g. 30 users keep hasNext2 true, and the next, empty reply sets it
        // false.
        hasNext2 = userCount > 0 && count2 < MAX_RANK
        dataList2 = null
        pageNum2++
    }

    //════════════════════════════════ Group 类 ════════════════════════════════

    inner class TopLeaderboardLineGroup(internal var user1: SocializeUser?, internal var user2: SocializeUser?, internal var user3: SocializeUser?) : Group() {
        /**
         * Per-slot labels and head images, filled by bindUI and read by initUI.
         */
        internal var ui = TopLeaderboardLineUi()

        /**
         * Failures are printed and swallowed, so the row is still added to the table with whatever
         * was set before the error.
         */
        init {

            try {
                bindUI()
                initUI()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Loads the "leaderboardLineTop" layout into this group and caches each slot's labels and
         * head image by name.
         */
        fun bindUI() {
            UiLoader.load(this, "leaderboardLineTop")
            ui.challengeLevelLabel1 = this.findActor<Label>("challengeLevelLabel1")
            ui.challengeLevelLabel2 = this.findActor<Label>("challengeLevelLabel2")
            ui.challengeLevelLabel3 = this.findActor<Label>("challengeLevelLabel3")
            ui.levelLabel1 = this.findActor<Label>("levelLabel1")
            ui.levelLabel2 = this.findActor<Label>("levelLabel2")
            ui.levelLabel3 = this.findActor<Label>("levelLabel3")
            ui.scoreLabel1 = this.findActor<Label>("scoreLabel1")
            ui.scoreLabel2 = this.findActor<Label>("scoreLabel2")
            ui.scoreLabel3 = this.findActor<Label>("scoreLabel3")
            ui.nameLabel1 = this.findActor<Label>("nameLabel1")
            ui.nameLabel2 = this.findActor<Label>("nameLabel2")
            ui.nameLabel3 = this.findActor<Label>("nameLabel3")
            var group: Group?
            group= this.findActor<Group>( "group1")
            group= this.findActor<Group>( "group2")
            group= this.findActor<Group>( "group3")
            ui.headImg1 = this.findActor<Image>("headImg1")
            ui.headImg2 = this.findActor<Image>("headImg2")
            ui.headImg3 = this.findActor<Image>("headImg3")
            val image = this.findActor<Image>("rowBg")
        }

        /**
         * Falls back to the default head picture for a null or blank file name, looks it up under
         * "common/", and leaves the layout's image unchanged if no such drawable exists.
         */
        fun initHead(user: SocializeUser, image: Image) {
            var headPic = user.headPicFileName
            if (headPic == null || "" == headPic.trim()) {
                headPic = GameData.getDefaultHeadPic(user)
            }
            val headImgName = KeyUtil.join("common/", headPic)
            if (ActorFactory.hasDrawable(headImgName)) {
                image.setDrawable(ActorFactory.getDrawable(headImgName))
            }
        }

        /**
         * Null counts show as 0; a challengeLevel whose text is longer than four characters, such
         * as 12345, gets font scale 0.8, while a null one prints as "null", four characters, and
         * keeps its size.
         */
        fun initLabel(user: SocializeUser, nameLabel: Label, levelLabel: Label
                              , challengeLabel: Label, scoreLabel: Label) {
            nameLabel.setText(user.displayName?:"")
            scoreLabel.setText("" + getIntValue(user.score))
            levelLabel.setText("" + getIntValue(user.passLevel))
            challengeLabel.setText("" + getIntValue(user.challengeLevel))
            if (("" + user.challengeLevel).length > 4) {
                challengeLabel.setFontScale(0.8f)
            }
        }

        /**
         * Slots with no user keep the layout's default picture and text.
         */
        fun initUI() {
            if (user1 != null) {
                initHead(user1!!, ui.headImg1)
            }
            if (user2 != null) {
                initHead(user2!!, ui.headImg2)
            }
            if (user3 != null) {
                initHead(user3!!, ui.headImg3)
            }

            if (user1 != null) {
                initLabel(user1!!, ui.nameLabel1, ui.levelLabel1, ui.challengeLevelLabel1, ui.scoreLabel1)
            }
            if (user2 != null) {
                initLabel(user2!!, ui.nameLabel2, ui.levelLabel2, ui.challengeLevelLabel2, ui.scoreLabel2)
            }
            if (user3 != null) {
                initLabel(user3!!, ui.nameLabel3, ui.levelLabel3, ui.challengeLevelLabel3, ui.scoreLabel3)
            }
        }
    }

    /**
     * Same row as LeaderboardLineGroup but loaded from the "leaderboardLineVip" layout; the base
     * init calls this override.
     */
    inner class LeaderboardLineVipGroup(index: Int, user: SocializeUser)
        : LeaderboardLineGroup(index, user) {

        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineVip")
        }
    }

    /**
     * One ranked row; init loads the layout, finds its actors, then fills crown, head and labels,
     * and the actor lookups must follow bindUI.
     */
    open inner class LeaderboardLineGroup(internal var index: Int, internal var user: SocializeUser) : Group() {

        internal lateinit var crownImg: Image
        internal lateinit var headImg: Image
        internal lateinit var nameLabel: Label
        internal lateinit var rankLabel: Label
        internal lateinit var scoreLabel: Label
        internal lateinit var levelLabel: Label
        internal lateinit var challengeLevelLabel: Label
        internal lateinit var nameGroup: Group

        /**
         * If any step throws, the catch prints it and skips the steps after it.
         */
        init {
            try {

                bindUI()
                initUI()
                initCrown()
                initHead()
                initLabel()


            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Open so subclasses can load another layout; it runs from the base init before any
         * subclass init block.
         */
        open fun bindUI() {
            UiLoader.load(this, "leaderboardLine")
        }

        /**
         * Ranks 1 to 3 show crown1 to crown3 in place of the number; any other rank shows the
         * number.
         */
        fun initCrown() {
            if (index in 1..3) {
                crownImg.isVisible = true
                crownImg.setDrawable(ActorFactory.getDrawable("leaderboard/crown$index"))
                rankLabel.isVisible = false
            } else {
                crownImg.isVisible = false
                rankLabel.isVisible = true
            }
        }

        fun initHead() {
            var headPic = user.headPicFileName
            if (headPic == null || "" == headPic.trim()) {
                headPic = GameData.getDefaultHeadPic(user)
            }
            val headName = KeyUtil.join("common/", headPic)
            if (ActorFactory.hasDrawable(headName)) {
                headImg.setDrawable(ActorFactory.getDrawable(headName))
            }
        }

        /**
         * A rank of 0 or less shows "?", which is how MyInfoLineGroup looks until its rank
         * arrives.
         */
        fun initLabel() {
            nameLabel.setText(user.displayName?:"")
            scoreLabel.setText("" + getIntValue(user.score))
            levelLabel.setText("" + getIntValue(user.passLevel))
            challengeLevelLabel.setText("" + getIntValue(user.challengeLevel))
            if (index <= 0) {
                rankLabel.setText("?")
            } else {
                rankLabel.setText("" + index)
            }

            // Longer rank numbers shrink the font: 123 has three digits and gets 0.9, while one
            // digit keeps the layout's size.
            val rankNumLength = ("" + index.toString()).length
            if (rankNumLength == 2) {
                rankLabel.setFontScale(0.95f)
            } else if (rankNumLength == 3) {
                rankLabel.setFontScale(0.9f)
            } else if (rankNumLength == 4) {
                rankLabel.setFontScale(0.8f)
            } else if (rankNumLength == 5) {
                rankLabel.setFontScale(0.7f)
            } else if (rankNumLength > 5) {
                rankLabel.setFontScale(0.6f)
            }

            if (("" + user.challengeLevel).length > 4) {
                challengeLevelLabel.setFontScale(0.8f)
            }
        }

        /**
         * Looks up the layout's actors by name into the lateinit fields that the fill steps read.
         */
        fun initUI() {
            crownImg = this.findActor<Image>("crownImg")
            headImg = this.findActor<Image>("headImg")
            nameLabel = this.findActor<Label>("nameLabel")
            rankLabel = this.findActor<Label>("rankLabel")
            scoreLabel = this.findActor<Label>("scoreLabel")
            levelLabel = this.findActor<Label>("levelLabel")
            challengeLevelLabel = this.findActor<Label>("challengeLevelLabel")
            nameGroup = this.findActor<Group>("nameGroup")
        }

    }

    //我的信息条
    inner class MyInfoLineGroup(user: SocializeUser) : LeaderboardLineGroup(0, user) {
        /**
         * Runs after the base init, so the row is first drawn with rank "?" and then updated when
         * the server answers.
         */
        init {
            loadProfile()
        }

        /**
         * Asks for the player's rank position, with the crack flag taken from this row's user; on
         * success the rank is stored in index and shown on the render thread unless the screen was
         * left.
         */
        private fun loadProfile() {
            val userId = gameUser.user.id
            var crackFlag = false
            if (user.crack == 1) {
                crackFlag = true
            }
            ServerApi.rankService.getUserRankPosition(userId, crackFlag,RankDataCallback{
                result ->
                if(result.success){
                    index = result.data as Int
                    Gdx.app.postRunnable {
                        if(!gone){
                            updateInfo()
                        }
                    }
                }
            })
        }

        /**
         * Repeats the rank text and font scaling from initLabel with the fetched index, e.g. 4567
         * has four digits and gets 0.8, but always prints the number rather than "?".
         */
        private fun updateInfo() {
            rankLabel.setText("" + index)

            val rankNumLength = ("" + index.toString()).length
            if (rankNumLength == 2) {
                rankLabel.setFontScale(0.95f)
            } else if (rankNumLength == 3) {
                rankLabel.setFontScale(0.9f)
            } else if (rankNumLength == 4) {
                rankLabel.setFontScale(0.8f)
            } else if (rankNumLength == 5) {
                rankLabel.setFontScale(0.7f)
            } else if (rankNumLength > 5) {
                rankLabel.setFontScale(0.6f)
            }

            if (("" + user.challengeLevel).length > 4) {
                challengeLevelLabel.setFontScale(0.8f)
            }
        }

        /**
         * Uses the "leaderboardLineMe" layout for the player's own row.
         */
        override fun bindUI() {
            UiLoader.load(this, "leaderboardLineMe")
        }
    }

    /**
     * Top-three row for the merge list; the LabelSet properties are only containers here, with
     * each slot's actors stored under unrelated property names.
     */
    inner class MergeTopLeaderboardLineGroup constructor(internal var user1: MergeInfoUser?, internal var user2: MergeInfoUser?, internal var user3: MergeInfoUser?) : Group() {
        internal var ui = LabelSet()

        init {
            try {
                bindUI()
                initUI()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Loads "mergeLeaderboardLineTop" and maps slot 1 to hintLabel, countLabel, valueLabel and
         * iconA, slot 2 to rankLabel, scoreLabel, subtitleLabel and iconB, and slot 3 to
         * levelLabel, timeLabel, titleLabel and iconC.
         */
        fun bindUI() {
            UiLoader.load(this, "mergeLeaderboardLineTop")
            ui.valueLabel = this.findActor<Label>("challengeLevelLabel1")
            ui.subtitleLabel = this.findActor<Label>("challengeLevelLabel2")
            ui.titleLabel = this.findActor<Label>("challengeLevelLabel3")
            ui.countLabel = this.findActor<Label>("levelLabel1")
            ui.scoreLabel = this.findActor<Label>("levelLabel2")
            ui.timeLabel = this.findActor<Label>("levelLabel3")
            var label: Label?
            label = this.findActor<Label>("scoreLabel1")
            label = this.findActor<Label>("scoreLabel2")
            label = this.findActor<Label>("scoreLabel3")
            ui.hintLabel = this.findActor<Label>("nameLabel1")
            ui.rankLabel = this.findActor<Label>("nameLabel2")
            ui.levelLabel = this.findActor<Label>("nameLabel3")
            var group: Group?
            group= this.findActor<Group>( "group1")
            group = this.findActor<Group>( "group2")
            group = this.findActor<Group>( "group3")
            ui.iconA = this.findActor<Image>("headImg1")
            ui.iconB = this.findActor<Image>("headImg2")
            ui.iconC = this.findActor<Image>("headImg3")
            val image = this.findActor<Image>("rowBg")
        }

        /**
         * Same head-picture fallback as TopLeaderboardLineGroup, applied to the SocializeUser
         * nested in a MergeInfoUser.
         */
        fun initHead(user: SocializeUser, image: Image) {
            var headPic = user.headPicFileName
            if (headPic == null || "" == headPic.trim()) {
                headPic = GameData.getDefaultHeadPic(user)
            }
            val headImgName = KeyUtil.join("common/", headPic)
            if (ActorFactory.hasDrawable(headImgName)) {
                image.setDrawable(ActorFactory.getDrawable(headImgName))
            }
        }

        /**
         * Puts the display name, the merge count in the slot's level label and the max score in
         * its challenge label; null counts show as 0.
         */
        fun initLabel(user: MergeInfoUser, nameLabel: Label, levelLabel: Label
                              , challengeLabel: Label) {
            nameLabel.setText(user.user.displayName?:"")
            levelLabel.setText("" + getIntValue(user.mergeInfo.mergeCount))
            challengeLabel.setText("" + getIntValue(user.mergeInfo.maxScore))
        }

        /**
         * Empty slots keep the layout's defaults; see bindUI for which property belongs to which
         * slot.
         */
        fun initUI() {
            if (user1 != null) {
                initHead(user1!!.user, ui.iconA)
            }
            if (user2 != null) {
                initHead(user2!!.user, ui.iconB)
            }
            if (user3 != null) {
                initHead(user3!!.user, ui.iconC)
            }

            if (user1 != null) {
                initLabel(user1!!, ui.hintLabel, ui.countLabel, ui.valueLabel)
            }
            if (user2 != null) {
                initLabel(user2!!, ui.rankLabel, ui.scoreLabel, ui.subtitleLabel)
            }
            if (user3 != null) {
                initLabel(user3!!, ui.levelLabel, ui.timeLabel, ui.titleLabel)
            }
        }
    }

    /**
     * One merge-list row; its init has no crown step, so the crown image keeps its layout state.
     */
    open inner class MergeLeaderboardLineGroup(internal var index: Int, internal var mergeInfoUser: MergeInfoUser) : Group() {

        internal lateinit var crownImg: Image
        internal lateinit var headImg: Image
        internal lateinit var nameLabel: Label
        internal lateinit var rankLabel: Label
        internal lateinit var scoreLabel: Label
        internal lateinit var levelLabel: Label
        internal lateinit var challengeLevelLabel: Label
        internal lateinit var nameGroup: Group


        init {
            try {

                bindUI()
                initUI()
                initHead()
                initLabel()

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        open fun bindUI() {
            UiLoader.load(this, "mergeLeaderboardLine")
        }


        fun initHead() {
            var headPic = mergeInfoUser.user.headPicFileName
            if (headPic == null || "" == headPic.trim()) {
                headPic = GameData.getDefaultHeadPic(mergeInfoUser.user)
            }
            val headName = KeyUtil.join("common/", headPic)
            if (ActorFactory.hasDrawable(headName)) {
                headImg.setDrawable(ActorFactory.getDrawable(headName))
            }
        }

        /**
         * mergeCount goes into levelLabel and maxScore into challengeLevelLabel, scoreLabel is
         * left as loaded, and the rank uses the same "?" rule and digit-based scaling as
         * LeaderboardLineGroup.
         */
        fun initLabel() {
            levelLabel.setText("" + getIntValue(mergeInfoUser.mergeInfo.mergeCount))
            challengeLevelLabel.setText("" + getIntValue(mergeInfoUser.mergeInfo.maxScore))
            if (index <= 0) {
                rankLabel.setText("?")
            } else {
                rankLabel.setText("" + index)
            }

            val rankNumLength = ("" + index.toString()).length
            if (rankNumLength == 2) {
                rankLabel.setFontScale(0.95f)
            } else if (rankNumLength == 3) {
                rankLabel.setFontScale(0.9f)
            } else if (rankNumLength == 4) {
                rankLabel.setFontScale(0.8f)
            } else if (rankNumLength == 5) {
                rankLabel.setFontScale(0.7f)
            } else if (rankNumLength > 5) {
                rankLabel.setFontScale(0.6f)
            }
            // The name is set last, after the rank label.
            initNameLabel()
        }

        fun initNameLabel() {
            nameLabel.setText(mergeInfoUser.user.displayName?:"")
        }


        fun initUI() {
            crownImg = this.findActor<Image>("crownImg")
            headImg = this.findActor<Image>("headImg")
            nameLabel = this.findActor<Label>("nameLabel")
            rankLabel = this.findActor<Label>("rankLabel")
            scoreLabel = this.findActor<Label>("scoreLabel")
            levelLabel = this.findActor<Label>("levelLabel")
            challengeLevelLabel = this.findActor<Label>("challengeLevelLabel")
            nameGroup = this.findActor<Group>("nameGroup")
        }

    }

    /**
     * Same row as MergeLeaderboardLineGroup but loaded from the "mergeLeaderboardLineVip" layout.
     */
    inner class MergeLeaderboardLineVipGroup(index: Int, user: MergeInfoUser)
        : MergeLeaderboardLineGroup(index, user) {

        override fun bindUI() {
            UiLoader.load(this, "mergeLeaderboardLineVip")
        }
    }
}
