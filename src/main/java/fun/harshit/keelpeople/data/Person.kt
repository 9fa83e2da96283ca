/*
 * Immutable record of one contact: channels, tier with optional grants, contact timing,
 * commitments, debts, aliases and merged ids; value equality via data class.
 */
package `fun`.harshit.keelpeople.data

data class Person(
    val id: String,
    val name: String,
    val channels: List<Channel>,
    val tier: String,
    val grants: Grants?,
    val context: String,
    val lastContactMs: Long,
    val openCommitments: Int,
    val stayInTouchDays: Int,
    val daysSinceContact: Int?,
    val overdue: Boolean,
    val nextDate: String,
    val mergedIds: List<String>,
    val owesMe: String,
    val iOwe: String,
    val aliases: List<String>,
)
