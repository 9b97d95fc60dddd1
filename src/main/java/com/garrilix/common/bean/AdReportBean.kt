package com.garrilix.common.bean

/** The payload of `Users/advert (ad report)`; nothing in the app reads a field of it. */
class AdReportBean
