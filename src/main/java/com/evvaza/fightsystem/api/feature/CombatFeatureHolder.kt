/*
 * Pairs a defined combat feature with an optional per-feature configuration, null when none is
 * supplied.
 */
package com.evvaza.fightsystem.api.feature

import io.github.togar2.pvp.feature.CombatFeature
import io.github.togar2.pvp.feature.config.DefinedFeature
import io.github.togar2.pvp.feature.config.FeatureConfiguration

class CombatFeatureHolder(
    val definedFeature: DefinedFeature<out CombatFeature>,
    val featureConfiguration: FeatureConfiguration? = null
)
