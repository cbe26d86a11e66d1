/*
 * Runs the fight-system plugin's lifecycle. onLoad stores the global instance and writes the
 * default config file, and onEnable initialises MinestomPvP, picks the combat version from the
 * config, builds a combat event node and attaches it to the global event handler. The node comes
 * from the configured features through configurationGetter, or from the vanilla feature set when
 * the config has no feature section. onDisable detaches the named event node and the combat node,
 * so it relies on onEnable having run first.
 */
package com.evvaza.fightsystem

import com.redstone.beacon.api.plugin.Plugin
import com.redstone.beacon.api.plugin.PluginWrapper
import com.redstone.beacon.utils.PluginUtils
import com.redstone.libs.taboolib.module.configuration.Configuration
import com.redstone.libs.taboolib.module.configuration.Type
import com.evvaza.fightsystem.api.feature.CombatGetter
import com.evvaza.fightsystem.api.feature.ConfigurationGetter
import com.evvaza.fightsystem.api.feature.FeatureConfig
import com.evvaza.fightsystem.internal.core.CombatGetterImpl
import com.evvaza.fightsystem.internal.core.ConfigurationGetterImpl
import com.evvaza.pouvoir.api.manager.ManagerData
import com.evvaza.pouvoir.api.plugin.SubPouvoir

import io.github.togar2.pvp.MinestomPvP
import io.github.togar2.pvp.feature.CombatFeatures
import io.github.togar2.pvp.feature.provider.DifficultyProvider
import io.github.togar2.pvp.utils.CombatVersion

import java.io.File

import net.minestom.server.MinecraftServer
import net.minestom.server.event.Event
import net.minestom.server.event.EventNode

class FightSystem(pluginWrapper: PluginWrapper) : Plugin(pluginWrapper), SubPouvoir {

    companion object {
        /**
         * Assigned in onLoad; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: FightSystem
    }

    /**
     * Looked up by name on first use. If no child node has that name, taking index 0 throws.
     */
    val events by lazy {
        MinecraftServer.getGlobalEventHandler().findChildren("fight-system-event-node")[0]
    }
    override lateinit var managerData: ManagerData
    override val plugin: Plugin = this
    override val key: String = "FightSystem"
    /**
     * Read only when onEnable builds the default ConfigurationGetterImpl, so a replacement must be
     * assigned before onEnable and has no effect if configurationGetter was already set.
     */
    var combatGetter: CombatGetter = CombatGetterImpl
    /**
     * Left unset so other code can supply its own getter before onEnable; otherwise onEnable
     * creates a default one.
     */
    lateinit var configurationGetter: ConfigurationGetter

    var combatVersion: CombatVersion = CombatVersion.LEGACY
    /**
     * Assigned only in onEnable, so calling onDisable before onEnable throws.
     */
    lateinit var combatNode: EventNode<out Event>
        private set

    override fun onLoad() {
        instance = this
        load()
        PluginUtils.saveResource(this, "config.conf", false)
    }

    override fun onEnable() {
        enable()
        MinestomPvP.init(false, true)
        // The string comparison is exact, so any value other than "MODERN" (the default "LEGACY",
        // "modern" or a typo) passes true and selects the legacy version.
        combatVersion = CombatVersion.fromLegacy(
            config.getString("option.default_version", "LEGACY") != "MODERN"
        )
        // The section may be null when the file lacks option.features, which sends the code below
        // to the vanilla fallback.
        val configuration =
            Configuration.loadFromFile(File(dataFolder, "config.conf"), Type.HOCON)
                .getConfigurationSection("option.features")
        // A getter assigned before enabling is kept; only a missing one is replaced by the default
        // built from combatGetter.
        if (!this::configurationGetter.isInitialized) configurationGetter = ConfigurationGetterImpl(combatGetter)
        // Configured features if present, otherwise the vanilla feature set for the chosen version
        combatNode = configuration
            ?.let(FeatureConfig::of)
            ?.let { configurationGetter.getConfiguration(it.toMutableSet()).build().createNode() }
            ?: CombatFeatures.getVanilla(combatVersion, DifficultyProvider.DEFAULT).build().createNode()
        // The node is built completely before it is attached, so listeners never see a partial
        // feature set.
        MinecraftServer.getGlobalEventHandler().addChild(combatNode)
    }

    override fun onActive() = active()
    override fun onDisable() {
        // The first access to the lazy events lookup may happen here; if it throws, the next line
        // never runs and combatNode stays attached.
        MinecraftServer.getGlobalEventHandler().removeChild(events)
        MinecraftServer.getGlobalEventHandler().removeChild(combatNode)
    }


    /**
     * Loaded on first use, which happens in onEnable after onLoad has saved the resource file.
     */
    val config: Configuration by lazy { Configuration.loadFromFile(File(dataFolder, "config.conf"), Type.HOCON) }

}
