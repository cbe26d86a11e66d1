// Stand-in for the plug-in framework's (pouvoir) points in the server's life at which @Awake methods run.
package com.evvaza.pouvoir.internal.core.awake

enum class AwakeType {
    AfterServerInit
}
