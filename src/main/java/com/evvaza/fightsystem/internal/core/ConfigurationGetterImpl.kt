/*
 * Turns a set of feature settings into a combat configuration, starting from every vanilla feature
 * and applying each setting in turn. Disabled features are dropped. Enabled ones go through a
 * cancellable pre event, where listeners may swap the getter, then a cancellable post event, where
 * they may swap the resulting holder.
 */
package com.evvaza.fightsystem.internal.core

import com.evvaza.fightsystem.FightSystem
import com.evvaza.fightsystem.api.event.FeatureGetting
import com.evvaza.fightsystem.api.feature.CombatFeatureHolder
import com.evvaza.fightsystem.api.feature.CombatGetter
import com.evvaza.fightsystem.api.feature.ConfigurationGetter
import com.evvaza.fightsystem.api.feature.FeatureConfig
import com.evvaza.fightsystem.api.feature.InitFeatures

import io.github.togar2.pvp.feature.config.CombatConfiguration

import net.minestom.server.event.EventDispatcher

open class ConfigurationGetterImpl(private val defaultGetter: CombatGetter) : ConfigurationGetter {
    override fun getConfiguration(set: Set<FeatureConfig>): CombatConfiguration {
        // Keyed by feature type, so a later setting for the same type replaces the vanilla
        // default.
        val map = InitFeatures.VANILLA.associate { it.featureType() to CombatFeatureHolder(it) }.toMutableMap()
        for (featureConfig in set) {
            if (!featureConfig.enable) {
                map.remove(featureConfig.featureType)
                continue
            }
            val event = FeatureGetting.Pre(featureConfig, defaultGetter)
            EventDispatcher.call(event)
            // Cancelling either event, or a null holder, keeps the vanilla default for that type.
            if (event.isCancelled) continue
            val holder = event.combatGetter.get(featureConfig) ?: continue
            val postEvent = FeatureGetting.Post(featureConfig, holder)
            EventDispatcher.call(postEvent)
            if (postEvent.isCancelled) continue
            map[holder.definedFeature.featureType()] = postEvent.combatFeatureHolder
        }
        val combatConfiguration = CombatConfiguration().version(FightSystem.instance.combatVersion)
        map.forEach {
            val holder = it.value
            // Holders without their own configuration inherit the global version set above.
            val config = holder.featureConfiguration ?: let {
                combatConfiguration.add(holder.definedFeature)
                return@forEach
            }
            combatConfiguration.add(holder.definedFeature, config)
        }
        return combatConfiguration
    }
}
