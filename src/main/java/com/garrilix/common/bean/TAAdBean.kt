package com.garrilix.common.bean

/** The payload of `/getTuiaAd (Tuia ad)`; nothing in the app reads a field of it. */
class TAAdBean
