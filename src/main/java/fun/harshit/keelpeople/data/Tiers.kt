package `fun`.harshit.keelpeople.data

object Tiers {
    class Tier(val id: String, val label: String, val blurb: String, val grants: Grants)

    val ALL = listOf(
        Tier("family", "Family", "Can be told exactly where you are and what you are doing, and can ask your agent.", Grants(true, true, true, true, false, true)),
        Tier("close", "Close", "Is told the area you are in, what you are doing, and when you are free.", Grants(false, true, true, true)),
        Tier("delivery", "Delivery", "Only gets the address of an order that is on its way.", Grants(false, false, false, false, true)),
        Tier("known", "Known", "Is only told whether you are free and when you will call back.", Grants(false, false, false, true)),
        Tier("blocked", "Blocked", "Calls are ended and messages get no reply.", Grants()),
    )

    /**
     * Returns the first match, so tier ids must stay unique.
     */
    fun byId(id: String): Tier? = ALL.firstOrNull { it.id == id }

    /** The grants for someone at [tier], or [override] when one is set;
     *  an unknown tier gets the same grants as "known". */
    fun effective(tier: String, override: Grants?): Grants =
        override ?: byId(tier)?.grants ?: Grants(false, false, false, true)

    /** True when [override] is set and differs from the tier's own grants. */
    fun isCustom(tier: String, override: Grants?): Boolean {
        if (override == null) return false
        // An override on an unknown tier has nothing to compare against, so it counts as custom.
        val template = byId(tier)?.grants ?: return true
        return override != template
    }

    /**
     * An unknown id, including an empty one, shows as "Not set".
     */
    fun label(id: String): String = byId(id)?.label ?: "Not set"
}
