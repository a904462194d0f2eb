/*
 * Inflates each generated view binding and checks through reflection that every public field is
 * set. Then checks attaching to a parent, and the error bind gives when a layout lacks a view its
 * binding needs.
 */
package com.lanrotix.mensaccess

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.lanrotix.mensaccess.databinding.ActivityAboutBinding
import com.lanrotix.mensaccess.databinding.ActivityAccessAllArticlesBinding
import com.lanrotix.mensaccess.databinding.ActivityAllArticlesBinding
import com.lanrotix.mensaccess.databinding.ActivityArticleBinding
import com.lanrotix.mensaccess.databinding.ActivityMainBinding
import com.lanrotix.mensaccess.databinding.ActivityWarningBinding
import com.lanrotix.mensaccess.databinding.CardLargeBinding
import com.lanrotix.mensaccess.databinding.CardMediumBinding
import com.lanrotix.mensaccess.databinding.CardSmallBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun eachBindingFindsEveryViewOfItsLayout() {
        val bindings: List<ViewBinding> = listOf(
            ActivityWarningBinding.inflate(inflater), ActivityMainBinding.inflate(inflater),
            ActivityAllArticlesBinding.inflate(inflater), ActivityArticleBinding.inflate(inflater),
            ActivityAccessAllArticlesBinding.inflate(inflater), ActivityAboutBinding.inflate(inflater),
            CardSmallBinding.inflate(inflater), CardMediumBinding.inflate(inflater), CardLargeBinding.inflate(inflater))
        for (binding in bindings) {
            // javaClass.fields gives the public fields, the root and one per view with an id, so a
            // view a layout lacks shows up here as a null, named in the message by binding and
            // field.
            for (field in binding.javaClass.fields) {
                assertNotNull("${binding.javaClass.simpleName}.${field.name}", field.get(binding))
            }
        }
    }

    @Test
    fun attachingAddsTheRootToTheParent() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // With attach set to true the root is added to the given parent, so it becomes the
        // parent's first child.
        val binding = CardSmallBinding.inflate(inflater, parent, true)
        assertSame(binding.root, parent.getChildAt(0))
    }

    @Test
    fun aMissingViewIsNamed() {
        // Inflated with no parent, so the card can be changed before binding.
        val card = inflater.inflate(R.layout.card_small, null)
        val title = card.findViewById<View>(R.id.txtArticleTitle)
        (title.parent as android.view.ViewGroup).removeView(title)
        // bind looks each view up by id and throws on the first one it lacks; the message names it
        // by its full resource name.
        val error = assertThrows(NullPointerException::class.java) { CardSmallBinding.bind(card) }
        assertEquals("Missing required view with ID: com.lanrotix.mensaccess:id/txtArticleTitle", error.message)
    }
}
