package com.evvaza.fightsystem.internal.core

import com.evvaza.fightsystem.FightSystem
import com.evvaza.fightsystem.api.feature.CombatFeatureHolder
import com.evvaza.fightsystem.api.feature.CombatGetter
import com.evvaza.fightsystem.api.feature.FeatureConfig
import com.evvaza.fightsystem.api.feature.InitFeatures

import io.github.togar2.pvp.feature.CombatFeature
import io.github.togar2.pvp.feature.FeatureType
import io.github.togar2.pvp.feature.config.DefinedFeature
import io.github.togar2.pvp.feature.config.FeatureConfiguration

object CombatGetterImpl : CombatGetter {
    override fun get(config: FeatureConfig): CombatFeatureHolder? {
        var featureConfiguration: FeatureConfiguration? = null
        // A version override is set only when it differs from the global version and the feature
        // takes a version. Otherwise the configuration stays null and the feature inherits the global one.
        if (config.version != FightSystem.instance.combatVersion) {
            featureConfiguration = FeatureConfiguration()
                .add(FeatureType.VERSION, config.version)
        }
        val features = ArrayList<DefinedFeature<out CombatFeature>>()
        for (feature in InitFeatures.anotherFeatures) {
            if (feature.featureType() == config.featureType) {
                features.add(feature)
            }
        }
        // Returns null when no known feature has this type.
        if (features.isEmpty()) {
            return null
        }
        // Only the first match, in anotherFeatures order, is used.
        val feature = features.first()
        return CombatFeatureHolder(feature, featureConfiguration?.takeIf { FeatureType.VERSION in feature.dependencies() })
    }
}
