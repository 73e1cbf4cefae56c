/*
 * Shows one wallpaper full-screen. A center-cropped ImageView is the whole content view, and Glide
 * loads the image whose id arrives in the id_image extra.
 */
package com.utils.basewall

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

class DetailWallpaperActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        // CENTER_CROP fills the whole view and trims whichever side of the image overflows.
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setBackgroundColor(Color.parseColor("#F8BBD0"))
        setContentView(image)
        Glide.with(this).load("https://i.imgur.com/${intent.getStringExtra("id_image")}.jpg").into(image)
    }
}
