// Stand-in for the host's bundled configuration library: a section of a configuration, on top of
// com.typesafe:config. Paths are dotted.
package com.redstone.libs.taboolib.library.configuration

import com.typesafe.config.Config
import com.typesafe.config.ConfigValueType

open class ConfigurationSection(private val config: Config) {
    /** Null when the path is absent or not a section. */
    fun getConfigurationSection(path: String): ConfigurationSection? =
        if (config.hasPath(path) && config.getValue(path).valueType() == ConfigValueType.OBJECT) {
            ConfigurationSection(config.getConfig(path))
        } else null

    fun getString(path: String, def: String?): String? = if (config.hasPath(path)) config.getString(path) else def

    fun getBoolean(path: String, def: Boolean): Boolean = if (config.hasPath(path)) config.getBoolean(path) else def

    /** Nested sections come out as maps. */
    fun toMap(): Map<String, Any> = config.root().unwrapped()
}
