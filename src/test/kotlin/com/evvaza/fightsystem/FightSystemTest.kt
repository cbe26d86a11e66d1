/*
 * Exercises FightSystem against a live Minestom server: each test inits the server, writes
 * config.conf into a temporary data folder, then drives onLoad, onEnable and sometimes onDisable.
 * Results are read from the combat node, whose child names are the built features' class names,
 * and from the global event handler's children. Custom getters are swapped in after onLoad and
 * before onEnable, and FeatureGetting listeners are added to the global handler so that they see
 * each feature lookup made during enable.
 */
package com.evvaza.fightsystem

import com.evvaza.fightsystem.api.event.FeatureGetting
import com.evvaza.fightsystem.api.feature.CombatFeatureHolder
import com.evvaza.fightsystem.api.feature.CombatGetter
import com.evvaza.fightsystem.api.feature.ConfigurationGetter
import com.evvaza.fightsystem.api.feature.FeatureConfig
import com.evvaza.fightsystem.internal.core.CombatGetterImpl
import com.evvaza.fightsystem.internal.core.ConfigurationGetterImpl
import com.redstone.beacon.api.plugin.PluginWrapper

import io.github.togar2.pvp.feature.CombatFeatureSet
import io.github.togar2.pvp.feature.CombatFeatures
import io.github.togar2.pvp.feature.FeatureType
import io.github.togar2.pvp.feature.block.LegacyVanillaBlockFeature
import io.github.togar2.pvp.feature.config.CombatConfiguration
import io.github.togar2.pvp.feature.cooldown.VanillaAttackCooldownFeature
import io.github.togar2.pvp.feature.fall.VanillaFallFeature
import io.github.togar2.pvp.feature.knockback.FairKnockbackFeature
import io.github.togar2.pvp.feature.projectile.VanillaBowFeature
import io.github.togar2.pvp.feature.provider.DifficultyProvider
import io.github.togar2.pvp.utils.CombatVersion

import java.io.File

import net.minestom.server.MinecraftServer
import net.minestom.server.event.GlobalEventHandler

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** Runs FightSystem as the host does: server init, onLoad, onEnable, onDisable. */
class FightSystemTest {
    /**
     * The plug-in's data folder, fresh for each test.
     */
    @TempDir
    lateinit var dir: File

    /**
     * Read on each use so that it follows the server after the extra init in enable.
     */
    private val global get() = MinecraftServer.getGlobalEventHandler()
    /**
     * Feature class names, compared against the combat node's child names.
     */
    private val fall = VanillaFallFeature::class.java.typeName
    private val legacyBlock = LegacyVanillaBlockFeature::class.java.typeName
    /**
     * A fixed result for custom getters, so a legacy block child shows that the custom getter or
     * listener took effect.
     */
    private val block = CombatFeatureHolder(CombatFeatures.LEGACY_VANILLA_BLOCK)

    @BeforeEach
    fun server() {
        // FightSystem attaches nodes to the global event handler, so each test starts on a newly
        // initialised server.
        MinecraftServer.init()
    }

    /**
     * The config is written before onLoad, so onLoad finds an existing file and leaves it as
     * written.
     */
    private fun load(config: String) =
        FightSystem(PluginWrapper(dir)).apply { File(dir, "config.conf").writeText(config); onLoad() }

    private fun FightSystem.features() = combatNode.children.map { it.name }

    /** Enables with only `fall` configured, in a fresh server process, and names the built features. */
    private fun enable(getter: CombatGetter = CombatGetterImpl, listen: GlobalEventHandler.() -> Unit = {}): List<String> {
        // A second init per call, so listeners from an earlier enable in the same test are not
        // carried over.
        MinecraftServer.init()
        global.listen()
        // combatGetter must be set after onLoad and before onEnable to be used.
        return load("option.features.fall {}").apply { combatGetter = getter; onEnable() }.features()
    }

    @Test
    fun `load saves the default config and keeps an edited one`() {
        // With no file present, onLoad copies the bundled /config.conf unchanged.
        FightSystem(PluginWrapper(dir)).onLoad()
        assertEquals(javaClass.getResource("/config.conf")!!.readText(), File(dir, "config.conf").readText())
        load("option.default_version = MODERN")
        assertEquals("option.default_version = MODERN", File(dir, "config.conf").readText())
    }

    @Test
    fun `enable without features attaches the vanilla set of the default version`() {
        // No features section means the whole vanilla set of the default version is attached.
        val modern = load("option.default_version = MODERN").apply { onEnable() }
        assertEquals(CombatVersion.MODERN, modern.combatVersion)
        assertTrue(modern.combatNode in global.children)
        // Expected names come from building the vanilla set directly; compared as sets, so order
        // is not checked.
        val vanilla = CombatFeatures.getVanilla(CombatVersion.MODERN, DifficultyProvider.DEFAULT).build().createNode()
        assertEquals(vanilla.children.map { it.name }.toSet(), modern.features().toSet())
        // An empty config gives LEGACY as the default version.
        assertEquals(CombatVersion.LEGACY, load("").apply { onEnable() }.combatVersion)
    }

