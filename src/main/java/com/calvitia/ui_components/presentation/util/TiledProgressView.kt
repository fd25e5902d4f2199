/*
 * Draws ten equal tiles across the view's width, filling from the left, and redraws whenever
 * progress is set.
 */
package com.calvitia.ui_components.presentation.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A download progress bar drawn as a row of tiles; [progress] (0..100) sets how many are filled.
 */
class TiledProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val filledPaint = Paint().apply { color = Color.rgb(0x8B, 0x45, 0x13) }
    private val emptyPaint = Paint().apply { color = Color.LTGRAY }

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tileWidth = width / TILES.toFloat()
        // Integer division rounds down, so 47 fills 4 tiles, 99 fills 9, and only 100 fills all
        // 10.
        val filled = progress * TILES / 100
        for (i in 0 until TILES) {
            val left = i * tileWidth
            // Each tile is inset one pixel on both sides, which leaves two-pixel gaps between
            // tiles.
            canvas.drawRect(left + 1, 0f, left + tileWidth - 1, height.toFloat(), if (i < filled) filledPaint else emptyPaint)
        }
    }

    private companion object {
        const val TILES = 10
    }
}
