// Stand-in for the plug-in framework's (pouvoir) per-plug-in manager data; the project reads none of it.
package com.evvaza.pouvoir.api.manager

class ManagerData
