package app.buildroom

/**
 * One decoration step of a room (a Steps item of buildRooms.xml): where its picture goes (x, y,
 * w, h, drawing order z), its pictures (one per choice), how long it takes to build (time, in
 * seconds), its price in coins, the price to finish at once (speedPrice) and to change the choice
 * (changePrice). upgradeId names the step this one replaces (0: none); once this one is
 * built or building, that step counts as done.
 */
class BuildStep {
    var id: Int = 0
    var upgradeId: Int = 0
    var x: Float = 0f
    var y: Float = 0f
    var w: Float = 0f
    var h: Float = 0f
    var z: Int = 0
    var images: Array<String> = arrayOf()
    var time: Int = 0
    var price: Int = 0
    var speedPrice: Int = 0
    var changePrice: Int = 0
    var level: Int = 1
    var key: String = ""
    var clickAction: Boolean = true
    var room: RoomConfig? = null
}
