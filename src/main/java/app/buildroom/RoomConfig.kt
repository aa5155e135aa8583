package app.buildroom

/**
 * One room of buildRooms.xml: its name ("roomA".."roomS"), floor and room number, the steps that
 * decorate it and the characters standing in it.
 */
class RoomConfig {
    var name: String? = null
    var floor: Int = 0
    var roomNumber: String = ""
    var steps: ArrayList<BuildStep> = ArrayList()
    var roles: ArrayList<RoleConfig> = ArrayList()
}
