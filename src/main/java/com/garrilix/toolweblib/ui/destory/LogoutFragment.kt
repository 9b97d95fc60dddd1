/*
 * Shows a web page in a data-bound layout, binds a LogoutHandler to it and sets up the activity's
 * status bar through StatusBarHelper while the view is created. The page address is read from the
 * "url" argument once the view exists, and an empty string is loaded when there are no arguments
 * or no such key.
 */
package com.garrilix.toolweblib.ui.destory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.LogoutHandler
import app.core.StatusBarHelper
import com.garrilix.toolweblib.databinding.LibToolWebFragmentLogoutBinding

class LogoutFragment : Fragment() {

    private lateinit var mDatabinding: LibToolWebFragmentLogoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabinding = LibToolWebFragmentLogoutBinding.inflate(inflater, container, false)
        mDatabinding.setHandler(LogoutHandler(this@LogoutFragment))
        StatusBarHelper.setup(requireActivity())
        return mDatabinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val que = arguments?.getString("url")
        mDatabinding.webView.loadUrl(que ?: "")
    }

}
