// Stand-in for the host's bundled configuration library: the file formats it reads.
package com.redstone.libs.taboolib.module.configuration

import com.typesafe.config.ConfigSyntax

enum class Type(val syntax: ConfigSyntax) {
    HOCON(ConfigSyntax.CONF)
}
