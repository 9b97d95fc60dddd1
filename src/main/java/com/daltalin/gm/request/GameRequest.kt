@file:JvmName("GameRequest")

package com.daltalin.gm.request

import app.core.RequestHolder

/** The one game-server request object the app shares, kept in [RequestHolder]. */
fun gameRequest(): GameBBZRequest = RequestHolder.request ?: GameBBZRequest().also { RequestHolder.request = it }
