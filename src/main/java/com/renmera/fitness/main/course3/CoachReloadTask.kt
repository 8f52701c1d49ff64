/*
 * Runnable that reloads a CoachChannelFragment with the stored bundle; the fragment is read from
 * the shared reference only when run.
 */
package com.renmera.fitness.main.course3

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renmera.privateCoach.activity.CoachChannelFragment
import kotlin.jvm.internal.Ref

internal class CoachReloadTask(val fragment: Ref.ObjectRef<Fragment>, val bundle: Bundle) : Runnable {
    /**
     * The reference may be filled or replaced after construction, and whatever it holds at run
     * time must be a CoachChannelFragment, or the cast throws.
     */
    override fun run() {
        (fragment.element as CoachChannelFragment).reloadWhileFinderShopSync(bundle)
    }
}
