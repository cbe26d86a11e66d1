/*
 * Builds a full combat configuration from a set of feature settings.
 */
package com.evvaza.fightsystem.api.feature

import io.github.togar2.pvp.feature.config.CombatConfiguration

fun interface ConfigurationGetter {
    fun getConfiguration(set: Set<FeatureConfig>): CombatConfiguration
}
