/*
 * Orders candidate snapshots for ranking: a candidate with a comparable value comes before one
 * without, larger values come first, ties prefer reward kinds, and among two reward kinds the
 * later timestamp wins; every remaining tie falls back to the kind's fixed order, ascending.
 */
package com.garrilix.wrapper.ad.bidding.rri

import app.core.CandidateSnapshot

internal object CandidateRankComparator : (CandidateSnapshot, CandidateSnapshot) -> Int {
    override fun invoke(first: CandidateSnapshot, second: CandidateSnapshot): Int {
        val firstPrice = first.comparableValue
        val secondPrice = second.comparableValue
        return when {
            firstPrice != null && secondPrice == null -> -1
            firstPrice == null && secondPrice != null -> 1
            firstPrice == null || secondPrice == null ->
                first.kind.fixedOrder.compareTo(second.kind.fixedOrder)

            else -> {
                // Arguments are swapped so larger values sort first: first 2.0 against second 3.0
                // gives 1, placing first after second.
                val priceOrder = secondPrice.compareTo(firstPrice)
                when {
                    priceOrder != 0 -> priceOrder
                    first.kind.isReward != second.kind.isReward -> if (first.kind.isReward) -1 else 1
                    first.kind.isReward && second.kind.isReward -> {
                        val newerOrder = second.timestamp.compareTo(first.timestamp)
                        when {
                            newerOrder != 0 -> newerOrder
                            else -> first.kind.fixedOrder.compareTo(second.kind.fixedOrder)
                        }
                    }

                    else -> first.kind.fixedOrder.compareTo(second.kind.fixedOrder)
                }
            }
        }
    }
}
