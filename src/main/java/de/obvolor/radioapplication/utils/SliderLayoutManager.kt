package de.obvolor.radioapplication.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.PageElement

/**
 * Horizontal slider; each item takes a share of the width by shape: squares 40 %, rectangles 70 %.
 */
class SliderLayoutManager(context: Context, private val shapeType: PageElement.ShapeType) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?) = false

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = sized(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(lp: android.view.ViewGroup.LayoutParams?): RecyclerView.LayoutParams =
        sized(super.generateLayoutParams(lp))

    private fun sized(lp: RecyclerView.LayoutParams) = lp.apply {
        width = (this@SliderLayoutManager.width * if (shapeType == PageElement.ShapeType.SQUARE) 0.4 else 0.7).toInt()
    }
}
