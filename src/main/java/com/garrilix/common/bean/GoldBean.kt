package com.garrilix.common.bean

/** The payload of `Users/wgold (double gold)`; nothing in the app reads a field of it. */
class GoldBean
