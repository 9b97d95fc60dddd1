package app.core

import androidx.fragment.app.Fragment

object FragmentCreator {
    /** A new instance of the page class through its no-argument constructor. */
    @JvmStatic
    fun newInstance(page: Class<out Fragment>): Fragment = page.getDeclaredConstructor().newInstance()
}
