/*
 * Loads room build plans from buildRooms.xml, keeps each room's build progress as a delimited
 * string in local preferences, and works out what a room has finished, has under way and can start
 * next. getInstance creates the single manager and fills rooms once, and every lookup by room name
 * then goes through findRoomConfig. Progress flows from loadBuildRoom through parseBuildRoom and
 * the two step parsers into buildRoomState, which isReadyToCollect builds on. Changes go back
 * through persistBuildRoom, and submitBuildRoom2 also sends them to the server when the user is
 * logged in. The companion also maps room names to screen classes and stores per-room positions.
 */
package app.buildroom

import cn.lorrolix.restful.entity.BuildRoom
import cn.lorrolix.screens.RoomAScreen
import cn.lorrolix.screens.RoomBScreen
import cn.lorrolix.screens.RoomCScreen
import cn.lorrolix.screens.RoomDScreen
import cn.lorrolix.screens.RoomEScreen
import cn.lorrolix.screens.RoomFScreen
import cn.lorrolix.screens.RoomGScreen
import cn.lorrolix.screens.RoomHScreen
import cn.lorrolix.screens.RoomIScreen
import cn.lorrolix.screens.RoomJScreen
import cn.lorrolix.screens.RoomKScreen
import cn.lorrolix.screens.RoomLScreen
import cn.lorrolix.screens.RoomMScreen
import cn.lorrolix.screens.RoomNScreen
import cn.lorrolix.screens.RoomOScreen
import cn.lorrolix.screens.RoomPScreen
import cn.lorrolix.screens.RoomQScreen
import cn.lorrolix.screens.RoomRScreen
import cn.lorrolix.screens.RoomSScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.XmlReader
import com.lorrolix.common.LorroLix
import config.GameConfig
import app.server.ServerApi
import app.socialize.SocializeLoginHandler
import app.tutorial.GameData
import app.tutorial.SaveCallback
import util.FloatParser
import util.KeyUtil
import app.util.Logger
import app.util.PrefsUtil
import java.util.Collections

class BuildRoomManager {
    @JvmField
    val prefs: Preferences = Gdx.app.getPreferences("${GameConfig.prefsPrefix}_buildRoom")
    /**
     * Set only by getInstance, so an instance made with the constructor alone throws on first
     * access to this list.
     */
    lateinit var rooms: ArrayList<RoomConfig>

