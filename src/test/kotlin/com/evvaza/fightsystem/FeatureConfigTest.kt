/*
 * Checks the two ways FeatureConfig.of builds feature configs: from a parsed HOCON section, whose
 * keys match lower-cased FeatureType names, and from a plain map, whose keys must match enum names
 * exactly. Both expect enable to default to true and version to MODERN.
 */
package com.evvaza.fightsystem

import com.evvaza.fightsystem.api.feature.FeatureConfig
import com.redstone.libs.taboolib.module.configuration.Configuration
import com.redstone.libs.taboolib.module.configuration.Type

import io.github.togar2.pvp.feature.FeatureType
import io.github.togar2.pvp.utils.CombatVersion

import java.io.File

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class FeatureConfigTest {
    @Test
    fun `of section reads lower-cased type names from a HOCON file`(@TempDir dir: File) {
        val file = File(dir, "config.conf")
        // fall spells its version "Legacy" yet expects LEGACY, keeping that spelling in its raw
        // map; knockback {} takes the defaults; unknown matches no type and is dropped.
        file.writeText("fall { version = Legacy, enable = false }\nknockback {}\nunknown { version = legacy }")
        val configs = FeatureConfig.of(Configuration.loadFromFile(file, Type.HOCON))
        assertEquals(
            setOf(
                FeatureConfig(FeatureType.FALL, false, CombatVersion.LEGACY, mapOf("version" to "Legacy", "enable" to false)),
                FeatureConfig(FeatureType.KNOCKBACK, true, CombatVersion.MODERN, mapOf())
            ),
            configs
        )
    }

    @Test
    fun `of map reads exact type names and drops entries without a string version`() {
        val fall = mapOf("version" to "legacy")
        // Here a capitalised "Legacy" is expected to yield MODERN, unlike the section form.
        val bow = mapOf("version" to "Legacy", "enable" to false)
        // KNOCKBACK has no version string and trident is not an exact enum name, so neither is
        // kept.
        val configs = FeatureConfig.of(
            mapOf("FALL" to fall, "BOW" to bow, "KNOCKBACK" to mapOf("enable" to true), "trident" to fall)
        )
        assertEquals(
            setOf(
                FeatureConfig(FeatureType.FALL, true, CombatVersion.LEGACY, fall),
                FeatureConfig(FeatureType.BOW, false, CombatVersion.MODERN, bow)
            ),
            configs
        )
    }
}
