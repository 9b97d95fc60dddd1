package app.core

import com.garrilix.lib_ad_garrilix_interface.constans.AdType

/** One kind of ad to preload and its placement ids. */
class AdTypeRequest(val adType: AdType, val placementIds: List<String?>)
