/*
 * Base activity that makes AndroidAutoSize scale each screen by height, treating 667 dp as the
 * design height, so every subclass shares that adaptation.
 */
package com.github.shadowsocks

import androidx.appcompat.app.AppCompatActivity
import me.jessyan.autosize.internal.CustomAdapt

/**
 *  通过实现CustomAdapt这个接口，告知AndroidAutoSize的适配方式
 */
open class BaseActivity : AppCompatActivity(), CustomAdapt {

    /**
     * 返回当前Activity的适配方式，true为按宽度进行适配，false为按高度进行适配
     */
    override fun isBaseOnWidth(): Boolean = false

    /**
     * 如果当前Activity是按宽度进行适配, 此处返回设计图的宽; 如果当前Activity是按高度进行适配, 此处返回设计图的高
     */
    override fun getSizeInDp(): Float {
        return 667f
    }

}
