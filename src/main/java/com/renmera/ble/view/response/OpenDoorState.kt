package com.renmera.ble.view.response

/**
 * A state of the Bluetooth door page: 1 connecting, 2 Bluetooth or location off, 3 no open key,
 * 4 network error, 5 and 9 use the open code, 7 opened, 8 not logged in; the bean carries the
 * message and the buttons to show.
 */
class OpenDoorState(val status: Int, val openCodeBean: GenerateOpenCodeBean?)
