/*
 * Holds a process-wide registry: a list of pending listener entries, a copy-on-write set of
 * registered entries and an initialized flag, where each entry pairs a key with string parameters.
 */
package registry

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet

object ListenerRegistry {

    val CLASS_NAME = ListenerRegistry::class.java.canonicalName
    val pendingListeners: ArrayList<EntryData?>? = ArrayList<EntryData?>()
    var initialized: Boolean = false
    val registeredListeners = CopyOnWriteArraySet<EntryData?>()

    class EntryData {
        val key: String?
        var params: MutableMap<String?, String?>? = null

        constructor(key: String?, params: HashMap<String?, String?>?) {
            this.key = key
            this.params = params
        }
    }
}
