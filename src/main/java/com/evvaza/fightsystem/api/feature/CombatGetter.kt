/*
 * Resolves one feature setting into a feature holder, or null.
 */
package com.evvaza.fightsystem.api.feature

fun interface CombatGetter {
    fun get(config: FeatureConfig): CombatFeatureHolder?
}
