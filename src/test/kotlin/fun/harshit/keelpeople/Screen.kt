/*
 * Captures the screen for diagnostics. texts gathers every Text semantics string, used in time-out
 * messages. save paints each attached window's root view into one PNG sized to the given decor
 * view.
 */
package `fun`.harshit.keelpeople

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import java.io.File

/** What the screen shows: every text on it, top to bottom, and a picture of all its windows. */
object Screen {
    /**
     * Uses the unmerged tree so each text inside a merged button appears. flatMap is needed
     * because one node can carry several strings.
     */
    fun texts(rule: ComposeTestRule): List<String> =
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** Needs @GraphicsMode(NATIVE): draws each window's root view, bottom window first. */
    @Suppress("UNCHECKED_CAST")
    fun save(rule: ComposeTestRule, decor: View, file: File) {
        rule.waitForIdle()
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Reads the root view list of the hidden WindowManagerGlobal class by reflection, so
        // dialogs and popups in their own windows are drawn too.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // Iterates over a copy, so a window added or removed while drawing cannot break the loop.
        for (view in ArrayList(views)) {
            if (view.width == 0 || view.height == 0 || !view.isShown) continue
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            // Moves the canvas to the window's on-screen position before drawing it.
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
