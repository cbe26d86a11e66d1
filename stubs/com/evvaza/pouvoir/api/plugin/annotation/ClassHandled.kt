// Stand-in for the plug-in framework's (pouvoir) marker of classes whose @Awake methods it runs.
package com.evvaza.pouvoir.api.plugin.annotation

@Target(AnnotationTarget.CLASS)
annotation class ClassHandled
