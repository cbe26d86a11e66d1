/*
 * A member-less marker supertype for this plugin's events.
 */
package com.evvaza.fightsystem.api.event

import net.minestom.server.event.Event

interface FSEvent : Event
