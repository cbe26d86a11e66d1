/*
 * Describes how one combat feature is set up: its type, whether it is on, its combat version and
 * its raw settings. The two factories read either a plain nested map or a configuration section.
 * Each walks the features in InitFeatures.anotherFeatures and emits one setting for each feature
 * whose entry is present. Features without an entry are left out of the result.
 */
package com.evvaza.fightsystem.api.feature

import com.redstone.libs.taboolib.library.configuration.ConfigurationSection

import io.github.togar2.pvp.feature.CombatFeature
import io.github.togar2.pvp.feature.FeatureType
import io.github.togar2.pvp.utils.CombatVersion

data class FeatureConfig(
    val featureType: FeatureType<out CombatFeature>,
    val enable: Boolean = true,
    val version: CombatVersion = CombatVersion.MODERN,
    val another: Map<String, Any>? = null
) {
    companion object {
        fun of(map: Map<String, Any>): Set<FeatureConfig> {
            val featureConfigs = HashSet<FeatureConfig>()
            for (feature in InitFeatures.anotherFeatures) {
                // Keys here are the feature type name exactly as returned, not lowercased as in
                // the section-based factory.
                val featureMap = map[feature.featureType().name()] as? Map<String, Any> ?: continue
                // An entry without a string version is skipped entirely. Matching is
                // case-sensitive, so "Legacy" or any unknown string falls back to modern.
                val version = featureMap["version"] as? String ?: continue
                val combatVersion = when (version) {
                    "modern" -> CombatVersion.MODERN
                    "legacy" -> CombatVersion.LEGACY
                    else -> CombatVersion.MODERN
                }
                val enable = featureMap["enable"] as? Boolean ?: true
                featureConfigs.add(FeatureConfig(feature.featureType(), enable, combatVersion, featureMap))
            }
            return featureConfigs
        }

        fun of(configuration: ConfigurationSection): Set<FeatureConfig> {
            val featureConfigs = HashSet<FeatureConfig>()
            for (feature in InitFeatures.anotherFeatures) {
                // Section keys are the lowercased feature type name.
                val section = configuration.getConfigurationSection(
                    feature.featureType().name().lowercase()
                ) ?: continue
                // A missing version defaults to modern, and matching ignores case, so "LEGACY"
                // selects legacy.
                val combatVersion = when ((section.getString("version", "modern") ?: "modern").lowercase()) {
                    "modern" -> CombatVersion.MODERN
                    "legacy" -> CombatVersion.LEGACY
                    else -> CombatVersion.MODERN
                }
                val enable = section.getBoolean("enable", true)
                // The whole section is kept as a map so later consumers can read extra keys.
                featureConfigs.add(FeatureConfig(feature.featureType(), enable, combatVersion, section.toMap()))
            }
            return featureConfigs
        }
    }
}
