/*
 * Builds OTCDealDescActivity under Robolectric with no server and checks that its title view shows
 * the description screen's title after setup.
 */
package com.tellerel.core.activities

import android.widget.TextView
import com.tellerel.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OTCDealDescActivityTest {
    @Test
    fun showsTheDescriptionScreen() {
        val activity = Robolectric.buildActivity(OTCDealDescActivity::class.java).setup().get()
        assertEquals("OTC交易说明", activity.findViewById<TextView>(R.id.titleView).text.toString())
    }
}