    @Test
    fun `enable builds the combat node from the features section and leaves disabled ones out`() {
        // bow and attack_cooldown are modern against the legacy default; only attack_cooldown takes a version
        val plugin = load("option.features { fall.enable = false, bow {}, attack_cooldown {} }").apply { onEnable() }
        assertTrue(plugin.combatNode in global.children)
        // fall.enable = false leaves fall out even though it is listed.
        assertFalse(fall in plugin.features())
        assertTrue(VanillaBowFeature::class.java.typeName in plugin.features())
        assertTrue(VanillaAttackCooldownFeature::class.java.typeName in plugin.features())
    }

    @Test
    fun `disable detaches the event node and the combat node`() {
        val plugin = load("").apply { onEnable() }
        // Enable adds exactly one child by that name, the plug-in's own events node.
        assertEquals(listOf(plugin.events), global.findChildren("fight-system-event-node"))
        plugin.onDisable()
        assertTrue(global.findChildren("fight-system-event-node").isEmpty())
        // Disable removes both nodes, not just the events node.
        assertFalse(plugin.combatNode in global.children)
    }

    @Test
    fun `Test swaps vanilla knockback for fair knockback`() {
        // Only knockback is configured; the default getters are expected to give
        // FairKnockbackFeature, not the vanilla one.
        val plugin = load("option.features.knockback.enable = true")
        var built: CombatFeatureSet? = null
        // Wrapping the default getter captures the set built during enable, so the feature under
        // KNOCKBACK can be checked.
        plugin.configurationGetter = object : ConfigurationGetterImpl(CombatGetterImpl) {
            override fun getConfiguration(set: Set<FeatureConfig>) = super.getConfiguration(set).also { built = it.build() }
        }
        plugin.onEnable()
        assertTrue(built!!.get(FeatureType.KNOCKBACK) is FairKnockbackFeature)
    }

    @Test
    fun `getters set before enable are the ones used`() {
        // A getter that returns block for every config puts legacy block in the node though only
        // fall is configured.
        assertTrue(legacyBlock in enable(getter = { block }))
        val plugin = load("option.features.fall {}")
        // This getter ignores the feature set, so the node holds only legacy block.
        plugin.configurationGetter = ConfigurationGetter { CombatConfiguration().add(CombatFeatures.LEGACY_VANILLA_BLOCK) }
        plugin.onEnable()
        assertEquals(listOf(legacyBlock), plugin.features())
    }

    @Test
    fun `FeatureGetting listeners cancel a lookup or replace its getter or result`() {
        // Cancelling Pre skips the lookup, so nothing from the getter is added.
        assertFalse(legacyBlock in enable(getter = { block }) { addListener(FeatureGetting.Pre::class.java) { it.isCancelled = true } })
        // Replacing the getter in Pre brings in block under the default getter.
        assertTrue(legacyBlock in enable { addListener(FeatureGetting.Pre::class.java) { it.combatGetter = CombatGetter { block } } })
        // Cancelling Post discards the result the getter returned.
        assertFalse(legacyBlock in enable(getter = { block }) { addListener(FeatureGetting.Post::class.java) { it.isCancelled = true } })
        // Replacing the holder in Post puts block in place of fall's own result.
        val replaced = enable { addListener(FeatureGetting.Post::class.java) { it.combatFeatureHolder = block } }
        assertTrue(legacyBlock in replaced && fall !in replaced)
    }

    @Test
    fun `CombatGetterImpl sets a version only where it differs from the default and is taken`() {
        // Sets the default version to LEGACY before CombatGetterImpl is called on its own.
        load("").combatVersion = CombatVersion.LEGACY
        // ATTACK_COOLDOWN at MODERN differs from the LEGACY default, so its holder carries a
        // configuration with VERSION = MODERN.
        val modern = CombatGetterImpl.get(FeatureConfig(FeatureType.ATTACK_COOLDOWN, version = CombatVersion.MODERN))!!
        assertEquals(VanillaAttackCooldownFeature.DEFINED, modern.definedFeature)
        assertEquals(CombatVersion.MODERN, modern.featureConfiguration!!.get(FeatureType.VERSION))
        // A version equal to the default adds no configuration.
        assertNull(CombatGetterImpl.get(FeatureConfig(FeatureType.ATTACK_COOLDOWN, version = CombatVersion.LEGACY))!!.featureConfiguration)
        // FALL takes no version, so even a differing MODERN adds none.
        assertNull(CombatGetterImpl.get(FeatureConfig(FeatureType.FALL, version = CombatVersion.MODERN))!!.featureConfiguration)
        // CombatGetterImpl returns no holder for LEGACY_BLOCK.
        assertNull(CombatGetterImpl.get(FeatureConfig(FeatureType.LEGACY_BLOCK)))
    }
}
