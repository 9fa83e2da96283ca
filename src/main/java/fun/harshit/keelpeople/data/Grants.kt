/*
 * Holds six boolean permission flags, all false by default, and can report whether all of them are
 * off or write them as a JSON object with snake_case keys.
 */
package `fun`.harshit.keelpeople.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

data class Grants(
    val locationExact: Boolean = false,
    val locationArea: Boolean = false,
    val status: Boolean = false,
    val availability: Boolean = false,
    val deliveryAddress: Boolean = false,
    val askAgent: Boolean = false,
) {
    /**
     * True only when all six flags are false, so a default Grants() yields true.
     */
    val none get() = !(locationExact || locationArea || status || availability || deliveryAddress || askAgent)

    fun toJson(): JsonObject = buildJsonObject {
        put("location_exact", locationExact)
        put("location_area", locationArea)
        put("status", status)
        put("availability", availability)
        put("delivery_address", deliveryAddress)
        put("ask_agent", askAgent)
    }
}
