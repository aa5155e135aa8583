package app.buildroom

/** A character standing in a room (a Roles item of buildRooms.xml): its picture and place. */
class RoleConfig {
    var id: String = ""
    var resourceId: String = ""
    var x: Float = 0f
    var y: Float = 0f
}
