package com.garrilix.common.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Host activity for a single fragment; the subclass sets the layout and adds the fragment itself.
 */
abstract class BaseFragmentActivity : AppCompatActivity()
