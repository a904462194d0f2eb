/*
 * Adds nothing to ScrollView; its constructor takes what layout inflation passes in.
 */
package com.lanrotix.mensaccess

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class CustomScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs)
