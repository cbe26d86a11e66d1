// Stand-in for the plug-in framework's (pouvoir) sub-plug-in: its manager data, its own event node
// and the @Awake(AfterServerInit) methods of the @ClassHandled classes in its package.
package com.evvaza.pouvoir.api.plugin

import com.evvaza.pouvoir.api.manager.ManagerData
import com.evvaza.pouvoir.api.plugin.annotation.ClassHandled
import com.evvaza.pouvoir.internal.core.awake.Awake
import com.evvaza.pouvoir.internal.core.awake.AwakeType
import com.redstone.beacon.api.plugin.Plugin

import io.github.classgraph.ClassGraph

import net.minestom.server.MinecraftServer
import net.minestom.server.event.EventNode

interface SubPouvoir {
    var managerData: ManagerData
    val plugin: Plugin
    val key: String

    fun load() {
        managerData = ManagerData()
    }

    /** Called after server init: adds the "<key in kebab case>-event-node" and runs the AfterServerInit methods. */
    fun enable() {
        val name = key.replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), "-").lowercase() + "-event-node"
        MinecraftServer.getGlobalEventHandler().addChild(EventNode.all(name))
        ClassGraph().enableAnnotationInfo().acceptPackages(plugin.javaClass.packageName)
            .addClassLoader(plugin.javaClass.classLoader).scan().use { scan ->
                for (type in scan.getClassesWithAnnotation(ClassHandled::class.java).loadClasses()) {
                    // A Kotlin object through its instance, otherwise static methods.
                    val instance = type.declaredFields.find { it.name == "INSTANCE" }?.get(null)
                    type.declaredMethods.filter { it.getAnnotation(Awake::class.java)?.value == AwakeType.AfterServerInit }
                        .forEach { it.invoke(instance) }
                }
            }
    }

    fun active() {}
}
