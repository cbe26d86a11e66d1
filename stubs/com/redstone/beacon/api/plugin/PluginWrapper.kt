// Stand-in for the host server's (Beacon) plug-in wrapper: what the host hands a plug-in, here its data folder.
package com.redstone.beacon.api.plugin

import java.io.File

class PluginWrapper(val dataFolder: File)
