package com.tellerel.core.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Every screen of the app draws its own title bar under the NoActionBar theme.
 */
open class BaseActivity : AppCompatActivity()
