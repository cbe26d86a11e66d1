package com.evvaza.fightsystem.api.feature

import io.github.togar2.pvp.feature.CombatFeature
import io.github.togar2.pvp.feature.CombatFeatures
import io.github.togar2.pvp.feature.config.DefinedFeature

object InitFeatures {
    /**
     * LinkedHashSet keeps the VANILLA order, which decides which match CombatGetterImpl takes.
     */
    val anotherFeatures: Set<DefinedFeature<out CombatFeature>> = LinkedHashSet<DefinedFeature<out CombatFeature>>()
        .apply { addAll(CombatFeatures.VANILLA) }
}
