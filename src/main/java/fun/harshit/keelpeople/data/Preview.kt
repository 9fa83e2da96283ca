/*
 * Builds caller-facing lines for a tier: blocked returns fixed lines, otherwise each enabled grant
 * appends one sentence in fixed order.
 */
package `fun`.harshit.keelpeople.data

/** Turns a tier and its grants into readable lines describing what callers are told. */
object Preview {
    fun lines(g: Grants, tier: String): List<String> {
        // Checked first, so grants are ignored for blocked.
        if (tier == "blocked") return listOf(
            "Calls are ended straight away.",
            "Messages get no reply.",
        )
        val out = mutableListOf<String>()
        // Exact beats area; one location line is always added, so out is never empty.
        out += if (g.locationExact) "\"Where is he?\"  →  tells them exactly where you are right now."
        else if (g.locationArea) "\"Where is he?\"  →  tells them the area you are in (for example, at college)."
        else "\"Where is he?\"  →  \"He can't talk right now.\" No location."
        if (g.status) out += "\"What is he doing?\"  →  says what you are doing (for example, in an interview)."
        if (g.availability) out += "\"Can he talk?\"  →  says if you are free and when you can call back."
        if (g.deliveryAddress) out += "A delivery call  →  gives the address of the order that is on its way, never your home address."
        if (g.askAgent) out += "Can text your agent a question and get an answer within these rules."
        // Size 1 means no grant after location added a line.
        if (out.size == 1 && g.none) out += "Takes a message and nothing else."
        return out
    }
}
