/*
 * Runnable that reloads the CampChannelFragment held in a shared reference with the bundle,
 * reading the reference only when run.
 */
package com.renmera.fitness.main.course3

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

internal class CampReloadTask(val fragment: Ref.ObjectRef<Fragment>, val bundle: Bundle) : Runnable {
    override fun run() {
        (fragment.element as CampChannelFragment).reloadWhileFinderShopSync(bundle)
    }
}