    companion object {
        @JvmField
        var instance: BuildRoomManager? = null

        /**
         * 表示房间名对应的场景类
         */
        @JvmField
        val roomScreens: java.util.HashMap<String, Class<*>> = java.util.HashMap()

        init {
            val rooms = java.util.ArrayList<String>()
            rooms.add("roomA")
            rooms.add("roomB")
            rooms.add("roomC")
            rooms.add("roomD")
            rooms.add("roomE")
            rooms.add("roomF")
            rooms.add("roomG")
            rooms.add("roomH")
            rooms.add("roomI")
            rooms.add("roomJ")
            rooms.add("roomK")
            rooms.add("roomL")
            rooms.add("roomM")
            rooms.add("roomN")
            rooms.add("roomO")
            rooms.add("roomP")
            rooms.add("roomQ")
            rooms.add("roomR")
            rooms.add("roomS")
            roomScreens.put("roomA", RoomAScreen::class.java)
            roomScreens.put("roomB", RoomBScreen::class.java)
            roomScreens.put("roomC", RoomCScreen::class.java)
            roomScreens.put("roomD", RoomDScreen::class.java)
            roomScreens.put("roomE", RoomEScreen::class.java)
            roomScreens.put("roomF", RoomFScreen::class.java)
            roomScreens.put("roomG", RoomGScreen::class.java)
            roomScreens.put("roomH", RoomHScreen::class.java)
            roomScreens.put("roomI", RoomIScreen::class.java)
            roomScreens.put("roomJ", RoomJScreen::class.java)
            roomScreens.put("roomK", RoomKScreen::class.java)
            roomScreens.put("roomL", RoomLScreen::class.java)
            roomScreens.put("roomM", RoomMScreen::class.java)
            roomScreens.put("roomN", RoomNScreen::class.java)
            roomScreens.put("roomO", RoomOScreen::class.java)
            roomScreens.put("roomP", RoomPScreen::class.java)
            roomScreens.put("roomQ", RoomQScreen::class.java)
            roomScreens.put("roomR", RoomRScreen::class.java)
            roomScreens.put("roomS", RoomSScreen::class.java)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): BuildRoomManager {
            // Lazily creates the manager under the companion lock, so concurrent first calls build
            // one instance and parse the XML once; later calls return that same object.
            if (instance == null) {
                instance = BuildRoomManager()
                instance!!.rooms = BuildRoomManager.loadRoomConfigs()
            }
            return instance!!
        }

        /**
         * 加载房间配置文件
         */
        fun loadRoomConfigs(): ArrayList<RoomConfig> {
            val inputStream = kotlin.jvm.internal.f_2.a0("buildRooms.xml")
            val roomConfigs: ArrayList<RoomConfig> = ArrayList()
            val xr: XmlReader = XmlReader()
            // Every direct child of the root is read as one room, and its position in the file
            // becomes its position in rooms.
            val root = xr.parse(inputStream)
            val c = root.childCount
            for (i in 0 until c) {
                val roomEl = root.getChild(i)
                val room = RoomConfig()

                // name defaults to null, so a room without it can never be matched by
                // findRoomConfig.
                val name = roomEl.getAttribute("name", null)
                val floor = roomEl.getIntAttribute("floor", 0)
                val roomNumber = roomEl.getAttribute("roomNumber", "")
                room.name = name
                room.floor = floor
                room.roomNumber = roomNumber

                // Each room element must have Steps and Roles children, because their child counts
                // are read below without a null check.
                val stepsEl = roomEl.getChildByName("Steps")
                val rolesEl = roomEl.getChildByName("Roles")

                val steps: ArrayList<BuildStep> = ArrayList()
                val stepCount = stepsEl.childCount
                for (j in 0 until stepCount) {
                    val stepEl = stepsEl.getChild(j)

                    val id = stepEl.getIntAttribute("id", 0)
                    val upgradeId = stepEl.getIntAttribute("upgradeId", 0)
                    val x = stepEl.getFloatAttribute("x", 0f)
                    val y = stepEl.getFloatAttribute("y", 0f)
                    val w = stepEl.getFloatAttribute("w", 0f)
                    val h = stepEl.getFloatAttribute("h", 0f)
                    val z = stepEl.getIntAttribute("z", 0)
                    val images = stepEl.getAttribute("images", "")
                    val time = stepEl.getIntAttribute("time", 0)
                    val price = stepEl.getIntAttribute("price", 0)
                    val speedPrice = stepEl.getIntAttribute("speedPrice", 0)
                    val changePrice = stepEl.getIntAttribute("changePrice", 0)
                    // level defaults to 1 and clickAction to true when absent; the other numbers
                    // default to 0 and the strings to empty.
                    val level = stepEl.getIntAttribute("level", 1)
                    val key = stepEl.getAttribute("key", "")
                    val clickAction = stepEl
                        .getBooleanAttribute("clickAction", true)
                    // A comma list becomes several image names with trailing empty entries
                    // dropped, e.g. a,b, gives [a, b]; without a comma the whole attribute is the
                    // single entry.
                    val imageArray = if (images.contains(",")) images.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray() else arrayOf(images)

                    val step = BuildStep()
                    step.id = id
                    step.upgradeId = upgradeId
                    step.x = x
                    step.y = y
                    step.w = w
                    step.h = h
                    step.z = z
                    step.images = imageArray
                    step.time = time
                    step.price = price
                    step.speedPrice = speedPrice
                    step.changePrice = changePrice
                    step.key = key
                    step.clickAction = clickAction
                    step.level = level
                    // Back-reference that collectUpgradeChain uses to search the sibling steps for
                    // the upgrade target.
                    step.room = room
                    steps.add(step)
                }

                val roles = ArrayList<RoleConfig>()
                val roleCount = rolesEl.childCount
                for (j in 0 until roleCount) {
                    val el = rolesEl.getChild(j)

                    val id = el.getAttribute("id", "")
                    val resourceId = el.getAttribute("resourceId", "")
                    val x = el.getFloatAttribute("x", 0f)
                    val y = el.getFloatAttribute("y", 0f)

                    val role = RoleConfig()
                    role.id = id
                    role.resourceId = resourceId
                    role.x = x
                    role.y = y
                    roles.add(role)
                }

                room.steps = steps
                room.roles = roles
                roomConfigs.add(room)
            }

            return roomConfigs
        }


        /**
         * 收集升级链
         */
        fun collectUpgradeChain(dest: kotlin.collections.ArrayList<kotlin.Int>, step: BuildStep) {
            // Adds the step id once, then finds the step in the same room whose id equals
            // upgradeId and recurses, so dest ends with the whole chain; e.g. step 1 upgrading to
            // 2, which upgrades to 5, yields [1, 2, 5]. An upgradeId of 0 or one not found in the
            // room ends the chain.
            if (!dest.contains(step.id)) {
                dest.add(step.id)
            }
            if (step.upgradeId > 0) {
                var nextStep: BuildStep? = null
                val room = step.room
                if (room != null) {
                    for (s in room!!.steps) {
                        if (s.id == step.upgradeId) {
                            nextStep = s
                            break
                        }
                    }
                }
                if (nextStep != null) {
                    collectUpgradeChain(dest, nextStep!!)
                }
            }
        }

        /**
         * 序列化当前建设步骤
         */
        fun serializeStepsWithTime(steps: ArrayList<StepRecord>): String {
            // Produces the current-steps format read by parseCurrentSteps, stepId:amount:time per
            // record joined by commas, e.g. two records give 4:1:900,7:2:1200; an empty list gives
            // an empty result.
            var str = ""
            for (s in steps) {
                str += "${s.stepId}:${s.amount}:${s.time},"
            }
            if (str.endsWith(",")) {
                str = str.substring(0, str.length - 1)
            }
            return str
        }

        fun serializeSteps(steps: ArrayList<StepRecord>): String {
            // Same as above without the time, matching what parseHistorySteps reads, e.g. 4:1,7:2.
            var str = ""
            for (s in steps) {
                str += "${s.stepId}:${s.amount},"
            }
            if (str.endsWith(",")) {
                str = str.substring(0, str.length - 1)
            }
            return str
        }

        /**
         * 将建设房间的信息串序列化为实体类
         */
        @JvmStatic
        fun parseBuildRoom(content: String?): BuildRoom? {
            if (content == null || "" == content) {
                return null
            }
            // Splits the string written by persistBuildRoom; Kotlin keeps trailing empty parts, so
            // 3:1| gives two parts with an empty current string, and 3:1|5:1:900|12 gives three
            // with id 12. Any other part count returns a BuildRoom with neither step string set.
            val parts = content.split("\\|".toRegex(), 1000)
            if (parts != null) {
                val buildRoom = BuildRoom()
                if (parts.size == 2) {
                    buildRoom.historySteps = parts[0]
                    buildRoom.currentSteps = parts[1]
                } else if (parts.size == 3) {
                    buildRoom.historySteps = parts[0]
                    buildRoom.currentSteps = parts[1]
                    buildRoom.id = FloatParser.parseInt(parts[2])
                }
                return buildRoom
            }
            return null
        }

        /**
         * 保存房间的位置坐标到本地
         */
        fun savePosition(roomName: String, currentStr: Float, savedStr: Float) {
            // Stored in the game data preferences rather than prefs, under position_ joined with
            // the room name, as currentStr,savedStr; getPosition reads the two values back as x
            // and y.
            val values = "" + currentStr + "," + savedStr
            PrefsUtil.putString(GameData.getInstance().preferences, KeyUtil.concat("position_", roomName), values, true)
        }

        fun getPosition(roomName: String): Vector2? {
            val values = PrefsUtil.getString(GameData.getInstance().preferences, KeyUtil.concat("position_", roomName), null)
            if (values != null) {
                // Needs both comma-separated parts, as savePosition writes them.
                val valuesArray = values.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val vector2 = Vector2()
                vector2.set(FloatParser.parseFloat(valuesArray[0]), FloatParser.parseFloat(valuesArray[1]))
                return vector2
            }
            return null
        }
    }


