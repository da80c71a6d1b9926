package de.obvolor.radioapplication.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import de.obvolor.domain.model.PageElement

/**
 * Horizontal slider; each item takes a share of the width by shape: squares 40 %, rectangles 70 %.
 */
class SliderLayoutManager(context: Context, private val shapeType: PageElement.ShapeType) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        child.layoutParams.width = (width * if (shapeType == PageElement.ShapeType.SQUARE) 0.4 else 0.7).toInt()
        super.measureChildWithMargins(child, widthUsed, heightUsed)
    }
}
