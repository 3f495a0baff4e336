/*
 * Shows a static description screen whose content comes entirely from its layout.
 */
package com.tellerel.core.activities

import android.os.Bundle
import com.tellerel.core.R

class OTCDealDescActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otcdealdesc)
    }
}
