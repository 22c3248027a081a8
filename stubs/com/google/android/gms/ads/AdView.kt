package com.google.android.gms.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Stand-in for the Google Mobile Ads banner view (an ad service, not served here): a plain grey bar
 * of its AdSize marked "Ad". loadAd fetches nothing and reports onAdLoaded through the main looper
 * after it returns, so a listener set just after the call still hears it.
 */
class AdView(context: Context) : View(context) {

    var adUnitId: String? = null
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.density
    }

    /**
     * Ignores the request and never fails, unlike the SDK's network load.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        val size = adSize ?: return setMeasuredDimension(0, 0)
        setMeasuredDimension((size.width * density).toInt(), (size.height * density).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.LTGRAY)
        paint.color = Color.DKGRAY
        canvas.drawText("Ad", width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
