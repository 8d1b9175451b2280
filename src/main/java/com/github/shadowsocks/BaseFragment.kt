/*
 * An open Fragment with nothing added, for screens to extend.
 */
package com.github.shadowsocks

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
