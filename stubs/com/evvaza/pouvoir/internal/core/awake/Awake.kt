// Stand-in for the plug-in framework's (pouvoir) annotation of a method that it runs at the given point.
package com.evvaza.pouvoir.internal.core.awake

@Target(AnnotationTarget.FUNCTION)
annotation class Awake(val value: AwakeType)
