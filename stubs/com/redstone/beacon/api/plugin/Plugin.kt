// Stand-in for the host server's (Beacon) plug-in base class: its data folder and lifecycle calls.
package com.redstone.beacon.api.plugin

import java.io.File

abstract class Plugin(val pluginWrapper: PluginWrapper) {
    val dataFolder: File get() = pluginWrapper.dataFolder

    open fun onLoad() {}
    open fun onEnable() {}
    open fun onActive() {}
    open fun onDisable() {}
}
