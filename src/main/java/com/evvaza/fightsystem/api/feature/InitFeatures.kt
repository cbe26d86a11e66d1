/*
 * Holds the fixed list of the library's vanilla features and a second, ordered collection that the
 * feature-loading code iterates. FeatureConfig.of walks anotherFeatures to decide which config
 * entries to read. CombatGetterImpl searches it by feature type. ConfigurationGetterImpl seeds its
 * defaults from VANILLA.
 */
package com.evvaza.fightsystem.api.feature

import io.github.togar2.pvp.feature.CombatFeature
import io.github.togar2.pvp.feature.CombatFeatures
import io.github.togar2.pvp.feature.config.DefinedFeature

object InitFeatures {
    /**
     * The library's vanilla features, in the library's own order.
     */
    val VANILLA: List<DefinedFeature<out CombatFeature>> = listOf(
        CombatFeatures.VANILLA_ARMOR, CombatFeatures.VANILLA_ATTACK, CombatFeatures.VANILLA_CRITICAL,
        CombatFeatures.VANILLA_SWEEPING, CombatFeatures.VANILLA_EQUIPMENT, CombatFeatures.VANILLA_BLOCK,
        CombatFeatures.VANILLA_ATTACK_COOLDOWN, CombatFeatures.VANILLA_ITEM_COOLDOWN, CombatFeatures.VANILLA_DAMAGE,
        CombatFeatures.VANILLA_EFFECT, CombatFeatures.VANILLA_ENCHANTMENT, CombatFeatures.VANILLA_EXPLOSION,
        CombatFeatures.VANILLA_EXPLOSIVE, CombatFeatures.VANILLA_FALL, CombatFeatures.VANILLA_EXHAUSTION,
        CombatFeatures.VANILLA_FOOD, CombatFeatures.VANILLA_REGENERATION, CombatFeatures.VANILLA_ITEM_DAMAGE,
        CombatFeatures.VANILLA_KNOCKBACK, CombatFeatures.VANILLA_POTION, CombatFeatures.VANILLA_BOW,
        CombatFeatures.VANILLA_CROSSBOW, CombatFeatures.VANILLA_FISHING_ROD, CombatFeatures.VANILLA_MISC_PROJECTILE,
        CombatFeatures.VANILLA_PROJECTILE_ITEM, CombatFeatures.VANILLA_TRIDENT, CombatFeatures.VANILLA_SPECTATE,
        CombatFeatures.VANILLA_PLAYER_STATE, CombatFeatures.VANILLA_TOTEM, CombatFeatures.VANILLA_DEATH_MESSAGE,
        CombatFeatures.VANILLA_FIREWORK_ROCKET
    )

    /**
     * A LinkedHashSet keeps VANILLA's order for iteration and drops duplicate entries. It starts
     * with exactly the vanilla features, and its declared type Set gives callers no mutating
     * methods.
     */
    val anotherFeatures: Set<DefinedFeature<out CombatFeature>> = LinkedHashSet<DefinedFeature<out CombatFeature>>()
        .apply { addAll(VANILLA) }
}
