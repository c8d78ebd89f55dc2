package com.melnenix.romesomall.common

import android.content.Context
import com.xx.baseuilibrary.BaseActivity
import com.xx.baseuilibrary.BaseFragment

/**
 * The forms most screens call the MethodsExpand helpers in: the activity or fragment passed as the
 * first argument.
 */
fun initToolBar(activity: BaseActivity, text: String) = activity.initToolBar(text)

fun CopyToClipboard(activity: BaseActivity, context: Context, text: String) = activity.CopyToClipboard(context, text)

fun CopyToClipboard(fragment: BaseFragment, context: Context, text: String) = fragment.CopyToClipboard(context, text)
