/*
 * Maps the wrapper's GromoreAdType onto the interface module's AdType one value for one value,
 * with REWARD as the answer for anything not listed.
 */
package com.garrilix.gromore.adapter

import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.garrilix.wrapper.ad.constans.GromoreAdType

class ConvertAdType {

    companion object{

       fun convertAdType(gromoreAdType: GromoreAdType?): AdType {
           return when (gromoreAdType) {
               GromoreAdType.FEED -> AdType.FEED
               GromoreAdType.REWARD -> AdType.REWARD
               GromoreAdType.INTERFULL -> AdType.INTERFULL
               GromoreAdType.SPLASH -> AdType.SPLASH
               GromoreAdType.REWARD_INTERFULL -> AdType.REWARD_INTERFULL
               GromoreAdType.REWARD_INTERFULL_SPLASH -> AdType.REWARD_INTERFULL_SPLASH
               GromoreAdType.REWARD_REWARD -> AdType.REWARD_REWARD
               else -> {
                   // A null argument also lands here, because the subject is nullable and null
                   // matches none of the listed branches.
                   AdType.REWARD
               }
           }
       }

    }

}
