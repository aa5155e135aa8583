package app.buildroom

/**
 * A room's state: finished steps (history), steps being built (current), the step that can be
 * started next (pending) and how far the room is done.
 */
class RoomProgress {
    @JvmField
    var room: RoomConfig? = null
    @JvmField
    var current: ArrayList<StepRecord> = ArrayList()
    @JvmField
    var history: ArrayList<StepRecord> = ArrayList()
    @JvmField
    var pending: ArrayList<BuildStep> = ArrayList()
    @JvmField
    var totalSteps: Int = 0
    @JvmField
    var doneSteps: Int = 0
    @JvmField
    var percent: Int = 0
}
