/*
 * Renders the header for a person's detail as one lazy list item.
 */
package `fun`.harshit.keelpeople.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelpeople.data.Detail

internal class BodyHeaderLambda(private val detail: Detail) {
    @Composable
    fun invoke(item: LazyItemScope) {
        Header(detail)
    }
}
