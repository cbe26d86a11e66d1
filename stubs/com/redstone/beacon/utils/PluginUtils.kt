// Stand-in for the host server's (Beacon) plug-in utilities.
package com.redstone.beacon.utils

import com.redstone.beacon.api.plugin.Plugin

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

object PluginUtils {
    /**
     * Copies a resource of the plug-in's own classpath into its data folder. A file already there
     * stays unless replace is true.
     */
    fun saveResource(plugin: Plugin, name: String, replace: Boolean) {
        val file = File(plugin.dataFolder, name)
        if (file.exists() && !replace) return
        file.parentFile.mkdirs()
        val input = plugin.javaClass.classLoader.getResourceAsStream(name)
            ?: throw IllegalArgumentException("No resource $name in ${plugin.javaClass.name}")
        input.use { Files.copy(it, file.toPath(), StandardCopyOption.REPLACE_EXISTING) }
    }
}
