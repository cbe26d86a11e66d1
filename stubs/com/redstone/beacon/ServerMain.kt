// Stand-in for the host server's (Beacon) start: inits Minestom, runs the lifecycle of the plug-in
// class named on the command line and starts the server on beacon.address:beacon.port.
package com.redstone.beacon

import com.redstone.beacon.api.plugin.Plugin
import com.redstone.beacon.api.plugin.PluginWrapper

import java.io.File

import net.minestom.server.MinecraftServer

fun main(args: Array<String>) {
    val server = MinecraftServer.init()
    val type = Class.forName(args[0])
    val wrapper = PluginWrapper(File("plugins", type.simpleName))
    val plugin = type.getConstructor(PluginWrapper::class.java).newInstance(wrapper) as Plugin
    plugin.onLoad()
    plugin.onEnable()
    server.start(System.getProperty("beacon.address", "127.0.0.1"), Integer.getInteger("beacon.port", 25565))
    plugin.onActive()
    Runtime.getRuntime().addShutdownHook(Thread { plugin.onDisable() })
}
