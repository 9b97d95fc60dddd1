package com.garrilix.common.bean

import androidx.annotation.Keep

/** The agreement text shown on first start (string `user_agreement`, JSON). */
@Keep
data class AgreementBean(val describe: String? = null)
