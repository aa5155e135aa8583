package app.buildroom

/**
 * A step the player has taken in a room: the step id, the chosen picture (amount, an index into
 * BuildStep.images) and, for a step still being built, the time it is done (milliseconds).
 */
class StepRecord {
    var stepId: Int = 0
    var amount: Int = 0
    var time: Long = 0
    var step: BuildStep? = null
}
