// Stand-in for the host's bundled configuration library: a whole configuration read from a file,
// parsed with com.typesafe:config.
package com.redstone.libs.taboolib.module.configuration

import com.redstone.libs.taboolib.library.configuration.ConfigurationSection
import com.typesafe.config.Config
import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigParseOptions

import java.io.File

class Configuration(config: Config) : ConfigurationSection(config) {
    companion object {
        fun loadFromFile(file: File, type: Type): Configuration = Configuration(
            ConfigFactory.parseFile(file, ConfigParseOptions.defaults().setSyntax(type.syntax))
        )
    }
}