    fun isReadyToCollect(name: String): Boolean {
        // Ready means a current step whose stored time is at or before now, or a pending step the
        // player can afford; a current time that failed to parse is stored as 0 and so counts as
        // due.
        val progress = this.buildRoomState(name)
        val current = progress.current
        val pending = progress.pending
        if (current != null && current!!.size > 0) {
            for (s in current) {
                if (s.time <= System.currentTimeMillis()) {
                    return true
                }
            }
        }
        // A room is also ready when any pending step's price is within the current stars.
        val curMoney = GameData.getInstance().getStars()
        if (pending != null && pending!!.size > 0) {
            for (step in pending) {
                if (curMoney >= step.price) {
                    return true
                }
            }
        }
        return false
    }

    fun loadBuildRoom(roomName: String): BuildRoom {
        val roomStr = PrefsUtil.getString(this.prefs, roomName, null)
        val room: BuildRoom?
        if (roomStr == null || "" == roomStr) {
            room = BuildRoom()
        } else {
            room = parseBuildRoom(roomStr)
        }
        // The stored string carries no room name, so it is set here; buildRoomState and both
        // parsers look up the config by it.
        room!!.roomName = roomName
        return room
    }

    fun findRoomConfig(roomName: String): RoomConfig? {
        // Linear scan over rooms in XML order; the first matching name wins, and null is returned
        // when none matches.
        for (r in this.rooms) {
            if (r.name == roomName) {
                return r
            }
        }
        return null
    }

