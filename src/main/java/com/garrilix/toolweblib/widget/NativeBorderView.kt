package com.garrilix.toolweblib.widget

import android.content.Context
import android.widget.FrameLayout

/** Native placeholder laid over the web view. */
class NativeBorderView(context: Context) : FrameLayout(context)
