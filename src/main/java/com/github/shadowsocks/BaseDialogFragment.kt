/*
 * An open DialogFragment with nothing added, for dialogs to extend.
 */
package com.github.shadowsocks

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment()
