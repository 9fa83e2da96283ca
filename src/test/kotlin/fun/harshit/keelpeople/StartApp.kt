package `fun`.harshit.keelpeople

import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): MainActivity under Robolectric against the stand-ins in stubs/.
 * Prints the text on the screen and writes target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @get:Rule
    val rule = appRule()

    @Test
    fun start() {
        launchApp().use { scenario ->
            // The list comes from the server stand-in; wait until its first person shows.
            rule.waitForText("Asha Rao")
            println("---- Keel People: the screen ----")
            Screen.texts(rule).forEach(::println)
            val out = File(System.getProperty("keel.screenshot", "target/start.png"))
            var decor: android.view.View? = null
            scenario.onActivity { decor = it.window.decorView }
            Screen.save(rule, decor!!, out)
            println("---- screenshot: ${out.absolutePath} ----")
        }
    }
}
