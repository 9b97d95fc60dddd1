package com.garrilix.common.bean

import androidx.annotation.Keep

/** The answer of a request whose caller only needs to know it succeeded (Alipay bind, account removal). */
@Keep
class BaseRequestModel
