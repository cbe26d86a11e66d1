/*
 * Registers a global listener after server init that rewrites resolved combat features. Whenever a
 * FeatureGetting.Post event carries the vanilla knockback definition, the holder is swapped for
 * fair rising-and-falling knockback. The original feature configuration is kept, and the new class
 * name is printed.
 */
package com.evvaza.fightsystem

import com.evvaza.fightsystem.api.event.FeatureGetting
import com.evvaza.fightsystem.api.feature.CombatFeatureHolder
import com.evvaza.pouvoir.api.plugin.annotation.ClassHandled
import com.evvaza.pouvoir.internal.core.awake.Awake
import com.evvaza.pouvoir.internal.core.awake.AwakeType

import io.github.togar2.pvp.feature.knockback.FairKnockbackFeature
import io.github.togar2.pvp.feature.knockback.VanillaKnockbackFeature

import net.minestom.server.MinecraftServer

@ClassHandled
object Test {
    @Awake(AwakeType.AfterServerInit)
    fun init() {
        MinecraftServer.getGlobalEventHandler().addListener(FeatureGetting.Post::class.java) {
            if (it.combatFeatureHolder.definedFeature == VanillaKnockbackFeature.DEFINED) {
                val feature = FairKnockbackFeature.RISING_AND_FALLING
                // Post exposes the holder as a var, so assigning a new holder here changes the
                // result that the event carries onward.
                it.combatFeatureHolder = CombatFeatureHolder(feature, it.combatFeatureHolder.featureConfiguration)
                println(it.combatFeatureHolder.definedFeature.javaClass.name)
            }
        }
    }
}
