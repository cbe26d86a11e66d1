/*
 * Two cancellable events around getting a combat feature. Pre carries the feature config and a
 * replaceable CombatGetter, and Post carries the config and a replaceable CombatFeatureHolder, so
 * listeners can swap either one. Each event keeps its own cancel flag, which starts false.
 */
package com.evvaza.fightsystem.api.event

import com.evvaza.fightsystem.api.feature.CombatFeatureHolder
import com.evvaza.fightsystem.api.feature.CombatGetter
import com.evvaza.fightsystem.api.feature.FeatureConfig

import net.minestom.server.event.trait.CancellableEvent

/**
 * The private constructor leaves the outer class as a namespace only.
 */
class FeatureGetting private constructor() {
    class Pre(val feature: FeatureConfig, var combatGetter: CombatGetter) : CancellableEvent, FSEvent {

        private var canceled = false
        override fun isCancelled(): Boolean {
            return canceled
        }

        override fun setCancelled(cancel: Boolean) {
            this.canceled = cancel
        }
    }

    class Post(val feature: FeatureConfig, var combatFeatureHolder: CombatFeatureHolder) : CancellableEvent, FSEvent {

        private var canceled = false
        override fun isCancelled(): Boolean {
            return canceled
        }

        override fun setCancelled(cancel: Boolean) {
            this.canceled = cancel
        }
    }
}