    /**
     * 获得房间建设进度信息
     */
    fun buildRoomState(roomName: String): RoomProgress {
        val progress = RoomProgress()
        //1、读取本地进度
        var room = this.loadBuildRoom(roomName)
        val history = this.parseHistorySteps(room)
        //存在建设中的进度
        val current = this.parseCurrentSteps(room)

        //2、构建pending
        val pending: ArrayList<BuildStep> = ArrayList()
        val config = this.findRoomConfig(room.roomName)
        // The room name must be configured in buildRooms.xml, otherwise this throws.
        val steps = config!!.steps
        // Only one step can be under way: with no current step one slot opens for a pending step,
        // and with one or more none does.
        var empty = 1 - current.size
        if (empty > 0) {
            var completeStepIds = kotlin.collections.ArrayList<kotlin.Int>()
            // Every history and current step, plus everything its upgrade chain leads to, counts
            // as taken; each record must resolve to a configured step or the !! throws.
            for (s in history) {
                BuildRoomManager.collectUpgradeChain(completeStepIds, s.step!!)
            }
            for (s in current) {
                BuildRoomManager.collectUpgradeChain(completeStepIds, s.step!!)
            }
            var remainingAvailableSteps: ArrayList<BuildStep> = ArrayList()
            for (s in steps) {
                if (!completeStepIds.contains(s.id)) {
                    remainingAvailableSteps.add(s)
                }
            }
            // Offers the first untaken steps in XML order, up to the open slots; e.g. config [1,
            // 2, 3] with history step 1 upgrading to 2 gives taken [1, 2] and pending [3].
            for (i in 0 until empty) {
                if (i >= remainingAvailableSteps.size) {
                    break
                }
                pending.add(remainingAvailableSteps.get(i))
            }
        }

        //3、计算进度百分比
        progress.room = config
        progress.current = current
        progress.history = history
        progress.pending = pending
        val total = steps.size
        var done = 0
        // Done counts config steps up to and including the highest finished step id, so progress
        // follows XML order rather than the number of history records; e.g. config [1, 2, 3, 4]
        // with highest history id 3 gives done 3 and 75 percent.
        if (history.size > 0) {
            var maxStepId = 0
            for (s in history) {
                if (s.stepId > maxStepId) {
                    maxStepId = s.stepId
                }
            }
            for (i in 0 until steps.size) {
                val s = steps[i]
                if (s.id == maxStepId) {
                    done = i + 1
                    break
                }
            }
        }
        // Truncates toward zero, e.g. 1 of 3 gives 33; with no configured steps 0f/0f is NaN,
        // which toInt turns into 0.
        val percent = (done * 1.0f * 100.0f / (total * 1.0f)).toInt()
        progress.totalSteps = total
        progress.doneSteps = done
        progress.percent = percent

        return progress
    }

    fun parseCurrentSteps(room: BuildRoom): ArrayList<StepRecord> {
        // Each comma segment must hold stepId, amount and time; a time that fails to parse is
        // printed and left at 0, and step stays null when the id is not in the room config.
        val list: ArrayList<StepRecord> = ArrayList()
        val stepsStr = room.currentSteps
        if (FloatParser.isNotEmpty(stepsStr)) {
            val segs = stepsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            for (seg in segs) {
                val tmp = seg.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                val stepId = FloatParser.parseInt(tmp[0])
                val amount = FloatParser.parseInt(tmp[1])
                val timeStr = tmp[2]
                var time: Long = 0
                try {
                    time = java.lang.Long.parseLong(timeStr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val step = StepRecord()
                step.stepId = stepId
                step.amount = amount
                step.time = time
                val config = this.findRoomConfig(room.roomName)
                step.step = config?.steps?.firstOrNull { it.id == stepId }

                list.add(step)
            }
        }
        return list
    }

    fun parseHistorySteps(room: BuildRoom): ArrayList<StepRecord> {
        // Segments hold stepId and amount only, and step stays null when the id is not in the room
        // config.
        val list: ArrayList<StepRecord> = ArrayList()
        val stepsStr = room.historySteps
        if (FloatParser.isNotEmpty(stepsStr)) {
            val segs = stepsStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            for (seg in segs) {
                val tmp = seg.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                val stepId = FloatParser.parseInt(tmp[0])
                val amount = FloatParser.parseInt(tmp[1])

                val step = StepRecord()
                step.stepId = stepId
                step.amount = amount
                val config = this.findRoomConfig(room.roomName)
                step.step = config?.steps?.firstOrNull { it.id == stepId }

                list.add(step)
            }
        }
        // Callers get the records in StepComparator order, whatever order they were stored in.
        Collections.sort(list, StepComparator())
        return list
    }

    fun submitBuildRoom2(buildRoom: BuildRoom?) {
        // The local save happens first and regardless of login state.
        this.persistBuildRoom(buildRoom!!)
        Logger.log("submitBuildRoom() - buildRoom=" + buildRoom.toString())
        val loginService = LorroLix.loginService
        // Server sync runs only when a login service exists and reports the user as logged in.
        if (loginService != null && (loginService as SocializeLoginHandler).isLoggedIn()) {
            //已登陆的用户需要提交到服务器保存
            buildRoom.userId = GameData.getInstance().getUserData()!!.user.id
            if (buildRoom.id == null) {
                //没有Id，说明还未保存到服务器
                Logger.log("submitBuildRoom() - begion,buildRoom=" + buildRoom.toString())
                // SaveCallback receives this same BuildRoom, while the update below passes no
                // callback.
                ServerApi.buildRoomApi.saveBuildRoom(buildRoom, SaveCallback(buildRoom))
            } else {
                //有Id，需要更新服务器
                ServerApi.buildRoomApi.updateBuildRoom(buildRoom, null)
            }
        }
    }

    /**
     * 持久化建设房间
     */
    fun persistBuildRoom(buildRoom: BuildRoom) {
        val roomName = buildRoom.roomName
        // Writes history|current with null parts as empty and appends |id when id is set, the form
        // parseBuildRoom reads back; e.g. history 3:1 with no current and no id gives 3:1|.
        var roomStr = (if (buildRoom.historySteps == null) "" else buildRoom.historySteps) +
                "|" + (if (buildRoom.currentSteps == null) "" else buildRoom.currentSteps)
        if (buildRoom.id != null) {
            roomStr += "|" + buildRoom.id
        }
        PrefsUtil.putString(this.prefs, roomName, roomStr, true)
    }
}
